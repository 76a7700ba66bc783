/*
 * Value pair of a patch id and an optional Uri, compared and hashed on both fields.
 */
package app.nav;

import app.functions.Equality;

import android.net.Uri;

public final class PatchScreenArgs {
    public final int patchId;
    public final Uri patchData;

    public PatchScreenArgs(int i, Uri uri) {
        this.patchId = i;
        this.patchData = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PatchScreenArgs)) {
            return false;
        }
        PatchScreenArgs patchScreenArgs = (PatchScreenArgs) obj;
        return this.patchId == patchScreenArgs.patchId && Equality.areEqual(this.patchData, patchScreenArgs.patchData);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * id plus the Uri's hash, or 0 when the Uri is null: id 3 with no Uri
        // hashes to 93.
        int hashCode = Integer.hashCode(this.patchId) * 31;
        Uri uri = this.patchData;
        return hashCode + (uri == null ? 0 : uri.hashCode());
    }

    @Override
    public final String toString() {
        // Prints with the label NavArgs, not the class name.
        return "NavArgs(id=" + this.patchId + ", data=" + this.patchData + ")";
    }
}
