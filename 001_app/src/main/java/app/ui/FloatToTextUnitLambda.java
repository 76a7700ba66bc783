/*
 * Function that casts its argument to DensityScope, rounds sizeDp with MathUtils.roundToInt and
 * packs that value with 0 into an IntOffsetValue.
 */
package app.ui;

import app.functions.ContentFunction;
import app.jvm.LambdaBase;
import app.math.MathUtils;
import app.units.DensityScope;
import app.units.IntOffsetValue;

public final class FloatToTextUnitLambda extends LambdaBase implements ContentFunction {
    public final float sizeDp;

    public FloatToTextUnitLambda(float size) {
        super(1);
        this.sizeDp = size;
    }

    @Override
    public Object invoke(Object p1) {
        DensityScope density = (DensityScope) p1;
        return new IntOffsetValue(MathUtils.packInts(MathUtils.roundToInt(this.sizeDp), 0));
    }
}
