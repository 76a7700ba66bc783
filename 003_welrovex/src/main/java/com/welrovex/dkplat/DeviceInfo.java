/*
 * Static helpers that read device attributes for ad reporting (boot id, Wi-Fi MAC, user agent,
 * update mark, Android version) and open this app's permission settings. Most readers catch their
 * own exceptions and return "" or null instead of throwing, so AdReporter can put their results
 * straight into JSON. Several branch on CRuntime's sdkInt or manufacturer fields rather than
 * reading Build directly.
 */
package com.welrovex.dkplat;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.welrovex.chaos.base.utils.FileUtils;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.plugin.hook.jni.CNative;

import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {

    /**
     * Returns the trimmed contents of the kernel boot id file, or "" if reading fails.
     */
    public static String getBootId() {
        try {
            return FileUtils.readText(new File("/proc/sys/kernel/random/boot_id")).trim();
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    // Picks the MAC lookup that works on the running API level, falling back to WifiManager
    public static String getWifiMacAddress(Context ctx) {
        // Below API 23 the WifiManager is used, API 23 to 24 uses a shell command, and API 24+
        // uses NetworkInterface. Whatever ByteFormatter.isEmpty treats as empty then falls back to
        // WifiManager.
        String wlan;
        if (CRuntime.sdkInt < Build.VERSION_CODES.M) {
            wlan = getWifiMacFromManager(ctx);
        } else if (CRuntime.sdkInt >= Build.VERSION_CODES.M && CRuntime.sdkInt < Build.VERSION_CODES.N) {
            wlan = getWlanMacByShell();
        } else if (CRuntime.sdkInt >= Build.VERSION_CODES.N) {
            wlan = getWlanMacFromInterface();
        } else {
            wlan = "";
        }
        if (ByteFormatter.isEmpty(wlan)) {
            wlan = getWifiMacFromManager(ctx);
        }
        return wlan;
    }

    /**
     * Returns the first output line of the command, trimmed. Returns null when there is no output
     * or the command throws.
     */
    public static String getWlanMacByShell() {
        String str = null;
        try {
            Process process = Runtime.getRuntime().exec("cat/sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    str = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getWifiMacFromManager(Context context) {
        if (context == null) {
            return "";
        }
        WifiInfo wifiInfo = null;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            try {
                wifiInfo = wifi.getConnectionInfo();
            } catch (Exception x) {
                x.printStackTrace();
            }
            if (null == wifiInfo) {
                return null;
            }
            String wifiMac = wifiInfo.getMacAddress();
            if (!TextUtils.isEmpty(wifiMac)) {
                wifiMac = wifiMac.toUpperCase(Locale.ENGLISH);
            }
            return wifiMac;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Only the interface named wlan0 (case-insensitive) is used. Each byte is formatted as two
     * uppercase hex digits plus a colon, and the trailing colon is removed: bytes 0x0A and -1 give
     * "0A:FF". Returns "" when there is no wlan0, no address or an empty address.
     */
    public static String getWlanMacFromInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (!TextUtils.isEmpty(res1)) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps API levels to release numbers by the first threshold met, so 33 gives 12.1 and 20 gives
     * 4.4. Levels below 19 give 0.
     */
    public static float getAndroidVersion() {
        if (CRuntime.sdkInt >= 32) {
            return 12.1f;
        } else if (CRuntime.sdkInt >= 31) {
            return 12.0f;
        } else if (CRuntime.sdkInt >= 30) {
            return 11.0f;
        } else if (CRuntime.sdkInt >= 29) {
            return 10.0f;
        } else if (CRuntime.sdkInt >= 28) {
            return 9.0f;
        } else if (CRuntime.sdkInt >= 27) {
            return 8.1f;
        } else if (CRuntime.sdkInt >= 26) {
            return 8.0f;
        } else if (CRuntime.sdkInt >= 25) {
            return 7.1f;
        } else if (CRuntime.sdkInt >= 24) {
            return 7.0f;
        } else if (CRuntime.sdkInt >= 23) {
            return 6.0f;
        } else if (CRuntime.sdkInt >= 22) {
            return 5.1f;
        } else if (CRuntime.sdkInt >= 21) {
            return 5.0f;
        } else if (CRuntime.sdkInt >= 19) {
            return 4.4f;
        } else {
            return 0;
        }
    }

    /**
     * Delegates to native code.
     */
    public static String getUpdateMark() {
        return CNative.getUpdateMark();
    }

    public static String getUserAgent(Context ctx) {
        String res;
        try {
            res = WebSettings.getDefaultUserAgent(ctx);
        } catch (Exception ex) {
            res = System.getProperty("http.agent");
        }
        StringBuffer buf = new StringBuffer();
        int len = res.length();
        for (int i = 0; i < len; i++) {
            char c = res.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                buf.append(c);
            } else {
                buf.append(String.format("\\u%04x", (int) c));
            }
        }
        return buf.toString();
    }

    /**
     * Tries a manufacturer-specific permission screen first and returns on the first screen that
     * starts. Otherwise it falls through to the generic app-details page on API 26+, then a
     * system-manager launch for one more manufacturer, then a toast. An exception thrown inside
     * the try skips the generic page.
     */
    public static void openPermissionSettings(Context context) {
        String myAppLabel = "";
        PackageManager myPackageManager = context.getPackageManager();
        try {
            String mPackageName = context.getPackageName();
            ApplicationInfo myAppInfo = myPackageManager.getApplicationInfo(mPackageName, 0);
            myAppLabel = myAppInfo.loadLabel(myPackageManager).toString();

            int myCurApiVersion = Build.VERSION.SDK_INT;
            Log.e("权限测试", "goSettingGetAppList start u displayed " + Build.MANUFACTURER);
            // These two branches launch a security app by package, fall back to a second package,
            // and apply only up to API 29 and API 30 respectively.
            if ("OPPO".equals(Build.MANUFACTURER)) {
                if (Build.VERSION.SDK_INT <= 29) {
                    Intent myIntent = myPackageManager.getLaunchIntentForPackage("com.coloros.phonemanager");
                    if (myIntent == null) {
                        myIntent = myPackageManager.getLaunchIntentForPackage("com.coloros.safecenter");
                    }
                    Log.e("权限测试", "goSettingGetAppList start u displayed " + "launchIntentForPackage = " + myIntent);
                    if (myIntent != null) {
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(myIntent);
                            return;
                        } catch (Exception e) {
                            Log.e("权限测试", "goSettingGetAppList start u displayed " + "异常", e);
                        }
                    }
                }
            } else if ("OnePlus".equals(Build.MANUFACTURER)) {
                if (Build.VERSION.SDK_INT <= 30) {
                    Intent myIntent = myPackageManager.getLaunchIntentForPackage("com.coloros.phonemanager");
                    if (myIntent == null) {
                        myIntent = myPackageManager.getLaunchIntentForPackage("com.coloros.safecenter");
                    }
                    Log.e("权限测试", "goSettingGetAppList start u displayed " + "launchIntentForPackage = " + myIntent);
                    if (myIntent != null) {
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(myIntent);
                            return;
                        } catch (Exception e) {
                            Log.e("权限测试", "goSettingGetAppList start u displayed " + "异常", e);
                        }
                    }
                }
            } else if ("Xiaomi".equals(Build.MANUFACTURER)) {
                Intent myIntent = new Intent();
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                myIntent.putExtra("extra_pkgname", mPackageName);
                // The intent is started only if resolveActivity finds a handler, so an unsupported
                // action falls through instead of throwing.
                ResolveInfo resolveInfo = myPackageManager.resolveActivity(myIntent, 0);
                Log.e("权限测试", "goSettingGetAppList start u displayed " + "resolveInfo = " + resolveInfo);
                if (null != resolveInfo) {
                    try {
                        context.startActivity(myIntent);
                        return;
                    } catch (Exception e) {
                        Log.e("权限测试", "goSettingGetAppList start u displayed " + "异常", e);
                    }
                }
            } else if ("vivo".equals(Build.MANUFACTURER)) {
                Intent myIntent = new Intent();
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myIntent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity"));
                ResolveInfo resolveInfo = myPackageManager.resolveActivity(myIntent, 0);
                Log.e("权限测试", "goSettingGetAppList start u displayed " + " resolveInfo = " + resolveInfo);
                if (null != resolveInfo) {
                    try {
                        context.startActivity(myIntent);
                        return;
                    } catch (Exception e) {
                        Log.e("权限测试", "goSettingGetAppList start u displayed " + " 异常", e);
                    }
                }
            }
            // The generic app-details page, opened only for API 26+ and only when an activity
            // resolves it.
            if (myCurApiVersion >= Build.VERSION_CODES.O) {
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", mPackageName, null));
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (null != myPackageManager.resolveActivity(localIntent, 0)) {
                    context.startActivity(localIntent);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sits outside the try, so it still runs after an exception above, but only when no
        // earlier screen was started.
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            Intent myIntent = myPackageManager.getLaunchIntentForPackage("com.huawei.systemmanager");
            if (myIntent != null) {
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(myIntent);
                    return;
                } catch (Exception e) {
                }
            }
        }
        // Last resort: a toast telling the user to navigate manually. myAppLabel is "" if the
        // label lookup failed.
        try {
            Toast.makeText(context, "暂不支持当前设备的跳转，请尝试从系统设置->应用管理，找到" + myAppLabel + "进行相关设置", Toast.LENGTH_SHORT).show();
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Case-insensitive comparison against CRuntime.manufacturer, not Build.MANUFACTURER.
     */
    public static boolean isOppoDevice() {
        return CRuntime.manufacturer.equalsIgnoreCase("OPPO");
    }
}
