/*
 * Pairs a fixed owner with two mutable fields, pending and lastValue, that start null.
 */
package app.compose;

public final class OwnerState {
    public NullableHolder pending;
    public snapshots.SnapshotValue lastValue;
    public final androidx.compose.ui.platform.I0_2 owner;

    public OwnerState(androidx.compose.ui.platform.I0_2 owner) {
        this.owner = owner;
    }
}
