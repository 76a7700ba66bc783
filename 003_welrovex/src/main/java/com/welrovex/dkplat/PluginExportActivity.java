/*
 * Packages the plugin's data so it can be migrated to an installed copy. On creation it sizes the
 * plugin's data directories. The export button then copies those directories into a "migrate"
 * folder, zips it into migrate.zip in the files directory, deletes the folder and passes the zip's
 * URI to the host app's MainActivity. The flags migrating and calculating are shared between the
 * UI thread and the worker threads. startExport refuses to start while a size calculation runs or
 * free space is short. After the process kills, the worker checks migrating between stages, so
 * confirming the exit dialog, which clears it, stops any later stage. Progress from 0 to 100
 * reaches percentText through updateProgress. onDestroy finishes the app's tasks.
 */
package com.welrovex.dkplat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovex.chaos.base.util.FileUtils;
import com.welrovex.chaos.base.util.ZipUtils;
import com.welrovex.chaos.host.am.ActivityManagerService;
import com.welrovex.chaos.os.AppPathUtils;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaosapp.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import ref.android.app.ActivityManagerRef;

public class PluginExportActivity extends Activity {

    final String TAG = PluginExportActivity.class.getSimpleName();
    /**
     * Set true when an export starts. It is cleared by the worker's finally block or by the exit
     * dialog's OK button, and it also decides whether a back press shows the dialog.
     */
    boolean migrating = false;
    Handler uiHandler = new Handler();
    /**
     * The last percentage posted. It starts at -1 so that the first updateProgress(0) is
     * displayed.
     */
    int progress = -1;
    ImageView loadingImage;
    TextView spaceText;

    /**
     * Written by the worker and read on the UI thread. While it is true, startExport shows a toast
     * instead of exporting.
     */
    boolean calculating = false;
    /**
     * Stays 0 until a calculation succeeds, and a value of 0 makes startExport skip the free-space
     * check.
     */
    long requiredSpace = 0L;
    TextView percentText;
    TextView exportButton;
    Dialog closeDialog;

