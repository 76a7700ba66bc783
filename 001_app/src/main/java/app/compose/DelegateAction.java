/*
 * Adapts SearchCallbacks to a no-argument function: kind 0 calls onStart, any other kind calls
 * onReset, and both return the unit value.
 */
package app.compose;

public final class DelegateAction extends app.lambda.LambdaBase implements app.function.ValueFunction {
    public final int kind;
    public final SearchCallbacks callbacks;

    public DelegateAction(SearchCallbacks searchCallbacks, int i) {
        super(0);
        this.kind = i;
        this.callbacks = searchCallbacks;
    }

    @Override // ValueFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callbacks.onStart();
                return app.core.UnitValue.INSTANCE;
            default:
                this.callbacks.onReset();
                return app.core.UnitValue.INSTANCE;
        }
    }
}
