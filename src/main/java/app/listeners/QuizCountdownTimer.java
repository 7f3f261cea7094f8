/*
 * Countdown for one quiz answer. Each tick writes the whole seconds left into timerText, and on
 * finish it hands control to QuizActivity.onTimeUp.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.Alnetor.viorewards.activity.QuizActivity;

public class QuizCountdownTimer extends CountDownTimer {
    public final QuizActivity activity;

    public QuizCountdownTimer(QuizActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        QuizActivity.onTimeUp(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as "4".
        activity.timerText.setText(String.valueOf(millisUntilFinished / 1000));
    }
}
