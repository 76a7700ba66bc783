/*
 * One-argument function over an EditorController. Kind 0 ignores its argument and returns a
 * CleanupTask of kind 0, whose run() releases the controller. Any other kind calls refresh()
 * whatever the point's value and returns the unit value.
 */
package app.compose;

public final class ResultMapper extends app.lambda.LambdaBase implements app.function.ContentFunction {
    public final int kind;
    public final app.compose2.EditorController callbacks;

    public ResultMapper(app.compose2.EditorController controller, int i) {
        super(1);
        this.kind = i;
        this.callbacks = controller;
    }

    @Override // ContentFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                app.compose2.EditorController controller = this.callbacks;
                return new CleanupTask(0, controller);
            default:
                long position = ((app.geometry.PackedPoint) obj).value;
                this.callbacks.refresh();
                return app.core.UnitValue.INSTANCE;
        }
    }
}
