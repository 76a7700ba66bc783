/*
 * Implements two-argument bodies, taking a composer and a change mask, that wrap the content
 * holder in a layout node chosen by kind. Kinds 0, 1, 5 and 6 emit a Box and call the content with
 * (composer, 0); kind 3 emits a Row and kind 4 a Column, calling the content with their scope and
 * mask 6. Kind 2 hands the content to Item.render, and any other kind to IconHost.showIcon. Every
 * node branch follows one protocol: open replaceable groups, create or reuse a node, write measure
 * policy, composition locals and compound key, run the content, then close the groups in reverse
 * order.
 */
package app.ui;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import base.Unit;
import dimens.BoxSizes;
import functions.EffectFunction;
import icons.IconHost;
import lambda.ComposableLambdaHolder;
import lang.Equality;
import lang.LambdaBase;
import layout.Arrangements;
import layout.BoxLayout;
import layout.ColumnLayout;
import layout.ColumnScope;
import layout.HorizontalArrangement;
import layout.RowLayout;
import layout.RowScope;
import measure.ComposeUiNodeHelper;
import measure.MeasurePolicy;
import node.NodeConstants;
import node.NodeFactory;
import node.NodeFactoryHolder;
import node.NodeSetter;
import runtime.Composer;
import runtime.ComposerUtils;
import runtime.LocalMap;
import runtime.NodeUpdater;
import scope.GroupHelpers;
import support.CompositeKeys;
import ui.Alignment;
import ui.Alignments;
import ui.EmptyModifier;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.VerticalAlignment;

public final class LayoutLambda extends LambdaBase implements EffectFunction {
    /**
     * Branch selector for invoke; 0 to 6 have their own cases, and any other value, such as 7,
     * runs the IconHost branch.
     */
    public final int kind;
    /**
     * Called inside the node with (composer, 0) in the Box branches and with (scope, composer, 6)
     * in the Row and Column branches.
     */
    public final ComposableLambdaHolder content;

    /**
     * kind comes from outerKind; the byte is not read and only gives this constructor its distinct
     * signature.
     */
    public LayoutLambda(ComposableLambdaHolder inner, int outerKind, byte ignored) {
        super(2);
        this.kind = outerKind;
        this.content = inner;
    }

