/*
 * Declares a hook on the network statistics service for Android M and later, with handlers for
 * opening usage-stats sessions and registering usage callbacks. It reports itself as always
 * enabled. install only constructs the hook and keeps no reference to it.
 */
package com.welrovex.chaos.network.hook;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.DefaultHook;
import com.welrovex.chaos.plugin.hook.base.EmptyResultHook;

import ref.android.net.INetworkStatsService;

@RequiresApi(Build.VERSION_CODES.M)
public class NetstatsHook extends BaseHook {

    public NetstatsHook() {
        super(INetworkStatsService.asInterface, "netstats");
    }

    public static void install() {
        new NetstatsHook();
    }

    @Override
    public void registerHooks() {
        addHook("openSessionForUsageStats", new EmptyResultHook());
        addHook("registerUsageCallback", new DefaultHook());
    }

    @Override
    public String getServiceName() {
        return Context.NETWORK_STATS_SERVICE;
    }

    @Override
    public boolean isAlwaysEnabled() {
        return true;
    }
}
