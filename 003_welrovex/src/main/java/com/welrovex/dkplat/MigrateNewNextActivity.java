/*
 * Receiving side of a data migration for a cloned app: the screen shows the old device's app, with
 * its icon fetched from the old device, beside this device's host app, and it drives the transfer
 * once the user confirms. The launch intent supplies the old device's address, name and package.
 * startMigrate posts /ready, and later stages arrive as broadcasts handled by MigrateReceiver.
 * That receiver starts a MigrateDownloadThread on chaos.migrate.ready and reports download end,
 * errors and a finished unzip back to the old device. The migrating and migrated flags gate the
 * migrate button and back handling.
 */
package com.welrovex.dkplat;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.d.a.a.a_2;
import b.d.a.a.b.b_2;

import com.welrovex.chaos.os.CRuntime;
import com.welrovex.chaosapp.R;

import okhttp3.Call;

import org.json.JSONObject;

public class MigrateNewNextActivity extends Activity {

    TextView deviceText;
    LinearLayout connectedLayout;
    ImageView migratingIcon;
    TextView statusText;
    TextView okText;
    LinearLayout statusLayout;
    TextView migrateButton;

    ImageView oldIcon;
    TextView oldNameText;

    ImageView newIcon;
    TextView newNameText;

    Animation rotateAnimation = null;

    MigrateReceiver receiver;

    /**
     * Set only after unzip reports 100%; while it is false, back and the back icon open the exit
     * confirmation instead of leaving.
     */
    boolean migrated = false;

    Dialog tipDialog;
    Dialog exitDialog;

    String deviceName;
    String hostName;
    String hostPackage;
    String originalPackage;
    String appLabel;

    String downloadUrl;

    /**
     * Set by startMigrate and cleared when /ready fails or unzip reaches 100%; while true, taps on
     * the migrate button do nothing.
     */
    boolean migrating = false;

