/*
 * Captures every argument of a TextLayoutContent.render call so the render can run again with a
 * new composer. invoke receives the composer and a changed-flags argument and passes the captured
 * values through unchanged.
 */
package app.compose;

public final class LayoutUpdateLambda extends app.lambda.LambdaBase implements app.function.EffectFunction {
    /**
     * config holds the StyledText that is the first render argument.
     */
    public final app.text.StyledText config;
    public final app.view.ViewState state;
    /**
     * Despite its name, this field holds the TextStyleSpec passed as the third render argument.
     */
    public final app.text.TextStyleSpec callbacks;
    public final app.ui.LayoutHolder holder;
    public final int minHeight;
    public final boolean enabled;
    public final int maxLines;
    public final int count;
    public final app.layout.LayoutOptions modifier;
    public final int changed;

    public LayoutUpdateLambda(app.text.StyledText styledText, app.view.ViewState viewState, app.text.TextStyleSpec styleSpec, app.ui.LayoutHolder layoutHolder, int minHeight, boolean enabled, int maxLines, int count, app.layout.LayoutOptions layoutOptions, int changed) {
        super(2);
        this.config = styledText;
        this.state = viewState;
        this.callbacks = styleSpec;
        this.holder = layoutHolder;
        this.minHeight = minHeight;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.count = count;
        this.modifier = layoutOptions;
        this.changed = changed;
    }

    @Override // EffectFunction
    public final Object invoke(Object obj, Object changedArg) {
        app.runtime.Composer composer = (app.runtime.Composer) obj;
        ((Number) changedArg).intValue();
        // Flags come from the captured changed value with its lowest bit set, run through
        // ChangedFlags.update. For changed = 6 the input is 7, and for changed = 7 it stays 7.
        int updatedFlags = app.runtime.ChangedFlags.update(changed | 1);
        app.text.StyledText styledText = this.config;
        app.text.TextStyleSpec styleSpec = this.callbacks;
        app.ui.LayoutHolder layoutHolder = this.holder;
        boolean isEnabled = this.enabled;
        TextLayoutContent.render(styledText, this.state, styleSpec, layoutHolder, this.minHeight, isEnabled, this.maxLines, this.count, this.modifier, composer, updatedFlags);
        return app.core.UnitValue.INSTANCE;
    }
}
