/*
 * Provides one shared instance of a patch-flow action that carries no data.
 */
package app.patch;

import app.ui.layout.ComposeLayouts;

public final class StartPatchAction extends ComposeLayouts {
   public static final StartPatchAction INSTANCE = new StartPatchAction();
}
