/*
 * Runs the host-side manager for plugin apps that run inside helper stub processes. It starts
 * those processes on demand and records each one under a "package@process" key and a small slot
 * id. Activity, service, provider and broadcast requests are routed to the plugin client binder of
 * the right process. Static receivers declared by plugin packages become ProxyReceivers on the
 * host context; the broadcasts they catch are forwarded through deliverBroadcast and held open
 * until publishTask or a 9-second timeout finishes them. When a client binder dies, linkToDeath
 * clears processMap, processesById, processRecords, the receivers and the activity records, and
 * most methods lock processMap before touching them.
 */
package com.welrovex.chaos.host.am;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.welrovex.chaos.interception.BundleBinderReader;
import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.interception.IntentRedirector;
import com.welrovex.chaos.helper.utils.LogFormatter;
import com.welrovex.chaos.helper.utils.ProcessNameResolver;
import com.welrovex.chaos.host.ActivityManagerApi;
import com.welrovex.chaos.host.badge.BadgeManager;
import com.welrovex.chaos.host.pm.HostPackageManager;
import com.welrovex.chaos.host.pm.PackageWhitelist;
import com.welrovex.chaos.host.pm.PermissionWhitelist;
import com.welrovex.chaos.os.ActionUtils;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.os.IntentExtras;
import com.welrovex.chaos.os.PackageChecks;
import com.welrovex.chaos.parcel.ParcelableAppInfo;
import com.welrovex.chaos.parcel.ParcelableFilter;
import com.welrovex.chaos.parcel.ParcelableResult;
import com.welrovex.chaos.parcel.ReceiverInfo;
import com.welrovex.chaos.plugin.PlugClient;
import com.welrovex.chaos.hook.thirdparty.ReceiverPolicy;
import com.welrovex.chaos.remote.proxy.ChaosManagerHolder.ActivityRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityManagerService extends ActivityManagerApi.ActivityManagerStub {
    /**
     * Shared instance, created on the first getInstance call.
     */
    static ActivityManagerService instance;
    /**
     * Reference point for getStartTime. systemReady resets it to now, and clearTaskHistory sets it
     * to -1, which turns off the three-minute cut-off.
     */
    long startTime = System.currentTimeMillis();
    /**
     * Value that getStartTime returns once more than three minutes have passed since startTime.
     * setTimeout replaces it.
     */
    long timeout = System.currentTimeMillis();
    private String packageName;
    private String processName;
    /**
     * Actions that sendBroadcastInternal passes through IntentExtras.restoreAction. The
     * constructor seeds the set from PackageChecks.redirectedActions.
     */
    private Set<String> redirectedActions = new HashSet<String>();
    /**
     * Debug flag. isSystemReady returns it, and getProcessLimit reports processLimit only while it
     * is true.
     */
    boolean debugMode = false;
    /**
     * Limit set by setProcessForeground. It stays at -1 until that call, and callers only ever see
     * -1 when debugMode is off.
     */
    int processLimit = -1;

    /**
     * Handler on the "CAMS-PendingResult" thread. It fires broadcast timeouts, and every
     * ProxyReceiver is registered with it, so their onReceive also runs on that thread rather than
     * the main looper.
     */
    private TimeoutHandler timeoutHandler;
    /**
     * System ActivityManager, used to list app tasks, running services and running processes.
     */
    ActivityManager activityManager = (ActivityManager) CRuntime.context.getSystemService(Context.ACTIVITY_SERVICE);

    PackageWhitelist packageWhitelist = PackageWhitelist.getInstance();

    // 保存 虚拟APP 的进程记录，包括客户端以及其它数据，注意不是系统记录
    private final Map<String, PluginProcess> processMap = new HashMap<>();
    /**
     * Same PluginProcess objects as processMap, indexed by slot id (0–19) from allocateProcessId.
     * Slot ids are what checkUriPermission returns to callers.
     */
    private SparseArray<PluginProcess> processesById = new SparseArray<PluginProcess>();
    /**
     * Per-slot records of binder tokens registered through setServiceForeground. allocateProcessId
     * reuses their ids, and attachClient drops records whose binder set becomes empty.
     */
    private SparseArray<ProcessRecord> processRecords = new SparseArray<ProcessRecord>();
    /**
     * Maps caller tokens to a package name and uid. notifyProcessState fills it; getCallingUid and
     * getPackageForToken read it.
     */
    BinderRecordStore binderRecords = new BinderRecordStore();
    /**
     * Handles activity intents, tasks, services and running-app queries, and is told about process
     * death.
     */
    ActivityRecordStore activityRecords=new ActivityRecordStore();
    /**
     * grantPermission keys the outer map by package name. The inner map is keyed by receiver class
     * name, prefixed with "!" when the receiver's filters match a system action, and each value
     * lists every ProxyReceiver registered for that receiver.
     */
    private Map<String, Map<String, List<ProxyReceiver>>> receiverRegistrations = new HashMap<String, Map<String, List<ProxyReceiver>>>();


    /**
     * Starts a dedicated HandlerThread before anything can register receivers, because
     * timeoutHandler needs its looper. Then copies the fixed redirected actions into the set.
     */
    public ActivityManagerService() {
        HandlerThread handlerThread = new HandlerThread("CAMS-PendingResult");
        handlerThread.start();
        timeoutHandler = new TimeoutHandler(handlerThread.getLooper());
        for (String action : PackageChecks.redirectedActions) {
            addRedirectedAction(action);
        }
    }

    /**
     * Creates the instance only on the first call; later calls return the stored object.
     */
    public static ActivityManagerService getInstance() {
        if (instance == null) {
            synchronized (ActivityManagerService.class) {
                instance = new ActivityManagerService();
            }
        }
        return instance;
    }

    /**
     * Picks the slot id for a new process. First it reuses the id of a ProcessRecord with the same
     * process and package name, removing that record and any processesById entry for it. Otherwise
     * it returns the lowest free slot. For example, with slots 0 and 1 taken and no matching
     * record, the result is 2.
     */
    private int allocateProcessId(String packageName, String processName) {
        synchronized (this) {
            for (int i = 0; i < processRecords.size(); i++) {
                ProcessRecord record = processRecords.valueAt(i);
                if (TextUtils.equals(record.processName, processName)
                        && TextUtils.equals(record.packageName, packageName)) {
                    processesById.remove(record.id);
                    processRecords.remove(record.id);
                    return record.id;
                }
            }
            // Only 20 slots, 0 through 19, exist. With all of them occupied the result is -1.
            for (int i = 0; i < 20; i++) {
                if (processesById.get(i) == null) {
                    return i;
                }
            }
            return -1;
        }
    }

    // 启动代理进程，并记录其客户端
    private PluginProcess createProcess(String packageName, String processName, String reason) {
        // The id may be -1 when every slot is taken; it is still handed to the stub launcher.
        int processId = allocateProcessId(packageName, processName);
        PluginProcess process = new PluginProcess(0, processId);
        process.processName = processName;
        process.packageName = packageName;
        process.packages.add(packageName);
        // The launcher answers with a bundle carrying "stub.pid" and the "stub.plugin.client"
        // binder. A null bundle means the start failed, and nothing is recorded.
        Bundle bundle = ProcessNameResolver.startProcess(CRuntime.context, processId, packageName, processName);
        if (bundle == null) {
            return null;
        }
        int pid = bundle.getInt("stub.pid", -1);
        IBinder clientBinder = BundleBinderReader.getBinder(bundle, "stub.plugin.client");
        // The process is registered in both maps and linked for death only when both a pid and a
        // client binder came back. Otherwise null is returned, which checkUriPermission reports as
        // -1.
        if (pid != -1 && clientBinder != null) {
            process.pid = pid;
            process.client = PlugClient.Stub.asInterface(clientBinder);
            linkProcessDeath(clientBinder, process);
            processMap.put(processKey(packageName, process.processName), process);
            processesById.put(process.id, process);
            return process;
        }
        return null;
    }

    private String processKey(String packageName, String processName) {
        return packageName + "@" + processName;
    }

    // 根据 辅助的进程id 获取 客户端实例
    private PluginProcess getProcessById(int processId) {
        // Negative ids are checkUriPermission's error codes, so they never reach the SparseArray.
        if (processId < 0)
            return null;
        synchronized (processMap) {
            return processesById.get(processId);
        }
    }

    // 通过 Binder 获取 客户端实例
    private PluginProcess findProcessByClient(PlugClient client) {
        // Matches on binder identity, because the PlugClient proxy object passed in may differ
        // from the stored one while wrapping the same binder.
        if (client == null) {
            return null;
        }
        // Callers hold the processMap lock while this loop runs.
        for (PluginProcess process : processMap.values()) {
            if (process.client.asBinder() == client.asBinder()) {
                return process;
            }
        }
        return null;
    }

    // 根据 包名 和 进程名称 获取 客户端实例
    private PluginProcess findProcess(String packageName, String processName) {
        // The process name is expected to be normalized already, as checkUriPermission does, or
        // the key will not match.
        return processMap.get(processKey(packageName, processName));
    }

    /**
     * 判断接收器 ReceiverInfo 的过滤器中是否存在系统广播的 Action
     * @param receiver ReceiverInfo
     * @return 是否存在
     */
    private boolean hasSystemReceiverAction(ReceiverInfo receiver) {
        // Returns true as soon as any non-null filter matches any action in
        // ReceiverPolicy.systemActions. A receiver with a null or empty filter array gives false.
        if (receiver.filters != null && receiver.filters.length > 0) {
            for (int index = 0; index < receiver.filters.length; index++) {
                for (String action : ReceiverPolicy.systemActions) {
                    if (receiver.filters[index] != null
                            && receiver.filters[index].matchAction(action)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 取消指定包注册的接收器，以 ! 开头记录的接收器保留
     * @param packageName 当前APP的包
     * @param processName 当前APP的进程
     */
    private void unregisterReceivers(String packageName, String processName) {
        // Looks up the inner receiver map under the "package@process" key.
        Map<String, List<ProxyReceiver>> map = receiverRegistrations.get(packageName + "@" + processName);
        if (map != null) {
            Iterator<Map.Entry<String, List<ProxyReceiver>>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<ProxyReceiver>> entry = it.next();
                // Entries marked with "!" (receivers listening for system actions) stay
                // registered. Every other proxy is unregistered, with failures ignored, and its
                // entry is removed.
                if (!entry.getKey().startsWith("!")) {
                    List<ProxyReceiver> prs = entry.getValue();
                    for (ProxyReceiver pr : prs) {
                        try {
                            CRuntime.context.unregisterReceiver(pr);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    it.remove();
                }
            }
            // Once every entry is gone, the outer entry stored under the plain package name is
            // removed.
            if (map.size() == 0) {
                receiverRegistrations.remove(packageName);
            }
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    @Override
    public void notifyProcessState(IBinder token, String packageName, int state) {
        // Stores the package and state reported for this token so later token lookups can answer.
        binderRecords.record(token, packageName, state);
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void addRedirectedAction(String action) {
        redirectedActions.add(action);
    }

    /**
     * Binds a plugin service through the stub. A missing ServiceInfo is resolved from the
     * whitelist. Only installed plugin packages are handled: the owning process is started if
     * needed, and the intent is wrapped with its slot id before binding on the host context.
     * Anything else returns false.
     */
    public boolean bindPluginService(ServiceInfo serviceInfo, Intent serviceIntent, ServiceConnection connection, int flags, int userId) {
        if (serviceInfo == null) {
            ResolveInfo resolveInfo = PackageWhitelist.getInstance().resolveService(serviceIntent, 0);
            if (resolveInfo != null) {
                serviceInfo = resolveInfo.serviceInfo;
            }
        }
        if (serviceInfo == null) {
            return false;
        }
        Intent intent = null;
        if (PackageWhitelist.getInstance().isInstalled(serviceInfo.packageName)) {
            int processId = checkUriPermission(serviceInfo.packageName, serviceInfo.processName, true,
                    IntentRedirector.serviceReason(serviceInfo, serviceIntent));
            intent = IntentExtras.wrapServiceIntent(processId, serviceIntent, serviceInfo);
        }
        if (intent == null)
            return false;
        return CRuntime.context.bindService(intent, connection, flags);
    }

    @Override
    public boolean isSystemReady() {
        // Returns the debug flag, not any readiness state.
        return debugMode;
    }

    /**
     * 关闭 虚拟APP 的所有 Task
     */
    public void finishPluginTasks() {
        // The AppTask API exists from Lollipop on, so older devices close nothing. A task is
        // finished when its base intent unwraps as a wrapped plugin activity intent, which leaves
        // the host's own tasks alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            for (ActivityManager.AppTask task : appTasks) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (info != null && info.baseIntent != null) {
                    if (IntentExtras.unwrapActivityIntent(info.baseIntent) != null) {
                        task.finishAndRemoveTask();
                    }
                }
            }
        }
    }


    @Override
    public void finishTask(int taskId, String packageName) {
        TaskRegistry.getInstance().finishTask(taskId, packageName);
    }

    @Override
    public long getStartTime() {
        // Example: startTime = T and now = T + 200000 ms, which is past the 180000 ms limit, so
        // the stored timeout is returned. Within the limit, or after clearTaskHistory set
        // startTime to -1, the current time is returned.
        if (startTime != -1L && System.currentTimeMillis() - startTime > 3 * 60 * 1000) {
            return timeout;
        } else {
            return System.currentTimeMillis();
        }
    }

    @Override
    public boolean isUserUnlocked(int userId) {
        // True when activityRecords holds a task for this id.
        return activityRecords.findTask(userId) != null;
    }

    /**
     * 关闭指定 包名 的 虚拟APP
     *
     * @param packageName 包名
     */
    @Override
    public void killPackage(String packageName) {
        // Marks the package stopped first, then works out which process to signal from its
        // launcher activity.
        PackageWhitelist.getInstance().stopPackage(packageName);

        // 获取该包的启动意图
        Intent intent = PackageWhitelist.getInstance().getLaunchIntent(packageName);
        // A package with no launch intent cannot be mapped to a process, so nothing else is
        // stopped.
        if (intent == null) {
            return;
        }

        // 根据意图 intent 获取启动的 Activity
        ActivityInfo activityInfo = null;
        ResolveInfo info
                = PackageWhitelist.getInstance().resolveActivity(intent, 512);
        if (info == null) {
            // Looking up the component directly is a fallback taken only when ChaosConfig allows
            // it.
            if (ChaosConfig.allowDirectActivityLookup()) {

                // 根据组件名称 intent.getComponent 获取启动的 Activity
                activityInfo = IntentRedirector.getActivityInfo(intent.getComponent());
            }
        } else {
            activityInfo = info.activityInfo;
        }
        if (activityInfo == null) {
            return;
        }

        // 获取该 虚拟APP 的进程
        String realProcess = ProcessNameResolver.resolveProcessName(activityInfo.processName, packageName);
        // The create flag is true, so a process for the package that is not running yet is started
        // at this point.
        int processId = checkUriPermission(packageName, realProcess, true,
                IntentRedirector.activityReason(activityInfo, intent));
        if (ProcessNameResolver.isValidProcessId(processId)) {
            PluginProcess process = findProcess(packageName, realProcess);
            // Only a client whose binder is still alive is asked to stop. Remote failures are
            // printed and ignored.
            if (process != null && process.client != null
                    && process.client.asBinder().isBinderAlive()) {
                try {

                    // 调用 虚拟APP 注册在客户端的关闭方法
                    process.client.stopAll();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public Intent buildActivityIntent(String token, String resultData, Intent newIntent, ActivityInfo resultTo,
                                      Bundle resultExtras, int requestCode) {
        // Delegates with no process and no caller token, so the intent is built without a source
        // process.
        return activityRecords.buildActivityIntent(null, null, token, resultData,
                newIntent, resultTo, resultExtras, requestCode);
    }

    @Override
    public void detachApplication(IBinder token) {
        // Marks the activity behind the token as not idle; activityIdle marks it idle with the
        // same call.
        activityRecords.updateActivity(token, false);
    }

    /**
     * 处理包的改变，增加，删除等事件
     *
     * @param intent  系统广播捕捉的意图
     * @param hostPkg 接收该广播的包
     * @return 是否忽略该广播
     */
    public boolean handlePackageEvent(Intent intent, String hostPkg) {
        // Decides whether a package broadcast should be dropped. For the five
        // add/remove/replace/restart actions, it returns true when the package is the host itself.
        // For CHANGED or DATA_CLEARED, it returns true when the package is a plugin. Other
        // actions, empty actions and intents without data return false.
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (!TextUtils.equals("android.intent.action.PACKAGE_FULLY_REMOVED", action)
                    && !TextUtils.equals("android.intent.action.PACKAGE_REMOVED", action)
                    && !TextUtils.equals("android.intent.action.PACKAGE_ADDED", action)
                    && !TextUtils.equals("android.intent.action.PACKAGE_REPLACED", action)
                    && !TextUtils.equals("android.intent.action.PACKAGE_RESTARTED", action)) {
                if ((TextUtils.equals("android.intent.action.PACKAGE_CHANGED", action)
                        || TextUtils.equals("android.intent.action.PACKAGE_DATA_CLEARED", action))
                        && intent.getData() != null) {
                    String pkg = intent.getData().getSchemeSpecificPart();
                    if (pkg != null && HostPackageManager.getInstance().hasPlugin(pkg)) {
                        return true;
                    }
                }
            } else if (intent.getData() != null) {
                String pkg = intent.getData().getSchemeSpecificPart();
                if (TextUtils.equals(pkg, hostPkg)) {
                    return true;
                }
                // For a plugin package whose extras already hold EXTRA_UID, the uid is replaced
                // with the host's uid and the broadcast is still delivered.
                if (HostPackageManager.getInstance().hasPlugin(pkg)
                        && intent.getExtras().containsKey(Intent.EXTRA_UID)) {
                    intent.putExtra(Intent.EXTRA_UID, Process.myUid());
                }
            }
        }
        return false;
    }

    @Override
    public void forceStopPackage(int userId, String packageName, String srcPackage) {
        TaskRegistry.getInstance().forceStopPackage(userId, packageName, srcPackage);
    }

    @Override
    public ParcelableResult getServiceInfo(int callingUid, int serviceId) {
        return new ParcelableResult<>(activityRecords.getServiceInfo(callingUid, serviceId));
    }

    @Override
    public String getProcessName() {
        return processName;
    }

    @Override
    public int getCallingUid(IBinder outerToken) {
        // Unknown tokens give -1.
        BinderRecord binderRecord = binderRecords.get(outerToken);
        if (binderRecord != null) {
            return binderRecord.uid;
        }
        return -1;
    }

    /**
     * Makes sure the provider's process exists, then asks its client for the provider. The slot id
     * is returned only when a provider token comes back; a missing process, a null token or a
     * RemoteException all give -1.
     */
    public int startProvider(ProviderInfo provider) {
        int processId = checkUriPermission(provider.packageName, provider.processName, true,
                IntentRedirector.providerReason(provider));
        PluginProcess process;
        // getProcessById locks processMap again; Java monitors are reentrant, so nesting the lock
        // is allowed.
        synchronized (processMap) {
            process = getProcessById(processId);
        }
        if (process == null) {
            return -1;
        }

        // 调用客户端注册的方法
        try {
            IBinder token = process.client.acquireProvider(provider);
            if (token != null) {
                return processId;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Checks whether any plugin receiver would accept the intent. It first scans the dynamic
     * filters that clients registered per receiver token, then the filters of the static proxy
     * receivers. IntentFilter.match returns a negative code on mismatch, so a result of 0 or more
     * means a match.
     */
    @Override
    public boolean canHandleIntent(Intent intent) {

        // 循环所有的 虚拟APP 信息
        synchronized (processMap) {
            for (PluginProcess process : processMap.values()) {

                // 查看该 进程 是否存在 隐式意图过滤器
                synchronized (process.receiverFilters) {

                    // 遍历第二层集合
                    for (ArrayList<IntentFilter> filters : process.receiverFilters.values()) {
                        if (filters != null) {

                            // 遍历第三层集合
                            for (IntentFilter filter : filters) {
                                if (filter != null && filter.match(null,
                                        intent, false, ActivityManagerService.class.getSimpleName()) >= 0) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // 循环所有的 广播接收器 信息
        synchronized (receiverRegistrations) {
            // Reached only when no dynamic filter matched. Proxy receivers whose info has no
            // filters are skipped.
            if (receiverRegistrations.size() > 0) {
                for (int index = 0; index < receiverRegistrations.size(); index++) {
                    for (Map<String, List<ProxyReceiver>> receivers : receiverRegistrations.values()) {
                        Collection<List<ProxyReceiver>> prs = receivers.values();
                        synchronized (prs) {
                            for (List<ProxyReceiver> pr : prs) {
                                for (ProxyReceiver receiver : pr) {
                                    if (receiver != null && receiver.info.filters != null) {
                                        final IntentFilter[] filters = receiver.info.filters;
                                        for (IntentFilter filter : filters) {
                                            if (filter.match(null,
                                                    intent, false, ActivityManagerService.class.getSimpleName()) >= 0) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void registerReceiver(PlugClient client, IBinder receiverToken, IntentFilter filter) {
        // Adds the filter to the list kept for this receiver token, creating the list on first
        // use. Adding the same filter twice stores it twice. Calls from an unknown client are
        // dropped.
        synchronized (processMap) {
            PluginProcess process = findProcessByClient(client);
            if (process != null) {
                synchronized (process.receiverFilters) {
                    ArrayList<IntentFilter> filters = process.receiverFilters.get(receiverToken);
                    if (filters == null) {
                        filters = new ArrayList<IntentFilter>();
                        process.receiverFilters.put(receiverToken, filters);
                    }
                    filters.add(filter);
                }
            }
        }
    }

    /**
     * 获取所有运行的进程包
     *
     * @return 所有APK的包
     */
    public Set<String> getRunningPackageNames() {
        // Builds a snapshot set, so several processes of one package give a single entry.
        Set<String> result = new HashSet<>();
        synchronized (processMap) {
            for (PluginProcess process : processMap.values()) {
                result.add(process.packageName);
            }
        }
        return result;
    }

    @Override
    public String getTaskName(int userId, String packageName) {
        return TaskRegistry.getInstance().getTaskName(userId, packageName);
    }

    @Override
    public Intent[] startActivities(PlugClient client, IBinder resultTo, Intent[] intents, ActivityInfo[] resolvedTypes,
                                    Bundle options) {
        // Returns null when the calling client is not a recorded plugin process; otherwise
        // activityRecords builds the intents.
        PluginProcess process;
        synchronized (processMap) {
            process = findProcessByClient(client);
        }
        if (process != null) {
            return activityRecords.startActivities(process, resultTo, intents, resolvedTypes, options);
        }
        return null;
    }

    public boolean isRedirectedAction(String action) {
        // A null action never matches.
        return action != null && redirectedActions.contains(action);
    }

    /**
     * 检查权限
     *
     * @param permission 权限
     * @param pid        进程标识
     * @param uid        用户标识
     * @return 检查结果
     */
    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Checks run in a fixed order. A null permission is granted. The two cross-user
        // permissions are always denied. Root and the system uid are granted. The host's uid and
        // -1 get plugin-aware checks. Any other uid is passed to the real context.
        if (permission == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        if ("android.permission.INTERACT_ACROSS_USERS".equals(permission)
                || "android.permission.INTERACT_ACROSS_USERS_FULL".equals(permission)) {
            return PackageManager.PERMISSION_DENIED;
        }
        if (uid == 0 || uid == Process.SYSTEM_UID) {
            return PackageManager.PERMISSION_GRANTED;
        }
        if (uid == Process.myUid() || uid == -1) {
            // When the pid is this process, the request came over binder, so the calling pid
            // identifies the real requester.
            int myPid = pid;
            if (myPid == Process.myPid()) {
                myPid = Binder.getCallingPid();
            }
            // Permissions on the host or system lists are checked against the real context, using
            // the host uid.
            if (PermissionWhitelist.hostPermissions.contains(permission)
                    || PermissionWhitelist.systemPermissions.contains(permission)) {
                return CRuntime.context.checkPermission(permission, myPid, Process.myUid());
            }
            // getPackagesForUid matches its argument against recorded process pids, so a pid is
            // passed here. The first package of that process decides the answer; an unknown pid
            // falls back to the host check.
            String[] packageNames = getPackagesForUid(myPid);
            if (packageNames != null && packageNames.length > 0) {
                return PackageWhitelist.getInstance().checkPackagePermission(permission, packageNames[0], CRuntime.context.getPackageName());
            } else {
                return PackageWhitelist.getInstance().checkHostPermission(permission, CRuntime.context.getPackageName());
            }
        } else {
            return CRuntime.context.checkPermission(permission, pid, uid);
        }
    }

    /**
     * 为指定包的静态广播接收器注册代理接收器
     *
     * @param packageName 包名
     * @param processName 进程名称
     */
    @Override
    public void grantPermission(String packageName, String processName) {

        // 获取已注册接收器信息
        Map<String, List<ProxyReceiver>> receivers;
        // Creates the outer map for the package on first use so registrations can be recorded even
        // before any proxy is added.
        synchronized (receiverRegistrations) {
            receivers = receiverRegistrations.get(packageName);
            if (receivers == null) {
                receivers = new HashMap<>();
                receiverRegistrations.put(packageName, receivers);
            }
        }

        // 获取该 环境应用 所有的 隐式广播接收器
        List<ReceiverInfo> intentReceivers
                = PackageWhitelist.getInstance().getReceivers(packageName, processName);

        // 循环隐式广播接收器
        if (intentReceivers != null) {

            // 遍历隐式广播接收器集合
            for (ReceiverInfo receiver : intentReceivers) {

                // 校验该广播接收器是否已注册，注意部分已注册的类名以 ！开头
                String className = receiver.component.getClassName();
                // A receiver already recorded in either form, plain or "!"-prefixed, is skipped,
                // so repeated calls register nothing twice.
                if (receivers.containsKey(className)) {
                    continue;
                }
                String key = "!" + className;
                if (receivers.containsKey(key)) {
                    continue;
                }

                // 存在系统广播的接收器以 ! 开头记录，注销时保留
                if (hasSystemReceiverAction(receiver)) {
                    className = key;
                }
                List<ProxyReceiver> prs = new ArrayList<ProxyReceiver>();
                ProxyReceiver pr = new ProxyReceiver(receiver);
                // First registers a proxy for the component-specific action, so broadcasts
                // addressed to exactly this receiver reach it.
                try {

                    // 注册到真实上下文
                    IntentFilter orgFilter = new IntentFilter(IntentExtras.receiverAction(receiver.component));
                    CRuntime.context.registerReceiver(pr, orgFilter, null, timeoutHandler);

                } catch (Exception ex) {
                    // Any failure is retried once after 1 ms. A second failure propagates and ends
                    // the loop for the rest of the receivers.
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                    }
                    IntentFilter orgFilter = new IntentFilter(IntentExtras.receiverAction(receiver.component));
                    CRuntime.context.registerReceiver(pr, orgFilter, null, timeoutHandler);
                }
                prs.add(pr);

                // 若存在隐式意图，取出意图拦截器，遍历注册到真实上下文
                if (receiver.filters != null && receiver.filters.length > 0) {
                    for (int index = 0; index < receiver.filters.length; index++) {
                        if (receiver.filters[index] != null) {
                            IntentFilter filter = receiver.filters[index];
                            pr = new ProxyReceiver(receiver);
                            prs.add(pr);
                            // When redirectFilter returns null, the manifest filter is registered
                            // as it stands.
                            IntentFilter pluFilter = PackageWhitelist.getInstance().redirectFilter(filter);
                            if (pluFilter != null) {
                                filter = pluFilter;
                            }
                            CRuntime.context.registerReceiver(pr, filter, null, timeoutHandler);
                        }
                    }
                }

                // 添加到已注册接收器信息中
                synchronized (receivers) {
                    // All proxies for the receiver are recorded together under the chosen key.
                    receivers.put(className, prs);
                }
            }
        }
    }

    @Override
    public ParcelableResult getServiceInfoList(int callingUid) {

        // 查找系统里运行的所有服务
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningServiceInfo> runnings
                = activityManager.getRunningServices(callingUid);
        // A null system answer becomes an empty list so the clients' services can still be
        // appended.
        if (runnings == null) {
            runnings = new ArrayList<>();
        }

        // 遍历所有的客户端进程
        synchronized (processMap) {
            for (PluginProcess process : processMap.values()) {
                try {
                    // Each plugin process adds its own running services. A process whose remote
                    // call fails is left out of the list.
                    List<ActivityManager.RunningServiceInfo> infos = process.client.getRunningServices();

                    // 添加到已运行服务集合中
                    runnings.addAll(infos);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return new ParcelableResult<>(runnings);
    }

    @Override
    public int getProcessLimit() {
        // Outside debug mode the limit is always reported as -1.
        return debugMode ? processLimit : -1;
    }

    /**
     * 启动指定包的 Launcher Activity
     *
     * @param packageName 包名
     * @return startActivityInternal 的结果
     */
    @Override
    public boolean isPackageRunning(String packageName) {

        // 根据包名获取启动意图
        Intent appIntent = packageWhitelist.getLaunchIntent(packageName);
        // Passes no client and request code -1, so the activity is started in a new task and the
        // for-result path is never taken. Returns false when the package has no launch intent.
        if (appIntent != null) {
            return startActivityInternal(CRuntime.context, null, null, null, null,
                    appIntent, null, -1);
        }
        return false;
    }

    @Override
    public ParcelableAppInfo getAppInfo(int pid) {

        // 查找 虚拟APP 中，与该 pid 一样的
        synchronized (processesById) {
            int countNums = processesById.size();
            for (int index = 0; index < countNums; index++) {
                PluginProcess process = processesById.valueAt(index);

                // 进程ID 一致
                if (process.pid == pid) {
                    return new ParcelableAppInfo(0, process.packageName,
                            BadgeManager.getInstance().getBadgeCount(0, process.packageName));
                }
            }
            return null;
        }
    }

    /**
     * 获取内容提供者
     * @param info ProviderInfo
     * @return IBinder
     */
    @Override
    public IBinder getContentProvider(ProviderInfo info) {

        // 获取此次调用针对的 虚拟APP 的进程ID
        int processId = checkUriPermission(info.packageName, info.processName, true,
                IntentRedirector.providerReason(info));
        // Error codes from checkUriPermission (-1, -2, -4) end the lookup. The create flag is
        // true, so a provider request can start its process.
        if (processId < 0) {
            return null;
        }

        // 根据进程ID反查出 客户端
        PluginProcess process;
        synchronized (processMap) {
            process = getProcessById(processId);
        }
        if (process == null) {
            return null;
        }
        try {

            // 由客户端获取该 Provider
            return process.client.acquireProvider(info);

        } catch (Throwable ex) {
        }
        return null;
    }

    /**
     * 根据调用方客户端，生成启动 Activity 的意图
     *
     * @param plugClient     客户端
     * @param outerToken     调用方 Token
     * @param resultWho      结果接收对象
     * @param rawData        附带数据
     * @param internalIntent 内置意图
     * @param resultTo       目标 Activity 信息
     * @param requestCode    请求码
     * @return 构建好的意图
     */
    @Override
    public Intent resolveIntent(int exportedIntent, PlugClient plugClient, IBinder outerToken,
                                String resultWho, String rawData,
                                Intent internalIntent, ActivityInfo resultTo,
                                Bundle resultExtras, int requestCode) {

        // 根据客户端代理 找到 虚拟APP 对应的客户端
        PluginProcess process;
        synchronized (processMap) {
            process = findProcessByClient(plugClient);
        }
        if (process == null) {
            return null;
        }

        // 进行真实的 Resolve 操作
        return activityRecords.resolveActivityIntent(
                process, outerToken, resultWho, rawData, internalIntent,
                resultTo, resultExtras, requestCode);
    }

    @Override
    public ParcelableResult getRunningAppInfo(int callingUid) {
        // Wraps the activityRecords answer so it can travel through the binder interface.
        return new ParcelableResult<>(activityRecords.getRunningAppInfo(callingUid));
    }

    /**
     * 获取内置 APK 进程的进程标识，必要时创建进程
     *
     * @param packageName 包名
     * @param processName 进程名称
     * @param create      是否允许创建
     * @param reason      原因
     * @return 进程标识，失败时为负数
     */
    @Override
    public int checkUriPermission(String packageName,
                                  String processName,
                                  boolean create, String reason) {

        // 宿主自身的包，不处理
        if (TextUtils.equals(CRuntime.hostPackageName, packageName)) {
            return -4;
        }

        // 根据包名与进程名称，转化成实际的进程名称
        processName = ProcessNameResolver.resolveProcessName(processName, packageName);

        // 在控制进程池中查找是否存在该子进程，返回其内持的 进程标识
        synchronized (processMap) {
            PluginProcess process = findProcess(packageName, processName);
            if (process == null) {

                // 如果子进程不存在 且 禁止创建
                if (!create) {
                    return -2;
                }

                // 创建进程，进行初始化
                process = createProcess(packageName, processName, reason);
            }
            return process != null ? process.id : -1;
        }
    }

    @Override
    public String getPackageForToken(IBinder caller) {
        // Checks the recorded binder tokens first. If none matches, the token is tried as a
        // PendingIntent and its target package is used; otherwise the result is null.
        BinderRecord binderRecord = binderRecords.get(caller);
        if (binderRecord != null) {
            return binderRecord.packageName;
        }
        PendingIntent pendingIntent = BinderRecord.getPendingIntent(caller);
        if (pendingIntent != null) {
            return pendingIntent.getTargetPackage();
        }
        return null;
    }

    /**
     * 获取 虚拟APP 对应的包
     *
     * @param uid 进程ID
     * @return 虚拟APP 对应的包
     */
    @Override
    public String[] getPackagesForUid(int uid) {

        // 根据进程ID查出对应的客户端
        synchronized (processMap) {
            // Compares the argument with each process's pid; the parameter is named uid but holds
            // a pid. The package list is returned as a new array.
            int size = processesById.size();
            for (int index = 0; index < size; index++) {
                PluginProcess plugProcess = processesById.valueAt(index);
                if (plugProcess != null && plugProcess.pid == uid) {
                    return plugProcess.packages.toArray(new String[0]);
                }
            }
            return null;
        }
    }

    @Override
    public boolean stopServiceToken(String packageName, ComponentName componentName, int startId) {

        // 获取客户端，由其处理该服务
        PluginProcess process = null;
        synchronized (processMap) {
            // The lookup uses the component's package as the package and the packageName argument
            // as the process name. The owning client's isServiceRunning answer is returned as it
            // stands.
            process = findProcess(componentName.getPackageName(), packageName);
        }
        if (process != null) {
            try {
                return process.client.isServiceRunning(componentName, startId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void activityIdle(IBinder token) {
        activityRecords.updateActivity(token, true);
    }

    @Override
    public void publishTask(ParcelableFilter result) {
        // Removing the record and its timeout message together, under the same lock, keeps the
        // timeout handler from finishing this result a second time.
        synchronized (pendingResults) {
            pendingResults.remove(result.token);
            timeoutHandler.removeMessages(0, result.token);
        }
        // The pending broadcast is finished outside the lock.
        result.getPendingResult().finish();
    }

    @Override
    public boolean isPackageStopped(String packageName) {
        // True when a process named after the package itself (its default process) is recorded.
        // ProxyReceiver uses this as one of its forwarding conditions.
        return processMap.get(processKey(packageName, packageName)) != null;
    }

    @Override
    public void systemReady() {
        // Restarts the three-minute window used by getStartTime.
        startTime = System.currentTimeMillis();
    }

    /**
     * 发送广播
     *
     * @param intent            广播意图
     * @param requiredPermission 权限
     * @param serialOrdered     是否次序
     * @param sticky            是否粘性
     */
    @Override
    public void broadcastIntent(Intent intent, String requiredPermission, boolean serialOrdered,
                                boolean sticky) {
        // Sticky wins over ordered. The sticky call takes no permission, so requiredPermission is
        // ignored in that case.
        if (sticky) {

            // 真实发送粘性广播
            CRuntime.context.sendStickyBroadcast(intent);

        } else if (serialOrdered) {

            // 真实发送有序广播
            CRuntime.context.sendOrderedBroadcast(intent, requiredPermission);

        } else {

            // 真实发送广播
            CRuntime.context.sendBroadcast(intent, requiredPermission);
        }
    }

    @Override
    public void killApplication(int processId, String packageName, String reason, int userId) {
        try {
            // Only refreshes the badge for the package; no process is killed here, and failures
            // are ignored.
            BadgeManager.getInstance().updateBadge(processId, packageName, userId);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isUidActive(int uid, boolean hasVisible, String clientType) {
        return activityRecords.isUidActive(uid, hasVisible, clientType);
    }

    @Override
    public void setProcessForeground(int limit) {
        // Stored regardless of debugMode; getProcessLimit decides whether it is reported.
        processLimit = limit;
    }

    @Override
    public int bindToTask(int taskId, IBinder receiverToken, int uid, boolean compat) {
        return activityRecords.bindToTask(taskId, receiverToken, uid, compat);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void clearTaskHistory() {
        // -1 disables the elapsed-time branch in getStartTime.
        startTime = -1;
    }

    /**
     * 启动 Activity
     *
     * @param context         上下文
     * @param hostClient      调用方客户端
     * @param caller          请求调用者
     * @param nextInfo        结果回调信息
     * @param sourceInfo      目标 Activity 信息
     * @param sourceIntent    源意图
     * @param sourceExtras    启动参数
     * @param sourceRequestId 请求码
     * @return 以 startActivityForResult 启动时为 false，其余为 true（找不到 Activity 时为 false）
     */
    public boolean startActivityInternal(Context context, PlugClient hostClient, IBinder caller,
                                         ActivityRecord nextInfo, ActivityInfo sourceInfo,
                                         Intent sourceIntent, Bundle sourceExtras, int sourceRequestId) {

        // 如果没有传入 Activity 信息，那么会根据 intent 去查找
        if (sourceInfo == null) {
            // Resolves through the plugin whitelist first, then falls back to a direct component
            // lookup.
            ResolveInfo resolveInfo
                    = packageWhitelist.resolveActivity(sourceIntent, 0);
            if (resolveInfo == null) {

                // 根据组件名称获取 Activity 信息
                sourceInfo = IntentRedirector.getActivityInfo(sourceIntent.getComponent());
            } else {
                sourceInfo = resolveInfo.activityInfo;
            }
        }
        if (sourceInfo == null) {
            return false;
        }

        // 若为 activity-alias，改为解析其目标 Activity
        if (sourceInfo.targetActivity != null) {

            // 组装成全类名的 ComponentName
            ComponentName component
                    = new ComponentName(sourceInfo.packageName, sourceInfo.targetActivity);
            sourceIntent.setComponent(component);

            // 进行 Resolve 操作
            ResolveInfo resolveInfo
                    = packageWhitelist.resolveActivity(sourceIntent, 512);
            if (resolveInfo == null) {

                // 根据组件名称获取 ActivityInfo
                sourceInfo = IntentRedirector.getActivityInfo(component);
            } else {
                sourceInfo = resolveInfo.activityInfo;
            }
            if (sourceInfo == null) {
                return false;
            }

            // 重新设置组件名称
            if (sourceIntent.getComponent() != null) {
                sourceIntent.setComponent(component);
            }
        }

        // 判断是不是虚拟空间
        // 如果不是虚拟空间的包，直接启动
        // 如果是虚拟空间的包，就需要把参数合并了，然后启动插件代理Activity
        if (!packageWhitelist.isInstalled(sourceInfo.packageName)) {
            try {

                IntentRedirector.prepareExternalIntent(sourceIntent);
                context.startActivity(sourceIntent, sourceExtras);

            } catch (Exception ignored) {
            }
            return true;
        }

        // 受限的包在未放开时不启动
        if (ReceiverPolicy.isRestricted(sourceInfo.packageName)
                && !CRuntime.allowRestricted) {
            return true;
        }

        // 根据客户端代理 找到 虚拟APP 对应的客户端
        PluginProcess process = null;
        if (hostClient != null) {
            synchronized (processMap) {
                process = findProcessByClient(hostClient);
            }
        }
        IBinder caller2 = caller;
        // Without a known calling plugin process, the activity must open in a new task, and the
        // caller token is dropped so no result is routed back.
        if (process == null) {
            sourceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            caller2 = null;
        }

        // 生成启动代理 Activity 的意图
        Intent appIntent = activityRecords.resolveActivityIntent(process,
                caller2, nextInfo != null ? nextInfo.resultWho : null,
                nextInfo != null ? nextInfo.resultData : null,
                sourceIntent, sourceInfo, sourceExtras, sourceRequestId);
        // A null proxy intent means activityRecords declined the launch; this is still reported as
        // true.
        if (appIntent == null) {
            return true;
        }
        // Only an Activity context with a request code of 0 or more uses startActivityForResult,
        // and that is the single path that returns false. A context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            if (sourceRequestId >= 0) {

                // 启动 Activity
                ((Activity) context).startActivityForResult(appIntent, sourceRequestId, sourceExtras);
                return false;
            }
        } else {
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(appIntent, sourceExtras);
        return true;
    }

    /**
     * 启动服务
     *
     * @param serviceInfo   服务信息
     * @param serviceIntent 服务意图
     */
    public void startServiceInternal(ServiceInfo serviceInfo, Intent serviceIntent) {

        // 查找 内置Apk 上的服务
        if (serviceInfo == null) {
            ResolveInfo resolveInfo
                    = PackageWhitelist.getInstance().resolveService(serviceIntent, 0);
            if (resolveInfo != null) {
                serviceInfo = resolveInfo.serviceInfo;
            }
            if (serviceInfo == null) {
                return;
            }
        }
        // Services of non-plugin packages keep the caller's intent unchanged and are started on
        // the real context.
        if (packageWhitelist.isInstalled(serviceInfo.packageName)) {

            // 受限的包在未放开时不启动
            if (ReceiverPolicy.isRestricted(serviceInfo.packageName)
                    && !CRuntime.allowRestricted) {
                return;
            }

            // 获取该 虚拟APP 的进程ID
            int processId = checkUriPermission(serviceInfo.packageName, serviceInfo.processName,
                    true, IntentRedirector.serviceReason(serviceInfo, serviceIntent));
            // The wrapper may return null, and then nothing is started.
            serviceIntent = IntentExtras.wrapServiceIntent(processId, serviceIntent, serviceInfo);
        }
        if (serviceIntent != null) {
            try {
                CRuntime.context.startService(serviceIntent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 该方法是启动服务，不是发送广播
     *
     * @param intent 服务启动意图
     */
    @Override
    public void sendBroadcastIntent(Intent intent) {
        // Passes no ServiceInfo, so the service is resolved from the intent.
        startServiceInternal(null, intent);
    }

    /**
     * 启动 Service
     *
     * @param pipeClient    客户端
     * @param token         服务绑定标识符 IBinder
     * @param serviceIntent 服务的意图
     */
    @Override
    public void startService(PlugClient pipeClient, IBinder token, ComponentName resultTo, int taskId,
                             int callingUid, String callingPkg, String resultWho, int requestCode, Intent serviceIntent,
                             int type, int flags, int userId) {
        // Marks the caller's process as having started a service. activityRecords is called even
        // when the client is unknown, with a null process.
        synchronized (processMap) {
            PluginProcess process = findProcessByClient(pipeClient);
            if (process != null) {

                // 更新该进程的 服务参数
                process.serviceStarted = true;
            }

            activityRecords.startService(process, token, resultTo, taskId, callingUid,
                    callingPkg, resultWho, requestCode, serviceIntent, type, flags, userId);
        }
    }

    /**
     * Forwards one broadcast to a plugin receiver. It requires a known package, a non-ignored
     * package event and an already running process. The timeout is armed before the client's
     * receiveService call. True means the client now owns finishing the result.
     */
    public boolean deliverBroadcast(ComponentName componentName, String token, ParcelableFilter result, Intent intent) {
        String pkg = componentName.getPackageName();

        // 判断内置Apk是否存在
        if (HostPackageManager.getInstance().getPackageSetting(pkg) == null) {
            return false;
        }

        // 判断此包事件是否应忽略，如删除，更新包等
        if (handlePackageEvent(intent, pkg)) {
            return false;
        }

        // 获取此次调用针对的 虚拟APP 的进程ID，不创建进程
        int processId
                = checkUriPermission(pkg, token, false,
                IntentRedirector.receiverReason(componentName, intent));
        if (processId < 0) {
            return false;
        }

        // 根据进程ID反查出 客户端
        PluginProcess process;
        synchronized (processMap) {
            process = getProcessById(processId);
        }
        if (process == null) {
            return false;
        }
        // Broadcasts for this one receiver class name are never delivered.
        if (componentName != null
                && "com.tencent.mm.sandbox.monitor.CrashUploadAlarmReceiver".equals(componentName.getClassName())) {
            return false;
        }
        try {
            // Recording the result and arming the 9000 ms timeout before the remote call means
            // that an early publishTask still finds the record to clear.
            synchronized (pendingResults) {

                // 注册广播等待
                pendingResults.put(result.token, new PendingResultRecord(processId, intent, result));

                // 超时机制，若在 9 秒之内未处理，直接 finish()
                timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(0, result.token),
                        9 * 1000);
            }
            process.client.receiveService(componentName, result, intent);
            return true;
        } catch (Exception ex) {
            // On failure the timeout is cancelled and false is returned, so ProxyReceiver finishes
            // the result itself.
            synchronized (pendingResults) {
                timeoutHandler.removeMessages(0, result.token);
            }
        }
        return false;
    }

    /**
     * 注册服务
     *
     * @param client  客户端
     * @param token   服务绑定标识符 IBinder
     * @param pid     服务所在进程的进程标识
     * @param cn      服务的名称
     */
    @Override
    public void setServiceForeground(PlugClient client, IBinder token, int pid,
                                     ComponentName cn) {
        // The pid argument is used as the slot id key into processesById and processRecords.
        synchronized (processMap) {

            // 根据进程标识 获取该进程信息
            PluginProcess process = processesById.get(pid);
            if (process == null)
                return;

            if (process.client == null) {
                return;
            }
            try {

                // 通知该进程的客户端
                process.client.registerClient(client, token, cn);

                // 添加该进程的绑定信息
                ProcessRecord pr = processRecords.get(pid);
                if (pr == null) {
                    pr = new ProcessRecord(process);
                    processRecords.put(process.id, pr);
                }

                // 绑定客户端与服务的 Binder
                PluginProcess clientProcess = findProcessByClient(client);
                if (clientProcess != null) {
                    clientProcess.boundBinders.add(token);
                    int len = clientProcess.boundBinders.size();
                }
                pr.binders.add(token);
                int bLen = pr.binders.size();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Wraps a broadcast so the host's proxy receivers can route it. Explicit components and
     * explicit packages must belong to plugins. Implicit intents must match some plugin filter.
     * Returns false when the broadcast is not for plugins, and true after sending.
     */
    public boolean sendBroadcastInternal(Intent sourceIntent) {
        Intent internalIntent;

        // 若意图已显示指定要发送的 内置包 或 虚拟APP 包
        ComponentName actualIntentCompName = sourceIntent.getComponent();
        String actualIntentPackage = sourceIntent.getPackage();
        if (actualIntentCompName != null) {

            // 若组件名解析出来的包，是内置APK
            if (!PackageWhitelist.getInstance().isInstalled(actualIntentCompName.getPackageName())) {
                return false;
            }
            // Intent.setPackage rejects a package when a selector is set, so the package is added
            // only when there is none.
            if (sourceIntent.getSelector() == null) {
                sourceIntent.setPackage(actualIntentCompName.getPackageName());
            }

            // 将携带了 虚拟APP 真实意图信息的外置意图，再套一层
            internalIntent = IntentExtras.wrapComponentIntent(actualIntentCompName, sourceIntent);

        } else if (actualIntentPackage != null) {

            // 若指定要发送的包为 虚拟APP 包
            if (HostPackageManager.getInstance().getPackageSetting(actualIntentPackage) == null) {
                return false;
            }

            // 指定意图包为 虚拟APP 的包，那么就把接收方设置为宿主包
            internalIntent
                    = IntentExtras.wrapPackageIntent(actualIntentPackage, CRuntime.hostPackageName, sourceIntent);

            // 若 Action 属于需转换的 Action，进行转换
            if (isRedirectedAction(internalIntent.getAction())) {
                internalIntent.setAction(
                        IntentExtras.restoreAction(internalIntent.getAction()));

            }
        } else {

            // 意图未指定发送的包，检查是否与 虚拟APP 类型的广播机制吻合
            if (!getInstance().canHandleIntent(sourceIntent)) {
                return false;
            }

            // 生成新意图
            internalIntent
                    = IntentExtras.wrapPackageIntent(actualIntentPackage,
                    CRuntime.context.getPackageName(), sourceIntent);

            // 若 Action 属于需转换的 Action，进行转换
            if (isRedirectedAction(internalIntent.getAction())) {
                internalIntent.setAction(
                        IntentExtras.restoreAction(internalIntent.getAction()));
            }
        }

        // 向 内置APK 发送事件
        try {
            // Send failures are ignored, and the method still reports true.
            CRuntime.context.sendBroadcast(internalIntent);
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void attachClient(PlugClient client, IBinder clientBinder) {
        // Three steps under one lock. Clients of processes whose records hold the binder are told
        // to link it. The binder is removed from the caller's boundBinders and from every record.
        // Records left with no binders are dropped.
        synchronized (processMap) {

            // 通知绑定了该 Binder 的进程的客户端
            for (int index = 0; index < processRecords.size(); index++) {
                ProcessRecord r = processRecords.valueAt(index);
                if (r.binders.contains(clientBinder)) {
                    PluginProcess process = processesById.get(r.id);
                    try {
                        if (process != null) {
                            process.client.linkClient(client, clientBinder);
                        }
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // 查找 关联进程中是否存在该 Binder，并进行移除
            PluginProcess ipcClient = findProcessByClient(client);
            if (ipcClient != null && ipcClient.boundBinders.remove(clientBinder)) {
                int len = ipcClient.boundBinders.size();
            }

            // 同理，从进程绑定记录中移除该 Binder，并移除空记录
            for (int i = 0; i < processRecords.size(); ) {
                ProcessRecord r = processRecords.valueAt(i);
                if (r.binders.remove(clientBinder)) {
                    int len = r.binders.size();
                }
                if (r.binders.size() == 0) {
                    processRecords.removeAt(i);
                } else {
                    i++;
                }
            }
        }
    }

    @Override
    public void setTimeout(long timeout) {
        // Stored for getStartTime, which returns it once the three-minute window has passed.
        this.timeout = timeout;
    }

    /**
     * 获取运行中的进程信息
     *
     * @return 进程信息
     */
    @Override
    public ParcelableResult getConfiguration() {

        // 以真实的进程id为 List 下标记录
        SparseArray<PluginProcess> processes = new SparseArray<PluginProcess>();

        // 遍历存储的所有插件
        synchronized (processMap) {
            for (PluginProcess process : processMap.values()) {
                processes.put(process.pid, process);
            }
        }

        // 获取系统中正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> host = activityManager.getRunningAppProcesses();
        // A null list from the system becomes empty so the filtering below still runs.
        if (host == null) {
            host = new ArrayList<>();
        }

        for (Iterator<ActivityManager.RunningAppProcessInfo> it = host.iterator(); it.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo info = it.next();

            // 若为当前进程
            if (info.pid == Process.myPid()) {
                it.remove();
                continue;
            }

            // 宿主主进程
            if (CRuntime.hostPackageName.equals(info.processName)) {
                it.remove();
                continue;
            }

            // 与宿主同 uid 的进程
            if (info.uid != Process.myUid()) {
                continue;
            }
            PluginProcess process = processes.get(info.pid);

            // 未在虚拟APP集合中记录的进程
            if (process == null) {
                it.remove();
                continue;
            }

            // 将该进程的信息重置为 虚拟APP 的相关信息
            info.importanceReasonCode = 0;
            info.importanceReasonComponent = null;
            info.importanceReasonPid = 0;
            info.processName = process.processName;
            info.pkgList = process.packages.toArray(new String[0]);
        }
        return new ParcelableResult<>(host);
    }

    @Override
    public void unregisterClient(PlugClient client, IBinder binder) {
        // Removes the filters registered for this receiver binder, so canHandleIntent no longer
        // matches them. An unknown client changes nothing.
        synchronized (processMap) {

            // 从已经缓存的客户端集合中获取正确的客户端
            PluginProcess process = findProcessByClient(client);
            if (process != null) {
                synchronized (process.receiverFilters) {
                    ArrayList<IntentFilter> filters = process.receiverFilters.remove(binder);
                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    if (filters != null) {
                        for (IntentFilter f : filters) {
                            sb.append(IntentRedirector.describeFilter(f));
                        }
                    }
                    sb.append("}");
                    String filterLog = sb.toString();
                }
            }
        }
    }

    /**
     * Builds a boot-completed intent, or a connectivity intent that carries the active network's
     * info and type when one exists. It goes through sendBroadcastInternal with no component or
     * package, so it is only sent if some plugin filter matches.
     */
    public void sendSystemBroadcast(boolean boot) {
        Intent it;
        if (boot) {
            it = new Intent(Intent.ACTION_BOOT_COMPLETED);
        } else {
            it = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
            ConnectivityManager cm = (ConnectivityManager) CRuntime.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                it.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ni);
                it.putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE,
                        ni.getType());
            }
        }
        ActivityManagerService
                .getInstance().sendBroadcastInternal(it);
    }

    public void onPackageRemoved(String packageName) {

    }

    public void onPackageChanged(String packageName) {

    }

    public void linkProcessDeath(IBinder client, PluginProcess process) {
        try {

            // 客户端死亡通知
            client.linkToDeath(new ProcessDeathRecipient(process), 0);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进程死亡通知，清理其缓存的资源
     */
    class ProcessDeathRecipient implements IBinder.DeathRecipient {
        /**
         * The process whose records are removed when its client binder dies.
         */
        PluginProcess process;

        public ProcessDeathRecipient(PluginProcess process) {
            this.process = process;
        }

        /**
         * Runs on a binder thread. It removes the process from the three registries, each under
         * its own lock. Then it unregisters its receivers that are not marked "!" and tells
         * activityRecords.
         */
        @Override
        public void binderDied() {

            Log.e("CAMS", LogFormatter.format("进程调试 onProcessDied", process));

            synchronized (processMap) {
                processMap.remove(processKey(process.packageName, process.processName));
            }
            synchronized (processesById) {
                processesById.remove(process.id);
            }
            synchronized (processRecords) {
                processRecords.remove(process.id);
            }
            unregisterReceivers(process.packageName, process.processName);
            activityRecords.onProcessDied(process);
        }

    }

    /**
     * Marks every plugin process killed and kills it. It then kills any running process whose name
     * contains the host package, except this one, clears the process registries and pending
     * results, and finishes plugin tasks. With myself set, it ends the current process too.
     */
    public void killAllProcesses(boolean myself) {
        synchronized (processMap) {
            for (PluginProcess process : processMap.values()) {
                process.killed = true;
                try {
                    int myPid = process.pid;
                    String def = process.packageName;
                    String pdef = process.processName;
                    android.os.Process.killProcess(process.pid);
                } catch (Exception ex) {
                    int mypid = process.pid;
                    String def = process.packageName;
                    String pdef = process.processName;
                }
            }
            try {
                ActivityManager activityManager = (ActivityManager) CRuntime.context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> infos
                        = activityManager.getRunningAppProcesses();
                if (infos != null) {
                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infos) {
                        // Name containment catches the host's own processes, the stub processes
                        // included.
                        if (runningAppProcessInfo.processName.contains(CRuntime.hostPackageName)) {
                            if (runningAppProcessInfo.pid != Process.myPid()) {
                                int myPid = runningAppProcessInfo.pid;
                                String def = runningAppProcessInfo.processName;
                                try {
                                    android.os.Process.killProcess(runningAppProcessInfo.pid);
                                } catch (Exception ex) {
                                    int mypid = runningAppProcessInfo.pid;
                                    def = runningAppProcessInfo.processName;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            processRecords.clear();
            processMap.clear();
            processesById.clear();
            pendingResults.clear();

            finishPluginTasks();

            if (myself) {
                int myPid = Process.myPid();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    /**
     * Broadcasts waiting for a plugin to finish, keyed by result token. Guarded by its own
     * monitor, not processMap.
     */
    public Map<IBinder, PendingResultRecord> pendingResults = new HashMap<IBinder, PendingResultRecord>();

    /**
     * Binder tokens registered against one slot id, with the process identity captured when the
     * record was created.
     */
    private static class ProcessRecord {
        public Set<IBinder> binders = new HashSet<IBinder>();
        public int id;
        public String processName;
        public String packageName;


        public ProcessRecord(PluginProcess process) {
            this.id = process.id;
            this.processName = process.processName;
            this.packageName = process.packageName;
        }
    }

    /**
     * What deliverBroadcast stores for a forwarded broadcast until it is published or times out.
     */
    private static class PendingResultRecord {
        public int processId;
        public Intent intent;
        public ParcelableFilter result;

        public PendingResultRecord(int processId,
                                   Intent intent,
                                   ParcelableFilter result) {
            this.processId = processId;
            this.intent = intent;
            this.result = result;
        }
    }

    /**
     * Handles what = 0 messages whose obj is a result token.
     */
    private class TimeoutHandler extends Handler {

        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        /**
         * Finishes the broadcast only if its record is still pending, meaning publishTask has not
         * cleared it.
         */
        @Override
        public void handleMessage(Message msg) {
            PendingResultRecord prr;
            synchronized (pendingResults) {
                prr = pendingResults.get(msg.obj);
            }
            if (prr != null) {
                int pid = prr.processId;
                Intent intent = prr.intent;
                ParcelableFilter result = prr.result;

                prr.result.getPendingResult().finish();
            }
        }
    }

    /**
     * 代理接收者
     */
    private class ProxyReceiver extends BroadcastReceiver {

        /**
         * The plugin receiver this proxy stands for; its component and process name decide where
         * broadcasts go.
         */
        public ReceiverInfo info;

        private ProxyReceiver(ReceiverInfo info) {
            this.info = info;
        }

        /**
         * Filters each broadcast, unwraps it if it was wrapped, checks the addressee, then
         * forwards it to the plugin with the result kept open. All exceptions are swallowed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Registered-only broadcasts and the replay of a sticky broadcast on registration
                // are dropped.
                boolean sicky = ((intent.getFlags() & Intent.FLAG_RECEIVER_REGISTERED_ONLY) != 0
                        || isInitialStickyBroadcast());
                if (sicky) {
                    return;
                }
                // A wrapped broadcast names a package or component. The proxy ignores it unless
                // both match its own receiver, then continues with the inner intent.
                IntentExtras.WrappedBroadcast fi = IntentExtras.unwrapBroadcast(intent);
                if (fi != null) {
                    if (fi.packageName != null) {

                        // 判断当前接收者与广播定向接收人是否对得上，对不上则跳过
                        if (!fi.packageName.equals(info.component.getPackageName()))
                            return;
                    }
                    if (fi.component != null) {
                        // 同上
                        if (!fi.component.equals(info.component))
                            return;
                    }

                    // 在经过地址校验之后，取出原生的意图再进行解析
                    intent = fi.intent;
                }
                if (intent.getAction() != null) {
                    if (ActionUtils.isIgnoredAction(intent.getAction())) {
                        return;
                    }
                }

                // 判断是否需要转发到 虚拟APK
                String pkg = info.component.getPackageName();
                // Forwarding happens only if ReceiverPolicy allows the broadcast, the package is
                // whitelisted, or the package's default process is recorded.
                if (ReceiverPolicy.isAllowedBroadcast(intent)
                        || PackageChecks.isWhitelisted(pkg) || isPackageStopped(pkg)) {

                    // 发送使用异步通信的形式
                    PendingResult result = goAsync();
                    ParcelableFilter filterRes = new ParcelableFilter(result);

                    // 将该广播事件，转发到 虚拟APK 内执行
                    if (deliverBroadcast(info.component, info.processName, filterRes, intent) == false) {

                        // 若没有发送成功，在本地返回执行结果
                        result.finish();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
