/*
 * Runs one of many composable bodies, chosen by the kind field, and feeds it the two captured
 * objects param and capture, cast to whatever types that branch expects. The caller passes the
 * Composer as the first argument and an integer of changed flags as the second. Most branches skip
 * their work when those flags and the composer show nothing changed. Branches that emit a layout
 * node share one sequence: open replaceable groups, obtain a measure policy, create or reuse the
 * node, set its policy, locals and key hash, run the child content, then close the groups in
 * reverse order. Every branch returns the shared UnitValue instance.
 */
package app.ui;

import androidx.compose.foundation.layout.FillElement;

import app.compose.ComposerEffect;
import app.compose.ContentLambda;
import app.compose.GraphicsLayerBlock;
import app.compose.ScopedContentLambda;
import app.core.UnitValue;
import app.coroutines.LaunchScope;
import app.defaults.SemanticsBlocks;
import app.dialogs.DialogHost;
import app.functions.ContentFunction;
import app.functions.EffectFunction;
import app.functions.ScopedFunction;
import app.functions.ValueFunction;
import app.graphics.ShapeDefinition;
import app.indicator.IndicatorMetrics;
import app.jvm.LambdaBase;
import app.jvm.ObjectChecks;
import app.lambdas.ComposableLambdaHolder;
import app.lambdas.RememberComposable;
import app.launcher.ResultLauncher;
import app.layout.Arrangements;
import app.layout.BoxLayout;
import app.layout.ColumnLayout;
import app.layout.HorizontalArrangement;
import app.layout.Insets;
import app.layout.InsetsDefaults;
import app.layout.RowLayout;
import app.layout.RowScopeImpl;
import app.layout.SpacedArrangement;
import app.layout.VerticalArrangement;
import app.layout.WindowInsetsSource;
import app.lazylist.ListState;
import app.lists.ListContent;
import app.measure.ActiveState;
import app.measure.ComposeUiNodeHelper;
import app.measure.MeasurePolicy;
import app.measure.PositionedElement;
import app.model.ScreenModel;
import app.modifier.Alignments;
import app.modifier.ComposedModifiers;
import app.modifier.Modifier;
import app.modifier.ModifierCompanion;
import app.modifier.VerticalAlignment;
import app.nav.NewPatchScreen;
import app.nav.ScreenEntry;
import app.nav.SelectAppsScreen;
import app.navigation.BackStackEntry;
import app.navigation.NavigationController;
import app.node.LayoutNodeKeys;
import app.node.NodeConstants;
import app.node.NodeFactory;
import app.node.UiNode;
import app.pager.TextFieldStateHolder;
import app.patching.PatchSession;
import app.popup.PopupBlocks;
import app.popup.PopupLayout;
import app.popup.PopupMeasurePolicy;
import app.popup.PositionCallback;
import app.resources.ResourceStrings;
import app.runtime.ComposeContent;
import app.runtime.ComposeHelpers;
import app.runtime.Composer;
import app.runtime.ComposerCompanion;
import app.runtime.Composition;
import app.runtime.EmptyMarker;
import app.runtime.LocalKey;
import app.runtime.MutableValue;
import app.runtime.ObservedState;
import app.saveable.SaveableHolder;
import app.screen.ScreenContext;
import app.scroll.ScrollConnection;
import app.sections.Sections;
import app.semantics.SemanticsModifiers;
import app.settings.SettingsRows;
import app.settingsui.OptionAction;
import app.settingsui.SettingsContent;
import app.snapshot.SnapshotList;
import app.steps.ComposeSteps;
import app.support.DrawModifiers;
import app.support.OwnerProviders;
import app.topbar.TitleLambda;
import app.ui2.LauncherAction;
import app.ui2.ModelAction;
import app.ui2.NavigationItem;
import app.ui2.PatchStatusLambda;
import app.ui2.ScopeLauncher;
import app.ui2.SharedContent;
import app.ui2.StateToggleAction;
import app.ui2.TabLabels;
import app.widgets.Widgets;
import java.util.ArrayList;
import java.util.List;

