/*
 * No-argument function bound to one MutableValue, with kind choosing the action: read the value,
 * set a Boolean or mode number, delegate to a state helper, or call or wrap a function stored in
 * the value.
 */
package app.compose;

import java.util.List;

public final class StateUpdateLambda extends app.lambda.LambdaBase implements app.function.ValueFunction {
    public final int kind;
    public final app.runtime.MutableValue state;

    public StateUpdateLambda(app.runtime.MutableValue mutableValue, int i) {
        super(0);
        this.kind = i;
        this.state = mutableValue;
    }

    @Override // ValueFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (List) this.state.getValue();
            case 1:
                Boolean bool = (Boolean) this.state.getValue();
                // getClass() throws NullPointerException when the stored Boolean is null, so a
                // missing value fails here rather than at the caller.
                bool.getClass();
                return bool;
            case 2:
                // Kinds 2, 4, 8 and 19 store TRUE, and kinds 5, 6, 7, 14, 15 and 18 store FALSE;
                // they differ only in which instance uses them.
                this.state.setValue(Boolean.TRUE);
                return app.core.UnitValue.INSTANCE;
            case 3:
                // Stores mode 1 when Environment.isEnabled() is true and mode 2 when it is false.
                boolean enabled = app.platform.Environment.isEnabled();
                app.runtime.MutableValue modeState = this.state;
                if (!enabled) {
                    modeState.setValue(2);
                    return app.core.UnitValue.INSTANCE;
                }
                modeState.setValue(1);
                return app.core.UnitValue.INSTANCE;
            case 4:
                Boolean trueValue = Boolean.TRUE;
                this.state.setValue(trueValue);
                return app.core.UnitValue.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return app.core.UnitValue.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return app.core.UnitValue.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return app.core.UnitValue.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return app.core.UnitValue.INSTANCE;
            case 9:
                // Kinds 9 and 10 pass false and true to LayoutHost.updateState. Kind 11 passes
                // false and kinds 12 and 13 pass true to StateToggles.set. Kinds 16 and 17 both
                // call storeFlag with false.
                app.layout.LayoutHost.updateState(this.state, false);
                return app.core.UnitValue.INSTANCE;
            case 10:
                app.layout.LayoutHost.updateState(this.state, true);
                return app.core.UnitValue.INSTANCE;
            case 11:
                StateToggles.set(this.state, false);
                return app.core.UnitValue.INSTANCE;
            case 12:
                StateToggles.set(this.state, true);
                return app.core.UnitValue.INSTANCE;
            case 13:
                StateToggles.set(this.state, true);
                return app.core.UnitValue.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return app.core.UnitValue.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return app.core.UnitValue.INSTANCE;
            case 16:
                app.support.CommonUtils.storeFlag(this.state, false);
                return app.core.UnitValue.INSTANCE;
            case 17:
                app.support.CommonUtils.storeFlag(this.state, false);
                return app.core.UnitValue.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return app.core.UnitValue.INSTANCE;
            case 19:
                this.state.setValue(Boolean.TRUE);
                return app.core.UnitValue.INSTANCE;
            case 20:
                app.function.ValueFunction valueFunction = (app.function.ValueFunction) this.state.getValue();
                // The stored function's return value is discarded, and the unit value is returned
                // instead.
                valueFunction.invoke();
                return app.core.UnitValue.INSTANCE;
            case 21:
                // A new DeltaHandler wraps the stored function on each call.
                return new app.scrolling.DeltaHandler((app.function.ContentFunction) this.state.getValue());
            default:
                // The default kind returns the stored function's result cast to ScrollTarget,
                // throwing ClassCastException for any other type.
                return (app.scrolling.ScrollTarget) ((app.function.ValueFunction) this.state.getValue()).invoke();
        }
    }
}
