// Stand-in for the TodayStepCounter library (com.today.step.lib.BaseClickBroadcast): the receiver
// a tap on TodayStepService's notification reaches. The app declares its subclass in the manifest
// with ACTION_CLICK.
package com.today.step.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
    public static final String ACTION_CLICK = "com.today.step.lib.NOTIFICATION_CLICK";
}