    class MigrateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("chaos.migrate.ready".equals(intent.getAction())) {
                downloadUrl = intent.getStringExtra("downloadUrl");
                if (ByteFormatter.isNotEmpty(downloadUrl)) {
                    //开始下载
                    String dURL = downloadUrl;
                    // An earlier download thread is flagged to stop through its running field
                    // before the new one starts, so a repeated ready broadcast replaces the
                    // transfer instead of adding one.
                    if (downloadTask != null) {
                        downloadTask.running = false;
                    }
                    downloadTask = new MigrateDownloadThread(downloadUrl, MigrateNewNextActivity.this);
                    downloadTask.start();
                }
            } else if ("chaos.migrate.exit".equals(intent.getAction())) {
                finish();
            } else if ("chaos.migrate.download.error".equals(intent.getAction())) {
                Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                migrateButton.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.GONE);
                String notifyUrl = "http://" + url + "/error";
                b_2 requestBuilder = a_2.b();
                requestBuilder.b(notifyUrl);
                ((b.d.a.a.b.a_2) requestBuilder).e().b(new b.b.a.b.b_2());
            } else if ("chaos.migrate.download.end".equals(intent.getAction())) {
                // Download finished, so the status switches to unpacking and the old device is
                // told through /download_end.
                statusText.setText("正在解压数据");
                String notifyUrl = "http://" + url + "/download_end";
                b_2 requestBuilder = a_2.b();
                requestBuilder.b(notifyUrl);
                ((b.d.a.a.b.a_2) requestBuilder).e().b(new b.b.a.b.b_2());
            } else if ("chaos.migrate.unzip".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                // Values below 100 only update the label. 100 marks success: the code reports
                // /migrage_ok, clears migrating, sets migrated, turns the button into a close
                // button and broadcasts gigrate.entry.close.
                if (progress != 100) {
                    statusText.setText("正在解压数据 " + progress + "%");
                } else {
                    String notifyUrl = "http://" + url + "/migrage_ok";
                    b_2 requestBuilder = a_2.b();
                    requestBuilder.b(notifyUrl);
                    ((b.d.a.a.b.a_2) requestBuilder).e().b(new b.b.a.b.b_2());
                    migrating = false;
                    migrated = true;
                    okText.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.GONE);
                    migrateButton.setVisibility(View.VISIBLE);
                    migrateButton.setText("关闭");
                    migrateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyExit();
                            finish();
                        }
                    });
                    Intent migrageClose = new Intent("gigrate.entry.close");
                    sendBroadcast(migrageClose);
                }
            } else if ("chaos.migrate.download.progress".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                String dURL = intent.getStringExtra("downloadUrl");
                if (ByteFormatter.isNotEmpty(dURL)) {
                    // Only progress for the URL this activity is downloading updates the label, so
                    // a broadcast about a replaced download is ignored; a ready broadcast must
                    // have set downloadUrl first.
                    if (downloadUrl.equalsIgnoreCase(dURL)) {
                        String foo = "正在接收旧设备的数据 " + progress + "%";
                        statusText.setText(foo);
                    }
                }
            }
        }
    }

    private void startRotateAnimation() {
        try {
            if (migratingIcon != null) {
                // Spins the icon around its own centre at one turn per 3 seconds, with no easing,
                // repeating until stopRotateAnimation cancels it.
                rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF, .5f);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                migratingIcon.startAnimation(rotateAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRotateAnimation() {
        try {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Before success, leaving needs confirmation through the exit dialog; after success, back
        // behaves normally.
        if (!migrated) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView because requestWindowFeature inside it must be called before
        // any content is added.
        setImmersiveMode(this);
        setContentView(R.layout.activity_migrate_new_next);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        deviceText = (TextView) findViewById(R.id.tv_device);
        connectedLayout = (LinearLayout) findViewById(R.id.ll_conntected);
        migratingIcon = (ImageView) findViewById(R.id.iv_migrating);
        TextView tipText1 = (TextView) findViewById(R.id.tv_tip1);
        SpannableStringBuilder builder = new SpannableStringBuilder("1.只能迁移分身应用的数据，登录状态迁移后能否保留取决与应用的业务逻辑。");
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.holo_yellow_dark));
        // Characters 14 to 35 of the first tip (the end index 36 is exclusive) are coloured dark
        // yellow.
        builder.setSpan(yellowSpan, 14, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText1.setText(builder);
        statusText = (TextView) findViewById(R.id.tv_status);
        statusLayout = (LinearLayout) findViewById(R.id.ll_status);
        migrateButton = (TextView) findViewById(R.id.tv_btn_migrate);
        okText = (TextView) findViewById(R.id.tv_ok);

        newIcon = (ImageView) findViewById(R.id.iv_new);
        newNameText = (TextView) findViewById(R.id.tv_new);
        oldIcon = (ImageView) findViewById(R.id.iv_old);
        oldNameText = (TextView) findViewById(R.id.tv_old);

        findViewById(R.id.tv_btn_migrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (migrating) {
                    return;
                }
                // Migration is allowed only when the sender's original package from the oriPkg
                // extra equals this runtime's original package.
                if (!originalPackage.equals(CRuntime.originalPackageName)) {
                    Toast.makeText(getApplicationContext(), "分身不一致，无法迁移数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                showMigrateDialog();
            }
        });

        getIntent().getStringExtra("hostUrl");
        url = getIntent().getStringExtra("url");
        deviceName = getIntent().getStringExtra("device");
        originalPackage = getIntent().getStringExtra("oriPkg");
        hostPackage = getIntent().getStringExtra("hostPkg");
        hostName = getIntent().getStringExtra("hostName");

        Log.e("aa", "测试123 " + originalPackage + "," + hostPackage);

        connectedLayout.setVisibility(View.VISIBLE);
        deviceText.setText(deviceName);

        PackageManager pm = getPackageManager();

        oldNameText.setText(hostName);
        // The old app's icon is loaded from the old device into oldIcon with Glide.
        String iconURL = "http://" + url + "/icon";
        ((com.bumptech.glide.i) com.bumptech.glide.c_2.t(MigrateNewNextActivity.this)
                .t(iconURL)
                .e(com.bumptech.glide.load.n.j.a))
                .n0(oldIcon);

        try {
            // The new side shows the host package's icon and label; if that package is not found,
            // the views stay empty and appLabel stays null.
            ApplicationInfo ai = pm.getApplicationInfo(CRuntime.hostPackageName, 0);
            Drawable applicationIcon = ai.loadIcon(pm);
            newIcon.setImageDrawable(applicationIcon);
            appLabel = ai.loadLabel(pm).toString();
            newNameText.setText(appLabel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Listens for every migration stage; it is registered here and unregistered in onDestroy,
        // so it lives as long as the activity.
        receiver = new MigrateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("chaos.migrate.ready");
        filter.addAction("chaos.migrate.exit");
        filter.addAction("chaos.migrate.download.progress");
        filter.addAction("chaos.migrate.download.end");
        filter.addAction("chaos.migrate.download.error");
        filter.addAction("chaos.migrate.unzip");
        registerReceiver(receiver, filter);

        startRotateAnimation();
    }

    MigrateDownloadThread downloadTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (downloadTask != null) {
            downloadTask.running = false;
        }
        notifyExit();
        stopRotateAnimation();
    }

    /**
     * On Android 9 and later it also drops the title bar and lets the layout extend into display
     * cutouts on the short edges. On every version it hides the status and navigation bars by
     * OR-ing flags into the current visibility, so flags that are already set are kept.
     */
    public static void setImmersiveMode(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE); /** Remove title bar */
                WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
                localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(localLayoutParams);
            }
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyExit() {
        String notifyUrl = "http://" + url + "/exit";
        b_2 requestBuilder = a_2.b();
        requestBuilder.b(notifyUrl);
        ((b.d.a.a.b.a_2) requestBuilder).e().b(new b.b.a.b.b_2());
    }

    private void showExitDialog() {
        // A dialog that is already open is dismissed before a new one is built, so repeated back
        // presses don't stack dialogs.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }

        exitDialog = new Dialog(this, R.style.dialog_fragment_no_animation);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater factoryInflater = LayoutInflater.from(this);
        View dialogView = factoryInflater.inflate(R.layout.dialog_migrate_exit_tip, null, false);

        View cancelTextView = dialogView.findViewById(R.id.tv_btn_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        View okTextView = dialogView.findViewById(R.id.tv_btn_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.setContentView(dialogView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = exitDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Starts from the window's own attributes, then forces full width, wrapped height and 50%
        // background dimming.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;

        exitDialog.show();
        window.setAttributes(layoutParams);
    }

    private void showMigrateDialog() {
        // Like showExitDialog, any earlier confirmation is dismissed first; confirming here is the
        // only path shown that calls startMigrate.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        tipDialog = new Dialog(this, R.style.dialog_fragment_no_animation);
        tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater factoryInflater = LayoutInflater.from(this);
        View dialogView = factoryInflater.inflate(R.layout.dialog_migrate_tip, null, false);

        View cancelTextView = dialogView.findViewById(R.id.tv_btn_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        View okTextView = dialogView.findViewById(R.id.tv_btn_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                startMigrate();
            }
        });

        // Placeholders are filled with the old device name, the old app name, this device's brand
        // and model, and the host app label; #NEW_NAME# appears twice and replace fills both.
        String template = "设备（#OLD_DEVICE#）的“#OLD_NAME#”数据迁移至设备（#NEW_DEVICE#）的“#NEW_NAME#”上，迁移成功后“#NEW_NAME#”的数据将被覆盖，是否确定迁移？";
        template = template.replace("#OLD_DEVICE#", deviceName);
        template = template.replace("#OLD_NAME#", hostName);
        template = template.replace("#NEW_DEVICE#", CRuntime.deviceBrand + " " + CRuntime.deviceModel);
        template = template.replace("#NEW_NAME#", appLabel);

        TextView tipTextView = (TextView) dialogView.findViewById(R.id.tv_tip);
        tipTextView.setText(template);

        tipDialog.setContentView(dialogView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;

        tipDialog.show();
        window.setAttributes(layoutParams);
    }

    /**
     * Switches the UI to the status view before the request and posts /ready to the old device. A
     * failure restores the button and clears migrating, while success only changes the status
     * text. The download itself starts when a chaos.migrate.ready broadcast arrives.
     */
    private void startMigrate() {

        migrating = true;
        migrateButton.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);

        String notifyUrl = "http://" + url + "/ready";
        b_2 requestBuilder = a_2.b();
        requestBuilder.b(notifyUrl);
        ((b.d.a.a.b.a_2) requestBuilder).e().b(new b.b.a.b.a_2() {
            @Override
            public void d(Call call, Exception exception, int id) {
                Toast.makeText(MigrateNewNextActivity.this.getApplicationContext(), "数据迁移失败", Toast.LENGTH_SHORT).show();
                migrating = false;
                migrateButton.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.GONE);
            }

            @Override
            public void e(JSONObject response, int id) {
                statusText.setText("等待旧设备准备数据");
            }
        });
    }

}
