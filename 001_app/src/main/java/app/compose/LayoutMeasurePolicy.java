/*
 * Measures a text field node from a cached text layout. measure reads the last stored layout
 * result and compares its recorded input with the delegate's current text, style, placeholders,
 * density, direction and font resolver, and with the incoming constraints. It then either runs a
 * new paragraph layout or keeps the old paragraphs with the new constraints. A result that differs
 * from the stored one is saved in the shared text state, passed to the content callback and
 * followed by updateTextLayout. Each pass also writes a height in dp to heightState and reports
 * the first and last baselines. The delegate must hold paragraph intrinsics in bufferPool after
 * rebuild, or measurement throws.
 */
package app.compose;

import java.util.List;
import java.util.Map;

public final class LayoutMeasurePolicy implements layout.MeasurePolicy {

    public final TextFieldState textState;
    public final jvmsupport.LambdaBase content;
    public final input.FieldValue textStyle;
    public final input.OffsetMap fontResolver;
    public final units.ScreenDensity density;
    public final int mode;

    public LayoutMeasurePolicy(
            TextFieldState textState,
            functions.ContentFunction content,
            input.FieldValue textStyle,
            input.OffsetMap fontResolver,
            units.ScreenDensity density,
            int mode) {
        this.textState = textState;
        this.content = (jvmsupport.LambdaBase) content;
        this.textStyle = textStyle;
        this.fontResolver = fontResolver;
        this.density = density;
        this.mode = mode;
    }

