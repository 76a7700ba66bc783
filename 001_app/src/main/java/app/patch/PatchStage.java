/*
 * Enumerates the stages a patch flow can be in, including a separate ERROR stage.
 */
package app.patch;

public enum PatchStage {
   INIT,
   SELECTING,
   CONFIGURING,
   PATCHING,
   FINISHED,
   ERROR;
}
