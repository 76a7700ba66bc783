/*
 * Receives the ad server's reply for the splash ad and either shows the ad or releases the wait
 * that blocks the plugin launch. The response must have status 1, a data object, rc 70200 and a
 * non-empty ads array, and each failed check calls releaseAdWait and stops. For an accepted ad it
 * uses only the first entry, loads its image with Glide, and records the ad time. It schedules
 * message 1024 at 4500 ms to end the wait and message 1025 at 100 ms to show the skip button,
 * reports impressions, and attaches a click listener chosen by action_type. Only action types 2
 * and 3 get a listener, so the image of any other ad type does nothing when tapped.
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

class AdResponseHandler implements AdReporter.Callback {
    /**
     * Used for UI fields, the handler, and releaseAdWait; the click listeners reach the activity
     * through this field.
     */
    final SplashActivity activity;

    AdResponseHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
            int status = JsonHelper.getInt(response, "status");
            // 返回状态
            if (1 != status) {
                activity.releaseAdWait();
                return;
            }

            JSONObject data = JsonHelper.getObject(response, "data");
            if (null == data) {
                activity.releaseAdWait();
                return;
            }

            int returnCode = JsonHelper.getInt(data, "rc");
            // 广告逻辑
            if (70200 != returnCode) {
                activity.releaseAdWait();
                return;
            }

            // 检查是否有广告
            JSONArray ads = JsonHelper.getArray(data, "ads");
            // A missing ads key and an empty array are treated the same way.
            if (null == ads || ads.length() <= 0) {
                activity.releaseAdWait();
                return;
            }

            // This is queued before the first ad's fields are checked, so it runs even when a
            // check below returns early.
            activity.uiHandler.post(new AdShowRunnable(this));
            try {
                // Only the first ad in the array is used; any others are ignored.
                JSONObject adObj = ads.getJSONObject(0);

                JSONObject imgObj = JsonHelper.getObject(adObj, "img");
                JSONObject monitorObj = JsonHelper.getObject(adObj, "monitor");
                if (null == imgObj || null == monitorObj) {
                    activity.releaseAdWait();
                    return;
                }

                // The app preview layout is hidden before the image is loaded, so the ad image is
                // not covered by it.
                activity.appPreviewLayout.setVisibility(View.GONE);

                String imgUrl = JsonHelper.getString(imgObj, "url");
                if (!ByteFormatter.isValidString(imgUrl)) {
                    activity.releaseAdWait();
                    return;
                }
                try {
                    // The stored time feeds the five-minute rule in handlePluginInfo, which
                    // applies when the plugin is already running.
                    ChaosManagerHolder.getManager().setLastAdTime(System.currentTimeMillis());
                    // 启动广告倒计时
                    activity.uiHandler.sendEmptyMessageDelayed(1024, 4500);
                    activity.uiHandler.sendEmptyMessageDelayed(1025, 100);

                    activity.adImage.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(imgUrl)
                            .into(activity.adImage);

                    int actionType = JsonHelper.getInt(adObj, "action_type");

                    // 上报展示
                    JSONArray impressUrls = JsonHelper.getArray(monitorObj, "impress_urls");
                    try {
                        // Impressions carry no tap details, so null is passed in place of click
                        // info.
                        AdReporter.AdEventInfo eventInfo = new AdReporter.AdEventInfo(System.currentTimeMillis(), null);
                        // If impress_urls is missing, the resulting exception is caught below and
                        // only the impression reports are skipped.
                        for (int i = 0; i < impressUrls.length(); i++) {
                            AdReporter.getInstance().trackAdUrl(impressUrls.getString(i), eventInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 点击上报
                    final JSONArray clickUrls = JsonHelper.getArray(monitorObj, "click_urls");

                    // 安装上报
                    final JSONArray installedUrls = JsonHelper.getArray(monitorObj, "app_installed_urls");

                    // 未安装
                    final JSONArray uninstalledUrls = JsonHelper.getArray(monitorObj, "app_uninstalled_urls");
                    // 唤端上报
                    final JSONArray invokeSuccessUrls = JsonHelper.getArray(monitorObj, "app_invoke_success_urls");
                    // 唤端失败
                    final JSONArray invokeFailedUrls = JsonHelper.getArray(monitorObj, "app_invoke_failed_urls");
                    final JSONArray deeplinks = JsonHelper.getArray(monitorObj, "deeplinks");

                    // Type 2 opens a deeplink or landing page. The listener is attached only when
                    // the landing URL is valid and there is at least one click URL, because
                    // AdClickListener loops over clickUrls without a check.
                    if (actionType == 2) {
                        final String landing = JsonHelper.getString(adObj, "landing");
                        final String deeplink = JsonHelper.getString(adObj, "deeplink");
                        if (ByteFormatter.isValidString(landing) && null != clickUrls && clickUrls.length() > 0) {
                            activity.adImage.setOnClickListener(new AdClickListener(this, deeplink, installedUrls, invokeFailedUrls, deeplinks, invokeSuccessUrls, uninstalledUrls, landing, clickUrls));
                        }
                    } else if (actionType == 3) {
                        // 点击后弹出下载确认
                        final String downloadUrl = JsonHelper.getString(adObj, "landing");
                        // Type 3 shows a download prompt; here clickUrls and the landing value are
                        // passed without validation.
                        activity.adImage.setOnClickListener(new AdDirectClickListener(this, clickUrls, downloadUrl, monitorObj));
                    }
                } catch (Exception ignored) {
                    // Failures at this point do not release the wait directly; once the 1024
                    // message has been sent, the timer still ends it.
                    ignored.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures in reading the first ad or its img and monitor objects land here, and
                // they do release the wait.
                activity.releaseAdWait();
            }
    }

    @Override
    public void onFailure(Exception e) {
        // A failed request ends the wait at once, so the plugin launch goes ahead without an ad.
        activity.releaseAdWait();
    }
}
