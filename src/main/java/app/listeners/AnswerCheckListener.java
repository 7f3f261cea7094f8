package app.listeners;

import android.os.Handler;
import android.view.View;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.QuizActivity;

public class AnswerCheckListener implements View.OnClickListener {
    public final QuizActivity activity;

    public AnswerCheckListener(QuizActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancels the timer first so onTimeUp does not fire while this answer is scored.
     */
    @Override
    public void onClick(View view) {
        activity.countDownTimer.cancel();
        activity.waitDialog.show();
        // Ignores surrounding whitespace and case, so " Paris " matches "paris".
        if (activity.questionList.get(activity.currentIndex).answer.trim().toLowerCase().equals(activity.optionOne.getText().toString().trim().toLowerCase())) {
            activity.correctCount++;
            activity.optionOne.setBackground(activity.getResources().getDrawable(R.drawable.question_right));
        }
        else {
            activity.optionOne.setBackground(activity.getResources().getDrawable(R.drawable.question_wrong));
            activity.onWrongAnswer();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after answerDelay ms and does nothing if the quiz has ended. The next index
                // is random over the whole list, so questions can repeat.
                if (activity.quizActive) {
                    activity.clearOptions();
                    activity.waitDialog.dismiss();
                    activity.answeredCount++;
                    activity.currentIndex = activity.random.nextInt(activity.questionList.size());
                    activity.showQuestion(activity.currentIndex);
                }
            }
        }, activity.answerDelay);
    }
}
