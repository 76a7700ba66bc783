package com.welrovex.chaosapp.activity;

import android.view.View;

class AdShowRunnable implements Runnable {
    final AdResponseHandler handler;

    AdShowRunnable(AdResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.loadingCenterLayout.setVisibility(View.GONE);
        handler.activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
