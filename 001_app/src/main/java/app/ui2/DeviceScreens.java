/*
 * Composable screen pieces that share one restart protocol. Each function opens a restart group,
 * runs its body or skips it when the composer reports nothing changed, and on closing registers a
 * restart object that calls the same function again with its original arguments. showIntentContent
 * passes the hosting activity's launch intent to a launched effect and shows a progress indicator.
 * The other three functions each draw an action button: the header keeps one remembered coroutine
 * scope, and the color screen builds its button colors from the current palette.
 */
package app.ui2;

import app.ui.ActionButtons;
import app.ui.ButtonPalette;
import app.ui.MessageHost;
import app.ui.Palette;
import app.ui.PaletteDefaults;
import app.ui.ProgressIndicator;
import apps.ThemeSettings;
import components.Components;
import composables.RememberComposable;
import core.Unit;
import coroutines.TaskScope;
import graphics.ColorValues;
import jvm.Intrinsics;
import locals.Locals;
import navigation.NavHandle;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.Effects;
import runtime.MutableValue;
import runtime.ScopeHolder;
import runtime.ScopeUpdateScope;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class DeviceScreens {

    // Human-readable Android release and device name
    public static final String androidVersion = Build.VERSION.PREVIEW_SDK_INT != 0
            ? Build.VERSION.CODENAME + " Preview (API " + Build.VERSION.PREVIEW_SDK_INT + ")"
            : Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    /**
     * Only the first letter of manufacturer and brand is capitalized, and the brand is added only
     * when it is not exactly equal to the manufacturer; the model is wrapped in spaces, leaving a
     * trailing space. For example, manufacturer "xyz", brand "abc" and model "M1" give "Xyz Abc M1
     * ". An empty manufacturer, or an empty brand that differs from it, makes charAt(0) throw.
     */
    public static final String deviceDescription = new StringBuilder().append(
                    Character.toUpperCase(Build.MANUFACTURER.charAt(0)) + Build.MANUFACTURER.substring(1))
            .append(
                    (Intrinsics.areEqual(Build.BRAND, Build.MANUFACTURER) ? "" : " " + Character.toUpperCase(
                            Build.BRAND.charAt(0)) + Build.BRAND.substring(1))
            ).append(" " + Build.MODEL + " ").toString();



    /**
     * $changed carries the caller's change bits for navHandle; the activity is read from the
     * composition local, and its intent, navHandle and the saved flag go to the effect.
     */
    public static final void showIntentContent(NavHandle navHandle, Composer composer, int $changed) {
        composer.startRestartGroup(1783542336);
        // The composer sets bit 4 if navHandle changed and bit 2 if not; with $changed of 0 and an
        // unchanged handle, $dirty & 11 is 2, so the body is skipped when the composer is
        // skipping.
        int $dirty = $changed | (composer.changed(navHandle) ? 4 : 2);
        if (($dirty & 11) != 2 || !composer.getSkipping()) {
            MutableValue intentCalled = (MutableValue) Components.rememberSaved(new Object[0], null, StateInitializer.initial, composer, 6);
            final Activity activity = (Activity) composer.consume(androidx.compose.ui.platform.S_2.b);
            final Intent data = activity.getIntent();
            // The effect key is the constant Unit.INSTANCE, so recompositions do not change it;
            // the intent it gets is the one the activity holds during this composition.
            Effects.launchedEffect(new IntentEffect(data, navHandle, intentCalled, null), composer, Unit.INSTANCE);
            ProgressIndicator.show(null, ComposableCache.first, null, null, null, 0, 0L, 0L, null, ComposableCache.second, composer, 805306416, 509);
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means no restart can be requested; otherwise the restart object reruns this
        // function with the same navHandle and $changed. In the sibling functions, the
        // ScreenRestart kind picks the function: 0 for the header, 1 for the color screen, 2 for
        // the empty state.
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new IntentScreenRestart(navHandle, $changed, 0);
        }
    }

    public static final void showHeader(int $changed, Composer composer) {
        composer.startRestartGroup(417486425);
        // Any nonzero $changed forces the body to run, even when the composer could skip.
        if ($changed != 0 || !composer.getSkipping()) {
            TaskScope launchScope;
            final Context context = (Context) composer.consume(androidx.compose.ui.platform.S_2.b);
            final MessageHost appPreferences = (MessageHost) composer.consume(Locals.messageHost);
            composer.startReplaceableGroup(773894976);
            composer.startReplaceableGroup(-492369756);
            // The empty sentinel appears only the first time this slot is composed, so the
            // coroutine scope is created once and later recompositions read it back through its
            // ScopeHolder wrapper.
            Object $dirty = composer.rememberedValue();
            if ($dirty == ComposerCompanion.empty) {
                TaskScope coroutineScope = Effects.createCoroutineScope(composer);
                ScopeHolder with = new ScopeHolder(coroutineScope);
                composer.updateRememberedValue(with);
                $dirty = with;
            }
            // Closes the inner group and then the outer one; these starts and ends must stay
            // paired in this order.
            composer.end(false);
            launchScope = ((ScopeHolder) $dirty).scope;
            composer.end(false);
            // The button content captures the context, the remembered scope and the MessageHost,
            // so any work it launches runs in that single remembered scope.
            ActionButtons.button(null, null, null, null, RememberComposable.create(composer, -1654314988, new ContentLambda(context, launchScope, appPreferences)), composer, 24576, 15);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new ScreenRestart($changed, 0);
        }
    }



    public static final void showColorScheme(int $changed, Composer composer) {
        composer.startRestartGroup(309372650);
        if (($changed != 0) || !composer.getSkipping()) {
            Effects.launchedEffect(new ScreenStartEffect(2, null), composer, Unit.INSTANCE);
            Effects.disposableEffect(Unit.INSTANCE, ScreenEffects.disposable, composer);
            composer.startReplaceableGroup(-1779151471);
            long accentColor;
            // The theme setting picks the palette's highlight or neutral color, and each branch
            // has its own replaceable group.
            if (ThemeSettings.useHighlight()) {
                composer.startReplaceableGroup(839397500);
                accentColor = ((Palette) composer.consume(PaletteDefaults.localPalette)).highlight;
                composer.end(false);
            } else {
                composer.startReplaceableGroup(839399480);
                accentColor = ((Palette) composer.consume(PaletteDefaults.localPalette)).neutral;
                composer.end(false);
            }
            composer.end(false);
            composer.startReplaceableGroup(139558303);
            // The content color is derived from the accent, and the disabled content color is that
            // color at 0.38 alpha.
            long secondaryAccentOnSurface_opaquey = PaletteDefaults.contentColorFor(accentColor, composer);
            long accentOnSurface_opaquey = ColorValues.unspecified;
            long accentOnSurface_t50 = ColorValues.withAlpha(0.38f, secondaryAccentOnSurface_opaquey);

            ButtonPalette colorScheme = ActionButtons.defaultColors((Palette) composer.consume(PaletteDefaults.localPalette));
            // A slot falls back to the default button colors when its computed value equals
            // ColorValues.unspecified; for example, an unspecified accent keeps the default
            // container color.
            colorScheme = new ButtonPalette(
                    accentColor == accentOnSurface_opaquey ? colorScheme.container : accentColor,
                    secondaryAccentOnSurface_opaquey == accentOnSurface_opaquey ? colorScheme.content : secondaryAccentOnSurface_opaquey,
                    accentOnSurface_opaquey == accentOnSurface_opaquey ? colorScheme.disabledContainer : accentOnSurface_opaquey,
                    accentOnSurface_t50 == accentOnSurface_opaquey ? colorScheme.disabledContent : accentOnSurface_t50);
            composer.end(false);

            ActionButtons.button(
                    null,
                    null,
                    colorScheme,
                    null,
                    ComposableCache.third,
                    composer,
                    24576,
                    11);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new ScreenRestart($changed, 1);
        }
    }


    public static final void showEmptyState(int $changed, Composer composer) {
        composer.startRestartGroup(931008372);
        if (($changed != 0) || !composer.getSkipping()) {
            ActionButtons.button(null, null, null, null, ComposableCache.fifth, composer, 24576, 15);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new ScreenRestart($changed, 2);
        }
    }

}
