/*
 * Splash activity that prepares and starts a cloned plugin app inside the virtual runtime.
 * onCreate first checks that the host and plugin packages exist, then checkPermissions works
 * through a chain that makes one permission request at a time and is re-entered from
 * onRequestPermissionsResult, before it fetches a password and member info from the host's content
 * provider. checkPluginState then decides on a worker thread whether to show an ad, an expiry
 * notice or a blocking error, and calls initPlugin, which reinstalls the plugin into the virtual
 * package store when needed and then calls launchPlugin. When an ad was requested, launchPlugin
 * blocks on startGate until a skip, the timeout, a return from an ad tap, or the host redirect
 * result opens it.
 */
package com.welrovex.chaosapp.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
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
import android.provider.Settings;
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

import guide.web.link.data.HookTargets;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.core.launch.ProcessNameResolver;
import com.welrovex.chaos.core.launch.WindowSetup;
import com.welrovex.chaos.host.am.PipWhitelist;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.os.PackageChecks;
import com.welrovex.chaos.parcel.ComponentInfo2;
import com.welrovex.chaos.plugin.hook.jni.NativeSoFixer;
import com.welrovex.chaos.bridge.ActivityBridge;
import com.welrovex.chaos.remote.proxy.ChaosManagerHolder;
import com.welrovex.chaos.remote.proxy.PackageProxy;
import com.welrovex.chaos.hook.thirdparty.ThirdPartyUtil;
import com.welrovex.chaosapp.R;
import com.welrovex.chaosapp.application.BLYApplication;
import com.welrovex.dkplat.AdReporter;
import com.welrovex.dkplat.ApkDownloadThread;
import com.welrovex.dkplat.BrowserUtils;
import com.welrovex.dkplat.ByteFormatter;
import com.welrovex.dkplat.ClientInfo;
import com.welrovex.dkplat.DisplayUtils;
import com.welrovex.dkplat.LaunchChecks;
import com.welrovex.dkplat.LocalMemberInfo;
import com.welrovex.dkplat.PluginFirstRunActivity;
import com.welrovex.dkplat.PluginGuard;
import com.welrovex.dkplat.PrefsUtils;
import com.welrovex.dkplat.TipFixPluginActivity;
import com.welrovex.dkplat.model.MemberInfo;
import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import ref.internal.res.styleable.StyleableRef;
import ref.system.app.ActivityManagerRef;

/**
 * 开屏页
 */
public class Splash extends Activity {
    final String TAG = Splash.class.getSimpleName();

    AdImageView adImage;
    TextView skipText;
    /**
     * From the "checkPwd" extra, true by default. When it is true and the provider returns a
     * non-empty password, the user goes to PluginFirstRunActivity instead of launching.
     */
    boolean checkPwd = true;
    /**
     * From the "startMode" extra. A value of 1 forces the first-start flag on in checkPluginState.
     */
    int startMode = 0;

    LinearLayout bottomLayout;
    ImageView chilunImage;
    TextView statusText;
    LinearLayout loadingCenterLayout;
    ImageView chilunCenterImage;
    TextView statusCenterText;
    FrameLayout appPreviewFrame;
    ImageView appPreviewImage;
    TextView appPreviewStatusText;
    LinearLayout appListErrorLayout;
    TextView statusTipText;
    TextView statusCenterTipText;
    // 是否拦截返回键和 Home 键
    boolean blockBackKey = true;
    // 是否需要初始化（安装）插件
    boolean needInstall = true;
    LinearLayout expiredLayout;
    LinearLayout expiredTipLayout;
    TextView expiredTipText;
    long startTime = 0;
    /**
     * Taken from the member bundle's "upad" flag. It makes loadAd try the host's redirect splash
     * before requesting an ad here.
     */
    boolean needUpgrade = false;
    /**
     * Makes the view changes in the skip handler happen on the first tap only. Every tap still
     * opens the gate.
     */
    boolean skipClicked = false;

    PackageInfo pluginPackageInfo = null;
    PackageInfo hostPackageInfo = null;

    /**
     * Each of these flags lets its step in checkPermissions run once. The chain restarts from the
     * top after every permission result, and without them the same request would be made again.
     */
    boolean phoneStatePermRequested = false;
    boolean storagePermRequested = false;
    boolean installedAppsChecked = false;
    boolean cameraPermRequested = false;
    /**
     * Limits the provider "pwd" retry loop to a single round per activity instance.
     */
    boolean providerRetried = false;

    /**
     * Limits the "getMemberInfo" retry loop to a single round per activity instance.
     */
    boolean memberInfoRetried = false;

    /**
     * Cache for whether this app's own manifest requests GET_INSTALLED_APPS. null means not yet
     * checked.
     */
    Boolean hasInstalledAppsPerm = null;

    /**
     * Set when an ad tap or the download dialog takes the user away. onResume then opens the start
     * gate.
     */
    boolean resumeNeeded = false;

    /**
     * Stays null unless loadAd ran. launchPlugin waits on it only when it is non-null, and once
     * opened it stays open.
     */
    ConditionVariable startGate = null;

    /**
     * Drawable from the plugin theme that applyWindowTheme may show as a preview.
     */
    Drawable windowBackground = null;

    /**
     * While true, onBackPressed does nothing. Every error and exit path clears it so the user can
     * leave.
     */
    boolean backDisabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the exit animation for the system splash screen on Android 12 and later.
        setupSplashExitAnimation();
        WindowSetup.apply(this);
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();

