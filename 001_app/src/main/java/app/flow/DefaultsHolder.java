/*
 * Holds one shared DefaultProvider built around the NullResultProvider singleton.
 */
package app.flow;

import app.modifier.DefaultProvider;

public abstract class DefaultsHolder {
    public static final DefaultProvider defaults = new DefaultProvider(NullResultProvider.INSTANCE);
}
