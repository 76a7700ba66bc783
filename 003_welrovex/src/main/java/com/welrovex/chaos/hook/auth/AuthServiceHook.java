package com.welrovex.chaos.hook.auth;

import android.os.IBinder;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.IntConstantHook;

import ref.android.hardware.biometrics.IAuthService;
import ref.android.os.ServiceManager;

public class AuthServiceHook extends BaseHook {
    public static String serviceName = "auth";

    public AuthServiceHook() {
        super(IAuthService.asInterface, serviceName);
    }

    /**
     * Installs only on R and above, and only when the "auth" service is registered.
     */
    public static void install() {
        if (ChaosConfig.isAtLeastR()) {
            IBinder service = ServiceManager.getService.invoke(serviceName);
            String tag = "invoke = " + service;
            if (service != null) {
                new AuthServiceHook();
            }
        }
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void registerMethods() {
        // Each method has its own IntConstantHook constant. Keep each value paired with its method
        // name when editing this list.
        addHook("authenticate", new IntConstantHook(4));
        addHook("canAuthenticate", new IntConstantHook(0));
        addHook("cancelAuthentication", new IntConstantHook(1));
        addHook("hasEnrolledBiometrics", new IntConstantHook(1));
        addHook("createTestSession", new IntConstantHook(2));
        addHook("getSensorProperties", new IntConstantHook(0));
        addHook("resetLockoutTimeBound", new IntConstantHook(1));
        addHook("getSettingName", new IntConstantHook(1));
        addHook("getPromptMessage", new IntConstantHook(1));
        addHook("getButtonLabel", new IntConstantHook(1));
    }
}
