/*
 * Composable screen pieces and non-composable helpers sit together here. A slider resolves
 * snapping defaults and forwards to a text-field core, and that core registers remembered effects
 * and draws a lazy row. Other composables show an empty-state screen backed by a list view model,
 * a placeholder and a labelled field. The helpers search focus nodes, look up keys, finish map
 * builders, decode bytes, reorder constraint components and convert unsigned longs. Each
 * composable opens a restart group and skips its body only when its change flags match a fixed
 * pattern and the composer is skipping. After closing the group it stores a restart lambda with
 * its arguments so the runtime can call it again.
 */
package app.ui.layout;

import app.compose.ClickHandlerLambda;
import app.compose.ComposerEffect;
import app.compose.ContentLambda;

import font.ColorHolder;
import font.FontResolver;

import extras.ViewModelCreationExtras;

import paragraph.ParagraphIntrinsics;

import functions.Action;
import functions.ContentFunction;
import functions.EffectFunction;

import lang.Checks;

import indication.Indication;

import app.ui.ComposableContentLambda;
import app.ui.LocalTextStyle;
import app.ui.ProgressIndicator;
import app.ui.Text;
import app.ui.TextStyleHolder;

import unit.Constraints;
import unit.Density;
import unit.Dp;
import unit.LayoutDirection;

import runtime.ComposeContent;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.Composition;
import runtime.CursorClickAnimator;
import runtime.EmptyValue;
import runtime.RuntimeHelpers;
import runtime.ScopeUpdateScope;
import runtime.StateCell;

import collection.NodeVector;

import composable.ComposableLambdaHolder;
import composable.ComposableLambdas;

import ui.Alignments;
import ui.Arrangement;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierNode;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.J_2;
import androidx.compose.ui.platform.S_2;
import androidx.compose.ui.platform.i0_2;
import androidx.lifecycle.T_2;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import resources.ComposeHelpers;
import resources.ConstraintsFactory;

import screens.PlaceholderContent;
import screens.PlaceholderRestartLambda;

import restart.EmptyStateRestartLambda;

import measure.ComposeUiNodeHelper;
import measure.MeasureLambda;
import measure.MeasurePolicy;

import slider.CountEffect;
import slider.OutputTransformContainer;
import slider.ScrollDriver;
import slider.SliderRestartLambda;
import slider.SnapDistance;
import slider.SpacingEffect;
import slider.StateEffect;
import slider.TextFieldState;
import slider.TextFieldStateHolder;
import slider.WrapFlag;

import animationsupport.ComposerSteps;
import animationsupport.Saveable;

import node.DelegatingNode;
import node.FocusTargetNode;
import node.LayoutNodeKeys;
import node.NodeConstants;
import node.NodeFactory;
import node.NodeSearch;
import node.UiNodeCompanion;

import viewmodels.ListViewModel;

import animation.AnimationSpec;
import animation.DecaySpec;

import snapper.SnapDefaults;
import snapper.SnapFling;
import snapper.SnapLayoutInfo;
import snapper.SnapPositions;

import data.ItemRepository;

import gestures.SemanticsModifier;

import interaction.InteractionSource;

import host.LayoutHost;
import host.TextUnit;

import spacing.AlignLambda;
import spacing.Arrangements;
import spacing.BoxPolicies;
import spacing.HorizontalArrangement;
import spacing.Insets;
import spacing.PaddingValues;
import spacing.SpacedArrangement;

import semantics.Role;
import semantics.SemanticsConfig;
import semantics.SemanticsModifiers;
import semantics.SemanticsNode;

import builders.MapBuilder;

import lazy.ItemKeyIndex;
import lazy.LazyListState;
import lazy.LazyLists;

import text.Paragraph;
import text.TextStyle;

import coroutines.CoroutineContext;

import defaults.EmptyExtras;

import selection.SelectedSemantics;

import owners.LocalOwners;

import entries.EntryState;

import forms.FieldValue;

/**
 * The class is abstract only because of the view-drag callbacks at its end; every static member
 * can be called without an instance.
 */
public abstract class ComposeLayouts {

    public static final void drawContent(Modifier modifier, ContentFunction content,
                                         Composer composer, int changed) {
        composer.startRestartGroup(-932836462);
        // Unchanged arguments contribute 2 and 16, which sum to 18 under mask 0x5b. A changed
        // modifier contributes 4 and a changed content 32, and both fall outside the mask, so the
        // 18 pattern is lost and the content is placed again.
        if ((((composer.changed(modifier) ? 4 : 2) | changed | (composer.changedInstance(content) ? 32 : 16)) & 0x5b) == 18
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The modifier and content go together to a_2.a, and its result is what
            // LayoutHost.place receives.
            LayoutHost.place(composer, androidx.compose.ui.draw.a_2.a(modifier, content));
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            // When no scope comes back, no restart lambda is kept; otherwise it captures the
            // original modifier, content and caller flags.
            scopeUpdateScope.updateBlock = new ComposableContentLambda(changed, 29, modifier, content);
        }
    }

