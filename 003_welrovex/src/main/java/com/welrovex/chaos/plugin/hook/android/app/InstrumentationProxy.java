/*
 * Wraps the main thread's Instrumentation in a delegating subclass so that activity lifecycle
 * callbacks pass through here before reaching the original object kept in baseInstrumentation.
 * hook() reads the current Instrumentation from the ActivityThread by reflection, wraps it and
 * writes the wrapper back, so later callbacks land on this class. On create, the saved-state
 * bundle's parcelled data is replaced and fixActivity patches the package manager binder, theme,
 * wallpaper background and task description. Pause records the top activity's decor size, and stop
 * may push that activity into picture-in-picture, using that size as the aspect ratio. Most other
 * overrides forward unchanged, and the execStartActivity variants reach the base by reflection.
 */
package com.welrovex.chaos.plugin.hook.android.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.app.PictureInPictureParams;
import android.app.UiAutomation;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.os.UserHandle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.plugin.hook.base.IBinderImpl;
import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.hook.shortcut.ChaosHostHolder;
import com.welrovex.chaos.network.hook.ConnectivityHook;
import com.welrovex.chaos.remote.proxy.ChaosManagerHolder;
import com.welrovex.chaos.host.am.PipWhitelist;
import ref.Reflector;
import ref.android.app.ActivityClientRecord;
import ref.android.app.ActivityThreadRef;
import ref.android.app.PackageManagerRef;
import ref.android.os.BundleParcelRef;
import ref.android.os.BundleParcelRefCompat;
import ref.com.android.internal.StyleableRef;

import java.util.List;

/**
 * The static instance and the static activity size are process-wide, while topActivity belongs to
 * whichever wrapper instance receives the callbacks.
 */
public class InstrumentationProxy extends Instrumentation {
    /**
     * Receives nearly every forwarded call; set once in the constructor and never reassigned here,
     * though hook() checks it for null before deciding to rewrap.
     */
    private Instrumentation baseInstrumentation;
    /**
     * Singleton written by init() and read by get() and hook(); volatile so a reader on another
     * thread sees the newest wrapper without taking the class lock.
     */
    private static volatile InstrumentationProxy instance;
    /**
     * Written on every create and resume, so it holds the last activity to reach either callback;
     * the picture-in-picture helpers compare against it to act only on the foreground activity.
     */
    Activity topActivity;
    /**
     * Bound to the main looper so the delayed resume posted after entering picture-in-picture runs
     * on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Decor view width of the top activity, captured in callActivityOnPause and used as the
     * numerator of the picture-in-picture aspect ratio.
     */
    public static int activityWidth;

    /**
     * Decor view height captured with activityWidth; used as the aspect ratio denominator.
     */
    public static int activityHeight;

    /**
     * Private, so instances come only from init().
     */
    private InstrumentationProxy(Instrumentation baseInstrumentation) {
        this.baseInstrumentation = baseInstrumentation;
    }

    /**
     * Installs a fresh parcel holding one int 0, rewound to its start, as the bundle's
     * mParcelledData, recycling any parcel it replaces; later unparcelling of the bundle then
     * reads this parcel instead of the earlier data. A null bundle or the skip flag leaves
     * everything untouched.
     */
    public static void clearBundleParcelledData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        if (ChaosConfig.skipClearBundle()) {
            return;
        }

        Parcel p = Parcel.obtain();
        p.writeInt(0);
        p.setDataPosition(0);