        // region // 界面

        // 应用预览（活动预览背景）
        appPreviewFrame = (FrameLayout) findViewById(R.id.fl_app_preview);
        // 应用预览图（活动预览背景）
        appPreviewImage = (ImageView) findViewById(R.id.iv_app_preview);
        // 应用列表权限错误提示布局
        appListErrorLayout = (LinearLayout) findViewById(R.id.ll_app_list_err_tip);
        // 状态文本视图（活动预览背景）
        appPreviewStatusText = (TextView) findViewById(R.id.tv_status_app_preview);

        // 底部布局
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // Logo图片（在底部）
        ImageView imageView = (ImageView) findViewById(R.id.iv_logo);
        // Logo图片（在中心）
        ImageView logoCenterImage = (ImageView) findViewById(R.id.iv_logo_center);
        // 状态文本视图
        statusText = (TextView) findViewById(R.id.tv_status);
        // 状态文本视图（在中心）
        statusCenterText = (TextView) findViewById(R.id.tv_status_center);
        // 状态提示文本视图（底部）
        statusTipText = (TextView) findViewById(R.id.tv_status_tip);
        // 状态提示文本视图（在中心）
        statusCenterTipText = (TextView) findViewById(R.id.tv_status_center_tip);

        // 齿轮图片（底部）
        chilunImage = (ImageView) findViewById(R.id.iv_chilun);
        // 齿轮图片（在中心）
        chilunCenterImage = (ImageView) findViewById(R.id.iv_chilun_center);

        // 加载中心布局
        loadingCenterLayout = (LinearLayout) findViewById(R.id.ll_loading_center);
        // 到期布局
        expiredLayout = (LinearLayout) findViewById(R.id.ll_expired);
        // 即将到期布局
        expiredTipLayout = (LinearLayout) findViewById(R.id.ll_be_expired_tip);

        // 广告图
        adImage = (AdImageView) findViewById(R.id.iv_ad);
        // 跳过文本
        skipText = (TextView) findViewById(R.id.tv_skip);