    private void calculateRequiredSpace() {
        // A call made while a calculation is running is dropped, not queued.
        if(calculating) return;
        calculating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long appCache = 0;
                    // Sums the same directories that startExport copies: data, device-protected
                    // data, the external sdcard directory and, when enabled, the virtual sdcard.
                    appCache += FileUtils.sizeOf(AppPathUtils.getDataDir(CRuntime.pluginPackageName));
                    appCache += FileUtils.sizeOf(AppPathUtils.getDeDataDir(CRuntime.pluginPackageName));
                    appCache += FileUtils.sizeOf(AppPathUtils.getExternalSdcardDir(CRuntime.pluginPackageName));
                    if(CRuntime.virtualSdcardEnabled) {
                        appCache += FileUtils.sizeOf(AppPathUtils.getVirtualSdcardDir());
                    }
                    // copied files plus the zip archive
                    requiredSpace = (appCache + 0L + appCache);
                    // For example, 300 MB of plugin data gives requiredSpace = 600 MB, which is
                    // the figure shown here.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            spaceText.setText("迁移到内部安装可能需要空间：" + ByteFormatter.format(requiredSpace));
                        }
                    });
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    // Cleared even after a failure. A failed first calculation therefore leaves
                    // requiredSpace at 0, and the export is allowed without a space check.
                    calculating = false;
                }
            }
        }).start();
    }

    /**
     * Free bytes on the data partition, computed as available blocks times block size. For
     * example, 1,000,000 blocks of 4096 bytes give 4,096,000,000. Both factors are long, so the
     * product is computed in long.
     */
    public static long getAvailableSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    private void startExport() {
        // The checks run in order: an export already running, a calculation still in progress,
        // then too little space. Each one returns before any state changes.
        if(migrating) return;
        if(calculating) {
            Toast toast = Toast.makeText(this, "\u6b63\u5728\u8ba1\u7b97\u53ef\u80fd\u9700\u8981\u7684\u7a7a\u95f4\uff0c\u8bf7\u7a0d\u540e", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if(requiredSpace != 0 && getAvailableSpace() < requiredSpace) {
            Toast toast = Toast.makeText(this, "\u624b\u673a\u7a7a\u95f4\u4e0d\u8db3", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        migrating = true;
        spaceText.setText("正在准备用于迁移到内部安装的数据，请稍后...");
        exportButton.setVisibility(View.GONE);
        percentText.setVisibility(View.VISIBLE);
        try {
            // The loading GIF is copied from assets into the cache directory once and reused after
            // that. An IOException is ignored, so a missing animation does not block the export.
            File ingFile = new File(getCacheDir(), "fsqi.gif");
            if(!ingFile.exists()) {
                ingFile.getParentFile().mkdirs();
                InputStream is = getAssets().open("fsqi.gif");
                FileUtils.writeStream(is, ingFile);
                is.close();
            }
            Glide.with(getApplicationContext()).load(ingFile).into(loadingImage);
        } catch (IOException e) {
        }
        loadingImage.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The progress goes 0 at the start, 5 after the kills, 10 after the old folder
                    // is cleared, 10–50 for data, 50–60 for de_data, 60–70 for the external
                    // sdcard, 70–80 for the virtual sdcard, and then 100 after the zip. There is
                    // no intermediate value during zipping.
                    updateProgress(0);
                    ActivityManagerService.get().killAllProcesses(false);
                    Thread.sleep(60);
                    ActivityManagerService.get().killAllProcesses(false);
                    Thread.sleep(60);
                    ActivityManagerService.get().killAllProcesses(false);
                    Thread.sleep(80);
                    updateProgress(5);
                    File betaSharePathDir = new File(CRuntime.context.getFilesDir(), "migrate");
                    File betaSharePath = betaSharePathDir;
                    String tag = TAG;
                    // Removes files left from an earlier run so the archive holds only what this
                    // run copies.
                    FileUtils.deleteDir(betaSharePath);
                    updateProgress(10);
                    // Each nested migrating check can stop the export before the next stage
                    // starts, but a stage that is already copying or zipping runs to its end.
                    if(migrating) {
                        FileUtils.copyDir(AppPathUtils.getDataDir(CRuntime.pluginPackageName), new File(betaSharePath, "data"), new FileUtils.ProgressCallback() {
                            @Override
                            public void onProgress(int copy, int total) {
                                // Maps the copy count onto 10–50. For example, 20 of 80 files
                                // gives 20 * 40 / 80 + 10 = 20.
                                updateProgress(copy * 40 / total + 10);
                            }
                        });
                        updateProgress(50);
                        if(migrating) {
                            FileUtils.copyDir(AppPathUtils.getDeDataDir(CRuntime.pluginPackageName), new File(betaSharePath, "de_data"), new FileUtils.ProgressCallback() {
                                @Override
                                public void onProgress(int copy, int total) {
                                    updateProgress(copy * 10 / total + 50);
                                }
                            });
                            updateProgress(60);
                            if(migrating) {
                                FileUtils.copyDir(AppPathUtils.getExternalSdcardDir(CRuntime.pluginPackageName), new File(betaSharePath, "ExternalSdcard"), new FileUtils.ProgressCallback() {
                                    @Override
                                    public void onProgress(int copy, int total) {
                                        updateProgress(copy * 10 / total + 60);
                                    }
                                });
                                updateProgress(70);
                                if(migrating) {
                                    // When the virtual sdcard is disabled, nothing is copied and
                                    // the progress jumps from 70 to 80.
                                    if(CRuntime.virtualSdcardEnabled) {
                                        FileUtils.copyDir(AppPathUtils.getVirtualSdcardDir(), new File(betaSharePath, "VirtualSdcard"), new FileUtils.ProgressCallback() {
                                            @Override
                                            public void onProgress(int copy, int total) {
                                                updateProgress(copy * 10 / total + 70);
                                            }
                                        });
                                    }
                                    updateProgress(80);
                                    if(migrating) {
                                        // The archive is written beside the migrate folder, not
                                        // inside it, so the zip does not contain itself.
                                        File migrageZip = new File(CRuntime.context.getFilesDir(), "migrate.zip");
                                        ZipUtils.zip(betaSharePath.getAbsolutePath(), migrageZip.getAbsolutePath());
                                        updateProgress(100);
                                        if (migrating) {
                                            // Only the copied folder is deleted. The zip stays in
                                            // place for the receiving activity to read.
                                            FileUtils.deleteDir(betaSharePath);
                                            if (migrating) {
                                                final File extFile = migrageZip;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent();
                                                        // An explicit component in the host package. The
                                                        // extra tells the receiver which package the data
                                                        // came from.
                                                        intent.setComponent(new ComponentName(CRuntime.hostPackageName, "com.welrovex.dkplat.widget.MainActivity"));
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                        intent.setPackage(CRuntime.hostPackageName);
                                                        intent.putExtra("migrage_pkg", getPackageName());
                                                        Uri uri = null;
                                                        if (CRuntime.sdkInt >= Build.VERSION_CODES.N) {
                                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                            uri = FileProvider.getUriForFile(CRuntime.context, getPackageName() + ".DKFileProvider", extFile);
                                                        } else {
                                                            uri = Uri.fromFile(extFile);
                                                        }

                                                        intent.setDataAndType(uri, "application/zip");
                                                        intent.putExtra("migrage_uri", uri);
                                                        // If the host activity cannot be resolved, a toast
                                                        // is shown and this screen stays open. migrating is
                                                        // still cleared by the finally block.
                                                        if (getPackageManager().resolveActivity(intent, 0) != null) {
                                                            startActivity(intent);
                                                            PluginExportActivity.this.finish();
                                                        } else {
                                                            Toast toast = Toast.makeText(PluginExportActivity.this, "迁移失败，请将小X分身升级到最新版本", Toast.LENGTH_SHORT);
                                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                                            toast.show();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (final Exception e) {
                    // Restores the export button and recalculates the required space, so a retry
                    // is checked against fresh numbers.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            Toast toast = Toast.makeText(PluginExportActivity.this, "迁移失败", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            loadingImage.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                            calculateRequiredSpace();
                            exportButton.setVisibility(View.VISIBLE);
                        }
                    });
                    e.printStackTrace();
                } finally {
                    // Runs after every path, including a stop by the exit dialog, so another
                    // export can be started.
                    migrating = false;
                }

            }
        }).start();
    }

    /**
     * Must be called before setContentView, because requestWindowFeature fails once content is
     * set. It uses the same cutout and fullscreen settings as the cleaning screen.
     */
    public static void setImmersiveMode(Activity activity) {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }

            int flags = activity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Lollipop and later, finishes and removes every AppTask of this app. On older versions it
     * calls removeTask through reflection with this activity's task id, but only if the method was
     * found. All failures are ignored.
     */
    private void finishAllTasks() {
        try{
            // finish all tasks of this app
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (ActivityManager.AppTask task : appTasks) {
                    task.finishAndRemoveTask();
                }
            } else {
                if (ActivityManagerRef.removeTask != null) {
                    ActivityManagerRef.removeTask.invoke(am, getTaskId());
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void updateProgress(int progress) {
        // Integer division gives the same percentage for many copy callbacks. Skipping repeats
        // avoids posting one runnable per file.
        if(this.progress != progress) {
            this.progress = progress;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the parameter captured for this post, not the field, so each runnable
                    // shows the value it was posted with.
                    percentText.setText(progress + "％");
                }
            });
        }
    }

    private void showExitDialog() {
        // Dismisses any earlier dialog so that repeated back presses do not stack dialogs.
        if(closeDialog != null) {
            closeDialog.dismiss();
        }
        closeDialog = new Dialog(PluginExportActivity.this, R.style.dialog_fragment_no_animation);
        closeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题
        View recentView = LayoutInflater.from(PluginExportActivity.this).inflate(R.layout.dialog_fsqy_close_tip, null, false);
        recentView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closeDialog.dismiss();
            }
        });
        recentView.findViewById(R.id.tv_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closeDialog.dismiss();
                // Clearing the flag makes the worker stop at its next check. finish then leads to
                // onDestroy, which removes the app's tasks.
                migrating = false;
                PluginExportActivity.this.finish();
            }
        });
        closeDialog.setContentView(recentView);


        // Starts from the window's current attributes and overrides only the width, height and dim
        // amount.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = closeDialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框位置
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        closeDialog.show();
        window.setAttributes(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // A back press during an export asks for confirmation instead of leaving.
        if(migrating) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setImmersiveMode(PluginExportActivity.this);
        setContentView(R.layout.activity_plugin_export);
        // Keeps the screen on while a long copy or zip runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView logoImageView = (ImageView) findViewById(R.id.iv_logo);
        ImageView logoInnerImageView = (ImageView) findViewById(R.id.iv_logo_inner);
        logoImageView.setImageResource(R.mipmap.ic_launcher);
        logoInnerImageView.setImageResource(R.mipmap.ic_launcher);
        TextView nameTextView = (TextView) findViewById(R.id.tv_name);
        TextView nameInnerTextView = (TextView) findViewById(R.id.tv_name_inner);
        String name = getApplicationInfo().loadLabel(getPackageManager()).toString();
        nameTextView.setText(name);
        nameInnerTextView.setText(name);
        loadingImage = (ImageView) findViewById(R.id.iv_ing);
        spaceText = (TextView) findViewById(R.id.tv_cal_back_space);
        // Started before exportButton and percentText are bound. Its UI runnable touches only
        // spaceText.
        calculateRequiredSpace();
        exportButton = findViewById(R.id.tv_btn_export);
        percentText = findViewById(R.id.tv_percent);
        findViewById(R.id.tv_btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExport();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after a successful hand-off, and removes the app's
        // tasks.
        finishAllTasks();
    }
}
