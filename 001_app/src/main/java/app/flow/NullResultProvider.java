/*
 * Value function whose value() always returns null; INSTANCE, created with 0, is the shared copy
 * that DefaultsHolder gives to DefaultProvider.
 */
package app.flow;

import app.functions.types.ValueFunction;

import app.functions.LambdaBase;

public final class NullResultProvider extends LambdaBase implements ValueFunction {
    public static final NullResultProvider INSTANCE = new NullResultProvider(0);

    public NullResultProvider(int i) {
        super(i);
    }

    @Override
    public final Object value() {
        return null;
    }
}