        // Two reflection wrappers for the Bundle field are tried in order; the first whose TYPE
        // resolved on this runtime is used and the other is ignored.
        if (BundleParcelRef.TYPE != null) {
            Parcel old = BundleParcelRef.mParcelledData.get(savedInstanceState);
            // The old parcel is recycled before the field is overwritten, since nothing else keeps
            // a handle to it after the swap.
            if (old != null) {
                old.recycle();
            }
            BundleParcelRef.mParcelledData.set(savedInstanceState, p);
        } else if (BundleParcelRefCompat.TYPE != null) {
            Parcel old = BundleParcelRefCompat.mParcelledData.get(savedInstanceState);
            if (old != null) {
                old.recycle();
            }
            BundleParcelRefCompat.mParcelledData.set(savedInstanceState, p);
        }
    }

    /**
     * Looks the token up in the ActivityThread's mActivities map and reads the activity out of the
     * matching client record; returns null when no record exists for the token.
     */
    public static Activity findActivityByToken(IBinder token) {
        Object clientRecord = ActivityThreadRef.mActivities.get(CRuntime.mainThread).get(token);
        if (clientRecord != null) {
            return ActivityThreadRef.ClientRecord.activity.get(clientRecord);
        }
        return null;
    }

    /**
     * Patches a freshly created activity before its onCreate runs: swaps the package manager
     * binder, ensures the connectivity hook, applies the manifest theme, sets a wallpaper
     * background when the theme asks for one, and optionally sets the task icon. Each stage is
     * guarded so a failure in one does not stop the later ones.
     */
    @SuppressLint("MissingPermission")
    public static void fixActivity(final Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            PackageManager pm = activity.getPackageManager();
            if (PackageManagerRef.mPM != null) {
                IInterface rawPackageManager = PackageManagerRef.mPM.get(pm);
                // Replaces the package manager's raw interface only when its binder is not already
                // an IBinderImpl, so repeated calls leave an already swapped manager alone;
                // without a host holder nothing changes.
                if (rawPackageManager != null && !(rawPackageManager.asBinder() instanceof IBinderImpl)) {
                    if (ChaosHostHolder.get() != null) {
                        IBinder ibinder = rawPackageManager.asBinder();
                        ChaosHostHolder.get().getPackageManager().asBinder();
                        PackageManagerRef.mPM.set(pm, ChaosHostHolder.get().getPackageManager());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs for every activity; the method name indicates it installs only once.
        ConnectivityHook.installIfNotHooked();
        ActivityInfo activityInfo = ActivityClientRecord.mActivityInfo.get(activity);
        if (activityInfo != null) {
            int theme = activityInfo.theme;
            // A theme of 0 means no theme resource is declared, so the activity keeps its current
            // theme.
            if (theme != 0) {
                activity.setTheme(theme);
            }
        }

        Context baseContext = activity.getBaseContext();

        try {
            // Reads the Window styleable through reflection; when windowShowWallpaper is true the
            // window background becomes the current wallpaper drawable. The array is recycled
            // after reading, and any Throwable is printed rather than thrown.
            TypedArray array = activity.obtainStyledAttributes(StyleableRef.Window.get());
            if (array != null) {
                boolean isWindowShowWallpaper = array.getBoolean(StyleableRef.Window_windowShowWallpaper.get(), false);
                if (isWindowShowWallpaper) {
                    activity.getWindow().setBackgroundDrawable(WallpaperManager.getInstance(activity).getDrawable());
                }
                array.recycle();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        if (ChaosConfig.isTaskIconEnabled()) {
            Intent intent = activity.getIntent();
            ApplicationInfo ai = baseContext.getApplicationInfo();
            PackageManager pm = activity.getPackageManager();
            // Only the root activity of a task with a non-null intent sets the task description,
            // so activities stacked above it leave the recents entry alone.
            if (intent != null && activity.isTaskRoot()) {
                try {
                    // Icon
                    Drawable drawable = null;
                    try {
                        drawable = ai.loadIcon(pm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (drawable != null) {
                        Bitmap iconBmp = null;
                        // Icons that are not BitmapDrawable leave iconBmp null, so the task
                        // description then carries the label with no bitmap.
                        if (drawable instanceof BitmapDrawable) {
                            iconBmp = ((BitmapDrawable) drawable).getBitmap();
                        }
                        activity.setTaskDescription(new ActivityManager.TaskDescription(CRuntime.appLabel, iconBmp));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null until hook() or init() has run.
     */
    public static synchronized InstrumentationProxy get() {
        return instance;
    }

    /**
     * Reads the live ActivityThread field; once hook() has succeeded this returns the wrapper
     * itself, not the wrapped base.
     */
    public static Instrumentation getOriInstrumentation() {
        return ActivityThreadRef.mInstrumentation.get(CRuntime.mainThread);
    }

    /**
     * Installs the wrapper into the main thread and returns the current singleton. It rewraps when
     * there is no instance, when the instance has no base, or when the field holds something other
     * than the instance. Example: a second call right after a successful hook finds origin ==
     * instance and does nothing, while a call after another object replaced the field wraps that
     * object. A null field leaves everything as is and returns whatever instance already exists,
     * possibly null.
     */
    public static InstrumentationProxy hook() {
        synchronized (InstrumentationProxy.class) {
            Instrumentation origin = ActivityThreadRef.mInstrumentation.get(CRuntime.mainThread);
            if (origin != null) {
                boolean needHook = false;
                if (instance == null) {
                    needHook = true;
                } else {
                    if (instance.baseInstrumentation == null) {
                        needHook = true;
                    } else if (origin != instance) {
                        needHook = true;
                    }
                }
                if (needHook) {
                    instance = init(origin);
                    // Writing the wrapper back into the ActivityThread is what routes later
                    // lifecycle callbacks through this class; init() alone does not do it.
                    ActivityThreadRef.mInstrumentation.set(CRuntime.mainThread, instance);
                }
            }
        }

        return instance;
    }

    /**
     * Replaces the singleton with a new wrapper around base but does not install it into the
     * ActivityThread. The method lock and the inner block both use the class monitor, which is
     * reentrant.
     */
    public static synchronized InstrumentationProxy init(Instrumentation base) {
        synchronized (InstrumentationProxy.class) {
            instance = new InstrumentationProxy(base);
        }
        return instance;
    }

    /**
     * Asks for the single foreground task and returns true when its id is not a task known to the
     * manager, meaning the foreground task is not one of this app's tasks. An empty or null list,
     * or a task with no top activity, yields false.
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ActivityManager.RunningTaskInfo topActivity = runningTaskInfos.get(0);
            if (topActivity.topActivity != null) {
                int taskId;
                // The config chooses whether the task is identified by taskId or by id before
                // asking the manager.
                if (ChaosConfig.useTaskId()) {
                    taskId = topActivity.taskId;
                } else {
                    taskId = topActivity.id;
                }

                boolean isExistsTask = ChaosManagerHolder.get().hasTask(taskId);
                return !isExistsTask;
            }
        }
        return false;
    }

    /**
     * Points each Bundle and each Intent's extras at this class's loader so their parcelables can
     * be resolved; other objects and null elements are skipped, and a null array does nothing.
     */
    public static void setClassLoader(Object... extras) {
        if (extras != null) {
            ClassLoader cl = InstrumentationProxy.class.getClassLoader();

            for (Object obj : extras) {
                if (obj instanceof Bundle) {
                    ((Bundle) obj).setClassLoader(cl);
                } else if (obj instanceof Intent) {
                    ((Intent) obj).setExtrasClassLoader(cl);
                }
            }
        }

    }

    @Override
    public void addMonitor(ActivityMonitor monitor) {
        baseInstrumentation.addMonitor(monitor);
    }

    /**
     * Clearing the bundle and fixing the activity happen before super runs, so the activity's own
     * onCreate already sees the replaced state and the patched environment. This variant calls
     * Instrumentation's own implementation on the wrapper rather than the base, and does not
     * notify the manager as the two-argument variant does.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        topActivity = activity;

        Object clientRecord = ActivityClientRecord.mToken.get(activity);

        activity.getIntent();

        clearBundleParcelledData(icicle);
        fixActivity(activity);
        super.callActivityOnCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        baseInstrumentation.callActivityOnDestroy(activity);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        baseInstrumentation.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        // The size is captured only when the paused activity is the recorded top one. Example: a
        // 1080 by 2340 decor view later gives the picture-in-picture ratio Rational(1080, 2340).
        if (topActivity == activity) {
            activityWidth = topActivity.getWindow().getDecorView().getWidth();
            activityHeight = topActivity.getWindow().getDecorView().getHeight();
        }
        baseInstrumentation.callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnPictureInPictureRequested(@NonNull Activity activity) {
        super.callActivityOnPictureInPictureRequested(activity);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        baseInstrumentation.callActivityOnPostCreate(activity, icicle);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        baseInstrumentation.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        baseInstrumentation.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    /**
     * Order matters: the top is recorded and the picture-in-picture task id is reset if needed
     * before the base runs onResume, and the manager hears of the resume only after the base call
     * returns.
     */
    @Override
    public void callActivityOnResume(Activity activity) {
        topActivity = activity;

        onPipResume(activity);
        baseInstrumentation.callActivityOnResume(activity);

        ChaosManagerHolder.get().onActivityResumed(activity);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        baseInstrumentation.callActivityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        baseInstrumentation.callActivityOnStart(activity);
    }

    /**
     * The base completes onStop before onPipEnter checks whether the app has gone to the
     * background, and the manager is told of the stop last.
     */
    @Override
    public void callActivityOnStop(Activity activity) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        baseInstrumentation.callActivityOnStop(activity);

        onPipEnter(activity);

        ChaosManagerHolder.get().onActivityStopped(activity);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        baseInstrumentation.callActivityOnUserLeaving(activity);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        baseInstrumentation.callApplicationOnCreate(app);
    }

    @Override
    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return baseInstrumentation.checkMonitorHit(monitor, minHits);
    }

    @Override
    public void endPerformanceSnapshot() {
        baseInstrumentation.endPerformanceSnapshot();
    }

    /**
     * The base is called by reflection rather than directly; any failure is printed and null is
     * returned as the activity result.
     */
    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        try {
            return (ActivityResult) Reflector.on(baseInstrumentation)
                    .call(
                            "execStartActivity"
                            , who
                            , contextThread
                            , token
                            , target
                            , intent
                            , requestCode
                            , options
                    ).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        baseInstrumentation.finish(resultCode, results);
    }

    @Override
    public Bundle getAllocCounts() {
        return baseInstrumentation.getAllocCounts();
    }

    @Override
    public Bundle getBinderCounts() {
        return baseInstrumentation.getBinderCounts();
    }

    @Override
    public ComponentName getComponentName() {
        return baseInstrumentation.getComponentName();
    }

    @Override
    public Context getContext() {
        return baseInstrumentation.getContext();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public String getProcessName() {
        return baseInstrumentation.getProcessName();
    }

    @Override
    public Context getTargetContext() {
        return baseInstrumentation.getTargetContext();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public UiAutomation getUiAutomation() {
        return baseInstrumentation.getUiAutomation();
    }

    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return baseInstrumentation.invokeContextMenuAction(targetActivity, id, flag);
    }

    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        return baseInstrumentation.invokeMenuActionSync(targetActivity, id, flag);
    }

    @Override
    public boolean isProfiling() {
        return baseInstrumentation.isProfiling();
    }

    /**
     * The base's newActivity can throw checked exceptions this override does not declare;
     * rethrowUnchecked passes them on unchanged instead of wrapping them.
     */
    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) {
        try {
            return baseInstrumentation.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context) {
        try {
            String clazz = "newApplication " + className + "," + cl;
            return baseInstrumentation.newApplication(cl, className, context);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }


    @Override
    public void onCreate(Bundle arguments) {
        baseInstrumentation.onCreate(arguments);
    }

    @Override
    public void onDestroy() {
        baseInstrumentation.onDestroy();
    }

    /**
     * Prints the trace first, then leaves the decision whether the exception was handled to the
     * base.
     */
    @Override
    public boolean onException(Object obj, Throwable e) {
        e.printStackTrace();
        return baseInstrumentation.onException(obj, e);
    }

    /**
     * 应用退到后台时，尝试让当前Activity进入画中画
     */
    public void onPipEnter(Activity activity) {
        // Proceeds only in the host process, while the app is in the background, for the activity
        // that is both stopped and recorded as top, and only if its activity info is not on the
        // exclusion list.
        if (!ChaosConfig.isPipSupported()) {
            return;
        }

        if (ChaosManagerHolder.get().isPipEnabled()) {
            String host = CRuntime.hostProcessName;
            String mainProcess = CRuntime.processName;

            if (mainProcess.equals(host)) {
                //仅在主进程中显示PIP
                boolean isBackground = isApplicationInBackground(activity);
                if (!isBackground) {
                    //应用不在后台
                    return;
                }
                if (topActivity == null) {
                    //topActivity为空
                    return;
                }

                Activity activityStack = topActivity;
                if (activityStack != activity || activityStack == null) {
                    //不是当前栈内的actitivy
                    return;
                }

                ActivityInfo activityInfo = ActivityClientRecord.mActivityInfo.get(topActivity);
                if (PipWhitelist.isExcluded(activityInfo)) {
                    //被标记过的属性不进行PIP设置
                    return;
                }

                // An activity already in picture-in-picture just records its task id; otherwise
                // the id is reset to -1 before another entry is tried.
                if (topActivity.isInPictureInPictureMode()) {
                    //已经是画中画
                    ChaosManagerHolder.get().setPipTaskId(topActivity.getTaskId());
                    return;
                } else {
                    ChaosManagerHolder.get().setPipTaskId(-1);
                }

                try {
                    // The flag is set by reflection so that the call below is not refused. The
                    // task id is recorded before entering so the manager knows it even if entry
                    // throws, in which case the exception is swallowed.
                    Reflector.on(topActivity).safeSet("mCanEnterPictureInPicture", true);
                    ChaosManagerHolder.get().setPipTaskId(topActivity.getTaskId());

                    PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                    // Uses the size from the last pause of the top activity, so the aspect ratio
                    // follows that activity's window.
                    builder.setAspectRatio(new Rational(activityWidth, activityHeight));

                    boolean support = topActivity.enterPictureInPictureMode(builder.build());
                    if (support) {
                        // After a successful entry, waits 500 ms on the main thread, then runs the
                        // wrapper's own resume path, which also reaches the manager, and gives the
                        // window focus. topActivity is read when the task runs, not when it was
                        // posted; any failure resets the task id to -1.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callActivityOnResume(topActivity);
                                    topActivity.onWindowFocusChanged(true);
                                } catch (Exception e) {
                                    ChaosManagerHolder.get().setPipTaskId(-1);
                                }
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Resets the picture-in-picture task id only when the token resolves to an activity that is
     * also the recorded top; unknown tokens or a null top change nothing.
     */
    public void onPipFinish(IBinder token) {
        if (!ChaosConfig.isPipSupported()) {
            return;
        }

        if (ChaosManagerHolder.get().isPipEnabled()) {
            Activity activityStack = findActivityByToken(token);
            if (topActivity == null) {
                //topActivity为空
                return;
            }

            if (activityStack == null) {
                return;
            }

            if (topActivity != activityStack || activityStack == null) {
                //不是当前栈内的actitivy
                return;
            }
            ChaosManagerHolder.get().setPipTaskId(-1);
        }
    }

    /**
     * Called on every resume in the host process: an activity that resumes outside
     * picture-in-picture clears the recorded task id to -1.
     */
    public void onPipResume(Activity activity) {
        if (!ChaosConfig.isPipSupported()) {
            return;
        }
        if (ChaosManagerHolder.get().isPipEnabled()) {
            String host = CRuntime.hostProcessName;
            String mainProcess = CRuntime.processName;

            if (mainProcess.equals(host)) {
                if (!activity.isInPictureInPictureMode()) {
                    ChaosManagerHolder.get().setPipTaskId(-1);
                }
            }
        }
    }

    @Override
    public void onStart() {
        baseInstrumentation.onStart();
    }

    @Override
    public void removeMonitor(ActivityMonitor monitor) {
        baseInstrumentation.removeMonitor(monitor);
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        baseInstrumentation.runOnMainSync(runner);
    }

    @Override
    public void sendCharacterSync(int keyCode) {
        baseInstrumentation.sendCharacterSync(keyCode);
    }

    @Override
    public void sendKeyDownUpSync(int key) {
        baseInstrumentation.sendKeyDownUpSync(key);
    }

    @Override
    public void sendKeySync(KeyEvent event) {
        baseInstrumentation.sendKeySync(event);
    }

    @Override
    public void sendPointerSync(MotionEvent event) {
        baseInstrumentation.sendPointerSync(event);
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        baseInstrumentation.sendStatus(resultCode, results);
    }

    @Override
    public void sendStringSync(String text) {
        baseInstrumentation.sendStringSync(text);
    }

    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        baseInstrumentation.sendTrackballEventSync(event);
    }

    @Override
    public void setAutomaticPerformanceSnapshots() {
        baseInstrumentation.setAutomaticPerformanceSnapshots();
    }

    @Override
    public void setInTouchMode(boolean inTouch) {
        baseInstrumentation.setInTouchMode(inTouch);
    }

    @Override
    public void start() {
        baseInstrumentation.start();
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        return baseInstrumentation.startActivitySync(intent);
    }

    @Override
    public void startAllocCounting() {
        baseInstrumentation.startAllocCounting();
    }

    @Override
    public void startPerformanceSnapshot() {
        baseInstrumentation.startPerformanceSnapshot();
    }

    @Override
    public void startProfiling() {
        baseInstrumentation.startProfiling();
    }

    @Override
    public void stopAllocCounting() {
        baseInstrumentation.stopAllocCounting();
    }

    @Override
    public void stopProfiling() {
        baseInstrumentation.stopProfiling();
    }

    @Override
    public void waitForIdle(Runnable recipient) {
        baseInstrumentation.waitForIdle(recipient);
    }

    @Override
    public void waitForIdleSync() {
        baseInstrumentation.waitForIdleSync();
    }

    @Override
    public Activity waitForMonitor(ActivityMonitor monitor) {
        return baseInstrumentation.waitForMonitor(monitor);
    }

    @Override
    public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
        return baseInstrumentation.waitForMonitorWithTimeout(monitor, timeOut);
    }

    @Override
    public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result, boolean block) {
        return baseInstrumentation.addMonitor(filter, result, block);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void callActivityOnSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        baseInstrumentation.callActivityOnSaveInstanceState(activity, outState, outPersistentState);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public UiAutomation getUiAutomation(int flags) {
        return baseInstrumentation.getUiAutomation(flags);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) {
        try {
            return baseInstrumentation.newActivity(cl, className, intent);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
        return baseInstrumentation.addMonitor(cls, result, block);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void callActivityOnPostCreate(@NonNull Activity activity, @Nullable Bundle icicle, @Nullable PersistableBundle persistentState) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        baseInstrumentation.callActivityOnPostCreate(activity, icicle, persistentState);
    }

    /**
     * Unlike the two-argument variant, this one calls Instrumentation's own implementation on the
     * wrapper instead of the base.
     */
    @Override
    public void callActivityOnRestoreInstanceState(@NonNull Activity activity, @Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        super.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
    }

    /**
     * Same reflective forwarding as the Activity-target variant, here with a String target;
     * failures print and return null.
     */
    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options) {
        try {
            return (ActivityResult) Reflector.on(baseInstrumentation)
                    .call(
                            "execStartActivity"
                            , who
                            , contextThread
                            , token
                            , target
                            , intent
                            , requestCode
                            , options
                    ).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode) {
        try {
            return (ActivityResult) Reflector.on(baseInstrumentation)
                    .call(
                            "execStartActivity"
                            , who
                            , contextThread
                            , token
                            , target
                            , intent
                            , requestCode
                    ).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same preparation as the three-argument variant, but it also tells the manager about the
     * creation before the base runs onCreate, and it forwards to the base rather than super.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        topActivity = activity;
        Object clientRecord = ActivityClientRecord.mToken.get(activity);
        activity.getIntent();

        clearBundleParcelledData(icicle);
        fixActivity(activity);

        ChaosManagerHolder.get().onActivityCreate(activity, icicle);
        baseInstrumentation.callActivityOnCreate(activity, icicle);
    }

    /**
     * Form without options; reflective forwarding that returns null on any failure.
     */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode) {
        try {
            return (ActivityResult) Reflector.on(baseInstrumentation)
                    .call(
                            "execStartActivity"
                            , who
                            , contextThread
                            , token
                            , target
                            , intent
                            , requestCode
                    ).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fragment target with options, forwarded by reflection; failures print and return null.
     */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode, Bundle options) {
        try {
            return (ActivityResult) Reflector.on(baseInstrumentation)
                    .call(
                            "execStartActivity"
                            , who
                            , contextThread
                            , token
                            , target
                            , intent
                            , requestCode
                            , options
                    ).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Form with a UserHandle, which is passed through unchanged; failures print and return null.
     */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        try {
            return (ActivityResult) Reflector.on(baseInstrumentation)
                    .call(
                            "execStartActivity"
                            , who
                            , contextThread
                            , token
                            , target
                            , intent
                            , requestCode
                            , options
                            , user
                    ).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 原样抛出受检异常，无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
