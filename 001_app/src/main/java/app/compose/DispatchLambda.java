/*
 * Bundles eighteen numbered actions and a default into one callable object that holds a kind, a
 * target and an input. Calling c switches on kind and casts target and input to the types that
 * branch expects, so each kind must be built with matching objects or the cast fails. Most
 * branches return the shared unit value s3.i_2.a. Kind 1 returns Boolean.TRUE, kind 2 returns a
 * new a0.c_2 position, and the default returns the target rectangle or computed bounds.
 */
package app.compose;

import H.N1_2;
import H.T1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DispatchLambda extends F3.i_2 implements E3.a_2 {
    public final int kind;
    public final Object target;
    public final Object input;

    /**
     * The parameter order is target, kind, input, which differs from the field order, so callers
     * must pass kind second.
     */
    public DispatchLambda(Object target, int kind, Object input) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.input = input;
    }

    @Override
    public final Object c() {
        s3.i_2 unit = s3.i_2.a;
        Object target = this.target;
        Object input = this.input;
        // kind selects which of the bundled actions this instance performs
        switch (this.kind) {
            case 0:
                C0.x_2 newValue = (C0.x_2) target;
                J.V_2 valueState = (J.V_2) input;
                long currentSelection = ((C0.x_2) valueState.getValue()).b;
                // The write is skipped only when both the b field and the c field equal those of
                // the current state value. If either differs, the whole newValue replaces the
                // stored one.
                if (w0.w_2.a(newValue.b, currentSelection)) {
                    w0.w_2 currentComposition = ((C0.x_2) valueState.getValue()).c;
                    if (F3.u_2.a(newValue.c, currentComposition)) {
                        return unit;
                    }
                }
                valueState.setValue(newValue);
                return unit;
            case 1:
                X0_2 fieldState = (X0_2) target;
                fieldState.u.k(new C0.n_2(((C0.o_2) input).e));
                return Boolean.TRUE;
            case 2:
                // The upper 32 bits of this packed long are used at the distance check below,
                // halved with integer division.
                long containerSize = ((I0.k_2) ((J.V_2) input).getValue()).a;
                C.T_2 manager = (C.T_2) target;
                // This default is returned unchanged whenever there is no drag position, no text,
                // empty text, no handle or no layout proxy.
                long position = a0.c_2.d;
                a0.c_2 dragPosition = manager.g();
                if (dragPosition != null) {
                    X0_2 state = manager.d;
                    w0.e_2 text = state != null ? (w0.e_2) state.a.b : null;
                    if (text != null && text.l.length() != 0) {
                        b0_2 handle = (b0_2) manager.n.getValue();
                        // A null handle maps to -1, which skips the whole computation and leaves
                        // the default position.
                        int handleIndex = handle == null ? -1 : C.W_2.$SwitchMap$A$b0_2[handle.ordinal()];
                        if (handleIndex != -1) {
                            int offset;
                            switch (handleIndex) {
                                case 1:
                                case 2:
                                    // Mapped indices 1 and 2 take the upper 32 bits of
                                    // manager.i().b, and 3 takes the lower 32 bits. For b = (5L <<
                                    // 32) | 9, cases 1 and 2 give 5 and case 3 gives 9.
                                    offset = (int) (manager.i().b >> 32);
                                    break;
                                case 3:
                                    offset = (int) (manager.i().b & 4294967295L);
                                    break;
                                default:
                                    // Any other mapped index throws instead of picking an offset.
                                    throw new J1.c_2(6);
                            }
                            X0_2 layoutState = manager.d;
                            Y0_2 layoutProxy = layoutState != null ? layoutState.d() : null;
                            if (layoutProxy != null) {
                                X0_2 textState = manager.d;
                                w0.e_2 currentText = textState != null ? (w0.e_2) textState.a.b : null;
                                if (currentText != null) {
                                    // The offset is first mapped through manager.b.b and then
                                    // clamped to the text length. For example, a mapped 14 in a
                                    // 10-character text becomes 10.
                                    int clampedOffset = N3.c_2.C(manager.b.b(offset), 0, currentText.l.length());
                                    float dragX = a0.c_2.d(layoutProxy.d(dragPosition.a));
                                    w0.v_2 layout = layoutProxy.a;
                                    int line = layout.f(clampedOffset);
                                    float lineLeft = layout.h(line);
                                    float lineRight = layout.i(line);
                                    // Min and max are taken because h and i may return the line
                                    // ends in either order.
                                    float clampedX = N3.c_2.B(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight));
                                    // If the drag lies too far outside the line's horizontal span,
                                    // the default is returned. With an upper half of 100, the
                                    // limit is 50. A dragX of 260 against a line from 0 to 200
                                    // clamps to 200, and the gap of 60 exceeds 50.
                                    if (Math.abs(dragX - clampedX) > (int) (containerSize >> 32) / 2) {
                                        position = a0.c_2.d;
                                    } else {
                                        float lineTop = layout.k(line);
                                        // The y coordinate is the midpoint between k(line) and
                                        // d(line). With values of 20 and 40 it is 30.
                                        position = i0.c_2.f(clampedX, (layout.d(line) - lineTop) / 2 + lineTop);
                                    }
                                }
                            }
                        }
                    }
                }
                return new a0.c_2(position);
            case 3:
                H.o0_2 holder = (H.o0_2) input;
                Object current = holder.a;
                T1 update = (T1) target;
                // Nothing happens when update already equals holder.a. Otherwise G runs with a new
                // N1_2, and the scope's owner, if both exist, is called with p.
                if (!F3.u_2.a(update, current)) {
                    t3.r_2.G(holder.b, new N1_2(update, 1));
                    J.k0_2 scope = holder.c;
                    if (scope != null) {
                        J.u_2 owner = scope.b;
                        if (owner != null) {
                            owner.p(scope, null);
                        }
                    }
                }
                return unit;
            case 4:
                ((Y.b_2) target).A.k((Y.c_2) input);
                return unit;
            case 5:
                ((F3.r_2) target).l = ((Z.n_2) input).D0();
                return unit;
            case 6:
                ((androidx.navigation.compose.j_2) target).b().e((z1.k_2) input, false);
                return unit;
            case 7:
                // The key comes from the input, and host.m receives it with a new m_2 bound to the
                // same host.
                String key = ((i4.a_2) input).l.b();
                z1.z_2 host = (z1.z_2) target;
                host.m(key, new androidx.navigation.compose.m_2(host, 2));
                return unit;
            case 8:
                T.s_2 source = ((o4.k_2) input).f;
                i4.i0_2 wrapper = new i4.i0_2(source);
                h4.e_2.s((i3.f_2) target, wrapper);
                return unit;
            case 9:
                ((o4.k_2) target).d((E3.c_2) input, true);
                return unit;
            case 10:
                ((D0_2) target).k((r4.b_2) input);
                return unit;
            case 11:
                // The state passed as input is set to false only after the call to n returns.
                O3.v_2.n((T3.e_2) target, null, new i4.p0_2(2, null), 3);
                ((J.V_2) input).setValue(Boolean.FALSE);
                return unit;
            case 12:
                // A package: URI is built from the package name held in the target, and the
                // app-details settings screen is then started through the Context given as input.
                Uri fromParts = Uri.fromParts("package", ((r4.b_2) ((s3.c_2) target).l).l.packageName, null);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", fromParts);
                ((Context) input).startActivity(intent);
                return unit;
            case 13:
                p0.T_2 nodes = ((androidx.compose.ui.node.a_2) target).H;
                V.o_2 tail = nodes.e;
                // Bit 8 of the tail's o field is checked first, so the walk is skipped entirely
                // when no entry carries that flag.
                if ((tail.o & 8) != 0) {
                    // Entries are visited through p_3 links starting at nodes.d, and only those
                    // with bit 8 set in n are searched.
                    for (V.o_2 entry = nodes.d; entry != null; entry = entry.p_3) {
                        if ((entry.n & 8) != 0) {
                            V.o_2 node = entry;
                            L.f_2 stack = null;
                            while (node != null) {
                                if (node instanceof p0.j0_2) {
                                    p0.j0_2 focusTarget = (p0.j0_2) node;
                                    F3.r_2 propertiesRef = (F3.r_2) input;
                                    // When L() is true, a fresh u0.j_2 with n set replaces
                                    // whatever propertiesRef held. O() then sets m on the current
                                    // object, and M receives it.
                                    if (focusTarget.L()) {
                                        u0.j_2 properties = new u0.j_2();
                                        propertiesRef.l = properties;
                                        properties.n = true;
                                    }
                                    if (focusTarget.O()) {
                                        ((u0.j_2) propertiesRef.l).m = true;
                                    }
                                    focusTarget.M((u0.j_2) propertiesRef.l);
                                } else if ((node.n & 8) != 0 && (node instanceof p0.m_2)) {
                                    V.o_2 child = ((p0.m_2) node).z;
                                    int count = 0;
                                    while (child != null) {
                                        if ((child.n & 8) != 0) {
                                            count++;
                                            if (count == 1) {
                                                node = child;
                                            } else {
                                                // The stack is created lazily with room for 16
                                                // nodes. On a second matching child, the first
                                                // child, still held in node, is pushed before it.
                                                if (stack == null) {
                                                    stack = new L.f_2(new V.o_2[16]);
                                                }
                                                if (node != null) {
                                                    stack.b(node);
                                                    node = null;
                                                }
                                                stack.b(child);
                                            }
                                        }
                                        child = child.q_3;
                                    }
                                    // a single matching child is visited directly without using the stack
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // The next pending node is taken from the stack, and the inner
                                // walk stops once this yields null.
                                node = p0.f_2.e(stack);
                            }
                        }
                    }
                }
                return unit;
            case 14:
                p0.J_2 delegate = (p0.J_2) target;
                p0.L_2 lookahead = delegate.a().v;
                n0.N_2 placementScope = lookahead != null ? lookahead.s : null;
                // The lookahead's placement scope is preferred. The owner's scope from p0.f_2.y is
                // used only when it is missing.
                if (placementScope == null) {
                    placementScope = p0.f_2.y(delegate.a).getPlacementScope();
                }
                p0.H_2 placement = (p0.H_2) input;
                E3.c_2 layerBlock = placement.L;
                // Without a layer block, placement goes through d. With one, it goes through j,
                // which also receives the block.
                if (layerBlock == null) {
                    p0.Y_2 placeableOwner = delegate.a();
                    long offsetValue = placement.M;
                    float zIndex = placement.N;
                    placementScope.getClass();
                    n0.N_2.d(placeableOwner, offsetValue, zIndex);
                } else {
                    p0.Y_2 placeableOwner = delegate.a();
                    long offsetValue = placement.M;
                    float zIndex = placement.N;
                    placementScope.getClass();
                    n0.N_2.j(placeableOwner, offsetValue, zIndex, layerBlock);
                }
                return unit;
            case 15:
                b0.F unused = p0.Y_2.M;
                ((p0.Y_2) target).B0((b0.p_2) input);
                return unit;
            case 16:
                ((Q3.f_2) target).i(input);
                return unit;
            case 17:
                J.D_2 localKey = n0.M_2.a;
                ((F3.r_2) target).l = p0.f_2.o((r.O_2) input, localKey);
                return unit;
            default:
                a0.d_2 rect = (a0.d_2) target;
                // A non-null target rectangle is returned as is. Otherwise bounds are derived from
                // the input's coordinates, provided they exist and s() reports true.
                if (rect == null) {
                    n0.p_2 coordinates = ((x.g) input).z;
                    if (coordinates == null || !coordinates.s()) {
                        coordinates = null;
                    }
                    Object bounds = null;
                    if (coordinates != null) {
                        // The bounds start at a0.c_2.b and span the size converted from w(). The
                        // result stays null when the coordinates are missing or s() is false.
                        long size = a.a_2.S(coordinates.w());
                        bounds = N3.c_2.d(a0.c_2.b, size);
                    }
                    return bounds;
                }
                return rect;
        }
    }
}