        // 即将到期文本
        expiredTipText = (TextView) findViewById(R.id.tv_be_expired_tip);
        // Opens the gate at once, so a launch blocked in launchPlugin proceeds. On the first tap
        // it also hides the ad, moves status to the center layout, and restarts the gear animation
        // so the center gear spins.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openStartGate();
                    if (!skipClicked) {
                        skipClicked = true;
                        adImage.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        loadingCenterLayout.setVisibility(View.VISIBLE);
                        skipText.setVisibility(View.GONE);
                        stopSplashAnimation();
                        startSplashAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // endregion

        startSplashAnimation();

        // region // 检查宿主和分身应用是否已安装

        // 检查宿主是否已安装
        try {
            // The host is looked up with the device's own package manager. If it is missing, the
            // screen shows an error with back enabled and a tip linking to the install page, and
            // onCreate returns before any permission or launch work.
            hostPackageInfo = getPackageManager().getPackageInfo(CRuntime.hostPackageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hostPackageInfo == null) {
            backDisabled = false;
            showStatus("分身无法启动", true, true);
            String tip = "请先安装" + CRuntime.hostAppName;
            statusTipText.setTextColor(getResources().getColor(R.color.tip_b));
            statusTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
            statusTipText.setText(tip);
            statusTipText.setVisibility(View.VISIBLE);

            statusCenterTipText.setTextColor(getResources().getColor(R.color.tip_b));
            statusCenterTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
            statusCenterTipText.setText(tip);
            statusCenterTipText.setVisibility(View.VISIBLE);

            statusTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When openInstallPage returns false, a fixed web address is opened in a
                    // browser instead.
                    if (!ChaosConfig.openInstallPage(Splash.this)) {
                        BrowserUtils.open(Splash.this, "http://www.app-home.example");
                    }
                }
            });
            statusCenterTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ChaosConfig.openInstallPage(Splash.this)) {
                        BrowserUtils.open(Splash.this, "http://www.app-home.example");
                    }
                }
            });
            return;
        }
        // 检查分身应用是否已安装
        try {
            // The plugin is looked up through CRuntime's package manager rather than the
            // activity's.
            pluginPackageInfo = CRuntime.getPackageManager().getPackageInfo(CRuntime.pluginPackageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pluginPackageInfo == null) {
            backDisabled = false;
            showStatus("分身无法启动", true, true);
            String tip = "请先安装" + CRuntime.pluginAppName + "的官方版 去安装";

            SpannableStringBuilder style = new SpannableStringBuilder(tip);
            int p = 0;
            // Only the trailing " 去安装" part becomes a link. With p the index of the leading space,
            // the span covers p+1 to p+4, the three characters after the space. If indexOf returns
            // -1 the tip shows without a link.
            p = tip.indexOf(" 去安装");
            if (p != -1) {
                MarketLinkSpan linkSpan = new MarketLinkSpan(CRuntime.pluginPackageName);
                style.setSpan(linkSpan, p + 1, p + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            statusTipText.setTextColor(getResources().getColor(R.color.tip_y));
            statusTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_yellow), null, null, null);
            statusTipText.setText(tip);
            statusTipText.setVisibility(View.VISIBLE);
            // The plain setText just above is replaced here by the spanned text.
            // LinkMovementMethod makes the span respond to taps.
            statusTipText.setText(style);
            statusTipText.setMovementMethod(LinkMovementMethod.getInstance());

            statusCenterTipText.setTextColor(getResources().getColor(R.color.tip_y));
            statusCenterTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_yellow), null, null, null);
            statusCenterTipText.setText(tip);
            statusCenterTipText.setVisibility(View.VISIBLE);
            statusCenterTipText.setText(style);
            statusCenterTipText.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }

        // endregion

        findViewById(R.id.tv_btn_exipre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expired-membership button opens the plugin center with the charge extra set.
                openPluginCenter(1);
            }
        });
        findViewById(R.id.tv_btn_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppPermissionSettings();
            }
        });

        checkPwd = getIntent().getBooleanExtra("checkPwd", true);
        startMode = getIntent().getIntExtra("startMode", 0);

        // Every later step (member info, ads, install, launch) hangs off this chain.
        checkPermissions();

    }

    /**
     * 开始启动画面
     */
    private void startSplashAnimation() {
        try {

            // One Animation instance drives both gear images, with a linear interpolator so the
            // rate stays constant.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.circle_load_animation);
            animation.setInterpolator(new LinearInterpolator());

            chilunImage.startAnimation(animation);
            chilunCenterImage.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 等待放行后启动插件
     */
    private void launchPlugin() {
        // Called from initPlugin on the checkPluginState worker thread, so block() stalls that
        // thread and not the UI. The package is preloaded before waiting, so the ad time overlaps
        // with that work.
        if (startGate != null) {
            long s1 = System.currentTimeMillis();
            if (needInstall) {
                ChaosManagerHolder.getInstance().preloadPackage(CRuntime.pluginPackageName);
                long s2 = System.currentTimeMillis();
            }
            startGate.block();
            long s3 = System.currentTimeMillis();
        }

        // Runs only when the plugin was not yet installed in the virtual store.
        if (needInstall) {
            BLYApplication.getInstance().onPluginInstall();
        }

        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(CRuntime.pluginPackageName);
            if (intent != null) {
                // On a fresh install the activity starts straight from the worker thread.
                // Otherwise the start is posted to CRuntime.mainHandler.
                if (needInstall) {
                    startPluginActivity(intent);
                } else {
                    final Intent fPi = intent;
                    CRuntime.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startPluginActivity(fPi);
                        }
                    });
                }
            } else {
                // No launch intent: packages in unionPayPackages get a success message, and any
                // other package gets a not-found error. Both paths re-enable back through
                // toggleNavigationBar.
                if (ActivityBridge.unionPayPackages.contains(CRuntime.pluginPackageName)) {
                    String tip = "银联安全组件" + "启动成功，请返回分身完成支付";
                    showStatus(tip, true, false);
                    toggleNavigationBar();
                } else {
                    String tip = "分身启动失败，找不到" + CRuntime.pluginAppName + "的默认启动页";
                    showStatus(tip, true, false);
                    toggleNavigationBar();
                }
            }
        } catch (Exception e) {
            // Any exception during the launch ends in a tip that suggests killing the process and
            // retrying.
            showStatus("分身启动失败，请尝试杀掉进程重试", true, true);
            toggleNavigationBar();
        }
    }

    /**
     * 停止启动画面
     */
    private void stopSplashAnimation() {
        try {
            if (chilunCenterImage != null) {
                chilunCenterImage.clearAnimation();
            }

            if (chilunImage != null) {
                chilunImage.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settles flags on the calling thread, then does the blocking checks on a new worker thread,
     * which ends in initPlugin unless a check stops it.
     */
    private void checkPluginState(final MemberInfo info) {
        // Member type 1 mutes PackageProxy. A null info leaves it unmuted.
        PackageProxy.getInstance().setMuted(info != null && info.getMemberType() == 1);
        boolean installed = ChaosManagerHolder.getInstance().isInitialized();
        // startMode 1 forces first start on, an uninitialized manager sets it off, and otherwise
        // the stored value is left unchanged.
        if (startMode == 1) {
            ChaosManagerHolder.getInstance().setFirstStart(true);
        } else if (!installed) {
            ChaosManagerHolder.getInstance().setFirstStart(false);
        }

        // A recorded started task id means the plugin is already running, so the splash closes at
        // once and hides itself from recents.
        if (ChaosManagerHolder.getInstance().getStartedTaskId() != -1) {
            backDisabled = false;
            finish();
            excludeFromRecents();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read by the later steps on this same thread, including launchPlugin and the
                    // ad-timing branch below.
                    needInstall = !ChaosManagerHolder.getInstance().isPackageInstalled(CRuntime.pluginPackageName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            expiredLayout.setVisibility(View.GONE);
                            expiredTipLayout.setVisibility(View.GONE);
                            // 初始化中...
                            showStatus("正在启动虚拟机", false, false);
                        }
                    });

                    // A fresh install with a restricted app list stops here with an error layout,
                    // and both back flags are cleared so the user can leave.
                    if (needInstall && LaunchChecks.isAppListRestricted(Splash.this)) {
                        // 显示应用列表权限错误提示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appListErrorLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        blockBackKey = false;
                        backDisabled = false;
                        return;
                    }

                    // Member type 0 gets ads when adFlag is 1: always on a fresh install,
                    // otherwise only when more than 300000 ms (five minutes) have passed since the
                    // last ad.
                    if (info != null) {
                        if (info.getMemberType() == 0) {
                            if (info.getAdFlag() == 1) {
                                if (needInstall) {
                                    loadAd();
                                } else {
                                    long lastAdShowTime = ChaosManagerHolder.getInstance().getLastAdTime();
                                    long delta = System.currentTimeMillis() - lastAdShowTime;
                                    if (delta > 300000L) {
                                        loadAd();
                                    }
                                }
                            }
                            // When membership is required and status is 0, the expired layout
                            // appears and the method returns before initPlugin, so the plugin
                            // never starts.
                            if (LaunchChecks.requiresMembership(Splash.this, getPackageName(), CRuntime.pluginPackageName) && (info.getStatus() == 0)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        expiredLayout.setVisibility(View.VISIBLE);
                                        showStatus("VIP到期无法启动", false, true);
                                    }
                                });

                                backDisabled = false;
                                return;
                            }
                        } else {
                            // Any other member type never sees an ad or the skip button.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adImage.setVisibility(View.GONE);
                                    skipText.setVisibility(View.GONE);
                                }
                            });
                            long expireTime = info.getExpireTime();
                            if (info.getStatus() == 0) {
                                boolean reged = LaunchChecks.requiresMembership(Splash.this, getPackageName(), CRuntime.pluginPackageName);
                                // An expireTime of exactly 1 is excluded from the warning.
                                if (1 != expireTime && reged) {
                                    long now = System.currentTimeMillis();
                                    // 86400000 ms is one day, so the tip appears inside three days
                                    // of expiry. The day count rounds up: with 30 hours left, (30
                                    // h + 24 h − 1 ms) / 24 h gives 2. A past expiry clamps to 0.
                                    if (now + 86400000 * 3 > expireTime) {
                                        long delta = (expireTime - now + 86400000 - 1) / 86400000;
                                        final long fDelta = delta < 0 ? 0 : delta;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                expiredTipText.setText("会员即将在" + fDelta + "天后过期，请及时续期");
                                                expiredTipLayout.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }
                            }


                        }

                    } else {
                        // With no member info at all, an ad is still requested.
                        loadAd();
                    }
                    // 初始化插件
                    initPlugin();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures only re-enable back. The status text stays as last set.
                    backDisabled = false;
                }
            }
        }).start();
    }

    /**
     * 打开插件中心
     *
     * @param charge 为 1 时附带 charge 参数
     */
    private void openPluginCenter(int charge) {
        try {
            // Opens a hard-coded package by its launch intent. If that package is missing, the
            // intent is null, the exception is caught, and the splash stays open.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.welrovex.dkplat");
            if (1 == charge) {
                intent.putExtra("charge", true);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAppPermissionSettings() {
        // Opens the installed-apps permission guide in the web view, then finishes the splash 1000
        // ms later.
        WebViewActivity.open(this, "读取已安装应用权限设置", HookTargets.permissionGuideUrl);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    private void setupSplashExitAnimation() {
        // getSplashScreen exists only on Android 12 and later. The zero-duration slide moves the
        // system splash view off-screen at once, and SplashExitListener gets the animation events.
        if (ChaosConfig.isAtLeastS()) {
            try {
                getSplashScreen().setOnExitAnimationListener(view -> {
                    try {
                        // Create your custom animation.
                        ObjectAnimator slideUp = ObjectAnimator.ofFloat(
                                view,
                                View.TRANSLATION_Y,
                                0,
                                -view.getHeight());
                        slideUp.setInterpolator(new AnticipateInterpolator());
                        slideUp.setDuration(0L);
                        slideUp.addListener(new SplashExitListener(this, view));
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
     * 初始化插件
     */
    private void initPlugin() {
        // Decides whether the plugin must be installed into the virtual store again. With no
        // record it must. When the stored FIX_TIME differs from CRuntime.fixTime it must, and
        // known apps are deleted first. Otherwise it must when versionCode, versionName or the
        // 64-bit flag differ from the plugin package installed on the device.
        try {
            boolean fix = false;
            ComponentInfo2 cPackage = PackageProxy.getInstance().queryPackage(CRuntime.pluginPackageName);
            if (cPackage == null) {
                fix = true;
                showStatus("首次运行，正在初始化，请稍候", true, false);
            } else {
                String lastFixTime = PrefsUtils.getString("FIX_TIME");
                if (!CRuntime.fixTime.equals(lastFixTime)) {
                    fix = true;
                    ThirdPartyUtil.deleteKnownApps();
                } else {
                    fix = !((cPackage.versionCode == pluginPackageInfo.versionCode) && TextUtils.equals(pluginPackageInfo.versionName, cPackage.versionName) && CRuntime.is64Bit == cPackage.is64Bit);
                }
            }

            if (fix) {
                try {
                    // findIndex must return 0 here, and any other value is reported as an install
                    // failure. FIX_TIME is saved only after success, so a failed install repeats
                    // on the next start.
                    int r = PackageProxy.getInstance().findIndex(CRuntime.pluginPackageName);
                    if (r != 0) {
                        String tip = CRuntime.pluginAppName + " 初始化安装失败";
                        showStatus(tip, true, true);
                        backDisabled = false;
                        return;
                    }
                    PrefsUtils.putString("FIX_TIME", CRuntime.fixTime);
                } catch (Exception e) {
                    String tip = CRuntime.pluginAppName + " 初始化安装异常";
                    // 初始化安装异常
                    showStatus(tip, true, true);
                    backDisabled = false;
                    return;
                }
            }

            int nPackages = PackageProxy.getInstance().getCount();
            // A package count of 0 on a 32-bit runtime or 1 on a 64-bit runtime is treated as a
            // bitness mismatch. If a record exists, the fix tip opens and nothing launches.
            if ((nPackages == 0 && !CRuntime.is64Bit) || (nPackages == 1 && CRuntime.is64Bit)) {
                cPackage = PackageProxy.getInstance().queryPackage(CRuntime.pluginPackageName);
                String errTip = "启动 32/64 位数不匹配"
                        + " cPackage = " + cPackage;
                if (cPackage != null) {
                    showFixPluginTip(cPackage);
                    return;
                }
            }


            // Applies preinstalled handling for the plugin package, then moves on to the gate wait
            // and the launch.
            ThirdPartyUtil.handlePreinstalled(CRuntime.pluginPackageName);
            launchPlugin();
        } catch (Exception e) {
            backDisabled = false;
            String tip = CRuntime.pluginAppName + "分身初始化失败";
            showStatus(tip, true, true);
        }
    }

    private void startPluginActivity(Intent intent) {
        // Starts the plugin activity through ProcessNameResolver and records the launch. The
        // splash then enables back, leaves recents, and finishes with no transition animation.
        ProcessNameResolver.launch(Splash.this, intent);
        ChaosManagerHolder.getInstance().onPackageLaunched(CRuntime.pluginPackageName);
        backDisabled = false;
        excludeFromRecents();
        finish();
        overridePendingTransition(0, 0);
        long s = System.currentTimeMillis();
    }

    /**
     * 从最近任务中排除启动任务
     */
    private void excludeFromRecents() {
        try {
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Activity.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, only the first task whose base activity is
                // PluginFirstRunActivity is marked as excluded from recents. Older releases remove
                // this activity's own task through the reflective removeTask, when it is
                // available.
                List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
                for (ActivityManager.AppTask appTask : appTaskList) {
                    ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                    if ((taskInfo.baseIntent != null && taskInfo.baseIntent.getComponent() != null)
                            && PluginFirstRunActivity.class.getName().equals(taskInfo.baseIntent.getComponent().getClassName())) {
                        appTask.setExcludeFromRecents(true);
                        break;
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
     * The no-argument Handler binds to the looper of the thread that builds the activity, so posts
     * from worker threads run on the UI thread. Message 1024 is the ad timeout that opens the
     * gate, and 1025 reveals the skip text.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (1024 == what) {
                openStartGate();
            } else if (1025 == what) {
                skipText.setVisibility(View.VISIBLE);
            }
        }
    };

    private void loadAd() {
        // A new gate is created before any branch, so launchPlugin waits whichever path below is
        // taken. loadAd runs on the checkPluginState worker thread.
        startGate = new ConditionVariable();
        try {
            // On the upgrade path with host version at least 312, the host's redirect splash
            // starts for result 1024 when it resolves, and onActivityResult opens the gate or
            // finishes the activity. A missing host or an unresolved activity falls through to a
            // normal ad request.
            if (needUpgrade) {
                PackageInfo pi = getPackageManager().getPackageInfo(CRuntime.hostPackageName, 0);
                if (pi.versionCode >= 312) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(CRuntime.hostPackageName, "com.welrovex.dkplat.widget.CRedirectSplashActivity"));
                    intent.putExtra("pkg", CRuntime.pluginPackageName);
                    intent.putExtra("name", CRuntime.pluginAppName);

                    ResolveInfo sIntent = getPackageManager().resolveActivity(intent, 0);
                    if (sIntent != null) {
                        ChaosManagerHolder.getInstance().setLastAdTime(System.currentTimeMillis());
                        startActivityForResult(intent, 1024);
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Requests ad slot "0". AdLoadCallback or the timeout it schedules opens the gate.
        AdReporter.getInstance().reportAd("0", new AdLoadCallback(this));
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Each step makes at most one permission request and returns. onRequestPermissionsResult
        // calls this method again, and the flags make it resume at the next step. A denial does
        // not stop the chain.
        if (!phoneStatePermRequested) {
            phoneStatePermRequested = true;
            if (ContextCompat.checkSelfPermission(Splash.this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                return;
            }
        }

        if (ChaosConfig.isAtLeastM()) {
            if (!storagePermRequested) {
                storagePermRequested = true;
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(permissions, 2);
                    return;
                }
            }

            if (!cameraPermRequested) {
                cameraPermRequested = true;
                // Camera, audio and coarse location are requested together, only for plugins that
                // need media permissions, and only when any one of them is missing.
                if (PackageChecks.needsMediaPermissions(CRuntime.pluginPackageName)) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                        requestPermissions(permissions, 2);
                        return;
                    }
                }
            }
        }

        // On Android 12 and later, GET_INSTALLED_APPS is requested only when this app's manifest
        // lists it, the system defines it, and it is not yet granted. If getPermissionInfo throws
        // NameNotFoundException because the permission is undefined, the step ends quietly.
        if (ChaosConfig.isAtLeastS()) {
            if (!installedAppsChecked) {
                installedAppsChecked = true;
                try {
                    PackageManager pm = getPackageManager();
                    if (hasInstalledAppsPerm == null) {
                        hasInstalledAppsPerm = false;
                        PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
                        if (pi.requestedPermissions != null) {
                            for (String p : pi.requestedPermissions) {
                                if ("com.android.permission.GET_INSTALLED_APPS".equals(p)) {
                                    hasInstalledAppsPerm = true;
                                }
                            }
                        }
                    }
                    boolean gaiPermAvailable = false;
                    if (hasInstalledAppsPerm) {
                        PermissionInfo pi = getApplicationContext().getPackageManager()
                                .getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
                        if (pi != null) {
                            gaiPermAvailable = true;
                        }
                    }
                    if (hasInstalledAppsPerm && gaiPermAvailable && ContextCompat.checkSelfPermission(getApplicationContext(), "com.android.permission.GET_INSTALLED_APPS") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = new String[]{"com.android.permission.GET_INSTALLED_APPS"};
                        requestPermissions(permissions, 4);
                        return;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }

        MemberInfo info = null;
        // Reached once every permission step is done or skipped.
        CRuntime.clientInfo = ClientInfo.read(getApplicationContext());
        PluginGuard.checkSignature(this);
        // From API 23 the password comes from the host's provider. If the first call returns null,
        // up to five more tries run 20 ms apart, about 100 ms at most, and only on the first pass.
        if (CRuntime.sdkInt >= 23) {
            try {
                Bundle bundle = getContentResolver().call(
                        Uri.parse("content://com.welrovex.dkplat.PluginProvider"),
                        "pwd", getPackageName(), null);
                if (bundle == null && !providerRetried) {
                    providerRetried = true;
                    for (int i = 0; i < 5; i++) {
                        SystemClock.sleep(20);
                        bundle = getContentResolver().call(
                                Uri.parse("content://com.welrovex.dkplat.PluginProvider"),
                                "pwd", getPackageName(), null);
                        if (bundle != null) {
                            break;
                        }
                    }
                }
                // No reply from the provider shows the management tip and stops the start.
                if (bundle == null) {
                    backDisabled = false;
                    showPluginError();
                    return;
                }
                String pwd = bundle.getString("data");
                // A non-empty password with checkPwd set hands off to PluginFirstRunActivity with
                // ck=true, and this activity finishes.
                if (ByteFormatter.isNotEmpty(pwd) && checkPwd) {
                    Intent intent = new Intent(this, PluginFirstRunActivity.class);
                    intent.putExtra("pwd", pwd);
                    intent.putExtra("ck", true);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                    return;
                }

                // 读取会员信息
                try {
                    // Member info uses the same retry scheme as the password call and passes the
                    // native fix info as extras.
                    Bundle memberBundle = getContentResolver().call(Uri.parse("content://com.welrovex.dkplat.PluginProvider"), "getMemberInfo", CRuntime.pluginPackageName, NativeSoFixer.getFixInfo());
                    if (memberBundle == null && !memberInfoRetried) {
                        memberInfoRetried = true;
                        for (int i = 0; i < 5; i++) {
                            SystemClock.sleep(20);
                            memberBundle = getContentResolver().call(
                                    Uri.parse("content://com.welrovex.dkplat.PluginProvider"),
                                    "getMemberInfo", CRuntime.pluginPackageName, NativeSoFixer.getFixInfo());
                            if (memberBundle != null) {
                                break;
                            }
                        }
                    }
                    if (memberBundle == null) {
                        backDisabled = false;
                        showPluginError();
                        return;
                    }
                    needUpgrade = memberBundle.getBoolean("upad", false);
                    byte[] buffer = memberBundle.getByteArray("data");
                    if (buffer == null) {
                        backDisabled = false;
                        showPluginError();
                        return;
                    }
                    // The bytes are a marshalled Parcel. setDataPosition(0) rewinds after
                    // unmarshall so the MemberInfo constructor reads from the start, and recycle
                    // returns the parcel to the pool.
                    Parcel parcel = Parcel.obtain();
                    // 从 buffer 中读入数据
                    parcel.unmarshall(buffer, 0, buffer.length);
                    parcel.setDataPosition(0);
                    info = new MemberInfo(parcel);
                    parcel.recycle();
                    if (info != null) {
                        CRuntime.memberOption = info.getOption();
                        PackageProxy.getInstance().removeItem(CRuntime.memberOption);
                    }

                    // An optional "fix" bundle is installed, and a long toast is posted when
                    // installFromBundle returns true.
                    if (memberBundle.containsKey("fix")) {
                        Bundle fixBundle = memberBundle.getBundle("fix");
                        boolean fixed = NativeSoFixer.installFromBundle(fixBundle);
                        if (fixed) {
                            CRuntime.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "OS更新完成", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                    if (memberBundle.containsKey("vdcfg")) {
                        boolean vd = memberBundle.getBoolean("vdcfg", false);
                        PackageProxy.getInstance().setDebug(vd);
                    }

                    // Missing "bug" means debug mode off. The same value goes to
                    // PackageProxy.setFlag.
                    CRuntime.debugMode = memberBundle.getBoolean("bug", false);
                    PackageProxy.getInstance().setFlag(CRuntime.debugMode);
                } catch (Exception ignored) {
                }
                applyWindowTheme(pluginPackageInfo);
                checkPluginState(info);
            } catch (Exception e) {
                Intent startupIntent = new Intent();
                startupIntent.setAction("com.welrovex.dkplat.startup");
                startupIntent.putExtra(Intent.EXTRA_TEXT, getPackageName());
                startupIntent.setType("text/plain");
                startupIntent.setPackage(CRuntime.hostPackageName);
                try {
                    startActivityForResult(startupIntent, 888);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    backDisabled = false;
                }
                return;
            }
        } else {
            // Below API 23, member info is loaded locally instead of from the provider.
            info = LocalMemberInfo.load();
            applyWindowTheme(pluginPackageInfo);
            checkPluginState(info);
        }
    }

    /**
     * Re-enables back and home, then flips the hide-navigation bit on the UI thread. XOR shows the
     * navigation bar if it was hidden and hides it if it was shown.
     */
    private void toggleNavigationBar() {
        backDisabled = false;
        blockBackKey = false;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                int bottomFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                int uiFlag = getWindow().getDecorView().getSystemUiVisibility();
                uiFlag ^= bottomFlag;
                getWindow().getDecorView().setSystemUiVisibility(uiFlag);
            }
        });
    }

    /**
     * Shows the plugin's own window background as a preview while it starts, only when previews
     * are enabled in ChaosConfig.
     */
    private void applyWindowTheme(final PackageInfo pi) {
        if (!ChaosConfig.isAppPreviewEnabled()) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Looks for a plugin activity with CATEGORY_INFO first, then
                    // CATEGORY_LAUNCHER, and takes the first match.
                    Intent service = new Intent(Intent.ACTION_MAIN);
                    service.addCategory(Intent.CATEGORY_INFO);
                    service.setPackage(CRuntime.pluginPackageName);
                    List<ResolveInfo> resolveInfoList = CRuntime.getPackageManager().queryIntentActivities(service, 0);
                    if (resolveInfoList == null || resolveInfoList.size() <= 0) {
                        service.removeCategory(Intent.CATEGORY_INFO);
                        service.addCategory(Intent.CATEGORY_LAUNCHER);
                        service.setPackage(CRuntime.pluginPackageName);
                        resolveInfoList = CRuntime.getPackageManager().queryIntentActivities(service, 0);
                    }
                    if (resolveInfoList == null || resolveInfoList.size() <= 0) {
                        return;
                    }
                    ResolveInfo hostMainActivity = resolveInfoList.get(0);
                    ActivityInfo hostMainActivityInfo = hostMainActivity.activityInfo;
                    int theme = hostMainActivityInfo.theme;
                    // A theme of 0 on the activity falls back to the application theme.
                    if (theme == 0) {
                        theme = pi.applicationInfo.theme;
                    }

                    setTheme(theme);
                    TypedArray windowArray = PipWhitelist.getInstance().obtainAttributes(hostMainActivityInfo.packageName, theme, StyleableRef.Window.get());
                    if (windowArray != null) {
                        boolean windowFullscreen = windowArray.getBoolean(StyleableRef.Window_windowFullscreen.get(), false);
                        boolean windowDisablePreview = windowArray.getBoolean(StyleableRef.Window_windowDisablePreview.get(), false);
                        boolean windowIsTranslucent = windowArray.getBoolean(StyleableRef.Window_windowIsTranslucent.get(), false);
                        // Translucent themes and themes with the preview disabled get no preview,
                        // and the frame is left as it was.
                        if (windowDisablePreview || windowIsTranslucent) {
                            return;
                        }
                        if (windowFullscreen) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                        try {
                            windowBackground = windowArray.getDrawable(StyleableRef.Window_windowBackground.get());
                        } catch (Throwable ignored) {
                        }
                        // When the window background is missing, the View background from the
                        // activity's declared theme is tried instead.
                        if (windowBackground == null) {
                            TypedArray viewArray = PipWhitelist.getInstance().obtainAttributes(hostMainActivityInfo.packageName, hostMainActivityInfo.theme, StyleableRef.View.get());
                            if (viewArray != null) {
                                try {
                                    windowBackground = viewArray.getDrawable(StyleableRef.View_background.get());
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        if (windowBackground != null) {
                            // Only a LayerDrawable that is not square and at least 200 by 300 is
                            // shown. A 1080×1920 layer qualifies; a 512×512 one returns early and
                            // leaves the frame unchanged. A non-layer drawable hides the frame.
                            if (!(windowBackground instanceof LayerDrawable)) {
                                appPreviewFrame.setVisibility(View.GONE);
                                return;
                            }
                            int w = windowBackground.getIntrinsicWidth();
                            int h = windowBackground.getIntrinsicHeight();
                            if (w == h) {
                                return;
                            }
                            Point point = DisplayUtils.getScreenSize(getApplicationContext());
                            int minWidth = 200;
                            int minHeight = 300;
                            if (w < minWidth || h < minHeight) {
                                return;
                            }
                            appPreviewImage.setBackground(windowBackground);
                            appPreviewFrame.setVisibility(View.VISIBLE);
                        } else {
                            appPreviewFrame.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    final void showDownloadConfirm(final String url, final JSONObject monitor) {
        try {
            // The dialog keeps the user on the ad, so resumeNeeded makes a later resume open the
            // gate. "是" starts ApkDownloadThread with the landing URL and monitor; "否" only
            // dismisses.
            resumeNeeded = true;
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("提示");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("确认下载吗");

            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ApkDownloadThread downloadThread = new ApkDownloadThread(url, monitor);
                    downloadThread.start();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to uiHandler so worker threads can call it. Both status views get the text, and the
     * preview status view shows it only when showTip is true. A blockBack of true clears
     * blockBackKey, letting back and home through.
     */
    private void showStatus(final String text, final boolean showTip, final boolean blockBack) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    statusText.setText(text);
                    statusCenterText.setText(text);
                    if (showTip) {
                        if (!appPreviewStatusText.isShown()) {
                            appPreviewStatusText.setVisibility(View.VISIBLE);
                        }
                        appPreviewStatusText.setText(text);
                    }
                    if (blockBack) {
                        blockBackKey = false;
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void showPluginError() {
        // Returns early when the tip views are not bound.
        if (statusTipText == null || statusCenterTipText == null) {
            return;
        }
        backDisabled = false;
        showStatus("分身启动失败", true, true);
        String tip = "请进入分身管理，尝试关闭分身后重新启动";
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        PluginSettingsSpan linkSpan = new PluginSettingsSpan(CRuntime.appContext.getPackageName());
        // The link span covers characters 1 to 6 of the tip, the words that name the management
        // screen, and tapping them runs PluginSettingsSpan.
        style.setSpan(linkSpan, 1, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        statusTipText.setTextColor(getResources().getColor(R.color.tip_b));
        statusTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
        statusTipText.setText(tip);
        statusTipText.setVisibility(View.VISIBLE);
        statusTipText.setText(style);
        statusTipText.setMovementMethod(LinkMovementMethod.getInstance());

        statusCenterTipText.setTextColor(getResources().getColor(R.color.tip_b));
        statusCenterTipText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip_blue), null, null, null);
        statusCenterTipText.setText(tip);
        statusCenterTipText.setVisibility(View.VISIBLE);
        statusCenterTipText.setText(style);
        statusCenterTipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * startGate is null when no ad was requested. ConditionVariable.open releases every current
     * and later block() call, so repeated opens from skip, timeout, resume or a failed ad do no
     * harm.
     */
    void openStartGate() {
        if (startGate != null) {
            startGate.open();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the host startup intent. RESULT_OK restarts the chain, and the flags already set
        // skip the permission requests made before. Any other result may show the auto-start
        // permission dialog.
        if (RESULT_OK == resultCode && requestCode == 888) {
            checkPermissions();
        } else if (requestCode == 888) {
            if (ChaosConfig.needsAutoStartTip()) {
                showPermissionDialog();
            }
        } else if (requestCode == 1024) {
            if (RESULT_OK == resultCode) {
                if (startGate != null) {
                    startGate.open();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows back and home while blockBackKey is true.
        if (blockBackKey && (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (backDisabled) {
            return;
        }
        // Hides the first-run task from recents before the normal back handling.
        excludeFromRecents();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSplashAnimation();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Arrays.toString(permissions);
        Arrays.toString(grantResults);
        // Every known request code resumes the chain whether or not the permission was granted.
        if (requestCode == 2) {
            checkPermissions();
        } else if (requestCode == 1) {
            checkPermissions();
        } else if (requestCode == 4) {
            checkPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an ad tap or the download dialog opens the gate so the launch proceeds.
        if (resumeNeeded) {
            openStartGate();
        }
    }

    Dialog permissionDialog;

    public void showPermissionDialog() {
        try {
            // Any earlier dialog is dismissed before a new one replaces it.
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            permissionDialog = new Dialog(this, R.style.DialogNoAnimation);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tip_need_permission, null, false);

            ImageView imageView = view.findViewById(R.id.iv);
            TextView tipText = view.findViewById(R.id.tv_tip);
            String tip = tipText.getText().toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(tip);
            String matchText = "小X分身未开启关联启动";
            // The named phrase in the layout's tip text is coloured red. If it is absent, p is -1,
            // setSpan throws, the outer catch swallows it, and no dialog appears.
            int p = tip.indexOf(matchText);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), p, p + matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(builder);

            String imgUrl = "https://res.example/vivo_glqd.gif";
            Glide.with(this).load(imgUrl).into(imageView);

            view.findViewById(R.id.tv_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the host app's system details page, then closes the dialog and
                    // finishes the splash.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", CRuntime.hostPackageName, null);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    permissionDialog.dismiss();
                    finish();
                }
            });

            permissionDialog.setContentView(view);

            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            Window window = permissionDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The dialog cannot be cancelled, sits at the bottom, spans the full width, and dims
            // the background by 0.2. Its attributes are applied after show().
            permissionDialog.setCancelable(false);

            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.2f;
            permissionDialog.show();
            window.setAttributes(lp);

        } catch (Exception ignored) {
        }
    }

    /**
     * Link span that opens the host app's launch screen with the "cfgpkg" and "fixpkg" extras both
     * set to CRuntime.cfgPackage, clears the task above it, and finishes the splash. The URL
     * passed to the constructor is stored only in the URLSpan superclass.
     */
    private class PluginSettingsSpan extends URLSpan {

        PluginSettingsSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage(CRuntime.hostPackageName);
                intent.putExtra("cfgpkg", CRuntime.cfgPackage);
                intent.putExtra("fixpkg", CRuntime.cfgPackage);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class MarketLinkSpan extends URLSpan {
        private String url;

        MarketLinkSpan(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            try {
                Uri uri = Uri.parse("market://details?id=" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = Intent.createChooser(intent, "去下载");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens TipFixPluginActivity with the package name in the "pn" extra. The splash is not
     * finished, and initPlugin returns right after without launching.
     */
    public void showFixPluginTip(ComponentInfo2 cPackage) {
        Intent fixInfo = new Intent(this, TipFixPluginActivity.class);
        fixInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fixInfo.putExtra("pn", cPackage.packageName);
        startActivity(fixInfo);
    }
}
