/*
 * Navigation destination for select_apps_screen, carrying a required multi-select flag and an
 * optional list of preselected strings. createRoute builds the concrete path, and parseArguments
 * reads the two values back from a Bundle into SelectAppsArgs. renderContent passes them, with a
 * remembered ScreenViewModel, to SelectAppsLayout.content. The names multiSelect and
 * initialSelected are shared by the route pattern, the Bundle keys and getArgumentsSpec.
 */
package app.nav;

import app.compose.Strings;

import app.screen.ScreenContext;

import app.ui.ComposableContentLambda;

import app.ui.layout.SelectAppsLayout;

import app.viewmodel.ScreenViewModel;

import app.runtime.Composer;
import app.runtime.ComposerCompanion;
import app.runtime.ScopeUpdateScope;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.destinations.RoutePath;

import app.values.ObservableValue;

import app.collections.Collections;
import app.collections.ListFormatter;

import app.navigation.NavArgument;
import app.navigation.NavArgumentBuilder;
import app.navigation.NamedArgument;
import app.navigation.NavScope;
import app.navigation.NavType;
import app.navigation.Navigator;

import app.navtypes.NavTypes;

import app.listtypes.ListTypes;
import app.listtypes.SelectionFormat;

public final class SelectAppsScreen implements NavScreen {
    public static final SelectAppsScreen INSTANCE = new SelectAppsScreen();
    public static final String routePattern = Strings.buildRoutePattern("select_apps_screen", "/{multiSelect}?initialSelected={initialSelected}");

    /**
     * With no list, the query value is the literal %02null%03; for example, createRoute(false,
     * null) gives select_apps_screen/false?initialSelected=%02null%03. Otherwise the items are
     * joined with the literal %2C, wrapped in brackets, and the whole text goes through
     * Uri.encode.
     */
    public static RoutePath createRoute(boolean multiSelect, ArrayList initialSelected) {
        String boolStr = Boolean.valueOf(multiSelect).toString();
        String string = "select_apps_screen/" + (boolStr == null ? "%02null%03" : boolStr) + "?initialSelected="
                + (initialSelected != null ? Uri.encode("[" + ListFormatter.joinToString(initialSelected, "%2C", null, null, SelectionFormat.FORMATTER, 30) + "]") : "%02null%03");
        return new RoutePath(string);
    }

    @Override
    public final Object parseArguments(Bundle bundle) {
        ArrayList noSelection = null;
        Object obj;
        Boolean multiSelectObj;
        // A null bundle, a missing flag, or a non-Boolean value all lead to the RuntimeException
        // below.
        if (bundle != null && (obj = bundle.get("multiSelect")) instanceof Boolean) {
            multiSelectObj = (Boolean) obj;
        } else {
            multiSelectObj = null;
        }
        if (multiSelectObj == null) {
            throw new RuntimeException("'multiSelect' argument is mandatory, but was not present!");
        }
        boolean multiSelectVal = multiSelectObj;
        // initialSelected is optional and read as a string list; it stays null when the bundle or
        // key is absent.
        ArrayList selected = bundle != null ? bundle.getStringArrayList("initialSelected") : noSelection;
        return new SelectAppsArgs(multiSelectVal, selected);
    }

    @Override
    public final String getRoutePattern() {
        return routePattern;
    }

    @Override
    public final String getRouteName() {
        return "select_apps_screen";
    }

    @Override
    public final void renderContent(ScreenContext screenContext, Composer composer, int i) {
        composer.startRestartGroup(-353211900);
        // The body is skipped only while the composer is skipping and screenContext is unchanged
        // with the 1 and 8 flag bits clear; for example, i = 0 gives (2|0)&0xb = 2.
        if ((((composer.changed(screenContext) ? 4 : 2) | i) & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SelectAppsArgs loadResult = (SelectAppsArgs) ((ObservableValue) screenContext.stateHolder).getValue();
            boolean multiSelect = loadResult.multiSelect;
            composer.startReplaceGroup(-1438511562);
            composer.startReplaceGroup(-1583251052);
            // Three nested replace groups wrap the remembered view model and are closed in reverse
            // order below.
            composer.startReplaceGroup(-3687241);
            Object rememberedValue = composer.rememberedValue();
            // The view model is built only on the first pass, when nothing is remembered yet, and
            // is stored so later passes get the same object.
            if (rememberedValue == ComposerCompanion.EMPTY) {
                Class routeClass = screenContext.route.getClass();
                Navigator navigator = screenContext.navigator;
                NavScope scope = screenContext.scope;
                // The view model is built from the navigator, the scope and the route's runtime
                // class.
                rememberedValue = new ScreenViewModel(navigator, scope, routeClass);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup(false);
            ScreenViewModel viewModel = (ScreenViewModel) rememberedValue;
            // bind runs on every pass, not only when the view model is first created.
            viewModel.bind(8, composer);
            composer.endReplaceGroup(false);
            composer.endReplaceGroup(false);
            SelectAppsLayout.content(viewModel, multiSelect, loadResult.initialSelected, composer, 520);
        }
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            // The update scope's lambda carries the flags, this screen's number 23 and
            // screenContext.
            updateScope.block = new ComposableContentLambda(i, 23, this, screenContext);
        }
    }

    @Override
    public final List getArgumentsSpec() {
        NavArgumentBuilder arg1 = new NavArgumentBuilder();
        arg1.type = NavTypes.BOOL;
        NavType boolType = arg1.type;
        NavType fallback = NavType.FALLBACK;
        NavType multiSelectType = boolType == null ? fallback : boolType;
        // multiSelect keeps the builder's default nullable and optional flags, while
        // initialSelected below is set nullable and optional to match the null handling in
        // createRoute and parseArguments.
        boolean multiSelectNullable = arg1.nullable;
        boolean multiSelectOptional = arg1.optional;
        NavArgument multiSelectArgument = new NavArgument(multiSelectType, multiSelectNullable, multiSelectOptional);
        NamedArgument multiSelectArg = new NamedArgument("multiSelect", multiSelectArgument);
        NavArgumentBuilder navArgumentBuilder = new NavArgumentBuilder();
        navArgumentBuilder.type = ListTypes.STRING_LIST;
        navArgumentBuilder.nullable = true;
        navArgumentBuilder.optional = true;
        NavType listType = navArgumentBuilder.type;
        NavType selectedType = listType != null ? listType : fallback;
        NamedArgument[] arguments = new NamedArgument[2];
        arguments[0] = multiSelectArg;
        boolean selectedNullable = navArgumentBuilder.nullable;
        boolean selectedOptional = navArgumentBuilder.optional;
        NavArgument selectedArgument = new NavArgument(selectedType, selectedNullable, selectedOptional);
        arguments[1] = new NamedArgument("initialSelected", selectedArgument);
        return Collections.listOf(arguments);
    }
}
