/*
 * Backs up, restores and deletes a copy of the host package's data directories: app data, user
 * data, external data and, when CRuntime.hasExtraDataDir is set, an extra data directory, all
 * mirrored under one backup root. onCreate wires the buttons and starts background threads that
 * measure the live data and the existing backup. Clicks pass through confirmation dialogs chosen
 * by the stored LAST_BACK_TIME value, then startBackup, restoreBackup or deleteBackup do the file
 * work on a worker thread and post the result back with runOnUiThread. Each operation shows a
 * non-cancelable progress dialog whose text progressHandler animates, and LAST_BACK_TIME decides
 * whether the delete link and used-space view are shown.
 */
package com.welrovex.dkplat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovex.chaos.core.util.FileUtils;
import com.welrovex.chaos.host.am.ActivityManagerService;
import com.welrovex.chaos.os.AppPathUtils;
import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaosapp.R;

import java.io.File;

/**
 * Screen for managing one backup slot of the host package's data; only one backup exists at a
 * time, because a new backup first deletes the whole backup root.
 */
public class PluginBackupActivity extends Activity {

    /**
     * Assigned in onCreate; refreshBackupTime dereferences deleteBackupView and usedSpaceView, so
     * it may only run after these assignments.
     */
    TextView deleteBackupView, usedSpaceView, estimateView;
    /**
     * Each field holds the newest instance of its dialog; the show methods dismiss the old one
     * before replacing it, and the worker result runnables dismiss progressDialog through this
     * field.
     */
    Dialog backupTipDialog, restoreTipDialog, deleteTipDialog, progressDialog;
    /**
     * Tip view inside the current progress dialog; the dismiss listener sets it to null so later
     * handler ticks skip the text update.
     */
    TextView progressTip;
    /**
     * Operation shown by the progress dialog: 1 is restore, 2 is delete, and any other value,
     * including 0, takes the backup text.
     */
    int operationType;
    //进度框点点处理
    int dotCount = 0;

    /**
     * 需要来处理进度框点点点提示
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 2222 re-posts itself every 1000 ms and keeps ticking until removeMessages is
            // called, which happens in the dismiss listener and in showProgressDialog.
            if (msg.what == 2222) {
                // dotCount cycles through 0..3: with 0 the tip has no dots, then 1, 2 and 3; when
                // it has reached 4 it is reset to 0, so the pattern repeats every four seconds.
                if (dotCount > 3) {
                    dotCount = 0;
                }
                if (progressTip != null) {
                    String dotText = "";
                    for (int i = 0; i < dotCount; i++) {
                        dotText += ".";
                    }
                    // The text is rebuilt from operationType on every tick, so it tracks the
                    // operation of the latest showProgressDialog call.
                    if (operationType == 1) {
                        progressTip.setText("正在恢复数据，请稍后" + dotText);
                    } else if (operationType == 2) {
                        progressTip.setText("正在删除数据，请稍后" + dotText);
                    } else {
                        progressTip.setText("正在备份数据，请稍后" + dotText);
                    }
                }
                // The next tick is scheduled before dotCount grows, so the following message shows
                // one more dot than this one.
                sendEmptyMessageDelayed(2222, 1000L);
                dotCount++;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (busy) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Set while a size thread runs; it stops refreshRequiredSpace from starting a second thread
     * and makes startBackup refuse to start.
     */
    boolean backupSizeLoading = false;
    /**
     * Last measured total in bytes of the directories a backup copies; it stays 0 until the first
     * measurement finishes.
     */
    long requiredSpace = 0L;

    /**
     * Guard checked by startBackup, deleteBackup, restoreBackup and dispatchTouchEvent.
     */
    public boolean busy = false;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because setImmersiveWindow may call
        // requestWindowFeature, which Android only accepts before content is added.
        setImmersiveWindow(this);
        setContentView(R.layout.activity_plugin_backup);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView logo = findViewById(R.id.iv_logo);
        PackageManager pm = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        // The label comes from this application's own ApplicationInfo, while the logo is always
        // the launcher icon resource.
        String name = applicationInfo.loadLabel(pm).toString();
        logo.setImageResource(R.mipmap.ic_launcher);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        usedSpaceView = findViewById(R.id.tv_exist_bak_space);
        deleteBackupView = findViewById(R.id.tv_exist_bak_del);
        estimateView = findViewById(R.id.tv_cal_back_space);

        // Runs after the three view fields are assigned, since refreshBackupTime sets their
        // visibility; the two size refreshes then continue on their own threads.
        refreshBackupTime();
        refreshRequiredSpace();
        refreshUsedSpace();

