/*
 * Handles a tap on a download-type splash ad (action type 3). It first reports the click to every
 * click-tracking URL, then asks the splash on the UI thread to confirm downloading the landing
 * URL, passing along the monitor object.
 */
package com.welrovex.chaosapp.activity;

import android.view.View;

import com.welrovex.dkplat.AdReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdLandingClickListener implements View.OnClickListener {
    final AdLoadCallback callback;
    final JSONArray clickUrls;
    final String landingUrl;
    final JSONObject monitor;

    AdLandingClickListener(AdLoadCallback callback, JSONArray clickUrls, String landingUrl, JSONObject monitor) {
        this.callback = callback;
        this.clickUrls = clickUrls;
        this.landingUrl = landingUrl;
        this.monitor = monitor;
    }

    @Override
    public void onClick(View v) {
        try {
            AdImageView.ClickInfo ac = callback.splash.adImage.getLastClickInfo();
            AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), ac);
            for (int i = 0; i < clickUrls.length(); i++) {
                AdReporter.getInstance().trackAdUrl(clickUrls.getString(i), ai);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when reporting threw a JSONException, because the catch falls through to this
        // line.
        callback.splash.runOnUiThread(new AdDownloadPromptRunnable(this));
    }
}
