/*
 * Splash screen that checks, prepares and then starts a cloned app inside the virtual runtime,
 * showing an optional ad first. onCreate verifies that the host and plugin packages exist, then
 * checkPermissionsAndStart asks for one permission at a time; each permission callback re-enters
 * it, and per-step flags make sure no step is asked twice. It then reads a password and member
 * data from the host's content provider and passes them to handlePluginInfo. That method's worker
 * thread decides on ads and VIP state, then calls initPlugin, launchPlugin and startPlugin in
 * turn. When loadAd has created adCondition, launchPlugin blocks that worker until releaseAdWait
 * opens it, through skip, the 4.5 s timer, a rejected ad response or onResume after an ad tap.
 * keysBlocked and launchInProgress decide whether the back and home keys are ignored while this
 * runs.
 */
package com.welrovex.chaosapp.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.window.SplashScreen;

import base.build.app.config.HookTargets;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.core.process.ProcessInitializer;
import com.welrovex.chaos.core.process.ProcessNameResolver;
import com.welrovex.chaos.host.am.PipWhitelist;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.os.PackageChecks;
import com.welrovex.chaos.plugin.hook.jni.NativeSoFixer;
import com.welrovex.chaos.bridge.ActivityBridge;
import com.welrovex.chaos.hook.thirdparty.ThirdPartyUtil;
import com.welrovex.chaos.remote.proxy.ChaosManagerHolder;
import com.welrovex.chaos.remote.proxy.PackageProxy;
import com.welrovex.chaosapp.R;
import com.welrovex.chaosapp.application.BLYApplication;
import com.welrovex.dkplat.PluginFirstRunActivity;
import com.welrovex.dkplat.TipFixPluginActivity;
import com.welrovex.dkplat.PluginGuard;
import com.welrovex.dkplat.DisplayUtils;
import com.welrovex.dkplat.AdReporter;
import com.welrovex.dkplat.MemberInfoLoader;
import com.welrovex.dkplat.PluginStatus;
import com.welrovex.dkplat.PrefsUtils;
import com.welrovex.dkplat.ByteFormatter;
import com.welrovex.dkplat.DeviceKeys;
import com.welrovex.dkplat.WebLauncher;
import com.welrovex.dkplat.DownloadThread;
import com.welrovex.dkplat.member.MemberInfo;
import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONObject;

import ref.android.app.ActivityManagerRef;
import ref.internal.res.style.RStyleable;

public class SplashActivity extends Activity {

    final String tag = SplashActivity.class.getSimpleName();

    LinearLayout expiredLayout;
    LinearLayout beExpiredTipLayout;
    LinearLayout bottomLayout;

    TextView statusText;
    TextView statusTipText;
    TextView statusCenterText;
    ImageView chilunImage;
    ImageView chilunCenterImage;
    LinearLayout loadingCenterLayout;

    FrameLayout appPreviewLayout;
    LinearLayout appListErrTipLayout;
    ImageView appPreviewImage;
    TextView appPreviewStatusText;

    TextView statusCenterTipText;

    AdImageView adImage;
    TextView skipText;
    TextView beExpiredTipText;
    /**
     * Makes sure the skip button swaps to the loading layout only once; later taps only call
     * releaseAdWait again.
     */
    boolean skipClicked;

    Dialog permissionDialog;

    PackageInfo hostPackageInfo;
    PackageInfo pluginPackageInfo;

    /**
     * Limits the provider retry loop for the password call to a single run per activity instance;
     * memberInfoRetried does the same for the member info call.
     */
    boolean pwdRetried;
    /**
     * Taken from the launching intent, defaulting to true; when false, a password returned by the
     * provider is ignored.
     */
    boolean checkPwdFlag = true;
    /**
     * While true, onKeyDown swallows back and home. It is cleared by showStatus with releaseBlock,
     * by toggleSystemUi and by the app-list error path.
     */
    boolean keysBlocked = true;
    boolean memberInfoRetried;
    /**
     * This flag and the next three each record that a permission step has run. Re-entering after a
     * denial therefore moves on to the next step instead of asking again.
     */
    boolean phoneStatePermissionRequested;
    boolean storagePermissionRequested;
    boolean cameraPermissionChecked;
    boolean installedAppsChecked;
    /**
     * A null value means the manifest has not been checked yet; after the first check the result
     * is cached here.
     */
    Boolean hasInstalledAppsPermission = null;
    /**
     * A value of 1 from the launching intent forces the manager's first-run flag to true in
     * handlePluginInfo.
     */
    int startMode;
    /**
     * Written by the worker thread in handlePluginInfo before launchPlugin reads it; it decides
     * between the first-start path and the already-running path.
     */
    boolean pluginNotRunning = true;

    long startTime;

    boolean downloadPromptShown;
    /**
     * While true, onBackPressed does nothing. Every terminal path, success or failure, sets it to
     * false.
     */
    boolean launchInProgress = true;

    /**
     * Stays null unless loadAd actually requests an ad, and in that case launchPlugin does not
     * wait at all.
     */
    ConditionVariable adCondition = null;

    Drawable windowBackground = null;

    /**
     * Created on the main thread, so it handles messages there. Message 1024 ends the ad wait and
     * 1025 shows the skip button; AdResponseHandler sends both.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1024 == msg.what) {
                releaseAdWait();
            } else if (1025 == msg.what) {
                skipText.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Link span that opens the plugin's store listing through a chooser, so the user can install
     * the missing plugin app.
     */
    private class MarketLinkSpan extends URLSpan {