        findViewById(R.id.tv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //备份数据
                handleBackupClick();
            }
        });
        findViewById(R.id.tv_btn_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //备份还原
                handleRestoreClick();
            }
        });

        deleteBackupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除备份数据
                showDeleteTipDialog();
            }
        });
    }

    /**
     * Guard for refreshUsedSpace, set on the UI thread and cleared in the worker's finally block.
     */
    private boolean usedSpaceLoading = false;

    /**
     * Sums FileUtils.getSize over the same directories that startBackup copies, so the estimate
     * covers exactly the backup set; for example 120 MB of app data, 30 MB of user data and an
     * empty external directory give 150 MB.
     */
    private void refreshRequiredSpace() {
        //计算备份数据评估所需空间大小
        if (backupSizeLoading) {
            return;
        }
        // Set on the UI thread before the thread starts and cleared in finally, so a failed
        // measurement still lets a later call try again; in that case estimateView keeps its old
        // text.
        backupSizeLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long size = 0L;
                    size += FileUtils.getSize(AppPathUtils.getAppDataDir(CRuntime.hostPackageName));
                    size += FileUtils.getSize(AppPathUtils.getAppUserDataDir(CRuntime.hostPackageName));
                    size += FileUtils.getSize(AppPathUtils.getAppExternalDir(CRuntime.hostPackageName));
                    if (CRuntime.hasExtraDataDir) {
                        size += FileUtils.getSize(AppPathUtils.getExtraDataDir());
                    }
                    // Written on the worker thread and read by startBackup on the UI thread for
                    // the free-space check.
                    requiredSpace = size;
                    //更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            estimateView.setText("备份数据可能需要空间：" + ByteFormatter.format(requiredSpace));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    backupSizeLoading = false;
                }
            }
        }).start();
    }

    /**
     * Measures the whole backup root rather than the individual backup directories, so anything
     * stored under it counts toward the shown size.
     */
    private void refreshUsedSpace() {
        //计算备份数据占用的存储空间
        if (usedSpaceLoading) {
            return;
        }
        usedSpaceLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File backupRootDir = AppPathUtils.getBackupRootDir();
                    // Held in a local that is never reassigned so the anonymous UI runnable can
                    // capture it.
                    long usedSize = FileUtils.getSize(backupRootDir);
                    //更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            usedSpaceView.setText("占用空间:" + ByteFormatter.format(usedSize));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    usedSpaceLoading = false;
                }
            }
        }).start();
    }

    /**
     * 开始备份插件数据
     */
    private void startBackup() {
        if (busy) {
            return;
        }
        // The space check below needs a finished requiredSpace, so backup is refused while the
        // measurement is still running.
        if (backupSizeLoading) {
            Toast toast = Toast.makeText(PluginBackupActivity.this, "正在计算备份可能需要的空间，请稍后", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        //1.先计算插件数据占用的空间大小，如果当前手机剩余空间不足，则提示;
        if (requiredSpace != 0 && getAvailableSpace() < requiredSpace) {
            Toast toast = Toast.makeText(PluginBackupActivity.this, "手机空间不足", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        //2.备份插件数据
        busy = true;
        try {
            //提示
            showProgressDialog(0);
            //在子线程备份
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //停止后台进程活动
                        ActivityManagerService.getInstance().stopAllProcesses(false);
                        Thread.sleep(60L);
                        ActivityManagerService.getInstance().stopAllProcesses(false);
                        Thread.sleep(60L);
                        ActivityManagerService.getInstance().stopAllProcesses(false);
                        Thread.sleep(80L);

                        File rootDir = AppPathUtils.getBackupRootDir();
                        // The previous backup is removed before copying, so the new backup never
                        // mixes with old files; from here on the old backup is gone even if a
                        // later copy throws.
                        FileUtils.deleteDir(rootDir);

                        File srcDir = AppPathUtils.getAppDataDir(CRuntime.hostPackageName);
                        File destDir = AppPathUtils.getBackupDataDir();
                        FileUtils.copyDir(srcDir, destDir, null);

                        srcDir = AppPathUtils.getAppUserDataDir(CRuntime.hostPackageName);
                        destDir = AppPathUtils.getBackupUserDataDir();
                        FileUtils.copyDir(srcDir, destDir, null);

                        srcDir = AppPathUtils.getAppExternalDir(CRuntime.hostPackageName);
                        destDir = AppPathUtils.getBackupExternalDir();
                        FileUtils.copyDir(srcDir, destDir, null);

                        // The extra data directory is copied only when CRuntime.hasExtraDataDir is
                        // set, matching the same condition in refreshRequiredSpace and
                        // restoreBackup.
                        if (CRuntime.hasExtraDataDir) {
                            srcDir = AppPathUtils.getExtraDataDir();
                            destDir = AppPathUtils.getBackupExtraDataDir();
                            FileUtils.copyDir(srcDir, destDir, null);
                        }

                        // Reached only after every copy returned without an exception.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //备份成功，保存备份时间;
                                PrefsUtils.putLong("LAST_BACK_TIME", System.currentTimeMillis());
                                progressDialog.dismiss();
                                //备份成功，更新UI
                                refreshBackupTime();
                                // All three views are refreshed because the backup time, the live
                                // size and the backup root size may all have changed.
                                refreshRequiredSpace();
                                refreshUsedSpace();
                                Toast toast = Toast.makeText(PluginBackupActivity.this, "数据备份成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(PluginBackupActivity.this, "备份异常", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            Toast toast = Toast.makeText(PluginBackupActivity.this, "备份异常", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } finally {
            busy = false;
        }
    }

    /**
     * 开始删除备份数据
     */
    private void deleteBackup() {
        if (busy) {
            return;
        }
        busy = true;
        try {
            //提示
            showProgressDialog(2);
            //在子线程删除
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File rootDir = AppPathUtils.getBackupRootDir();
                        FileUtils.deleteDir(rootDir);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //删除成功，重置备份时间;
                                PrefsUtils.putLong("LAST_BACK_TIME", 0L);
                                progressDialog.dismiss();
                                //删除成功，更新UI
                                refreshBackupTime();
                                Toast toast = Toast.makeText(PluginBackupActivity.this, "备份数据已删除", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(PluginBackupActivity.this, "删除备份失败", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            Toast toast = Toast.makeText(PluginBackupActivity.this, "删除备份失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } finally {
            busy = false;
        }
    }

    /**
     * 开始恢复备份插件数据
     */
    private void restoreBackup() {
        if (busy) {
            return;
        }
        busy = true;
        try {
            //提示
            showProgressDialog(1);
            //在子线程还原
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //停止后台进程活动
                        ActivityManagerService.getInstance().stopAllProcesses(false);
                        Thread.sleep(60L);
                        ActivityManagerService.getInstance().stopAllProcesses(false);
                        Thread.sleep(60L);
                        ActivityManagerService.getInstance().stopAllProcesses(false);
                        Thread.sleep(80L);
                        //先清空目标目录，再从备份复制回去
                        File srcDir = AppPathUtils.getBackupDataDir();
                        File destDir = AppPathUtils.getAppDataDir(CRuntime.hostPackageName);
                        FileUtils.deleteDir(destDir);
                        FileUtils.copyDir(srcDir, destDir, null);

                        srcDir = AppPathUtils.getBackupUserDataDir();
                        destDir = AppPathUtils.getAppUserDataDir(CRuntime.hostPackageName);
                        FileUtils.deleteDir(destDir);
                        FileUtils.copyDir(srcDir, destDir, null);

                        srcDir = AppPathUtils.getBackupExternalDir();
                        destDir = AppPathUtils.getAppExternalDir(CRuntime.hostPackageName);
                        FileUtils.deleteDir(destDir);
                        FileUtils.copyDir(srcDir, destDir, null);

                        // The extra data directory is restored only when CRuntime.hasExtraDataDir
                        // is set, the same condition used when backing up.
                        if (CRuntime.hasExtraDataDir) {
                            srcDir = AppPathUtils.getBackupExtraDataDir();
                            destDir = AppPathUtils.getExtraDataDir();
                            FileUtils.deleteDir(destDir);
                            FileUtils.copyDir(srcDir, destDir, null);
                        }
                        //恢复成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(PluginBackupActivity.this, "数据恢复成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // Only the estimate is refreshed, because restoring changes the
                                // live data size but not the backup root or LAST_BACK_TIME.
                                refreshRequiredSpace();
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(PluginBackupActivity.this, "数据恢复异常", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(PluginBackupActivity.this, "数据恢复异常", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } finally {
            busy = false;
        }
    }

    /**
     * Free bytes on the data partition are block size times available blocks; for example 4096 ×
     * 250000 gives 1,024,000,000 bytes.
     */
    public static long getAvailableSpace() {
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        // Both StatFs values are stored in long variables before the multiplication, so the
        // product is computed in long arithmetic and does not overflow int on large partitions.
        long blockSizeLong = statFs.getBlockSize();
        long availableBlocksLong = statFs.getAvailableBlocks();
        long sdAvailSize = blockSizeLong * availableBlocksLong;
        return sdAvailSize;
    }

    /**
     * A stored time of 0 means no backup; the delete link and used-space view are shown only for a
     * nonzero time.
     */
    private void refreshBackupTime() {
        TextView backTimeView = findViewById(R.id.tv_back_time);
        long time = PrefsUtils.getLong("LAST_BACK_TIME", 0L);
        if (time != 0L) {
            backTimeView.setText("上次备份时间：" + DateFormatter.format(time, "yyyy-MM-dd HH:mm"));
            deleteBackupView.setVisibility(View.VISIBLE);
            usedSpaceView.setVisibility(View.VISIBLE);
        } else {
            backTimeView.setText("上次备份时间：未备份");
            deleteBackupView.setVisibility(View.GONE);
            usedSpaceView.setVisibility(View.GONE);
        }
    }

    private void handleBackupClick() {
        // With an existing backup, the user confirms first, because startBackup deletes the old
        // backup root before copying.
        long prevBackupTime = PrefsUtils.getLong("LAST_BACK_TIME", 0L);
        if (prevBackupTime != 0L) {
            //已有备份数据，先弹窗提示
            showBackupTipDialog();
        } else {
            startBackup();
        }
    }

    private void handleRestoreClick() {
        long prevBackupTime = PrefsUtils.getLong("LAST_BACK_TIME", 0L);
        // A stored time of 0 means nothing to restore, so restore is refused without opening a
        // dialog.
        if (prevBackupTime == 0L) {
            //需要先判断是有备份数据
            Toast.makeText(PluginBackupActivity.this, "没有备份数据", Toast.LENGTH_SHORT).show();
        } else {
            //弹窗提示
            showRestoreTipDialog();
        }
    }

    public static void setImmersiveWindow(Activity activity) {
        try {
            // The no-title request and the short-edges cutout mode are applied only on API level
            // 28 and above.
            if (Build.VERSION.SDK_INT >= 28) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
            // New flags are ORed into the current visibility value, so flags that were already set
            // are kept.
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBackupTipDialog() {
        // Any earlier instance is dismissed and replaced, so only one backup prompt is open at a
        // time.
        if (backupTipDialog != null) {
            backupTipDialog.dismiss();
        }
        backupTipDialog = new Dialog(this, R.style.dialog_fragment_no_animation);
        backupTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_backup_tip, null, false);

        rootView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backupTipDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is closed before startBackup, which may return at once with a toast
                // if a check fails.
                backupTipDialog.dismiss();
                //开始备份
                startBackup();
            }
        });
        backupTipDialog.setContentView(rootView);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window win = backupTipDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        // The window's current attributes are copied first, so only width, height and dim amount
        // differ from the dialog style's defaults.
        params.copyFrom(win.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        backupTipDialog.show();
        // The new attributes are applied after show and override the window's layout at full width
        // and content height.
        win.setAttributes(params);
    }

    private void showRestoreTipDialog() {
        // Same construction as the backup prompt, but its confirm button calls restoreBackup.
        if (restoreTipDialog != null) {
            restoreTipDialog.dismiss();
        }
        restoreTipDialog = new Dialog(this, R.style.dialog_fragment_no_animation);
        restoreTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_restore_tip, null, false);

        rootView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreTipDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreTipDialog.dismiss();
                //开始还原数据
                restoreBackup();
            }
        });
        restoreTipDialog.setContentView(rootView);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window win = restoreTipDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        params.copyFrom(win.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        restoreTipDialog.show();
        win.setAttributes(params);
    }

    private void showDeleteTipDialog() {
        // Same construction as the backup prompt, but its confirm button calls deleteBackup.
        if (deleteTipDialog != null) {
            deleteTipDialog.dismiss();
        }
        deleteTipDialog = new Dialog(this, R.style.dialog_fragment_no_animation);
        deleteTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_del_bak_tip, null, false);

        rootView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTipDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTipDialog.dismiss();
                //开始删除
                deleteBackup();
            }
        });
        deleteTipDialog.setContentView(rootView);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window win = deleteTipDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        params.copyFrom(win.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        deleteTipDialog.show();
        win.setAttributes(params);
    }

    /**
     * @param operationType 0备份 1恢复 2删除
     */
    private void showProgressDialog(int operationType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new Dialog(this, R.style.dialog_fragment_no_animation);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_backup_ing, null, false);

        progressTip = rootView.findViewById(R.id.tv_tip);
        this.operationType = operationType;
        if (operationType == 1) {
            progressTip.setText("正在恢复中，请稍后...");
            ((TextView) rootView.findViewById(R.id.tv_title)).setText("数据恢复");
        } else if (operationType == 2) {
            progressTip.setText("正在删除中，请稍后...");
            ((TextView) rootView.findViewById(R.id.tv_title)).setText("删除备份");
        }
        progressDialog.setContentView(rootView);
        // Every worker result path dismisses this dialog, and this listener then stops the dot
        // ticks and releases the tip view.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressTip = null;
                progressHandler.removeMessages(2222);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window win = progressDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        // The dialog cannot be closed with the back key; only the worker's result runnables
        // dismiss it.
        progressDialog.setCancelable(false);
        params.copyFrom(win.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        progressDialog.show();
        win.setAttributes(params);
        // Removing pending ticks before sending the first one means a repeated call never runs two
        // tick chains; dotCount is not reset, so the dots continue from the last operation.
        progressHandler.removeMessages(2222);
        progressHandler.sendEmptyMessage(2222);
    }
}
