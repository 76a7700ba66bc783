package com.welrovex.chaos.host.pm;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.welrovex.chaos.base.utils.AbiUtils;
import com.welrovex.chaos.base.utils.FileUtils2;
import com.welrovex.chaos.base.utils.IdUtils;
import com.welrovex.chaos.base.utils.PackageConfig;
import com.welrovex.chaos.base.utils.StringUtils;
import com.welrovex.chaos.host.am.ActivityManagerService;
import com.welrovex.chaos.host.IPluginManager;
import com.welrovex.chaos.os.AppPathUtils;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.os.IntentExtras;
import com.welrovex.chaos.parcel.ComponentInfo2;
import com.welrovex.chaos.parcel.ComponentInfoFactory;
import com.welrovex.chaos.parcel.InstallManager;
import com.welrovex.chaos.parcel.InstallRequest;
import com.welrovex.chaos.parcel.ReceiverInfo;
import com.welrovex.dkplat.ByteFormatter;
import com.welrovex.dkplat.PrefsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HostPackageManager extends IPluginManager.Stub {

    static HostPackageManager instance;
    private static final String TAG = HostPackageManager.class.getSimpleName();

    PackageManager packageManager;

    PackageHandler workHandler;
    MaintenanceHandler handler;
    private Map<String, ComponentInfo2> packageMap;
    private Map<String, List<ReceiverInfo>> receiverCache;

    Intent intent;
    boolean ioRedirectEnabled = false;
    boolean chaosDevice = false;
    boolean androidIdFix = false;
    boolean virtualDeviceConfig = false;

    private int userId = 2;

    public HostPackageManager() {
        packageMap = new HashMap<>();
        receiverCache = new HashMap<>();
        handler = new MaintenanceHandler();
        packageManager = CRuntime.context.getPackageManager();
        HandlerThread th = new HandlerThread("chaos_pkg_observer");
        th.start();
        new ArrayList<>();
        workHandler = new PackageHandler(th.getLooper());
        loadPackages();
        Arrays.toString(packageMap.keySet().toArray());

        boolean hasPackages = false;
        if(packageMap.size()>0) {
            hasPackages = true;
        }
        setupIoRedirect(hasPackages);
        setupAndroidIdFix(hasPackages);
        setupChaosDevice(hasPackages);
    }

    // On first run the feature is switched on only when no packages were saved before
    private void setupAndroidIdFix(boolean hasPackages) {
        androidIdFix = false;
        int isAndroidIdFix = PrefsUtils.getInt("IS_ANDROID_ID_FIX", -1);
        if(isAndroidIdFix ==-1) {
            if (hasPackages){
                PrefsUtils.putInt("IS_ANDROID_ID_FIX", 0);
            }else{
                PrefsUtils.putInt("IS_ANDROID_ID_FIX", 1);
                androidIdFix = true;
            }
        }else if(1 == isAndroidIdFix) {
            androidIdFix = true;
        }
    }

    private void setupIoRedirect(boolean hasPackages) {
        ioRedirectEnabled = false;
        int redirected = PrefsUtils.getInt("IS_IO_REDIRECT_NEW", -1);
        if(redirected ==-1) {
            if (hasPackages){
                PrefsUtils.putInt("IS_IO_REDIRECT_NEW", 0);
            }else{
                PrefsUtils.putInt("IS_IO_REDIRECT_NEW", 1);
                ioRedirectEnabled = true;
            }
        }else if(1 == redirected) {
                ioRedirectEnabled = true;
        }
    }

    private void setupChaosDevice(boolean hasPackages) {
        chaosDevice = false;
        int isChaosDevice = PrefsUtils.getInt("IS_CHAOS_DEVICE", -1);
        if(isChaosDevice ==-1) {
            if (hasPackages){
                PrefsUtils.putInt("IS_CHAOS_DEVICE", 0);
            }else{
                PrefsUtils.putInt("IS_CHAOS_DEVICE", 1);
                chaosDevice = true;
            }
        }else if(1 == isChaosDevice) {
            chaosDevice = true;
        }

        int vdc = PrefsUtils.getInt("VD_CFG", -1);
        if(vdc !=-1) {
            virtualDeviceConfig = 1 == vdc;
        }
    }

    private boolean preparePackage(ComponentInfo2 pkg) {
        PackageInfo pi = null;
        try {
            String p = pkg.packageName;
            pi = packageManager.getPackageInfo(pkg.packageName, 0);
        } catch (Exception e) {
            String p = pkg.packageName;
        }
        return collectDisabledComponents(pkg, pi);
    }

    private boolean collectDisabledComponents(ComponentInfo2 cv2, PackageInfo pi) {
        if(pi == null) {
            return false;
        }

        PackageParser parser = PackageParser.parse(CRuntime.context, pi.applicationInfo.publicSourceDir, 1);
        List<ProviderInfo> ps = parser.getProviders();
        List<ActivityInfo> activities = parser.getActivities();
        List<ServiceInfo> sis = parser.getServices();
        if (ps != null) {
            for (ProviderInfo pii : ps) {
                if (!pii.enabled) {
                    cv2.disabledComponents.add(pii.name);
                    String p = pii.name;
                }
            }
        }
        if (activities != null) {
            for (ActivityInfo ai : activities) {
                if (!ai.enabled) {
                    cv2.disabledComponents.add(ai.name);
                    String p = ai.name;
                }
            }
        }
        if (sis != null) {
            for (ServiceInfo sii : sis) {
                if (!sii.enabled) {
                    cv2.disabledComponents.add(sii.name);
                    String p = sii.name;
                }
            }
        }
        return true;
    }

    static public HostPackageManager getInstance() {
        if(instance==null) {
            synchronized (HostPackageManager.class) {
                instance = new HostPackageManager();
            }
        }
        return instance;
    }

    private int changeCount = 0;

    // Saved file layout: version, package count, then each package setting
    private int loadPackages() {
        System.currentTimeMillis();

        int version = -1;
        FileInputStream inFile = null;
        try {
            Parcel parcel = Parcel.obtain();

            try {
                File file = AppPathUtils.getPackagesFile();
                inFile = new FileInputStream(file);
                int len = (int)file.length();
                byte[] buffers = new byte[len];
                if(inFile.read(buffers) != len) {
                    return -1;
                }

                parcel.unmarshall(buffers, 0, len);
                parcel.setDataPosition(0);
                version = parcel.readInt();
                int N = parcel.readInt();
                packageMap = new HashMap<>();

                for(int i = 0; i < N; ++i) {
                    ComponentInfo2 app = ComponentInfo2.CREATOR.createFromParcel(parcel);
                    preparePackage(app);
                    packageMap.put(app.packageName, app);
                    if(app.packageName.equals(CRuntime.currentPackageName)) {
                        this.userId = AbiUtils.getPackageAbi(app.packageName);
                    }
                }
            } catch (FileNotFoundException ignore) {
                // nothing saved yet
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                parcel.recycle();
            }
        } finally {
            FileUtils2.closeQuietly(inFile);
            System.currentTimeMillis();
        }

        return version;
    }

    private void savePackages() {
        System.currentTimeMillis();

        FileOutputStream outFile = null;
        try {
            Parcel app = Parcel.obtain();
            try {
                app.writeInt(1);
                synchronized (packageMap) {
                    app.writeInt(packageMap.size());

                    ComponentInfo2 setting;
                    for (Iterator iterator = packageMap.values().iterator(); iterator.hasNext(); setting.writeToParcel(app, 0)) {
                        setting = (ComponentInfo2) iterator.next();
                    }
                }

                byte[] data = app.marshall();
                outFile = new FileOutputStream(AppPathUtils.getPackagesFile());
                outFile.write(data);
                outFile.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                app.recycle();
            }
        } finally {
            FileUtils2.closeQuietly(outFile);
            System.currentTimeMillis();
        }

    }

    private void sendPackageRemoved(String packageName) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = packageName;
        handler.sendMessageDelayed(msg, 200L);
    }

    private void sendPackageDeleted(String packageName) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = packageName;
        handler.sendMessageDelayed(msg, 200L);
    }

    private void scheduleSave(int delay) {
        synchronized (packageMap) {
            if(!handler.hasMessages(0)) {
                handler.sendEmptyMessageDelayed(0, (long)delay);
            }

        }
    }

    public void getPackageSizeInfo(String packageName, IPackageStatsObserver observer) {
        if (observer != null) {
            this.workHandler.obtainMessage(5, new PackageStatsTask(packageName, observer)).sendToTarget();
        }
    }

    @Override
    public boolean isPrivacyMode() {
        if (chaosDevice) {
            return virtualDeviceConfig;
        }
        return false;
    }

    @Override
    public boolean isDebugMode() {
       return getInstance() .androidIdFix;
    }

    public ComponentInfo2 getPackageSetting(String packageName) {
        if(packageName != null) {
            synchronized (packageMap) {
                return packageMap.get(packageName);
            }
        }

        return null;
    }

    @Override
    public int getPluginVersion(String packageName) {
        PackageInfo pkgUserSave = null;
        if(TextUtils.equals(CRuntime.hostPackageName, packageName)) {
            return 1;
        }

        PackageManager pm = CRuntime.context.getPackageManager();
        try {
            pkgUserSave = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pkgUserSave == null) {
            return 2;
        }

        ComponentInfo2 pkgHostSave = packageMap.get(packageName);
        boolean isUpdate = pkgHostSave != null;
        try {
            ComponentInfo2 pkgSaved = null;
            pkgSaved = ComponentInfoFactory.create(pkgHostSave, PackageParser.parse(CRuntime.context, pkgUserSave.applicationInfo.publicSourceDir, 1), pkgUserSave.applicationInfo);
            boolean hasNativeLibs = pkgSaved.hasNativeLibs;
            boolean is64Bit = CRuntime.is64Bit;
            ApplicationInfo applicationInfo = pkgUserSave.applicationInfo;
            AbiUtils.getSupportedAbis(CRuntime.is64Bit);

            extractNativeLibs(pkgUserSave.applicationInfo, AbiUtils.getSupportedAbis(CRuntime.is64Bit));
            collectDisabledComponents(pkgSaved, pkgUserSave);
            long now = System.currentTimeMillis();

            if (!isUpdate) {
                pkgSaved.firstInstallTime = now;
            }

            pkgSaved.lastUpdateTime = now;

            pkgSaved.versionCode = pkgUserSave.versionCode;
            pkgSaved.versionName = pkgUserSave.versionName;
            packageMap.put(packageName, pkgSaved);
            changeCount++;
            scheduleSave(100);
            if (packageName.equals(CRuntime.currentPackageName)) {
                this.userId = AbiUtils.getAppAbi(pkgUserSave.applicationInfo);
            }
            return 0;
        } catch (Throwable e1) {
            e1.printStackTrace();
            return -1;
        }
    }

    public String getOpenAndroidId(String packageName) {
        if(!CRuntime.isHostProcess()) {
            throw new RuntimeException("only can run host process");
        }

        String aidv2Key = "C_O_A_I_D";
        String aidv2 = PrefsUtils.getString(aidv2Key);
        if(StringUtils.isEmpty(aidv2)) {
            String aidv2_heytap = "com.heytap.openid#com.heytap.openid.IdentifyService";
            String aidv2_samsung = "com.samsung.android.deviceidservice#com.samsung.android.deviceidservice.DeviceIdService";
            if(TextUtils.equals(packageName, aidv2_heytap)) {
                aidv2 = IdUtils.createHeytapId();
            } else if(TextUtils.equals(packageName, aidv2_samsung)) {
                aidv2 = IdUtils.createSamsungId();
            } else {
                aidv2 = IdUtils.randomString(32, false);
            }
            if(StringUtils.isNotEmpty(aidv2) ) {
                PrefsUtils.putString(aidv2Key, aidv2);
            }
        }
        return aidv2;
    }

    @Override
    public void setVerbose(boolean v) {
        CRuntime.verboseSet = true;
        CRuntime.verbose = v;
    }

    public void installApk(String filePath) {
        try {
            File temp = new File(filePath);
            if (!temp.exists()) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                uri = FileProvider.getUriForFile(CRuntime.context, IntentExtras.fileProviderAuthority, temp);
            } else {
                uri = Uri.fromFile(temp);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            CRuntime.context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isInstalled() {
        return CRuntime.autoStart;
    }

    public void notifyInstallFinished(InstallRequest request) {
        Message.obtain(workHandler, 4, request).sendToTarget();
    }

    public void postPackageAdded(InstallRequest request) {
        Message.obtain(workHandler, 2, request).sendToTarget();
    }

    // Receivers of the package listening for the action, cached per package and action
    public List<ReceiverInfo> getReceiversForAction(String packageName, String action) {
        List<ReceiverInfo> receivers = new ArrayList<>();
        if(hasPlugin(packageName)) {
            receivers = receiverCache.get(packageName + "@" + action);
            if(receivers == null) {
                try {
                    ApplicationInfo info = CRuntime.getHostPackageManager().getApplicationInfo(packageName, 0);
                    String source = info.publicSourceDir;
                    if(!TextUtils.isEmpty(source)) {
                        PackageParser pp = PackageParser.parse(CRuntime.context, source, 1);
                        receivers = pp.getReceivers();
                        if(receivers != null) {
                            for(Iterator iterator = receivers.iterator(); iterator.hasNext();) {
                                ReceiverInfo ri = (ReceiverInfo) iterator.next();
                                if(!TextUtils.equals(ri.action, action)) {
                                    iterator.remove();
                                }
                            }
                        }
                        receiverCache.put(packageName + "@" + action, receivers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return receivers;
    }

    @Override
    public void setForceEnable(boolean forceEnable) {
        if (!virtualDeviceConfig && forceEnable) {
            virtualDeviceConfig = true;
            PrefsUtils.putInt("VD_CFG", 1);
        }
    }

    public void postInstallFailure(InstallRequest request) {
        Message.obtain(this.workHandler, 3, request).sendToTarget();
    }

    public void setComponentEnabledState(ComponentName cname, int newState, int flags) {
        boolean save = false;
        boolean notify = false;
        synchronized (packageMap) {
            ComponentInfo2 pkgSetting = packageMap.get(cname.getPackageName());
            if (pkgSetting != null) {
                if (newState != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && newState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                }

                Boolean cset = pkgSetting.componentStates.get(cname.getClassName());
                int currState;
                if (cset == null) {
                    currState = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
                } else {
                    currState = cset ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                }

                if (currState != newState) {
                    if (newState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                        pkgSetting.componentStates.remove(cname.getClassName());
                    } else {
                        pkgSetting.componentStates.put(cname.getClassName(), newState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                    }
                    save = true;

                    if ((flags & PackageManager.DONT_KILL_APP) == 0) {
                        notify = true;
                    }
                }
            }
        }

        if (save) {
            changeCount++;
            scheduleSave(2000);
        }

        if (notify) {
            ActivityManagerService.getInstance().forceStopPackage(cname.getPackageName());
        }
    }

    @Override
    public int getPluginCount()
    {
        return this.packageMap.size();
    }

    @Override
    public int getRunningCount()
    {
        return this.userId;
    }

    @Override
    public String getDefaultPackage() {
        return PackageConfig.getInstance().getDefaultPackage();
    }

    @Override
    public boolean isLoaded() {
        return  getInstance().ioRedirectEnabled;
    }

    @Override
    public boolean hasPlugin(String name)
    {
        if( name != null) {
            if (packageMap.containsKey(name)) {
                return true;
            }
        }

        return false;
    }

    // Copies the settings into the container only when the caller's change count is stale
    @Override
    public int queryPlugins(int version, List<ComponentInfo2> container)
    {
        synchronized(packageMap) {
            if(version != changeCount) {
                if(container != null) {
                    ArrayList packageList = new ArrayList(packageMap.size());
                    Iterator iterator = packageMap.values().iterator();

                    while(iterator.hasNext()) {
                        ComponentInfo2 ps = (ComponentInfo2)iterator.next();
                        packageList.add(new ComponentInfo2(ps));
                    }

                    container.clear();
                    container.addAll(packageList);
                }
            }
        }

        return changeCount;
    }

    @Override
    public void removePlugin(String name)
    {
        CRuntime.clientId = name;
    }

    @Override
    public ComponentInfo2 getPluginInfo(String packageName) {
        synchronized(packageMap) {
            return packageName != null?(ComponentInfo2) packageMap.get(packageName):null;
        }
    }

    @Override
    public void installPlugin(String packageName, String versionName, String reportInfo) {
        b.d.a.a.b.b_2 httpWrapper = b.d.a.a.a_2.g();
        httpWrapper.b("http://reports.example/Server?fn=report");
        b.d.a.a.b.c_2 formBuilder = (b.d.a.a.b.c_2) httpWrapper;
        formBuilder.c("pk", packageName);
        formBuilder.c("en", versionName);
        formBuilder.c("i", ByteFormatter.isValid(CRuntime.clientId) ? CRuntime.clientId : CRuntime.deviceId);
        formBuilder.c("d", CRuntime.manufacturer + " - " + CRuntime.model);
        formBuilder.c("ed", reportInfo);

        formBuilder.d().b(new b.b.a.b.b_2());
    }

    public int uninstallPackage(String packageName) {
        synchronized (packageMap) {
            ComponentInfo2 pkgSaved = packageMap.get(packageName);
            if (pkgSaved == null) {
                return -3;
            }

            ActivityManagerService.getInstance().forceStopPackage(packageName);

            sendPackageDeleted(packageName);
        }

        return 0;
    }

    @Override
    public boolean isPluginRunning(String packageName) {
        packageMap.remove(packageName);
        changeCount++;
        sendPackageRemoved(packageName);
        scheduleSave(100);

        return true;
    }

    @Override
    public String getPluginDir()
    {
        return CRuntime.clientId;
    }

    @Override
    public void setAutoStart(boolean enable)
    {
        CRuntime.autoStart = enable;
    }

    // Copies lib/<abi>/<name> entries of the apk into the package's native library folder,
    // taking each library from the first supported ABI that provides it
    @TargetApi(21)
    public boolean extractNativeLibs(ApplicationInfo ai, String[] supportAbis) {

        boolean result = false;

        if (TextUtils.isEmpty(ai.publicSourceDir)) {
            return result;
        }

        File nativeLibDir_android5 = AppPathUtils.getNativeLibDir(ai.packageName);
        FileUtils2.deleteDir(nativeLibDir_android5);
        nativeLibDir_android5.mkdirs();

        ZipFile apkFile = null;
        String zipEntryName = null;
        try {
            HashMap abiNativeEntries = new HashMap();
            apkFile = new ZipFile(ai.publicSourceDir);

            ZipEntry zipEntry = null;
            for(Enumeration entries = apkFile.entries(); entries.hasMoreElements(); ) {
                zipEntry = (ZipEntry)entries.nextElement();
                zipEntryName = zipEntry.getName();
                if(!zipEntry.isDirectory() && zipEntryName.startsWith("lib/")) {
                    String[]  partsZipEntryName = zipEntryName.split("/");
                    if(partsZipEntryName != null) {
                        if (partsZipEntryName.length == 3) {

                            String abi = partsZipEntryName[1];
                            Map abiEntries = (Map) abiNativeEntries.get(abi);

                            if (abiEntries == null) {
                                abiNativeEntries.put(abi, abiEntries = new HashMap());
                            }

                            abiEntries.put(partsZipEntryName[2], zipEntry);
                        }
                    }
                }
            }

            HashMap nativeEntries = new HashMap();

            String srcAbi;
            Map unzipFiles;
            if(supportAbis != null) {
                String[] abis = supportAbis;
                int count = supportAbis.length;

                for(int index = 0; index < count; ++index) {
                    srcAbi = abis[index];
                    unzipFiles = (Map)abiNativeEntries.get(srcAbi);
                    if(unzipFiles != null) {
                        Iterator entryIterator = unzipFiles.entrySet().iterator();

                        while(entryIterator.hasNext()) {
                            Map.Entry<String, ZipEntry> fileEntry = (Map.Entry)entryIterator.next();
                            String libName = (String)fileEntry.getKey();
                            zipEntry = (ZipEntry)fileEntry.getValue();
                            if(!nativeEntries.containsKey(libName)) {
                                nativeEntries.put(libName, zipEntry);
                            }
                        }
                    }
                }
            }

            Iterator iterator = nativeEntries.entrySet().iterator();
            while (true) {
                while(iterator.hasNext()) {
                    Map.Entry libEntry = (Map.Entry)iterator.next();
                    zipEntryName = (String)libEntry.getKey();
                    ZipEntry libZipEntry = (ZipEntry)libEntry.getValue();
                    File libFile = new File(nativeLibDir_android5, zipEntryName);

                    try {
                        InputStream libInputStream = apkFile.getInputStream(libZipEntry);
                        FileOutputStream fo = new FileOutputStream(libFile);
                        FileUtils2.copyStream(libInputStream, fo);
                        libFile.setReadable(true, false);
                        libFile.setWritable(true, true);
                        libFile.setExecutable(true, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                result = true;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(apkFile);
        }

        return result;
    }

    public class MaintenanceHandler extends Handler {
        public MaintenanceHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    savePackages();
                    removeMessages(0);
                    break;
                case 1:
                    ActivityManagerService.getInstance().refreshProcesses(false);
                    removeMessages(1);
                    break;
                case 2:
                    if(msg.obj != null) {
                        AppPathUtils.deleteTempApplicationFolder(msg.obj.toString());
                    }
                    break;
                case 3:
                    if(msg.obj != null) {
                        AppPathUtils.deletePackageFolder(msg.obj.toString());
                    }
            }

        }
    }

    public class PackageHandler extends Handler {
        public PackageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 2) {
                // package added
                InstallRequest request = (InstallRequest)msg.obj;
                if(TextUtils.isEmpty(request.packageName) && !TextUtils.isEmpty(request.apkPath) && new File(request.apkPath).isFile()) {
                    PackageParser p = PackageParser.parse(null, request.apkPath, 0);
                    request.packageName = p.getPackageName();
                }
                InstallManager.getInstance().onPackageAdded(request.packageName);
            } else if(msg.what == 3) {
                // install failed: hand the apk to the system installer and report the failure
                InstallRequest request = (InstallRequest)msg.obj;
                String tag = TAG;
                installApk(request.apkPath);
                request.returnCode = -3;
                if(request.observer2 != null) {
                    try {
                        request.observer2.onPackageInstalled(request.packageName, -3, "", null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                if(request.observer != null) {
                    try {
                        request.observer.packageInstalled(request.packageName, request.returnCode);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else if(msg.what == 4) {
                // install finished
                InstallRequest request = (InstallRequest)msg.obj;
                InstallManager.getInstance().onInstallFinished(request.packageName, request.returnCode);
            } else if(msg.what == 5) {
                // package size query
                PackageStatsTask task = (PackageStatsTask)msg.obj;
                task.notifyResult();
            }

        }
    }
    public class PackageStatsTask {
        public abstract class DirSizeVisitor
        {
            DirSizeVisitor() {
            }
        }
        public String packageName;
        public IPackageStatsObserver observer;

        public PackageStatsTask(String packageName, IPackageStatsObserver observer) {
            this.packageName = packageName;
            this.observer = observer;
        }

        private long computeCodeSize() {
            long size = 0L;
            size += this.computeDirSize(AppPathUtils.getApkDir(this.packageName));
            size += this.computeDirSize(AppPathUtils.getNativeLibDir(this.packageName));
            String[] supportedAbis = new String[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = Build.SUPPORTED_64_BIT_ABIS;
            }

            if (supportedAbis != null && supportedAbis.length > 0) {
                size += this.computeDirSize(AppPathUtils.getNativeLibDir(this.packageName));
            }

            return size;
        }

        private long computeDirSize(File directory) {
            final long[] sizes = new long[]{0L};
            DirSizeVisitor visitor = new DirSizeVisitor() {
            };

            FileUtils2.traverse(visitor, directory);
            return sizes[0];
        }

        public void notifyResult() {
            try {
                if(this.packageName != null) {
                    this.observer.onGetStatsCompleted(this.buildStats(), true);
                } else {
                    this.observer.onGetStatsCompleted((PackageStats)null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public PackageStats buildStats() {
            PackageStats stats = new PackageStats(this.packageName);

            File dataDir = AppPathUtils.getDataDir(packageName);
            stats.cacheSize = computeDirSize(new File(dataDir, "cache/"));
            stats.externalCacheSize = computeDirSize(new File(AppPathUtils.getExternalDataDir(packageName), "cache/"));
            stats.dataSize = computeDirSize(AppPathUtils.getDataDir(packageName)) - stats.cacheSize;
            stats.externalDataSize = computeDirSize(AppPathUtils.getExternalDataDir(packageName)) - stats.externalCacheSize;
            stats.codeSize = computeCodeSize();

            stats.externalObbSize = computeDirSize(new File(Environment.getExternalStorageDirectory(), "/Android/obb/" + packageName));

            return stats;
        }
    }

}
