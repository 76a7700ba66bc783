/*
 * Hooks the tethering binder service on Android R and later. isTetheringSupported is answered
 * locally by reporting no error through the caller's result listener, and tethering event callback
 * registration and unregistration both go to EmptyResultHook. install only constructs the hook.
 */
package com.welrovex.chaos.network.hook;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.EmptyResultHook;
import com.welrovex.chaos.plugin.hook.base.MethodHook;

import java.lang.reflect.Method;

import ref.RefMethod;
import ref.android.net.ITethering;
import ref.android.net.TetheringManager;
import ref.android.net.TetheringResultListener;

@RequiresApi(Build.VERSION_CODES.R)
public class TetheringHook extends BaseHook {

    public TetheringHook() {
        super(ITethering.asInterface, "tethering");
    }

    public static void install() {
        new TetheringHook();
    }

    @Override
    public void registerHooks() {

        addHook("isTetheringSupported", new MethodHook() {
            @Override
            public boolean handleInvoke(Object thisObject, Method method, Object[] args) {
                // 最后一个参数为结果回调，直接回报无错误
                if (args != null && args.length >= 2
                        && args[0] instanceof String
                        && args[args.length - 1] != null) {
                    RefMethod<Void> onResult = TetheringResultListener.onResult;
                    // The onResult handle is null when the listener method was not resolved, and
                    // then no callback is made.
                    if (onResult != null) {
                        onResult.invoke(args[args.length - 1], TetheringManager.TETHER_ERROR_NO_ERROR.get());
                    }
                }
                // The same result is returned whether or not the listener was called, because the
                // answer reaches the caller only through that listener.
                return returnResult(null);
            }
        });

        addHook("registerTetheringEventCallback", new EmptyResultHook());
        addHook("unregisterTetheringEventCallback", new EmptyResultHook());

    }

    @Override
    public String getServiceName() {
        return "tethering";
    }

}
