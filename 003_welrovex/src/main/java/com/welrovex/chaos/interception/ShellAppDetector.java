/*
 * Classifies an app as shell-protected by its Application class name or, failing that, by the
 * names of its native libraries, recording the result in public static flags. detectShell tries
 * the name checks in a fixed order and sets the flag for the first match only. Only when no name
 * matches does it scan the library directory, stopping at the first file that matches any marker.
 * The flags are never cleared here, so results from successive calls accumulate.
 * needsSpecialHandling reads those flags and so depends on detectShell having run first, while
 * isProtectedPackage recomputes its answer from the ApplicationInfo.
 */
package com.welrovex.chaos.interception;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.welrovex.chaos.core.util.StringUtils;
import com.welrovex.chaos.os.AppPathUtils;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.os.PackageChecks;
import com.welrovex.dkplat.ObfuscatedStrings;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ShellAppDetector {

    /**
     * Set only by detectShell and never reset in this class.
     */
    public static boolean hasLibShell;
    public static boolean packerDetectedA;
    public static boolean hasBaiduProtect;
    public static boolean hasNeteaseGuard;
    public static boolean hasCustomShellF;
    public static boolean hasUfProxy;
    public static boolean hasLarkApp;
    public static boolean hasProtectedPackage;
    public static boolean hasVDog;
    public static boolean hasManxi;
    public static boolean hasAppSealing;
    public static boolean hasStubAppFlag;
    public static boolean hasStubD;
    public static boolean hasAshield;
    public static boolean hasProxyShellApp;
    public static boolean hasTersafe;
    public static boolean hasNativeMarker;
    public static boolean hasWeexCore;
    public static boolean hasStubApplication;

    public static String stubApplicationClass = "com.kiwivm.security.StubApplication";
    /**
     * Decoded once when the class loads. U, X and D are compared as exact class names, A as an
     * exact name, B as a suffix, E as an exact library name, and V, W, Y and Z as substrings of
     * library file names.
     */
    public static String stubClassNameU = ObfuscatedStrings.decode("");
    public static String shellLibMarkerV = ObfuscatedStrings.decode("");
    public static String shellLibMarkerW = ObfuscatedStrings.decode("");
    public static String stubClassNameX = ObfuscatedStrings.decode("");
    public static String protectLibMarkerY = ObfuscatedStrings.decode("");
    public static String protectLibMarkerZ = ObfuscatedStrings.decode("");
    public static String stubPackageNameA = ObfuscatedStrings.decode("");
    public static String reverseSuffixB = ObfuscatedStrings.decode("");

    /**
     * Exact Application class names that isProtectedApp treats as protected.
     */
    static Set<String> knownStubApplications = new HashSet<String>();

    static {
        knownStubApplications.add("com.czb.fleet.base.base.application.FleetApplication");
    }

    public static String stubClassNameD = ObfuscatedStrings.decode("");
    public static String nativeLibMarkerE = ObfuscatedStrings.decode("");

    private static boolean isNeteaseApplication(String className) {
        return "com.netease.nis.wrapper.MyApplication".equals(className) || "com.netease.android.protect.StubApp".equals(className);
    }

    private static boolean isAppSealingApplication(String className) {
        return "com.inka.appsealing.AppSealingApplication".equals(className);
    }

    private static boolean isStubClassX(String className) {
        return stubClassNameX.equals(className);
    }

    public static boolean isStubClassD(String className) {
        return stubClassNameD.equals(className);
    }

    public static boolean isStubClassU(String className) {
        return stubClassNameU.equals(className);
    }

    private static boolean isVDogApplication(String className) {
        return "com.vdog.VDogApplication".equals(className);
    }

    private static boolean isMxApplication(String className) {
        return "com.manxi.shell.MXApplication".equals(className);
    }


    public static boolean isAppStub1(String className) {
        return "com.security.shell.AppStub1".equals(className);
    }

    // -1: not checked yet, 0: not found, 1: found
    static int tersafeState = -1;

    /**
     * Answers only for the package running in this process and returns false for any other. The
     * directory is scanned once and the result cached in tersafeState; the state is set to 0
     * before scanning, so a scan that finds nothing is not repeated. The app's nativeLibraryDir is
     * used when it exists, otherwise AppPathUtils.getLibDir.
     */
    private static boolean hasTersafeLib(ApplicationInfo app) {

        if (TextUtils.equals(CRuntime.currentPackageName, app.packageName)) {
            if (tersafeState == -1) {
                tersafeState = 0;
                File libFold = AppPathUtils.getLibDir(app.packageName);
                File nativeLibDir = new File(app.nativeLibraryDir);
                if (nativeLibDir.exists()) {
                    libFold = nativeLibDir;
                }
                if (libFold.exists()) {
                    String[] libs = libFold.list();
                    if (libs != null) {
                        for (String lib : libs) {
                            if (lib.equals("libtersafe.so") || lib.equals("libtersafe2.so")) {
                                tersafeState = 1;
                                break;
                            }
                        }
                    }
                }
            }
            return tersafeState == 1;
        }
        return false;
    }

    /**
     * className must be non-null. Matches the fixed stub class or "<package>.common.App", so
     * package "a.b" matches "a.b.common.App".
     */
    public static boolean isCommonAppStub(String className, ApplicationInfo info) {
        return stubApplicationClass.equals(className) || className.equals(info.packageName + ".common.App");
    }

    /**
     * Uses a substring test, so any file name containing libweexcore.so counts. The directory is
     * chosen the same way as in hasTersafeLib.
     */
    public static boolean hasWeexCoreLib(ApplicationInfo app) {
        File libDir = AppPathUtils.getLibDir(app.packageName);
        File nativeLibDir = new File(app.nativeLibraryDir);
        if (nativeLibDir.exists()) {
            libDir = nativeLibDir;
        }
        if (libDir.exists()) {
            String[] libs = libDir.list();
            if (libs != null) {
                for (String lib : libs) {
                    if (lib.indexOf("libweexcore.so") != -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isUfProxyApplication(String className) {
        return "com.netease.ntunisdk.unifix_hotfix_library.proxyApplication.UFProxyApplication".equals(className)
                || "com.netease.ntunisdk.application.NtSdkApplication".equals(className);
    }

    public static boolean isProxyShellApplication(String className) {
        return className.equals("com.Proxy.ShellApplication");
    }

    /**
     * matches needs the whole string to fit "v", 8 lowercase letters or digits, ".", "l", then 8
     * more, so "v1a2b3c4d.l5e6f7a8b" matches. The fixed class name is compared ignoring case.
     */
    private static boolean isAshieldStub(String stubClassName) {
        return stubClassName.matches("v[0-9a-z]{8}[.]l[0-9a-z]{8}") || "com.ashield.Stub".equalsIgnoreCase(stubClassName);
    }

    public static boolean isObfuscatedStubName(String stubClassName) {
        return stubClassName.matches("v[0-9a-z]{8}[.]l[0-9a-z]{8}");
    }

    /**
     * True if the class equals stubPackageNameA, equals the reversed package name plus suffix, is
     * listed in knownStubApplications, or the package is known to PackageChecks.
     */
    public static boolean isProtectedApp(String stubClassName, ApplicationInfo info) {
        return stubPackageNameA.equals(stubClassName)
                || reverseWithSuffix(info.packageName).equals(stubClassName)
                || knownStubApplications.contains(stubClassName)
                || PackageChecks.isKnownPackage(info.packageName);
    }

    /**
     * Order matters: because of the else-if chain, a class name matching several checks sets only
     * the first flag.
     */
    public static void detectShell(ApplicationInfo info) {

        if (info == null) {
            return;
        }

        String stubClassName = getEffectiveClassName(info);
        String packageName = info.packageName;

        ObfuscatedStrings.prepareLibrary("libNetHTProtect.so");

        if (isStubClassX(stubClassName)) {
            hasNeteaseGuard = true;
        } else if (isStubClassU(stubClassName)) {
            packerDetectedA = true;
        } else if (isNeteaseApplication(stubClassName)) {
            hasCustomShellF = true;
        } else if (isVDogApplication(stubClassName)) {
            hasVDog = true;
        } else if (isUfProxyApplication(stubClassName)) {
            hasUfProxy = true;
        } else if (isProtectedApp(stubClassName, info)) {
            hasProtectedPackage = true;
        } else if (isProxyShellApplication(stubClassName)) {
            hasProxyShellApp = true;
        } else if (isCommonAppStub(stubClassName, info)) {
            hasStubApplication = true;
        } else if (isStubClassD(stubClassName)) {
            hasStubD = true;
        } else if ("com.ss.android.lark.app.LarkApplication".equals(stubClassName)) {
            hasLarkApp = true;
        } else if (isMxApplication(stubClassName)) {
            hasManxi = true;
        } else if (isAppSealingApplication(stubClassName)) {
            hasAppSealing = true;
        } else if (isAppStub1(stubClassName)) {
            hasStubAppFlag = true;
        } else if (isAshieldStub(stubClassName)) {
            hasAshield = true;
        } else {

            // Fall back to scanning the native libraries shipped with the app
            File libFold = AppPathUtils.getLibDir(info.packageName);
            File nativeLibDir = new File(info.nativeLibraryDir);
            if (nativeLibDir.exists()) {
                libFold = nativeLibDir;
            }
            // Files are checked in the order list returns them, and the first file matching any
            // marker ends the loop. A match on nativeLibMarkerE also triggers a separate weexcore
            // scan.
            if (libFold.exists()) {
                String[] libs = libFold.list();
                if (libs != null) {
                    for (String lib : libs) {
                        if (lib.indexOf(shellLibMarkerV) != -1 || lib.indexOf(shellLibMarkerW) != -1) {
                            packerDetectedA = true;
                            break;
                        } else if (lib.indexOf("libshella") != -1) {
                            hasLibShell = true;
                            break;
                        } else if (lib.indexOf("libbaiduprotect") != -1) {
                            hasBaiduProtect = true;
                            break;
                        } else if (lib.indexOf(protectLibMarkerY) != -1 || lib.indexOf(protectLibMarkerZ) != -1) {
                            hasNeteaseGuard = true;
                            break;
                        } else if (lib.equals("libmanxi.so")) {
                            hasManxi = true;
                            break;
                        } else if (lib.equals("libtersafe.so") || lib.equals("libtersafe2.so")) {
                            hasTersafe = true;
                            break;
                        } else if (lib.equals(nativeLibMarkerE)) {
                            hasNativeMarker = true;
                            hasWeexCore = hasWeexCoreLib(info);
                            break;
                        }
                    }
                }
            }
        }

        if (!hasLibShell && !packerDetectedA && !hasBaiduProtect && !hasNeteaseGuard && !hasCustomShellF && !hasUfProxy && !hasLarkApp && !hasProtectedPackage
                && !hasVDog && !hasManxi && !hasAppSealing && !hasStubAppFlag && !hasAshield && !hasProxyShellApp && !hasTersafe && !hasNativeMarker && !hasStubApplication) {
            boolean stubDetected = hasStubD;
        }

    }

    /**
     * Prefers ApplicationInfo.name and falls back to className when name is empty. It never
     * returns null, so callers can safely call equals or matches on the result.
     */
    public static String getEffectiveClassName(ApplicationInfo info) {
        String stubClassName = info.name;
        if (StringUtils.isEmpty(stubClassName)) {
            stubClassName = info.className;
        }
        return stubClassName == null ? "" : stubClassName;
    }

    // Reverses the input and appends the configured suffix
    private static String reverseWithSuffix(String input) {
        // Reverses one character at a time and appends the suffix, so "a.bc" becomes "cb.a" plus
        // reverseSuffixB; null is returned as null.
        if (input != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = input.length() - 1; i >= 0; --i) {
                sb.append(input.substring(i, i + 1));
            }
            input = sb.append(reverseSuffixB).toString();
        }
        return input;
    }

    public static boolean isSpecialMusicApp(String packageName) {
        return "com.netease.cloudmusic".equals(packageName)
                || "com.youdao.dict".equals(packageName)
                || "com.pro.hcex".equals(packageName);
    }

    public static boolean isNotStubDefault(String stubClassName) {
        return !ObfuscatedStrings.decode("").equals(stubClassName);
    }

    /**
     * Reads the flags set by detectShell. The hasCustomShellF flag counts except for the three
     * packages listed in isSpecialMusicApp.
     */
    public static boolean needsSpecialHandling(String packageName) {
        return hasLibShell
                || hasStubAppFlag
                || (hasCustomShellF && !isSpecialMusicApp(packageName))
                || hasAshield
                || hasUfProxy;
    }

    public static boolean isExcludedPackage(ApplicationInfo info) {
        if ("com.sxdachun.entrepreneurial_world".equals(info.packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes the answer from the class name and libraries without reading the flags. The
     * excluded package always gives false. hasTersafeLib comes last, so the disk scan runs only
     * when every name check has failed.
     */
    public static boolean isProtectedPackage(ApplicationInfo info) {
        String stubClassName = getEffectiveClassName(info);
        if (isExcludedPackage(info)) {
            return false;
        }
        return isProtectedApp(stubClassName, info)
                || isObfuscatedStubName(stubClassName)
                || isProxyShellApplication(stubClassName)
                || isCommonAppStub(stubClassName, info)
                || isNeteaseApplication(stubClassName)
                || isAppStub1(stubClassName)
                || isStubClassD(stubClassName)
                || isAshieldStub(stubClassName)
                || hasTersafeLib(info);
    }

}
