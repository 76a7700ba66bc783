/*
 * Adapts SearchCallbacks to a one-argument function whose behavior is fixed by kind. Kind 0 passes
 * a packed position to onAdvance. Any other kind passes a pointer change's position delta to
 * onSeek and then consumes the change. Both return the unit value.
 */
package app.compose;

public final class CacheCallbackLambda extends app.lambda.LambdaBase implements app.function.ContentFunction {
    public final int kind;
    public final SearchCallbacks callbacks;

    public CacheCallbackLambda(SearchCallbacks searchCallbacks, int i) {
        super(1);
        this.kind = i;
        this.callbacks = searchCallbacks;
    }

    @Override // ContentFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                long position = ((app.geometry.PackedPoint) obj).value;
                this.callbacks.onAdvance(position);
                return app.core.UnitValue.INSTANCE;
            default:
                app.pointer.PointerChange change = (app.pointer.PointerChange) obj;
                long delta = app.pointer.PointerChanges.positionDelta(change, false);
                this.callbacks.onSeek(delta);
                change.consume();
                return app.core.UnitValue.INSTANCE;
        }
    }
}
