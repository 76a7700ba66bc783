/*
 * Runs on the UI thread and opens SplashActivity's download confirmation dialog with the URL and
 * monitor object held by the AdDirectClickListener that posted it.
 */
package com.welrovex.chaosapp.activity;

class DownloadDialogRunnable implements Runnable {
    final AdDirectClickListener listener;

    DownloadDialogRunnable(AdDirectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handler.activity.showDownloadDialog(listener.url, listener.config);
    }
}
