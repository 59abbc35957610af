/*
 * Countdown for the first home gift: on each tick it writes the time left into tv_home_gift1, and
 * when time runs out it restores the claim label and makes rl_home_gift1 clickable again.
 */
package app.ui.callback;

import android.os.CountDownTimer;

import app.net.AppUtils;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.ui.HomeFragment;

public class HomeGift1CountdownTimer extends CountDownTimer {
    public final HomeFragment fragment;

    public HomeGift1CountdownTimer(HomeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // The row is made non-clickable when the countdown starts, and is re-enabled here.
        this.fragment.tv_home_gift1.setText(this.fragment.getString(R.string.lbl_claim));
        this.fragment.rl_home_gift1.setClickable(true);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // Called once per interval; with the 1000 ms interval used by HomeProdInfoCallback, the
        // label updates every second.
        this.fragment.tv_home_gift1.setText(AppUtils.formatDuration(millisUntilFinished));
    }
}
