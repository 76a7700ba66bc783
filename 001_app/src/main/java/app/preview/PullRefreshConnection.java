/*
 * Links scroll events to a PullRefreshState. m handles negative amounts from source 1, and r0
 * handles positive ones from source 1. Both feed dragBy, which turns the drag into a half-size
 * offset change that is animated on scope. r calls onRefresh once the offset has reached
 * refreshThreshold.
 */
package app.preview;

import J.c0_2;

import O3.v_2;

public final class PullRefreshConnection implements j0.a_2 {
   public final T3.e_2 scope;
   public final A.r_2 onRefresh;
   public final PullRefreshState state;
   /**
    * enabled starts false, so until it is set, m and r0 pass every event through as a0.c_2.b.
    */
   public boolean enabled;
   public float refreshThreshold;

   public PullRefreshConnection(PullRefreshState state, T3.e_2 scope, A.r_2 onRefresh) {
      this.scope = scope;
      this.onRefresh = onRefresh;
      this.state = state;
   }

   public final long dragBy(long available) {
      float deltaY = a0.c_2.e(available);
      c0_2 thresholdReached = this.state.thresholdReached;
      // A positive amount marks the threshold as reached, but the flag is cleared only when
      // H3.a_2.L of the offset is 0.
      if (deltaY > 0.0F) {
         thresholdReached.setValue(Boolean.TRUE);
      } else if (H3.a_2.L(this.state.getOffset()) == 0) {
         thresholdReached.setValue(Boolean.FALSE);
      }

      // The drag is damped by half and the offset never goes below zero.
      float newOffset = this.state.getOffset() + a0.c_2.e(available) * 0.5F;
      if (newOffset < 0.0F) {
         newOffset = 0.0F;
      }

      // Example: with an offset of 10 and an amount of -30, the new offset is 10 - 15 = -5, which
      // is clamped to 0, so offsetDelta is -10.
      float offsetDelta = newOffset - this.state.getOffset();
      // Changes smaller than 0.5 start no animation and report a0.c_2.b.
      if (Math.abs(offsetDelta) >= 0.5F) {
         v_2.n(this.scope, null, new OverscrollAnimation(this, offsetDelta, null), 3);
         // Dividing by 0.5 undoes the damping and reports the undamped amount, which is -20 in the
         // example above.
         return i0.c_2.f(0.0F, offsetDelta / 0.5F);
      } else {
         return a0.c_2.b;
      }
   }

   @Override
   public final long m(long available, int source) {
      return !this.enabled ? a0.c_2.b : (this.state.isRefreshing() ? a0.c_2.b : (source == 1 && a0.c_2.e(available) < 0.0F ? this.dragBy(available) : a0.c_2.b));
   }

   @Override
   public final long r0(int source, long consumed, long available) {
      return !this.enabled ? a0.c_2.b : (this.state.isRefreshing() ? a0.c_2.b : (source == 1 && a0.c_2.e(available) > 0.0F ? this.dragBy(available) : a0.c_2.b));
   }

   @Override
   public final Object r(long velocity, w3.e_2 continuation) {
      // Unlike m and r0, this method does not check enabled, and it clears thresholdReached
      // whether or not onRefresh was called.
      if (!this.state.isRefreshing() && this.state.getOffset() >= this.refreshThreshold) {
         this.onRefresh.c();
      }

      this.state.thresholdReached.setValue(Boolean.FALSE);
      return new I0.p_2(I0.p_2.b);
   }
}
