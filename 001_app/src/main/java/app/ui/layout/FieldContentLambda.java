/*
 * A function object that stores a field's modifier, enabled flag, value, label and hint. When
 * invoked with a composer, it calls TextFields.labeledField with those values and returns
 * NoResult.INSTANCE.
 */
package app.ui.layout;

import lang.LambdaBase;

import runtime.Composer;
import runtime.RuntimeHelpers;

import ui.Modifier;

import functions.EffectFunction;

import forms.FieldValue;

import base.NoResult;

public final class FieldContentLambda extends LambdaBase implements EffectFunction {
    public final Modifier modifier;
    public final boolean enabled;
    public final FieldValue value;
    public final String label;
    public final String hint;

    public FieldContentLambda(Modifier modifier, boolean enabled, FieldValue value,
                              String label, String hint, int flags) {
        // Arity 2 matches the composer and flags pair that invoke receives.
        super(2);
        this.modifier = modifier;
        this.enabled = enabled;
        this.value = value;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // The change flags come from updateChangedFlags(1), not from the incoming integer.
        int changedFlags = RuntimeHelpers.updateChangedFlags(1);
        FieldValue fieldValue = this.value;
        String str = label;
        TextFields.labeledField(modifier, enabled, fieldValue, str, hint, composer, changedFlags);
        return NoResult.INSTANCE;
    }
}
