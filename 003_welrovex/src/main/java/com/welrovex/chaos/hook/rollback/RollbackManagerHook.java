package com.welrovex.chaos.hook.rollback;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.ConstantValueHook;

import java.util.ArrayList;

import ref.android.content.pm.ParceledListSlice;
import ref.android.content.rollback.IRollbackManager;

/**
 * Answers the "rollback" service with constants and never forwards a call. Both list queries
 * return empty slices.
 */
@RequiresApi(Build.VERSION_CODES.Q)
public class RollbackManagerHook extends BaseHook {
    public RollbackManagerHook() {
        super(IRollbackManager.asInterface, "rollback");
    }

    public static void install() {
        // Installs only on Q and above, matching the class's API requirement.
        if (ChaosConfig.isAtLeastQ()) {
            new RollbackManagerHook();
        }
    }

    @Override
    public void registerMethods() {
        // One empty slice is built at registration and reused for every call.
        addHook("getAvailableRollbacks", new ConstantValueHook(ParceledListSlice.ctor.newInstance(new ArrayList<>())));
        addHook("getRecentlyExecutedRollbacks", new ConstantValueHook(ParceledListSlice.ctor.newInstance(new ArrayList<>())));
        addHook("commitRollback", new ConstantValueHook(null));
        addHook("snapshotAndRestoreUserData", new ConstantValueHook(null));
        addHook("reloadPersistedData", new ConstantValueHook(null));
        addHook("expireRollbackForPackage", new ConstantValueHook(null));
        addHook("notifyStagedSession", new ConstantValueHook(Boolean.FALSE));
        addHook("notifyStagedApkSession", new ConstantValueHook(null));
    }

    @Override
    public String getServiceName() {
        return "rollback";
    }
}
