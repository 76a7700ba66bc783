/*
 * Routes activity launches between a host and plugin apps. It uses fixed package and component
 * lists to decide whether a target needs special handling, and packs launches into bridge intents.
 * buildPrepareIntent and buildStubIntent both wrap the original intent, options and request code
 * in a Bundle stored under bridgeKey, using the string keys set in the static blocks, so the
 * receiving stub activities must read the same keys. isAuthActivity, isCallbackActivity and
 * isDirectLaunch mostly consult private static sets filled once at class load and not changed
 * elsewhere in this class. getPluginInfosByPackage scans installed packages for ones declaring a
 * given plugin package in their meta-data.
 */
package com.welrovex.chaos.bridge;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import com.welrovex.chaos.common.util.StringUtils;
import com.welrovex.chaos.host.compat.IntentHelper;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.plugin.stub.StubBridgeActivity;
import com.welrovex.chaos.plugin.stub.StubBridgePrepareActivity;
import com.welrovex.chaos.remote.proxy.ChaosManagerHolder;
import com.welrovex.chaos.remote.proxy.PackageProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityBridge {

	/**
	 * Entries are "package/class" strings; isAuthActivity joins an ActivityInfo's package and name
	 * the same way to test membership.
	 */
	private static Set<String> authActivities = new HashSet<String>();
	/**
	 * Packages whose launcher entry (ACTION_MAIN with CATEGORY_LAUNCHER) counts as an auth target
	 * through isDirectLaunch.
	 */
	private static Set<String> directLaunchPackages = new HashSet<String>();
	/**
	 * Matched in isCallbackActivity against the class name with the package name removed, so
	 * entries starting with a dot are relative to the declaring package, while full class names
	 * match components whose class lies outside their own package.
	 */
	private static Set<String> callbackActivitySuffixes = new HashSet<String>();
	/**
	 * Maps a package to one exact class name that isCallbackActivity also treats as a callback.
	 */
	private static Map<String, String> redirectActivities = new HashMap<String, String>();

	// unionpay
	public static Set<String> unionPayPackages = new HashSet<>();

	/**
	 * Extra name under which both builders store the bridge Bundle; the other keys name entries
	 * inside that Bundle.
	 */
	public static String bridgeKey;
	public static String intentKey;
	public static String componentKey;
	public static String optionsKey;
	public static String requestCodeKey;
	public static String senderHostPkgKey;
	public static String senderPluginPkgKey;
	public static String senderIndependKey;
	public static String senderReBridgeKey;
	public static String plugClassKey;
	public static String senderStartActivityKey;

	// unionpay
	static {
		unionPayPackages.add("com.unionpay.tsmservice.mi");
		unionPayPackages.add("com.unionpay.tsmservice");
		unionPayPackages.add("com.unionpay.mobileposservice");
	}

	static {
		directLaunchPackages.add("com.tencent.mm");
		directLaunchPackages.add("com.tencent.mobileqq");

		authActivities.add("com.tencent.mm/com.tencent.mm.plugin.base.stub.WXEntryActivity");
		authActivities.add("com.sina.weibo/com.sina.weibo.SSOActivity");
		authActivities.add("com.sina.weibo/com.sina.weibo.composerinde.ComposerDispatchActivity");
		authActivities.add("com.tencent.mobileqq/com.tencent.mobileqq.activity.JumpActivity");
		authActivities.add("com.tencent.mobileqq/com.tencent.open.agent.AgentActivity");
		authActivities.add("com.oppo.usercenter/com.platform.usercenter.ui.open.UserCenterContainerActivity");
		authActivities.add("com.ss.android.article.news/com.ss.android.article.news.bdopen.BdAuthorizeActivity");
		authActivities.add("com.eg.android.AlipayGphone/com.alipay.android.app.TransProcessPayActivity");
		authActivities.add("com.eg.android.AlipayGphone/com.alipay.mobile.quinox.SchemeLauncherActivity");
		authActivities.add("com.eg.android.AlipayGphone/com.alipay.android.app.flybird.ui.window.FlyBirdWindowActivity");
		authActivities.add("com.taobao.taobao/com.taobao.android.auth.AuthEntranceActivity");
		authActivities.add("com.jingdong.app.mall/com.jingdong.app.mall.open.InterfaceActivity");
		authActivities.add("com.ss.android.ugc.aweme/com.ss.android.ugc.aweme.openauthorize.AwemeAuthorizedActivity");
		authActivities.add("com.ss.android.ugc.aweme/com.ss.android.ugc.aweme.app.DeepLinkHandlerActivity");
		authActivities.add("com.ss.android.ugc.aweme/com.ss.android.ugc.aweme.opensdk.OpenCameraActivity");
		authActivities.add("com.smile.gifmaker/com.yxcorp.plugin.qrcode.AuthorizationActivity");
		authActivities.add("com.tencent.mm/com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
		authActivities.add("com.tencent.wework/com.tencent.wework.launch.AppSchemeLaunchActivity");
		//支付
		authActivities.add("com.unionpay/com.unionpay.uppay.PayActivity");
		authActivities.add("com.unionpay/com.unionpay.UPPayWapActivity");
		authActivities.add("com.unionpay.tsmservice.mi/com.unionpay.uppay.PayActivity");
		authActivities.add("com.unionpay.tsmservice/com.unionpay.uppay.PayActivity");
		authActivities.add("com.unionpay.mobileposservice/com.unionpay.uppay.PayActivity");

		authActivities.add("com.taptap/com.play.taptap.sdk.SdkDelegateActivity");// TapTap
		authActivities.add("com.facebook.katana/com.facebook.katana.ProxyAuth");// FB
		authActivities.add("com.twitter.android/com.twitter.android.SingleSignOnActivity");// 推特
		authActivities.add("com.vkontakte.android/com.vkontakte.android.SDKAuthActivity");// vk
		authActivities.add("com.snapchat.android/com.snap.mushroom.MainActivity");// snapchat
		authActivities.add("com.ss.android.ugc.trill/com.ss.android.ugc.trill.openauthorize.AwemeAuthorizedActivity");//TikTok

		authActivities.add("jp.naver.line.android/jp.naver.line.android.IdentityRequiredSchemeServiceActivity");// LINE
	}

	static {
		callbackActivitySuffixes.add(".wxapi.WXEntryActivity");// 登录回调
		callbackActivitySuffixes.add(".wxapi.WXPayEntryActivity");// 支付回调
		callbackActivitySuffixes.add(".qq.QQPayCallbackActivity");
		callbackActivitySuffixes.add("com.tencent.tauth.AuthActivity");// 腾讯回调
		callbackActivitySuffixes.add(".ttopenapi.TtEntryActivity");
		callbackActivitySuffixes.add("com.ss.android.ugc.aweme.ttopenapi.TtEntryActivity");
		callbackActivitySuffixes.add(".bdopen.BdEntryActivity");
		callbackActivitySuffixes.add(".douyinapi.DouYinEntryActivity");
		callbackActivitySuffixes.add("com.ss.android.account.activity.DouyinEntryActivity");
		callbackActivitySuffixes.add(".ResultActivity");
		callbackActivitySuffixes.add(".bm.login.context.LoginInterfaceActivity");
		callbackActivitySuffixes.add("com.jd.wjloginclient.InterfaceActivity");
		callbackActivitySuffixes.add(".login.JDAuthLoginActivity");
		callbackActivitySuffixes.add(".wjlogin.JDAuthLoginActivity");
		callbackActivitySuffixes.add("com.snapchat.kit.sdk.SnapKitActivity");// SnapChat登录
		callbackActivitySuffixes.add(".tiktokapi.TikTokEntryActivity");// TikTok登录
		callbackActivitySuffixes.add("com.linecorp.linesdk.auth.internal.LineAuthenticationCallbackActivity");// LINE
	}

	static {
		redirectActivities.put("com.taobao.litetao", "com.taobao.ltao.login.AlipaySSOResultActivity");
	}

	static {
		// Every key shares the bridgeKey prefix; senders and receivers of bridge intents must
		// agree on these exact strings.
		bridgeKey = "chaos.bridge";

		intentKey = "chaos.bridge.intent";
		componentKey = "chaos.bridge.componentName";
		optionsKey = "chaos.bridge.options";
		requestCodeKey = "chaos.bridge.requestCode";
		senderHostPkgKey = "chaos.bridge.sender.hostPkg";
		senderPluginPkgKey = "chaos.bridge.sender.pluginPkg";
		senderIndependKey = "chaos.bridge.sender.independ";
		senderReBridgeKey = "chaos.bridge.sender.isReBridge"; // used for re-bridge

		plugClassKey = "chaos.bridge.plugClass";
		senderStartActivityKey = "chaos.bridge.sender.startActivity";
	}

	/**
	 * Builds the intent that starts StubBridgePrepareActivity, carrying what is needed to replay
	 * the original launch: the intent, options, target component from info, request code, host
	 * package, and the sending plugin package and class resolved from token.
	 */
	public static Intent buildPrepareIntent(Intent intent, Integer requestCode, Bundle options, ActivityInfo info, IBinder token) {
		Intent prepareIntent = new Intent();

		//判断当前运行环境
		int p64 = 0;
		try {
			PackageInfo pkgInfo = CRuntime.getPackageManager().getPackageInfo(CRuntime.companionPackageName, 0);
			// A companion version code of 305 or higher selects the companion package as the
			// stub's home; a missing companion lands in the empty catch and leaves p64 at 0, so
			// the host package is used.
			if (pkgInfo.versionCode >= 305) {
				p64 = 1;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		String packageName = p64 == 1 ? CRuntime.companionPackageName : CRuntime.hostPackageName;

		prepareIntent.setClassName(packageName, StubBridgePrepareActivity.class.getCanonicalName());
		// A negative request code means no result is expected, so the prepare activity may start
		// in a new task.
		if (requestCode < 0) {
			prepareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (intent != null) {
				if (intent.getPackage() != null && "com.oppo.usercenter".equals(intent.getPackage())){
					// For intents aimed at the user-center package, the NEW_TASK flag just added
					// is passed to IntentHelper.adjustFlags, which decides its final state.
					IntentHelper.adjustFlags(prepareIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
		}

		Bundle bridge = new Bundle();
		bridge.putParcelable(ActivityBridge.intentKey, intent);
		bridge.putParcelable(ActivityBridge.optionsKey, options);
		// info must be non-null; the target component comes from it rather than from the intent.
		bridge.putParcelable(ActivityBridge.componentKey,
				new ComponentName(info.packageName, info.name));
		bridge.putInt(ActivityBridge.requestCodeKey, requestCode);
		bridge.putString(ActivityBridge.senderHostPkgKey, CRuntime.hostPackageName);

		ChaosManagerHolder.ActivityRecord record = ChaosManagerHolder.getInstance().findActivityRecord(token);
		// Defaults are written first so these keys are always present; the record lookup below
		// overwrites them when the calling activity is known by its token.
		bridge.putString(ActivityBridge.senderPluginPkgKey, CRuntime.pluginPackageName);
		bridge.putInt(ActivityBridge.senderIndependKey, 1);
		bridge.putString(ActivityBridge.plugClassKey, "");

		if (record != null) {
			ActivityInfo a = record.activityInfo;
			// activityInfo takes precedence over the record's pluginPackage and plugClass; those
			// fallbacks only replace the defaults when non-null.
			if (a != null){
				bridge.putString(ActivityBridge.senderPluginPkgKey, a.packageName);
				bridge.putString(ActivityBridge.plugClassKey, record.activityInfo.name);
			}else{
				if(record.pluginPackage != null){
					bridge.putString(ActivityBridge.senderPluginPkgKey,record.pluginPackage);
				}
				if(record.plugClass != null){
					bridge.putString(ActivityBridge.plugClassKey,record.plugClass);
				}
			}
		}

		prepareIntent.putExtra(ActivityBridge.bridgeKey, bridge);

		return prepareIntent;
	}

	/**
	 * Targets StubBridgeActivity inside the package named by hostVersionStubActivity and marks the
	 * bundle with senderReBridgeKey set to 1 so the receiver can tell a re-bridged launch; unlike
	 * the prepare intent, it carries no component, plugin class or independ flag.
	 */
	public static Intent buildStubIntent(Intent intent, Integer requestCode, Bundle options,
										 String hostVersionStubActivity){
		Intent stubIntent = new Intent();

		stubIntent.setClassName(hostVersionStubActivity,
				StubBridgeActivity.class.getName());

		Bundle bridge2 = new Bundle();
		bridge2.putParcelable(ActivityBridge.intentKey, intent);
		bridge2.putParcelable(ActivityBridge.optionsKey, options);
		bridge2.putInt(ActivityBridge.requestCodeKey, requestCode);
		bridge2.putString(ActivityBridge.senderHostPkgKey, CRuntime.hostPackageName);
		bridge2.putString(ActivityBridge.senderPluginPkgKey, CRuntime.pluginPackageName);

		bridge2.putInt(ActivityBridge.senderReBridgeKey, 1);

		stubIntent.putExtra(ActivityBridge.bridgeKey, bridge2);

		return stubIntent;
	}

	/**
	 * Rewrites the target package in place. For the first action, an intent bound to the
	 * user-center package goes to the configured login package. For the two other actions, it is
	 * redirected only when it targets the alternate login package and both packages are
	 * configured. Any other action leaves the intent untouched.
	 */
	public static void redirectAccountLoginIntent(Intent intent) {
		if ("com.usercenter.action.receiver.account_login".equals(intent.getAction())) {
			String loginPkg = ChaosManagerHolder.getInstance().getLoginPackage();
			if (StringUtils.isNotEmpty(loginPkg) && "com.oppo.usercenter".equals(intent.getPackage())) {
				intent.setPackage(loginPkg);
			}
		} else if ("oppo.intent.action.usercenter.ACCOUNT_LOGIN".equals(intent.getAction())
				|| "com.oppo.usercenter.account_login".equals(intent.getAction())) {
			String loginPkg = ChaosManagerHolder.getInstance().getLoginPackage();
			String loginPkgAlt = ChaosManagerHolder.getInstance().getLoginPackageAlt();
			if(StringUtils.isNotEmpty(loginPkgAlt) && StringUtils.isNotEmpty(loginPkg)
					&& loginPkgAlt.equals(intent.getPackage())){
				intent.setPackage(loginPkg);
			}
		}
	}

	/**
	 * Returns one PluginInfo per installed carrier package whose PLUGIN_PACKAGE meta-data equals
	 * pluginPackage, with label, package, install time and CORE_VERSION (0 when absent); the list
	 * is empty when none match or the package list is null.
	 */
	public static List<PluginInfo> getPluginInfosByPackage(String pluginPackage) {
		List<PluginInfo> list = new ArrayList<PluginInfo>();

		List<PackageInfo> packages = CRuntime.getPackageManager().getInstalledPackages(
				PackageManager.GET_META_DATA);
		if (packages != null) {
			PackageInfo firstInstallPackageInfo = null;
			for (PackageInfo info : packages) {
				ApplicationInfo ai = info.applicationInfo;

				// Only packages with these prefixes or these two exact names are considered as
				// plugin carriers.
				if (ai.packageName.startsWith("dkmodel")
						|| ai.packageName.startsWith("dkplugin")
						|| ai.packageName.startsWith("dkfsapp")
						|| "com.welrovex.chaosapp".equals(ai.packageName)
						|| "com.welrovex.chaosapp_test".equals(ai.packageName)
						) {
					if (ai.metaData != null
							&& pluginPackage.equals(ai.metaData.getString("PLUGIN_PACKAGE", ""))) {
						// Tracks the earliest firstInstallTime among matches; on a tie the first
						// one seen stays.
						if(firstInstallPackageInfo == null)
							firstInstallPackageInfo = info;
						else{
							if(firstInstallPackageInfo.firstInstallTime > info.firstInstallTime){
								firstInstallPackageInfo = info;
							}
						}
						int coreVersion = ai.metaData.getInt("CORE_VERSION", 0);
						PluginInfo plugin = new PluginInfo();
						plugin.setName(ai.loadLabel(CRuntime.getPackageManager()).toString());
						plugin.setPackageName(ai.packageName);
						plugin.setPluginPackage(pluginPackage);
						plugin.setInstallTime(info.firstInstallTime);
						plugin.setCoreVersion(coreVersion);
						list.add(plugin);
					}
				}
			}

			// States and sorting are applied only for two or more matches; a single match keeps
			// PluginInfo's default state.
			if(list.size() > 1){
				// the earliest installed package is marked 0, all others 1
				for(PluginInfo info : list){
					if(info.getPackageName().equals(
							firstInstallPackageInfo.packageName)){
						// For example, matches installed at times 300, 100 and 200 get states 1, 0
						// and 1, and after the sort appear in the order 100, 200, 300.
						info.setState(0);
					}else{
						info.setState(1);
					}
				}
				Collections.sort(list, new Comparator<PluginInfo>() {
					@Override
					public int compare(PluginInfo o1, PluginInfo o2) {
						// Sorts ascending by install time; equal times return 1, not 0.
						if (o1.getInstallTime() < o2.getInstallTime()) {
							return -1;
						} else {
							return 1;
						}
					}
				});
			}
		}
		return list;
	}

	/**
	 * True only for a launcher-style intent (action compared ignoring case) whose target package
	 * is in directLaunchPackages; a null intent, missing categories or any other action give
	 * false.
	 */
	public static boolean isDirectLaunch(Intent intent, String pkg) {
		if (intent != null) {
			String action = intent.getAction();
			Set<String> categories = intent.getCategories();
			if (Intent.ACTION_MAIN.equalsIgnoreCase(action)
					&& categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
				return directLaunchPackages.contains(pkg);
			}
		}
		return false;
	}

	public static boolean isAuthActivity(Intent intent, ActivityInfo info) {
		if (info != null) {
			ComponentName componentName = new ComponentName(info.packageName,
					info.name);
			// For example, an ActivityInfo with package com.example.app and name
			// com.example.app.Login is looked up as "com.example.app/com.example.app.Login".
			boolean is = authActivities.contains(componentName.getPackageName()
					+ "/" + componentName.getClassName());
			if(is){
				if("com.oppo.usercenter".equals(componentName.getPackageName())){
					// For listed user-center components the result depends only on PackageProxy:
					// they count as auth activities when that package is not allowed, and the
					// direct-launch check is skipped.
					return !PackageProxy.getInstance().isAllowed("com.oppo.usercenter");
				}
			}
			// Unlisted components can still qualify through isDirectLaunch using the intent's
			// action and categories.
			return is || isDirectLaunch(intent, componentName.getPackageName());
		}
		return false;
	}

	public static boolean isCallbackActivity(ActivityInfo info) {
		if (info != null) {
			ComponentName componentName = new ComponentName(info.packageName,
					info.name);
			// For example, package com.example.app with class
			// com.example.app.wxapi.WXEntryActivity reduces to .wxapi.WXEntryActivity and matches;
			// replace removes every occurrence of the package string, not just a leading one.
			boolean ret = callbackActivitySuffixes.contains(componentName.getClassName()
					.replace(componentName.getPackageName(), ""));
			if(ret)
				return ret;
			// Falls back to the redirect map; a package with no entry yields null, and
			// equals(null) gives false.
			return componentName.getClassName().equals(redirectActivities.get(componentName.getPackageName()));
		}
		return false;
	}

}