        private String packageName;

        MarketLinkSpan(String packageName) {
            // The package name is also handed to URLSpan as its URL, but onClick is overridden, so
            // that URL is never opened.
            super(packageName);
            this.packageName = packageName;
        }
        @Override
        public void onClick(View widget) {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SplashActivity.this.startActivity(Intent.createChooser(intent, "去下载"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Link span that restarts the host app's launcher activity, passing the config package under
     * two extras, and then closes this screen.
     */
    private class LaunchPluginSpan extends URLSpan {

        LaunchPluginSpan(String packageName) {
            super(packageName);
        }

        @Override
        public void onClick(View widget) {
            try {
                // If the host has no launch intent this returns null, and the resulting exception
                // is caught below, so nothing happens.
                Intent launchIntent = SplashActivity.this.getPackageManager().getLaunchIntentForPackage(CRuntime.hostPackage);
                launchIntent.putExtra("cfgpkg", CRuntime.configPackage);
                launchIntent.putExtra("fixpkg", CRuntime.configPackage);

                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SplashActivity.this.startActivity(launchIntent);
                SplashActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One Animation instance drives both spinner images, so they rotate in step.
     */
    private void startLoadingAnimation() {
        try {
            Animation nimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.circle_load_animation);
            LinearInterpolator lin = new LinearInterpolator();

            nimation.setInterpolator(lin);
            chilunImage.startAnimation(nimation);
            chilunCenterImage.startAnimation(nimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on handlePluginInfo's worker thread, because adCondition.block can wait for seconds. It
     * waits for any pending ad, initialises the application on a first start, and starts the
     * plugin's launcher activity; if there is no launch intent, it shows a status message instead.
     */
    private void launchPlugin() {
        if (null != adCondition) {
            long startTime = System.currentTimeMillis();
            if (pluginNotRunning) {
                // Tells the manager which package will be launched before the thread waits on the
                // ad; this is only done when the plugin is not running yet.
                ChaosManagerHolder.getManager().setLaunchPackage(CRuntime.pluginPackage);
            }
            // Returns once releaseAdWait opens the condition. The condition stays open, so a
            // release that happened earlier makes this return immediately.
            adCondition.block();

            long endTime = System.currentTimeMillis();
        }

        // The value is copied here, before the branches below use it.
        final boolean pluginStartFirstTime = pluginNotRunning;

        if (pluginNotRunning) {
            BLYApplication.getInstance().initialize();
        }
        // 获取分身的启动入口
        try {
            final Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(CRuntime.pluginPackage);
            // 启动分身
            if (null == launchIntent) {
                // Some packages have no launcher activity by design; for those a success message
                // is shown instead of an error.
                if (ActivityBridge.unionPayPackages.contains(CRuntime.pluginPackage)) {
                    showStatus("银联安全组件" + "启动成功，请返回分身完成支付", true, false);
                    toggleSystemUi();
                    return;
                }
                showStatus("分身启动失败，找不到" + CRuntime.pluginName + "的默认启动页", true, false);
                toggleSystemUi();
                return;
            }
            // On a first start, startPlugin runs directly on this worker thread; otherwise the
            // call is posted to the runtime's main handler.
            if (pluginStartFirstTime) {
                startPlugin(launchIntent);
            } else {
                // 子线程中通过handler启动
                CRuntime.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlugin(launchIntent);
                    }
                });
            }
        } catch (Exception e) {
            showStatus("分身启动失败，请尝试杀掉进程重试", true, true);
            toggleSystemUi();
        }
    }

    /**
     * The null checks let this run from onDestroy even when onCreate did not get as far as finding
     * these views.
     */
    private void clearLoadingAnimation() {
        try {
            if (null != chilunCenterImage) {
                chilunCenterImage.clearAnimation();
            }
            if (null != chilunImage) {
                chilunImage.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the plugin may start and whether an ad is shown, based on member data that
     * may be null. The blocking work runs on a new thread that ends in initPlugin; UI updates are
     * posted back with runOnUiThread.
     */
    private void handlePluginInfo(final MemberInfo memberInfo) {
        // Mute is turned on only for member data with status 1; null member data leaves it off.
        PackageProxy.getInstance().setMuted(memberInfo != null && memberInfo.getStatus() == 1);

        final boolean start_first_run = ChaosManagerHolder.getManager().isFirstRun();
        if (startMode == 1) {
            ChaosManagerHolder.getManager().setFirstRun(true);
        } else {
            if (!start_first_run) {
                ChaosManagerHolder.getManager().setFirstRun(false);
            }
        }

        // Any launch state other than -1 closes this screen without starting anything.
        if (ChaosManagerHolder.getManager().getLaunchState() != -1) {
            launchInProgress = false;
            finish();
            excludeFromRecents();
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read once on this thread; launchPlugin and the ad rules below depend on it.
                    pluginNotRunning = !ChaosManagerHolder.getManager().isPluginRunning(CRuntime.pluginPackage);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            expiredLayout.setVisibility(View.GONE);
                            beExpiredTipLayout.setVisibility(View.GONE);
                            showStatus("正在启动虚拟机", false, false);
                        }
                    });
                    // With an app-list error on a first start, the tip is shown, the keys are
                    // unblocked and the launch is abandoned.
                    if (pluginNotRunning && PluginStatus.isAppListError(SplashActivity.this)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appListErrTipLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        keysBlocked = false;
                        launchInProgress = false;
                        return;
                    }
                    // 会员信息获取成功
                    if (memberInfo != null) {
                        // Status 0 with type 1 can show ads. When the plugin is already running,
                        // an ad loads only if more than 300000 ms (five minutes) have passed since
                        // the last one.
                        if (memberInfo.getStatus() == 0) {
                            if (memberInfo.getType() == 1) {
                                if (pluginNotRunning) {
                                    loadAd();
                                } else {
                                    // 分身已在运行，距上次广告超过5分钟才再次加载
                                    long lastAdShowTime = ChaosManagerHolder.getManager().getLastAdTime();
                                    long currentTime = System.currentTimeMillis();
                                    if (currentTime - lastAdShowTime > 5 * 60 * 1000) {
                                        loadAd();
                                    }
                                }
                            }

                            // For member plugins, a VIP state of 0 shows the expired layout and
                            // stops before initPlugin, so the plugin never starts.
                            if (PluginStatus.isMemberPlugin(SplashActivity.this, SplashActivity.this.getPackageName(), CRuntime.pluginPackage)) {
                                if (memberInfo.getVipState() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 会员过期不让进
                                            expiredLayout.setVisibility(View.VISIBLE);
                                            showStatus("VIP到期无法启动", false, true);
                                        }
                                    });
                                    launchInProgress = false;
                                    return;
                                }
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For any status other than 0 the ad views are hidden and no
                                    // ad is loaded.
                                    adImage.setVisibility(View.GONE);
                                    skipText.setVisibility(View.GONE);
                                }
                            });

                            long expireTime = memberInfo.getExpireTime();
                            if (memberInfo.getVipState() == 0) {
                                boolean memberPlugin = PluginStatus.isMemberPlugin(SplashActivity.this, SplashActivity.this.getPackageName(), CRuntime.pluginPackage);
                                // An expireTime of exactly 1 skips the expiry tip, as do
                                // non-member plugins.
                                if (1 != expireTime && memberPlugin) {
                                    // 最大显示3天
                                    long maxTime = 3 * 24 * 60 * 60 * 1000;
                                    long currentTime = System.currentTimeMillis();
                                    if ((currentTime + maxTime) > expireTime) {
                                        // Rounds the time left up to whole days; for example, 36
                                        // hours left gives (129600000 + 86399999) / 86400000 = 2
                                        // days. Expiry in the past gives zero or a negative value,
                                        // and the next line clamps it to 0.
                                        long gapTime = (expireTime - currentTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000);
                                        final long remainDays = gapTime < 0 ? 0 : gapTime;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                beExpiredTipText.setText("会员即将在" + remainDays + "天后过期，请及时续期");
                                                beExpiredTipLayout.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } else {
                        // With no member data, the ad path is taken without any member checks.
                        loadAd();
                    }
                    initPlugin();
                } catch (Exception e) {
                    e.printStackTrace();
                    launchInProgress = false;
                }
            }
        });
        thread.start();
    }

    /**
     * Opens the host app and closes this screen; a reason of 1 adds the charge extra, which is
     * what the expired-layout button passes.
     */
    private void launchHostApp(int reason) {
        try {
            final Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage("com.welrovex.dkplat");
            if (1 == reason) {
                launchIntent.putExtra("charge", true);
            }
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionGuide() {
        // Opens the permission guide page, and this screen closes one second later.
        WebViewActivity.open(SplashActivity.this, "读取已安装应用权限设置", HookTargets.permissionUrl);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Installs an exit listener on the system splash screen, but only when ChaosConfig enables
     * runtime checks. getSplashScreen needs a recent API level, so any failure is caught and
     * ignored.
     */
    private void setupSplashExitAnimation() {
        if (ChaosConfig.isRuntimeCheckEnabled()) {
            try {
                // 启动画面退出动画
                SplashScreen splash =
                        getSplashScreen();
                splash.setOnExitAnimationListener(splashScreenView -> {
                    try {
                        // 创建退出动画, 时长设置为0 则不显示
                        final ObjectAnimator slideUp = ObjectAnimator.ofFloat(
                                splashScreenView,
                                View.TRANSLATION_Y,
                                0f,
                                -splashScreenView.getHeight());
                        slideUp.setInterpolator(new AnticipateInterpolator());
                        slideUp.setDuration(0L);

                        // The listener receives the splash view as well as this activity.
                        slideUp.addListener(new ExitAnimationListener(this, splashScreenView));

                        slideUp.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the setup in a fixed order: the splash exit hook, process initialisation, the layout, a
     * view lookup, the skip handler and the spinner. It then stops early if the host or plugin
     * package is missing, and otherwise wires the buttons and starts the permission chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupSplashExitAnimation();

        ProcessInitializer.initialize(this);
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();
        appPreviewLayout = findViewById(R.id.fl_app_preview);
        appPreviewImage = findViewById(R.id.iv_app_preview);
        appListErrTipLayout = findViewById(R.id.ll_app_list_err_tip);
        appPreviewStatusText = findViewById(R.id.tv_status_app_preview);

        bottomLayout = findViewById(R.id.ll_bottom);
        ImageView logoImage = findViewById(R.id.iv_logo);
        ImageView logoCenterImage = findViewById(R.id.iv_logo_center);
        statusText = findViewById(R.id.tv_status);
        statusCenterText = findViewById(R.id.tv_status_center);
        statusTipText = findViewById(R.id.tv_status_tip);
        statusCenterTipText = findViewById(R.id.tv_status_center_tip);
        chilunImage = findViewById(R.id.iv_chilun);
        chilunCenterImage = findViewById(R.id.iv_chilun_center);
        loadingCenterLayout = findViewById(R.id.ll_loading_center);

        expiredLayout = findViewById(R.id.ll_expired);
        beExpiredTipLayout = findViewById(R.id.ll_be_expired_tip);
        adImage = findViewById(R.id.iv_ad);
        skipText = findViewById(R.id.tv_skip);
        beExpiredTipText = findViewById(R.id.tv_be_expired_tip);

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Skip always releases the ad wait; the layout swap below happens only on the
                    // first tap.
                    releaseAdWait();
                    if (!skipClicked) {
                        skipClicked = true;
                        adImage.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        loadingCenterLayout.setVisibility(View.VISIBLE);
                        skipText.setVisibility(View.GONE);

                        clearLoadingAnimation();
                        startLoadingAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        startLoadingAnimation();

        try {
            // The host package is looked up through the system package manager, whereas the plugin
            // below is looked up through the runtime's own package manager.
            hostPackageInfo = getPackageManager().getPackageInfo(CRuntime.hostPackage, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without the host app nothing can start, so a tip is shown and onCreate returns before
        // any permission or launch step.
        if (hostPackageInfo == null) {
            launchInProgress = false;
            showStatus( "分身无法启动", true, true);

            String findTipText = "请先安装" + CRuntime.hostName;
            statusTipText.setTextColor(getResources().getColor(R.color.tip_b));
            statusTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
            statusTipText.setText(findTipText);
            statusTipText.setVisibility(View.VISIBLE);

            statusCenterTipText.setTextColor(getResources().getColor(R.color.tip_b));
            statusCenterTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
            statusCenterTipText.setText(findTipText);
            statusCenterTipText.setVisibility(View.VISIBLE);

            statusTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip opens the web page only while ChaosConfig reports that the app is
                    // not installed.
                    if (!ChaosConfig.isChaosInstalled(SplashActivity.this)) {
                        WebLauncher.openUrl(SplashActivity.this, "http://www.app-home.example");
                    }
                }
            });
            statusCenterTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ChaosConfig.isChaosInstalled(SplashActivity.this)) {
                        WebLauncher.openUrl(SplashActivity.this, "http://www.app-home.example");
                    }
                }
            });
            return;
        }

        try {
            pluginPackageInfo = CRuntime.getPackageManager().getPackageInfo(CRuntime.pluginPackage, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pluginPackageInfo == null) {
            launchInProgress = false;
            showStatus( "分身无法启动", true, true);

            String findTipText = "请先安装" + CRuntime.pluginName + "的官方版 去安装";
            SpannableStringBuilder ssb = new SpannableStringBuilder(findTipText);
            // The span covers the three characters after the space, from downloadIndex + 1 to
            // downloadIndex + 4, so that only the link text is clickable.
            int downloadIndex = findTipText.indexOf(" 去安装");
            if (-1 != downloadIndex) {
                MarketLinkSpan mls = new MarketLinkSpan(CRuntime.pluginPackage);
                ssb.setSpan(mls, downloadIndex + 1, downloadIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            statusTipText.setTextColor(getResources().getColor(R.color.tip_y));
            statusTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_yellow), null, null, null);
            statusTipText.setText(findTipText);
            statusTipText.setVisibility(View.VISIBLE);
            // Replaces the plain text set a few lines earlier with the spannable version;
            // LinkMovementMethod is what makes the span respond to taps.
            statusTipText.setText(ssb);
            statusTipText.setMovementMethod(LinkMovementMethod.getInstance());

            statusCenterTipText.setTextColor(getResources().getColor(R.color.tip_y));
            statusCenterTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_yellow), null, null, null);
            statusCenterTipText.setText(findTipText);
            statusCenterTipText.setVisibility(View.VISIBLE);
            statusCenterTipText.setText(ssb);
            statusCenterTipText.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }

        findViewById(R.id.tv_btn_exipre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHostApp(1);
            }
        });

        findViewById(R.id.tv_btn_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionGuide();
            }
        });

        // Both extras fall back to their defaults (check the password, mode 0) when the launching
        // intent does not carry them.
        checkPwdFlag = getIntent().getBooleanExtra("checkPwd", true);
        startMode = getIntent().getIntExtra("startMode", 0);
        checkPermissionsAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearLoadingAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of -1 is RESULT_OK. Request 888 is the host startup activity opened when
        // the provider call fails.
        if (-1 == resultCode) {
            if (requestCode == 888) {
                // 刷新权限后
                checkPermissionsAndStart();
            }
        } else {
            if (requestCode == 888) {
                // A cancelled or failed startup shows the permission dialog only when ChaosConfig
                // enables retries.
                if (ChaosConfig.isPermissionRetryEnabled()) {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 1, 2 and 4 all re-enter the permission chain whatever the grant result;
        // the step flags move it forward.
        if (requestCode == 2) {
            checkPermissionsAndStart();
        } else if (requestCode == 1) {
            checkPermissionsAndStart();
        } else if (requestCode == 4) {
            checkPermissionsAndStart();
        }
    }

    /**
     * Makes sure the plugin is installed and current in the virtual runtime, checks 32/64-bit
     * consistency, and then launches. It runs on handlePluginInfo's worker thread.
     */
    private void initPlugin() {

        try {
            String packageName = CRuntime.pluginPackage;
            boolean is64bit = CRuntime.is64Bit;
            // 先看分身安装了没有
            int av;
            com.welrovex.chaos.parcel.ComponentInfo2 cp = PackageProxy.getInstance().queryPackage(CRuntime.pluginPackage);
            // The av flag is set to 1, meaning an install is needed, in three cases: the package
            // is not registered, the stored FIX_TIME differs from CRuntime.fixVersion, or the
            // version code, version name or bitness differs from the installed plugin app.
            if (cp == null) {
                showStatus( "首次运行，正在初始化，请稍候", true, false);
                av = 1;
            } else {
                av = 0;
                String fixTime = PrefsUtils.getString("FIX_TIME");
                if (!CRuntime.fixVersion.equals(fixTime)) {
                    av = 1;
                    // A changed fix version also clears the known apps before reinstalling.
                    ThirdPartyUtil.deleteKnownApps();
                } else {
                    if (cp.versionCode !=  pluginPackageInfo.versionCode
                            || !TextUtils.equals(pluginPackageInfo.versionName, cp.versionName)
                            || CRuntime.is64Bit != cp.is64Bit) {
                        av = 1;
                    }
                }
            }

            if (av != 0) {
                try {
                    // A result of 0 means success, and FIX_TIME is then stored so that the next
                    // launch skips reinstalling unless something changes.
                    int result = PackageProxy.getInstance().findIndex(CRuntime.pluginPackage);
                    if (result != 0) {
                        showStatus(CRuntime.pluginName + " 初始化安装失败", true, true);
                        launchInProgress = false;
                        return;
                    } else {
                        PrefsUtils.putString("FIX_TIME", CRuntime.fixVersion);
                    }
                } catch (Exception e) {
                    showStatus(CRuntime.pluginName + " 初始化安装异常", true, true);
                    launchInProgress = false;
                    return;
                }

                packageName = CRuntime.pluginPackage;
                int versionCode = pluginPackageInfo.versionCode;
            }

            // 32/64 位数不匹配时交给修复页处理
            int count = PackageProxy.getInstance().getCount();
            boolean useIt = CRuntime.is64Bit;
            // A count of 0 under a 32-bit runtime, or a count of 1 under a 64-bit runtime, opens
            // TipFixPluginActivity and stops, as long as the package can be queried.
            if ((count == 0 && !CRuntime.is64Bit) || (count == 1 && CRuntime.is64Bit)) {
                String errTip;
                com.welrovex.chaos.parcel.ComponentInfo2 cPackage = PackageProxy.getInstance().queryPackage(CRuntime.pluginPackage);
                errTip = "启动 32/64 位数不匹配 cPackage = " + cPackage;
                if (cPackage != null) {
                    openTipFixPlugin(cPackage);
                    return;
                }
            }

            ThirdPartyUtil.handlePreinstalled(CRuntime.pluginPackage);
            launchPlugin();
        } catch (Exception e) {
            launchInProgress = false;
            showStatus( CRuntime.pluginName + "分身初始化失败", true, true);
        }
    }

    /**
     * Starts the plugin activity through the process resolver, marks the package as launched, and
     * then closes this screen without a transition animation.
     */
    private void startPlugin(final Intent launchIntent) {
        // 通过代理启动分身Activity
        ProcessNameResolver.launchActivity(SplashActivity.this, launchIntent);

        ChaosManagerHolder.getManager().markLaunched(CRuntime.pluginPackage);
        // Cleared before finish so that back presses are no longer ignored while the activity
        // closes.
        launchInProgress = false;
        excludeFromRecents();
        finish();
        overridePendingTransition(0, 0);
        long endTime = System.currentTimeMillis();
    }

    /**
     * On API 21 and later, hides the first task whose base activity is PluginFirstRunActivity from
     * recents. On older versions it removes this activity's task by reflection, but only when that
     * method was found.
     */
    private void excludeFromRecents() {
        try {
            ActivityManager am = (ActivityManager) (getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
            if (Build.VERSION.SDK_INT >= 21) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (ActivityManager.AppTask task : appTasks) {
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                    if (null != taskInfo.baseIntent && null != taskInfo.baseIntent.getComponent()) {
                        if ("com.welrovex.dkplat.PluginFirstRunActivity".equals(taskInfo.baseIntent.getComponent().getClassName())) {
                            task.setExcludeFromRecents(true);
                            return;
                        }
                    }
                }
            } else {
                if (ActivityManagerRef.removeTask != null) {
                    ActivityManagerRef.removeTask.invoke(am, getTaskId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a splash ad, subject to a grace period: the very first call only records the time,
     * and ads start 30 minutes (1800000 ms) after that.
     */
    private void loadAd() {
        long firstStartTime = PrefsUtils.getLong("AD_FIRST_RUN_TIME", 0);
        if (firstStartTime == 0) {
            PrefsUtils.putLong("AD_FIRST_RUN_TIME", System.currentTimeMillis());
            return;
        }

        if (System.currentTimeMillis() - firstStartTime < 30 * 60 * 1000) {
            return;
        }

        // The condition is created only here, right before the request, so launchPlugin blocks
        // only when an ad was actually requested.
        adCondition = new ConditionVariable();

        AdReporter.getInstance().reportAd("0", new AdResponseHandler(this));
    }

    /**
     * Works as a step chain that returns after each permission request and is re-entered from
     * onRequestPermissionsResult. The order is phone state, then storage, camera, microphone and
     * location, then the installed-apps permission. After that it loads the password and member
     * data and passes them to handlePluginInfo.
     */
    private void checkPermissionsAndStart() {
        if (!phoneStatePermissionRequested) {
            phoneStatePermissionRequested = true;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                return;
            }
        }
        // The storage and camera steps run only when ChaosConfig says storage access is needed.
        // Camera, audio and location are asked for together, and only for plugins that
        // PackageChecks marks.
        if (ChaosConfig.needsStorageAccess()) {
            if (!storagePermissionRequested) {
                storagePermissionRequested = true;
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    return;
                }
            }

            if (!cameraPermissionChecked) {
                cameraPermissionChecked = true;
                if (PackageChecks.isPermissionRequired(CRuntime.pluginPackage)) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 2);
                        return;
                    }
                }
            }
        }
        if (ChaosConfig.isRuntimeCheckEnabled()) {
            if (!installedAppsChecked) {
                installedAppsChecked = true;
                try {
                    PackageManager pm = getPackageManager();
                    // Scans this app's manifest for the installed-apps permission once; the result
                    // is cached in the Boolean field.
                    if (null == hasInstalledAppsPermission) {
                        hasInstalledAppsPermission = false;
                        PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
                        if (null != pi.requestedPermissions) {
                            for (String p : pi.requestedPermissions) {
                                if ("com.android.permission.GET_INSTALLED_APPS".equals(p)) {
                                    hasInstalledAppsPermission = true;
                                }
                            }
                        }
                    }
                    // getPermissionInfo throws NameNotFoundException on devices that do not define
                    // this permission; the catch below then skips the step.
                    if (hasInstalledAppsPermission && null != getApplicationContext().getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0)) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), "com.android.permission.GET_INSTALLED_APPS") != PackageManager.PERMISSION_GRANTED) {
                            // Below API 23 there is no runtime request, so the chain simply
                            // continues.
                            if (Build.VERSION.SDK_INT >= 23) {
                                requestPermissions(new String[]{"com.android.permission.GET_INSTALLED_APPS"}, 4);
                                return;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }

        CRuntime.deviceKey = DeviceKeys.getKey(SplashActivity.this.getApplicationContext());
        PluginGuard.checkSignature(SplashActivity.this);

        if (CRuntime.sdkVersion >= 23) {
            try {
                Bundle bundle = getContentResolver().call(Uri.parse("content://com.welrovex.dkplat.PluginProvider"), "pwd", getPackageName(), null);
                // When the first call returns null, the call is retried up to five more times, 20
                // ms apart, which is about 100 ms, and only once per activity. This runs on the
                // main thread, so the sleeps block the UI for that time.
                if (null == bundle) {
                    if (!pwdRetried) {
                        pwdRetried = true;
                        for (int i = 0; i < 5; i++) {
                            SystemClock.sleep(20);
                            bundle = getContentResolver().call(Uri.parse("content://com.welrovex.dkplat.PluginProvider"), "pwd", getPackageName(), null);
                            if (null != bundle) {
                                break;
                            }
                        }
                    }

                    if (null == bundle) {
                        launchInProgress = false;
                        showManageAppTip();
                        return;
                    }
                }
                String pwd = bundle.getString("data");

                // A valid password with checking enabled hands the start over to
                // PluginFirstRunActivity, passing the password and the ck extra; this screen then
                // finishes.
                if (ByteFormatter.isValidString(pwd) && checkPwdFlag) {
                    Intent intent = new Intent(SplashActivity.this, PluginFirstRunActivity.class);
                    intent.putExtra("pwd", pwd);
                    intent.putExtra("ck", true);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                    return;
                }

                MemberInfo memberInfo = null;
                try {
                    // Member info is requested for the plugin package, with NativeSoFixer's info
                    // sent as the call's extras. A null reply is retried in the same way as the
                    // password call.
                    Bundle optBundle = getContentResolver().call(Uri.parse("content://com.welrovex.dkplat.PluginProvider"), "getMemberInfo", CRuntime.pluginPackage, NativeSoFixer.getFixInfo());
                    if (null == optBundle) {
                        if (!memberInfoRetried) {
                            memberInfoRetried = true;
                            for (int i = 0; i < 5; i++) {
                                SystemClock.sleep(20);
                                optBundle = getContentResolver().call(Uri.parse("content://com.welrovex.dkplat.PluginProvider"), "getMemberInfo", CRuntime.pluginPackage, NativeSoFixer.getFixInfo());
                                if (null != optBundle) {
                                    break;
                                }
                            }
                        }
                    }

                    if (null == optBundle) {
                        launchInProgress = false;
                        showManageAppTip();
                        return;
                    }

                    byte[] outData = optBundle.getByteArray("data");
                    if (null == outData) {
                        launchInProgress = false;
                        showManageAppTip();
                        return;
                    }
                    // The reply is raw parcel bytes. They are unmarshalled, and the read position
                    // is reset to 0 before MemberInfo reads them.
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(outData, 0, outData.length);
                    parcel.setDataPosition(0);
                    memberInfo = new MemberInfo(parcel);
                    parcel.recycle();
                    if (null != memberInfo) {
                        CRuntime.memberLevel = memberInfo.getMemberLevel();
                        PackageProxy.getInstance().removeItem(CRuntime.memberLevel);
                    }

                    // A bundle under "fix" is passed to NativeSoFixer, and a toast is posted on
                    // the main handler when it reports an update.
                    if (optBundle.containsKey("fix")) {
                        Bundle fixBundle = optBundle.getBundle("fix");
                        boolean updated = NativeSoFixer.installFromBundle(optBundle.getBundle("fix"));
                        if (updated) {
                            CRuntime.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "OS更新完成", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    if (optBundle.containsKey("vdcfg")) {
                        boolean vdcfg = optBundle.getBoolean("vdcfg", false);
                        PackageProxy.getInstance().setDebug(vdcfg);
                    }
                    // A missing bug key defaults to false.
                    CRuntime.bugReport = optBundle.getBoolean("bug", false);
                    PackageProxy.getInstance().setFlag(CRuntime.bugReport);
                } catch (Exception e) {
                }
                // applyPluginTheme posts its work to the UI thread, while handlePluginInfo starts
                // its worker thread, so the two run side by side.
                applyPluginTheme(pluginPackageInfo);
                handlePluginInfo(memberInfo);
            } catch (Exception e) {
                // When the provider call throws, the host's startup activity is started for
                // request 888; onActivityResult restarts the chain when it returns RESULT_OK.
                Intent intent = new Intent();
                intent.setAction("com.welrovex.dkplat.startup");
                intent.putExtra(Intent.EXTRA_TEXT, SplashActivity.this.getPackageName());
                intent.setType("text/plain");
                intent.setPackage(CRuntime.hostPackage);
                try {
                    startActivityForResult(intent, 888);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    launchInProgress = false;
                }
                return;
            }
        } else {
            // Below API 23 the member data comes from MemberInfoLoader instead of the provider,
            // and no password step runs.
            MemberInfo memberInfo = MemberInfoLoader.load();
            applyPluginTheme(pluginPackageInfo);
            handlePluginInfo(memberInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a launch is in progress, so the user cannot leave halfway through
        // the start.
        if (launchInProgress) {
            return;
        }
        excludeFromRecents();
        super.onBackPressed();
    }

    /**
     * Ends the launch state and unblocks the keys. The XOR flips the hide-navigation flag, so
     * calling this twice restores the original state.
     */
    private void toggleSystemUi() {
        launchInProgress = false;
        keysBlocked = false;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
                uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keysBlocked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * When app preview is enabled, shows the plugin's own window background as a preview while it
     * loads. It resolves the plugin's info activity, or else its launcher activity, takes the
     * activity theme or else the application theme, and reads that theme's window attributes.
     */
    private void applyPluginTheme(final PackageInfo appInfo) {
        if (!ChaosConfig.isAppPreviewEnabled()) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_INFO);
                    intent.setPackage(CRuntime.pluginPackage);
                    List<ResolveInfo> resolveList = CRuntime.getPackageManager().queryIntentActivities(intent, 0);
                    if (resolveList == null || resolveList.size() <= 0) {
                        intent.removeCategory(Intent.CATEGORY_INFO);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setPackage(CRuntime.pluginPackage);
                        resolveList = CRuntime.getPackageManager().queryIntentActivities(intent, 0);
                    }

                    if (resolveList == null || resolveList.size() <= 0) {
                        return;
                    }
                    ActivityInfo info = resolveList.get(0).activityInfo;
                    int theme = info.theme != 0 ? info.theme : appInfo.applicationInfo.theme;
                    SplashActivity.this.setTheme(theme);

                    TypedArray windowExt = PipWhitelist.getInstance().obtainStyledAttributes(info.packageName, theme, RStyleable.Window.get());
                    if (windowExt != null) {
                        boolean windowFullscreen = windowExt.getBoolean(RStyleable.Window_windowFullscreen.get(), false);
                        boolean windowDisablePreview = windowExt.getBoolean(RStyleable.Window_windowDisablePreview.get(), false);
                        boolean windowIsTranslucent = windowExt.getBoolean(RStyleable.Window_windowIsTranslucent.get(), false);
                        // Plugins that disable the preview or use a translucent window get no
                        // preview at all.
                        if (windowDisablePreview || windowIsTranslucent) {
                            return;
                        }
                        if (windowFullscreen) {
                            SplashActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }

                        try {
                            windowBackground = windowExt.getDrawable(RStyleable.Window_windowBackground.get());
                        } catch (Throwable th) {
                        }

                        // If the theme has no window background, the view background of the
                        // activity's own theme is tried instead.
                        if (null == windowBackground) {
                            TypedArray viewExt = PipWhitelist.getInstance().obtainStyledAttributes(info.packageName, info.theme, RStyleable.View.get());
                            if (viewExt != null) {
                                try {
                                    windowBackground = viewExt.getDrawable(RStyleable.View_background.get());
                                } catch (Throwable th) {
                                }
                            }
                        }

                        // Only a LayerDrawable is shown, and only when it is not square and at
                        // least 200 by 300 in intrinsic size. A square one, for example 512 by
                        // 512, returns early and leaves the layout as it is.
                        if (null != windowBackground && windowBackground instanceof LayerDrawable) {
                            // 获取背景的宽高
                            int width = windowBackground.getIntrinsicWidth();
                            int height = windowBackground.getIntrinsicHeight();
                            if (width == height) {
                                return;
                            }

                            Point point = DisplayUtils.getScreenSize(getApplicationContext());
                            if (width < 200 || height < 300) {
                                return;
                            }
                            appPreviewImage.setBackground(windowBackground);
                            appPreviewLayout.setVisibility(View.VISIBLE);
                        } else {
                            appPreviewLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Asks the user to confirm a download. Choosing yes starts a DownloadThread with the URL and
     * the ad's monitor object; choosing no only dismisses the dialog.
     */
    final void showDownloadDialog(final String downloadUrl, final JSONObject monitorObj) {
        try {
            // Set so that onResume releases the ad wait once the dialog flow returns to this
            // activity.
            downloadPromptShown = true;
            AlertDialog.Builder builder;
            // Below API 21 the builder uses the default dialog theme.
            if (Build.VERSION.SDK_INT < 21) {
                builder = new AlertDialog.Builder(this);
            } else {
                builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            }
            builder.setTitle("提示");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("确认下载吗");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new DownloadThread(downloadUrl, monitorObj).start();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After an ad tap sends the user to a deeplink, web page or download prompt, coming back
        // here ends the ad wait so the plugin starts.
        if (downloadPromptShown) {
            releaseAdWait();
        }
    }

    /**
     * Posts to uiHandler, so it can be called from the worker thread. It updates both status
     * labels, and the preview label when asked; releaseBlock also unblocks the keys.
     */
    private void showStatus(final String msg, final boolean isAppPreview, final boolean releaseBlock) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    statusText.setText(msg);
                    statusCenterText.setText(msg);
                    if (isAppPreview) {
                        if (!appPreviewStatusText.isShown()) {
                            appPreviewStatusText.setVisibility(View.VISIBLE);
                        }
                        appPreviewStatusText.setText(msg);
                    }
                    if (releaseBlock) {
                        keysBlocked = false;
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Shows a bottom sheet asking the user to enable a permission for the host app. Its button
     * opens the host's app-details settings and closes this screen. Any earlier dialog is
     * dismissed first, so only one is shown.
     */
    public void showPermissionDialog() {
        try {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            permissionDialog = new Dialog(this, R.style.DialogNoAnimation);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View v = LayoutInflater.from(this).inflate(R.layout.dialog_tip_need_permission, null, false);

            final ImageView iv = v.findViewById(R.id.iv);

            final TextView tipTv = v.findViewById(R.id.tv_tip);
            String oriTip = tipTv.getText().toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(oriTip);

            // If the phrase is missing, indexOf returns -1 and setSpan throws; the catch then
            // drops the whole dialog silently.
            int hightLightStartIndex = oriTip.indexOf("小X分身未开启关联启动");

            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), hightLightStartIndex, hightLightStartIndex + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipTv.setText(ssb);

            Glide.with(SplashActivity.this)
                    .load("https://assets.example/vivo_glqd.gif")
                    .into(iv);

            View okTv = v.findViewById(R.id.tv_btn_ok);
            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", CRuntime.hostPackage, null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    permissionDialog.dismiss();
                    finish();
                }
            });

            permissionDialog.setContentView(v);
            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = permissionDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The dialog cannot be cancelled, so it closes only through its button.
            permissionDialog.setCancelable(false);

            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.2f;

            permissionDialog.show();
            // The width, height and dim values are applied after show, using a copy of the
            // window's current attributes.
            window.setAttributes(lp);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports a failed start and makes characters 1 to 7 of the tip a LaunchPluginSpan link that
     * reopens the host app. It does nothing if the tip views were never found.
     */
    private void showManageAppTip() {
        if (null == statusTipText || null == statusCenterTipText) {
            return;
        }
        launchInProgress = false;
        showStatus( "分身启动失败", true, true);
        String tipTextBase = "请进入分身管理，尝试关闭分身后重新启动";
        SpannableStringBuilder ssb = new SpannableStringBuilder(tipTextBase);
        LaunchPluginSpan lps = new LaunchPluginSpan(CRuntime.hostContext.getPackageName());
        ssb.setSpan(lps, 1, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        statusTipText.setTextColor(getResources().getColor(R.color.tip_b));
        statusTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
        statusTipText.setText(tipTextBase);
        statusTipText.setVisibility(View.VISIBLE);
        statusTipText.setText(ssb);
        statusTipText.setMovementMethod(LinkMovementMethod.getInstance());

        statusCenterTipText.setTextColor(getResources().getColor(R.color.tip_b));
        statusCenterTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
        statusCenterTipText.setText(tipTextBase);
        statusCenterTipText.setVisibility(View.VISIBLE);
        statusCenterTipText.setText(ssb);
        statusCenterTipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens TipFixPluginActivity for the given package, passing its name as pn; this screen is
     * left open.
     */
    public void openTipFixPlugin(com.welrovex.chaos.parcel.ComponentInfo2 cPackage) {
        Intent intent = new Intent(this, TipFixPluginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pn", cPackage.packageName);
        startActivity(intent);
    }

    /**
     * Safe to call more than once: opening stays in effect, and when no ad was requested this does
     * nothing.
     */
    void releaseAdWait() {
        if (null != adCondition) {
            adCondition.open();
        }
    }
}
