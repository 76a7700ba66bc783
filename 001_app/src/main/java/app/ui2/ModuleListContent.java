/*
 * Four-argument composable callback whose kind picks an item renderer, with first and second
 * holding that kind's captured data. Kind 0 renders pager pages: home at index 0, extras at 1 and
 * nothing otherwise. Kind 1 renders selectable app rows, and kind 2 renders app rows whose click
 * hands the app to an action handler. Any other kind renders an expandable module card, whose
 * launch intent is resolved once and remembered. The list kinds take their item from the captured
 * list by index, and every kind checks the argument change bits before deciding whether to
 * recompose or skip.
 */
package app.ui2;

import animation.AnimationSpecs;
import app.compose.ActionHandler;
import app.compose.DispatchLambda;
import app.compose.SelectionToggle;
import app.compose.StateUpdateLambda;
import apps.AppEntry;
import apps.AppRepository;
import components.Components;
import components.ExpandableItem;
import composables.RememberComposable;
import core.EntryPair;
import core.Unit;
import extras.ExtrasScreen;
import functions.QuadFunction;
import functions.ValueFunction;
import global.AppGlobals;
import graphics.IconImage;
import home.HomeScreen;
import jvm.LambdaBase;
import models.HomeState;
import modifier.Modifier;
import modules.IntentLauncher;
import modules.ModuleCardContent;
import navigation.NavHandle;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.CompositionToken;
import runtime.Effects;
import runtime.MutableValue;
import selection.SelectionModel;
import state.PageScope;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class ModuleListContent extends LambdaBase implements QuadFunction {
    /**
     * 0, 1, 2 or any other value; the cases in apply define what first and second must hold for
     * each.
     */
    public final int kind;
    /**
     * A List of EntryPair for the default kind, a List of AppEntry for kinds 1 and 2, and a
     * NavHandle for kind 0.
     */
    public final Object first;
    /**
     * A Context for the default kind, a SelectionModel for kind 1, an ActionHandler for kind 2 and
     * a HomeState for kind 0.
     */
    public final Object second;

    public ModuleListContent(Object first, int kind, Object second) {
        super(4);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        Intent intent = null;
        int bitFour = 4;

        Unit unit = Unit.INSTANCE;
        Object _second_ = this.second;
        Object _first_ = this.first;
        int bitSixteen = 16;

        switch (this.kind) {
            default: {
                androidx.compose.foundation.lazy.a_2 itemInfo = (androidx.compose.foundation.lazy.a_2) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int $dirty = ((Number) obj4).intValue();
                // The composer compares the item only when the caller left its bits unset, setting
                // 4 if it changed and 2 if not; the index uses 32 and 16 the same way.
                if (($dirty & 14) == 0) {
                    $dirty |= composer.changed(itemInfo) ? bitFour : 2;
                }
                if (($dirty & 112) == 0) {
                    $dirty |= composer.changedInt(index) ? 32 : bitSixteen;
                }
                // Skipping needs exactly 146 under the mask. With the caller's bit 128 set and
                // both arguments unchanged, 128|16|2 = 146, so the item is skipped. A changed
                // index gives 128|32|2, which masks to 130, so the item recomposes.
                if (($dirty & 731) == 146 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    EntryPair data = (EntryPair) ((List) _first_).get(index);
                    composer.startReplaceableGroup(-1700172009);
                    composer.startReplaceableGroup(-1717414466);
                    Object it = composer.rememberedValue();
                    CompositionToken Empty = ComposerCompanion.empty;

                    // Expanded starts false the first time this slot is composed, and the composer
                    // keeps it from then on.
                    if (it == Empty) {
                        it = Effects.mutableStateOf(Boolean.FALSE, CompositionToken.structuralPolicy);
                        composer.updateRememberedValue(it);
                    }
                    MutableValue expanded = (MutableValue) it;

                    composer.end(false);
                    composer.startReplaceableGroup(-1717412122);
                    it = composer.rememberedValue();

                    // The intent is resolved only on the slot's first composition. A null result,
                    // when no activity matches, is stored as well, and since null is not the empty
                    // sentinel the package manager is not queried again.
                    if (it == Empty) {
                        AppRepository repository = AppRepository.instance;
                        AppEntry moduleMeta = (AppEntry) data.first;
                        final String packageName = moduleMeta.info.packageName;

                        // Prefer the module's settings activity, then its info activity, then its launcher
                        final Intent mainModuleIntent = new Intent("android.intent.action.MAIN");
                        // Each query takes the first resolved activity of the first category that
                        // matches; a module with only a launcher activity gets an explicit intent
                        // for that launcher activity.
                        mainModuleIntent.addCategory("de.robv.android.xposed.category.MODULE_SETTINGS");
                        mainModuleIntent.setPackage(packageName);
                        final List<android.content.pm.ResolveInfo> mainModuleResolveInfo = AppGlobals.appContext.getPackageManager().queryIntentActivities(mainModuleIntent, 0);
                        if (mainModuleResolveInfo.size() > 0) {
                            // Copies the query intent and pins it to the first match's component,
                            // adding FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                            // activity is started from a non-activity context.
                            intent = new Intent(mainModuleIntent).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName(mainModuleResolveInfo.get(0).activityInfo.packageName, mainModuleResolveInfo.get(0).activityInfo.name);
                        } else {
                            final Intent moduleInfoIntent = new Intent("android.intent.action.MAIN");
                            moduleInfoIntent.addCategory("android.intent.category.INFO");
                            moduleInfoIntent.setPackage(packageName);
                            List<android.content.pm.ResolveInfo> moduleInfoResolveInfo = AppGlobals.appContext.getPackageManager().queryIntentActivities(moduleInfoIntent, 0);
                            if (moduleInfoResolveInfo.size() <= 0) {
                                // Reuses the same intent object, swapping INFO for LAUNCHER, so
                                // the copy made below carries MAIN plus LAUNCHER.
                                moduleInfoIntent.removeCategory("android.intent.category.INFO");
                                moduleInfoIntent.addCategory("android.intent.category.LAUNCHER");
                                moduleInfoIntent.setPackage(packageName);
                                moduleInfoResolveInfo = AppGlobals.appContext.getPackageManager().queryIntentActivities(moduleInfoIntent, 0);
                            }
                            if (moduleInfoResolveInfo.size() > 0) {
                                intent = new Intent(moduleInfoIntent).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName(moduleInfoResolveInfo.get(0).activityInfo.packageName, moduleInfoResolveInfo.get(0).activityInfo.name);
                            }
                        }
                        it = intent;
                        composer.updateRememberedValue(it);
                    }
                    final Intent moduleIntent = (Intent) it;
                    composer.end(false);
                    // Reading the state value during composition makes a change to expanded
                    // recompose this item.
                    boolean showExpandIcon = ((Boolean) ((MutableValue) expanded).getValue()).booleanValue();
                    composer.startReplaceableGroup(-1717406128);
                    it = composer.rememberedValue();

                    if (it == Empty) {
                        // Both callbacks over expanded are created once per slot, so
                        // ExpandableItem gets the same instances across recompositions.
                        it = new StateUpdateLambda((MutableValue) expanded, 18);
                        composer.updateRememberedValue(it);
                    }

                    final ValueFunction d_load = (ValueFunction) it;
                    composer.end(false);
                    // Not remembered: a new launcher wrapping the cached intent, which may be
                    // null, and the captured context is built on every recomposition.
                    final IntentLauncher launcher_t = new IntentLauncher(moduleIntent, (Context) _second_);
                    composer.startReplaceableGroup(-1717401617);
                    it = composer.rememberedValue();

                    if (it == Empty) {
                        it = new StateUpdateLambda((MutableValue) expanded, 19);
                        composer.updateRememberedValue(it);
                    }
                    final ValueFunction d_expand = (ValueFunction) it;
                    composer.end(false);
                    // The header content gets the pair, and the expanded content gets the intent,
                    // the pair and the context. The item's outer replaceable group closes right
                    // after.
                    ExpandableItem.show(null, false, showExpandIcon, d_load, launcher_t, d_expand, RememberComposable.create(composer, 1910566595, new ModuleCardContent(data, 1)), RememberComposable.create(composer, -168435500, new ContentLambda(moduleIntent, data, (Context) _second_)), composer, 14355456, 3);
                    composer.end(false);
                 }
                return unit;
            }

            case 1: {
                androidx.compose.foundation.lazy.a_2 itemInfo = (androidx.compose.foundation.lazy.a_2) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int $dirty = ((Number) obj4).intValue();
                if (($dirty & 14) == 0) {
                    $dirty |= composer.changed(itemInfo) ? bitFour : 2;
                }
                if (($dirty & 112) == 0) {
                    $dirty |= composer.changedInt(index) ? 32 : bitSixteen;
                }
                if (($dirty & 731) == 146 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppEntry apks = (AppEntry) ((List) _first_).get(index);
                    composer.startReplaceableGroup(251369178);
                    SelectionModel selection = (SelectionModel) _second_;
                    // Membership in selectedApps gives the row's selected flag, which also goes to
                    // the SelectionToggle click handler along with the model and the app.
                    boolean selected = selection.selectedApps.contains(apks);
                    Modifier modifier = androidx.compose.foundation.a_2.e(itemInfo.a(AnimationSpecs.itemSpec(200.0F, null, 5)), new SelectionToggle(selected, selection, apks, 2));
                    AppRepository repository = AppRepository.instance;
                    IconImage bitmap = AppRepository.loadIcon(apks);
                    String appName = apks.label;
                    Boolean selectedState = selected;
                    // Passing the flag as a non-null Boolean gives the row a selection state; kind
                    // 2 passes null instead.
                    Components.appItem(modifier, bitmap, appName, apks.info.packageName, selectedState, null, composer, 64, 96);
                    composer.end(false);
                }
                return unit;
            }

            case 2: {
                androidx.compose.foundation.lazy.a_2 itemInfo = (androidx.compose.foundation.lazy.a_2) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int $dirty = ((Number) obj4).intValue();
                if (($dirty & 14) == 0) {
                    $dirty |= composer.changed(itemInfo) ? bitFour : 2;
                }
                if (($dirty & 112) == 0) {
                    $dirty |= composer.changedInt(index) ? 32 : bitSixteen;
                }
                if (($dirty & 731) == 146 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppEntry apks = (AppEntry) ((List) _first_).get(index);
                    composer.startReplaceableGroup(1505275549);

                    // The click handler is a DispatchLambda that carries this app to the captured
                    // ActionHandler.
                    Modifier modifier = androidx.compose.foundation.a_2.e(itemInfo.a(AnimationSpecs.itemSpec(200.0F, null, 5)),new DispatchLambda((ActionHandler) _second_, 10, apks));
                    AppRepository repository = AppRepository.instance;
                    IconImage bitmap = AppRepository.loadIcon(apks);
                    String appName = apks.label;
                    String packageName = apks.info.packageName;
                    Components.appItem(modifier, bitmap, appName, packageName, null, null, composer, 64, 112);
                    composer.end(false);

                 }
                return unit;
            }
            case 0: {
                PageScope pageScope = (PageScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int $dirty = ((Number) obj4).intValue();
                // Only the index is compared here; the page scope's bits come only from the
                // caller.
                if (($dirty & 112) == 0) {
                    $dirty |= composer.changedInt(index) ? 32 : bitSixteen;
                }
                // With the caller's bit 128 set and an unchanged index, 128|16 = 144, so the page
                // is skipped.
                if (($dirty & 721) == 144 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else if (index != 0) {
                    if (index != 1) {
                        composer.startReplaceableGroup(-511621321);
                        composer.end(false);
                    } else {
                        composer.startReplaceableGroup(676231485);
                        ExtrasScreen.show(0, composer);
                        composer.end(false);
                    }
                } else {
                    composer.startReplaceableGroup(676229236);
                    HomeScreen.show((NavHandle) _first_, (HomeState) _second_, composer, 64);
                    composer.end(false);
                }
                return unit;
            }
        }
    }
 }
