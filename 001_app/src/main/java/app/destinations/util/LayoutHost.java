/*
 * Bundles unrelated static helpers used by the app's Compose screens and navigation. The
 * composable functions share one caching pattern: they read a stored value with composer.I(),
 * rebuild it only when a key check reports a change or the value equals the empty marker J.j_2.a,
 * store it with composer.e0(), and finally attach a restart lambda to the scope from composer.u().
 * findDestination and resolveDestination map a back stack entry to a destination spec through the
 * registry map l3.a_2.a, and the route-key builders derive string keys from a destination class.
 * The remaining helpers wrap content-resolver queries, API-level switches for EdgeEffect, and
 * filling unspecified text-style fields with defaults.
 */
package destinations.util;

import A.Y_2;
import A.d0_2;

import H.H1_2;

import J.P_2;
import J.Z_2;
import J.c0_2;
import J.g0_2;
import J.i0_2;
import J.k0_2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.compose.ui.platform.S_2;

import b0.H_2;

import app.ui2.B_2;
import app.ui2.q0;
import app.ui2.t0_2;
import app.ui2.v0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import n0.M_2;

import p0.V_2;

import destinations.util.l_2;
import destinations.util.w_2;

import w.C_2;
import w.D_2;

import z1.z_2;

public abstract class LayoutHost {
    /**
     * Returns one i3.i_2 per entry: the stored instance is reused across calls until
     * composer.f(entry) reports a different entry, and then a new one wrapping that entry replaces
     * it.
     */
    public static final i3.i_2 rememberNavHostController(z1.k_2 entry, J.n_2 composer) {
        composer.S(1532230114);
        composer.S(-3686930);
        boolean changed = composer.f(entry);
        Object remembered = composer.I();
        if (changed || remembered == J.j_2.a) {
            remembered = new i3.i_2(entry);
            composer.e0(remembered);
        }
        composer.s(false);
        i3.i_2 navigator = (i3.i_2) remembered;
        composer.s(false);
        return navigator;
    }

    public static final void showDestinationLabel(String label, V.m_2 modifier, J.n_2 composer, int changed) {
        composer.T(-1729081843);
        // Bit 4 marks a changed label and bit 2 an unchanged one, with 48 always set. For example,
        // with an unchanged label and changed = 0, dirty is 2 | 48 = 50, and 50 & 91 = 18, so the
        // skip branch is taken when composer.A() is true. A changed label gives 52 & 91 = 16,
        // which forces the body to run.
        int dirty = (composer.f(label) ? 4 : 2) | changed | 48;
        if ((dirty & 91) == 18 && composer.A()) {
            composer.N();
        } else {
            modifier = V.m_2.a;
            composer.S(1131906178);
            // Checks only the label bits (mask 14), so the stored H.l_2 content is rebuilt just
            // when the label itself differs.
            boolean labelChanged = (dirty & 14) == 4;
            Object remembered = composer.I();
            if (labelChanged || remembered == J.j_2.a) {
                remembered = new H.l_2(label, 4);
                composer.e0(remembered);
            }
            E3.c_2 content = (E3.c_2) remembered;
            composer.s(false);
            L0.k_2.a(content, composer, 54);
        }
        k0_2 restartScope = composer.u();
        if (restartScope != null) {
            // The restart lambda captures the same label and modifier together with the caller's
            // original flags, so a later re-run repeats this call.
            restartScope.d = new H.m_2(label, modifier, changed);
        }
    }

