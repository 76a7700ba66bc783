/*
 * Swaps the loading view for the bottom layout on whichever screen it was built for: the Splash
 * reached through an AdLoadCallback, or the activity held by an AdResponseHandler. The constructor
 * used leaves one field set and the other null, and run() branches on the callback field.
 */
package com.welrovex.chaosapp.activity;

import android.view.View;

class AdShowRunnable implements Runnable {
    final AdLoadCallback callback;
    final AdResponseHandler handler;

    AdShowRunnable(AdLoadCallback callback) {
        this.callback = callback;
        this.handler = null;
    }

    AdShowRunnable(AdResponseHandler handler) {
        this.callback = null;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.splash.loadingCenterLayout.setVisibility(View.GONE);
            callback.splash.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            handler.activity.loadingCenterLayout.setVisibility(View.GONE);
            handler.activity.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
