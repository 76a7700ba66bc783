/*
 * Wraps a ValueSource as a no-argument function returning source.current(). Every kind branch does
 * the same, so kind only tells instances apart and never changes the result.
 */
package app.compose;

public final class DelegateProvider extends app.lambda.LambdaBase implements app.function.ValueFunction {
    public final int kind;
    public final app.source.ValueSource source;

    public DelegateProvider(app.source.ValueSource valueSource, int i) {
        super(0);
        this.kind = i;
        this.source = valueSource;
    }

    @Override // ValueFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.source.current();
            case 1:
                return this.source.current();
            case 2:
                return this.source.current();
            case 3:
                return this.source.current();
            default:
                return this.source.current();
        }
    }
}
