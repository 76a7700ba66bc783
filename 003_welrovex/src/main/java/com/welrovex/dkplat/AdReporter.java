/*
 * Builds one shared record of device and app attributes, then uses it to post ad requests and to
 * fire ad tracking URLs. The constructor gathers identifiers, carrier, network, screen and build
 * data into deviceInfo and appInfo. On API 29+ the advertising IDs come from preferences or, if
 * none are stored, arrive later through OnSupport, which also stores them. reportAd wraps both
 * objects with a request id and the ad area size into a JSON POST and reports the outcome through
 * a Callback. trackAdUrl fills URL placeholders from an AdEventInfo and issues a GET on a new
 * thread.
 */
package com.welrovex.dkplat;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import vendor.net.http.client.HttpClientHolder;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaosapp.activity.AdImageView;
import com.welrovex.chaosapp.application.BLYApplication;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter implements IIdentifierListener {

    /**
     * Set by getInstance on its first call and returned on every later call.
     */
    static AdReporter instance;

    /**
     * One ad event: touch coordinates, time in milliseconds and ad area size. If the screen lookup
     * throws, width and height stay 0, and trackAdUrl then leaves the size placeholders untouched.
     */
    public static class AdEventInfo {
        public AdImageView.TouchPoint touch;
        /**
         * Milliseconds. trackAdUrl puts timestamp / 1000 into __TIMESTAMP__ and the raw value into
         * __TS__, so 12345678 becomes 12345 and 12345678.
         */
        public long timestamp;
        public int width;
        public int height;

        public AdEventInfo(long ts, AdImageView.TouchPoint touch) {
            this.touch = touch;
            this.timestamp = ts;
            try {
                Point dpi = DisplayUtils.getScreenSize(CRuntime.context);
                width = dpi.x;
                // Same rule as reportAd's h. For example, a 2340 px screen at density 3 makes 120
                // dp equal 360 px, giving a height of 1980.
                height = dpi.y - DisplayUtils.dpToPx(CRuntime.context, 120f);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Embedded by reference in each reportAd body and only serialized at send time, so IDs added
     * later by OnSupport appear in every request built afterwards.
     */
    JSONObject deviceInfo;
    JSONObject appInfo;
    String userAgent;
    /**
     * These stay null below API 29, and stay null until the preferences or OnSupport supply them.
     */
    String oaid;
    String vaid;
    String aaid;

    /**
     * Each stage sits in its own try block, so one failing lookup only drops its own values and
     * the rest are still collected.
     */
    public AdReporter() {
        deviceInfo = new JSONObject();
        appInfo = new JSONObject();
        userAgent = "";
        String androidId = "";
        try {
            androidId = Settings.System.getString(BLYApplication.getContext().getContentResolver(), Settings.System.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when the operator string is null or matches none of the listed codes.
        int carrier = 0;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) BLYApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the MCC+MNC string, which is compared directly against the
            // codes below.
            String IMSI = mTelephonyManager.getSimOperator();
            //通过imsi的前5位来判断具体是哪个运营商
            if (IMSI != null) {
                if (IMSI.equals("46000") || IMSI.equals("46002")) {
                    //中国移动
                    carrier = 1;
                } else if (IMSI.equals("46001")) {
                    //中国联通
                    carrier = 2;
                } else if (IMSI.equals("46003")) {
                    //中国电信
                    carrier = 3;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int netType = NetworkUtils.getNetworkType(BLYApplication.getContext());
        userAgent = DeviceInfo.getUserAgent(BLYApplication.getContext());
        Point dpi = DisplayUtils.getScreenSize(BLYApplication.getContext());
        if (Build.VERSION.SDK_INT >= 29) {
            oaid = PrefsUtils.getString("OAID");
            vaid = PrefsUtils.getString("VAID");
            aaid = PrefsUtils.getString("AAID");
            try {
                // With no cached OAID, the SDK is started with this object as listener, and the
                // IDs reach deviceInfo only when OnSupport runs. Requests sent before that lack
                // them. Cached values are put in at once instead.
                if (ByteFormatter.isEmpty(oaid)) {
                    MdidSdkHelper.InitSdk(BLYApplication.getContext(), true, this);
                } else {
                    try {
                        deviceInfo.put("oaid", this.oaid);
                        deviceInfo.put("vaid", this.vaid);
                        deviceInfo.put("aaid", this.aaid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If any put throws, the keys after it in this block are left out. The oaid keys
            // written above are unaffected.
            deviceInfo.put("device_type", 0);
            deviceInfo.put("os", 0);
            deviceInfo.put("osv", Build.VERSION.RELEASE);
            deviceInfo.put("osl", Build.VERSION.SDK_INT);
            deviceInfo.put("adid", androidId);
            deviceInfo.put("imei", CRuntime.imei);
            deviceInfo.put("mac", DeviceInfo.getWifiMacAddress(BLYApplication.getContext()));
            deviceInfo.put("carrier", carrier);
            deviceInfo.put("net", netType);
            deviceInfo.put("ua", this.userAgent);
            deviceInfo.put("dvw", dpi.x);
            deviceInfo.put("dvh", dpi.y);
            deviceInfo.put("dvd", DisplayUtils.getDensity(BLYApplication.getContext()));
            deviceInfo.put("make", Build.MANUFACTURER);
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("bmark", DeviceInfo.getBootId());
            deviceInfo.put("umark", DeviceInfo.getUpdateMark());
            // These two keys hold package versionCodes as strings, or "" when the package is not
            // installed.
            if (ChaosConfig.isHuawei()) {
                deviceInfo.put("hms_version", getHuaweiIdVersion(BLYApplication.getContext()));
                deviceInfo.put("hw_ag_version", getHuaweiAppMarketVersion(BLYApplication.getContext()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            String val = "eception " + ex;
        }
        try {
            appInfo.put("bundle", "com.welrovex.dkplat");
            appInfo.put("app_ver", CRuntime.appVersion);
            appInfo.put("app_name", "dkplat");
            appInfo.put("ext", "plugin");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Replaces the process-wide default socket factory, so it affects every
            // HttpsURLConnection opened afterwards, not just this class's requests.
            installDefaultSsl();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins imei, "_" and the current milliseconds, then URL-encodes the result. For example, imei
     * "123" at 1000 ms gives "123_1000", because the encoder leaves "_" unchanged. The millis-only
     * fallback is used only if UTF-8 is unsupported.
     */
    private String buildRequestId() {
        try {
            String uuid = CRuntime.imei + "_" + System.currentTimeMillis();
            return URLEncoder.encode(uuid, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return "" + System.currentTimeMillis();
    }

    /**
     * Maps a missing package (null) to "" so the JSON value is always a string.
     */
    private static String getHuaweiAppMarketVersion(Context context) {
        String hwappmarket = getPackageVersionCode(context, "com.huawei.appmarket");
        return hwappmarket == null ? "" : hwappmarket;
    }

    public static String getHuaweiIdVersion(Context context) {
        String hmsCore = getPackageVersionCode(context, "com.huawei.hwid");
        return hmsCore == null ? "" : hmsCore;
    }

    /**
     * The first call runs the whole constructor, including system queries and possibly the SDK
     * start, so that first caller bears the cost.
     */
    public static AdReporter getInstance() {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    /**
     * Returns versionCode as a string, or null on any exception, including a package that is not
     * installed.
     */
    public static String getPackageVersionCode(Context context, String pkgName) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(pkgName, 0).versionCode);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Blocking GET sent with the stored user agent. The body is joined line by line without
     * newlines and printed to stdout. Any exception, including the one getInputStream throws for
     * error responses, is printed and swallowed. Callers must run this off the main thread, as
     * fetchUrlAsync and trackAdUrl do.
     */
    private void fetchUrlContent(String urlStr) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", userAgent);
            conn.connect();
            int code = conn.getResponseCode();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            StringBuffer html = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
                html.append(inputLine);
            }
            in.close();
            System.out.println(html.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by MdidSdkHelper with the IDs; isSupport is not consulted. Storing the IDs in
     * preferences lets the next constructor skip the SDK, and putting them into the shared
     * deviceInfo updates later requests.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }

        try {
            oaid = _supplier.getOAID();
            vaid = _supplier.getVAID();
            aaid = _supplier.getAAID();
            PrefsUtils.putString("OAID", oaid);
            PrefsUtils.putString("VAID", vaid);
            PrefsUtils.putString("AAID", aaid);
            deviceInfo.put("oaid", this.oaid);
            deviceInfo.put("vaid", this.vaid);
            deviceInfo.put("aaid", this.aaid);
            String id = "oaid=" + oaid + ",vaid=" + vaid + ",aaid=" + aaid;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * reportAd reports its result only through these methods, whether the failure is thrown while
     * building the request or comes back from the HTTP callback.
     */
    public interface Callback {
        void onSuccess(JSONObject jdata);

        void onFailure(Exception e);
    }

    /**
     * adt travels as a request header, not in the body. The body carries id, device, app, adVer
     * and the ad area size.
     */
    public void reportAd(String adt, Callback completed) {
        try {
            String id = buildRequestId();
            Point dpi = DisplayUtils.getScreenSize(CRuntime.context);

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("id", id);
            jsonBody.put("device", deviceInfo);
            jsonBody.put("app", appInfo);
            jsonBody.put("adVer", "3.0");
            // The 120 dp deduction matches AdEventInfo's height; change both together or the
            // reported sizes will disagree.
            int wbaseh = 120;
            int w = dpi.x;
            int h = dpi.y - DisplayUtils.dpToPx(CRuntime.context, wbaseh);
            jsonBody.put("w", w);
            jsonBody.put("h", h);
            // Serializing here captures deviceInfo as it stands now. IDs that arrive later only
            // appear in subsequent requests.
            String body = jsonBody.toString();
            vendor.net.http.client.builder.RequestBuilder req = HttpClientHolder.newPostRequest();
            req.url("http://ads.example/IFLYServer");
            ((vendor.net.http.client.builder.PostRequestBuilder) req).addHeader("adt", adt);
            ((vendor.net.http.client.builder.PostRequestBuilder) req).mediaType(MediaType.parse("application/json;charset=utf-8"));
            ((vendor.net.http.client.builder.PostRequestBuilder) req).content(body);
            ((vendor.net.http.client.builder.PostRequestBuilder) req).build().execute(new vendor.callback.json.base.JsonCallback() {
                @Override
                public void onError(Call call, Exception e, int arg1) {
                    completed.onFailure(e);
                }

                @Override
                public void onResponse(JSONObject jrsp, int arg1) {
                    completed.onSuccess(jrsp);
                }
            });
        } catch (Exception ex) {
            completed.onFailure(ex);
        }
    }

    /**
     * Starts a new thread for each call; the response is only printed and nothing is returned.
     */
    public void fetchUrlAsync(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchUrlContent(url);
            }
        }).start();
    }


    // Fills the ad macros in the tracking URL, then requests it in the background
    public void trackAdUrl(String url, AdEventInfo event) {
        // A null url requests nothing. A null event sends the url unchanged.
        if (url == null) return;
        if (event != null) {
            // Size placeholders are replaced only when both values are nonzero; otherwise they
            // stay in the URL as literal text.
            if (event.width != 0 && event.height != 0) {
                if (url.indexOf("__WIDTH__") != -1) {
                    url = url.replace("__WIDTH__", event.width + "");
                }

                if (url.indexOf("__HEIGHT__") != -1) {
                    url = url.replace("__HEIGHT__", event.height + "");
                }
                if (url.indexOf("__REQ_WIDTH__") != -1) {
                    url = url.replace("__REQ_WIDTH__", event.width + "");
                }
                if (url.indexOf("__REQ_HEIGHT__") != -1) {
                    url = url.replace("__REQ_HEIGHT__", event.height + "");
                }
            }
            if (url.indexOf("__TIMESTAMP__") != -1) {
                url = url.replace("__TIMESTAMP__", (event.timestamp / 1000) + "");
            }
            if (url.indexOf("__TS__") != -1) {
                url = url.replace("__TS__", event.timestamp + "");
            }
            // No placeholder is a substring of another (for example "__CLICK_DOWN_X__" has one
            // underscore before DOWN), so the order of replacements does not matter. __SLD__ and
            // __CLICK_SLD__ always become "0".
            if (event.touch != null) {
                if (url.indexOf("__SLD__") != -1) {
                    url = url.replace("__SLD__", "0");
                }
                if (url.indexOf("__CLICK_SLD__") != -1) {
                    url = url.replace("__CLICK_SLD__", "0");
                }
                if (url.indexOf("__DOWN_X__") != -1) {
                    url = url.replace("__DOWN_X__", event.touch.downX + "");
                }
                if (url.indexOf("__DOWN_Y__") != -1) {
                    url = url.replace("__DOWN_Y__", event.touch.downY + "");
                }
                if (url.indexOf("__UP_X__") != -1) {
                    url = url.replace("__UP_X__", event.touch.upX + "");
                }
                if (url.indexOf("__UP_Y__") != -1) {
                    url = url.replace("__UP_Y__", event.touch.upY + "");
                }
                if (url.indexOf("__CLICK_DOWN_X__") != -1) {
                    url = url.replace("__CLICK_DOWN_X__", event.touch.downX + "");
                }
                if (url.indexOf("__CLICK_DOWN_Y__") != -1) {
                    url = url.replace("__CLICK_DOWN_Y__", event.touch.downY + "");
                }
                if (url.indexOf("__CLICK_UP_X__") != -1) {
                    url = url.replace("__CLICK_UP_X__", event.touch.upX + "");
                }
                if (url.indexOf("__CLICK_UP_Y__") != -1) {
                    url = url.replace("__CLICK_UP_Y__", event.touch.upY + "");
                }
            }
        }
        // The copy is effectively final so the anonymous Runnable can capture it after url was
        // reassigned above.
        String finalUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchUrlContent(finalUrl);
            }
        }).start();
    }

    /**
     * Passing null for both manager arrays and the random source makes SSLContext use the
     * platform's default key managers, trust managers and SecureRandom.
     */
    void installDefaultSsl() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("SSL");
        // Default trust managers: server certificates are validated normally
        sc.init(null, null, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }
}
