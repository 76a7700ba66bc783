/*
 * Backs the choice of an app by holding a selecting flag that starts false, a selectedApp value
 * and a pending object. selectApp starts a FilterAppsSuspend task on the scope obtained from H_2.h
 * for this view model.
 */
package app.patch;

import J.P_2;
import J.c0_2;
import J.p_2;

import O3.v_2;

import T.s_2;

import android.util.Log;

import androidx.lifecycle.H_2;
import androidx.lifecycle.M_2;

import destinations.util.t_2;

public final class SelectAppViewModel extends M_2 {
   public final c0_2 selecting;
   public final c0_2 selectedApp;
   public final s_2 pending;

   public SelectAppViewModel() {
      Log.d("SelectAppViewModel", "SelectAppsViewModel " + N3.i_2.p0(this.toString(), '@') + " construct");
      Boolean initial = Boolean.valueOf(false);
      P_2 policy = P_2.p;
      this.selecting = p_2.D(initial, policy);
      this.selectedApp = p_2.D(t_2.l, policy);
      this.pending = new s_2();
   }

   public final void selectApp(E3.c_2 callback, boolean refresh) {
      // Nothing happens here beyond handing refresh, this view model and the callback to a new
      // FilterAppsSuspend that is launched through v_2.n.
      v_2.n(H_2.h(this), null, new FilterAppsSuspend(refresh, this, callback, null), 3);
   }
}
