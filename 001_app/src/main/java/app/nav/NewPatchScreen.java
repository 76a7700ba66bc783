/*
 * Navigation destination that takes a required int id and an optional Uri. createRoute turns these
 * into a concrete path, and parseArguments reads them back from a Bundle into PatchScreenArgs.
 * renderContent passes the PatchScreenArgs held by the ScreenContext, together with a remembered
 * view model, to PatchLayouts.showPatch. The names id and data are shared by the route pattern,
 * the Bundle keys and getArgumentsSpec, so they must change together.
 */
package app.nav;

import app.compose.Strings;

import app.screen.ScreenContext;

import app.ui.ComposableContentLambda;

import app.navcontext.NavContext;

import app.patch.PatchLayouts;

import app.viewmodel.ScreenState;

import app.runtime.Composer;
import app.runtime.ScopeUpdateScope;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import java.util.Base64;
import java.util.List;

import app.destinations.RoutePath;

import app.values.ObservableValue;

import app.collections.Collections;
import app.collections.LayoutHost;

import app.navigation.NavArgument;
import app.navigation.NavArgumentBuilder;
import app.navigation.NamedArgument;
import app.navigation.NavScope;
import app.navigation.NavType;

import app.navtypes.NavTypes;

import app.uritypes.UriTypes;

public final class NewPatchScreen implements NavScreen {
    public static final NewPatchScreen INSTANCE = new NewPatchScreen();
    public static final String routePattern = Strings.buildRoutePattern("new_patch_screen", "/{id}?data={data}");

    /**
     * With no Uri, the data parameter is the literal %02null%03; for example, createRoute(7, null)
     * gives new_patch_screen/7?data=%02null%03.
     */
    public static RoutePath createRoute(int id, Uri uri) {
        String idStr = Integer.valueOf(id).toString();
        String encodedArg = "%02null%03";
        if (idStr == null) {
            idStr = "%02null%03";
        }
        if (uri != null) {
            // the Uri travels as its class name plus the Base64 form of its parcel bytes
            String className = uri.getClass().getName();
            Parcel obtain = Parcel.obtain();
            uri.writeToParcel(obtain, 0);
            byte[] marshall = obtain.marshall();
            obtain.recycle();
            // Uri.encode escapes the @ separator and other reserved characters so the whole value
            // sits in one query parameter.
            encodedArg = Uri.encode(className + "@" + Base64.getUrlEncoder().encodeToString(marshall));
        }
        String string = "new_patch_screen/" + idStr + "?data=" + encodedArg;
        return new RoutePath(string);
    }

    @Override
    public final Object parseArguments(Bundle bundle) {
        Uri noData = null;
        Object obj;
        Integer idObj;
        // A null bundle, a missing id, or an id of another type all end in the RuntimeException
        // below.
        if (bundle != null && (obj = bundle.get("id")) instanceof Integer) {
            idObj = (Integer) obj;
        } else {
            idObj = null;
        }
        if (idObj == null) {
            throw new RuntimeException("'id' argument is mandatory, but was not present!");
        }
        int idVal = idObj;
        // data is optional: a null bundle or an absent key leaves it null, and any value found is
        // cast to Uri.
        Uri dataVal = bundle != null ? (Uri) bundle.getParcelable("data") : noData;
        return new PatchScreenArgs(idVal, dataVal);
    }

    @Override
    public final String getRoutePattern() {
        return routePattern;
    }

    @Override
    public final String getRouteName() {
        return "new_patch_screen";
    }

    @Override
    public final void renderContent(ScreenContext screenContext, Composer composer, int i) {
        composer.startRestartGroup(-1237000392);
        // Skip test: with i = 0, an unchanged screenContext gives (2|0)&0xb = 2, so the body is
        // skipped while the composer is skipping; a changed one gives 4&0xb = 0, so the body runs.
        if ((((composer.changed(screenContext) ? 4 : 2) | i) & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The state holder's value must be a PatchScreenArgs, or this cast throws
            // ClassCastException.
            PatchScreenArgs loadResult = (PatchScreenArgs) ((ObservableValue) screenContext.stateHolder).getValue();
            int patchId = loadResult.patchId;
            NavScope scope;
            NavContext navContext = new NavContext(screenContext.navigator, scope = screenContext.scope);
            composer.startReplaceGroup(-57045674);
            // The view model lookup sits in its own replace group with key -57045674, the same key
            // the manage branch of ScreenEntry uses.
            ScreenState rememberAppViewModel = LayoutHost.rememberAppViewModel(scope, composer);
            composer.endReplaceGroup(false);
            PatchLayouts.showPatch(navContext, rememberAppViewModel, patchId, loadResult.patchData, composer, 4160);
        }
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            // When endRestartGroup returns a scope, its block is set to a lambda holding the
            // flags, the number 21, this screen and screenContext.
            updateScope.block = new ComposableContentLambda(i, 21, this, screenContext);
        }
    }

    @Override
    public final List getArgumentsSpec() {
        // id uses NavTypes.INT and keeps the builder's default nullable and optional flags.
        NavArgumentBuilder idBuilder = new NavArgumentBuilder();
        idBuilder.type = NavTypes.INT;
        NavType idType = idBuilder.type;
        NavType fallback = NavType.FALLBACK;
        NavType obj = idType == null ? fallback : idType;
        boolean idNullable = idBuilder.nullable;
        boolean idOptional = idBuilder.optional;
        NavArgument idArgument = new NavArgument(obj, idNullable, idOptional);
        NamedArgument idNamed = new NamedArgument("id", idArgument);
        NavArgumentBuilder navArgumentBuilder = new NavArgumentBuilder();
        // data is a Uri argument marked nullable and optional, matching the null handling in
        // createRoute and parseArguments.
        navArgumentBuilder.type = UriTypes.URI;
        navArgumentBuilder.nullable = true;
        navArgumentBuilder.optional = true;
        NavType dataType = navArgumentBuilder.type;
        NavType nullable = dataType != null ? dataType : fallback;
        NamedArgument[] arguments = new NamedArgument[2];
        arguments[0] = idNamed;
        boolean dataNullable = navArgumentBuilder.nullable;
        boolean dataOptional = navArgumentBuilder.optional;
        NavArgument dataArgument = new NavArgument(nullable, dataNullable, dataOptional);
        arguments[1] = new NamedArgument("data", dataArgument);
        return Collections.listOf(arguments);
    }
}
