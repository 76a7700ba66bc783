/*
 * Marker type joining NavScreen and Route; it adds no members.
 */
package app.nav;

import app.destinations.Route;

public interface NavRoute extends NavScreen, Route {
}
