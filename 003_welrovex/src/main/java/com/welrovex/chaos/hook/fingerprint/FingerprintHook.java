package com.welrovex.chaos.hook.fingerprint;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.DefaultHook;
import com.welrovex.chaos.plugin.hook.base.EmptyResultHook;
import com.welrovex.chaos.plugin.hook.base.IntConstantHook;
import com.welrovex.chaos.plugin.hook.base.ConstantValueHook;

import ref.android.hardware.fingerprint.IFingerprintService;

/**
 * Proxies the "fingerprint" service. Registration grows by version: a base set always, then more
 * methods for N, Q, R, S and T.
 */
@RequiresApi(Build.VERSION_CODES.M)
public class FingerprintHook extends BaseHook {

    public static String serviceName = "fingerprint";

    public FingerprintHook() {
        super(IFingerprintService.asInterface, serviceName);
    }

    /**
     * Installs without any version check or service-presence check.
     */
    public static void install() {
        new FingerprintHook();
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void registerMethods() {
        addHook("authenticate", new IntConstantHook(5));
        addHook("cancelAuthentication", new IntConstantHook(1));

        addHook("getEnrolledFingerprints", new IntConstantHook(1));
        addHook("isHardwareDetected", new EmptyResultHook());
        addHook("hasEnrolledFingerprints", new EmptyResultHook());

        if (ChaosConfig.isAtLeastN()) {
            addHook("enroll", new IntConstantHook(5));
        }
        if (ChaosConfig.isAtLeastQ()) {
            // Q and above: these constants become 5 and 2 on S and above, and are 4 and 1 on Q and
            // R.
            addHook("prepareForAuthentication", new IntConstantHook(ChaosConfig.isAtLeastS() ? 5 : 4));
            addHook("cancelAuthenticationFromService", new IntConstantHook(ChaosConfig.isAtLeastS() ? 2 : 1));
        }
        if (ChaosConfig.isAtLeastR()) {
            addHook("detectFingerprint", new EmptyResultHook());
            addHook("cancelFingerprintDetect", new IntConstantHook(1));
        }

        if (ChaosConfig.isAtLeastS()) {
            addHook("createTestSession", new EmptyResultHook());
            addHook("getSensorPropertiesInternal", new EmptyResultHook());
            addHook("getSensorProperties", new EmptyResultHook());

            addHook("remove", new EmptyResultHook());
            addHook("removeAll", new EmptyResultHook());
            // The only DefaultHook registered in this class.
            addHook("isHardwareDetectedDeprecated", new DefaultHook());
            addHook("generateChallenge", new EmptyResultHook());
            addHook("revokeChallenge", new IntConstantHook(-2));
            addHook("hasEnrolledFingerprintsDeprecated", new IntConstantHook(1));
            addHook("resetLockout", new EmptyResultHook());
            addHook("addLockoutResetCallback", new EmptyResultHook());
        }

        if (ChaosConfig.isAtLeastT()) {
            // On T and above the callback registrations return null, and isClientActive always
            // returns false.
            addHook("addAuthenticatorsRegisteredCallback", new ConstantValueHook(null));
            addHook("addClientActiveCallback", new ConstantValueHook(null));
            addHook("isClientActive", new ConstantValueHook(Boolean.FALSE));
        }
    }
}
