/*
 * Holds pull-to-refresh state: an animatable offset that starts at 0, a refreshing flag set from
 * the constructor, a thresholdReached flag that starts false, and an o0_2 kept as mutex.
 */
package app.preview;

import J.P_2;
import J.c0_2;

import r.o0_2;

public final class PullRefreshState {
   public final q.d_2 offsetAnimatable;
   public final c0_2 refreshingState;
   public final c0_2 thresholdReached;
   public final o0_2 mutex;

   public PullRefreshState(boolean refreshing) {
      this.offsetAnimatable = q.e_2.a(0.0F);
      this.mutex = new o0_2();
      this.refreshingState = J.p_2.D(refreshing, P_2.p);
      this.thresholdReached = J.p_2.D(Boolean.FALSE, P_2.p);
   }

   public final float getOffset() {
      // Reads the current value of offsetAnimatable and unboxes it as a float.
      return ((Number)this.offsetAnimatable.d()).floatValue();
   }

   public final boolean isRefreshing() {
      return (Boolean)this.refreshingState.getValue();
   }
}
