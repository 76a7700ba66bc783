package com.welrovex.chaos.hook.display;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.IInterface;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.IntConstantHook;

import ref.android.hardware.display.DisplayManagerGlobal;

/**
 * Hooks display calls by swapping the DisplayManagerGlobal mDm field, not by looking up a service
 * binder.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class DisplayManagerHook extends BaseHook {

    public static String serviceName = "display";
    static DisplayManagerHook instance;


    public DisplayManagerHook(IInterface origin) {
        super(origin, serviceName);
    }

    /**
     * If either reflective reference is missing, nothing is installed and instance stays null.
     */
    public static void install() {
        if (DisplayManagerGlobal.getInstance != null) {
            Object displayManagerGlobal = DisplayManagerGlobal.getInstance.invoke();
            if (DisplayManagerGlobal.mDm != null) {
                instance = new DisplayManagerHook(DisplayManagerGlobal.mDm.get(displayManagerGlobal));
                // After this swap, every display call from this process goes through the proxy.
                DisplayManagerGlobal.mDm.set(displayManagerGlobal, instance.getProxyInterface());
            }
        }
    }


    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void registerMethods() {
        // The constant depends on the version: 3 on R and above, 2 from L up to Q, and 1 before L.
        addHook("createVirtualDisplay", new IntConstantHook(ChaosConfig.isAtLeastR() ? 3 : (ChaosConfig.isAtLeastL() ? 2 : 1)));
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
