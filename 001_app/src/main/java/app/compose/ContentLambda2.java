/*
 * Re-runs one of several composable functions when a recompose block is invoked. The kind field
 * picks the function, and arg1 and arg2 are cast to its two parameters, with the composer taken
 * from the first argument. The second argument is read as a Number and its value discarded. Most
 * kinds pass updateChangedFlags(flags | 1) as the changed flags, and every call returns Unit.
 */
package app.compose;

import app.ui.Text;

import java.util.Arrays;
import java.util.List;

public final class ContentLambda2 extends jvm.LambdaBase implements functions.EffectFunction {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    /**
     * Changed flags of the original call, reused when the block runs again.
     */
    public final int flags;

    public ContentLambda2(int flags, int kind, Object arg1, Object arg2) {
        super(2);
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flags = flags;
    }

    @Override // functions.EffectFunction
    public final Object invoke(Object p1, Object p2) {
        runtime.ComposeContext composer = (runtime.ComposeContext) p1;
        ((Number) p2).intValue();
        switch (this.kind) {
            case 0:
            // Re-runs ItemRenderer.renderItems with the stored text and ranges, matching the block
            // that ItemRenderer registers.
            int modifiedFlags = runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1);
            List c = (List) this.arg2;
            ItemRenderer.renderItems((text.StyledText) this.arg1, c, composer, modifiedFlags);
            break;

            case 1:
                int modifiedFlags5 = runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1);
                Text.provideStyle((text.TextAppearance) this.arg1, (composables.ComposableLambdaHolder) this.arg2, composer, modifiedFlags5);
                break;

            case 2:
                    runtime.ProvidedLocal[] provided = (runtime.ProvidedLocal[]) this.arg1;
                    // The ProvidedLocal array is copied before each re-run, so the callee receives
                    // its own array rather than the one in arg1.
                    runtime.ProvidedLocal[] copy = Arrays.copyOf(provided, provided.length);
                    runtime.RuntimeHelpers.provideLocals(copy, (functions.EffectFunction) this.arg2, composer, runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1));
                break;

            case 6:
                // Here bit 1 is set after updateChangedFlags, whereas most kinds set it before.
                int modifiedFlags3 = runtime.RuntimeHelpers.updateChangedFlags(this.flags) | 1;
                ((composables.ComposableLambdaHolder) this.arg1).call(this.arg2, composer, modifiedFlags3);
               break;

            case 4:
                int modifiedFlags4 = runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1);
                elements.ElementRenderer.render((modifier.UiModifier) this.arg1, (functions.ContentFunction) this.arg2, composer, modifiedFlags4);
                break;

            case 5:
                int modifiedFlags2 = runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1);
                containers.ModifierContainer.render((modifier.UiModifier) this.arg1, (composables.ComposableLambdaHolder) this.arg2, composer, modifiedFlags2);
                break;

            case 7:
                // Kinds 7 and 8 pass flags | 1 without calling updateChangedFlags.
                int modifiedFlags7 = this.flags | 1;
                containers.ScopedContainer.render((scopes.ContentScope) this.arg1, (composables.ComposableLambdaHolder) this.arg2, composer, modifiedFlags7);
                break;

            case 8:
                int modifiedFlags6 = this.flags | 1;
                common.UiUtils.renderController((app.ui2.ScreenState) this.arg1, (controllers.Controller) this.arg2, composer, modifiedFlags6);
                break;

            case 9:
                int modifiedFlags8 = runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1);
                hosts.HostComposables.hostView((modifier.UiModifier) this.arg1, (view.ViewSource) this.arg2, composer, modifiedFlags8);
                break;

            case 3:
                runtime.RuntimeHelpers.provideLocal((runtime.ProvidedLocal) this.arg1, (functions.EffectFunction) this.arg2, composer, runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1));
                break;

            default:
                // Every kind outside 0 to 9 lands here.
                hosts.HostComposables.hostAction((modifier.UiModifier) this.arg1, (functions.NoArgFunction) this.arg2, composer, runtime.RuntimeHelpers.updateChangedFlags(this.flags | 1));
                break;
        }

        return core.UnitValue.INSTANCE;
    }
}
