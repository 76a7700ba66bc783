/*
 * Packs eight composable bodies into one Kotlin Lambda of arity three. The constructor stores a
 * selector and four untyped captures, and invoke switches on the selector, casts its three
 * arguments and the captures to the types that body needs, and returns a V.p_2 in case 0 or
 * Unit.INSTANCE otherwise. Each call runs exactly one body, and the bodies share only the captured
 * fields and the composer passed as the second argument. Most bodies follow one shape: read a
 * value with I(), build it and hand it to e0 when it is the sentinel J.j_2.a or when a key check
 * reports true, then pass it on. The captures must have the types the chosen case casts them to,
 * or invoke throws ClassCastException.
 */
package app.compose;

import H.B2_2;
import H.N1_2;
import H.R1_2;
import H.S1_2;
import H.T1;
import H.W1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Three-argument composable lambda that holds several merged bodies; {@link #caseIndex} selects the
 * one that {@link #invoke} runs, and the four captured values are read differently by each body.
 */
public final class ComposeBlock extends Lambda implements Function3 {
  /**
   * Selector read on every invoke: 0 to 6 pick the matching case, and any other value, negatives
   * included, runs the default body.
   */
  public final int caseIndex;
  /**
   * Cast per case to b0.K_2 (0), T1 (1), navigation f_2 (2), b3.d_2 (3), n2.r_2 (4), o4.i_2 (5 and
   * 6), and a nullable h1.c_2 in the default.
   */
  public final Object first;
  /**
   * Cast to FieldState (0), T1 (1), J.V_2 (2), k3.a_2 (3), T3.e_2 (4 and 5), i3.i_2 (6), and V.p_2
   * in the default.
   */
  public final Object second;
  /**
   * Cast to C0.x_2 (0), ArrayList (1), J.V_2 (2), z1.z_2 (3), h1.c_2 (4, 5 and 6), and Function2
   * in the default.
   */
  public final Object third;
  /**
   * Cast to C0.r_2 (0), H.o0_2 (1), S.h_2 (2), R.a_2 (3), i3.i_2 (4), W1_2 (5), and J.V_2 in case
   * 6 and the default.
   */
  public final Object fourth;

  public ComposeBlock(Object first, Object second, Object third, Object fourth, int currentSlot) {
    // Arity 3 matches the three parameters of invoke; currentSlot becomes the selector, so the
    // same four captures mean different things depending on it.
    super(3);
    this.caseIndex = currentSlot;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final Object invoke(Object currentSizeAnim, Object remeasureScope, Object constraints) {
    switch (this.caseIndex) {
      case 0:
        {
          V.p_2 modifier = (V.p_2) currentSizeAnim;
          J.n_2 parentC = (J.n_2) remeasureScope;
          ((Number) constraints).intValue();
          // Two S calls here pair with the two s(false) calls below; the animatable from
          // q.e_2.a(1F) is created and given to e0 only on the sentinel path, with no key check.
          parentC.S(1634330012);
          parentC.S(-492369756);
          Object cacheMis = parentC.I();
          if (cacheMis == J.j_2.a) {
            cacheMis = q.e_2.a(1F);
            parentC.e0(cacheMis);
          }
          parentC.s(false);
          q.d_2 currentSizeAnimation = (q.d_2) cacheMis;
          b0.K_2 currentSize = (b0.K_2) this.first;
          // True when the size's a field equals b0.s_2.g_2; such a size suppresses the drawing
          // modifier even when the other checks pass.
          boolean isEmptySize = currentSize.a == b0.s_2.g_2;
          FieldState thumbConfig = (FieldState) this.second;
          V.p_2 modifierA2;
          // The drawing modifier is built only when thumbConfig.b() is true, w0.w_2.b accepts the
          // bounds' b value and the size is not g_2; each failing check yields the plain V.m_2.a
          // instead.
          if (thumbConfig.b()) {
            C0.x_2 totalBounds = (C0.x_2) this.third;
            long trackHeight = totalBounds.b;
            if (w0.w_2.b(trackHeight) && !isEmptySize) {
              w0.w_2 thumbSize = new w0.w_2(trackHeight);
              AlphaAnimationEffect thumbShape = new AlphaAnimationEffect(currentSizeAnimation, null);
              // J.p_2.e gets the bounds' a value, the wrapped size and an AlphaAnimationEffect
              // over the same animatable, so that effect and the AlphaDrawer below both use one
              // animatable.
              J.p_2.e(totalBounds.a, thumbSize, thumbShape, parentC);
              C0.r_2 tickPositions = (C0.r_2) this.fourth;
              // AlphaDrawer receives the animatable, tick positions, bounds, thumb config, size
              // and mode 0, and is attached to the incoming modifier through draw.a_2.c.
              modifierA2 = androidx.compose.ui.draw.a_2.c(modifier,
                  new AlphaDrawer(currentSizeAnimation, tickPositions, totalBounds, thumbConfig, currentSize, 0)
              );
            } else {
              modifierA2 = V.m_2.a;
            }
          } else {
            modifierA2 = V.m_2.a;
          }
          parentC.s(false);
          return modifierA2;
        }
      case 1:
        {
          Function2 content = (Function2) currentSizeAnim;
          J.n_2 parentC = (J.n_2) remeasureScope;
          int dirty = ((Number) constraints).intValue();
          // When bits 2 and 4 (mask 6) are both clear, h(content) adds 4 if true or 2 if false.
          // Example: dirty 16 with h false becomes 18, 18 & 19 == 18, so A() decides whether N()
          // skips the body; with h true it becomes 20, 20 & 19 == 16, and the body runs.
          if ((dirty & 6) == 0) {
            dirty |= parentC.h(content) ? 4 : 2;
          }
          if ((dirty & 19) == 18 && parentC.A()) {
            parentC.N();
          } else {
            T1 tracker = (T1) this.second;
            T1 currentScreen = (T1) this.first;
            // screenChanged is true when the two T1 captures are equal; it then gives delay 150
            // instead of 75 and starts alpha at 0 and scale at 0.8 instead of 1 and 1.
            boolean screenChanged = Intrinsics.areEqual(currentScreen, tracker);
            int baseDelay = screenChanged ? 150 : 75;
            int inStagger;
            // Stagger depends on the non-null count in the third capture: exactly one gives 0, any
            // other count gives 75. Example: [a, null] gives 0, while [a, b] or an empty list
            // gives 75; when the captures differ the stagger is 0.
            if (screenChanged) {
              ArrayList currentAppBarOverlayTasks = (ArrayList) this.third;
              ArrayList nonNullTasks = new ArrayList(currentAppBarOverlayTasks.size());
              int tracking = currentAppBarOverlayTasks.size();
              for (int i = 0; i < tracking; i++) {
                Object hasAppBar = currentAppBarOverlayTasks.get(i);
                if (hasAppBar != null) {
                  nonNullTasks.add(hasAppBar);
                }
              }
              inStagger = (nonNullTasks.size() == 1) ? 0 : 75;
            } else {
              inStagger = 0;
            }

            // The alpha and scale specs share delay and stagger and differ only in the q.B_2
            // value, d here and a for scale.
            q.i0_2 alphaSpec = new q.i0_2(baseDelay, inStagger, q.B_2.d);
            parentC.S(870026295);
            boolean currentDest = parentC.f(currentScreen);
            H.o0_2 needsAppBar = (H.o0_2) this.fourth;
            // DispatchLambda is rebuilt when f(currentScreen) or h(needsAppBar) reports true, or
            // on the sentinel; | rather than || makes both checks run on every call.
            boolean v = currentDest | parentC.h(needsAppBar);
            Object destId = parentC.I();
            if (v || destId == J.j_2.a) {
              destId = new DispatchLambda(currentScreen, 3, needsAppBar);
              parentC.e0(destId);
            }
            Function0 enterLabel = (Function0) destId;
            parentC.s(false);
            parentC.S(1431889134);
            parentC.S(1730440772);
            Object cacheMiss = parentC.I();
            if (cacheMiss == J.j_2.a) {
              cacheMiss = q.e_2.a(!screenChanged ? 1F : 0F);
              parentC.e0(cacheMiss);
            }
            q.d_2 enterAlphaAnim = (q.d_2) cacheMiss;
            parentC.s(false);
            Boolean loopToken = screenChanged;
            parentC.S(1730440850);
            // R1_2 is rebuilt when any of the four checks reports true or on the sentinel, and
            // J.p_2.d runs it keyed on loopToken, the boxed flag.
            boolean loopIndicator = parentC.h(enterAlphaAnim) | parentC.g(screenChanged)
                | parentC.h(alphaSpec) | parentC.f(enterLabel);
            Object enterFadeAnimation = parentC.I();
            if (loopIndicator || enterFadeAnimation == J.j_2.a) {
              enterFadeAnimation = new R1_2(enterAlphaAnim, screenChanged, alphaSpec, enterLabel, null);
              parentC.e0(enterFadeAnimation);
            }
            Function2 effectiveBlock = (Function2) enterFadeAnimation;
            parentC.s(false);
            J.p_2.d(effectiveBlock, parentC, loopToken);
            q.n_2 enterAlpha = enterAlphaAnim.c;
            parentC.s(false);
            q.i0_2 scaleSpec = new q.i0_2(baseDelay, inStagger, q.B_2.a);
            parentC.S(1966809761);
            parentC.S(-92311588);
            Object hadAppBar = parentC.I();
            if (hadAppBar == J.j_2.a) {
              hadAppBar = q.e_2.a(screenChanged ? 0.8F : 1F);
              parentC.e0(hadAppBar);
            }
            q.d_2 scaleAnim = (q.d_2) hadAppBar;
            parentC.s(false);
            Boolean scaleKey = screenChanged;
            parentC.S(-92311508);
            // Scale repeats the alpha pattern, but S1_2 gets the scale animatable, flag and spec
            // without the label lambda.
            boolean scaleChanged = parentC.h(scaleAnim) | parentC.g(screenChanged) | parentC.h(scaleSpec);
            Object scaleEffect = parentC.I();
            if (scaleChanged || scaleEffect == J.j_2.a) {
              scaleEffect = new S1_2(scaleAnim, screenChanged, scaleSpec, null);
              parentC.e0(scaleEffect);
            }
            Function2 effectiveBlock2 = (Function2) scaleEffect;
            parentC.s(false);
            J.p_2.d(effectiveBlock2, parentC, scaleKey);
            q.n_2 scaleAnimPiece = scaleAnim.c;
            parentC.s(false);
            // The scale value feeds both the first and second float arguments, and the alpha
            // animatable's current value feeds the third.
            V.p_2 modifier = androidx.compose.ui.graphics.a_2.b(V.m_2.a,
                ((Number) scaleAnimPiece.m.getValue()).floatValue(),
                ((Number) scaleAnimPiece.m.getValue()).floatValue(),
                ((Number) enterAlpha.m.getValue()).floatValue(),
                0F,
                null,
                false,
                131064);
            parentC.S(870027225);
            boolean destChanged = parentC.f(currentScreen);
            Object semanticsBlock = parentC.I();
            // N1_2 over currentScreen is rebuilt only when f(currentScreen) is true or on the
            // sentinel, then passed with false to u0.l_2.a on top of the animated modifier.
            if (destChanged || semanticsBlock == J.j_2.a) {
              semanticsBlock = new N1_2(currentScreen, 0);
              parentC.e0(semanticsBlock);
            }
            Function1 activateContent = (Function1) semanticsBlock;
            parentC.s(false);
            V.p_2 clickMod = u0.l_2.a(modifier, false, activateContent);
            parentC.S(733328855);
            n0.G_2 measure = u.n_2.c(V.b_2.l, false, parentC);
            parentC.S(-1323940314);
            int tracking = parentC.P;
            J.g0_2 compRef = parentC.n();
            p0.j_2.j.getClass();
            p0.n_2 nodeInit = p0.i_2.b;
            R.a_2 boxContent = n0.W_2.i(clickMod);
            // Node emission: V(), then m(nodeInit) when O is true or h0() otherwise; two K calls
            // pass the measure policy and the n() map, and ComposerEffect.q runs only when O is
            // true or I() differs from the saved P value. Cases 4 and 5 repeat this sequence.
            parentC.V();
            if (parentC.O) {
              parentC.m(nodeInit);
            } else {
              parentC.h0();
            }
            p0.h_2 setMeasure = p0.i_2.f;
            J.p_2.K(setMeasure, parentC, measure);
            p0.h_2 setDensity = p0.i_2.e;
            J.p_2.K(setDensity, parentC, compRef);
            p0.h_2 setTracking = p0.i_2.i;
            if (parentC.O || !Intrinsics.areEqual(parentC.I(), tracking)) {
              ComposerEffect.q(tracking, parentC, tracking, setTracking);
            }
            J.u0_2 composeTrackingContent = new J.u0_2(parentC);
            p.d_2.f(0, boxContent, composeTrackingContent, parentC, 2058660585);
            // Only the low bits, dirty & 14, of this lambda's flags are forwarded to content.
            content.invoke(parentC, dirty & 14);
            // These four closing calls, with true in the second, follow the S(733328855),
            // S(-1323940314) and p.d_2.f calls above and must keep this order.
            parentC.s(false);
            parentC.s(true);
            parentC.s(false);
            parentC.s(false);
          }
          return Unit.INSTANCE;
        }
      case 2:
        {
          String targetRoute = (String) currentSizeAnim;
          J.n_2 retainedNavController = (J.n_2) remeasureScope;
          int changed = ((Number) constraints).intValue();
          // Mask 14 is filled from f(targetRoute), and the skip check uses mask 91. Example:
          // changed 16 with f false gives 18, 18 & 91 == 18, so A() may skip; f true gives 20, 20
          // & 91 == 16, and the body runs.
          int recompositionTarget = changed & 14;
          if (recompositionTarget == 0) {
            recompositionTarget = retainedNavController.f(targetRoute) ? 4 : 2;
          }
          changed = recompositionTarget | changed;
          int skipBits = changed & 91;
          Unit recomposableValue;
          if (skipBits == 18 && retainedNavController.A()) {
            retainedNavController.N();
            recomposableValue = Unit.INSTANCE;
          } else {
            // The Boolean read through k from u0_2.a selects the list source: the controller's
            // b().e.l value when true, otherwise the third capture's value.
            boolean fromNavigator = (Boolean) retainedNavController.k(androidx.compose.ui.platform.u0_2.a);
            androidx.navigation.compose.f_2 navHostController = (androidx.navigation.compose.f_2) this.first;
            J.V_2 visibleEntries = (J.V_2) this.third;
            List listOfEntry;
            if (fromNavigator) {
              listOfEntry = (List) ((R3.H_2) navHostController.b().e.l).getValue();
            } else {
              listOfEntry = (List) visibleEntries.getValue();
            }
            // Last entry whose route matches the target.
            ListIterator entryIterator = listOfEntry.listIterator(listOfEntry.size());
            // The loop walks backward, and hasPrevious false sets candidate to null, so an empty
            // list or no match leaves targetEntry null and skips the content below. Example:
            // routes [A, B, A] with target A stop at index 2. An entry whose q is null never
            // matches.
            Object candidate;
            do {
              if (!entryIterator.hasPrevious()) {
                candidate = null;
                break;
              }
              candidate = entryIterator.previous();
            } while (!targetRoute.equals(((z1.k_2) candidate).q));
            z1.k_2 targetEntry = (z1.k_2) candidate;
            retainedNavController.S(-3686095);
            J.V_2 previousEntries = (J.V_2) this.second;
            // VisibleEntriesEffect is rebuilt when any of the three f checks is true or on the
            // sentinel; | evaluates all three.
            boolean currentRoute = retainedNavController.f(previousEntries);
            boolean entriesChanged = currentRoute | retainedNavController.f(visibleEntries);
            boolean currentEntry = entriesChanged | retainedNavController.f(navHostController);
            Object gestureStarts = retainedNavController.I();
            if (currentEntry || gestureStarts == J.j_2.a) {
              gestureStarts = new VisibleEntriesEffect(previousEntries, visibleEntries, navHostController);
              retainedNavController.e0(gestureStarts);
            }
            retainedNavController.s(false);
            // Keyed on the constant Unit.INSTANCE, so the key passed to J.p_2.c is the same on
            // every call; only the function object can differ.
            J.p_2.c(Unit.INSTANCE, (Function1) gestureStarts, retainedNavController);
            recomposableValue = Unit.INSTANCE;
            // Content runs only for a match: EntryContent(15, entry) is wrapped by R.f_2.b under
            // key -631736544 and passed to b2.a_2.c with the fourth capture.
            if (targetEntry != null) {
              R.a_2 entryContent = R.f_2.b(retainedNavController, -631736544, new EntryContent(15, targetEntry));
              b2.a_2.c(targetEntry, (S.h_2) this.fourth, entryContent, retainedNavController, 456);
            }
          }
          return recomposableValue;
        }
      case 3:
        {
          z1.k_2 visibleBackStackEntry = (z1.k_2) currentSizeAnim;
          J.n_2 retainedNavController = (J.n_2) remeasureScope;
          ((Number) constraints).intValue();
          k3.a_2 retainedSaveableStateHolder = (k3.a_2) this.second;
          // No change flags or skipping: every call forwards all four captures, the entry, the
          // composer and 576 to b3.d_2.b.
          b3.d_2.b((b3.d_2) this.first, retainedSaveableStateHolder, (z1.z_2) this.third, visibleBackStackEntry, (R.a_2) this.fourth, retainedNavController, 576);
          return Unit.INSTANCE;
        }
      case 4:
        {
          u.L_2 paddings = (u.L_2) currentSizeAnim;
          J.n_2 retainedNavController = (J.n_2) remeasureScope;
          int p3 = ((Number) constraints).intValue();
          int sk = p3;
          // Same flag and skip rule as case 2, with paddings as the checked argument.
          if ((sk & 14) == 0) {
            sk |= retainedNavController.f(paddings) ? 4 : 2;
          }
          if ((sk & 91) == 18 && retainedNavController.A()) {
            retainedNavController.N();
          } else {
            V.m_2 emptyModifier2 = V.m_2.a;
            // The argument's padding is applied through layout.b_2.f on the empty modifier for the
            // outer node; the inner column uses the empty modifier itself.
            V.p_2 boxModifier = androidx.compose.foundation.layout.b_2.f(emptyModifier2, paddings);
            retainedNavController.S(733328855);
            n0.G_2 boxMeasure = u.n_2.c(V.b_2.l, false, retainedNavController);
            retainedNavController.S(-1323940314);
            int boxCompRef = retainedNavController.P;
            J.g0_2 boxTracking = retainedNavController.n();
            p0.j_2.j.getClass();
            p0.n_2 boxNodeInit = p0.i_2.b;
            R.a_2 boxContent = n0.W_2.i(boxModifier);
            retainedNavController.V();
            if (retainedNavController.O) {
              retainedNavController.m(boxNodeInit);
            } else {
              retainedNavController.h0();
            }
            p0.h_2 setBoxMeasure = p0.i_2.f;
            J.p_2.K(setBoxMeasure, retainedNavController, boxMeasure);
            p0.h_2 setBoxDensity = p0.i_2.e;
            J.p_2.K(setBoxDensity, retainedNavController, boxTracking);
            p0.h_2 setBoxMeasureKt = p0.i_2.i;
            if (retainedNavController.O || !Intrinsics.areEqual(retainedNavController.I(), boxCompRef)) {
              ComposerEffect.q(boxCompRef, retainedNavController, boxCompRef, setBoxMeasureKt);
            }
            J.u0_2 boxComposeSlot = new J.u0_2(retainedNavController);
            p.d_2.f(0, boxContent, boxComposeSlot, retainedNavController, 2058660585);
            retainedNavController.S(-483455358);
            n0.G_2 colMeasure = u.r_2.a(u.j_2.c, V.b_2.v, retainedNavController);
            retainedNavController.S(-1323940314);
            int boxChildCompRef = retainedNavController.P;
            J.g0_2 colCompositionMap = retainedNavController.n();
            R.a_2 colRoot = n0.W_2.i(emptyModifier2);
            retainedNavController.V();
            if (retainedNavController.O) {
              // The column reuses the box's node factory and setters, with its own P value and n()
              // map.
              retainedNavController.m(boxNodeInit);
            } else {
              retainedNavController.h0();
            }
            J.p_2.K(setBoxMeasure, retainedNavController, colMeasure);
            J.p_2.K(setBoxDensity, retainedNavController, colCompositionMap);
            if (retainedNavController.O || !Intrinsics.areEqual(retainedNavController.I(), boxChildCompRef)) {
              ComposerEffect.q(boxChildCompRef, retainedNavController, boxChildCompRef, setBoxMeasureKt);
            }
            J.u0_2 colComposeSlot = new J.u0_2(retainedNavController);
            p.d_2.f(0, colRoot, colComposeSlot, retainedNavController, 2058660585);
            // The color comes from the f field of the value k returns for H.Z_2.a and is passed to
            // B2_2.a along with urlField.i().
            long color = ((H.X_2) retainedNavController.k(H.Z_2.a)).f;
            n2.r_2 urlField = (n2.r_2) this.first;
            // Both slot lambdas are wrapped by R.f_2.b under fixed keys: H.m_2 gets urlField and
            // the second capture, and i4.z_2 gets the third and fourth captures with 0.
            B2_2.a(urlField.i(), null, 0L, color, null, null,
                R.f_2.b(retainedNavController, -583172139, new H.m_2(urlField, 15, (T3.e_2) this.second)),
                retainedNavController, 1572864);
            h4.c_2.b(null, urlField, 0F, null, null, null, false,
                R.f_2.b(retainedNavController, -1801467070, new i4.z_2((h1.c_2) this.third, 0, (i3.i_2) this.fourth)), retainedNavController, 6);
            // Two p.d_2.h calls, one for each node opened above, the inner column first.
            p.d_2.h(retainedNavController, false, true, false, false);
            p.d_2.h(retainedNavController, false, true, false, false);
          }
          return Unit.INSTANCE;
        }
      case 5:
        {
          u.q_2 boxInfoList = (u.q_2) currentSizeAnim;
          J.n_2 composer = (J.n_2) remeasureScope;
          int constraints2 = ((Number) constraints).intValue();
          int currentScrollProvider = constraints2;
          // Same flag and skip rule as case 2, checked on boxInfoList.
          if ((currentScrollProvider & 14) == 0) {
            currentScrollProvider |= composer.f(boxInfoList) ? 4 : 2;
          }
          if ((currentScrollProvider & 91) == 18 && composer.A()) {
            composer.N();
          } else {
            o4.i_2 refresher = (o4.i_2) this.first;
            o4.a_2 currentStatus = refresher.f();
            o4.a_2 currentTab = o4.a_2.PATCHING;
            float selectedTab;
            // The height is +Infinity when I0.a_2.d rejects the b constraints, else
            // boxInfoList.a.e0 of the h value; outside PATCHING it is reduced by H.C_2.d and 12,
            // and infinity stays infinity. Example: e0 giving 600 with H.C_2.d of 56 yields 532.
            if (currentStatus == currentTab) {
              long sizeConstraints = boxInfoList.b;
              if (!I0.a_2.d(sizeConstraints)) {
                selectedTab = Float.POSITIVE_INFINITY;
              } else {
                int maxH = I0.a_2.h(sizeConstraints);
                selectedTab = boxInfoList.a.e0(maxH);
              }
            } else {
              long sizeConstraints = boxInfoList.b;
              if (!I0.a_2.d(sizeConstraints)) {
                selectedTab = Float.POSITIVE_INFINITY;
              } else {
                int maxH = I0.a_2.h(sizeConstraints);
                selectedTab = boxInfoList.a.e0(maxH);
              }
              selectedTab = selectedTab - H.C_2.d - 12;
            }

            V.m_2 boxInfoListModifier2 = V.m_2.a;
            // The column's modifier chains layout.c_2.l(c_2.c) with animation.b_2.a using the
            // q.e_2.q(200F, null, 5) spec.
            V.p_2 columnModifier = androidx.compose.animation.b_2.a(
                androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.c_2.c),
                q.e_2.q(200.0F, null, 5));
            composer.S(-483455358);
            n0.G_2 newBoxMeasure = u.r_2.a(u.j_2.c, V.b_2.v, composer);
            composer.S(-1323940314);
            int boxCompRef4 = composer.P;
            J.g0_2 boxTracking5 = composer.n();
            p0.j_2.j.getClass();
            p0.n_2 colNodeInit = p0.i_2.b;
            R.a_2 columnContent = n0.W_2.i(columnModifier);
            composer.V();
            if (composer.O) {
              composer.m(colNodeInit);
            } else {
              composer.h0();
            }
            p0.h_2 setColDensity = p0.i_2.f;
            J.p_2.K(setColDensity, composer, newBoxMeasure);
            p0.h_2 colThickness = p0.i_2.e;
            J.p_2.K(colThickness, composer, boxTracking5);
            p0.h_2 colLength = p0.i_2.i;
            if (composer.O || !Intrinsics.areEqual(composer.I(), boxCompRef4)) {
              ComposerEffect.q(boxCompRef4, composer, boxCompRef4, colLength);
            }
            J.u0_2 colLengthContent = new J.u0_2(composer);
            p.d_2.f(0, columnContent, colLengthContent, composer, 2058660585);
            app.ui2.J_2 content = new app.ui2.J_2(selectedTab, refresher);
            // app.ui2.J_2 gets the computed height and the refresher; b2.a_2.d receives true only
            // while the status is PATCHING.
            b2.a_2.d(null, refresher.f() == currentTab, R.f_2.b(composer, -541951831, content), composer, 384);
            // Branches on the ordinal of refresher.f(), read again here: 3 shows H3.a_2.a, 4 the
            // dialog row, 5 the two-button row, and any other value opens and closes an empty
            // group.
            int startStepTime = refresher.f().ordinal();
            if (startStepTime != 3) {
              J.P_2 emptyValue = J.j_2.a;
              u.T_2 rowScope = u.T_2.a;
              V.f_2 rowAlignment = V.b_2.s;
              h1.c_2 localBoxInfoListSndToken = (h1.c_2) this.third;
              if (startStepTime != 4) {
                if (startStepTime != 5) {
                  composer.S(-1417291773);
                  composer.s(false);
                } else {
                  composer.S(-987301226);
                  // The row gets 12 of top padding through layout.b_2.k; ordinal 4 builds its row
                  // the same way.
                  V.p_2 localBoxInfoListModifier = androidx.compose.foundation.layout.b_2.k(boxInfoListModifier2, 0F, 12, 0F, 0F, 13);
                  composer.S(693286680);
                  n0.G_2 localBoxInfoListMeasure = u.S_2.a(u.j_2.a, rowAlignment, composer);
                  composer.S(-1323940314);
                  int localBoxInfoListCompRef = composer.P;
                  J.g0_2 localBoxInfoListTracking = composer.n();
                  R.a_2 rowContent = n0.W_2.i(localBoxInfoListModifier);
                  composer.V();
                  if (composer.O) {
                    composer.m(colNodeInit);
                  } else {
                    composer.h0();
                  }
                  J.p_2.K(setColDensity, composer, localBoxInfoListMeasure);
                  J.p_2.K(colThickness, composer, localBoxInfoListTracking);
                  if (composer.O || !Intrinsics.areEqual(composer.I(), localBoxInfoListCompRef)) {
                    ComposerEffect.q(localBoxInfoListCompRef, composer, localBoxInfoListCompRef, colLength);
                  }
                  J.u0_2 localBoxInfoListRoot = new J.u0_2(composer);
                  p.d_2.f(0, rowContent, localBoxInfoListRoot, composer, 2058660585);
                  // The two buttons use u.T_2.a with 1.0F each, either side of a 0.2F value passed
                  // to t3.y_2.e.
                  V.p_2 localBoxInfoListChild = u.T_2.a(rowScope, boxInfoListModifier2, 1.0F);
                  composer.S(-1748123016);
                  boolean localBoxInfoListCompToken = composer.f(localBoxInfoListSndToken);
                  Object cachedAction = composer.I();
                  if (localBoxInfoListCompToken || cachedAction == emptyValue) {
                    // K_2 over the third capture is rebuilt when f reports a change or on the
                    // sentinel; it gets mode 1 here and 0 in the ordinal-4 row.
                    cachedAction = new app.ui2.K_2(localBoxInfoListSndToken, 1);
                    composer.e0(cachedAction);
                  }
                  Function0 localValFun0 = (Function0) cachedAction;
                  composer.s(false);
                  H.h0_2.a(localValFun0, localBoxInfoListChild, false, null, null, null, null, null, i4.h_2.m, composer, 805306368, 508);
                  t3.y_2.e(composer, u.T_2.a(rowScope, boxInfoListModifier2, 0.2F));
                  V.p_2 secondButtonModifier = u.T_2.a(rowScope, boxInfoListModifier2, 1.0F);
                  // The second button's D_2 is created fresh on each call, without caching.
                  H.h0_2.a(new app.ui2.D_2(refresher, 1), secondButtonModifier, false, null, null, null, null, null, i4.h_2.n, composer, 805306368, 508);
                  p.d_2.h(composer, false, true, false, false);
                  composer.s(false);
                }
              } else {
                composer.S(-989777289);
                i0.f_2.n(2131689789, composer);
                String seventhText = i0.f_2.n(2131689737, composer);
                String fourthText = i0.f_2.n(2131689736, composer);
                String fifthText = i0.f_2.n(2131689524, composer);
                composer.S(-1417391747);
                // dialogMode starts from J.p_2.D(0, J.P_2.p), built once with no key; value 1
                // shows h3.a_2.i, value 2 shows h3.a_2.k, and anything else an empty group.
                Object cachedMode = composer.I();
                if (cachedMode == emptyValue) {
                  cachedMode = J.p_2.D(0, J.P_2.p);
                  composer.e0(cachedMode);
                }
                J.V_2 dialogMode = (J.V_2) cachedMode;
                composer.s(false);
                // b3.f_2 bundles the second, third and fourth captures, dialogMode and the loaded
                // strings, and the same instance goes to whichever dialog is shown.
                b3.f_2 cleanableRef = new b3.f_2((T3.e_2) this.second, localBoxInfoListSndToken, (W1_2) this.fourth, fourthText, fifthText, dialogMode, seventhText);

                if (((Number) dialogMode.getValue()).intValue() == 1) {
                  composer.S(-1417357526);
                  r4.b_2 currentMirror = refresher.k;
                  h3.a_2.i(currentMirror == null ? null : currentMirror, cleanableRef, composer, 8);
                } else if (((Number) dialogMode.getValue()).intValue() == 2) {
                  composer.S(-1417355285);
                  r4.b_2 currentMirror = refresher.k;
                  h3.a_2.k(currentMirror == null ? null : currentMirror, cleanableRef, composer, 8);
                } else {
                  composer.S(-988298589);
                }
                composer.s(false);

                V.p_2 localBoxInfoListModifier = androidx.compose.foundation.layout.b_2.k(boxInfoListModifier2, 0F, 12, 0F, 0F, 13);
                composer.S(693286680);
                n0.G_2 localBoxInfoListMeasure = u.S_2.a(u.j_2.a, rowAlignment, composer);
                composer.S(-1323940314);
                int localBoxInfoListCompRef = composer.P;
                J.g0_2 localBoxInfoListTracking = composer.n();
                R.a_2 rowContent = n0.W_2.i(localBoxInfoListModifier);
                composer.V();
                if (composer.O) {
                  composer.m(colNodeInit);
                } else {
                  composer.h0();
                }
                J.p_2.K(setColDensity, composer, localBoxInfoListMeasure);
                J.p_2.K(colThickness, composer, localBoxInfoListTracking);
                if (composer.O || !Intrinsics.areEqual(composer.I(), localBoxInfoListCompRef)) {
                  ComposerEffect.q(localBoxInfoListCompRef, composer, localBoxInfoListCompRef, colLength);
                }
                J.u0_2 localBoxInfoListRoot = new J.u0_2(composer);
                p.d_2.f(0, rowContent, localBoxInfoListRoot, composer, 2058660585);
                V.p_2 localBoxInfoListChild = u.T_2.a(rowScope, boxInfoListModifier2, 1.0F);
                composer.S(-1748154280);
                boolean localBoxInfoListCompToken = composer.f(localBoxInfoListSndToken);
                Object cachedAction = composer.I();
                if (localBoxInfoListCompToken || cachedAction == emptyValue) {
                  cachedAction = new app.ui2.K_2(localBoxInfoListSndToken, 0);
                  composer.e0(cachedAction);
                }
                Function0 localValFun0 = (Function0) cachedAction;
                composer.s(false);
                H.h0_2.a(localValFun0, localBoxInfoListChild, false, null, null, null, null, null, i4.h_2.k, composer, 805306368, 508);
                t3.y_2.e(composer, u.T_2.a(rowScope, boxInfoListModifier2, 0.2F));
                V.p_2 secondButtonModifier = u.T_2.a(rowScope, boxInfoListModifier2, 1.0F);
                composer.S(-1748143659);
                Object cachedDialogAction = composer.I();
                if (cachedDialogAction == emptyValue) {
                  // StateUpdateLambda(dialogMode, 3) is built only on the sentinel path with no
                  // key, like dialogMode itself.
                  cachedDialogAction = new StateUpdateLambda(dialogMode, 3);
                  composer.e0(cachedDialogAction);
                }
                Function0 showDialogAction = (Function0) cachedDialogAction;
                composer.s(false);
                H.h0_2.a(showDialogAction, secondButtonModifier, false, null, null, null, null, null, i4.h_2.l, composer, 805306374, 508);
                p.d_2.h(composer, false, true, false, false);
                composer.s(false);
              }
            } else {
              composer.S(-1417405843);
              H3.a_2.a(false, i4.d_2.p, composer, 48);
              composer.s(false);
            }
            // Closes the column opened before the ordinal switch; every ordinal path reaches it.
            p.d_2.h(composer, false, true, false, false);
          }
          return Unit.INSTANCE;
        }
      case 6:
        {
          u.L_2 boxInfoToken = (u.L_2) currentSizeAnim;
          J.n_2 composer = (J.n_2) remeasureScope;
          int current = ((Number) constraints).intValue();
          int normalized;
          // Same flag rule with an explicit else: bits already set in mask 14 are kept, otherwise
          // f(boxInfoToken) adds 4 or 2.
          if ((current & 14) != 0) {
            normalized = current;
          } else {
            normalized = current | (composer.f(boxInfoToken) ? 4 : 2);
          }
          if ((normalized & 91) == 18 && composer.A()) {
            composer.N();
          } else {
            o4.i_2 boxInfo = (o4.i_2) this.first;
            o4.a_2 status = boxInfo.f();
            o4.a_2 configuringStatus = o4.a_2.CONFIGURING;
            V.m_2 listModifier = V.m_2.a;
            // CONFIGURING shows h3.a_2.l plus the second capture's content, and any other status
            // shows h3.a_2.h with the third capture; both pad with boxInfoToken.
            if (status == configuringStatus) {
              composer.S(-58258023);
              V.p_2 configuredListModifier = androidx.compose.foundation.layout.b_2.f(listModifier, boxInfoToken);
              composer.S(136669918);
              Object cur = composer.I();
              if (cur == J.j_2.a) {
                // The dismiss action over the fourth capture is built once, with no key.
                cur = new StateUpdateLambda((J.V_2) this.fourth, 4);
                composer.e0(cur);
              }
              Function0 onDismiss = (Function0) cur;
              composer.s(false);
              h3.a_2.l(configuredListModifier, onDismiss, composer, 48);
              app.ui2.G_2 configEditContent = new app.ui2.G_2(boxInfo, 1);
              ((i3.i_2) this.second).a(configEditContent, composer, 64);
              composer.s(false);
            } else {
              composer.S(-57795565);
              h3.a_2.h(androidx.compose.foundation.layout.b_2.f(listModifier, boxInfoToken), (h1.c_2) this.third, composer, 0);
              composer.s(false);
            }
          }
          return Unit.INSTANCE;
        }
      default:
        {
          // Reached for any caseIndex outside 0 to 6.
          S.c_2 listSelection = (S.c_2) currentSizeAnim;
          J.n_2 innerComposer = (J.n_2) remeasureScope;
          ((Number) constraints).intValue();
          innerComposer.S(-492369756);
          Object scope = innerComposer.I();
          J.P_2 emptyValue = J.j_2.a;
          // The w.x_2 is built only on the sentinel path with no key check, so a different
          // listSelection on a later call does not rebuild it here; the n0.Z_2 wrapper below
          // follows the same rule.
          if (scope == emptyValue) {
            scope = new w.x_2(listSelection, new StateUpdateLambda((J.V_2) this.fourth, 22));
            innerComposer.e0(scope);
          }
          innerComposer.s(false);
          w.x_2 telegramController = (w.x_2) scope;
          innerComposer.S(-492369756);
          Object telegramObserver = innerComposer.I();
          if (telegramObserver == emptyValue) {
            telegramObserver = new n0.Z_2(new p0.Q_2(telegramController));
            innerComposer.e0(telegramObserver);
          }
          innerComposer.s(false);
          n0.Z_2 observerState = (n0.Z_2) telegramObserver;
          innerComposer.S(-1523807258);
          h1.c_2 dialog = (h1.c_2) this.first;
          // The first capture may be null; i0.f_2.d runs only when it is set, yet the S/s group
          // around it is always opened and closed.
          if (dialog != null) {
            i0.f_2.d(dialog, telegramController, observerState, innerComposer, 576);
          }
          innerComposer.s(false);
          innerComposer.S(511388516);
          boolean telegramMirror = innerComposer.f(telegramController);
          Function2 startInstancesProducer = (Function2) this.third;
          // r.x0_2 is rebuilt when the controller or producer check is true, then passed with the
          // second capture to n0.W_2.c.
          boolean relocalise = telegramMirror | innerComposer.f(startInstancesProducer);
          Object relocaliseNotifier = innerComposer.I();
          if (relocalise || relocaliseNotifier == emptyValue) {
            relocaliseNotifier = new r.x0_2(telegramController, 6, startInstancesProducer);
            innerComposer.e0(relocaliseNotifier);
          }
          innerComposer.s(false);
          Function2 telegramMirrorContent = (Function2) relocaliseNotifier;
          n0.W_2.c(observerState, (V.p_2) this.second, telegramMirrorContent, innerComposer, 8);
          return Unit.INSTANCE;
        }
    }
  }
}
