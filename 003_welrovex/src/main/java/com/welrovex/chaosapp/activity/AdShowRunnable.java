package com.welrovex.chaosapp.activity;

import android.view.View;

/**
 * Swaps the center loading layout for the bottom bar when an ad is about to show.
 */
class AdShowRunnable implements Runnable {
    final AdLoadCallback callback;

    AdShowRunnable(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.splash.loadingCenterLayout.setVisibility(View.GONE);
        callback.splash.bottomLayout.setVisibility(View.VISIBLE);
    }
}