    /**
     * Keeps one C_2 per (key, registry) pair, updates its index, and links it to the C_2 currently
     * provided through M_2.a before exposing it to content under the same local.
     */
    public static final void provideBackStackEntry(Object key, int index, D_2 registry, R.a_2 content, J.n_2 composer, int changed) {
        composer.T(-2079116560);
        composer.S(511388516);
        boolean keysChanged = composer.f(key) | composer.f(registry);
        Object remembered = composer.I();
        P_2 emptyMarker = J.j_2.a;
        if (keysChanged || remembered == emptyMarker) {
            remembered = new C_2(key, registry);
            composer.e0(remembered);
        }
        composer.s(false);
        C_2 item = (C_2) remembered;
        Z_2 indexState = item.c;
        c0_2 pinnedHandle = item.e;
        c0_2 parentHandle = item.f;
        // The index is written on every call, even when the stored C_2 is reused, so the item
        // always reflects the position passed in.
        indexState.h(index);
        i0_2 local = M_2.a;
        C_2 parent = (C_2) composer.k(local);
        // The nested try/finally ensures that the value returned by j() is passed back to T.g.p,
        // and that c() runs on the snapshot, even if updating the handles throws.
        T.g snapshot = T.n_2.h((T.g) T.n_2.a.f(), null, false);
        try {
            T.g previous = snapshot.j();
            try {
                // Runs only when the provided parent differs from the one recorded last time. When
                // item.d.g() is positive, b() is called on the previously pinned parent, a() on
                // the new one, and the new parent is recorded, so the two calls are paired per
                // parent change.
                if (parent != parentHandle.getValue()) {
                    parentHandle.setValue(parent);
                    if (item.d.g() > 0) {
                        C_2 pinned = (C_2) pinnedHandle.getValue();
                        if (pinned != null) {
                            pinned.b();
                        }
                        if (parent != null) {
                            parent.a();
                        }
                        pinnedHandle.setValue(parent);
                    }
                }
            } finally {
                T.g.p(previous);
            }
        } finally {
            snapshot.c();
        }
        composer.S(-913235405);
        boolean itemChanged = composer.f(item);
        Object rememberedDispose = composer.I();
        if (itemChanged || rememberedDispose == emptyMarker) {
            // The dispose callback is keyed on the item, so a new C_2 gets its own V_2 callback
            // instead of reusing one that captured an older item.
            rememberedDispose = new V_2(14, item);
            composer.e0(rememberedDispose);
        }
        E3.c_2 onDispose = (E3.c_2) rememberedDispose;
        composer.s(false);
        J.p_2.c(item, onDispose, composer);
        // (changed >> 6) & 112 moves the caller's flags for content into the slot that J.p_2.a
        // expects for its second argument.
        J.p_2.a(local.a(item), content, composer, (changed >> 6) & 112);
        k0_2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new w.y_2(key, index, registry, content, changed);
        }
    }

    public static final void showProgressBar(int changed, J.n_2 composer) {
        composer.T(1649302436);
        // Draws the H1_2 bar when any change flag is set or composer.A() is false; otherwise
        // composer.N() is called and nothing is emitted.
        if (changed != 0 || !composer.A()) {
            H1_2.b(null, i4.k_2.a, null, null, null, 0, 0L, 0L, null, i4.k_2.b, composer, 805306416, 509);
        } else {
            composer.N();
        }
        k0_2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new i4.b_2(changed, 29, false);
        }
    }

    public static final void showToggleItem(V.p_2 modifier, boolean checked, boolean enabled, f0.e_2 icon, String title, J.n_2 composer, int changed) {
        composer.T(649451264);
        // Each parameter adds one of two bits, the higher one when changed: 4/2 for modifier,
        // 32/16 for checked, 2048/1024 for icon, 16384/8192 for title, while 384 and 0x1b0000 are
        // fixed. With nothing changed and changed = 0, dirty is 0x1B2592, and 0x1B2592 & 2995931 =
        // 599186, so the body is skipped.
        int dirty = (composer.f(modifier) ? 4 : 2) | changed | (composer.g(checked) ? 32 : 16) | 384
                | (composer.f(icon) ? 2048 : 1024) | (composer.f(title) ? 16384 : 8192) | 0x1b0000;
        if ((dirty & 2995931) == 599186 && composer.A()) {
            composer.N();
        } else {
            // The trailing slot is a composable lambda built from h4.a_2 with the current checked
            // value, so it is rebuilt on each run of the body.
            R.a_2 trailing = R.f_2.b(composer, -304350596, new h4.a_2(1, checked));
            int shifted = dirty >> 3;
            // Shifting dirty right by 3 lines up the icon and title bits with the argument
            // positions of h4.e_2.f, and masks 896 and 7168 keep only those two fields.
            h4.e_2.f(modifier, icon, title, null, trailing, composer, (dirty & 14) | 0x180030 | (shifted & 896) | (shifted & 7168) | 0x36000);
            enabled = true;
        }
        k0_2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new C.c_2(modifier, checked, enabled, icon, title, changed);
        }
    }

    /**
     * Emits one layout node with policy u.m_2.c and the given modifier. A new node is created
     * through the p0.i_2.b factory when composer.O is true; otherwise the existing node is reused
     * via h0().
     */
    public static final void SimpleLayout(J.n_2 composer, V.p_2 modifier) {
        composer.S(-72882467);
        u.m_2 measurePolicy = u.m_2.c;
        composer.S(544976794);
        int compositeKey = composer.P;
        V.p_2 materialized = V.a_2.c(composer, modifier);
        g0_2 locals = composer.n();
        p0.j_2.j.getClass();
        p0.n_2 nodeFactory = p0.i_2.b;
        composer.S(1405779621);
        composer.V();
        if (composer.O) {
            composer.m(new A.t_2(nodeFactory, 4));
        } else {
            composer.h0();
        }
        // The measure policy, the composition locals and the materialized modifier are pushed
        // through J.p_2.K on every call, so a reused node picks up new values.
        J.p_2.K(p0.i_2.f, composer, measurePolicy);
        J.p_2.K(p0.i_2.e, composer, locals);
        J.p_2.K(p0.i_2.c, composer, materialized);
        p0.h_2 setCompositeKey = p0.i_2.i;
        // The composite key is written only when inserting or when the stored value differs from
        // composer.P, which avoids redundant writes.
        if (composer.O || !F3.u_2.a(composer.I(), Integer.valueOf(compositeKey))) {
            d0_2.q(compositeKey, composer, compositeKey, setCompositeKey);
        }
        p.d_2.h(composer, true, false, false, false);
    }

    public static final void showHomeContent(int changed, J.n_2 composer) {
        composer.T(227079625);
        if (changed != 0 || !composer.A()) {
            // Shows a toggle whose checked value is read from the state held in d4.h_2.e.n, with a
            // title loaded by resource id and a background modifier built from i4.d_2.r.
            showToggleItem(androidx.compose.foundation.a_2.e(V.m_2.a, i4.d_2.r), (Boolean) ((c0_2) d4.h_2.e.n).getValue(), false,
                    i0.c_2.E(), i0.f_2.n(2131689774, composer), composer, 0);
        } else {
            composer.N();
        }
        k0_2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new i4.p_2(changed, 5);
        }
    }

    /**
     * Shows a dropdown menu and, when requested, a dialog with eight input fields. Two boolean
     * states, menu expanded and dialog visible, both start false and are shared by every lambda
     * created here.
     */
    public static final void showPermissionDialog(int changed, J.n_2 composer) {
        composer.T(1313453745);
        if (changed != 0 || !composer.A()) {
            Context context = (Context) composer.k(S_2.b);
            composer.S(773894976);
            composer.S(-492369756);
            Object rememberedScope = composer.I();
            P_2 emptyMarker = J.j_2.a;
            // The coroutine scope holder is created only once, on the first composition, because
            // this check has no keys.
            if (rememberedScope == emptyMarker) {
                T3.e_2 newScope = J.p_2.v(composer);
                J.x_2 scopeHolder = new J.x_2(newScope);
                composer.e0(scopeHolder);
                rememberedScope = scopeHolder;
            }
            composer.s(false);
            T3.e_2 scope = ((J.x_2) rememberedScope).l;
            composer.s(false);
            composer.S(-1008139518);
            Object rememberedMenu = composer.I();
            P_2 policy = P_2.p;
            if (rememberedMenu == emptyMarker) {
                rememberedMenu = J.p_2.D(Boolean.FALSE, policy);
                composer.e0(rememberedMenu);
            }
            J.V_2 menuExpanded = (J.V_2) rememberedMenu;
            composer.s(false);
            composer.S(-1008137694);
            Object rememberedDialog = composer.I();
            if (rememberedDialog == emptyMarker) {
                rememberedDialog = J.p_2.D(Boolean.FALSE, policy);
                composer.e0(rememberedDialog);
            }
            J.V_2 dialogVisible = (J.V_2) rememberedDialog;
            composer.s(false);
            boolean expanded = (Boolean) menuExpanded.getValue();
            composer.S(-1008134060);
            Object rememberedClick = composer.I();
            // The click and dismiss handlers are created once with the same menuExpanded state and
            // only differ by their A.r_2 variant (9 or 10), so they stay valid for the lifetime of
            // this call site.
            if (rememberedClick == emptyMarker) {
                rememberedClick = new A.r_2(menuExpanded, 9);
                composer.e0(rememberedClick);
            }
            E3.a_2 onClick = (E3.a_2) rememberedClick;
            composer.s(false);
            composer.S(-1008132781);
            Object rememberedDismiss = composer.I();
            if (rememberedDismiss == emptyMarker) {
                rememberedDismiss = new A.r_2(menuExpanded, 10);
                composer.e0(rememberedDismiss);
            }
            E3.a_2 onDismiss = (E3.a_2) rememberedDismiss;
            composer.s(false);
            // The menu content lambda receives the scope and both states, which lets it set
            // dialogVisible and so open the dialog block below.
            b2.a_2.a(null, false, expanded, onClick, onDismiss, null, i4.k_2.c,
                    R.f_2.b(composer, -1904559551, new i4.o_2(scope, menuExpanded, dialogVisible)), composer, 14183424, 35);
            // The dialog and its eight input states exist only while dialogVisible is true. When
            // it turns false, these b2.b_2.E calls are no longer made, so the field values are
            // dropped.
            if ((Boolean) dialogVisible.getValue()) {
                J.V_2 firstInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.y, composer, 6);
                J.V_2 secondInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.z, composer, 6);
                J.V_2 thirdInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.w, composer, 6);
                J.V_2 fourthInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.x, composer, 6);
                J.V_2 fifthInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.v, composer, 6);
                J.V_2 sixthInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.u, composer, 6);
                J.V_2 seventhInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.s, composer, 6);
                J.V_2 eighthInput = (J.V_2) b2.b_2.E(new Object[0], null, i4.d_2.t, composer, 6);
                // The launcher's result is written into the fifth input.
                b.g launcher = N3.c_2.Q(new d.a_2(0), new Y_2(context, 22, fifthInput), composer);
                composer.S(-1008072728);
                Object rememberedClose = composer.I();
                if (rememberedClose == emptyMarker) {
                    // The dismiss handler receives both states so that closing the dialog can also
                    // touch the menu state.
                    rememberedClose = new q0(menuExpanded, dialogVisible, 1);
                    composer.e0(rememberedClose);
                }
                E3.a_2 onDialogDismiss = (E3.a_2) rememberedClose;
                composer.s(false);
                H.o_2.a(onDialogDismiss,
                        R.f_2.b(composer, 457953860, new t0_2(scope, firstInput, secondInput, thirdInput, fourthInput, fifthInput,
                                sixthInput, seventhInput, eighthInput, menuExpanded, dialogVisible)),
                        null, R.f_2.b(composer, -1408754814, new H.m_2(menuExpanded, 17, dialogVisible)), i4.k_2.h,
                        R.f_2.b(composer, 86149471, new v0_2(fifthInput, sixthInput, seventhInput, eighthInput, launcher,
                                fourthInput, thirdInput, secondInput, firstInput)),
                        null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276);
            }
        } else {
            composer.N();
        }
        k0_2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new i4.p_2(changed, 6);
        }
    }

    /**
     * Writes value into state, which makes any reader of that state in composition recompose.
     */
    public static final void setBooleanState(J.V_2 state, boolean value) {
        state.setValue(value);
    }

    /**
     * Calls c() on the backing store, then returns the builder itself when its count t is
     * positive, and otherwise the shared u3.f_2.m instance.
     */
    public static u3.f_2 takeIfActive(u3.f_2 builder) {
        u3.d_2 backing = builder.l;
        backing.c();
        if (backing.t > 0) {
            return builder;
        }
        return u3.f_2.m;
    }

    public static final String getCancellationKey(Class destinationClass) {
        return "compose-destinations@" + destinationClass.getName() + "@" + i4.k0_2.class.getName() + "@canceled";
    }

    /**
     * A null cursor is ignored. Runtime exceptions from close() are rethrown, and only checked
     * exceptions are swallowed.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns a boolean state that starts false and is created once per call site. A t.q_2 effect,
     * rebuilt when interactions or the state change, is launched through J.p_2.d keyed on
     * interactions so it can update that state.
     */
    public static final J.V_2 rememberDestinationState(t.l_2 interactions, J.n_2 composer, int changed) {
        composer.S(-1692965168);
        composer.S(-492369756);
        Object remembered = composer.I();
        P_2 emptyMarker = J.j_2.a;
        if (remembered == emptyMarker) {
            remembered = J.p_2.D(Boolean.FALSE, P_2.p);
            composer.e0(remembered);
        }
        composer.s(false);
        J.V_2 state = (J.V_2) remembered;
        composer.S(727844388);
        boolean keysChanged = composer.f(interactions) | composer.f(state);
        Object rememberedEffect = composer.I();
        if (keysChanged || rememberedEffect == emptyMarker) {
            rememberedEffect = new t.q_2(interactions, state, null);
            composer.e0(rememberedEffect);
        }
        E3.e_2 effect = (E3.e_2) rememberedEffect;
        composer.s(false);
        J.p_2.d(effect, composer, interactions);
        composer.s(false);
        return state;
    }

    public static EdgeEffect createEdgeEffect(Context context) {
        // From API 31 on, the EdgeEffect comes from r.m_2.a; older versions get an r.V_2 instance.
        if (Build.VERSION.SDK_INT >= 31) {
            return r.m_2.a.a(context, null);
        }
        return new r.V_2(context);
    }

    /**
     * Finds the destination spec for an entry. It takes the route of the root graph reached from
     * entry.m, collects the controllers in l3.a_2.a whose graph route matches it, chooses one
     * controller's registry, and looks the entry's route up there.
     */
    public static final k3.a_2 findDestination(z1.k_2 entry) {
        k3.a_2 destination = null;
        LinkedHashMap registries = l3.a_2.a;
        int destinationConstant = z1.u_2.s;
        // The route comes from the last element of the sequence built from entry.m with z1.b_2.r,
        // the same walk that getRootGraph uses.
        String route = ((z1.u_2) M3.h_2.T(M3.h_2.S(entry.m, z1.b_2.r))).r;
        Iterable controllers = (Iterable) l3.a_2.a.keySet();
        ArrayList candidates = new ArrayList<>();
        for (Object controller : controllers) {
            if (F3.u_2.a(((z_2) controller).i().r, route)) {
                candidates.add(controller);
            }
        }
        l3.b_2 registry;
        // With exactly one matching controller, its registry is used directly without checking its
        // back stack.
        if (candidates.size() == 1) {
            z_2 onlyController = (z_2) l_2.I(candidates);
            registry = (l3.b_2) l3.a_2.a.get(onlyController);
        } else if (!candidates.isEmpty()) {
            // Several controllers share the route: pick the one whose back stack holds this entry.
            Iterator iterator = candidates.iterator();
            Object owner;
            boolean ownsEntry;
            do {
                if (!iterator.hasNext()) {
                    owner = null;
                    break;
                }
                owner = iterator.next();
                z_2 controller = (z_2) owner;
                String entryRoute = entry.m.r;
                if (entryRoute != null) {
                    Object found;
                    try {
                        // A lookup that throws is wrapped in s3.d_2 and then treated as null, so a
                        // controller that fails is skipped rather than aborting the search.
                        found = controller.f(entryRoute);
                    } catch (Throwable e) {
                        found = new s3.d_2(e);
                    }
                    if (found instanceof s3.d_2) {
                        found = null;
                    }
                    ownsEntry = F3.u_2.a(found, entry);
                } else {
                    ownsEntry = false;
                }
            } while (!ownsEntry);
            z_2 ownerController = (z_2) owner;
            // When no candidate owns the entry, or the owner has no registry, the registry of the
            // candidate returned by l_2.I is used instead.
            if (ownerController != null) {
                registry = (l3.b_2) l3.a_2.a.get(ownerController);
                if (registry == null) {
                    registry = (l3.b_2) l3.a_2.a.get((z_2) l_2.I(candidates));
                }
            } else {
                registry = (l3.b_2) l3.a_2.a.get((z_2) l_2.I(candidates));
            }
        } else {
            registry = null;
        }
        // A null registry here means no controller matched the root route.
        if (registry == null) {
            throw new IllegalStateException("Cannot call NavBackStackEntry.route() before DestinationsNavHost!");
        }
        LinkedHashMap graphs = registry.a;
        // A direct hit in the registry map can be a B_2 graph, which is rejected below.
        Object resolved = (B_2) graphs.get(entry.m.r);
        if (resolved == null) {
            z1.u_2 parent = entry.m.m;
            B_2 parentGraph;
            if (parent == null) {
                parentGraph = null;
            } else {
                parentGraph = (B_2) graphs.get(parent.r);
            }
            String entryRoute = entry.m.r;
            if (entryRoute != null) {
                // A route not found as a graph is looked up among the parent graph's entries in
                // its b map. When it is missing there too, the parent graph is resolved through
                // resolveDestination.
                k3.a_2 child = (k3.a_2) parentGraph.b.get(entryRoute);
                if (child != null) {
                    destination = child;
                }
                if (destination != null) {
                    resolved = destination;
                } else {
                    resolved = resolveDestination(parentGraph);
                }
            } else {
                resolved = resolveDestination(parentGraph);
            }
        }
        // A k3.a_2 is returned as is, a B_2 graph gets its own message, and any other type throws
        // J1.c_2.
        if (resolved instanceof k3.a_2) {
            return (k3.a_2) resolved;
        }
        if (resolved instanceof B_2) {
            throw new IllegalStateException("Cannot call `destination()` for a NavBackStackEntry which corresponds to a nav graph, use `route()` instead!");
        }
        throw new J1.c_2(6);
    }

    /**
     * Returns true only when the query returns at least one row. A null cursor makes getCount
     * throw, and that exception, like any other, is logged and turned into false.
     */
    public static boolean documentExists(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{"document_id"}, null, null, null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return false;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Walks from the node that graph.j returns for graph.u (second argument true) and takes the
     * last element of the z1.b_2.s sequence as the root.
     */
    public static z1.u_2 getRootGraph(z1.w_2 graph) {
        return (z1.u_2) M3.h_2.T(M3.h_2.S(graph.j(graph.u, true), z1.b_2.s));
    }

    /**
     * Below API 31 the distance is always reported as 0.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return r.m_2.a.b(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * Returns the first row's display name, or null when there is no row, the value is SQL NULL,
     * or the query fails.
     */
    public static String getDisplayName(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Creates the p1.a_2 lazily and stores it on the view under a fixed tag id, so later calls on
     * the same view return the same instance.
     */
    public static final p1.a_2 getOrCreateTagState(View view) {
        p1.a_2 tag = (p1.a_2) view.getTag(2131231047);
        if (tag != null) {
            return tag;
        }
        p1.a_2 created = new p1.a_2();
        view.setTag(2131231047, created);
        return created;
    }

    /**
     * Returns a destination unchanged. For a B_2 graph it recurses on j4.b_2.b. Any other input,
     * including null, throws J1.c_2.
     */
    public static final k3.a_2 resolveDestination(k3.c_2 spec) {
        if (spec instanceof k3.a_2) {
            return (k3.a_2) spec;
        }
        if (!(spec instanceof B_2)) {
            throw new J1.c_2(6);
        }
        ((B_2) spec).getClass();
        return resolveDestination(j4.b_2.b);
    }

    public static boolean isPunctuation(int codePoint) {
        // The accepted Character types are 20 DASH, 21 START, 22 END, 23 CONNECTOR, 24 OTHER, 29
        // INITIAL_QUOTE and 30 FINAL_QUOTE punctuation.
        int type = Character.getType(codePoint);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    /**
     * From API 31 on, the pull goes through r.m_2.a. Older versions call onPull directly; in both
     * cases the displacement is 0.
     */
    public static void pullEdge(EdgeEffect edgeEffect, float deltaDistance) {
        if (Build.VERSION.SDK_INT >= 31) {
            r.m_2.a.c(edgeEffect, deltaDistance, 0.0f);
        } else {
            edgeEffect.onPull(deltaDistance, 0.0f);
        }
    }

    /**
     * Returns a new insertion-ordered set with entry appended after the existing items; set itself
     * is not modified. If entry is already present, it keeps its original position and the size
     * stays set.size().
     */
    public static LinkedHashSet plusDestination(Set set, z1.k_2 entry) {
        LinkedHashSet result = new LinkedHashSet<>(w_2.z(set.size() + 1));
        result.addAll((Collection) set);
        result.add(entry);
        return result;
    }

    /**
     * Clears the half-open range [from, to); when from >= to, nothing changes.
     */
    public static final void fillNulls(Object[] array, int from, int to) {
        while (from < to) {
            array[from] = null;
            from++;
        }
    }

    /**
     * Returns a copy of style in which every unspecified span and paragraph field is replaced by a
     * default, so downstream code can read each field without sentinel checks. Unspecified values
     * are the unspecified-color sentinel, a value that b2.a_2.O reports as unspecified, null,
     * Integer.MIN_VALUE, or 0 for line break.
     */
    public static final w0.x_2 mergeTextStyle(w0.x_2 style, I0.l_2 layoutDirection) {
        Object textDefaults = w0.x_2.d;
        w0.s_2 span = style.a;
        int spanDefaults = w0.t_2.e;
        H0.n_2 foreground = span.a;
        H0.m_2 unspecifiedForeground = H0.m_2.a;
        // An unspecified foreground becomes an H0.c_2 of the default color, unless that default is
        // itself the unspecified color.
        if (foreground.equals(unspecifiedForeground)) {
            long defaultColor = w0.t_2.d;
            if (defaultColor != b0.s_2.g_2) {
                foreground = new H0.c_2(defaultColor);
            } else {
                foreground = unspecifiedForeground;
            }
        }
        long fontSize = span.b;
        if (b2.a_2.O(fontSize)) {
            fontSize = w0.t_2.a;
        }
        B0.k_2 fontWeight = span.c;
        if (fontWeight == null) {
            fontWeight = B0.k_2.n;
        }
        B0.i_2 fontStyle = span.d;
        // A missing font style becomes 0 and a missing synthesis becomes 1. Both are wrapped in
        // new objects even when present.
        B0.i_2 resolvedFontStyle = new B0.i_2(fontStyle != null ? fontStyle.a : 0);
        B0.j_2 fontSynthesis = span.e;
        B0.j_2 resolvedFontSynthesis = new B0.j_2(fontSynthesis != null ? fontSynthesis.a : 1);
        B0.o_2 fontFamily = span.f;
        if (fontFamily == null) {
            fontFamily = B0.o_2.a;
        }
        String featureSettings = span.g;
        if (featureSettings == null) {
            featureSettings = "";
        }
        long letterSpacing = span.h;
        if (b2.a_2.O(letterSpacing)) {
            letterSpacing = w0.t_2.b;
        }
        H0.a_2 baselineShift = span.i;
        float shift = baselineShift != null ? baselineShift.a : 0.0f;
        H0.a_2 resolvedBaselineShift = new H0.a_2(shift);
        H0.o_2 geometricTransform = span.j;
        if (geometricTransform == null) {
            geometricTransform = H0.o_2.c;
        }
        D0.b_2 localeList = span.k;
        if (localeList == null) {
            localeList = D0.c_2.a.h();
        }
        long unspecifiedColor = b0.s_2.g_2;
        long background = span.l;
        if (background == unspecifiedColor) {
            background = w0.t_2.c;
        }
        H0.j_2 decoration = span.m;
        if (decoration == null) {
            decoration = H0.j_2.b;
        }
        H_2 shadow = span.n;
        if (shadow == null) {
            shadow = H_2.d;
        }
        d0.e_2 drawStyle = span.p_3;
        if (drawStyle == null) {
            drawStyle = d0.g.a;
        }
        w0.q_2 platformSpan = span.o;
        w0.s_2 resolvedSpan = new w0.s_2(foreground, fontSize, fontWeight, resolvedFontStyle, resolvedFontSynthesis, fontFamily,
                featureSettings, letterSpacing, resolvedBaselineShift, geometricTransform, localeList, background, decoration, shadow,
                platformSpan, drawStyle);
        int paragraphDefaults = w0.o_2.b;
        w0.n_2 paragraph = style.b;
        int textAlign = paragraph.a;
        if (textAlign == Integer.MIN_VALUE) {
            textAlign = 5;
        }
        // Text direction is resolved against the layout direction when left open.
        int textDirection = paragraph.b;
        // With value 3, an ordinal-0 layout direction gives 4 and ordinal 1 gives 5. An unset
        // direction (MIN_VALUE) maps to 1 or 2 the same way; for example, ordinal 1 with value 3
        // yields 5. Other ordinals throw.
        if (textDirection == 3) {
            int ordinal = layoutDirection.ordinal();
            if (ordinal == 0) {
                textDirection = 4;
            } else if (ordinal != 1) {
                throw new J1.c_2(6);
            } else {
                textDirection = 5;
            }
        } else if (textDirection == Integer.MIN_VALUE) {
            int ordinal = layoutDirection.ordinal();
            if (ordinal == 0) {
                textDirection = 1;
            } else if (ordinal != 1) {
                throw new J1.c_2(6);
            } else {
                textDirection = 2;
            }
        }
        long lineHeight = paragraph.c;
        if (b2.a_2.O(lineHeight)) {
            lineHeight = w0.o_2.a;
        }
        H0.p_2 textIndent = paragraph.d;
        if (textIndent == null) {
            textIndent = H0.p_2.c;
        }
        int lineBreak = paragraph.g;
        if (lineBreak == 0) {
            lineBreak = H0.e_2.b;
        }
        int hyphens = paragraph.h;
        if (hyphens == Integer.MIN_VALUE) {
            hyphens = 1;
        }
        H0.q_2 textMotion = paragraph.i;
        if (textMotion == null) {
            textMotion = H0.q_2.c;
        }
        // The platform paragraph and line-height style are copied through unchanged, and style.c
        // is reused as is below.
        w0.p_2 platformParagraph = paragraph.e;
        H0.g lineHeightStyle = paragraph.f;
        w0.n_2 resolvedParagraph = new w0.n_2(textAlign, textDirection, lineHeight, textIndent, platformParagraph, lineHeightStyle,
                lineBreak, hyphens, textMotion);
        w0.r_2 platformStyle = style.c;
        return new w0.x_2(resolvedSpan, resolvedParagraph, platformStyle);
    }

    public static final String getResultKey(Class destinationClass) {
        return "compose-destinations@" + destinationClass.getName() + "@" + i4.k0_2.class.getName() + "@result";
    }
}
