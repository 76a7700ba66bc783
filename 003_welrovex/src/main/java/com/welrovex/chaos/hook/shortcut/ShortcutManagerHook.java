package com.welrovex.chaos.hook.shortcut;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.ArraySet;

import com.welrovex.chaos.interception.ChaosConfig;
import com.welrovex.chaos.interception.ParceledListFactory;
import com.welrovex.chaos.helper.utils.ArrayUtils;
import com.welrovex.chaos.helper.utils.ObjectReflector;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaos.plugin.hook.base.BaseHook;
import com.welrovex.chaos.plugin.hook.base.ConstantValueHook;
import com.welrovex.chaos.plugin.hook.base.DefaultHook;
import com.welrovex.chaos.plugin.hook.base.ValueResultHook;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import ref.android.content.pm.BaseParceledListSlice;
import ref.android.content.pm.IShortcutService;
import ref.java.util.concurrent.future.CompletableFutureRef;

/**
 * Proxies the "shortcut" system service. Most calls get fixed results; pinned shortcuts are
 * filtered and rebuilt for the current app.
 */
@SuppressWarnings("unchecked")
public class ShortcutManagerHook extends BaseHook {

    public ShortcutManagerHook() {
        super(IShortcutService.asInterface, "shortcut");
    }

    /**
     * Creates the future by reflection, but completes it only on N and above. Below N the returned
     * future is never completed.
     */
    static Object wrapFuture(Object result) {
        Object completableFuture = CompletableFutureRef.cstr.newInstance();
        if (ChaosConfig.isAtLeastN()) {
            ((CompletableFuture) completableFuture).complete(result);
        }
        return completableFuture;
    }

