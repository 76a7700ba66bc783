/*
 * Renders each text range as a layout node with the default SimpleMeasurePolicy and an empty
 * modifier, inside one restartable group. When the composer returns a restart handle, a
 * ContentLambda2 of kind 0 is registered, so that recomposition calls renderItems again with the
 * same text, ranges and flags.
 */
package app.compose;

import java.util.List;

public abstract class ItemRenderer {
    public static final int BASE_INDEX = 0;

    static {
        collections.EmptyItems empty = collections.EmptyItems.INSTANCE;
        core.ValuePair pair = new core.ValuePair(empty, empty);
    }

    /**
     * Emits a layout node for each range, passing the range's slice of the text to its content.
     */
    public static final void renderItems(text.StyledText content, List items, runtime.ComposeContext composer, int changed) {
        composer.startGroup(-1794596951);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            text.SpanRange item = (text.SpanRange) items.get(i);
            functions.TriFunction itemContent = (functions.TriFunction) item.item;
            SimpleMeasurePolicy policy = SimpleMeasurePolicy.DEFAULT;
            composer.startNodeGroup(-1323940314);
            modifier.EmptyModifier emptyModifier = modifier.EmptyModifier.INSTANCE;
            int key = composer.compoundKeyHash;
            runtime.LocalsMap curr = composer.currentLocals();
            node.NodeConstructor univ = node.NodeConstants.CONSTRUCTOR;
            composables.ComposableLambdaHolder measure = composeui.ComposeUiNodeHelper.materialize(emptyModifier);
            composer.startNode();
            // A new node is created while the composer is inserting, and otherwise the existing
            // node is reused.
            if (composer.inserting) {
                composer.createNode(univ);
            } else {
                composer.useNode();
            }
            runtime.RuntimeHelpers.applyUpdate(node.NodeConstants.SET_MEASURE_POLICY, composer, policy);
            runtime.RuntimeHelpers.applyUpdate(node.NodeConstants.SET_LOCALS, composer, curr);
            node.LayoutNodeKeys k4 = node.NodeConstants.SET_KEY_HASH;
            // The key hash is written only on first insertion or when the remembered value differs
            // from it.
            if (composer.inserting || !jvm.Equality.areEqual(composer.rememberedValue(), key)) {
                KeyHashUpdater.update(key, composer, key, k4);
            }
            helpers.ContentInvoker.invokeContent(0, measure, new runtime.ComposeContent(composer), composer, 2058660585);
            text.StyledText eSub = content.subSequence(item.start, item.end);
            // The content receives the plain text of the range's subsequence, cut from start to
            // end.
            itemContent.invoke(eSub.text, composer, 0);
            // The three end calls finish this item's node and its groups before the next range is
            // processed.
            composer.end(false);
            composer.end(true);
            composer.end(false);
        }

        runtime.RecomposeHandle next = composer.endRestartGroup();
        // A non-null handle means the group can restart, and its block then re-runs renderItems
        // through ContentLambda2.
        if (next != null) {
            next.block = new ContentLambda2(changed, 0, content, items);
        }
    }
}
