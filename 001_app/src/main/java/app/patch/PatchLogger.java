/*
 * Logs each message both to Android's log under one fixed tag and to the view model's logBuffer,
 * pairing each buffered entry with a priority number.
 */
package app.patch;

import android.util.Log;

import app.log.Logger;

public final class PatchLogger extends Logger {
   public final PatchViewModel viewModel;

   public PatchLogger(PatchViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void debug(String message) {
      // Debug messages are dropped entirely, from both outputs, unless the inherited verbose flag
      // is set.
      if (this.verbose) {
         Log.d("NewPatchViewModel", message);
         // The numbers 3, 4 and 6 match the DEBUG, INFO and ERROR priority constants of
         // android.util.Log.
         this.viewModel.logBuffer.add(new s3.c_2(Integer.valueOf(3), message));
      }

   }

   @Override
   public final void error(String message) {
      Log.e("NewPatchViewModel", message);
      this.viewModel.logBuffer.add(new s3.c_2(Integer.valueOf(6), message));
   }

   @Override
   public final void info(String message) {
      Log.i("NewPatchViewModel", message);
      this.viewModel.logBuffer.add(new s3.c_2(Integer.valueOf(4), message));
   }
}