    @Override
    public final layout.MeasureOutcome measure(layout.MeasureContext layoutScope, List list, long constraints) {
        text.LayoutResult oldLayoutResult;
        // The old result is read inside a transparent snapshot made from the current one; the
        // nested finally blocks restore the previous snapshot and dispose this one even if the
        // read throws.
        snapshots.SnapshotFrame current = (snapshots.SnapshotFrame) snapshots.Snapshots.currentHolder.get();
        snapshots.SnapshotFrame snapshot = snapshots.Snapshots.createTransparent(current, null, false);
        try {
            snapshots.SnapshotFrame openSnapshot = snapshot.enter();
            try {
                LayoutResultHolder prevState = this.textState.getLayoutResult();
                oldLayoutResult = prevState != null ? prevState.value : null;
            } finally {
                snapshots.SnapshotFrame.restore(openSnapshot);
            }
        } finally {
            snapshot.dispose();
        }

        ApkVerifier layoutHelper = this.textState.delegate;
        units.LayoutDirection layoutDirection = layoutScope.getLayoutDirection();
        // Soft wrap is taken from the delegate's needsRewrite flag and decides whether max width
        // and height take part in the cache check.
        boolean softWrap = layoutHelper.needsRewrite;

        text.LayoutResult layoutResult;
        // Any mismatch forces a new layout. maxLines must be Integer.MAX_VALUE and overflow 1, the
        // same values written into every new input below, so a stored result with other values is
        // always rebuilt. Min width always matters; max width and height only matter with soft
        // wrap, so with soft wrap off a change of max width from 300 to 200 keeps the cached
        // paragraphs.
        if (oldLayoutResult == null
             || oldLayoutResult.paragraphs.intrinsics.isStale()
             || !jvmsupport.Checks.areEqual(oldLayoutResult.input.text, (text.AnnotatedText) layoutHelper.verifier)
             || !oldLayoutResult.input.style.hasSameLayout((text.TextStyleSpec) layoutHelper.resultSet)
             || !jvmsupport.Checks.areEqual(oldLayoutResult.input.placeholders, (List) layoutHelper.apkFile)
             || oldLayoutResult.input.maxLines != Integer.MAX_VALUE
             || oldLayoutResult.input.softWrap != softWrap
             || oldLayoutResult.input.overflow != 1
             || !jvmsupport.Checks.areEqual(oldLayoutResult.input.density, (units.ScreenDensity) layoutHelper.buffer)
             || oldLayoutResult.input.layoutDirection != layoutDirection
             || !jvmsupport.Checks.areEqual(oldLayoutResult.input.fontResolver, (fonts.FontResolver) layoutHelper.certs)
             || units.ConstraintBits.minWidth(constraints) != units.ConstraintBits.minWidth(oldLayoutResult.input.constraints)
             || (softWrap && (
                         units.ConstraintBits.maxWidth(constraints) != units.ConstraintBits.maxWidth(oldLayoutResult.input.constraints)
                      || units.ConstraintBits.maxHeight(constraints) != units.ConstraintBits.maxHeight(oldLayoutResult.input.constraints)))) {
            // Currently cached result is not valid
            layoutHelper.rebuild(layoutDirection);
            // Width starts unbounded and becomes the max constraint only with soft wrap and a
            // bounded width. If min and max differ, the rounded max intrinsic width is clamped
            // between them: with min 0 and max 300, an intrinsic 120.4 gives 120 and 500 gives
            // 300; without soft wrap the result is only raised to at least min.
            int minWidth = units.ConstraintBits.minWidth(constraints);
            int maxWidth = Integer.MAX_VALUE;
            if (softWrap && units.ConstraintBits.hasBoundedWidth(constraints)) {
                maxWidth = units.ConstraintBits.maxWidth(constraints);
            }
            if (minWidth != maxWidth) {
                runtime.ParagraphMeasure intrinsics = (runtime.ParagraphMeasure) layoutHelper.bufferPool;
                if (intrinsics == null) {
                    throw new IllegalStateException(
                            "layoutIntrinsics must be called first");
                }
                maxWidth =
                        ranges.Ranges.clampInt(
                                TextFieldHelpers.roundToInt(intrinsics.getMaxWidth()),
                                minWidth,
                                maxWidth);
            }

            runtime.ParagraphMeasure intrinsics = (runtime.ParagraphMeasure) layoutHelper.bufferPool;
            if (intrinsics == null) {
                throw new IllegalStateException(
                        "layoutIntrinsics must be called first");
            }
            // The paragraphs are laid out with the chosen width and the incoming max height.
            long constraints2 =
                    packing.Packing.constraints(
                            maxWidth,
                            units.ConstraintBits.maxHeight(constraints),
                            5);
            text.ParagraphLayout paragraphs = new text.ParagraphLayout(intrinsics, constraints2, Integer.MAX_VALUE, false);
            // The rounded paragraph width and height are packed and then constrained into the
            // incoming constraints, so the node size can differ from the paragraph size.
            long layoutSize =
                    packing.Packing.constrain(
                            constraints,
                            contract.ResultContract.packSize(
                                    TextFieldHelpers.roundToInt(paragraphs.width),
                                    TextFieldHelpers.roundToInt(paragraphs.height)));

            // The input records the delegate values checked above, so the next pass can compare
            // against them.
            layoutResult =
                    new text.LayoutResult(
                            new text.LayoutInput(
                                    (text.AnnotatedText) layoutHelper.verifier,
                                    (text.TextStyleSpec) layoutHelper.resultSet,
                                    (List) layoutHelper.apkFile,
                                    Integer.MAX_VALUE,
                                    layoutHelper.needsRewrite,
                                    1,
                                    (units.ScreenDensity) layoutHelper.buffer,
                                    layoutDirection,
                                    (fonts.FontResolver)
                                            layoutHelper.certs,
                                    constraints),
                            paragraphs,
                            layoutSize);
        } else {
            // Currently cached result was fine, hence reuse.
            text.LayoutInput oldInput = oldLayoutResult.input;
            text.ParagraphLayout oldParagraphs = oldLayoutResult.paragraphs;
            // Reuse keeps the old paragraphs and recorded inputs but takes the current style,
            // which only had to match in layout, and records the new constraints; the size is
            // constrained again.
            layoutResult =
                    new text.LayoutResult(
                            new text.LayoutInput(
                                    oldInput.text,
                                    (text.TextStyleSpec) layoutHelper.resultSet,
                                    oldInput.placeholders,
                                    oldInput.maxLines,
                                    oldInput.softWrap,
                                    oldInput.overflow,
                                    oldInput.density,
                                    oldInput.layoutDirection,
                                    oldInput.fontResolver,
                                    constraints),
                            oldParagraphs,
                            packing.Packing.constrain(
                                    constraints,
                                    contract.ResultContract.packSize(
                                            TextFieldHelpers.roundToInt(
                                                    oldParagraphs.width),
                                            TextFieldHelpers.roundToInt(
                                                    oldParagraphs.height))));
        }

        long size = layoutResult.size;
        // Width sits in the high 32 bits and height in the low 32; a packed 0x0000012C000000C8
        // gives 300 by 200.
        int intWidth = (int) (size >> 32);
        int intHeight = (int) (size & 4294967295L);

        // Side effects run only for a result unequal to the old one: store it, clear layoutStale,
        // hand it to the content callback, then update the text layout.
        if (!jvmsupport.Checks.areEqual(oldLayoutResult, layoutResult)) {
            LayoutResultHolder layoutCache = new LayoutResultHolder(layoutResult);
            this.textState.layoutResultState.setValue(layoutCache);
            this.textState.layoutStale = false;
            ((functions.ContentFunction) this.content).invoke(layoutResult);
            TextFieldHelpers.updateTextLayout(this.textState, this.textStyle, this.fontResolver);
        }

        int calculatedHeight = 0;
        if (this.mode == 1) {
            calculatedHeight = TextFieldHelpers.roundToInt(layoutResult.getLineBottom(0));
        }

        // The height is written to heightState on every pass, even when the layout was reused.
        float calculatedHeightDp =
                this.density.toDp(calculatedHeight);
        units.DpValue prevDp = new units.DpValue(calculatedHeightDp);
        this.textState.heightState.setValue(prevDp);
        // First and last baselines are reported as alignment lines together with the node size.
        Map map =
                collections.Maps.mapOf(
                        new basics.KeyValue[] {
                                new basics.KeyValue(layout.BaselineLines.FIRST, boxing.Boxing.toInteger(layoutResult.firstBaseline)),
                                new basics.KeyValue(layout.BaselineLines.LAST, boxing.Boxing.toInteger(layoutResult.lastBaseline))
                        });
        int finalIntWidth = intWidth;
        int finalIntHeight = intHeight;
        return layoutScope.layout(
                finalIntWidth,
                finalIntHeight,
                map,
                IndexedLambda.FUNC_1);
    }

    @Override
    public final int minIntrinsicHeight(layout.IntrinsicContext intrinsicMeasureScope, List list, int i) {
        TextFieldState textState = this.textState;
        textState.delegate.rebuild(intrinsicMeasureScope.getLayoutDirection());
        runtime.ParagraphMeasure delegateParagraph =
                (runtime.ParagraphMeasure) textState.delegate.bufferPool;
        if (delegateParagraph == null) {
            throw new IllegalStateException("layoutIntrinsics must be called first");
        }
        return TextFieldHelpers.roundToInt(delegateParagraph.getMaxWidth());
    }

}
