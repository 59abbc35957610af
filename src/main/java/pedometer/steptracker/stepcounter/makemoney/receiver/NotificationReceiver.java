/*
 * Handles the click broadcast inherited from BaseClickBroadcast. If the app is in the background,
 * it starts MainActivity as a new task and clears any activities stacked above an existing
 * MainActivity. In every case it then broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to collapse the
 * notification shade.
 */
package pedometer.steptracker.stepcounter.makemoney.receiver;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.today.step.lib.BaseClickBroadcast;

import pedometer.steptracker.stepcounter.makemoney.ui.MainActivity;

public class NotificationReceiver extends BaseClickBroadcast {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtils.isAppForeground()) {
            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            mainActivityIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mainActivityIntent);
        }
        // 关闭通知栏
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
