/*
 * Marker subtype of Route that adds no members of its own.
 */
package app.nav;

import app.destinations.Route;

public interface NavScreen extends Route {
}
