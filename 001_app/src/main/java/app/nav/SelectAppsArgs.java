/*
 * Value pair of the multi-select flag and the optional initial selection list, compared and hashed
 * on both fields.
 */
package app.nav;

import app.functions.Equality;

import java.util.ArrayList;

public final class SelectAppsArgs {
    public final boolean multiSelect;
    public final ArrayList initialSelected;

    public SelectAppsArgs(boolean z, ArrayList arrayList) {
        this.multiSelect = z;
        this.initialSelected = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectAppsArgs)) {
            return false;
        }
        SelectAppsArgs selectAppsArgs = (SelectAppsArgs) obj;
        return this.multiSelect == selectAppsArgs.multiSelect && Equality.areEqual(this.initialSelected, selectAppsArgs.initialSelected);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so true with a null list hashes
        // to 1231 * 31 = 38161.
        int hashCode = Boolean.hashCode(this.multiSelect) * 31;
        ArrayList arrayList = this.initialSelected;
        return hashCode + (arrayList == null ? 0 : arrayList.hashCode());
    }

    @Override
    public final String toString() {
        // Prints with the label NavArgs, like PatchScreenArgs.
        return "NavArgs(multiSelect=" + this.multiSelect + ", initialSelected=" + this.initialSelected + ")";
    }
}
