/*
 * Composable content that takes a composer and a changed-flags integer and emits one layout node.
 * The node's measure policy is a LayoutMeasurePolicy built from the captured text state, content
 * callback, style, offset map, density and maxLines. After the node, it shows selection handles
 * and, in cursor mode, the cursor handle. When the flags allow it and the composer is skipping,
 * the whole body is skipped. The text state is shared with the measure policy, which stores the
 * layout result in it.
 */
package app.compose;

public final class ComposableContent extends jvmsupport.LambdaBase implements functions.EffectFunction {
    public final app.compose2.SelectionState tabState;
    public final TextFieldState textLayoutState;
    public final boolean enabled;
    public final boolean readOnly;
    public final jvmsupport.LambdaBase content;
    public final input.FieldValue style;
    public final input.OffsetMap fontResolver;
    public final units.ScreenDensity density;
    public final int maxLines;

    public ComposableContent(
            app.compose2.SelectionState tabState,
            TextFieldState textLayoutState,
            boolean enabled,
            boolean readOnly,
            functions.ContentFunction content,
            input.FieldValue style,
            input.OffsetMap fontResolver,
            units.ScreenDensity density,
            int maxLines) {
        // Arity 2 matches invoke(composer, key).
        super(2);
        this.tabState = tabState;
        this.textLayoutState = textLayoutState;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.content = (jvmsupport.LambdaBase) content;
        this.style = style;
        this.fontResolver = fontResolver;
        this.density = density;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object key) {
        runtime.ComposeWriter composerInterface = (runtime.ComposeWriter) composer;
        int changedFlags = ((Number) key).intValue();
        // Masking with 0xB keeps bits 0, 1 and 3; a result of exactly 2 together with a skipping
        // composer means the previous output is reused and nothing below runs.
        if ((changedFlags & 0xB) == 2 && composerInterface.getSkipping()) {
            composerInterface.skipToGroupEnd();
        } else {
            input.FieldValue textStyle = this.style;
            input.OffsetMap fontFamilyResolver = this.fontResolver;
            TextFieldState textLayoutState = this.textLayoutState;
            jvmsupport.LambdaBase contentUnconfined = this.content;
            units.ScreenDensity density = this.density;
            int maxLines = this.maxLines;

            // A new measure policy is built on every run and written to the node through
            // SET_MEASURE_POLICY below.
            LayoutMeasurePolicy measurePolicy =
                    new LayoutMeasurePolicy(
                            textLayoutState,
                            (functions.ContentFunction)
                                    contentUnconfined,
                            textStyle,
                            fontFamilyResolver,
                            density,
                            maxLines);

            // The group opened here and the node opened by startNode are closed by the endGroup
            // calls after invokeContent, so removing either side unbalances the composer.
            composerInterface.startGroup(-1323940314);
            modifiers.EmptyModifier modifier = modifiers.EmptyModifier.INSTANCE;
            int current =
                    composerInterface.compoundKeyHash;
            runtime.Composition prevComp = composerInterface.currentLocals();
            nodes.NodeCompanion.INSTANCE.getClass();
            nodes.NodeFactory compositionLocalMap = nodes.NodeConstants.CONSTRUCTOR;
            lambdas.ComposableLambdaHolder composeBlockHolder =
                    layout.ComposeUiNodeHelper.materializerOf(
                            modifier);
            composerInterface.startNode();
            // On first composition a node is created from the constructor factory; on
            // recomposition the existing node is reused and only the setters below apply.
            if (composerInterface.inserting) {
                composerInterface.createNode(compositionLocalMap);
            } else {
                composerInterface.useNode();
            }
            runtime.NodeUpdater.set(nodes.NodeConstants.SET_MEASURE_POLICY, composerInterface, measurePolicy);
            runtime.NodeUpdater.set(nodes.NodeConstants.SET_LOCALS, composerInterface, prevComp);
            nodes.LayoutNodeKeys emitter = nodes.NodeConstants.SET_KEY_HASH;
            // The key hash is written only when inserting or when the remembered value differs
            // from the current compound key hash.
            if (composerInterface.inserting
                    || !jvmsupport.Checks.areEqual(composerInterface.rememberedValue(), current)) {
                ComposeHelpers.updateCompositeKey(current, composerInterface, current, emitter);
            }
            compat.ComposeCalls.invokeContent(0, composeBlockHolder, new runtime.ComposeContent(composerInterface), composerInterface, 2058660585);
            composerInterface.endGroup(false);
            composerInterface.endGroup(true);
            composerInterface.endGroup(false);
            // Handles count as focused only if a handle is showing, the layout coordinates exist
            // and are attached, and the field is enabled.
            boolean focused =
                    textLayoutState.getHandleState()
                                    != HandleState.None
                            && textLayoutState.getCoordinates() != null
                            && textLayoutState.getCoordinates().isAttached()
                            && this.enabled;
            TextFieldHelpers.showSelectionHandles(this.tabState, focused, composerInterface, 8);
            // The cursor handle is shown only in Cursor state on an editable, enabled field.
            if (textLayoutState.getHandleState() == HandleState.Cursor
                    && !this.readOnly
                    && this.enabled) {
                TextFieldHelpers.showCursorHandle(this.tabState, composerInterface, 8);
            }
        }
        return basics.UnitValue.INSTANCE;
    }
}