// Two-argument composable lambda whose body is selected by kind.
public final class ComposableContentLambda extends LambdaBase implements EffectFunction {
    /**
     * Chooses the branch in invoke; values 0 through 28 have their own case, and any other value
     * falls through to the default Widgets.content call.
     */
    public final int kind;
    /**
     * First captured input. Its runtime type must match the cast in the chosen branch, e.g. a
     * ScreenModel for kind 26, or invoke throws ClassCastException.
     */
    public final Object param;
    /**
     * Second captured input, cast per branch like param; for kind 28 it holds the row's String and
     * for kind 13 the dialog content function.
     */
    public final Object capture;

    /**
     * Stores a composable holder as capture with a caller-chosen kind; super(2) records the arity
     * of two that invoke relies on.
     */
    public ComposableContentLambda(ComposableLambdaHolder capture, Object param, int kind) {
        super(2);
        this.capture = capture;
        this.param = param;
        this.kind = kind;
    }

    /**
     * Ignores its kind argument and always sets kind to 28, so the instance renders
     * SettingsRows.row with this string and modifier companion.
     */
    public ComposableContentLambda(String capture, ModifierCompanion param, int kind) {
        super(2);
        this.capture = capture;
        this.param = param;
        this.kind = 28;
    }

    /**
     * Ignores its kind argument and always sets kind to 13, whose branch shows the content
     * function through the dialog host.
     */
    public ComposableContentLambda(DialogHost param, ContentFunction capture, int kind) {
        super(2);
        this.param = param;
        this.capture = capture;
        this.kind = 13;
    }

    /**
     * General form taking param, kind and capture in that order, for any branch.
     */
    public ComposableContentLambda(Object param, int kind, Object capture) {
        super(2);
        this.param = param;
        this.kind = kind;
        this.capture = capture;
    }

    /**
     * The arity argument is not stored and super(2) is passed regardless, so only kind, param and
     * capture affect behaviour.
     */
    public ComposableContentLambda(int arity, int kind, Object param, Object capture) {
        super(2);
        this.kind = kind;
        this.param = param;
        this.capture = capture;
    }

