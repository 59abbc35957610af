/*
 * Makes app start depend on the activity-recognition permission on Android 10 and later, then
 * opens MainActivity after about one second. bindListeners either goes straight to navigateToMain,
 * requests the permission, or first shows a rationale dialog whose cancel button finishes all
 * activities and exits the process. onRequestPermissionsResult handles request code 1 the same
 * way: a grant continues and a denial exits. onStop finishes the splash so it does not stay behind
 * MainActivity.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseActivity;

/**
 * Splash负责权限检查和跳转
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void bindListeners() {
        // ACTIVITY_RECOGNITION is a runtime permission only from API 29 (Q), so earlier versions
        // skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACTIVITY_RECOGNITION)) {
                    Context context = activity;
                    String title = context.getString(android.R.string.dialog_alert_title);
                    String message = context.getString(R.string.activity_recognition_permission_hint);
                    // OK requests the permission with code 1, the code that
                    // onRequestPermissionsResult switches on.
                    DialogInterface.OnClickListener positiveListener = (dialog, which) -> ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1);
                    // Cancel is treated like a denial and ends the process.
                    DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
                        ActivityUtils.finishAllActivities();
                        System.exit(0);
                    };
                    String positiveText = context.getString(R.string.ok);
                    String negativeText = context.getString(R.string.cancel);
                    new AlertDialog.Builder(context)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(positiveText, positiveListener)
                            .setNegativeButton(negativeText, negativeListener)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1);
                }
            } else {
                // Permission is granted.
                navigateToMain();
            }
        } else {
            navigateToMain();
        }
    }

    public final void navigateToMain() {
        // The one-second wait runs on a worker thread so the UI thread is not blocked; finally
        // makes sure MainActivity still starts if the sleep is interrupted, and runOnUiThread
        // brings startActivity back to the main thread.
        new Thread(() -> {
            try {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogUtils.e("thread sleep failed");
                }
            } finally {
                runOnUiThread(() -> ActivityUtils.startActivity(activity, MainActivity.class));
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is ignored.
        switch (requestCode) {
            case 1: {
                // Only one permission is requested, so a denial finishes every activity and ends
                // the process. An interrupted request gives empty arrays and counts as a denial.
                if (grantResults.length == 0) {
                    ActivityUtils.finishAllActivities();
                    System.exit(0);
                }
                // permissions and grantResults are parallel arrays, so with one permission the
                // loop runs once.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        navigateToMain();
                    } else {
                        // Permission denied: close everything and exit.
                        ActivityUtils.finishAllActivities();
                        System.exit(0);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
