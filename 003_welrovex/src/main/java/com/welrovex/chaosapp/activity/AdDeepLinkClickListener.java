/*
 * Handles a tap on a splash ad that carries a deep link. It tries to open the deep link in an
 * installed app, and falls back to the in-app web page for the landing URL when the link is empty,
 * resolves to no activity, or fails to start. Each outcome is reported to the matching tracking
 * URLs from the ad response, and the click URLs are reported on every path. Reports made in one
 * block share one AdEventInfo built from the current time and the ad image's last ClickInfo.
 */
package com.welrovex.chaosapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovex.dkplat.AdReporter;
import com.welrovex.dkplat.ByteFormatter;

import org.json.JSONArray;
import org.json.JSONException;

class AdDeepLinkClickListener implements View.OnClickListener {
    final AdLoadCallback callback;
    final String deeplink;
    /**
     * Any of these arrays may be null, and each one is null-checked before its loop.
     */
    final JSONArray installedUrls;
    final JSONArray invokeFailedUrls;
    final JSONArray deeplinkUrls;
    final JSONArray invokeSuccessUrls;
    final JSONArray uninstalledUrls;
    final String landingUrl;
    /**
     * Used without a null check below. AdLoadCallback only builds this listener after checking
     * that the click URLs array is non-empty.
     */
    final JSONArray clickUrls;

    AdDeepLinkClickListener(AdLoadCallback callback, String deeplink, JSONArray installedUrls,
                            JSONArray invokeFailedUrls, JSONArray deeplinkUrls, JSONArray invokeSuccessUrls,
                            JSONArray uninstalledUrls, String landingUrl, JSONArray clickUrls) {
        this.callback = callback;
        this.deeplink = deeplink;
        this.installedUrls = installedUrls;
        this.invokeFailedUrls = invokeFailedUrls;
        this.deeplinkUrls = deeplinkUrls;
        this.invokeSuccessUrls = invokeSuccessUrls;
        this.uninstalledUrls = uninstalledUrls;
        this.landingUrl = landingUrl;
        this.clickUrls = clickUrls;
    }

    @Override
    public void onClick(View v) {
        // Opening another app or page pauses the splash, so resumeNeeded makes onResume open the
        // start gate when the user comes back. Removing message 1024 cancels the 4500 ms
        // auto-timeout, which would otherwise open the gate while the user is away.
        callback.splash.resumeNeeded = true;
        callback.splash.uiHandler.removeMessages(1024);
        // Read once, so every report from this tap carries the same ClickInfo.
        AdImageView.ClickInfo ac = callback.splash.adImage.getLastClickInfo();

        // Stays false unless an activity resolves the deep link and starts without throwing. A
        // false value at the end selects the web page fallback.
        boolean supportScheme = false;
        // An empty deep link skips both the install-state reports and the launch attempt, so only
        // the landing page and the click reports follow.
        if (ByteFormatter.isNotEmpty(deeplink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            // resolveActivity returns null when no installed app handles the URI. That case
            // reports to uninstalledUrls in the else branch.
            if (intent.resolveActivity(callback.splash.getPackageManager()) != null) {
                try {
                    if (installedUrls != null) {
                        AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), ac);
                        for (int i = 0; i < installedUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(installedUrls.getString(i), ai);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set before the start attempt, and the catch below resets it, so a failed start
                // still falls through to the landing page.
                supportScheme = true;
                // NEW_TASK launches the target in its own task rather than on top of the splash,
                // and RESET_TASK_IF_NEEDED brings an existing task of that app forward in a fresh
                // state.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    callback.splash.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    supportScheme = false;

                    // Only a failed startActivity reaches this report of invoke-failed URLs.
                    try {
                        if (invokeFailedUrls != null) {
                            AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), ac);
                            for (int i = 0; i < invokeFailedUrls.length(); i++) {
                                AdReporter.getInstance().trackAdUrl(invokeFailedUrls.getString(i), ai);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    if (deeplinkUrls != null) {
                        AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), ac);
                        for (int i = 0; i < deeplinkUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(deeplinkUrls.getString(i), ai);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (invokeSuccessUrls != null) {
                        AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), ac);
                        for (int i = 0; i < invokeSuccessUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(invokeSuccessUrls.getString(i), ai);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (uninstalledUrls != null) {
                        AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), ac);
                        for (int i = 0; i < uninstalledUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(uninstalledUrls.getString(i), ai);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The landing URL travels to WebViewActivity in the "url" extra.
        if (!supportScheme) {
            Intent intent = new Intent(callback.splash, WebViewActivity.class);
            intent.putExtra("url", landingUrl);
            callback.splash.startActivity(intent);
        }

        // Reported last on every path. A JSONException stops the loop at the bad index, but
        // reports already sent for earlier indices stand.
        try {
            AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), ac);
            for (int i = 0; i < clickUrls.length(); i++) {
                AdReporter.getInstance().trackAdUrl(clickUrls.getString(i), ai);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
