/*
 * Implements several three-argument bodies in one class, with invoke branching on the kind fixed
 * at construction; ModeA to ModeE carry kinds 0 to 4. Kinds 0 and 1 emit nothing and only decide
 * whether to skip, and kind 2 forwards a ButtonStyle to Buttons.Button. Kind 3 is a measure block
 * taking a scope, a measurable and constraints, and kind 4 returns an animation spec for a focus
 * Transition. Any other kind emits a Row node holding a spacer and Lambdas.trailingContent, and in
 * the composable branches the third argument is the composer's change bitmask.
 */
package app.ui;

import androidx.compose.ui.semantics.ClearAndSetSemanticsElement;

import animation.Easing;
import animation.Easings;
import animation.Specs;
import animation.Transition;
import animation.TweenSpec;
import base.Unit;
import content.Lambdas;
import destinations.util.EmptyMap;
import destinations.util.Spacers;
import functions.TripleFunction;
import geometry.ConstraintUtils;
import lambda.ComposableLambdaHolder;
import lang.Equality;
import lang.LambdaBase;
import layout.Arrangements;
import layout.RowLayout;
import layout.RowScope;
import measure.ComposeUiNodeHelper;
import measure.Measurable;
import measure.MeasurePolicy;
import measure.MeasureScope;
import measure.Placeable;
import node.NodeConstants;
import node.NodeFactory;
import node.NodeFactoryHolder;
import node.NodeSetter;
import runtime.Composer;
import runtime.ComposerUtils;
import runtime.LocalMap;
import runtime.NodeUpdater;
import scope.BoxScope;
import scope.GroupHelpers;
import semantics.IdCounter;
import support.CompositeKeys;
import ui.Alignments;
import ui.EmptyModifier;
import unit.Constraints;

import java.util.concurrent.atomic.AtomicInteger;

public final class ComposeLambda extends LambdaBase implements TripleFunction {
    public static final ComposeLambda ModeA = new ComposeLambda(3, 0);
    public static final ComposeLambda ModeB = new ComposeLambda(3, 1);
    public static final ComposeLambda ModeC = new ComposeLambda(3, 2);
    public static final ComposeLambda ModeD = new ComposeLambda(3, 3);
    public static final ComposeLambda ModeE = new ComposeLambda(3, 4);

    /**
     * Branch selector for invoke; 0 to 4 match the named instances, and any other value runs the
     * default Row branch.
     */
    public final int kind;

