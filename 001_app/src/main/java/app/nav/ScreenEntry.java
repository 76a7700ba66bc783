/*
 * One class covers five argument-free destinations, told apart by the kind field: home, logs,
 * manage, repo and settings. Each overridden method switches on kind. As a result, the parsed
 * arguments are always NoArguments.INSTANCE, the argument list is always empty, and the route
 * pattern equals the route name. renderContent picks the screen body for the kind and wraps it in
 * its own restart group.
 */
package app.nav;

import app.screen.ScreenContext;

import app.ui.ComposableContentLambda;

import app.ui.layout.ComposeLayouts;

import app.home.HomeScreen;

import app.runtime.Composer;
import app.runtime.ScopeUpdateScope;

import android.os.Bundle;

import app.navcontext.NavContext;

import app.logs.LogsLayouts;

import app.composition.Composition;

import app.viewmodel.ScreenState;

import app.values.NoArguments;

import app.collections.EmptyList;
import app.collections.LayoutHost;

import app.navigation.NavScope;

import java.util.List;

public final class ScreenEntry implements NavRoute {
    public static final ScreenEntry HOME = new ScreenEntry(0);
    public static final ScreenEntry LOGS = new ScreenEntry(1);
    public static final ScreenEntry MANAGE = new ScreenEntry(2);
    public static final ScreenEntry REPO = new ScreenEntry(3);
    public static final ScreenEntry SETTINGS = new ScreenEntry(4);
    /**
     * Values 0 to 3 select home, logs, manage and repo; 4 and any other value fall to the default
     * branch, which is settings in every switch.
     */
    public final int kind;

    public ScreenEntry(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object parseArguments(Bundle bundle) {
        // The bundle is not read; every branch returns the same object.
        switch (kind) {
            case 0:
                return NoArguments.INSTANCE;
            case 1:
                return NoArguments.INSTANCE;
            case 2:
                return NoArguments.INSTANCE;
            case 3:
                return NoArguments.INSTANCE;
            default:
                return NoArguments.INSTANCE;
        }
    }

    @Override
    public final String getRoutePattern() {
        // These are plain names with no placeholders, since these screens take no arguments;
        // getRouteName returns the same strings.
        switch (kind) {
            case 0:
                return "home_screen";
            case 1:
                return "logs_screen";
            case 2:
                return "manage_screen";
            case 3:
                return "repo_screen";
            default:
                return "settings_screen";
        }
    }

    @Override
    public final String getRouteName() {
        switch (kind) {
            case 0:
                return "home_screen";
            case 1:
                return "logs_screen";
            case 2:
                return "manage_screen";
            case 3:
                return "repo_screen";
            default:
                return "settings_screen";
        }
    }

    @Override
    public final void renderContent(ScreenContext screenContext, Composer composer, int changed) {
        // Each case opens a restart group with its own key, closes it before returning, and passes
        // its own number (18 to 24) to the lambda set on the returned scope.
        switch (kind) {
            case 0:
                {
                    composer.startRestartGroup(-707045530);
                    // Home reads screenContext, so skipping needs it unchanged: flags 0 with an
                    // unchanged context give 2&0xb = 2 and skip while the composer is skipping.
                    if ((((composer.changed(screenContext) ? 4 : 2) | changed) & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        HomeScreen.show(new NavContext(screenContext.navigator, screenContext.scope), composer, 0);
                    }
                    ScopeUpdateScope updateScope = composer.endRestartGroup();
                    if (updateScope != null) {
                        updateScope.block = new ComposableContentLambda(changed, 18, this, screenContext);
                    }
                    // Each case returns right after its update scope is set, so no case falls
                    // through to the next.
                    return;
                }
            case 1:
                {
                    composer.startRestartGroup(-2113824506);
                    // Logs does not use screenContext, so only the lowest flag bit is checked:
                    // changed = 0 allows a skip, and changed = 1 forces the body to run.
                    if ((changed & 1) == 0 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        LogsLayouts.showLogs(0, composer);
                    }
                    ScopeUpdateScope updateScope = composer.endRestartGroup();
                    if (updateScope != null) {
                        updateScope.block = new ComposableContentLambda(changed, 19, this, screenContext);
                    }
                    return;
                }
            case 2:
                {
                    composer.startRestartGroup(513996402);
                    if ((((composer.changed(screenContext) ? 4 : 2) | changed) & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        NavScope scope;
                        NavContext navContext = new NavContext(screenContext.navigator, scope = screenContext.scope);
                        // The view model comes from LayoutHost.rememberAppViewModel inside a
                        // replace group with key -57045674, and it is then handed with the
                        // navigator context to Composition.showManage with 64.
                        composer.startReplaceGroup(-57045674);
                        ScreenState state = LayoutHost.rememberAppViewModel(scope, composer);
                        composer.endReplaceGroup(false);
                        Composition.showManage(navContext, state, composer, 64);
                    }
                    ScopeUpdateScope updateScope = composer.endRestartGroup();
                    if (updateScope != null) {
                        updateScope.block = new ComposableContentLambda(changed, 20, this, screenContext);
                    }
                    return;
                }
            case 3:
                {
                    composer.startRestartGroup(1942698636);
                    // Repo also ignores screenContext and uses the same lowest-bit skip test as
                    // logs.
                    if ((changed & 1) == 0 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeLayouts.showRepo(0, composer);
                    }
                    ScopeUpdateScope updateScope = composer.endRestartGroup();
                    if (updateScope != null) {
                        updateScope.block = new ComposableContentLambda(changed, 22, this, screenContext);
                    }
                    return;
                }
            default:
                {
                    composer.startRestartGroup(-196353298);
                    // The settings body, like logs and repo, skips on the lowest flag bit alone.
                    if ((changed & 1) == 0 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        LayoutHost.showSettings(0, composer);
                    }
                    ScopeUpdateScope updateScope = composer.endRestartGroup();
                    if (updateScope != null) {
                        updateScope.block = new ComposableContentLambda(changed, 24, this, screenContext);
                    }
                    return;
                }
        }
    }

    @Override
    public final List getArgumentsSpec() {
        // None of these destinations declares arguments.
        switch (kind) {
            case 0:
                return EmptyList.INSTANCE;
            case 1:
                return EmptyList.INSTANCE;
            case 2:
                return EmptyList.INSTANCE;
            case 3:
                return EmptyList.INSTANCE;
            default:
                return EmptyList.INSTANCE;
        }
    }
}
