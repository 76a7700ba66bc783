/*
 * Serves PlugClient calls inside a plugin process through a lazily created singleton that forwards
 * most calls to the object returned by ChaosManagerHolder.get() or to ServiceManager. Calls made
 * before initProcess has run with a pid equal to CRuntime.forkPid throw through checkInitialized,
 * except acquireProvider and getRunningServices, which carry no check. initProcess also writes the
 * process identity into CRuntime, renames the process where reflection allows, clears the cache
 * and applies the window device flags.
 */
package com.welrovex.chaos.plugin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.welrovex.chaos.core.env.CacheManager;
import com.welrovex.chaos.hook.window.WindowFlags;
import com.welrovex.chaos.remote.proxy.BinderBridge;
import com.welrovex.chaos.remote.proxy.ChaosManagerHolder;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.parcel.ParcelableFilter;
import com.welrovex.chaos.plugin.stub.service.ServiceManager;

import java.util.List;

import ref.framework.os.ProcessRef;

public class PluginClient extends PlugClient.PlugClientStub {

     static PluginClient instance;
    private boolean ready;

    boolean initialized = false;

    public PluginClient() {
        // Runs each time an instance is created, so the daemon binding follows singleton creation.
        if (CRuntime.shouldBindDaemon()) {
            BinderBridge.bindDaemon();
        }
    }

    private void checkInitialized(){
        // Locks the same monitor as initProcess, so a flag set there is seen here.
        synchronized(this) {
            if (!initialized) {
                throw new RuntimeException("插件进程未初始化!");
            }
        }
    }

    /**
     * Uses the singleton for initialization and returns it, whether or not the pid matched.
     */
    public static PluginClient init(int pid,String processName,String appName){
        getInstance().initProcess(pid,processName,appName);
        return getInstance();
    }

    public static PluginClient getInstance() {
        // Created on first request; the constructor may bind the daemon as a side effect.
        if (instance == null) {
            synchronized (PluginClient.class) {
                instance = new PluginClient();
            }
        }
        return instance;
    }

    @Override
    public boolean isServiceRunning(ComponentName svc, int pid) {
        checkInitialized();
        return ServiceManager.getInstance().isServiceRunning(svc, pid);
    }

    public boolean isReady() {
        return ready;
    }

    public int start() {
        // ready is set only after the initialization check passes, so isReady stays false until
        // start succeeds.
        checkInitialized();
        ready = true;
        return 0;
    }


    @Override
    public void registerClient(PlugClient service, IBinder intentFilter, ComponentName svcClass) {
        checkInitialized();
        ServiceManager.getInstance().registerClient(svcClass, service, intentFilter);
    }

    @Override
    public IBinder acquireProvider(ProviderInfo cpInfo){
        // Neither this call nor getRunningServices checks initialization, so both work before
        // initProcess.
        String name=(cpInfo!=null?cpInfo.authority:"null");
        return ChaosManagerHolder.get().acquireProvider(cpInfo);
    }

    @Override
    public void stopService(IBinder cls) {
        checkInitialized();
        ChaosManagerHolder.get().stopService(cls);
    }

    @Override
    public boolean startActivities(IBinder who, Intent[] intent, Bundle options) {
        checkInitialized();
        return ChaosManagerHolder.get().startActivities(who, intent, options);
    }

    @Override
    public void sendIntent(IBinder service, String packageName, Intent intent) {
        checkInitialized();
        // The intent and package name are wrapped in a single object through PackageIntentRef
        // before forwarding.
        ChaosManagerHolder.get().sendIntent(service, ref.host.app.content.intent.PackageIntentRef.ctor.newInstance( intent, packageName));
    }

    @Override
    public void stopAll() {
        checkInitialized();
        ChaosManagerHolder.get().stopAll();
    }

    @Override
    public void linkClient(PlugClient service, IBinder ref) {
        checkInitialized();
        // Any exception from ServiceManager is discarded, so the caller's transaction still
        // reports success.
        try {
            ServiceManager.getInstance().linkClient(service, ref);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean startService(IBinder who, Intent intent, Bundle options) {
        checkInitialized();
        return ChaosManagerHolder.get().startService(who, intent, options);
    }


    @Override
    public void receiveService(ComponentName source, ParcelableFilter filter, Intent intent) {
        checkInitialized();
        ChaosManagerHolder.get().receiveService(source, filter, intent);
    }

    @Override
    public List getRunningServices(){
        return ServiceManager.getInstance().getRunningServices();
    }

    public void exitProcess(){
        int cuid = CRuntime.currentPid;
        String appName = CRuntime.appName;
        String name = CRuntime.processName;
        // Ends the process with status 0; the values read above are not passed anywhere.
        System.exit(0);
    }


    public void initProcess(int pid,String processName,String appName) {
        synchronized(this) {
            // On a pid mismatch it returns without setting initialized, so the guarded methods
            // keep throwing.
            if (CRuntime.forkPid != pid) {
                int fork = CRuntime.forkPid;
                int current = CRuntime.currentPid;
                return;
            }

            this.initialized = true;

            CRuntime.currentPid = pid;
            CRuntime.processName = processName;
            CRuntime.appName = appName;

            // 修改所有进程属性
            if (ProcessRef.setArgV0 != null) {
                ProcessRef.setArgV0.invoke(CRuntime.appName);
            }

            if (ref.framework.app.AppNameRef.setAppName != null) {
                ref.framework.app.AppNameRef.setAppName.invoke(CRuntime.appName, 0);
            }
            CacheManager.getInstance().clear();

            WindowFlags.spoofDeviceInfo();

            android.os.Process.myPid();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
