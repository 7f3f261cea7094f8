package app.listeners;

import android.os.Handler;
import android.view.View;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.QuizActivity;

/**
 * Grades a tap on QuizActivity's second option button in the same way as the first-option
 * listener. The stored answer and optionTwoButton's text are compared after trimming and
 * lower-casing. A match adds to correctCount and sets the question_right drawable; a miss sets
 * question_wrong and calls revealAnswer. The next random question appears after delayMillis, only
 * if answered is true.
 */
public class QuizSecondaryAnswerListener implements View.OnClickListener {
  public final QuizActivity quizActivity;

  public QuizSecondaryAnswerListener(QuizActivity quizActivity) {
    this.quizActivity = quizActivity;
  }

  @Override
  public void onClick(View v) {
    // The timer is cancelled before grading so it stays stopped during the delay.
    quizActivity.answerTimer.cancel();
    quizActivity.waitDialog.show();
    // If the answer is correct...
    if (quizActivity.questions.get(quizActivity.questionIndex).answer.trim().toLowerCase().equals(quizActivity
                                                                                                  .optionTwoButton
                                                                                                  .getText()
                                                                                                  .toString()
                                                                                                  .trim()
                                                                                                  .toLowerCase())) {
      // The case-insensitive, trimmed comparison means "Blue " on the button matches a stored
      // answer "blue".
      ++quizActivity.correctCount;

      quizActivity.optionTwoButton.setBackground(quizActivity.getResources().getDrawable(R.drawable.question_right));
    } else { // If answer is wrong...
      quizActivity.optionTwoButton
        .setBackground(quizActivity.getResources().getDrawable(R.drawable.question_wrong));
      quizActivity.revealAnswer();
    }
    // The no-argument Handler posts back to the thread handling the click, after
    // quizActivity.delayMillis milliseconds.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        // if user's answer is already submitted
        if (quizActivity.answered) {
          quizActivity.resetViews();

          // Dismiss the dialog
          quizActivity.waitDialog.dismiss();

          // Increase the number to next question
          ++quizActivity.questionNumber;

          // Randomly get a question index
          quizActivity.questionIndex = quizActivity.random.nextInt(quizActivity.questions.size());

          // questions must not be empty for nextInt, and the drawn index may repeat the last
          // question.
          quizActivity.showQuestion(quizActivity.questionIndex);
        }
      }
    }, quizActivity.delayMillis);
  }
}
