package com.welrovex.chaos.hook.camera;

import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.IntConstantHook;

import ref.android.hardware.ICameraService;
import ref.android.os.ServiceManager;

public class CameraServiceHook extends BaseHook {

    public static String serviceName = "media.camera";

    public CameraServiceHook() {
        super(ICameraService.asInterface, serviceName);
    }

    /**
     * Hooks only when "media.camera" is registered, so devices without that service are left
     * alone.
     */
    public static void install() {
        if (ServiceManager.getService.invoke(serviceName) != null) {
            new CameraServiceHook();
        }
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void registerMethods() {
        // connectDevice is the only camera call intercepted.
        addHook("connectDevice", new IntConstantHook(2));
    }

}
