/*
 * Measures and places a cell from children tagged, by the layout id read through a_2.a, as 'icon',
 * 'indicatorRipple', an optional 'indicator' and, when label content exists, 'label'. The fraction
 * from fractionProvider, read on every pass, scales the indicator's width and, with a label, the
 * icon's vertical offset. Without a label the parts are centered in the full width and a minimum
 * height; with one, icon and label are stacked and centered vertically. A missing icon or ripple
 * child, or a missing label child when label content exists, throws NoSuchElementException.
 */
package app.ui;

import java.util.List;
import java.util.NoSuchElementException;

import destinations.util.EmptyMap;
import functions.ValueFunction;
import lambda.ComposableLambdaHolder;
import lang.Equality;
import measure.Measurable;
import measure.MeasurePolicy;
import measure.MeasureResult;
import measure.MeasureScope;
import measure.Placeable;
import numbers.MathUtils;
import sizing.ConstraintsFactory;
import geometry.ConstraintUtils;
import unit.Constraints;

public final class IconLabelMeasurePolicy implements MeasurePolicy {
    public final ValueFunction fractionProvider;
    /**
     * Only its null-ness is read here: non-null selects the stacked layout and requires a 'label'
     * child.
     */
    public final ComposableLambdaHolder labelContent;
    /**
     * With a label, true keeps iconOffset at 0 for any fraction; false moves the icon toward
     * vertical center as the fraction falls below 1.
     */
    public final boolean centerIndicator;

