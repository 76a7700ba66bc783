/*
 * Groups a route, its navigation scope and its navigator with a remembered state holder.
 */
package app.screen;

import app.compose.StateComputation;

import app.composition.Composition;

import app.destinations.Route;

import app.navigation.NavScope;
import app.navigation.Navigator;

public final class ScreenContext {
    public final Navigator navigator;
    public final NavScope scope;
    /**
     * This initializer runs before the constructor body, so StateComputation receives this while
     * route, scope and navigator are still null.
     */
    public final Object stateHolder = Composition.remember(new StateComputation(29, this));
    public final Route route;

    public ScreenContext(Route screen, NavScope base, Navigator nav) {
        this.route = screen;
        this.scope = base;
        this.navigator = nav;
    }
}
