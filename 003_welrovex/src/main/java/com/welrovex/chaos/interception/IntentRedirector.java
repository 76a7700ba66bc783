/*
 * Rewrites Intents in place before they are dispatched. File URIs and content URIs found in the
 * data, ClipData, EXTRA_STREAM and EXTRA_OUTPUT are replaced with what redirectUri produces,
 * settings intents are pointed at CRuntime.hostPackageName and the process uid, and nested stub
 * bundles are unwrapped into the extras. redirectUri hands every URI to resolveUri. resolveUri
 * sends file URIs through CNative.getRedirectedPath and maps content URIs through
 * ProviderUriMapper when ProviderPolicy reports the provider's package as installed. The remaining
 * helpers look up component info with disabled components included, build log strings, and compare
 * components or intents field by field.
 */
package com.welrovex.chaos.interception;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.os.IntentExtras;
import com.welrovex.chaos.plugin.hook.android.content.provider.ProviderUriMapper;
import com.welrovex.chaos.plugin.hook.jni.CNative;
import com.welrovex.chaos.remote.proxy.ProviderPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class IntentRedirector {

    /**
     * fixSendStreamUris checks the lower-cased MIME type against these prefixes: "image/png"
     * matches and "application/pdf" does not. The list is public and mutable, so anything added
     * elsewhere widens the match.
     */
    public static final List<String> mediaMimePrefixes = new ArrayList<>();

    static {
        mediaMimePrefixes.add("image/");
        mediaMimePrefixes.add("video/");
        mediaMimePrefixes.add("audio/");
    }

    /**
     * ORs the new bits into the flags already set so none are lost; setFlags on its own would
     * replace them. For example, existing 0x1 plus 0x10 gives 0x11.
     */
    public static void addIntentFlags(Intent intent, int flags) {
        intent.setFlags(flags | intent.getFlags());
    }

    /**
     * When the activity is an alias (targetActivity set), returns the info of the real target in
     * the same package. The intent is retargeted only if it already names an explicit component,
     * so implicit intents stay implicit. If the target cannot be found, the alias info is returned
     * unchanged.
     */
    public static ActivityInfo resolveTargetActivity(Context context, Intent intent, ActivityInfo activityInfo) {

        if (activityInfo.targetActivity != null) {
            try {
                ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.targetActivity);
                ActivityInfo targetInfo = context.getPackageManager().getActivityInfo(componentName, 0);
                if (intent.getComponent() != null) {
                    intent.setComponent(componentName);
                }
                activityInfo = targetInfo;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return activityInfo;
    }

    /**
     * Acts only on image-capture intents. getRedirectedFilePath returns null for null or non-file
     * URIs, so content URIs and a missing EXTRA_OUTPUT pass through unchanged.
     */
    public static void fixImageCaptureOutput(Intent intent) {

        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {

            Uri outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

            String outputPath = getRedirectedFilePath(outputUri);
            if (outputPath != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
            }

            ClipData clipData = intent.getClipData();
            // ClipData items are redirected only when the clip is non-empty and is described as a
            // URI list.
            if (clipData != null && clipData.getItemCount() > 0 && clipData.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST)) {

                    // ClipData items cannot be replaced in place, so every item is copied into an
                    // array first; an item that needs no redirect keeps its original object.
                    ClipData.Item[] clipItems = new ClipData.Item[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {

                        ClipData.Item currentItem = clipData.getItemAt(i);
                        Uri itemUri = currentItem.getUri();

                        String itemPath = getRedirectedFilePath(itemUri);

                        if (itemPath != null) {
                            clipItems[i] = new ClipData.Item(currentItem.getText(), currentItem.getHtmlText(),
                                    currentItem.getIntent(), Uri.fromFile(new File(itemPath)));
                        } else {
                            clipItems[i] = currentItem;
                        }
                    }
                    // The ClipData constructor needs a first item, and the itemCount > 0 check
                    // above guarantees clipItems[0] exists. The remaining items are appended in
                    // order, so their indices are preserved.
                    ClipData newClipData = new ClipData(clipData.getDescription(), clipItems[0]);
                    for (int i = 1; i < clipData.getItemCount(); i++) {
                        newClipData.addItem(clipItems[i]);
                    }
                    intent.setClipData(newClipData);
            }
        }
    }

    /**
     * Acts only on ACTION_SEND with a media MIME type and a single Uri in EXTRA_STREAM. A file URI
     * is replaced by the redirected file URI, and IntentExtras.EXTRA_STREAM_REDIRECTED is set to
     * true; content URIs are left alone.
     */
    public static void fixSendStreamUris(Intent intent) {

        if (intent != null && TextUtils.equals(intent.getAction(), "android.intent.action.SEND") && intent.getType() != null) {
            // Lower-casing lets "Image/JPEG" still match the "image/" prefix.
            String mimeType = intent.getType().toLowerCase();

            boolean isMediaMimeType = false;
            for (String mimePrefix : mediaMimePrefixes) {
                if (mimeType.startsWith(mimePrefix)) {
                    isMediaMimeType = true;
                    break;
                }
            }

            if (isMediaMimeType) {

                Parcelable streamExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                if (streamExtra instanceof Uri) {

                    Uri streamUri = (Uri) streamExtra;
                    String streamPath = getRedirectedFilePath(streamUri);
                    if (streamPath != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(streamPath)));
                        intent.putExtra(IntentExtras.EXTRA_STREAM_REDIRECTED, true);
                    }
                }
            }
        }
    }

    /**
     * Walks every URI-bearing part of the intent in turn: the data URI, each ClipData item,
     * EXTRA_STREAM as a single Uri or a list, and EXTRA_OUTPUT.
     */
    public static void redirectIntentUris(Intent intent) {

        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data != null) {
            // setData would clear the MIME type, so setDataAndType is called with the current type
            // to keep it.
            intent.setDataAndType(redirectUri(data), intent.getType());
        }

        ClipData clipData = intent.getClipData();
        if (clipData != null && clipData.getItemCount() >= 0) {

            ClipData newClipData = null;
            // Rebuilds the clip in the original order from every item that has a URI, whether
            // redirected or not. Items without a URI are skipped and so are left out of the new
            // clip.
            for (int i = 0; i < clipData.getItemCount(); i++) {

                ClipData.Item currentItem = clipData.getItemAt(i);
                Uri itemUri = currentItem.getUri();
                if (itemUri == null) {
                    continue;
                }

                if (ChaosConfig.shouldGrantFileProviderUris()) {
                    if (isFileProviderUri(itemUri)) {
                        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    }
                }

                Uri newUri = redirectUri(itemUri);

                // This is a reference comparison. resolveUri returns the same instance for URIs it
                // leaves alone, so a different object means the URI was rewritten.
                if (newUri != itemUri) {

                    ClipData.Item newItem = new ClipData.Item(currentItem.getText(), currentItem.getHtmlText(),
                            currentItem.getIntent(), newUri);

                    if (newClipData == null) {
                        newClipData = new ClipData(clipData.getDescription(), newItem);
                    } else {
                        newClipData.addItem(newItem);
                    }
                } else {
                    if (newClipData == null) {
                        newClipData = new ClipData(clipData.getDescription(), currentItem);
                    } else {
                        newClipData.addItem(currentItem);
                    }
                }
            }

            // If no item had a URI, newClipData stays null and the original clip remains on the
            // intent.
            if (newClipData != null && newClipData.getItemCount() > 0) {
                intent.setClipData(newClipData);
            }
        }

        // stream
        if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            // Because hasExtra returned true, getExtras is non-null here. The raw Bundle get is
            // used so that a single Uri and an ArrayList can be told apart.
            Object streamObj = intent.getExtras().get(Intent.EXTRA_STREAM);
            if (streamObj instanceof Uri) {
                Uri streamUri = (Uri) streamObj;
                Uri newStreamUri = redirectUri(streamUri);
                if (newStreamUri != streamUri) {
                    intent.putExtra(Intent.EXTRA_STREAM, newStreamUri);
                }
            } else if (streamObj instanceof ArrayList) {
                ArrayList streamUriList = (ArrayList) streamObj;
                ArrayList<Uri> newStreamUriList = new ArrayList<>();
                boolean isSuccess = false;
                // The list is replaced only if every element is a Uri. Any other element type, or
                // an empty list, leaves isSuccess false and the original extra untouched.
                for (Object streamObj2 : streamUriList) {
                    if (streamObj2 instanceof Uri) {
                        newStreamUriList.add(redirectUri((Uri) streamObj2));
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        break;
                    }
                }
                if (isSuccess) {
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, newStreamUriList);
                }
            }
        }

        if (intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Object outputObj = intent.getExtras().get(MediaStore.EXTRA_OUTPUT);
            if (outputObj instanceof Uri) {
                Uri outputUri = (Uri) outputObj;
                if (ChaosConfig.shouldGrantFileProviderUris()) {
                    if (isFileProviderUri(outputUri)) {
                        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    }
                }
                // Same identity test as for the clip items: the extra is rewritten only when
                // resolveUri returned a new Uri.
                Uri newOutputUri = redirectUri(outputUri);
                if (newOutputUri != outputUri) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, newOutputUri);
                }
            } else if (outputObj instanceof ArrayList) {

                ArrayList outputList = (ArrayList) outputObj;
                ArrayList newOutputList = new ArrayList();

                boolean isSuccess = false;
                for (Object outputObj2 : outputList) {
                    if (outputObj2 instanceof Uri) {
                        newOutputList.add(isFileProviderUri((Uri) outputObj2));
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        break;
                    }
                }
                if (isSuccess) {
                    intent.putParcelableArrayListExtra(MediaStore.EXTRA_OUTPUT, newOutputList);
                }
            }
        }
    }

    /**
     * For an implicit intent that carries both BROWSABLE and DEFAULT, removes DEFAULT so
     * resolution relies on BROWSABLE alone. The set returned by getCategories is edited in place.
     */
    public static void removeBrowsableDefault(Intent intent) {
        if (intent.getComponent() == null && intent.getCategories() != null &&
                intent.getCategories().contains(Intent.CATEGORY_BROWSABLE) &&
                intent.getCategories().contains(Intent.CATEGORY_DEFAULT)) {
            intent.getCategories().remove(Intent.CATEGORY_DEFAULT);
        }
    }

    /**
     * Sets the extras class loader. If the extras hold a nested "stub.pending.fillIn" or
     * "stub.base" bundle, all extras are replaced by it. When both are present, base is copied
     * over pending, so base wins on duplicate keys; any other top-level extras are dropped. A
     * failure is printed and the same, possibly partly modified, Intent is returned.
     */
    public static Intent unwrapStubExtras(Intent intent, ClassLoader loader) {

        // The loader must be set before getExtras so that custom Parcelables in the extras can be
        // unparcelled.
        intent.setExtrasClassLoader(loader);

        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                Bundle pending = bundle.getBundle("stub.pending.fillIn");
                Bundle base = bundle.getBundle("stub.base");

                if (pending != null || base != null) {

                    if (pending != null) {
                        pending.setClassLoader(loader);
                    }
                    if (base != null) {
                        base.setClassLoader(loader);
                    }

                    if (pending != null && base != null) {
                        pending.putAll(base);
                    }
                    intent.replaceExtras(pending != null ? pending : base);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * For app-notification-settings intents, each of these extras that is already present is
     * overwritten; absent ones are not added. The channel id becomes the uid in decimal, so uid
     * 10123 gives "10123".
     */
    public static void fixNotificationSettingsExtras(Intent intent) {
        if (intent != null && Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(intent.getAction())) {
            if (intent.hasExtra(Settings.EXTRA_APP_PACKAGE)) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, CRuntime.hostPackageName);
            }
            if (intent.hasExtra("app_package")) {
                intent.putExtra("app_package", CRuntime.hostPackageName);
            }
            if (intent.hasExtra("app_uid")) {
                intent.putExtra("app_uid", Process.myUid());
            }
            if (intent.hasExtra(Settings.EXTRA_CHANNEL_ID)) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "" + Process.myUid());
            }
        }
    }

    /**
     * For app-details and unknown-sources settings actions, replaces any existing data with
     * package:<hostPackageName>.
     */
    public static void fixAppDetailsData(Intent intent) {
        if (intent != null && (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())
                || Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction()))) {
            intent.setData(Uri.fromParts("package", CRuntime.hostPackageName, null));
        }
    }

    /**
     * For one fixed package name and action only: when the data is a file URI and the extras
     * already contain key_reader_sdk_path, that extra is set to the URI's path.
     */
    public static void fixQQBrowserPath(String packageName, Intent intent) {
        if (packageName != null && intent != null &&
                TextUtils.equals(packageName, "com.tencent.mtt") &&
                TextUtils.equals(intent.getAction(), "com.tencent.QQBrowser.action.sdk.document")) {
            Uri uri = intent.getData();
            if (uri != null && TextUtils.equals("file", uri.getScheme()) && intent.getExtras() != null
                    && intent.getExtras().containsKey("key_reader_sdk_path")) {
                String filePath = uri.getPath();
                if (!TextUtils.isEmpty(filePath)) {
                    Bundle bundle = intent.getExtras();
                    bundle.putString("key_reader_sdk_path", filePath);
                    // getExtras returns a copy, so the edited bundle has to be merged back with
                    // putExtras.
                    intent.putExtras(bundle);
                }
            }
        }
    }

    /**
     * Every URI rewrite in this class goes through here. The Uri must be non-null because
     * resolveUri reads its scheme straight away.
     */
    public static Uri redirectUri(Uri uri) {
        return resolveUri(uri);
    }

    /**
     * Returns null for a null URI, a non-file scheme or a null path, so callers keep their
     * original value; otherwise returns CNative.getRedirectedPath of the path.
     */
    private static String getRedirectedFilePath(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme())) {
            return null;
        }
        String path = uri.getPath();
        if (path != null) {
            return CNative.getRedirectedPath(path);
        }
        return null;
    }


    /**
     * A file URI is always rebuilt from its redirected path, so it comes back as a new instance
     * even if the path is unchanged. A URI with no authority, or whose provider is unresolved or
     * not installed according to ProviderPolicy, is returned as the same instance; callers rely on
     * that identity.
     */
    private static Uri resolveUri(Uri uri) {

        if (TextUtils.equals(uri.getScheme(), "file")) {
            File file = new File(CNative.getRedirectedPath(uri.getPath()));
            return Uri.fromFile(file);
        } else {
            String authority = uri.getAuthority();
            if (authority == null) {
                return uri;
            }
            ProviderInfo providerInfo = CRuntime.context
                    .getPackageManager().resolveContentProvider(authority, 0);
            if (providerInfo != null && ProviderPolicy.getInstance().isInstalled(providerInfo.packageName)) {
                Uri virtualContentUri = ProviderUriMapper.mapUri(providerInfo, uri);
                return virtualContentUri;
            }
            return uri;
        }
    }

    public static String describeActivity(ActivityInfo info, Intent intent) {
        return "Activity " + info.packageName + "/" + info.name + " intent=" + intent.toString();
    }

    public static ActivityInfo getActivityInfoSafe(ComponentName componentName) {
        // The ComponentInfoFlags overload exists only from API 33. Below that, or for a null
        // component, the method returns null instead of looking anything up.
        if (!ChaosConfig.isAtLeastTiramisu() || componentName == null) {
            return null;
        }
        try {
            // MATCH_DISABLED_COMPONENTS also finds activities that are currently disabled. A
            // component that does not exist yields null.
            return CRuntime.context.getPackageManager().getActivityInfo(componentName,
                    PackageManager.ComponentInfoFlags.of(PackageManager.MATCH_DISABLED_COMPONENTS));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Collects the filter's actions in iteration order and formats them as "[a, b]"; a null filter
     * or a filter with no actions gives "[]".
     */
    public static String actionsToString(IntentFilter intentFilter) {
        List<String> list = new ArrayList<String>();
        if (intentFilter != null) {
            Iterator<String> iterator = intentFilter.actionsIterator();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
        }
        return Arrays.toString(list.toArray());
    }

    public static String describeProvider(ProviderInfo info) {
        return "ContentProvider " + info.packageName + "/" + info.name + " authority=" + info.authority;
    }

    public static String describeReceiver(ComponentName componentName, Intent intent) {
        return "Receiver " + componentName.getPackageName() + "/" + componentName.getClassName() + " intent=" + intent.toString();
    }

    /**
     * Same API 33 gate and disabled-component matching as getActivityInfoSafe; receiver info is
     * returned as an ActivityInfo.
     */
    public static ActivityInfo getReceiverInfoSafe(ComponentName comp) {
        if (!ChaosConfig.isAtLeastTiramisu() || comp == null) {
            return null;
        }
        try {
            return CRuntime.context.getPackageManager().getReceiverInfo(comp,
                    PackageManager.ComponentInfoFlags.of(PackageManager.MATCH_DISABLED_COMPONENTS));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String describeService(ServiceInfo info, Intent intent) {
        return "Service " + info.packageName + "/" + info.name + " intent=" + intent.toString();
    }

    /**
     * Same gating and null-on-missing behaviour as the activity and receiver lookups.
     */
    public static ServiceInfo getServiceInfoSafe(ComponentName comp) {
        if (!ChaosConfig.isAtLeastTiramisu() || comp == null) {
            return null;
        }
        try {
            return CRuntime.context.getPackageManager().getServiceInfo(comp,
                    PackageManager.ComponentInfoFlags.of(PackageManager.MATCH_DISABLED_COMPONENTS));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean objectsEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Identifies a FileProvider by its metadata. Flag 128 is PackageManager.GET_META_DATA, which
     * is needed for metaData to be filled in; the provider must then declare the FileProvider
     * paths key. A null URI or an unresolved authority gives false.
     */
    public static boolean isFileProviderUri(Uri uri) {
        if (uri != null) {
            PackageManager packageManager = CRuntime.context.getPackageManager();
            String authority = uri.getAuthority();
            ProviderInfo info = packageManager.resolveContentProvider(authority, 128);
            if (info == null) {
                return false;
            }
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey("android.support.FILE_PROVIDER_PATHS")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The intent must be non-null. The scheme comparison is case-sensitive, so "HTTP" returns
     * false.
     */
    public static boolean isBrowsableHttpView(Intent intent) {
        if (TextUtils.equals(Intent.ACTION_VIEW, intent.getAction()) && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            if (scheme.equals("http") || scheme.equals("https")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike objectsEqual, two null components give false.
     */
    public static boolean isSameComponent(ComponentName intent1, ComponentName intent2) {
        if (intent1 != null && intent2 != null) {
            return objectsEqual(intent1, intent2);
        }
        return false;
    }

    /**
     * Compares action, data, type, effective package, component and categories; extras and flags
     * are ignored. The effective package is the explicit package, or else the component's package.
     * For example, package "p" with no component against component p/.A has equal packages but
     * different components, so the result is false.
     */
    public static boolean isSameIntent(Intent intent1, Intent intent2) {
        if (intent1 != null && intent2 != null) {
            if (objectsEqual(intent1.getAction(), intent2.getAction())
                    && objectsEqual(intent1.getData(), intent2.getData())
                    && objectsEqual(intent1.getType(), intent2.getType())) {
                String pkg1 = intent1.getPackage();
                if (pkg1 == null && intent1.getComponent() != null) {
                    pkg1 = intent1.getComponent().getPackageName();
                }
                String pkg2 = intent2.getPackage();
                if (pkg2 == null && intent2.getComponent() != null) {
                    pkg2 = intent2.getComponent().getPackageName();
                }
                if (objectsEqual(pkg1, pkg2)
                        && objectsEqual(intent1.getComponent(), intent2.getComponent())
                        && objectsEqual(intent1.getCategories(), intent2.getCategories())) {
                    return true;
                }
            }
        }
        return false;
    }

}
