/*
 * Replaces the connectivity service interface cached inside the process's ConnectivityManager with
 * a proxy from the BaseHook machinery, so calls to chosen service methods go through the handlers
 * registered here. install creates the static instance and writes its proxy into the cached
 * mService field. installIfNotHooked first checks that the binder from ServiceManager is not an
 * IBinderImpl. registerHooks maps method names to handlers and adds three tethering handlers only
 * when ChaosConfig is enabled. The VPN establish handler rewrites the config's user before passing
 * the call on.
 */
package com.welrovex.chaos.network.hook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.IInterface;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.ConstantValueHook;
import com.welrovex.chaos.plugin.hook.base.DefaultHook;
import com.welrovex.chaos.plugin.hook.base.EmptyResultHook;
import com.welrovex.chaos.plugin.hook.base.IBinderImpl;
import com.welrovex.chaos.plugin.hook.base.IntConstantHook;
import com.welrovex.chaos.plugin.hook.base.MethodHook;
import com.welrovex.chaos.plugin.stub.VpnServiceStub;

import java.lang.reflect.Method;

import ref.RefField;
import ref.RefStaticField;
import ref.android.os.ServiceManager;
import ref.com.android.internal.net.VpnConfig;

public class ConnectivityHook extends BaseHook {

    static ConnectivityHook instance;

    public ConnectivityHook() {

        super(ref.android.net.IConnectivityManager.asInterface, "connectivity");
        addMethod("getActiveNetworkInfo");
        addMethod("getNetworkInfo");
    }

    /**
     * 将 ConnectivityManager 缓存的服务替换为代理
     */
    public static void install() {
        // The instance is replaced on every call, even when the swap below is skipped.
        instance = new ConnectivityHook();
        RefStaticField<ConnectivityManager> sInstance = ref.android.net.ConnectivityManager.sInstance;
        // The reflective field handles can be null when the field is not found, so each level is
        // checked before use.
        if (sInstance != null) {
            ConnectivityManager con = sInstance.get();
            if (con != null) {
                RefField<IInterface> mService = ref.android.net.ConnectivityManager.mService;
                if (mService != null) {
                    IInterface service = mService.get(con);
                    // The swap happens only when the cached interface's binder is not already an
                    // IBinderImpl, so an interface that is already replaced is left as it is.
                    if (service != null && !(service.asBinder() instanceof IBinderImpl)) {
                        ref.android.net.ConnectivityManager.mService.set(con, instance.getProxyInterface());
                    }
                }
            }
        }
    }

    public static void installIfNotHooked() {
        // If no connectivity service is registered, checkService yields null and nothing is
        // installed.
        IBinder service = ServiceManager.checkService.invoke("connectivity");
        if (service != null && !(service instanceof IBinderImpl)) {
            install();
        }
    }

    @Override
    public void registerHooks() {
        addHook("prepareVpn", new DefaultHook());
        addHook("establishVpn", new VpnEstablishHook());
        addHook("isTetheringSupported", new ConstantValueHook(Boolean.TRUE));
        // These tethering methods get EmptyResultHook only while ChaosConfig.isEnabled() returns
        // true at registration time.
        if (ChaosConfig.isEnabled()) {
            addHook("getLatestTetheringEntitlementResult", new EmptyResultHook());
            addHook("registerTetheringEventCallback", new EmptyResultHook());
            addHook("unregisterTetheringEventCallback", new EmptyResultHook());
        }
        addHook("getNetworkCapabilities", new IntConstantHook(1));
        addHook("listenForNetwork", new IntConstantHook(4));
        addHook("requestNetwork", new IntConstantHook(8));
        addHook("pendingRequestForNetwork", new IntConstantHook(2));
        addHook("registerConnectivityDiagnosticsCallback", new EmptyResultHook());

    }

    @Override
    public String getServiceName() {
        return Context.CONNECTIVITY_SERVICE;
    }

    private class VpnEstablishHook extends MethodHook {
        @Override
        public boolean handleInvoke(Object thisObject, Method method, Object[] args) {
            // The exact class must equal VpnConfig.TYPE, so a subclass instance is not rewritten.
            if (args != null && args.length > 0 && args[0].getClass() == VpnConfig.TYPE) {
                // The user field is set to VpnServiceStub's canonical name before the default
                // handling runs.
                VpnConfig.user.set(args[0], VpnServiceStub.class.getCanonicalName());
            }
            return super.handleInvoke(thisObject, method, args);
        }
    }

}
