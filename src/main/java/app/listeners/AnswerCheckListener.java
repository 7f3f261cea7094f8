/*
 * Handles a tap on the quiz's first option button. It stops the answer timer, shows the wait
 * dialog and marks the button right or wrong against the current question's answer. After
 * delayMillis it moves on to a random next question. It reads and writes QuizActivity's public
 * fields directly, so questions, questionIndex, the buttons and the dialogs must be set before any
 * click arrives.
 */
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

    @Override
    public void onClick(View view) {
        activity.answerTimer.cancel();
        activity.waitDialog.show();
        // Both sides are trimmed and lowercased before comparing, so an answer of " Paris "
        // matches button text "paris".
        if (activity.questions.get(activity.questionIndex).answer.trim().toLowerCase().equals(activity.optionOneButton.getText().toString().trim().toLowerCase())) {
            activity.correctCount++;
            activity.optionOneButton.setBackground(activity.getResources().getDrawable(R.drawable.question_right));
        }
        else {
            activity.optionOneButton.setBackground(activity.getResources().getDrawable(R.drawable.question_wrong));
            // Only a wrong pick calls revealAnswer, and correctCount stays unchanged.
            activity.revealAnswer();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after delayMillis ms and does nothing if the quiz has ended. The next index
                // is random over the whole list, so questions can repeat.
                if (activity.answered) {
                    activity.resetViews();
                    activity.waitDialog.dismiss();
                    activity.questionNumber++;
                    activity.questionIndex = activity.random.nextInt(activity.questions.size());
                    activity.showQuestion(activity.questionIndex);
                }
            }
        }, activity.delayMillis);
    }
}