    /**
     * Returns true whenever args hold a future, even below N where it is left uncompleted. Returns
     * false if there is no future or the lookup throws, so the caller must return a result itself.
     */
    static boolean completeFutureArg(Object[] args, Object result) {
        try {
            int index = ArrayUtils.indexOfFirst(args, CompletableFutureRef.TYPE);
            if (index != -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((CompletableFuture) args[index]).complete(result);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static void install() {
        new ShortcutManagerHook();
    }

    /**
     * A null input gives null, so the builder keeps no categories. For example, "a,b,a" gives
     * {"a","b"}: duplicates merge, and empty pieces between commas are kept.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static Set<String> parseCategories(String categoryStr) {
        if (categoryStr == null) {
            return null;
        }
        String[] categories = categoryStr.split(",");
        Set<String> categorySet = new ArraySet<>();
        for (String category : categories) {
            categorySet.add(category);
        }
        return categorySet;
    }

    // Rebuilds a pinned shortcut of the given package from the data stored in its intent extras
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    static ShortcutInfo rebuildShortcut(Context context, ShortcutInfo info, String packageName) {
        Intent intent = info.getIntent();
        if (intent == null) {
            return null;
        }
        // Shortcuts not tagged with this package name give null, and the caller drops them.
        if (!TextUtils.equals(intent.getStringExtra("_chaos_|_pkg_"), packageName)){
            return null;
        }
        String id = info.getId();
        // Keeps the part of the id after the first "@", so "x@y" becomes "y". With no "@", indexOf
        // is -1 and the whole id is kept.
        String sId = id.substring(id.indexOf("@") + 1);

        // The icon is read straight from the field by reflection and may be null.
        Icon i = (Icon) ObjectReflector.on(info).get("mIcon");

        String uri = intent.getStringExtra("_chaos_|_uri_");
        Intent viewIntent = null;
        if (!TextUtils.isEmpty(uri)) {
            try {
                viewIntent = Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                // Lets the checked URISyntaxException escape this method unchanged, without
                // wrapping it.
                throw rethrow(e);
            }
        }
        ComponentName componentName = intent.getParcelableExtra("_chaos_|activity");
        String category = intent.getStringExtra("_chaos_|categories");
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, sId);
        if (i != null) {
            builder.setIcon(i);
        }
        if (info.getLongLabel() != null) {
            builder.setLongLabel(info.getLongLabel());
        }
        if (info.getShortLabel() != null) {
            builder.setShortLabel(info.getShortLabel());
        }

        if (componentName != null) {
            builder.setActivity(componentName);
        }
        if (viewIntent != null) {
            builder.setIntent(viewIntent);
        }
        Set<String> categorySet = parseCategories(category);
        if (categorySet != null) {
            builder.setCategories(categorySet);
        }
        return builder.build();
    }

    @Override
    public void registerMethods() {
        addHook("getManifestShortcuts", new ValueResultHook(ParceledListFactory.create(new ArrayList<>())));
        addHook("getDynamicShortcuts", new ValueResultHook(ParceledListFactory.create(new ArrayList<>())));
        addHook("setDynamicShortcuts", new ValueResultHook(Boolean.TRUE));
        addHook("addDynamicShortcuts", new ValueResultHook(Boolean.TRUE));
        addHook("createShortcutResultIntent", new  ValueResultHook(new Intent()));
        addHook("disableShortcuts", new ValueResultHook(null));
        addHook("enableShortcuts", new ValueResultHook(null));
        addHook("getRemainingCallCount", new DefaultHook());
        addHook("getRateLimitResetTime", new DefaultHook());
        addHook("getIconMaxDimensions", new DefaultHook());
        addHook("getMaxShortcutCountPerActivity", new DefaultHook());
        addHook("reportShortcutUsed", new ValueResultHook(null));

        addHook("onApplicationActive", new ValueResultHook(null));
        addHook("pushDynamicShortcut", new ValueResultHook(null));
        addHook("removeAllDynamicShortcuts", new ValueResultHook(null));
        addHook("removeDynamicShortcuts", new ValueResultHook(null));
        addHook("removeLongLivedShortcuts", new ValueResultHook(null));
        addHook("requestPinShortcut", new ValueResultHook(Boolean.FALSE));

        // Pinned shortcuts are the only call with a custom hook; every other call here gets a
        // fixed or default result.
        addHook("getPinnedShortcuts", new PinnedShortcutsHook());
        addHook("updateShortcuts", new ValueResultHook(Boolean.TRUE));

        addHook("getShortcuts", new ValueResultHook(ParceledListFactory.create(new ArrayList<>())));
        addHook("hasShareTargets", new DefaultHook());

        addHook("isRequestPinItemSupported", new ConstantValueHook(Boolean.FALSE));
        // On S and above this uses ValueResultHook; earlier versions use ConstantValueHook. Both
        // return an empty list.
        addHook("getShareTargets", ChaosConfig.isAtLeastS() ? new ValueResultHook(ParceledListFactory.create(new ArrayList<>())) : new ConstantValueHook(ParceledListFactory.create(new ArrayList<>())));
    }

    @Override
    public String getServiceName() {
        return "shortcut";
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class PinnedShortcutsHook extends DefaultHook {

        @SuppressWarnings("unchecked")
        @Override
        public synchronized Object invoke(Object who, Method method, Object[] args) {
            // On S and above the real service is never called. An empty list goes into the
            // caller's future, or into a new completed future if no future was passed.
            if (ChaosConfig.isAtLeastS()) {
                Object emptyList = ParceledListFactory.create(new ArrayList<>());
                if (!completeFutureArg(args, emptyList)) {
                    return wrapFuture(emptyList);
                }
            }

            // Below S the real service is called, and its slice is filtered to this package's
            // shortcuts.
            Object parceledListSlice = super.invoke(who, method, args);
            if (parceledListSlice != null) {
                List newSliceList = new ArrayList();
                List<?> slice = BaseParceledListSlice.getList.invoke(parceledListSlice);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && slice != null) {
                    // Walks the slice from the end, so the new list is in reverse order. For
                    // example, [A, B, C] becomes [C, B, A].
                    for (int i = slice.size() - 1; i >= 0; i--) {
                        Object data = slice.get(i);
                        if (data instanceof ShortcutInfo) {
                            ShortcutInfo info = (ShortcutInfo) data;
                            ShortcutInfo un = rebuildShortcut(CRuntime.getContext(), info, getAppPackageName());
                            if (un != null) {
                                newSliceList.add(un);
                            }
                        }
                    }
                }
                // The result is an empty list when nothing matches, or below N_MR1.
                return ParceledListFactory.create(newSliceList);
            }
            return null;
        }
    }
}