    /**
     * Resolves snapping and layout defaults, then leaves all drawing to textFieldCore. When the
     * defaults branch runs, modifier, fontSize, contentPadding, fontStyle, textAlign and z2 are
     * replaced by fixed or remembered values, so the caller's values for them only survive when
     * defaults are skipped or the whole body is skipped.
     */
    public static final void scrollableSlider(Modifier modifier, TextFieldStateHolder state,
                                              float fontSize, PaddingValues contentPadding, Arrangement fontStyle,
                                              SemanticsModifier textAlign, boolean z2, ComposableLambdaHolder content,
                                              Composer composer, int changed) {
        composer.startRestartGroup(-131850087);
        // An unchanged state adds 128, which lies inside the mask tested next, and a changed one
        // adds 256, which does not. So only an unchanged state, together with matching caller
        // bits, can reach the skip path.
        int i2 = changed | 0x30 | (composer.changed(state) ? 256 : 128) | 0x365b6c00;
        Modifier resolvedModifier;
        PaddingValues resolvedPadding;
        Arrangement resolvedAlignment;
        SemanticsModifier resolvedFling;
        if ((0x5b6db6db & i2) == 306783378 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedPadding = contentPadding;
            resolvedAlignment = fontStyle;
            resolvedFling = textAlign;
        } else {
            composer.startDefaults();
            int i3;
            // Previous defaults are kept when the caller's lowest flag bit is set and the composer
            // does not report them invalid. The passed values then stand, and the 0xfe3fffff mask
            // clears the same bits that the fresh-defaults path clears.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedPadding = contentPadding;
                resolvedAlignment = fontStyle;
                resolvedFling = textAlign;
                i3 = i2 & 0xfe3fffff;
                resolvedModifier = modifier;
            } else {
                // The fresh defaults are the companion modifier, zero font size, all-zero insets
                // and the row alignment; z2 becomes true further down.
                ModifierCompanion defaultModifier = ModifierCompanion.INSTANCE;
                fontSize = 0;
                float zero = 0;
                Insets padding = new Insets(zero, zero, zero, zero);
                resolvedAlignment = Alignments.rowAlignment;
                // The horizontal amount of the zero insets is taken for left-to-right layout. It
                // is rounded to pixels with the current density below and becomes the snap offset.
                float insetPx = androidx.compose.foundation.layout.b_2.b(padding, LayoutDirection.Ltr);
                composer.startReplaceableGroup(132228799);
                DecaySpec cpsAdapter = Saveable.remember(composer);
                AnimationSpec boxWithConstraintsScope = SnapDefaults.spec;
                SnapDistance contentAlignment = SnapDistance.DEFAULT;
                composer.startReplaceableGroup(-776119664);
                SnapPositions snapPosition = SnapPositions.DEFAULT;
                composer.startReplaceableGroup(-632875458);
                composer.startReplaceableGroup(-1050829263);
                composer.startReplaceableGroup(-3686552);
                LazyListState listState = state.listState;
                // Both comparisons run with no short-circuit. The snap layout info is rebuilt when
                // the list state or the snap position changes, or when nothing is remembered yet,
                // shown by the EMPTY sentinel; otherwise the same instance carries over between
                // passes.
                boolean unsafe = composer.changed(listState) | composer.changed(snapPosition);
                Object it = composer.rememberedValue();
                EmptyValue empty = ComposerCompanion.EMPTY;
                if (unsafe || it == empty) {
                    it = new SnapLayoutInfo(listState, snapPosition);
                    composer.updateRememberedValue(it);
                }
                composer.endGroup(false);
                Object[] trackedInputs = new Object[4];
                SnapLayoutInfo holder = (SnapLayoutInfo) it;
                int offsetPx = ((Density) composer.consume(i0_2.e)).roundToPx(insetPx);
                StateCell cell = holder.offset;
                trackedInputs[0] = holder;
                trackedInputs[1] = cpsAdapter;
                trackedInputs[2] = boxWithConstraintsScope;
                trackedInputs[3] = contentAlignment;
                // The pixel offset is written into the holder's state cell on every pass through
                // this branch, not just when the holder is first created. A density change
                // therefore reaches a holder that already exists.
                cell.setValue(offsetPx);
                composer.endGroup(false);
                composer.startReplaceableGroup(-632874525);
                composer.startReplaceableGroup(-3685570);
                boolean anyChanged = false;
                int index = 0;
                // All four inputs are compared each pass and in a fixed order, so the composer's
                // comparisons line up from one pass to the next. The fling is rebuilt when any of
                // them differs. The snap distance serves only as a key and is not passed to
                // SnapFling.
                while (index < 4) {
                    Object input = trackedInputs[index];
                    index++;
                    anyChanged |= composer.changed(input);
                }
                Object it2 = composer.rememberedValue();
                if (anyChanged || it2 == empty) {
                    it2 = new SnapFling(holder, cpsAdapter, boxWithConstraintsScope);
                    composer.updateRememberedValue(it2);
                }
                composer.endGroup(false);
                resolvedFling = (SnapFling) it2;
                // The groups opened around the fling, the snap position, the snap distance and the
                // outer replaceable group are still open here. Keep this call in step with them if
                // groups are added or removed above.
                ComposerSteps.endGroups(composer, false, false, false, false);
                i3 = i2 & 0xfe3fffff;
                resolvedModifier = defaultModifier;
                z2 = true;
                resolvedPadding = padding;
            }
            composer.endDefaults();
            // The resolved values are forwarded with no horizontal alignment (null). Of i3 only
            // the state's change bits pass through, and the other argument slots get fixed bits.
            textFieldCore(resolvedModifier, state, fontSize, resolvedFling, resolvedPadding, z2, resolvedAlignment, null,
                    content, composer, i3 & 0x380 | 0x36c36c36, 390);
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope == null) {
            return;
        }
        // The restart lambda captures the resolved values, including the remembered fling rather
        // than the caller's textAlign, so a recomposition replays with those.
        scopeUpdateScope.updateBlock = new SliderRestartLambda(resolvedModifier, state, fontSize, resolvedPadding,
                resolvedAlignment, resolvedFling, z2, content, changed);
    }

    public static final void showEmptyState(int i, Composer composer) {
        composer.startRestartGroup(-1971013144);
        // Only a flag value of 0 lets a skipping composer bypass the body; any other value
        // recomputes the whole screen.
        if (i == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = (Context) composer.consume(S_2.b);
            composer.startReplaceableGroup(1729797275);
            T_2 viewModelStoreOwner = LocalOwners.current(composer);
            // Composition stops with IllegalStateException when no store owner is available,
            // because the view model below cannot be obtained without one.
            if (viewModelStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // Creation extras come from the owner only when it is an instance of j_2; otherwise
            // the shared empty extras are used.
            ViewModelCreationExtras factory = viewModelStoreOwner instanceof androidx.lifecycle.j_2
                    ? ((androidx.lifecycle.j_2) viewModelStoreOwner).a() : EmptyExtras.INSTANCE;
            androidx.lifecycle.M_2 viewModel = ComposeHelpers.viewModel(ListViewModel.class, viewModelStoreOwner, factory, composer);
            composer.endGroup(false);
            ListViewModel secretListViewModel = (ListViewModel) viewModel;
            // The view model's item list decides the layout: when it is empty a centred message is
            // built, and any item switches to the lazy column.
            if (((List) secretListViewModel.items.getValue()).isEmpty()) {
                composer.startReplaceableGroup(-1383754359);
                FillElement emptyStateModifier = androidx.compose.foundation.layout.c_2.c;
                composer.startReplaceableGroup(733328855);
                MeasurePolicy boxMeasurePolicy = BoxPolicies.rememberMeasurePolicy(Alignments.boxAlignment, false, composer);
                composer.startReplaceableGroup(-1323940314);
                int groupKey = composer.compoundKeyHash;
                Composition parentComposition = composer.currentLocalMap();
                UiNodeCompanion.INSTANCE.getClass();
                NodeFactory factory2 = NodeConstants.constructor;
                ComposableLambdaHolder compositionLambda = ComposeUiNodeHelper.materializerOf(emptyStateModifier);
                composer.startReusableNode();
                // A new layout node is created while inserting; otherwise the node already at this
                // slot is reused. The measure policy and local map are set on it in both cases.
                if (composer.inserting) {
                    composer.createNode(factory2);
                } else {
                    composer.useNode();
                }
                RuntimeHelpers.set(NodeConstants.setMeasurePolicy, composer, boxMeasurePolicy);
                RuntimeHelpers.set(NodeConstants.setLocalMap, composer, parentComposition);
                LayoutNodeKeys setKey = NodeConstants.setCompositeKeyHash;
                // The compound key hash is applied on insertion, or when it differs from the
                // remembered value, so an unchanged key costs no update on recomposition.
                if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), groupKey)) {
                    ComposerEffect.applyKeyHash(groupKey, composer, groupKey, setKey);
                }
                ComposerSteps.startContent(0, compositionLambda, new ComposeContent(composer), composer, 2058660585);
                Modifier innerEmptySlotModifier = androidx.compose.foundation.layout.a_2.a.a(Alignments.textAlignment);
                composer.startReplaceableGroup(-364551363);
                ItemRepository repository = ItemRepository.INSTANCE;
                String message;
                // The message follows the repository's list, not the view model's. An empty
                // repository selects one string resource and a non-empty one the other, so both
                // sources can disagree while this branch is shown.
                if (ItemRepository.items().isEmpty()) {
                    composer.startReplaceableGroup(-1717429885);
                    message = ComposeHelpers.stringResource(2131689626, composer);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(-1717427802);
                    message = ComposeHelpers.stringResource(2131689630, composer);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
                // The text takes the body style from the current local text style and the emphasis
                // colour; its other options are left at zero or null.
                Text.show(message, innerEmptySlotModifier, 0L, 0L, null, ColorHolder.emphasis, 0L, null, 0L, 0, false, 0, 0,
                        ((TextStyleHolder) composer.consume(LocalTextStyle.current)).body, composer, 0, 65468);
                ComposerSteps.endGroups(composer, false, true, false, false);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-1383199180);
                // The column fills its space through a fixed modifier, and its item lambda
                // captures the view model and the context.
                LazyLists.column(androidx.compose.foundation.layout.c_2.b, null, null, null, null, null, false,
                        new ClickHandlerLambda(secretListViewModel, 24, context), composer, 6, 254);
                composer.endGroup(false);
            }
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new EmptyStateRestartLambda(i);
        }
    }

    /**
     * Registers a fling action and three launched effects on the state, remembers several helper
     * objects keyed on their inputs, and then draws a lazy row over the state's list. The row uses
     * a spaced arrangement built from fontSize.
     */
    public static final void textFieldCore(Modifier modifier, TextFieldStateHolder state, float fontSize,
                                           SemanticsModifier fontStyle, PaddingValues textAlign, boolean z2, Arrangement textFieldCore,
                                           HorizontalAlignment fontFamily, ComposableLambdaHolder singleLine, Composer composer, int i,
                                           int i2) {
        composer.startRestartGroup(-1072219707);
        int i3;
        // Each three-bit group of i belongs to one argument. A group the caller left at zero is
        // filled here from the composer's own comparison, and a non-zero group is kept as given.
        // Example: if i already has bits in 0x380, composer.changed(state) is never called.
        if ((i & 0xe) == 0) {
            i3 = (composer.changedInt(2) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        if ((i & 0x70) == 0) {
            i3 |= composer.changed(modifier) ? 32 : 16;
        }
        if ((i & 0x380) == 0) {
            i3 |= composer.changed(state) ? 256 : 128;
        }
        if ((i & 0x1c00) == 0) {
            i3 |= composer.changedBoolean(false) ? 2048 : 1024;
        }
        if ((0xe000 & i) == 0) {
            i3 |= composer.changedFloat(fontSize) ? 16384 : 8192;
        }
        if ((i & 0x70000) == 0) {
            i3 |= composer.changedBoolean(false) ? 131072 : 65536;
        }
        if ((i & 0x380000) == 0) {
            i3 |= composer.changed(fontStyle) ? 1048576 : 524288;
        }
        if ((i & 0x1c00000) == 0) {
            // Several slots compare constant values such as 2, false and null, so their bits only
            // record that those constants are unchanged.
            i3 |= composer.changed(null) ? 8388608 : 4194304;
        }
        if ((0xe000000 & i) == 0) {
            i3 |= composer.changed(textAlign) ? 67108864 : 33554432;
        }
        if ((i & 0x70000000) == 0) {
            i3 |= composer.changedBoolean(z2) ? 536870912 : 268435456;
        }
        int i5 = ((i2 & 0xe) == 0 ? i2 | (composer.changed(textFieldCore) ? 4 : 2) : i2) | 0x30;
        int i6 = (i2 & 0x380) == 0 ? i5 | (composer.changed(singleLine) ? 256 : 128) : i5;
        HorizontalAlignment resolvedAlignment;
        // Skipping needs both flag words to match their patterns and the composer to be skipping.
        // Otherwise the body runs, and the alignment used for the restart lambda becomes
        // Alignments.horizontalAlignment whatever fontFamily held.
        if ((i3 & 0x5b6db6db) == 306783378 && (i6 & 0x2db) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            resolvedAlignment = fontFamily;
        } else {
            resolvedAlignment = Alignments.horizontalAlignment;
            int semanticsContentDesc = i3 >> 18;
            composer.startReplaceableGroup(1157296644);
            boolean effectKey1 = composer.changed(fontStyle);
            Object effectKey2 = composer.rememberedValue();
            EmptyValue empty = ComposerCompanion.EMPTY;
            // The MeasureLambda is rebuilt only when fontStyle changes, yet it is written into
            // state.flingAction on every run of the body, so after each run the state holds the
            // action for the current fontStyle.
            if (effectKey1 || effectKey2 == empty) {
                effectKey2 = new MeasureLambda(1, fontStyle);
                composer.updateRememberedValue(effectKey2);
            }
            composer.endGroup(false);
            Action flingCallback = (Action) effectKey2;
            state.flingAction.setValue(flingCallback);
            Integer integer = 2;
            Integer integer1 = 2;
            int gestureModifier = i3 >> 6;
            composer.startReplaceableGroup(511388516);
            // The remembered effect is recreated when the state changes. Its launch call gets the
            // constant 2 as its key, while the next two launches get the state itself.
            boolean effectKey12 = composer.changed(state) | composer.changed(integer1);
            Object effectKey22 = composer.rememberedValue();
            if (effectKey12 || effectKey22 == empty) {
                effectKey22 = new CountEffect(state, null);
                composer.updateRememberedValue(effectKey22);
            }
            composer.endGroup(false);
            RuntimeHelpers.launchedEffect((EffectFunction) effectKey22, composer, integer);
            composer.startReplaceableGroup(1157296644);
            boolean effectKey13 = composer.changed(state);
            Object effectKey23 = composer.rememberedValue();
            if (effectKey13 || effectKey23 == empty) {
                effectKey23 = new ScrollDriver(state, null);
                composer.updateRememberedValue(effectKey23);
            }
            composer.endGroup(false);
            RuntimeHelpers.launchedEffect((EffectFunction) effectKey23, composer, state);
            composer.startReplaceableGroup(1157296644);
            boolean effectKey14 = composer.changed(state);
            Object effectKey24 = composer.rememberedValue();
            if (effectKey14 || effectKey24 == empty) {
                effectKey24 = new StateEffect(state, null);
                composer.updateRememberedValue(effectKey24);
            }
            composer.endGroup(false);
            RuntimeHelpers.launchedEffect((EffectFunction) effectKey24, composer, state);
            Density density = (Density) composer.consume(i0_2.e);
            Dp spacing = new Dp(fontSize);
            Dp spacing2 = new Dp(fontSize);
            int i9 = i3 >> 3;
            composer.startReplaceableGroup(1618982084);
            // spacing and spacing2 are separate Dp instances holding the same fontSize, and each
            // of the two groups compares its own instance. SpacingEffect is rebuilt when density,
            // state or that value changes.
            boolean effectKey15 = composer.changed(density) | composer.changed(state) | composer.changed(spacing2);
            Object effectKey25 = composer.rememberedValue();
            if (effectKey15 || effectKey25 == empty) {
                effectKey25 = new SpacingEffect(density, state, fontSize, null);
                composer.updateRememberedValue(effectKey25);
            }
            composer.endGroup(false);
            EffectFunction spacingEffect = (EffectFunction) effectKey25;
            composer.startReplaceableGroup(-54093371);
            // The parent's effect context is read inside its own group. A CursorClickAnimator
            // built from that context and spacingEffect is remembered and replaced when density,
            // state or spacing changes.
            CoroutineContext jK = composer.parentContext.effectContext();
            composer.startReplaceableGroup(1618982084);
            boolean equality = composer.changed(density) | composer.changed(state) | composer.changed(spacing);
            Object it = composer.rememberedValue();
            if (equality || it == empty) {
                composer.updateRememberedValue(new CursorClickAnimator(jK, spacingEffect));
            }
            composer.endGroup(false);
            // This second endGroup closes the group opened before the effect context was read;
            // dropping it would leave every later group misaligned.
            composer.endGroup(false);
            composer.startReplaceableGroup(1157296644);
            boolean paddingValues = composer.changed(state);
            Object transformContainerColor = composer.rememberedValue();
            // A new OutputTransformContainer is created for each new state and shared with the
            // item content below.
            if (paddingValues || transformContainerColor == empty) {
                transformContainerColor = new OutputTransformContainer();
                composer.updateRememberedValue(transformContainerColor);
            }
            composer.endGroup(false);
            OutputTransformContainer transformedText = (OutputTransformContainer) transformContainerColor;
            Boolean wrapKey = Boolean.FALSE;
            composer.startReplaceableGroup(1157296644);
            // The key is the constant FALSE, so WrapFlag(true) is created on the first pass and
            // then kept for as long as this slot lives.
            boolean transformColor = composer.changed(wrapKey);
            Object textAsOval = composer.rememberedValue();
            if (transformColor || textAsOval == empty) {
                textAsOval = new WrapFlag(true);
                composer.updateRememberedValue(textAsOval);
            }
            composer.endGroup(false);
            Object[] trackedInputs = new Object[5];
            WrapFlag applyTransformationAndWrap = (WrapFlag) textAsOval;
            composer.startReplaceableGroup(-510389364);
            HorizontalArrangement startArrangement = Arrangements.start;
            SpacedArrangement wrappedTextInfo = new SpacedArrangement(fontSize, true, new AlignLambda(2, 17));
            trackedInputs[0] = 2;
            trackedInputs[1] = null;
            trackedInputs[2] = applyTransformationAndWrap;
            trackedInputs[3] = singleLine;
            trackedInputs[4] = transformedText;
            composer.startReplaceableGroup(-568225417);
            boolean anyChanged = false;
            // All five inputs are compared on every pass, including the constant 2 and null. A
            // change in the wrap flag, singleLine or the transform container rebuilds the item
            // content.
            for (int index = 0; index < 5; index++) {
                anyChanged |= composer.changed(trackedInputs[index]);
            }
            Object remembered = composer.rememberedValue();
            Object containerAlpha;
            int i10;
            if (!anyChanged && remembered != empty) {
                containerAlpha = remembered;
                i10 = i6;
            } else {
                // i10 is set to i6 in both branches, so the shift applied to it in the row call is
                // the same whichever branch ran.
                containerAlpha = new ContentLambda(applyTransformationAndWrap, singleLine, transformedText, i10 = i6, 4);
                composer.updateRememberedValue(containerAlpha);
            }
            composer.endGroup(false);
            ContentFunction textContent = (ContentFunction) containerAlpha;
            // The row's flag word is assembled by shifting and masking i3, i10 and the earlier
            // shifted copies. This moves each argument's change bits to that argument's place in
            // this call.
            LazyLists.row(modifier, state.listState, textAlign, wrappedTextInfo, textFieldCore, fontStyle, z2, textContent, composer,
                    i3 & 0x380000 | (semanticsContentDesc & 0x380 | i9 & 0xe | i3 & 0x1c00 | i10 << 15 & 0x70000)
                            | gestureModifier & 0x1c00000);
            // Closes the group opened before the spaced arrangement was built; the inner group
            // around the remembered content closed just above.
            composer.endGroup(false);
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope == null) {
            return;
        }
        // TextFieldState is the restart lambda here. It captures the resolved alignment together
        // with both original flag words.
        scopeUpdateScope.updateBlock = new TextFieldState(modifier, state, fontSize, fontStyle, textAlign, z2, textFieldCore,
                resolvedAlignment, singleLine, i, i2);
    }

    /**
     * Layout runs in two steps. ParagraphIntrinsics measures the text with the style, font
     * resolver and density, and receives TextUnit.EMPTY for both list arguments. Paragraph then
     * applies maxLines and the constraints.
     */
    public static Paragraph createTextLayout(String text, TextStyle style, long constraints, Density density,
                                             FontResolver fontResolver, int maxLines, int overflow) {
        TextUnit emptyList = TextUnit.EMPTY;
        ParagraphIntrinsics intrinsics = new ParagraphIntrinsics(text, style, emptyList, emptyList, fontResolver, density);
        Paragraph paragraph = new Paragraph(intrinsics, maxLines, false, constraints);
        return paragraph;
    }

    public static final void showPlaceholder(int i, Composer composer) {
        composer.startRestartGroup(-250388730);
        // Only a flag value of 0 lets a skipping composer bypass the body.
        if (i == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The progress indicator gets the placeholder title and body, with every other option
            // left at null or zero.
            ProgressIndicator.show(null, PlaceholderContent.title, null, null, null, 0, 0L, 0L, null,
                    PlaceholderContent.body, composer, 805306416, 509);
        }
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new PlaceholderRestartLambda(i, 28, false);
        }
    }

    /**
     * Returns a SemanticsNode built around the first FocusTargetNode in the chain, active or not,
     * together with z2, the layout node and its config. Precondition: such a target is reachable
     * through kind bit 8, because the result reads the found node's node field.
     */
    public static final SemanticsNode focusTargetOf(androidx.compose.ui.node.a_2 layoutNode, boolean z2) {
        ModifierNode modifierNode = layoutNode.H.e;
        // Bit 8 of the first node's aggregateKinds decides whether any search happens; when the
        // bit is clear, found stays null.
        int mask = modifierNode.aggregateKinds & 8;
        ModifierNode found = null;
        if (mask != 0) {
            // The outer loop follows child links along the chain. Each node whose own kinds
            // include bit 8 is then searched depth-first through its delegates.
            search: for (; modifierNode != null; modifierNode = modifierNode.child) {
                if ((modifierNode.kinds & 8) != 0) {
                    ModifierNode currentNode = modifierNode;
                    NodeVector stack = null;
                    while (currentNode != null) {
                        if (currentNode instanceof FocusTargetNode) {
                            found = currentNode;
                            break search;
                        }
                        // Delegates with bit 8 are followed. Exactly one match replaces
                        // currentNode and loops again without touching the stack. With two or more
                        // matches, the current node and every later match go on the stack.
                        // Example: matches A and B make A current, then push A and B and clear
                        // currentNode, so the pop below supplies the next node.
                        if ((currentNode.kinds & 8) != 0 && currentNode instanceof DelegatingNode) {
                            ModifierNode child = ((DelegatingNode) currentNode).delegate;
                            int count = 0;
                            for (; child != null; child = child.child) {
                                if ((child.kinds & 8) != 0) {
                                    if (++count == 1) {
                                        currentNode = child;
                                    } else {
                                        if (stack == null) {
                                            stack = new NodeVector(new ModifierNode[16]);
                                        }
                                        if (currentNode != null) {
                                            stack.add(currentNode);
                                            currentNode = null;
                                        }
                                        stack.add(child);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        // Reached for a node that is not delegating, or when a delegate scan found
                        // zero or several matches. The next node comes from the stack, and a null
                        // from pop ends the inner walk.
                        currentNode = NodeSearch.pop(stack);
                    }
                }
                // The chain walk stops at the first node whose aggregateKinds lacks bit 8, even if
                // further child links remain.
                if ((modifierNode.aggregateKinds & 8) == 0) {
                    break;
                }
            }
        }
        ModifierNode semanticsSource = ((ModifierNode) (FocusTargetNode) found).node;
        SemanticsConfig config = layoutNode.n();
        return new SemanticsNode(semanticsSource, z2, layoutNode, config);
    }

    public static final void textFieldWithLabel(Modifier state, boolean z2, boolean z3, FieldValue charSequence, String label,
                                                String hint, Composer composer, int i, int i2) {
        composer.startRestartGroup(-1912537438);
        int i3 = i | (composer.changed(state) ? 4 : 2) | (composer.changedBoolean(z2) ? 32 : 16) | 0x180
                | (composer.changed(charSequence) ? 2048 : 1024) | (composer.changed(label) ? 16384 : 8192);
        int i5 = i2 & 0x20;
        int i6;
        String resolvedHint;
        if (i5 != 0) {
            i6 = i3 | 0x30000;
            resolvedHint = hint;
        } else {
            resolvedHint = hint;
            i6 = i3 | (composer.changed(hint) ? 131072 : 65536);
        }
        int i7 = i6 | 0x180000;
        if ((0x2db6db & i7) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            resolvedHint = i5 != 0 ? null : resolvedHint;
            ComposableLambdaHolder content = ComposableLambdas.create(composer, 1177617438, new FieldLabelLambda(0, z2));
            int i8 = i7 >> 3;
            TextFields.field(state, charSequence, label, resolvedHint, content, composer,
                    i8 & 0xe000 | (i7 & 0xe | 0x180030 | i8 & 0x380 | i8 & 0x1c00) | 0x30000);
            z3 = true;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new FieldRestartLambda(state, z2, z3, charSequence, label, resolvedHint, i, i2);
        }
    }

    /**
     * Rejects, with IllegalStateException, a builder that still has a backing reference.
     * checkIsMutable runs before the read-only flag is set. A builder with entries is returned as
     * it is; at size 0 the shared EMPTY comes back instead, though the builder passed in is still
     * marked read-only.
     */
    public static MapBuilder markBuilt(MapBuilder builder) {
        if (builder.backing != null) {
            throw new IllegalStateException();
        }
        builder.checkIsMutable();
        builder.isReadOnly = true;
        if (builder.size > 0) {
            return builder;
        }
        return MapBuilder.EMPTY;
    }

    public static String decodeWithFallback(byte[] bytes, Charset charset) {
        try {
            // A fresh decoder reports malformed input instead of replacing it, so any bad byte
            // sequence throws CharacterCodingException and lands in the catch.
            return charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException unused) {
            if (charset.equals(StandardCharsets.US_ASCII)) {
                // Bytes that fail as ASCII are retried strictly as UTF-8, so bytes above 0x7F that
                // form valid UTF-8 still decode. If UTF-8 also fails, that nested call falls back
                // to lenient UTF-8 rather than ASCII.
                return decodeWithFallback(bytes, StandardCharsets.UTF_8);
            }
            // Charset.decode replaces malformed and unmappable input instead of throwing, so this
            // path returns a string for any byte array.
            return charset.decode(ByteBuffer.wrap(bytes)).toString();
        }
    }

    /**
     * Returns index unchanged when key is null, the table is empty, or the key already sits at
     * index; keyAt is only read when index is below count. Otherwise the key's position in keyMap
     * wins, and a missing key (-1) falls back to index. Example: with count 3 and index 5 keyMap
     * is searched, and a hit at 1 returns 1.
     */
    public static final int findKeyIndex(int index, Object key, ItemKeyIndex composition) {
        if (key != null && composition.count() != 0 && (index >= composition.count() || !key.equals(composition.keyAt(index)))) {
            final int found = composition.keyMap.indexOf(key);
            if (found != -1) {
                return found;
            }
        }
        return index;
    }

    /** Returns the first active focus target node in the node chain, or null. */
    public static final FocusTargetNode findModifierNode(androidx.compose.ui.node.a_2 layoutNode) {
        ModifierNode modifierNode = layoutNode.H.e;
        int mask = modifierNode.aggregateKinds & 8;
        ModifierNode found = null;
        if (mask != 0) {
            search: for (; modifierNode != null; modifierNode = modifierNode.child) {
                if ((modifierNode.kinds & 8) != 0) {
                    ModifierNode currentNode = modifierNode;
                    NodeVector stack = null;
                    while (currentNode != null) {
                        if (currentNode instanceof FocusTargetNode) {
                            // An inactive target neither ends the search nor has its delegates
                            // followed, because the delegate branch is an else. The walk goes
                            // straight to the stack for its next node.
                            if (((FocusTargetNode) currentNode).isActive()) {
                                found = currentNode;
                                break search;
                            }
                        } else if ((currentNode.kinds & 8) != 0 && currentNode instanceof DelegatingNode) {
                            ModifierNode child = ((DelegatingNode) currentNode).delegate;
                            int count = 0;
                            for (; child != null; child = child.child) {
                                if ((child.kinds & 8) != 0) {
                                    if (++count == 1) {
                                        currentNode = child;
                                    } else {
                                        if (stack == null) {
                                            stack = new NodeVector(new ModifierNode[16]);
                                        }
                                        if (currentNode != null) {
                                            stack.add(currentNode);
                                            currentNode = null;
                                        }
                                        stack.add(child);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        currentNode = NodeSearch.pop(stack);
                    }
                }
                if ((modifierNode.aggregateKinds & 8) == 0) {
                    break;
                }
            }
        }
        return (FocusTargetNode) found;
    }

    /**
     * Works in two passes. Entries whose value is a non-null EntryState that is neither deleted
     * nor hidden are copied in the source map's iteration order. Each surviving key, cast to
     * String, is then kept when the predicate returns true. A non-EntryState value, a non-String
     * key or a null predicate result throws at the cast or the unboxing.
     */
    public static final ArrayList filterKeysBy(Map map, ContentFunction predicate) {
        LinkedHashMap map3 = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            EntryState element = (EntryState) entry.getValue();
            if (element != null && !element.deleted && !element.hidden) {
                map3.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable keys = (Iterable) map3.keySet();
        ArrayList list = new ArrayList<>();
        for (Object key : keys) {
            if ((Boolean) predicate.invoke((String) key)) {
                list.add(key);
            }
        }
        return list;
    }

    public static final Modifier wrapWithSemantics(ModifierCompanion element, boolean z2, InteractionSource interactionSource,
                                                   Indication indication, boolean enabled, Role role, Action onClick) {
        // The interaction source, indication, enabled flag, role and click action go with a fresh
        // companion modifier and the constant 8 to a_2.d. Its result gets a semantics layer
        // carrying SelectedSemantics(z2), and that is passed to J_2.n together with element.
        return J_2.n(element,
                SemanticsModifiers.semantics(androidx.compose.foundation.a_2.d(ModifierCompanion.INSTANCE, interactionSource,
                        indication, enabled, role, onClick, 8), false, new SelectedSemantics(z2)));
    }

    /**
     * When i is 1 the factory gets the four components in the order minWidth, maxWidth, minHeight,
     * maxHeight. For any other i the height pair comes first and the width pair second. Example:
     * with widths 10..20 and heights 30..40 and i = 0, the factory receives 30, 40, 10, 20.
     */
    public static final long rotateLongComponents(long j, int i) {
        if (i == 1) {
            final long l = ConstraintsFactory.create(Constraints.minWidth(j), Constraints.maxWidth(j),
                    Constraints.minHeight(j), Constraints.maxHeight(j));
            return l;
        }
        final long l2 = ConstraintsFactory.create(Constraints.minHeight(j), Constraints.maxHeight(j),
                Constraints.minWidth(j), Constraints.maxWidth(j));
        return l2;
    }

    /** Converts the value, read as an unsigned 64-bit number, to a double. */
    public static final double unpackToDouble(long j) {
        // The unsigned shift leaves a non-negative value of at most 53 bits, which converts to
        // double exactly. Multiplying by 2048 puts it back in place, and the low 11 bits are added
        // on. Example: j = -1 gives (2^53 - 1) * 2048 + 2047, about 1.8446744073709552E19, where a
        // plain cast would give -1.0.
        return (double) (j >>> 11) * 2048 + (j & 0x7ffL);
    }

    /**
     * Subclasses must supply the position clamps and the drag callbacks below. The two range
     * methods return 0 and onViewCaptured does nothing unless a subclass overrides them.
     */
    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract boolean tryCaptureView(View child, int pointerId);
}
