/*
 * Wraps the service interface held by the process's VpnManager, so VPN preparation and
 * establishment calls go through local handlers. install gets the VpnManager from
 * CRuntime.context, reads its mService field reflectively, builds the hook around that interface
 * and writes the proxy back. Any exception is printed and leaves the manager as it was. Unlike
 * ConnectivityHook, install does not check for IBinderImpl, so each call wraps whatever interface
 * is cached at that moment.
 */
package com.welrovex.chaos.network.hook.vpn;

import android.net.VpnManager;
import android.os.Build;
import android.os.IInterface;
import android.support.annotation.RequiresApi;

import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.DefaultHook;
import com.welrovex.chaos.plugin.hook.base.MethodHook;
import com.welrovex.chaos.plugin.stub.VpnServiceStub;

import java.lang.reflect.Method;

import ref.com.android.internal.net.VpnConfig;

@RequiresApi(Build.VERSION_CODES.R)
public class VpnManagementHook extends BaseHook {
    static VpnManagementHook instance;

    public VpnManagementHook(IInterface base) {
        super(base, "vpn_management");
    }

    public static void install() {
        try {
            VpnManager con = (VpnManager) CRuntime.context.getSystemService("vpn_management");
            // A null mService handle means the field was not resolved, and install then does
            // nothing.
            if (con != null && ref.android.net.VpnManager.mService != null) {
                IInterface service = ref.android.net.VpnManager.mService.get(con);
                if (service != null) {
                    // The hook is built from the live interface instead of by service lookup, so
                    // it wraps exactly what this VpnManager was using.
                    instance = new VpnManagementHook(service);
                    ref.android.net.VpnManager.mService.set(con, instance.getProxyInterface());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerHooks() {
        addHook("prepareVpn", new DefaultHook());
        addHook("establishVpn", new VpnManagementEstablishHook());

    }

    @Override
    public String getServiceName() {
        return "vpn_management"; // 服务名
    }

    private class VpnManagementEstablishHook extends MethodHook {
        @Override
        public boolean handleInvoke(Object thisObject, Method method, Object[] args) {
            // Only a VpnConfig whose class matches exactly has its user set to VpnServiceStub's
            // canonical name before the default handling.
            if (args != null && args.length > 0 && args[0].getClass() == VpnConfig.TYPE) {
                VpnConfig.user.set(args[0], VpnServiceStub.class.getCanonicalName());
            }
            return super.handleInvoke(thisObject, method, args);
        }
    }

}
