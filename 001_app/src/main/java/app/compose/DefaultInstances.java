/*
 * Builds one shared ActionHolder of kind 0, wrapping a DefaultAction, when the class initializes.
 */
package app.compose;

public abstract class DefaultInstances {
    public static final ActionHolder DEFAULT_HANDLER;

    static {
        int defaultValue = DefaultConfig.VALUE;
        DefaultAction action = new DefaultAction(0);
        DEFAULT_HANDLER = new ActionHolder(0, action);
    }
}
