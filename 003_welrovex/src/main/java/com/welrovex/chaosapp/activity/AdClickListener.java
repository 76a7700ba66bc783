/*
 * Handles a tap on a splash ad that opens a landing page, trying the ad's deeplink first when one
 * is given. The tap first cancels the 4.5 s auto-release timer and sets downloadPromptShown, so
 * the plugin launch stays blocked until the user returns and SplashActivity.onResume releases it.
 * If the deeplink resolves to an installed activity, it reports the installed URLs, starts the
 * target, reports invoke-failed URLs if startActivity throws, and then reports the deeplink and
 * invoke-success URLs. An unresolvable deeplink reports the uninstalled URLs instead. Whenever no
 * deeplink was started, the landing URL opens in WebViewActivity, and click URLs are reported in
 * every case.
 */
package com.welrovex.chaosapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovex.dkplat.AdReporter;
import com.welrovex.dkplat.ByteFormatter;

import org.json.JSONArray;
import org.json.JSONException;

class AdClickListener implements View.OnClickListener {
    /**
     * Gives access to the SplashActivity that owns the ad image, the UI handler and the ad-wait
     * flag.
     */
    final AdResponseHandler handler;
    final String deeplinkUrl;
    final JSONArray installedUrls;
    final JSONArray invokeFailedUrls;
    final JSONArray deeplinks;
    final JSONArray invokeSuccessUrls;
    final JSONArray uninstalledUrls;
    final String landingUrl;
    /**
     * Must be non-null and non-empty, because onClick loops over it without a check;
     * AdResponseHandler only builds this listener when that holds.
     */
    final JSONArray clickUrls;

    AdClickListener(AdResponseHandler handler, String deeplinkUrl, JSONArray installedUrls, JSONArray invokeFailedUrls, JSONArray deeplinks, JSONArray invokeSuccessUrls, JSONArray uninstalledUrls, String landingUrl, JSONArray clickUrls) {
        this.handler = handler;
        this.deeplinkUrl = deeplinkUrl;
        this.installedUrls = installedUrls;
        this.invokeFailedUrls = invokeFailedUrls;
        this.deeplinks = deeplinks;
        this.invokeSuccessUrls = invokeSuccessUrls;
        this.uninstalledUrls = uninstalledUrls;
        this.landingUrl = landingUrl;
        this.clickUrls = clickUrls;
    }

    @Override
    public void onClick(View v) {
        // With this flag set, SplashActivity.onResume calls releaseAdWait when the user comes back
        // from the deeplink target or the web page.
        handler.activity.downloadPromptShown = true;
        // Cancels the pending 1024 message, which would otherwise release the ad wait and launch
        // the plugin while the user is still on the ad's destination.
        handler.activity.uiHandler.removeMessages(1024);
        // Tap details are read once and attached to every report sent from this click.
        AdImageView.ClickInfo clickInfo = handler.activity.adImage.getLastClickInfo();
        boolean startDeeplinkSuccess = false;
        // An invalid deeplink skips straight to the landing-page path below, because
        // startDeeplinkSuccess stays false.
        if (ByteFormatter.isValidString(deeplinkUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
            // A null result means no installed app handles the URI, so the uninstalled branch runs
            // and nothing is launched.
            if (null != intent.resolveActivity(handler.activity.getPackageManager())) {
                try {
                    // 安装上报
                    if (null != installedUrls) {
                        // Each report batch gets its own timestamp, taken when that batch starts.
                        AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), clickInfo);
                        for (int i = 0; i < installedUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(installedUrls.getString(i), eventInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // NEW_TASK opens the deeplink target in its own task rather than on top of the
                // splash screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    handler.activity.startActivity(intent);
                    // Only set when startActivity returns normally; this is what suppresses the
                    // landing page.
                    startDeeplinkSuccess = true;
                } catch (Exception e) {
                    // Reaching here means the target resolved but could not be started, so the
                    // invoke-failed URLs are reported and the landing page opens afterwards.
                    e.printStackTrace();
                    try {
                        // 唤端失败
                        if (null != invokeFailedUrls) {
                            AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), clickInfo);
                            for (int i = 0; i < invokeFailedUrls.length(); i++) {
                                AdReporter.getInstance().trackAdUrl(invokeFailedUrls.getString(i), eventInfo);
                            }
                        }
                    } catch (JSONException le) {
                        le.printStackTrace();
                    }
                }

                // This block and the next one run after the launch attempt, on both its success
                // and exception paths.
                try {
                    // deeplinks 上报
                    if (null != deeplinks) {
                        AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), clickInfo);
                        for (int i = 0; i < deeplinks.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(deeplinks.getString(i), eventInfo);
                        }
                    }
                } catch (JSONException le) {
                    le.printStackTrace();
                }

                try {
                    // 唤端上报
                    if (null != invokeSuccessUrls) {
                        AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), clickInfo);
                        for (int i = 0; i < invokeSuccessUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(invokeSuccessUrls.getString(i), eventInfo);
                        }
                    }
                } catch (JSONException le) {
                    le.printStackTrace();
                }
            } else {
                // Reached only when the deeplink was valid but no activity could resolve it.
                try {
                    // 未安装
                    if (null != uninstalledUrls) {
                        AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), clickInfo);
                        for (int i = 0; i < uninstalledUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(uninstalledUrls.getString(i), eventInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This is true when the deeplink was invalid, unresolvable or threw on start, and in each
        // of those cases the landing URL opens in the in-app web view.
        if (!startDeeplinkSuccess) {
            Intent intent = new Intent(handler.activity, WebViewActivity.class);
            intent.putExtra("url", landingUrl);
            handler.activity.startActivity(intent);
        }

        // 做点击上报
        try {
            // Click reporting runs in every outcome, after any deeplink or landing-page start.
            AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), clickInfo);
            // 点击上报
            for (int i = 0; i < clickUrls.length(); i++) {
                AdReporter.getInstance().trackAdUrl(clickUrls.getString(i), eventInfo);
            }
        } catch (JSONException le) {
            le.printStackTrace();
        }
    }
}
