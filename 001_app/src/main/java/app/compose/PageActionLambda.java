/*
 * Single-argument lambda whose behavior is chosen by classId, with five captured Object slots cast
 * to different types in each case. Case 0 draws a blinking cursor line after the node content,
 * case 1 attaches a popup window, and case 2 registers an activity result callback and launcher.
 * Case 3 adds one navigation destination per registered screen, case 4 fills a lazy list with app
 * items, case 5 handles a picked storage directory, and any other id restores a back stack entry
 * with its children. Cases 1 and 2 return a DisposeAction as their effect result; the others
 * return Unit. Each creator must fill the slots in the order its case casts them, or invoke throws
 * ClassCastException.
 */
package app.compose;

import app.ui.MessageHost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class PageActionLambda extends jvmsupport.LambdaBase implements functions.ContentFunction {
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Arity 1; classId selects the branch in invoke and the slot meanings, for example for id 0
     * they are animated alpha, offset map, field value, text state and brush.
     */
    public PageActionLambda(Object first, Object second, Object third, Object fourth, Object fifth, int classId) {
        super(1);
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public static final void setState(runtime.MutableValue state, boolean value) {
        state.setValue(value);
    }

    @Override
    public final Object invoke(Object argument) {
        basics.UnitValue unit = basics.UnitValue.INSTANCE;
        switch (this.classId) {
            case 0: {
                nodes.DrawNode node = (nodes.DrawNode) argument;
                node.drawContent();
                // Content is drawn first; the animated value clamped to 0..1 is the cursor alpha,
                // and a zero alpha skips the cursor.
                float alpha = ranges.Ranges.clampFloat(
                        ((Number) ((animation.AnimatedValue) this.first).getValue()).floatValue(), 0.0f, 1.0f);
                if (alpha != 0.0f) {
                    input.FieldValue fieldValue = (input.FieldValue) this.third;
                    int emptyRange = text.TextRanges.EMPTY;
                    // The selection start sits in the high 32 bits of the packed selection and is
                    // mapped to the transformed text before the cursor rectangle is looked up.
                    int selectionStart = (int) (fieldValue.selection >> 32);
                    int offset = ((input.OffsetMap) this.second).toTransformed(selectionStart);
                    LayoutResultHolder resultHolder = ((TextFieldState) this.fourth).getLayoutResult();
                    geometry.Bounds cursorRect;
                    if (resultHolder != null) {
                        cursorRect = resultHolder.value.getCursorRect(offset);
                    } else {
                        // Without a layout result the cursor rectangle is empty at the origin.
                        cursorRect = new geometry.Bounds(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                    float strokeWidth = node.toPx(AnimationConstants.strokeWidth);
                    float halfWidth = strokeWidth / 2;
                    float cursorX = cursorRect.left + halfWidth;
                    drawing.CanvasScope canvasScope = node.canvasScope;
                    float maxX = geometry.Sizes.width(canvasScope.getSize()) - halfWidth;
                    // Keep the whole cursor line inside the drawing area
                    if (cursorX > maxX) {
                        cursorX = maxX;
                    }
                    // halfWidth now doubles as the final x: it keeps its value when cursorX is
                    // below it and takes cursorX otherwise; with a 4 px stroke on a 100 px canvas,
                    // left 99 gives 101, clamped to 98, and left -5 gives -3, raised to 2.
                    if (!(cursorX < halfWidth)) {
                        halfWidth = cursorX;
                    }
                    long start = packing.Packing.offset(halfWidth, cursorRect.top);
                    long end = packing.Packing.offset(halfWidth, cursorRect.bottom);
                    graphics.BrushSpec brush = (graphics.BrushSpec) this.fifth;
                    graphics.CanvasSpec canvas = canvasScope.drawContext.canvas;
                    paint.PaintWrapper strokePaint = canvasScope.strokePaint;
                    // The stroke paint is created once per canvas scope with style 1 and cached
                    // there for later draws.
                    if (strokePaint == null) {
                        strokePaint = graphics.Paints.create();
                        strokePaint.setStyle(1);
                        canvasScope.strokePaint = strokePaint;
                    }
                    // The brush applies alpha and size to the paint; each following property is
                    // set only when it differs from the paint's current value.
                    brush.applyTo(alpha, canvasScope.getSize(), strokePaint);
                    if (!jvmsupport.Checks.areEqual((graphics.ShaderSpec) strokePaint.shader, null)) {
                        strokePaint.setShader(null);
                    }
                    if (strokePaint.blendMode != 3) {
                        strokePaint.setBlendMode(3);
                    }
                    Paint androidPaint = (Paint) strokePaint.paint;
                    if (androidPaint.getStrokeWidth() != strokeWidth) {
                        strokePaint.setStrokeWidth(strokeWidth);
                    }
                    if (androidPaint.getStrokeMiter() != 4.0f) {
                        ((Paint) strokePaint.paint).setStrokeMiter(4.0f);
                    }
                    if (strokePaint.getStrokeCap() != 0) {
                        strokePaint.setStrokeCap(0);
                    }
                    if (strokePaint.getStrokeJoin() != 0) {
                        strokePaint.setStrokeJoin(0);
                    }
                    if (!androidPaint.isFilterBitmap()) {
                        strokePaint.setFilterQuality(1);
                    }
                    canvas.drawLine(start, end, strokePaint);
                }
                return unit;
            }
            case 1: {
                runtime.EffectScope effectScope = (runtime.EffectScope) argument;
                popup.PopupLayout popupLayout = (popup.PopupLayout) this.first;
                // The popup view is added to the window manager with its own layout params before
                // its parameters are updated, and a DisposeAction holding the popup is returned as
                // the effect result.
                WindowManager.LayoutParams params = popupLayout.layoutParams;
                popupLayout.windowManager.addView(popupLayout, params);
                String tag = (String) this.fourth;
                units.LayoutDirection direction = (units.LayoutDirection) this.fifth;
                popupLayout.updateParameters((functions.ActionFunction) this.second, (popup.PopupSettings) this.third, tag, direction);
                return new DisposeAction(2, popupLayout);
            }
            case 2: {
                runtime.EffectScope effectScope = (runtime.EffectScope) argument;
                runtime.MutableValue state = (runtime.MutableValue) this.fifth;
                callbacks.ResultCallback callback = new callbacks.ResultCallback(4, state);
                contract.ResultContract resultContract = (contract.ResultContract) this.fourth;
                androidx.activity.i_2 registry = (androidx.activity.i_2) this.second;
                HashMap keyToCode = registry.b;
                String key = (String) this.third;
                // A request code is made only for a key without one: a random int in [0,
                // 2147418112) plus 65536 lies in [65536, 2147483647], and draws repeat while the
                // code is already mapped; both maps then record the pair.
                if ((Integer) keyToCode.get(key) == null) {
                    int nextInt = random.RandomSource.DEFAULT.generator().nextInt(2147418112);
                    int requestCode;
                    HashMap codeToKey;
                    while (true) {
                        requestCode = nextInt + 65536;
                        codeToKey = registry.a;
                        if (!codeToKey.containsKey(requestCode)) {
                            break;
                        }
                        nextInt = random.RandomSource.DEFAULT.generator().nextInt(2147418112);
                    }
                    codeToKey.put(requestCode, key);
                    keyToCode.put(key, requestCode);
                }
                // The callback and contract are registered first, then any already parsed pending
                // result for the key is delivered, then any raw pending result in the bundle is
                // parsed with the contract and delivered; each is removed so it is delivered once.
                registry.e.put(key, new androidx.activity.result.c_2(callback, resultContract));
                HashMap parsedPending = registry.f;
                if (parsedPending.containsKey(key)) {
                    Object pending = parsedPending.get(key);
                    parsedPending.remove(key);
                    callback.onResult(pending);
                }
                Bundle pendingResults = registry.g;
                androidx.activity.result.a_2 pendingResult = (androidx.activity.result.a_2) pendingResults.getParcelable(key);
                if (pendingResult != null) {
                    pendingResults.remove(key);
                    callback.onResult(resultContract.parseResult(pendingResult.l, pendingResult.m));
                }
                // The launcher is published through the holder, and the returned DisposeAction is
                // built with that holder.
                androidx.activity.result.b_2 resultLauncher = new androidx.activity.result.b_2(registry, key, resultContract);
                launcher.LauncherHolder launcherHolder = (launcher.LauncherHolder) this.first;
                launcherHolder.launcher = resultLauncher;
                return new DisposeAction(3, launcherHolder);
            }
            case 3: {
                navigation.GraphBuilder builder = (navigation.GraphBuilder) argument;
                routes.AppNavigator navigator = (routes.AppNavigator) this.first;
                LinkedHashMap map = new LinkedHashMap<>();
                Collection collection = ((pages.PageRegistry) this.second).pages.values();
                ArrayList entries = new ArrayList<>(collection);
                ArrayList matching = new ArrayList<>();
                for (Object entry : entries) {}
                new LinkedHashMap<>();
                Iterator iterator = matching.iterator();
                if (iterator.hasNext()) {
                    throw ComposeHelpers.unexpectedElement(iterator);
                }
                androidx.room.q_2 typeMap = new androidx.room.q_2(map);
                lambdas.ComposableLambdaHolder pageContent = (lambdas.ComposableLambdaHolder) this.fourth;
                pages.PageRegistry registry = (pages.PageRegistry) this.second;
                navigation.NavigationHost host = (navigation.NavigationHost) this.third;
                for (screens.Screen screen : (Collection<screens.Screen>) registry.pages.values()) {
                    String screenKey = screen.getKey();
                    if (typeMap.a.get(screenKey) != null) {
                        throw new ClassCastException();
                    }
                    // Each screen becomes a destination of the compose navigator found in the
                    // builder by class, with the screen content wrapped in a composable lambda
                    // holder, its route set and every named argument copied before it is added to
                    // the builder.
                    String route = screen.getRoute();
                    Iterable arguments = screen.getArguments();
                    ScreenContent screenContent = new ScreenContent(navigator, screen, host, pageContent, 3);
                    lambdas.ComposableLambdaHolder contentHolder = new lambdas.ComposableLambdaHolder(-1226620528, screenContent, true);
                    navigation.NavigatorRegistry navigators = builder.navigators;
                    androidx.navigation.compose.f_2 composeNavigator = (androidx.navigation.compose.f_2) navigators.get(reflection.ClassRefs.kotlinClass(androidx.navigation.compose.f_2.class));
                    navigation.Destination destination = new androidx.navigation.compose.e_2(composeNavigator, contentHolder);
                    destination.setRoute(route);
                    for (navigation.NamedArgument namedArgument : (Iterable<navigation.NamedArgument>) arguments) {
                        String name = namedArgument.name;
                        navigation.ArgumentSpec spec = namedArgument.argument;
                        destination.arguments.put(name, spec);
                    }
                    builder.destinations.add(destination);
                }
                return unit;
            }
            case 4: {
                // The current app list fixes the item count; key and content type lambdas read the
                // same list, and each item's content also gets the coroutine scope, model,
                // controller, state and message host.
                lazy.ListScope listScope = (lazy.ListScope) argument;
                models.AppListModel model = (models.AppListModel) this.first;
                List apps = (List) model.apps.getValue();
                int size = apps.size();
                pages.ItemLambda keys = new pages.ItemLambda(apps, 5);
                pages.ItemLambda contentTypes = new pages.ItemLambda(apps, 6);
                coroutinescope.Scope coroutineScope = (coroutinescope.Scope) this.second;
                navhost.NavigationController controller = (navhost.NavigationController) this.third;
                runtime.MutableValue state = (runtime.MutableValue) this.fourth;
                MessageHost messageHost = (MessageHost) this.fifth;
                appmanage.AppItemContent itemContent = new appmanage.AppItemContent(apps, coroutineScope, model, controller, state, messageHost);
                listScope.items(size, keys, contentTypes, new lambdas.ComposableLambdaHolder(-632812321, itemContent, true));
                return unit;
            }
            case 5: {
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) argument;
                try {
                    // A result code of 0 does nothing. Otherwise a returned URI gets a persistable
                    // read and write grant (flags 3), its string is stored as the storage
                    // directory and the boolean state is set; a missing intent or URI throws
                    // IOException.
                    if (result.l != 0) {
                        Intent intent = result.m;
                        if (intent != null) {
                            Uri data = intent.getData();
                            if (data != null) {
                                ((Context) this.first).getContentResolver().takePersistableUriPermission(data, 3);
                                SettingsStore store = settings.Preferences.store;
                                String directory = data.toString();
                                settings.Preferences.storageDirectory.update(directory);
                                Log.i("AppManagePage", "Storage directory: " + data.getPath());
                                states.StateSetters.setBoolean((runtime.MutableValue) this.third, true);
                                return unit;
                            }
                        }
                        throw new IOException("No data");
                    }
                } catch (Exception e) {
                    // Any failure, including the grant failing, is logged and a task showing the
                    // captured message is launched on the coroutine scope.
                    Log.e("AppManagePage", "Error when requesting saving directory", e);
                    MessageHost messageHost = (MessageHost) this.fourth;
                    String message = (String) this.fifth;
                    appmanage.ShowMessageTask task = new appmanage.ShowMessageTask(messageHost, message, null);
                    coroutines.CoroutineBuilders.launch((coroutinescope.Scope) this.second, null, task, 3);
                }
                return unit;
            }
            default: {
                navigation.BackStackEntry entry = (navigation.BackStackEntry) argument;
                ((jvmsupport.BooleanHolder) this.first).value = true;
                ArrayList list = (ArrayList) this.second;
                int index = list.indexOf(entry);
                List children;
                // Children are the list slice from the saved position up to and including the
                // entry, and the position moves past it, so successive entries take consecutive
                // slices: position 0 and index 2 give items 0 to 2 and position 3; an entry not in
                // the list gets an empty list and leaves the position unchanged.
                if (index != -1) {
                    jvmsupport.IntHolder position = (jvmsupport.IntHolder) this.third;
                    int start = position.value;
                    int end = index + 1;
                    children = list.subList(start, end);
                    position.value = end;
                } else {
                    children = collections.EmptyList.INSTANCE;
                }
                // The entry's destination is restored with the captured bundle and the collected
                // children.
                navigation.Destination destination = entry.destination;
                ((navigation.NavigationHost) this.fourth).restoreEntry(destination, (Bundle) this.fifth, entry, children);
                return unit;
            }
        }
    }
}
