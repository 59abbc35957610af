// Stand-in for the TodayStepCounter library (com.today.step.lib.BaseClickBroadcast): the receiver
// a tap on TodayStepService's notification reaches. The app declares its subclass in the manifest.
package com.today.step.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
