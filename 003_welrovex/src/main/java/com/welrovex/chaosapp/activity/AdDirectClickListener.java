/*
 * Handles a tap on a download-type splash ad: it reports every click URL with the last tap's
 * details, then asks SplashActivity to show its download confirmation dialog for the stored URL
 * and monitor object. It does not cancel the auto-release timer; showDownloadDialog sets
 * downloadPromptShown so that onResume releases the ad wait later.
 */
package com.welrovex.chaosapp.activity;

import android.view.View;

import com.welrovex.dkplat.AdReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdDirectClickListener implements View.OnClickListener {
    final AdResponseHandler handler;
    /**
     * Passed from the ad's monitor object without a null or length check.
     */
    final JSONArray clickUrls;
    final String url;
    /**
     * The ad's monitor object, which is passed on to DownloadThread when the user confirms.
     */
    final JSONObject config;

    AdDirectClickListener(AdResponseHandler handler, JSONArray clickUrls, String url, JSONObject config) {
        this.handler = handler;
        this.clickUrls = clickUrls;
        this.url = url;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        try {
            AdImageView.ClickInfo clickInfo = handler.activity.adImage.getLastClickInfo();
            AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), clickInfo);
            // 点击上报
            for (int i = 0; i < clickUrls.length(); i++) {
                AdReporter.getInstance().trackAdUrl(clickUrls.getString(i), eventInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called from a click handler that is already on the UI thread, so runOnUiThread runs the
        // runnable immediately.
        handler.activity.runOnUiThread(new DownloadDialogRunnable(this));
    }
}
