/*
 * One-argument function bound to a single MutableValue, with kind choosing how the argument
 * reaches it. Depending on kind it stores a list, string or copied Configuration, sets a focus
 * flag, or calls a function held in the state.
 */
package app.compose;

import android.content.res.Configuration;
import android.util.Log;

import java.util.List;

public final class SearchStateAction extends app.lambda.LambdaBase implements app.function.ContentFunction {
    public final int kind;
    public final app.runtime.MutableValue state;

    public SearchStateAction(app.runtime.MutableValue mutableValue, int i) {
        super(1);
        this.kind = i;
        this.state = mutableValue;
    }

    @Override // ContentFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                app.runtime.MutableValue listState = this.state;
                listState.setValue(list);
                return app.core.UnitValue.INSTANCE;
            case 1:
                long position = ((app.geometry.PackedPoint) obj).value;
                app.function.ContentFunction contentFunction = (app.function.ContentFunction) this.state.getValue();
                // The position is rewrapped in a new PackedPoint before the stored function is
                // called.
                contentFunction.invoke(new app.geometry.PackedPoint(position));
                return app.core.UnitValue.INSTANCE;
            case 2:
                Configuration configuration = (Configuration) obj;
                app.runtime.MutableValue configurationState = this.state;
                // The copy constructor's copy is stored, so later changes to the passed object do
                // not alter the stored value.
                Configuration configurationCopy = new Configuration(configuration);
                configurationState.setValue(configurationCopy);
                return app.core.UnitValue.INSTANCE;
            case 3:
                app.focus.FocusInfo focusInfo = (app.focus.FocusInfo) obj;
                // Only focus sets true. Losing focus leaves the value unchanged, and every change
                // is logged either way.
                if (focusInfo.isFocused()) {
                    this.state.setValue(Boolean.TRUE);
                }
                Log.d("SearchBar", "onFocusChanged: " + focusInfo);
                return app.core.UnitValue.INSTANCE;
            case 4:
                // Kinds 4 through 7 each store the string as passed; they differ only in which
                // instance uses them.
                String str = (String) obj;
                app.runtime.MutableValue textState = this.state;
                textState.setValue(str);
                return app.core.UnitValue.INSTANCE;
            case 5:
                String str2 = (String) obj;
                app.runtime.MutableValue textState2 = this.state;
                textState2.setValue(str2);
                return app.core.UnitValue.INSTANCE;
            case 6:
                String str3 = (String) obj;
                app.runtime.MutableValue textState3 = this.state;
                textState3.setValue(str3);
                return app.core.UnitValue.INSTANCE;
            case 7:
                String str4 = (String) obj;
                app.runtime.MutableValue textState4 = this.state;
                textState4.setValue(str4);
                return app.core.UnitValue.INSTANCE;
            default:
                // Any Number is converted to float, so an Integer 3 becomes 3.0f. The stored
                // function's result is cast to Float, which throws ClassCastException if the
                // function returns another type.
                float floatValue = ((Number) obj).floatValue();
                app.function.ContentFunction contentFunction2 = (app.function.ContentFunction) this.state.getValue();
                return (Float) contentFunction2.invoke(Float.valueOf(floatValue));
        }
    }
}
