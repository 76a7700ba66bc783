/*
 * Wraps ContentProviderClient calls so callers can reach a provider by Uri or authority. Failures
 * come back as 0 or null, and the exception is only printed. Most data and stream wrappers get an
 * unstable client by authority through getClientForUri and never release it; call instead uses
 * acquireClientWithRetry and releases its client on both paths. Separately,
 * redirectFileProviderCaches snapshots the static sCache maps of the FileProvider classes in the
 * app's class loader, then rewrites their root File entries in place through
 * CNative.getRedirectedPath. restoreFileProviderCaches takes the Pair that redirect returned and
 * sets those snapshot maps back as sCache.
 */
package com.welrovex.chaos.interception;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.Pair;

import com.welrovex.chaos.core.client.AppRegistry;
import com.welrovex.chaos.core.client.ClientConfig;
import com.welrovex.chaos.interception.reflect.ObjectReflector;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.plugin.hook.jni.CNative;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProviderHelper {
    /**
     * Returns the provider's row count, or 0 when the Uri has no authority, no client is found, or
     * the remote call fails, so 0 cannot tell failure from "nothing matched".
     */
    public static int update(Context context, Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.update(uri, contentValues, selection, selectionArgs);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Acquires by full Uri and turns a SecurityException from the resolver into null, which lets
     * acquireClientWithRetry keep polling instead of failing at once.
     */
    private static ContentProviderClient acquireClient(Context context, Uri uri) {
        try {
            return context.getContentResolver().acquireUnstableContentProviderClient(uri);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike acquireClient, this catches nothing, so a SecurityException reaches the caller,
     * including both retry helpers below.
     */
    private static ContentProviderClient acquireClientByAuthority(Context context, String authority) {
        return context.getContentResolver().acquireUnstableContentProviderClient(authority);
    }

    /**
     * Returns the inserted count from the provider, or 0 on a missing authority, a missing client
     * or a RemoteException.
     */
    public static int bulkInsert(Context context, Uri uri, ContentValues[] contentValuesArr) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.bulkInsert(uri, contentValuesArr);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * A null client is not checked: client.call then throws NullPointerException, the Throwable
     * catch turns it into a null result, and releaseClient ignores null. Any exception from the
     * provider call also yields null, so callers cannot tell "no provider" from "provider returned
     * null".
     */
    public static Bundle call(Context context, Uri uri, String method, String arg, Bundle extras, boolean retry) {
        ContentProviderClient client = acquireClientWithRetry(context, uri, retry);
        try {
            Bundle bundle = client.call(method, arg, extras);
            // Released before returning so each call holds the unstable client only for this one
            // request; the catch releases it too.
            releaseClient(client);
            return bundle;
        } catch (Throwable th) {
            releaseClient(client);
            return null;
        }
    }

    public static Bundle callByAuthority(Context context, String authority, String method, String arg, Bundle extras, boolean retry) {
        return call(context, Uri.parse("content://" + authority), method, arg, extras, retry);
    }

    /**
     * Returns null both on failure and when the provider itself has no canonical form, so null
     * alone does not mean an error.
     */
    public static Uri canonicalize(Context context, Uri uri) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.canonicalize(uri);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same failure rule as update: 0 for missing authority, missing client or RemoteException.
     */
    public static int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.delete(uri, selection, selectionArgs);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    // Copies each FileProvider's sCache, then rewrites the cached root paths to their redirected locations.
    public static Pair<Map<String, Object>, Map<String, Object>> redirectFileProviderCaches() {
        // Snapshot of the androidx sCache; stays null if that class is skipped or its read fails.
        Map<String, Object> map = null;
        // Snapshot of the support-library sCache, under the same null rule as map.
        Map<String, Object> map2 = null;
        Application application = AppRegistry.getInstance().getApplication(CRuntime.packageName);
        // Returns null without touching anything when the app has no Application yet or
        // redirection is off in ClientConfig.
        if (application != null && ClientConfig.getInstance().isFileProviderRedirectEnabled()) {
            String[] strArr = new String[]{"androidx.core.content.FileProvider", "android.support.v4.content.FileProvider"};
            // Index 0 is the androidx class and index 1 the support class; starting at 1 when
            // AndroidX is off processes only the support-library FileProvider.
            int i = !NativeLoader.isAndroidXEnabled() ? 1 : 0;
            for (; i < 2; i++) {
                try {
                    // Loads without running static initializers; a missing class, missing field or
                    // failed cast throws and the outer catch skips just this class.
                    HashMap hashMap = (HashMap) ObjectReflector.onClass(Class.forName(strArr[i], false, application.getClassLoader())).getField("sCache");
                    if ("androidx.core.content.FileProvider".equals(strArr[i])) {
                        // A shallow copy: it holds the same strategy objects whose roots are
                        // rewritten below, not copies of them. If sCache is null, the copy
                        // constructor throws and the class is skipped with its slot left null.
                        map = new HashMap<>(hashMap);
                    } else if ("android.support.v4.content.FileProvider".equals(strArr[i])) {
                        map2 = new HashMap<>(hashMap);
                    }
                    if (hashMap != null) {
                        Iterator it = hashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            // Each cache value is a per-authority path-strategy object; its roots
                            // map goes from a name to a File.
                            Object value = ((Map.Entry) it.next()).getValue();
                            if (value != null) {
                                HashMap roots = (HashMap) ObjectReflector.onObject(value).getField("mRoots");
                                if (roots != null) {
                                    Iterator it2 = roots.entrySet().iterator();
                                    while (it2.hasNext()) {
                                        Map.Entry entry = (Map.Entry) it2.next();
                                        // Assumes every root value is a File; any other type
                                        // throws here and ends processing of this whole class.
                                        String path = ((File) entry.getValue()).toString();
                                        String redirectedPath = CNative.getRedirectedPath(path);
                                        // Only roots whose path the native layer actually maps
                                        // elsewhere are replaced; unchanged paths keep their
                                        // original File object.
                                        if (!path.equals(redirectedPath)) {
                                            // Replacing the value of a key that already exists is
                                            // not a structural change to a HashMap, so the
                                            // entrySet iterator stays valid.
                                            roots.put((String) entry.getKey(), new File(redirectedPath));
                                        }
                                    }
                                } else {
                                    // No mRoots field: look for any HashMap field holding the roots
                                    for (Field field : value.getClass().getDeclaredFields()) {
                                        // Scans every declared HashMap-typed field of the strategy
                                        // object; a field whose values are not Files throws inside
                                        // and is skipped.
                                        if (HashMap.class.equals(field.getType())) {
                                            try {
                                                // The fields are private to the strategy class, so
                                                // access must be opened before the read.
                                                field.setAccessible(true);
                                                // A null field makes entrySet throw
                                                // NullPointerException, which the inner catch
                                                // absorbs. Entries rewritten before a failure keep
                                                // their new value.
                                                HashMap hashMap3 = (HashMap) field.get(value);
                                                Iterator it3 = hashMap3.entrySet().iterator();
                                                while (it3.hasNext()) {
                                                    Map.Entry entry2 = (Map.Entry) it3.next();
                                                    String fieldPath = ((File) entry2.getValue()).toString();
                                                    String redirectedPath2 = CNative.getRedirectedPath(fieldPath);
                                                    if (!fieldPath.equals(redirectedPath2)) {
                                                        // Same in-place value replacement as for mRoots,
                                                        // keeping the field's original keys.
                                                        hashMap3.put((String) entry2.getKey(), new File(redirectedPath2));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // skip this field and go on with the next one
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                }
            }
            // Returned even when both slots are null; restoreFileProviderCaches needs this Pair to
            // put the snapshot maps back.
            return new Pair<>(map, map2);
        }
        // null here means nothing was read or changed; restoreFileProviderCaches accepts it and
        // does nothing.
        return null;
    }

    /**
     * Returns null for a null Uri or one without an authority, for example a file Uri. Otherwise
     * it makes one attempt by authority with no retry, and callers never release the client.
     */
    private static ContentProviderClient getClientForUri(Context context, Uri uri) {
        if (uri == null || uri.getAuthority() == null) {
            return null;
        }
        return acquireClientByAuthority(context, uri.getAuthority());
    }

    /**
     * Polls up to 10 more times at 100 ms intervals, so at most 11 attempts and about one second
     * of blocking on the calling thread before null is returned.
     */
    public static ContentProviderClient acquireClientWithRetry(Context context, Uri uri, boolean retry) {
        ContentProviderClient acquireClient = acquireClient(context, uri);
        // With retry false, a single failed attempt returns null immediately.
        if (acquireClient == null && retry) {
            int i = 0;
            while (i < 10 && acquireClient == null) {
                SystemClock.sleep(100);
                acquireClient = acquireClient(context, uri);
                i++;
            }
        }
        return acquireClient;
    }

    /**
     * Same polling scheme with at most 5 extra tries, about half a second. Any SecurityException
     * propagates out of the loop, because acquireClientByAuthority does not catch it.
     */
    public static ContentProviderClient acquireClientByAuthorityWithRetry(Context context, String authority, boolean retry) {
        ContentProviderClient acquireClientByAuthority = acquireClientByAuthority(context, authority);
        if (acquireClientByAuthority == null && retry) {
            int i = 0;
            while (i < 5 && acquireClientByAuthority == null) {
                SystemClock.sleep(100);
                acquireClientByAuthority = acquireClientByAuthority(context, authority);
                i++;
            }
        }
        return acquireClientByAuthority;
    }

    /**
     * Returns the provider's matching MIME types, or null on a missing authority, a missing client
     * or a RemoteException.
     */
    public static String[] getStreamTypes(Context context, Uri uri, String mimeTypeFilter) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.getStreamTypes(uri, mimeTypeFilter);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * null covers both failure and a provider that reports no type.
     */
    public static String getType(Context context, Uri uri) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.getType(uri);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the Uri of the new row, or null when the client is missing or the remote insert
     * fails.
     */
    public static Uri insert(Context context, Uri uri, ContentValues contentValues) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.insert(uri, contentValues);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both the RemoteException and the FileNotFoundException from the provider are swallowed, so
     * null is the only failure signal.
     */
    public static AssetFileDescriptor openAssetFile(Context context, Uri uri, String mode) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.openAssetFile(uri, mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same as openAssetFile but lets the caller cancel the open through the signal.
     */
    public static AssetFileDescriptor openAssetFileWithSignal(Context context, Uri uri, String mode, CancellationSignal cancellationSignal) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.openAssetFile(uri, mode, cancellationSignal);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns a raw file descriptor, or null when the provider cannot be reached or the file is
     * not found.
     */
    public static ParcelFileDescriptor openFile(Context context, Uri uri, String mode) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.openFile(uri, mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cancellable form of openFile, with the same null-on-failure rule.
     */
    public static ParcelFileDescriptor openFileWithSignal(Context context, Uri uri, String mode, CancellationSignal cancellationSignal) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.openFile(uri, mode, cancellationSignal);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The provider picks a stream matching mimeType, using opts. Failures from RemoteException or
     * FileNotFoundException yield null.
     */
    public static AssetFileDescriptor openTypedAssetFileDescriptor(Context context, Uri uri, String mimeType, Bundle opts) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.openTypedAssetFileDescriptor(uri, mimeType, opts);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cancellable form of openTypedAssetFileDescriptor.
     */
    public static AssetFileDescriptor openTypedAssetFileDescriptorWithSignal(Context context, Uri uri, String mimeType, Bundle opts, CancellationSignal cancellationSignal) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.openTypedAssetFileDescriptor(uri, mimeType, opts, cancellationSignal);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The Bundle-based query overload exists only from API 26, so callers must check the platform
     * level before using this.
     */
    @RequiresApi(api = 26)
    public static Cursor queryWithBundle(Context context, Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        // Passes the query arguments through as one Bundle instead of selection and sort strings.
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.query(uri, projection, queryArgs, cancellationSignal);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the provider's Cursor, or null on a missing authority, a missing client or a
     * RemoteException.
     */
    public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cancellable form of query with the same null-on-failure rule.
     */
    public static Cursor queryWithSignal(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Chooses close or release based on NativeLoader.supportsClientClose. Null is ignored, and any
     * exception from either call is dropped.
     */
    private static void releaseClient(ContentProviderClient contentProviderClient) {
        if (contentProviderClient != null) {
            try {
                if (NativeLoader.supportsClientClose()) {
                    contentProviderClient.close();
                } else {
                    contentProviderClient.release();
                }
            } catch (Exception e) {
            }
        }
    }

    // Puts the cache maps saved by redirectFileProviderCaches back into the FileProvider classes.
    public static void restoreFileProviderCaches(Pair<Map<String, Object>, Map<String, Object>> pair) {
        // A null pair, as returned when redirection was off, leaves both classes untouched.
        if (pair != null) {
            Application application = AppRegistry.getInstance().getApplication(CRuntime.packageName);
            if (application != null) {
                Map<String, Object> first = pair.first;
                Map<String, Object> second = pair.second;
                String[] strArr = new String[]{"androidx.core.content.FileProvider", "android.support.v4.content.FileProvider"};
                // Uses the same start index as redirectFileProviderCaches, so only the classes
                // processed there are visited here.
                int i = !NativeLoader.isAndroidXEnabled() ? 1 : 0;
                for (int i2 = i; i2 < 2; i2++) {
                    try {
                        String str = strArr[i2];
                        ObjectReflector reflector = ObjectReflector.onClass(Class.forName(str, false, application.getClassLoader()));
                        // Writes back only when the class currently has a non-null sCache; a
                        // missing class or field throws and the loop moves on.
                        if ((HashMap) reflector.getField("sCache") != null) {
                            if ("androidx.core.content.FileProvider".equals(str)) {
                                // A null saved slot means that class was skipped during
                                // redirection, so its current cache is left as is.
                                if (first != null) {
                                    reflector.setField("sCache", first);
                                }
                            } else if ("android.support.v4.content.FileProvider".equals(str) && second != null) {
                                reflector.setField("sCache", second);
                            }
                        }
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    /**
     * Reverses canonicalize through the provider; null means failure or no match, with no way to
     * tell which.
     */
    public static Uri uncanonicalize(Context context, Uri uri) {
        ContentProviderClient clientForUri = getClientForUri(context, uri);
        if (clientForUri != null) {
            try {
                return clientForUri.uncanonicalize(uri);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
