/*
 * Shows the splash's download confirmation for the listener's landing URL and monitor object; it
 * is posted to the UI thread because it builds a dialog.
 */
package com.welrovex.chaosapp.activity;

class AdDownloadPromptRunnable implements Runnable {
    final AdLandingClickListener listener;

    AdDownloadPromptRunnable(AdLandingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdLandingClickListener clickListener = this.listener;
        clickListener.callback.splash.showDownloadConfirm(clickListener.landingUrl, clickListener.monitor);
    }
}
