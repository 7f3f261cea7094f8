/*
 * Handles a quiz dialog button. It shows an interstitial from the network named by the 'ads_type'
 * preference, closes the dialog, and two seconds later works out the coin reward and opens the
 * result dialog. When a network's own ad is not ready, its branch falls back to
 * showApplovinInterstitial, after asking that network's loader for a fresh ad where the activity
 * has one. The delayed step reads and writes QuizActivity's shared fields earnedCoins, adPending,
 * quizInProgress and finalScore. It clears quizInProgress before showing the result, so a later
 * run of this step shows nothing.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.QuizActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

public class QuizAdClickListener implements View.OnClickListener {
    private final QuizActivity activity;
    private final Dialog dialog;

    public QuizAdClickListener(QuizActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.mediaPlayer.stop();

        // Matching ignores case. A value outside the four names shows no ad, yet the dialog still
        // closes and the delayed reward step still runs.
        String adType = AppUtils.getPreference(activity.context, "ads_type");
        if (adType.equalsIgnoreCase("admob")) {
            InterstitialAd interstitialAd = activity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity.context);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                // With no AdMob interstitial held by the activity, the AppLovin interstitial is
                // shown instead.
                activity.showApplovinInterstitial();
            }
        } else if (adType.equalsIgnoreCase("startapp")) {
            StartAppAd startAppAd = activity.startAppAd;
            if (startAppAd != null && startAppAd.isReady()) {
                activity.startAppAd.showAd();
            } else {
                // Starts a new StartApp load for a later click and covers this one with the
                // AppLovin ad.
                activity.loadStartAppAd();
                activity.showApplovinInterstitial();
            }
        } else if (adType.equalsIgnoreCase("unity")) {
            // The same 'unity_interstital_id' placement id is used for the readiness check and the
            // show call; unityShowListener receives the show events.
            if (UnityAds.isReady(AppUtils.getPreference(activity.context, "unity_interstital_id"))) {
                UnityAds.show(activity.context, AppUtils.getPreference(activity.context, "unity_interstital_id"), activity.unityShowListener);
            } else {
                activity.loadUnityInterstitial();
                activity.showApplovinInterstitial();
            }
        } else if (adType.equalsIgnoreCase("applovin")) {
            activity.showApplovinInterstitial();
        }

        dialog.dismiss();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both checks must pass. A missing network or unreachable internet shows a message
                // and returns before any coins are computed, leaving adPending and quizInProgress
                // unchanged.
                if (!AppUtils.isNetworkAvailable(activity.context) ||
                        !AppUtils.isInternetReachable(activity.context)) {
                    activity.showMessageDialog("No Internet Connection please check your internet connection.");
                    return;
                }

                // The cast widens correctCount before multiplying, so the product is a long. For
                // example, 7 correct answers at a 'per_quiz_coin' of 5 gives 35. A non-numeric
                // preference throws NumberFormatException.
                activity.earnedCoins = (long) activity.correctCount * Integer.parseInt(AppUtils.getPreference(activity.context, "per_quiz_coin"));
                activity.adPending = false;
                if (activity.quizInProgress)
                {
                    activity.quizInProgress=false;
                    Log.e("onQuiz", "Complete");
                    Log.e("onQuiz", "Complete"+activity.earnedCoins );
                    // The number shown in quizCountText picks the dialog: 0 or below opens it with
                    // flag 0 and "0" coins, anything else with flag 1 and earnedCoins. The text
                    // must parse as an int.
                    int currentCount=Integer.parseInt(activity.quizCountText.getText().toString());
                    // finalScore is parsed from the same text, so it always equals currentCount
                    // here.
                    activity.finalScore=Integer.parseInt(activity.quizCountText.getText().toString());
                    if (currentCount<=0){
                        QuizActivity.showResultDialog(activity, 0, "0", currentCount, true);
                    }
                    else {
                        QuizActivity.showResultDialog(activity, 1, String.valueOf(activity.earnedCoins), currentCount, true);
                    }
                }

            }
        }, 2000L);

    }
}