    /**
     * kind comes from the third argument, selector, not from the second.
     */
    public LayoutLambda(ComposableLambdaHolder inner, int unused, int selector) {
        super(2);
        this.kind = selector;
        this.content = inner;
        switch (selector) {
            case 7:
                break;
            default:
                float small = Dimensions.base;
                float start = Dimensions.base;
                break;
        }
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        RowScope scope = RowScope.INSTANCE;
        EmptyModifier mod = EmptyModifier.INSTANCE;
        Unit value2 = Unit.INSTANCE;
        ComposableLambdaHolder inner = this.content;
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // skip when nothing changed and the composer allows skipping
                    if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Kind 0's Box modifier passes EmptyModifier through b_2.f with
                        // Item.paddingSmall, then appends a HorizontalAlignElement for
                        // Alignments.horizontalAlignment with then.
                        Modifier chainedMod = androidx.compose.foundation.layout.b_2.f(mod, Item.paddingSmall);
                        HorizontalAlignment horizontal = Alignments.horizontalAlignment;
                        Modifier chained2 = chainedMod.then(new HorizontalAlignElement(horizontal));
                        // Keys 733328855 and -1323940314 are constants, identical in each Box
                        // branch, so the composer matches this slot on every recomposition.
                        composer.startReplaceableGroup(733328855);
                        MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.boxAlignment, false, composer);
                        composer.startReplaceableGroup(-1323940314);
                        // The hash and the locals are read before the node starts, then written
                        // onto it below.
                        int keyHash = composer.compoundKeyHash;
                        LocalMap locals = composer.currentCompositionLocalMap();
                        NodeFactoryHolder.Companion.getClass();
                        NodeFactory factory = NodeConstants.Constructor;
                        ComposableLambdaHolder materialized = ComposeUiNodeHelper.materialize(chained2);
                        composer.startReusableNode();
                        // First composition creates a node from the factory; recomposition reuses
                        // the existing one.
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // Policy and locals are written through the NodeConstants setters while
                        // this node is current.
                        ComposerUtils.applyUpdate(NodeConstants.SetMeasurePolicy, composer, boxPolicy);
                        ComposerUtils.applyUpdate(NodeConstants.SetComposition, composer, locals);
                        NodeSetter keySetter = NodeConstants.ReconcileKeys;
                        // The compound key is rewritten only when inserting or when the remembered
                        // value no longer equals keyHash.
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                            CompositeKeys.update(keyHash, composer, keyHash, keySetter);
                        }
                        // Opens the content under key 2058660585 with the materialized modifier
                        // and an updater for this composer.
                        GroupHelpers.startContent(0, materialized, new NodeUpdater(composer), composer, 2058660585);
                        // Mask 0 gives the content no change information from this caller.
                        inner.invoke(composer, 0);
                        // Closes, innermost first, the content group, the node (end(true)) and the
                        // two replaceable groups; moving or dropping one unbalances the composer's
                        // groups.
                        composer.end(false);
                        composer.end(true);
                        composer.end(false);
                        composer.end(false);
                    }
                    return value2;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    // Example: mask 2 with a skipping composer jumps to the group end; masks 0, 1
                    // or 3 compose the box.
                    if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // A weight must be positive; the literal 1.0 passes this check.
                        if (!(1.0F > 0.0)) {
                            throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
                        }
                        // Unlike kind 0, this box carries weight 1 through LayoutWeightElement
                        // with fill false, and uses Item.paddingLarge instead of paddingSmall.
                        Modifier chainedMod = androidx.compose.foundation.layout.b_2.f(new LayoutWeightElement(1.0F, false), Item.paddingLarge);
                        HorizontalAlignment horizontal = Alignments.horizontalAlignment;
                        Modifier chained2 = chainedMod.then(new HorizontalAlignElement(horizontal));
                        composer.startReplaceableGroup(733328855);
                        // Same Box protocol and group keys as kind 0; only the modifier differs.
                        MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.boxAlignment, false, composer);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.compoundKeyHash;
                        LocalMap locals = composer.currentCompositionLocalMap();
                        NodeFactoryHolder.Companion.getClass();
                        NodeFactory factory = NodeConstants.Constructor;
                        ComposableLambdaHolder materialized = ComposeUiNodeHelper.materialize(chained2);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUtils.applyUpdate(NodeConstants.SetMeasurePolicy, composer, boxPolicy);
                        ComposerUtils.applyUpdate(NodeConstants.SetComposition, composer, locals);
                        NodeSetter keySetter = NodeConstants.ReconcileKeys;
                        // The key rewrite follows the same inserting-or-changed rule as kind 0.
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                            CompositeKeys.update(keyHash, composer, keyHash, keySetter);
                        }
                        GroupHelpers.startContent(0, materialized, new NodeUpdater(composer), composer, 2058660585);
                        inner.invoke(composer, 0);
                        composer.end(false);
                        composer.end(true);
                        composer.end(false);
                        composer.end(false);
                    }
                    return value2;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changed).intValue();
                    // Item.render gets the content and flags from updateChangedFlags(439), not
                    // from changed.
                    int flags = ComposerUtils.updateChangedFlags(439);
                    float small = Dimensions.base;
                    float start = Dimensions.base;
                    Item.render(inner, composer, flags);
                    return value2;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // A Row laid out with Arrangements.horizontal and
                        // Alignments.verticalAlignment on plain EmptyModifier, under keys
                        // 693286680 then -1323940314.
                        HorizontalArrangement arrangement = Arrangements.horizontal;
                        VerticalAlignment vertical = Alignments.verticalAlignment;
                        composer.startReplaceableGroup(693286680);
                        MeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(arrangement, vertical, composer);
                        composer.startReplaceableGroup(-1323940314);
                        // As in the Box branches, hash and locals are captured before the node
                        // starts.
                        int keyHash = composer.compoundKeyHash;
                        LocalMap locals = composer.currentCompositionLocalMap();
                        NodeFactoryHolder.Companion.getClass();
                        NodeFactory factory = NodeConstants.Constructor;
                        ComposableLambdaHolder materialized = ComposeUiNodeHelper.materialize(mod);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUtils.applyUpdate(NodeConstants.SetMeasurePolicy, composer, rowPolicy);
                        ComposerUtils.applyUpdate(NodeConstants.SetComposition, composer, locals);
                        NodeSetter keySetter = NodeConstants.ReconcileKeys;
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                            CompositeKeys.update(keyHash, composer, keyHash, keySetter);
                        }
                        GroupHelpers.startContent(0, materialized, new NodeUpdater(composer), composer, 2058660585);
                        // Row content receives RowScope.INSTANCE and mask 6.
                        inner.invoke(scope, composer, 6);
                        // endGroups gets false, true, false, false, the sequence the Box branches
                        // pass to four separate end calls.
                        GroupHelpers.endGroups(composer, false, true, false, false);
                    }
                    return value2;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // A Column under key -483455358, stacked with Arrangements.top and aligned
                        // by Alignments.horizontalAlignment.
                        composer.startReplaceableGroup(-483455358);
                        MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.horizontalAlignment, composer);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.compoundKeyHash;
                        LocalMap locals = composer.currentCompositionLocalMap();
                        NodeFactoryHolder.Companion.getClass();
                        NodeFactory factory = NodeConstants.Constructor;
                        ComposableLambdaHolder materialized = ComposeUiNodeHelper.materialize(mod);
                        composer.startReusableNode();
                        // A node is inserted on first composition and reused afterwards, as in the
                        // other branches.
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUtils.applyUpdate(NodeConstants.SetMeasurePolicy, composer, columnPolicy);
                        ComposerUtils.applyUpdate(NodeConstants.SetComposition, composer, locals);
                        NodeSetter keySetter = NodeConstants.ReconcileKeys;
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                            CompositeKeys.update(keyHash, composer, keyHash, keySetter);
                        }
                        GroupHelpers.startContent(0, materialized, new NodeUpdater(composer), composer, 2058660585);
                        // Column content receives ColumnScope.INSTANCE and mask 6, like the Row
                        // branch.
                        inner.invoke(ColumnScope.INSTANCE, composer, 6);
                        GroupHelpers.endGroups(composer, false, true, false, false);
                    }
                    return value2;
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The Box modifier comes from c_2.a with BoxSizes.width and
                        // BoxSizes.height, and children align by Alignments.contentAlignment
                        // instead of boxAlignment.
                        Modifier chainedMod = androidx.compose.foundation.layout.c_2.a(mod, BoxSizes.width, BoxSizes.height);
                        Alignment defaultAlignment = Alignments.contentAlignment;
                        composer.startReplaceableGroup(733328855);
                        MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(defaultAlignment, false, composer);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.compoundKeyHash;
                        LocalMap locals = composer.currentCompositionLocalMap();
                        NodeFactoryHolder.Companion.getClass();
                        NodeFactory factory = NodeConstants.Constructor;
                        ComposableLambdaHolder materialized = ComposeUiNodeHelper.materialize(chainedMod);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUtils.applyUpdate(NodeConstants.SetMeasurePolicy, composer, boxPolicy);
                        ComposerUtils.applyUpdate(NodeConstants.SetComposition, composer, locals);
                        NodeSetter keySetter = NodeConstants.ReconcileKeys;
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                            CompositeKeys.update(keyHash, composer, keyHash, keySetter);
                        }
                        GroupHelpers.startContent(0, materialized, new NodeUpdater(composer), composer, 2058660585);
                        // The content gets mask 0, as in the other Box branches.
                        inner.invoke(composer, 0);
                        composer.end(false);
                        composer.end(true);
                        composer.end(false);
                        composer.end(false);
                    }
                    return value2;
                }
            case 6:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The modifier starts from RowScope.weight with 1.0 on EmptyModifier, then
                        // passes through b_2.k with the remaining arguments.
                        Modifier chainedMod = androidx.compose.foundation.layout.b_2.k(RowScope.weight(scope, mod, 1.0F), 0, 0.0F, 0, 0.0F, 10);
                        composer.startReplaceableGroup(733328855);
                        MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.boxAlignment, false, composer);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.compoundKeyHash;
                        LocalMap locals = composer.currentCompositionLocalMap();
                        NodeFactoryHolder.Companion.getClass();
                        NodeFactory factory = NodeConstants.Constructor;
                        ComposableLambdaHolder materialized = ComposeUiNodeHelper.materialize(chainedMod);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerUtils.applyUpdate(NodeConstants.SetMeasurePolicy, composer, boxPolicy);
                        ComposerUtils.applyUpdate(NodeConstants.SetComposition, composer, locals);
                        NodeSetter keySetter = NodeConstants.ReconcileKeys;
                        // Same key rewrite rule as the other node branches.
                        if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                            CompositeKeys.update(keyHash, composer, keyHash, keySetter);
                        }
                        GroupHelpers.startContent(0, materialized, new NodeUpdater(composer), composer, 2058660585);
                        inner.invoke(composer, 0);
                        // Same four closes, in the same order, as kind 0.
                        composer.end(false);
                        composer.end(true);
                        composer.end(false);
                        composer.end(false);
                    }
                    return value2;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) changed).intValue();
                    // IconHost.showIcon gets the content and flags from updateChangedFlags(7), not
                    // from changed.
                    IconHost.showIcon(inner, composer, ComposerUtils.updateChangedFlags(7));
                    return value2;
                }
        }
    }
}