    public IconLabelMeasurePolicy(ValueFunction valueFunction, ComposableLambdaHolder composableLambda, boolean z) {
        this.fractionProvider = valueFunction;
        this.labelContent = composableLambda;
        this.centerIndicator = z;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        float fraction = ((Number) this.fractionProvider.get()).floatValue();
        // Derived from the incoming constraints by copyConstraints; the icon and the label are
        // measured with it.
        long looseConstraints = Constraints.copyConstraints(constraints, 0, 0, 0, 0, 10);
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            Measurable iconMeasurable = (Measurable) measurables.get(i);
            // The first 'icon' child drives everything; the rest of the method runs inside this
            // match and returns from it.
            if (Equality.areEqual(androidx.compose.ui.layout.a_2.a(iconMeasurable), "icon")) {
                Placeable icon = iconMeasurable.measure(looseConstraints);
                int iconWidth = icon.width;
                float iconPadding = LabelSizes.iconPadding;
                float two = 2;
                // Example: iconPadding * 2 rounding to 24 px and a 24 px icon give 48; a fraction
                // of 0.5 then makes animatedIndicatorWidth 24.
                int indicatorWidth = scope.roundToPx(iconPadding * two) + iconWidth;
                int animatedIndicatorWidth = MathUtils.roundToInt(indicatorWidth * fraction);
                int iconHeight = icon.height;
                int indicatorHeight = scope.roundToPx(LabelSizes.verticalPadding * two) + iconHeight;
                int rippleCount = measurables.size();
                for (int j = 0; j < rippleCount; j++) {
                    Measurable rippleMeasurable = (Measurable) measurables.get(j);
                    if (Equality.areEqual(androidx.compose.ui.layout.a_2.a(rippleMeasurable), "indicatorRipple")) {
                        // The ripple always gets the full fixed size, while the indicator below
                        // gets the fraction-scaled width.
                        Placeable ripple = rippleMeasurable.measure(ConstraintsFactory.fixed(indicatorWidth, indicatorHeight));
                        int indicatorCount = measurables.size();
                        int k = 0;
                        Object found;
                        // Linear search for 'indicator'; when none exists, found stays null and
                        // the indicator is left out instead of throwing.
                        while (true) {
                            if (k >= indicatorCount) {
                                found = null;
                                break;
                            }
                            found = measurables.get(k);
                            if (Equality.areEqual(androidx.compose.ui.layout.a_2.a((Measurable) found), "indicator")) {
                                break;
                            }
                            k++;
                        }
                        Measurable indicatorMeasurable = (Measurable) found;
                        Placeable indicator;
                        if (indicatorMeasurable != null) {
                            indicator = indicatorMeasurable.measure(ConstraintsFactory.fixed(animatedIndicatorWidth, indicatorHeight));
                        } else {
                            indicator = null;
                        }
                        ComposableLambdaHolder label = this.labelContent;
                        Placeable labelPlaceable;
                        if (label != null) {
                            int labelCount = measurables.size();
                            int m = 0;
                            while (true) {
                                if (m >= labelCount) {
                                    // Label content without a 'label' child fails here.
                                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                }
                                Measurable labelMeasurable = (Measurable) measurables.get(m);
                                if (Equality.areEqual(androidx.compose.ui.layout.a_2.a(labelMeasurable), "label")) {
                                    labelPlaceable = labelMeasurable.measure(looseConstraints);
                                    break;
                                }
                                m++;
                            }
                        } else {
                            labelPlaceable = null;
                        }
                        EmptyMap emptyMap = EmptyMap.INSTANCE;
                        if (label == null) {
                            // icon only: center everything in the full width and the bar height
                            int width = Constraints.maxWidth(constraints);
                            // Height is LabelSizes.minHeight in pixels, clamped into the incoming
                            // constraints.
                            int height = ConstraintUtils.constrainHeight(constraints, scope.roundToPx(LabelSizes.minHeight));
                            // Integer halving rounds down: a width of 101 and a 24 px icon put the
                            // icon at x 38.
                            int iconX = (width - icon.width) / 2;
                            int iconY = (height - icon.height) / 2;
                            int rippleX = (width - ripple.width) / 2;
                            int rippleY = (height - ripple.height) / 2;
                            return scope.layout(width, height, emptyMap,
                                    new IconOnlyPlacement(indicator, icon, iconX, iconY, ripple, rippleX, rippleY, width, height));
                        }
                        float iconHeightPx = icon.height;
                        float verticalPadding = LabelSizes.verticalPadding;
                        float paddedIconHeight = scope.toPx(verticalPadding) + iconHeightPx;
                        float labelSpacing = LabelSizes.labelSpacing;
                        // Example: icon 24, verticalPadding 4, labelSpacing 4 and label 16, all in
                        // px, give contentHeight 48.
                        float contentHeight = scope.toPx(labelSpacing) + paddedIconHeight + labelPlaceable.height;
                        // Continuing: a max height of 80 gives topPadding 16; a max below 56 would
                        // drop under verticalPadding and is raised to 4, so totalHeight may then
                        // exceed the max.
                        float topPadding = (Constraints.maxHeight(constraints) - contentHeight) / two;
                        float minTopPadding = scope.toPx(verticalPadding);
                        if (topPadding < minTopPadding) {
                            topPadding = minTopPadding;
                        }
                        // With topPadding 16 this is 16 * 2 + 48 = 80.
                        float totalHeight = topPadding * two + contentHeight;
                        boolean center = this.centerIndicator;
                        // shift of the icon that grows as the fraction drops
                        float iconOffset = (1 - fraction) * ((center ? topPadding : (totalHeight - icon.height) / two) - topPadding);
                        // labelY works out to topPadding + icon + verticalPadding + labelSpacing,
                        // 16 + 24 + 4 + 4 = 48 in the example; the label position computed here
                        // does not include iconOffset.
                        float belowIcon = icon.height + topPadding;
                        float belowPadding = scope.toPx(verticalPadding) + belowIcon;
                        float labelY = scope.toPx(labelSpacing) + belowPadding;
                        int width = Constraints.maxWidth(constraints);
                        int labelX = (width - labelPlaceable.width) / 2;
                        int iconX = (width - icon.width) / 2;
                        int rippleX = (width - ripple.width) / 2;
                        // The ripple's top sits verticalPadding above the icon's top, 12 in the
                        // example.
                        float rippleY = topPadding - scope.toPx(verticalPadding);
                        return scope.layout(width, MathUtils.roundToInt(totalHeight), emptyMap,
                                new IconLabelPlacement(indicator, center, fraction, labelPlaceable, labelX, labelY, iconOffset, icon, iconX, topPadding, ripple, rippleX, rippleY, width, scope));
                    }
                }
                // Reached when an icon exists but no child is tagged 'indicatorRipple'.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        // Reached when no child is tagged 'icon', including an empty list.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
