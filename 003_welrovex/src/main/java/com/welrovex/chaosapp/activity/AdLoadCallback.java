/*
 * Receives the ad server's reply for the splash screen. It either lets the plugin launch go on by
 * opening the splash's start gate, or shows the first ad. The reply is validated step by step
 * (status 1, a data object, rc 70200, a non-empty ads array, then an img and monitor object on
 * ads[0], then a non-empty image URL), and each failed step opens the gate. On success it loads
 * the image, schedules the timeout and the skip button, reports impressions, and attaches a click
 * listener chosen by the ad's action type.
 */
package com.welrovex.chaosapp.activity;

import android.view.View;

import com.welrovex.chaos.remote.proxy.ChaosManagerHolder;
import com.welrovex.dkplat.AdReporter;
import com.welrovex.dkplat.ByteFormatter;
import com.welrovex.dkplat.JsonHelper;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

class AdLoadCallback implements AdReporter.Callback {
    final Splash splash;

    AdLoadCallback(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onSuccess(JSONObject json) {
        int ret = JsonHelper.getInt(json, "status");
        if (1 != ret) {
            splash.openStartGate();
            return;
        }

        JSONObject data = JsonHelper.getObject(json, "data");
        if (data == null) {
            splash.openStartGate();
            return;
        }

        int rc = JsonHelper.getInt(data, "rc");
        if (70200 != rc) {
            splash.openStartGate();
            return;
        }

        JSONArray ads = JsonHelper.getArray(data, "ads");
        if (ads == null || ads.length() == 0) {
            splash.openStartGate();
            return;
        }


        // Posted before ads[0] is inspected, so the loading view is swapped for the bottom layout
        // even when a later check opens the gate instead of showing an ad.
        splash.uiHandler.post(new AdShowRunnable(this));

        JSONObject adJson;
        JSONObject monitor;
        int actionType;
        JSONArray impressUrls;
        try {
            adJson = ads.getJSONObject(0);
            JSONObject img = JsonHelper.getObject(adJson, "img");
            monitor = JsonHelper.getObject(adJson, "monitor");
            if (img == null || monitor == null) {
                // 不显示广告，直接打开
                splash.openStartGate();
                return;
            }
            // Hides the plugin window preview so the ad image is not covered.
            splash.appPreviewFrame.setVisibility(View.GONE);
            // 过滤空地址
            String imgUrl = JsonHelper.getString(img, "url");
            if (!ByteFormatter.isNotEmpty(imgUrl)) {
                // 不显示广告，直接打开
                splash.openStartGate();
                return;
            }

            try {
                long curTime = System.currentTimeMillis();
                // Stored so checkPluginState can skip ads for an installed plugin while the last
                // ad is under 300000 ms (five minutes) old.
                ChaosManagerHolder.getInstance().setLastAdTime(curTime);

                // Message 1024 opens the start gate after 4500 ms if the user neither skips nor
                // taps away. Message 1025 reveals the skip text after 100 ms.
                splash.uiHandler.sendEmptyMessageDelayed(1024, 4500);
                splash.uiHandler.sendEmptyMessageDelayed(1025, 100);
                splash.adImage.setVisibility(View.VISIBLE);
                Glide.with(splash).load(imgUrl).into(splash.adImage);

                // 动作类型
                actionType = JsonHelper.getInt(adJson, "action_type");
                impressUrls = JsonHelper.getArray(monitor, "impress_urls");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            splash.openStartGate();
            return;
        }

        // region // （上报）记录曝光
        try {
            // Impressions are not tied to a touch, so the event carries no ClickInfo.
            AdReporter.AdEventInfo ai = new AdReporter.AdEventInfo(System.currentTimeMillis(), null);
            for (int i = 0; i < impressUrls.length(); i++) {
                AdReporter.getInstance().trackAdUrl(impressUrls.getString(i), ai);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // endregion

        try {
            final JSONArray clickUrls = JsonHelper.getArray(monitor, "click_urls");

            final JSONArray pkInstallUrls = JsonHelper.getArray(monitor, "app_installed_urls");
            final JSONArray pkUninstallUrls = JsonHelper.getArray(monitor, "app_uninstalled_urls");

            final JSONArray invokeSuccessUrls = JsonHelper.getArray(monitor, "app_invoke_success_urls");
            final JSONArray invokeFailedUrls = JsonHelper.getArray(monitor, "app_invoke_failed_urls");
            final JSONArray deeplinkUrls = JsonHelper.getArray(monitor, "deeplinks");
            // 广告点击处理
            if (actionType == 2) {
                String landingUrl = JsonHelper.getString(adJson, "landing");
                final String deeplink = JsonHelper.getString(adJson, "deeplink");
                if (!ByteFormatter.isNotEmpty(landingUrl)) {
                    return;
                }
                if (clickUrls == null || clickUrls.length() <= 0) {
                    return;
                }

                final String fLandingUrl = landingUrl;
                final JSONArray fClickUrls = clickUrls;
                splash.adImage.setOnClickListener(new AdDeepLinkClickListener(this, deeplink, pkInstallUrls, invokeFailedUrls, deeplinkUrls, invokeSuccessUrls, pkUninstallUrls, fLandingUrl, fClickUrls));
            } else if (actionType == 3) {
                String landingUrl = JsonHelper.getString(adJson, "landing");
                // The landing URL and click URLs are passed on here without the emptiness checks
                // used for type 2.
                splash.adImage.setOnClickListener(new AdLandingClickListener(this, clickUrls, landingUrl, monitor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // A failed ad request lets the launch continue with no ad.
        splash.openStartGate();
    }
}
