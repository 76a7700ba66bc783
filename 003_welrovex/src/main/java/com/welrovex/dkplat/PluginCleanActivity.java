/*
 * Shows a cleaning screen with a frame animation while a background thread stops the virtual
 * processes and then every other process of this app, deletes the package cache and reports how
 * much was freed. onCreate binds the views, starts the animation and then calls cleanCache. The
 * worker posts its result back through the main-thread Handler, delayed so that the cleaning view
 * stays up for at least three seconds counted from the start of cleanCache. The OK button, hidden
 * until the result appears, ends the app through KillSelfReceiver.killSelf. The animation field
 * must be set before cleanCache runs, because the posted result runnable stops it.
 */
package com.welrovex.dkplat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.base.util.AbiUtils;
import com.welrovex.chaos.base.util.FileUtils;
import com.welrovex.chaos.host.am.ActivityManagerService;
import com.welrovex.chaos.host.pm.HostPackageManager;
import com.welrovex.chaos.host.pm.PackageWhitelist;
import com.welrovex.chaos.host.receiver.KillSelfReceiver;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaosapp.R;

import java.util.List;

public class PluginCleanActivity extends Activity {

    /**
     * Hidden in onCreate and made visible only by the result runnable, so the user cannot leave
     * before the cleaning finishes.
     */
    TextView okButton;
    TextView resultText;
    LinearLayout resultLayout;
    LinearLayout cleaningLayout;
    ImageView cleaningIcon;
    AnimationDrawable animation;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted from
     * the worker update views on that thread.
     */
    Handler handler = new Handler();

    private void cleanCache() {
        try {
            // Taken before any work starts and compared again after the cache is cleaned to work
            // out how long the animation must still run.
            long startTime = System.currentTimeMillis();
            cleaningLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The virtual-process kill is repeated three times with pauses of 60, 60
                        // and 80 ms. Any exception in this block skips only the rest of it; the
                        // cache cleaning below still runs because the catch ends before it.
                        ActivityManagerService.get().killAllProcesses(false);
                        Thread.sleep(60);
                        ActivityManagerService.get().killAllProcesses(false);
                        Thread.sleep(60);
                        ActivityManagerService.get().killAllProcesses(false);
                        Thread.sleep(80);
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> allProcesses = am.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo info : allProcesses) {
                            // Skips its own pid so that the process running this thread and the UI
                            // survives the loop.
                            if (info.pid == Process.myPid()) continue;
                            Process.killProcess(info.pid);
                        }
                    } catch(Exception e1) {
                        e1.printStackTrace();
                    }
                    String msg;
                    // The returned byte count chooses the message. A positive count is formatted
                    // by ByteFormatter into the first message, and zero or a negative value gives
                    // the second, fixed message.
                    long cacheClean = FileUtils.cleanPackageCache(getPackageName());
                    if(cacheClean > 0) {
                        msg = "\u5171\u6e05\u7406" + ByteFormatter.format(cacheClean) + "\u5783\u573e";
                    } else {
                        msg = "\u76ee\u524d\u5206\u8eab\u5f88\u5e72\u51c0";
                    }
                    // Only when the ChaosConfig vendor check passes and the whitelist holds that
                    // package, its installed ApplicationInfo is registered again with the host
                    // package manager, using the ABI parsed from CRuntime.cpuAbi. Any failure,
                    // such as the package not being installed, is swallowed.
                    if(ChaosConfig.isXiaomi() &&
                            PackageWhitelist.get().contains("com.xiaomi.gamecenter.sdk.service")) {
                        try {
                            PackageInfo packageInfo = CRuntime.context.getPackageManager()
                                    .getPackageInfo("com.xiaomi.gamecenter.sdk.service", 0);
                            HostPackageManager.get().registerApplication(packageInfo.applicationInfo, AbiUtils.parse(CRuntime.cpuAbi));
                        } catch(Exception e1) {
                        }
                    }
                    String str = "\u603b\u5171\u6e05\u7406\u7f13\u5b58->" + cacheClean;
                    final String finalMsg = msg;
                    // keep the cleaning animation visible for at least three seconds
                    long clean = 3000L - (System.currentTimeMillis() - startTime);
                    // For example, if the work took 1200 ms then clean is 1800 and the result
                    // appears 1800 ms later. If it took 3500 ms then clean is -500 and the result
                    // is posted at once.
                    if(clean > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resultLayout.setVisibility(View.VISIBLE);
                                cleaningLayout.setVisibility(View.GONE);
                                resultText.setText(finalMsg);
                                okButton.setVisibility(View.VISIBLE);
                                animation.stop();
                            }
                        }, clean);
                    } else {
                        // Performs the same view changes as the delayed branch, without the wait.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                resultLayout.setVisibility(View.VISIBLE);
                                cleaningLayout.setVisibility(View.GONE);
                                resultText.setText(finalMsg);
                                okButton.setVisibility(View.VISIBLE);
                                animation.stop();
                            }
                        });
                    }
                }
            }).start();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 28 and later, lets the window draw into the short-edge display cutout. On every
     * version, it ORs the fullscreen and hide-navigation flags into the current system UI flags,
     * so flags that were set earlier are kept. requestWindowFeature only works before content is
     * set, which is why onCreate calls this method first.
     */
    public static void setImmersiveMode(Activity activity) {
        try {
            if(Build.VERSION.SDK_INT >= 28) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setImmersiveMode(this);
        setContentView(R.layout.activity_plugin_clean);
        okButton = findViewById(R.id.tv_btn_ok);
        resultLayout = findViewById(R.id.ll_clean_result);
        cleaningLayout = findViewById(R.id.ll_clean);
        resultText = findViewById(R.id.tv_clean_result);
        cleaningIcon = findViewById(R.id.iv_cleaning);
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from killSelf is only printed, and the activity stays open.
                    KillSelfReceiver.killSelf(PluginCleanActivity.this);
                } catch(Exception e1){
                    e1.printStackTrace();
                }
            }
        });
        // The icon's background in the layout must be an AnimationDrawable, or this cast throws
        // and onCreate fails.
        animation = (AnimationDrawable) cleaningIcon.getBackground();
        animation.start();
        cleanCache();
    }
}
