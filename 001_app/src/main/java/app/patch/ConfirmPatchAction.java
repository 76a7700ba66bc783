/*
 * Provides one shared instance of a patch-flow action that carries no data.
 */
package app.patch;

import app.ui.layout.ComposeLayouts;

public final class ConfirmPatchAction extends ComposeLayouts {
   public static final ConfirmPatchAction INSTANCE = new ConfirmPatchAction();
}
