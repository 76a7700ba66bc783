/*
 * Prepares the application process on creation. It adds an empty hidden-API exemption prefix,
 * stores itself in c_2.j, creates the files directory and the apk cache directory, and opens the
 * settings preferences. It then registers binder received and dead listeners and a package
 * broadcast receiver, and last launches StartupTask on its own scope.
 */
package org.lsposed.lspatch;

import C3.j_2;

import O3.B_2;
import O3.v_2;

import T3.e_2;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import app.receiver.PackageReceiver;
import app.task.StartupTask;
import app.util.BinderApi;
import app.util.BinderDeadListener;
import app.util.BinderReceivedListener;

import i0.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

import org.lsposed.hiddenapibypass.h_2;
import org.lsposed.hiddenapibypass.i_2;

import s3.g;

import sun.misc.Unsafe;

import y4.a_2;
import y4.f_2;

public final class LSPApplication extends Application {
   public final e_2 scope;
   public File tempDir;
   public File apkCacheDir;
   public SharedPreferences sharedPreferences;

   public LSPApplication() {
      // scope is created once per application from B_2.a and is used at the end of onCreate to
      // launch StartupTask.
      this.scope = v_2.a(B_2.a);
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      // An empty prefix exempts every hidden API signature.
      String[] exemptions = new String[]{""};
      Unsafe unsafe = i_2.a;
      HashSet signaturePrefixes = h_2.a;
      // The new prefix is merged into the shared set h_2.a, and the whole set, not only the new
      // entry, is passed to i_2.b.
      signaturePrefixes.addAll(Arrays.asList(exemptions));
      String[] prefixes = new String[signaturePrefixes.size()];
      signaturePrefixes.toArray(prefixes);
      i_2.b(prefixes);
      // c_2.j must be set here because it is read back below to open the preferences.
      c_2.j = this;
      // The results of mkdir are ignored, so an existing directory causes no failure.
      this.getFilesDir().mkdir();
      File apkDir = j_2.U(this.getCacheDir(), "apk");
      apkDir.mkdir();
      this.apkCacheDir = apkDir;
      Context appContext = c_2.j;
      // Mode 0 is Context.MODE_PRIVATE, so the settings file is opened privately.
      this.sharedPreferences = (appContext == null ? null : appContext).getSharedPreferences("settings", 0);
      g api = BinderApi.delegate;
      BinderReceivedListener receivedListener = new BinderReceivedListener();
      // When y4.h_2.f is set, BinderReceivedListener.a runs at once on the main thread; from any
      // other thread, the listener is posted to y4.h_2.l instead.
      if (y4.h_2.f) {
         if (Looper.myLooper() == Looper.getMainLooper()) {
            BinderReceivedListener.a();
         } else {
            y4.h_2.l.post(new a_2(0, receivedListener));
         }
      }

      ArrayList listeners = y4.h_2.i;
      synchronized (listeners) {
         listeners.add(new f_2(receivedListener));
      }

      BinderDeadListener deadListener = new BinderDeadListener();
      // Both additions lock y4.h_2.i, including the one that adds to y4.h_2.j, so the two share a
      // single lock.
      synchronized (listeners) {
         y4.h_2.j.add(new f_2(deadListener));
      }

      LinkedHashSet actions = PackageReceiver.actions;
      IntentFilter filter = new IntentFilter();

      // The loop body is empty because each action is added in the update step.
      for(Iterator iterator = PackageReceiver.actions.iterator(); iterator.hasNext(); filter.addAction((String)iterator.next())) {
         ;
      }

      // The package data scheme lets the filter match broadcasts whose data is a package: URI.
      filter.addDataScheme("package");
      this.registerReceiver(new PackageReceiver(), filter);
      // StartupTask is launched last, after the listeners and the receiver are registered.
      v_2.n(this.scope, null, new StartupTask(2, null), 3);
   }
}
