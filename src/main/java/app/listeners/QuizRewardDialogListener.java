/*
 * Closes the quiz reward dialog and starts a new round. In mode 1, a value other than "0" or "no"
 * plays the collect sound and adds the parsed points; "0" or "no" adds no points. Both cases lower
 * quiz_count by one from count. Mode 1 also moves the ad counter toward ads_beetween and swaps the
 * rewarded and interstitial flags when it gets there. In every mode the question number and
 * correct count are reset, the answer timer is restarted and a random question is shown.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.QuizActivity;

public class QuizRewardDialogListener implements  View.OnClickListener{
  public final String value;
  public final Dialog dialog;
  public final int mode;
  public final int count;
  public final QuizActivity quizActivity;

  public QuizRewardDialogListener(QuizActivity quizActivity, int mode, String value, int count, Dialog dialog) {
    this.quizActivity = quizActivity;
    this.mode = mode;
    this.value = value;
    this.count = count;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (mode == 1){
      if (!value.equals("0") && !value.equalsIgnoreCase("no")){
        QuizActivity.playCollectSound(quizActivity);
      }
    }
    quizActivity.submitted = true;
    // awardedPoints is reset to 0 here, so any path that awards nothing leaves it at 0.
    quizActivity.awardedPoints = 0;

    if (mode == 1){
      if (!value.equals("0") && !value.equalsIgnoreCase("no")){

        // The new count comes from the count passed in, not from the stored preference. For
        // example, count 5 stores "4", and the label then shows the stored value.
        AppUtils.savePreference(quizActivity.context, "quiz_count", String.valueOf(count - 1));
        quizActivity.quizCountText.setText(AppUtils.getPreference(quizActivity.context, "quiz_count"));

        try {
          // An empty value gives 0 points. A non-numeric value throws NumberFormatException, which
          // is caught below; awardedPoints stays 0 and no points are added, but quiz_count has
          // already been lowered.
          int points  = !value.equals("") ? Integer.parseInt(value) : 0;
          quizActivity.awardedPoints = points;
          AppUtils.addPoints(quizActivity.context, points, 0, "quiz", AppUtils.getPreference(quizActivity.context, "quiz_count"));
          quizActivity.userPointsText.setText(AppUtils.getPreference(quizActivity.context, "user_points"));
        } catch (NumberFormatException e) {
          Log.e("TAG", "onScratchComplete: " + e.getMessage());
        }
        dialog.dismiss();
      }else {

        AppUtils.savePreference(quizActivity.context, "quiz_count", String.valueOf(count - 1));
        quizActivity.quizCountText.setText(AppUtils.getPreference(quizActivity.context, "quiz_count"));

        dialog.dismiss();
      }
    }else {
      dialog.dismiss();
    }

    if (mode == 1){
      // ads_beetween must parse as an int or this line throws. Starting from 0 with ads_beetween
      // 3, three clicks raise the counter to 3 and the fourth swaps the flags and resets it. If
      // neither flag is set, the counter stays at the target and nothing changes.
      if (quizActivity.adCounter == Integer.parseInt(AppUtils.getPreference(quizActivity.context, "ads_beetween"))){
        if (quizActivity.showRewardedNext){
          Log.e(quizActivity.logTag, "onReachTarget: rewaded ads showing method");
          quizActivity.showRewardedNext = false;
          quizActivity.showInterstitialNext = true;
          quizActivity.adCounter = 0;
        }else if (quizActivity.showInterstitialNext){
          Log.e(quizActivity.logTag, "onReachTarget: interstital ads showing method");
          quizActivity.showRewardedNext = true;
          quizActivity.showInterstitialNext = false;
          quizActivity.adCounter = 0;
        }
      }else {
        quizActivity.adCounter++;
      }
    }

    // answered is set to true so that the answer listeners' delayed steps, which check this flag,
    // go on to the next question.
    quizActivity.answered = true;
    quizActivity.answerTimer.start(); // Start the timer to answer question
    quizActivity.resetViews();

    // Dismiss the dialog
    quizActivity.waitDialog.dismiss();

    // Reset the question number and the correct count
    quizActivity.questionNumber = 0;
    // The round's tallies start over here, while awardedPoints keeps the amount just given.
    quizActivity.correctCount = 0;

    // Randomly get a question index
    quizActivity.questionIndex = quizActivity.random.nextInt(quizActivity.questions.size());

    quizActivity.showQuestion(quizActivity.questionIndex);
  }
}
