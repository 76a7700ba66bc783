/*
 * Keeps the suspended state of PatchViewModel.runPatch so that it can resume: on resume it stores
 * the result and re-enters runPatch with this same object.
 */
package app.patch;

public final class PatchViewModelContinuation extends y3.c_2 {
   public Object result;
   public final PatchViewModel viewModel;
   public int label;
   public PatchViewModel source;
   public PatchViewModel target;
   public Object value;

   public PatchViewModelContinuation(PatchViewModel viewModel, y3.c_2 completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object n(Object result) {
      // The result is stored on this object so the re-entered runPatch can reach it through the
      // continuation it is passed.
      this.result = result;
      // The sign bit marks this continuation as resumed.
      this.label |= Integer.MIN_VALUE;
      return PatchViewModel.runPatch(this.viewModel, this);
   }
}