    /**
     * arity goes to LambdaBase; each named instance passes 3, matching invoke's parameter count.
     */
    public ComposeLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Bit 2 is OR-ed into the mask when the composer reports the style unchanged; a change
        // sets 4 instead.
        int differentFlag = 2;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    RowScope rowScope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    // nothing to emit; only skip when the inputs are unchanged
                    if ((((Number) obj3).intValue() & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    RowScope rowScope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    // Of bits 0x10 and 0x1, only 0x10 may be set: a mask of 0x10 skips when the
                    // composer is skipping, while 0x11 or 0 always falls through.
                    if ((((Number) obj3).intValue() & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    ButtonStyle style = (ButtonStyle) obj;
                    Composer composer = (Composer) obj2;
                    int intValue = ((Number) obj3).intValue();
                    // no change information for the argument yet: ask the composer
                    if ((intValue & 6) == 0) {
                        intValue |= composer.changed(style) ? 4 : differentFlag;
                    }
                    // Example: an incoming 0x10 with an unchanged style becomes 0x12, and 0x12 &
                    // 0x13 = 18, so it skips; with a changed style it becomes 0x14, the test gives
                    // 0x10 and Button runs.
                    if ((intValue & 0x13) == 18 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Masking with 0xe keeps bits 0x2, 0x4 and 0x8 for the forwarded call; the
                        // other parameters are passed as null or 0L.
                        Buttons.Button(style, null, null, 0L, 0L, 0L, 0L, 0L, composer, intValue & 0xe);
                    }
                    return unit;
                }
            case 3:
                {
                    MeasureScope measureScope = (MeasureScope) obj;
                    Measurable measurable = (Measurable) obj2;
                    Constraints constraints = (Constraints) obj3;
                    // Example: an iconGap rounding to 8 px gives doubleGap 16; the child is
                    // measured under constraints adjusted by constrainRange(…, 0, 16), and a 40 px
                    // tall placeable reports a height of 24 at its own width.
                    int gap = measureScope.roundToPx(Spacing.iconGap);
                    int doubleGap = 2 * gap;
                    Placeable placeable = measurable.measure(ConstraintUtils.constrainRange(constraints.value, 0, doubleGap));
                    int height = placeable.height - doubleGap;
                    int width = placeable.width;
                    // IconPlacement receives the gap, 0 and the placeable, and positions the child
                    // when the layout is placed.
                    IconPlacement placementBlock = new IconPlacement(gap, 0, placeable);
                    return measureScope.layout(width, height, EmptyMap.INSTANCE, placementBlock);
                }
            case 4:
                {
                    Transition transition = (Transition) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    // The end(false) below closes this replaceable group on every branch, so no
                    // branch may return before it.
                    composer.startReplaceableGroup(-1635067817);
                    FocusState focused = FocusState.Focused;
                    FocusState unfocusedEmpty = FocusState.UnfocusedEmpty;
                    Object spec;
                    // Focused to UnfocusedEmpty gets Specs.tweenSpec(67, 2, standardEasing);
                    // UnfocusedEmpty to Focused and UnfocusedNotEmpty to UnfocusedEmpty get
                    // TweenSpec(83, 67, standardEasing); every other pair gets
                    // Specs.floatSpec(0.0F, null, 7).
                    if (transition.matches(focused, unfocusedEmpty)) {
                        spec = Specs.tweenSpec(67, 2, Easings.standardEasing);
                    } else if (!transition.matches(unfocusedEmpty, focused)
                            && !transition.matches(FocusState.UnfocusedNotEmpty, unfocusedEmpty)) {
                        spec = Specs.floatSpec(0.0F, null, 7);
                    } else {
                        Easing easing = Easings.standardEasing;
                        spec = new TweenSpec(83, 67, easing);
                    }
                    composer.end(false);
                    return spec;
                }
            default:
                {
                    BoxScope boxScope = (BoxScope) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    EmptySemantics semantics = EmptySemantics.INSTANCE;
                    AtomicInteger idCounter = IdCounter.counter;
                    // The Row's modifier is a ClearAndSetSemanticsElement around EmptySemantics,
                    // which in Compose replaces the semantics of the Row's descendants.
                    ClearAndSetSemanticsElement element = new ClearAndSetSemanticsElement(semantics);
                    // Group keys 693286680 and -1323940314 are constants, so the composer matches
                    // this slot on each recomposition.
                    composer.startReplaceableGroup(693286680);
                    MeasurePolicy rowMeasurePolicy = RowLayout.rowMeasurePolicy(Arrangements.start, Alignments.rowAlignment, composer);
                    composer.startReplaceableGroup(-1323940314);
                    // The compound key hash and composition locals are read before the node starts
                    // and written onto it below.
                    int keyHash = composer.compoundKeyHash;
                    LocalMap locals = composer.currentCompositionLocalMap();
                    NodeFactoryHolder.Companion.getClass();
                    NodeFactory factory = NodeConstants.Constructor;
                    ComposableLambdaHolder materialized = ComposeUiNodeHelper.materialize(element);
                    composer.startReusableNode();
                    // On first composition a node is created from the factory; afterwards the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUtils.applyUpdate(NodeConstants.SetMeasurePolicy, composer, rowMeasurePolicy);
                    ComposerUtils.applyUpdate(NodeConstants.SetComposition, composer, locals);
                    NodeSetter keySetter = NodeConstants.ReconcileKeys;
                    // The compound key is rewritten only when inserting or when the remembered
                    // value differs from keyHash.
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                        CompositeKeys.update(keyHash, composer, keyHash, keySetter);
                    }
                    GroupHelpers.startContent(0, materialized, new NodeUpdater(composer), composer, 2058660585);
                    // A spacer built from EmptyModifier and SpacingDefaults.gap precedes the
                    // trailing content, which gets change flags 0.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.k(modifier, SpacingDefaults.gap));
                    Integer changed = 0;
                    Lambdas.trailingContent.invoke(composer, changed);
                    // These calls close, innermost first, the group opened by startContent, the
                    // reusable node (end(true)), then the two replaceable groups; their order must
                    // mirror the opens.
                    composer.end(false);
                    composer.end(true);
                    composer.end(false);
                    composer.end(false);
                    return unit;
                }
        }
    }
}
