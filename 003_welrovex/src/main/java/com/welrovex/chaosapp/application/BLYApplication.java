/*
 * Application class that stores itself as a static singleton while the base context is attached,
 * then initialises CRuntime and installs MultiDex. It also holds a name and a JSON item list that
 * are set from outside. safeInitPlatform reports clone status through PluginGuard and only prints
 * any exception that call throws.
 */
package com.welrovex.chaosapp.application;

import android.content.Context;
import android.support.multidex.MultiDex;

import bin.mt.signature.KillerApplication;

import com.welrovex.chaos.os.CRuntime;
import com.welrovex.dkplat.PluginGuard;

import org.json.JSONArray;

public class BLYApplication extends KillerApplication {

    public static boolean enabled = true;

    private String name;
    private JSONArray items;

    private static BLYApplication instance;

    public BLYApplication() {
        super(0);
    }

    public static BLYApplication getInstance() {
        return instance;
    }

    private void initPlatform()  {
        PluginGuard.reportCloneStatus();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before CRuntime.init, so getInstance already returns this object while that call
        // runs and from then on.
        BLYApplication.instance = this;
        CRuntime.init(this);
        MultiDex.install(this);
    }

    public String getName() {
        return name;
    }

    public JSONArray getItems() {
        return items;
    }

    public void safeInitPlatform() {
        try {
            initPlatform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
