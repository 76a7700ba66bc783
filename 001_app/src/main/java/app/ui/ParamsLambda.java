/*
 * Stores every argument of one Buttons.Button call and, when invoked with a composer, repeats that
 * call with them.
 */
package app.ui;

import base.Unit;
import functions.EffectFunction;
import graphics.Shape;
import lang.LambdaBase;
import runtime.Composer;
import runtime.ComposerUtils;
import ui.Modifier;

public final class ParamsLambda extends LambdaBase implements EffectFunction {
    public final ButtonStyle source;
    public final Modifier modifier;
    public final Shape shape;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final long shadowColor;
    public final long iconColor;
    /**
     * Change flags for the stored call; invoke sets bit 1 before passing them to
     * ComposerUtils.updateChangedFlags.
     */
    public final int flags;

    public ParamsLambda(ButtonStyle iconSource, Modifier modifier, Shape shape, long containerColor, long contentColor, long borderColor, long shadowColor, long iconColor, int flags) {
        super(2);
        this.source = iconSource;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.iconColor = iconColor;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        ((Number) changed).intValue();
        // Example: stored flags 6 become 7, then pass through updateChangedFlags.
        int updatedFlags = ComposerUtils.updateChangedFlags(this.flags | 1);
        long contentColor = this.contentColor;
        long borderColor = this.borderColor;
        // The stored values go to Button in constructor order, with the current composer second to
        // last.
        Buttons.Button(this.source, this.modifier, this.shape, this.containerColor,
                contentColor, borderColor, this.shadowColor, this.iconColor,
                currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