    /**
     * Every branch casts p1 to Composer, and the numbered branches read p2 as a Number holding
     * changed flags. Whichever branch runs, the result is UnitValue.INSTANCE.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        // Looked up once so the row branches can hand the shared row scope to their content.
        RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
        // Marker that rememberedValue yields for a slot that has never been filled; the remember
        // steps compare against it by identity.
        EmptyMarker empty = ComposerCompanion.empty;
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        UnitValue unit = UnitValue.INSTANCE;
        // Each case casts param and capture to its own types, so a kind paired with the wrong
        // captured objects fails at the first cast.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // The body runs unless the low two flag bits equal 2 and the composer allows
                // skipping; e.g. changed 2 while skipping goes to skipToGroupEnd, while changed 0
                // or 3 always recomposes.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The resolved text both labels the node through its semantics and keys the
                    // remembered semantics block below.
                    String contentDescription = UiComponents.stringResource(2131689605, composer);
                    float start = Paddings.start;
                    float end = Paddings.end;
                    // The padding uses Paddings.start and Paddings.end on the modifier companion
                    // held in param.
                    Modifier modifier = androidx.compose.foundation.layout.c_2.j((ModifierCompanion) param, start, 0.0f, end, 10);
                    composer.startReplaceableGroup(-874813489);
                    // changed is evaluated on every pass, before rememberedValue, so the composer
                    // sees the same sequence of reads each time.
                    boolean descriptionChanged = composer.changed(contentDescription);
                    Object semanticsBlock = composer.rememberedValue();
                    // A new semantics block is built only on the first pass, while the slot still
                    // holds the empty marker, or when the description differs from the last pass;
                    // otherwise the cached block is reused, so the modifier stays equal across
                    // recompositions.
                    if (descriptionChanged || semanticsBlock == empty) {
                        semanticsBlock = new DescriptionSemantics(contentDescription, 0);
                        composer.updateRememberedValue(semanticsBlock);
                    }
                    ContentFunction semanticsFunction = (ContentFunction) semanticsBlock;
                    // Closes the group opened just above for the remembered block, before the
                    // node's own groups begin.
                    composer.end(false);
                    // The semantics modifier is appended after the padding, so it applies to the
                    // padded node.
                    Modifier semanticsModifier = modifier.then(SemanticsModifiers.semantics(modifierCompanion, false, semanticsFunction));
                    composer.startReplaceableGroup(733328855);
                    MeasurePolicy measurePolicy = BoxLayout.rememberMeasurePolicy(Alignments.boxAlignment, true, composer);
                    composer.startReplaceableGroup(-1323940314);
                    // Captured before the node starts, so the hash written into the node matches
                    // this position in the composition.
                    int keyHash = composer.compoundKeyHash;
                    // The current composition locals are stored on the node below through
                    // setCompositionLocals.
                    Composition locals = composer.currentLocals();
                    UiNode.Companion.getClass();
                    NodeFactory factory = NodeConstants.constructor;
                    // The materializer built from the semantics modifier is handed to startContent
                    // below.
                    ComposableLambdaHolder materializer = ComposeUiNodeHelper.materializerOf(semanticsModifier);
                    composer.startNode();
                    // A node is created through the factory only while the composer is inserting
                    // new content; on recomposition the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Measure policy and locals are applied on every pass, whether the node was
                    // just created or reused.
                    ComposeHelpers.set(NodeConstants.setMeasurePolicy, composer, measurePolicy);
                    ComposeHelpers.set(NodeConstants.setCompositionLocals, composer, locals);
                    LayoutNodeKeys setKeyHash = NodeConstants.setCompositeKeyHash;
                    // The key hash is written only on insertion or when the remembered value
                    // differs from keyHash. E.g. a reused node whose stored hash already equals
                    // keyHash skips the update.
                    if (composer.inserting || !ObjectChecks.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        ComposerEffect.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    // Opens the content scope with the materializer; after it the capture's child
                    // content runs inside this node with changed flags 0.
                    ComposeSteps.startContent(0, materializer, new ComposeContent(composer), composer, 2058660585);
                    ((ComposableLambdaHolder) capture).invoke(composer, 0);
                    // These four ends must balance, innermost first, the groups opened by
                    // startReplaceableGroup, startNode and startContent above. The row branches
                    // perform the same sequence through ComposeSteps.endGroups.
                    composer.end(false);
                    composer.end(true);
                    composer.end(false);
                    composer.end(false);
                } else {
                    // Nothing changed and skipping is allowed, so the whole group is kept as last
                    // composed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Emits a row node whose modifier is built from ButtonMetrics.minWidth and minHeight
            // plus the Insets held in param, with start arrangement and the row alignment.
            case 1: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Modifier modifier = androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.a(modifierCompanion,
                            ButtonMetrics.minWidth, ButtonMetrics.minHeight), (Insets) param);
                    HorizontalArrangement arrangement = Arrangements.start;
                    VerticalAlignment alignment = Alignments.rowAlignment;
                    composer.startReplaceableGroup(693286680);
                    MeasurePolicy measurePolicy = RowLayout.measurePolicy(arrangement, alignment, composer);
                    composer.startReplaceableGroup(-1323940314);
                    int keyHash = composer.compoundKeyHash;
                    Composition locals = composer.currentLocals();
                    UiNode.Companion.getClass();
                    NodeFactory factory = NodeConstants.constructor;
                    ComposableLambdaHolder materializer = ComposeUiNodeHelper.materializerOf(modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(NodeConstants.setMeasurePolicy, composer, measurePolicy);
                    ComposeHelpers.set(NodeConstants.setCompositionLocals, composer, locals);
                    LayoutNodeKeys setKeyHash = NodeConstants.setCompositeKeyHash;
                    if (composer.inserting || !ObjectChecks.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        ComposerEffect.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    // After the content scope opens, capture is invoked with the shared
                    // RowScopeImpl and changed flags 6, so its children are laid out by this row's
                    // policy.
                    ComposeSteps.startContent(0, materializer, new ComposeContent(composer), composer, 2058660585);
                    ((ScopedFunction) capture).invoke(rowScope, composer, 6);
                    // Closes the content group, the node and the two replaceable groups in the
                    // same order case 0 does by hand.
                    ComposeSteps.endGroups(composer, false, true, false, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Passes the text style of the TypeScale in param, together with the capture
                    // content, to TextStyleProvider.provide.
                    TextStyleProvider.provide(((TypeScale) param).textStyle, (ComposableLambdaHolder) capture, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    FillElement fill = androidx.compose.foundation.layout.c_2.a;
                    ShapeDefinition defaultShape = InsetsDefaults.defaultShape;
                    WindowInsetsSource insets = (WindowInsetsSource) param;
                    // The modifier chain starts from the fill element, composes the insets from
                    // param through ScopedContentLambda kind 10, applies RowMetrics.height, and
                    // attaches the rowProperties semantics.
                    Modifier modifier = SemanticsModifiers.semantics(androidx.compose.foundation.layout.c_2.b(ComposedModifiers.composed(fill, new ScopedContentLambda(10, insets)),
                            0.0f, RowMetrics.height, 1), false, SemanticsBlocks.rowProperties);
                    VerticalArrangement topArrangement = Arrangements.top;
                    SpacedArrangement spacing = Arrangements.spacedBy(RowMetrics.spacing);
                    VerticalAlignment alignment = Alignments.rowAlignment;
                    composer.startReplaceableGroup(693286680);
                    // The spacing from RowMetrics.spacing drives the row measure policy, so
                    // children are separated by that gap.
                    MeasurePolicy measurePolicy = RowLayout.measurePolicy(spacing, alignment, composer);
                    composer.startReplaceableGroup(-1323940314);
                    int keyHash = composer.compoundKeyHash;
                    Composition locals = composer.currentLocals();
                    UiNode.Companion.getClass();
                    NodeFactory factory = NodeConstants.constructor;
                    ComposableLambdaHolder materializer = ComposeUiNodeHelper.materializerOf(modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(NodeConstants.setMeasurePolicy, composer, measurePolicy);
                    ComposeHelpers.set(NodeConstants.setCompositionLocals, composer, locals);
                    LayoutNodeKeys setKeyHash = NodeConstants.setCompositeKeyHash;
                    if (composer.inserting || !ObjectChecks.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        ComposerEffect.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    ComposeSteps.startContent(0, materializer, new ComposeContent(composer), composer, 2058660585);
                    ((ComposableLambdaHolder) capture).invoke(rowScope, composer, 6);
                    ComposeSteps.endGroups(composer, false, true, false, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Modifier modifier = androidx.compose.ui.layout.a_2.c(modifierCompanion, "indicator");
                    composer.startReplaceableGroup(1844203561);
                    ObservedState state = (ObservedState) param;
                    boolean stateChanged = composer.changed(state);
                    Object layerBlock = composer.rememberedValue();
                    // The graphics-layer block is rebuilt only on first composition or when the
                    // observed state in param changes; each rebuilt block wraps the current state.
                    if (stateChanged || layerBlock == empty) {
                        layerBlock = new GraphicsLayerBlock(5, state);
                        composer.updateRememberedValue(layerBlock);
                    }
                    ContentFunction layerFunction = (ContentFunction) layerBlock;
                    composer.end(false);
                    Modifier layered = androidx.compose.ui.graphics.a_2.a(modifier, layerFunction);
                    long color = ((IndicatorColors) capture).color;
                    float height = IndicatorMetrics.height;
                    // Draws a box from the layered modifier, the color held by the IndicatorColors
                    // in capture and a shape from ShapeScale.
                    BoxLayout.box(androidx.compose.foundation.a_2.b(layered, color, ShapeScale.shapeFor(5, composer)), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) p1;
                // Hands the ArrayList in param straight to the capture content with changed flags
                // 0.
                if ((((Number) p2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ((ComposableLambdaHolder) capture).invoke((ArrayList) param, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) p1;
                // From this branch on, the skip test masks with 11 instead of 3. E.g. changed 2
                // may skip, while changed 10 gives 10 after masking and always runs.
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    Modifier modifier = SemanticsModifiers.semantics(modifierCompanion, false, PopupBlocks.properties);
                    PopupLayout popupLayout = (PopupLayout) param;
                    PositionCallback callback = new PositionCallback(popupLayout, 1);
                    // Popup semantics come first, then a PositionedElement carrying a
                    // PositionCallback bound to the same layout. Alpha is 1 only once the layout
                    // can calculate its position and 0 before that, so the popup is invisible
                    // until positioned.
                    Modifier alphaModifier = DrawModifiers.alpha(modifier.then(new PositionedElement(callback)), popupLayout.getCanCalculatePosition() ? 1.0f : 0.0f);
                    MutableValue content = (MutableValue) capture;
                    // The popup content is a composable lambda built around the MutableValue in
                    // capture.
                    ComposableLambdaHolder popupContent = RememberComposable.composableLambda(composer, 606497925, new StateContentLambda(content, 3));
                    composer.startReplaceableGroup(1406149896);
                    PopupMeasurePolicy measurePolicy = PopupMeasurePolicy.INSTANCE;
                    composer.startReplaceableGroup(-1323940314);
                    int keyHash = composer.compoundKeyHash;
                    Composition locals = composer.currentLocals();
                    UiNode.Companion.getClass();
                    NodeFactory factory = NodeConstants.constructor;
                    ComposableLambdaHolder materializer = ComposeUiNodeHelper.materializerOf(alphaModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(NodeConstants.setMeasurePolicy, composer, measurePolicy);
                    ComposeHelpers.set(NodeConstants.setCompositionLocals, composer, locals);
                    LayoutNodeKeys setKeyHash = NodeConstants.setCompositeKeyHash;
                    if (composer.inserting || !ObjectChecks.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        ComposerEffect.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    ComposeSteps.startContent(0, materializer, new ComposeContent(composer), composer, 2058660585);
                    // invokeAndEndNode runs the popup content with the same false/true end pattern
                    // used for the content group and node; the two ends after it close the outer
                    // replaceable groups.
                    ComposerEffect.invokeAndEndNode(6, composer, popupContent, false, true);
                    composer.end(false);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // Takes the u lambda of param and runs it for the BackStackEntry in capture
                    // with changed flags 8.
                    ComposableLambdaHolder content = ((androidx.navigation.compose.i_2) param).u;
                    content.invoke((BackStackEntry) capture, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // No skip test: the SnapshotList in param and the List in capture are rendered
                // with fixed flags 65 on every call.
                ListContent.render((SnapshotList) param, (List) capture, composer, 65);
                return unit;
            }
            case 9: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // Passes the SaveableHolder in param and the capture content to
                    // OwnerProviders.provide with flags 56.
                    OwnerProviders.provide((SaveableHolder) param, (ComposableLambdaHolder) capture, composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    NavigationController controller = (NavigationController) param;
                    // The top bar gets three lambdas wrapped by
                    // RememberComposable.composableLambda: a title built from the controller,
                    // content built from the AppBarState in capture, and a controller-bound scoped
                    // block. The remaining arguments are passed as null, 0 or 0L.
                    AppBars.topBar(null, null, RememberComposable.composableLambda(composer, -1768059820, new TitleLambda(controller, 0)), RememberComposable.composableLambda(composer, -422305613, new ContentLambda(16, (AppBarState) capture)), null, 0, 0L, 0L, null, RememberComposable.composableLambda(composer, 519609162, new ScopedContentLambda(5, controller)), composer, 805309824, 499);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // The item counts as selected when the route string held in capture equals
                    // this item's destination route. E.g. capture holding exactly that route picks
                    // selectedIcon; any other route picks unselectedIcon.
                    if (ObjectChecks.areEqual((String) ((MutableValue) capture).getValue(), ((NavigationItem) param).destination.getRoute())) {
                        // Each branch opens its own group key, so switching between selected and
                        // unselected swaps the icon group instead of updating it in place.
                        composer.startReplaceableGroup(790052200);
                        IconImage.icon(((NavigationItem) param).selectedIcon, ResourceStrings.get(((NavigationItem) param).labelRes, composer), null, 0L, composer, 0, 12);
                        composer.end(false);
                    } else {
                        composer.startReplaceableGroup(790055115);
                        IconImage.icon(((NavigationItem) param).unselectedIcon, ResourceStrings.get(((NavigationItem) param).labelRes, composer), null, 0L, composer, 0, 12);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer = (Composer) p1;
                // Wraps the ListState in param in a new ScrollConnection on every non-skipped pass
                // and gives it to the capture content.
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    ((ComposableLambdaHolder) capture).invoke(new ScrollConnection((ListState) param), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                // No skip test: the DialogHost in param shows the capture content with flags 65
                // every time this runs.
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                ((DialogHost) param).show((ContentFunction) capture, composer, 65);
                return unit;
            }
            case 14: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // Only tab index 0 renders the list section for the ScreenModel in capture;
                    // any other index emits nothing in this branch.
                    if (((TextFieldStateHolder) param).selectedIndex() == 0) {
                        Sections.listSection((ScreenModel) capture, composer, 0);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    TextFieldStateHolder textFieldStateHolder = (TextFieldStateHolder) param;
                    ScopeLauncher scopeLauncher = new ScopeLauncher((LaunchScope) capture, textFieldStateHolder, 0);
                    // Two tabs, each with its own ScopeLauncher carrying index 0 or 1. A tab shows
                    // as selected only when selectedIndex equals its index, so an index outside 0
                    // and 1 leaves both unselected.
                    TabItem.tab(textFieldStateHolder.selectedIndex() == 0, scopeLauncher, null, false, 0L, 0L, null, TabLabels.first, composer, 12582912);
                    TabItem.tab(textFieldStateHolder.selectedIndex() == 1, new ScopeLauncher((LaunchScope) capture, textFieldStateHolder, 1), null, false, 0L, 0L, null, TabLabels.second, composer, 12582912);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    PatchSession session = (PatchSession) param;
                    // Branches on the ordinal of the session state. Ordinal 2 shows the action
                    // section, 3, 4 and 5 show the status container built from the same session,
                    // and any other ordinal, e.g. 0, opens and closes an empty group so nothing is
                    // drawn.
                    int ordinal = session.getState().ordinal();
                    if (ordinal != 2) {
                        if (ordinal == 3 || ordinal == 4 || ordinal == 5) {
                            composer.startReplaceableGroup(136653213);
                            Containers.container(RememberComposable.composableLambda(composer, -243675800, new PatchStatusLambda(session, 0)), null, null, null, null, null, composer, 6);
                            composer.end(false);
                        } else {
                            composer.startReplaceableGroup(136656629);
                            composer.end(false);
                        }
                    } else {
                        composer.startReplaceableGroup(136647453);
                        composer.startReplaceableGroup(136648011);
                        // The ModelAction is rebuilt only on first composition or when the
                        // ScreenModel in capture changes, so the action section keeps a stable
                        // callback.
                        boolean modelChanged = composer.changed((ScreenModel) capture);
                        Object action = composer.rememberedValue();
                        if (modelChanged || action == empty) {
                            action = new ModelAction((ScreenModel) capture, 2);
                            composer.updateRememberedValue(action);
                        }
                        composer.end(false);
                        Sections.actionSection((ValueFunction) action, composer, 0);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    composer.startReplaceableGroup(-1844658873);
                    // Remembered without a key: the toggle is built once from the two
                    // MutableValues in param and capture and kept for this slot even if later
                    // instances carry different values.
                    Object toggle = composer.rememberedValue();
                    if (toggle == empty) {
                        toggle = new StateToggleAction((MutableValue) param, (MutableValue) capture, 2);
                        composer.updateRememberedValue(toggle);
                    }
                    composer.end(false);
                    UiComponents.button((ValueFunction) toggle, null, false, null, null, null, null, SharedContent.label, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Kinds 18 to 24 have no skip test and delegate straight to the screen in param with
            // the ScreenContext in capture, using flags from ComposeHelpers.updateChangedFlags(1).
            // Kinds 21 and 23 cast param to NewPatchScreen and SelectAppsScreen instead of
            // ScreenEntry.
            case 18:
                ((ScreenEntry) param).content((ScreenContext) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            case 19:
                ((ScreenEntry) param).content((ScreenContext) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            case 20:
                ((ScreenEntry) param).content((ScreenContext) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            case 21:
                ((NewPatchScreen) param).content((ScreenContext) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            case 22:
                ((ScreenEntry) param).content((ScreenContext) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            case 23:
                ((SelectAppsScreen) param).content((ScreenContext) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            case 24:
                ((ScreenEntry) param).content((ScreenContext) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            case 25: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // The LauncherAction is rebuilt on every non-skipped pass, pairing the
                    // ResultLauncher in param with the MutableValue in capture.
                    UiComponents.button(new LauncherAction((ResultLauncher) param, (MutableValue) capture, 1), null, false, null, null, null, null, SettingsContent.launchLabel, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // Emits a column node, spaced by 2 and aligned with the column alignment, on
                    // the bare modifier companion.
                    SpacedArrangement spacing = Arrangements.spacedBy(2);
                    composer.startReplaceableGroup(-483455358);
                    MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(spacing, Alignments.columnAlignment, composer);
                    composer.startReplaceableGroup(-1323940314);
                    int keyHash = composer.compoundKeyHash;
                    Composition locals = composer.currentLocals();
                    UiNode.Companion.getClass();
                    NodeFactory factory = NodeConstants.constructor;
                    ComposableLambdaHolder materializer = ComposeUiNodeHelper.materializerOf(modifierCompanion);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(NodeConstants.setMeasurePolicy, composer, measurePolicy);
                    ComposeHelpers.set(NodeConstants.setCompositionLocals, composer, locals);
                    LayoutNodeKeys setKeyHash = NodeConstants.setCompositeKeyHash;
                    if (composer.inserting || !ObjectChecks.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                        ComposerEffect.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    ComposeSteps.startContent(0, materializer, new ComposeContent(composer), composer, 2058660585);
                    FillElement fill = androidx.compose.foundation.layout.c_2.a;
                    Insets contentPadding = ButtonMetrics.contentPadding;
                    LocalKey paletteLocal = PaletteLocals.localPalette;
                    // Button colors come from the palette's buttonColor, read through the
                    // composition local; it is read again for the second button.
                    ButtonColorSet firstColors = ButtonMetrics.colors(((ColorPalette) composer.consume(paletteLocal)).buttonColor, composer);
                    // Each option opens its own group, so its remembered OptionAction, with index
                    // 0 or 1 and keyed on the model, sits in a separate slot. A changed model
                    // rebuilds both actions.
                    composer.startReplaceableGroup(113264603);
                    ScreenModel model = (ScreenModel) param;
                    boolean modelChanged = composer.changed(model);
                    Object firstAction = composer.rememberedValue();
                    MutableValue selection = (MutableValue) capture;
                    if (modelChanged || firstAction == empty) {
                        firstAction = new OptionAction(model, selection, 0);
                        composer.updateRememberedValue(firstAction);
                    }
                    composer.end(false);
                    UiComponents.button((ValueFunction) firstAction, fill, false, null, firstColors, null, null, SettingsContent.firstOption, composer, 805306416, 492);
                    ButtonColorSet secondColors = ButtonMetrics.colors(((ColorPalette) composer.consume(paletteLocal)).buttonColor, composer);
                    composer.startReplaceableGroup(113288571);
                    boolean modelChangedAgain = composer.changed(model);
                    Object secondAction = composer.rememberedValue();
                    if (modelChangedAgain || secondAction == empty) {
                        secondAction = new OptionAction(model, selection, 1);
                        composer.updateRememberedValue(secondAction);
                    }
                    composer.end(false);
                    UiComponents.button((ValueFunction) secondAction, fill, false, null, secondColors, null, null, SettingsContent.secondOption, composer, 805306416, 492);
                    // Closes the content group, the node and the two outer groups opened above.
                    ComposeSteps.endGroups(composer, false, true, false, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 11) != 2 || !composer.getSkipping()) {
                    // Reads the current Boolean from the ActiveState and keys a reusable group
                    // with it. E.g. true runs capture with flags 0, while false deactivates the
                    // rest of the group.
                    Boolean active = (Boolean) ((ActiveState) param).active.getValue();
                    boolean booleanValue = active.booleanValue();
                    composer.startReusableGroup(active);
                    boolean activeChanged = composer.changedBoolean(booleanValue);
                    if (booleanValue) {
                        ((EffectFunction) capture).invoke(composer, 0);
                    } else {
                        // activeChanged tells the deactivation whether the flag differs from the
                        // last pass, e.g. true right after it switched from true to false.
                        composer.deactivateToEndGroup(activeChanged);
                    }
                    // The reusable group is ended on both paths, after either running or
                    // deactivating the content.
                    composer.endReusableGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 28:
                // Renders a settings row for the string in capture and the modifier companion in
                // param; this is the kind that the String constructor forces.
                SettingsRows.row((String) capture, (ModifierCompanion) param, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
            default:
                // Every kind outside 0 to 28 lands here and renders Widgets.content with param as
                // the modifier and capture as the content.
                Widgets.content((Modifier) param, (ContentFunction) capture, (Composer) p1, ComposeHelpers.updateChangedFlags(1));
                return unit;
        }
    }
}
