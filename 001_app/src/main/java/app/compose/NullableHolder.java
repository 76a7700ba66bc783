/*
 * Wraps one optional function value whose equality and hash depend only on that value.
 */
package app.compose;

public final class NullableHolder {
    public static final NullableHolder DEFAULT;
    public final E3.c_2 value;

    // bit 0 of mask replaces the given value with null
    public NullableHolder(E3.c_2 value, int mask) {
        this.value = (mask & 1) != 0 ? null : value;
    }

    static {
        // Mask 63 has bit 0 set, so DEFAULT always holds null.
        NullableHolder nullableHolder = new NullableHolder(null, 63);
        DEFAULT = nullableHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NullableHolder) {
            E3.c_2 otherValue = ((NullableHolder) obj).value;
            if (F3.u_2.a(this.value, otherValue)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        E3.c_2 contentFunction = this.value;
        // A null value hashes to 0. Otherwise the value's hash is multiplied by a fixed constant.
        return (contentFunction != null ? contentFunction.hashCode() : 0) * 28629151;
    }
}
