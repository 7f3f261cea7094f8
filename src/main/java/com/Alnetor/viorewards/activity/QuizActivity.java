/*
 * Runs a timed two-choice quiz. onCreate loads the questions from assets, works out today's
 * remaining quiz count from preferences, sets up ads for the network named by "ads_type", and
 * shows a random first question. Each question runs a 15-second QuizCountdownTimer, and the answer
 * listeners or the time-up dialog advance questionNumber. After five questions, the round dialog
 * leads through the ad step to showResultDialog. The listener classes share the round's state
 * through the public fields, and the activity itself receives the AppLovin callbacks.
 */
package com.Alnetor.viorewards.activity;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.listeners.AnswerCheckListener;
import app.listeners.AnswerSubmitListener;
import app.listeners.BannerAdListener;
import app.listeners.QuizAdCallback;
import app.listeners.QuizAdClickListener;
import app.listeners.QuizBannerListener;
import app.listeners.QuizCountdownTimer;
import app.listeners.QuizInterstitialCallback;
import app.listeners.QuizPointsClickListener;
import app.listeners.QuizPrimaryAnswerListener;
import app.listeners.QuizRewardDialogListener;
import app.listeners.QuizSecondaryAnswerListener;
import app.listeners.QuizUnityBannerListener;
import app.request.AppUtils;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class QuizActivity extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener {

    // Questions a round asks before the ad step and the result dialog.
    public static final int QUESTIONS_PER_ROUND = 5;

    /**
     * The same object as this, kept in a field so listeners and dialogs can reach the activity.
     */
    public QuizActivity context;
    public TextView quizCountText;
    public TextView userPointsText;
    public TextView timerText;
    public TextView questionText;
    public AppCompatButton optionOneButton;
    public AppCompatButton optionTwoButton;
    public Dialog waitDialog;
    public CountDownTimer answerTimer;
    /**
     * Filled in onCreate from the asset; every index used later comes from
     * random.nextInt(questions.size()).
     */
    public final List<Question> questions = new ArrayList<>();
    public final Random random = new Random();
    /**
     * Index into questions of the question on screen; it is drawn at random each time, so a round
     * can repeat a question.
     */
    public int questionIndex;
    /**
     * Questions already finished in this round; showQuestion ends the round once this reaches
     * QUESTIONS_PER_ROUND.
     */
    public int questionNumber = 0;
    /**
     * Right answers in the current round, shown by the round dialog.
     */
    public int correctCount = 0;
    /**
     * True while a round is open; the time-up OK button moves to the next question only when it is
     * set.
     */
    public boolean answered = false;
    public long delayMillis = 1000L;
    public boolean quizInProgress = false;
    public boolean adPending = false;
    public boolean submitted = true;
    public long earnedCoins;
    public int finalScore;
    public int awardedPoints = 0;
    public int adCounter = 0;
    public boolean showRewardedNext = true;
    public boolean showInterstitialNext = true;
    public final String logTag = QuizActivity.class.getSimpleName();
    /**
     * The one player used for every sound; playSound releases the old player before starting
     * another.
     */
    public MediaPlayer mediaPlayer;
    public InterstitialAd interstitialAd;
    public RewardedAd fullScreenAd;
    public StartAppAd startAppAd;
    public MaxInterstitialAd applovinInterstitial;
    /**
     * Consecutive AppLovin load failures; it sets the retry delay and is reset by a successful
     * load.
     */
    public int adRetryCount;

    // One question of assets/quiz.json.
    public static class Question {
        public final String question;
        public final String optionOne;
        public final String optionTwo;
        public final String answer;

        public Question(String question, String optionOne, String optionTwo, String answer) {
            this.question = question;
            this.optionOne = optionOne;
            this.optionTwo = optionTwo;
            this.answer = answer;
        }
    }

    public static void loadFallbackBanner(QuizActivity quizActivity) {
        quizActivity.setupApplovinBanner();
    }

    /**
     * An AdMob interstitial can be shown only once, so the next one is loaded when the current one
     * is closed.
     */
    public static void onInterstitialDismissed(QuizActivity quizActivity) {
        quizActivity.loadAdmobInterstitial();
    }

    // The collect sound of a won round.
    public static void playCollectSound(QuizActivity quizActivity) {
        quizActivity.playSound("collect.mp3");
    }

    // Time is up: the question counts as missed and its answer is shown.
    public static void onTimeUp(QuizActivity quizActivity) {
        quizActivity.revealAnswer();
        quizActivity.showTimeUpDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        context = this;

        quizCountText = findViewById(R.id.quiz_count_text);
        userPointsText = findViewById(R.id.user_points_text_view);
        timerText = findViewById(R.id.timer_text);
        questionText = findViewById(R.id.question_text);
        optionOneButton = findViewById(R.id.option_one);
        optionTwoButton = findViewById(R.id.option_two);

        optionOneButton.setOnClickListener(new QuizPrimaryAnswerListener(this));
        optionTwoButton.setOnClickListener(new QuizSecondaryAnswerListener(this));
        findViewById(R.id.option_one_layout).setOnClickListener(new AnswerCheckListener(this));
        findViewById(R.id.option_two_layout).setOnClickListener(new AnswerSubmitListener(this));

        waitDialog = new Dialog(context);
        // requestFeature has to come before setContentView, or the platform refuses the feature.
        Objects.requireNonNull(waitDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        TextView waitText = new TextView(context);
        waitText.setText(R.string.please_wait);
        waitDialog.setContentView(waitText);
        // Not cancelable, so Back cannot close it while it is shown.
        waitDialog.setCancelable(false);

        // Fifteen seconds per question with a tick every second; the timer starts only in
        // showQuestion.
        answerTimer = new QuizCountdownTimer(this, 15000L, 1000L);

        try {
            InputStream in = getAssets().open("quiz.json");
            byte[] data = new byte[in.available()];
            in.read(data);
            in.close();
            // The file is decoded as UTF-8 and must be a JSON array of objects with question,
            // option_one, option_two and answer fields.
            JSONArray array = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                questions.add(new Question(item.getString("question"), item.getString("option_one"), item.getString("option_two"), item.getString("answer")));
            }
        } catch (IOException | JSONException e) {
            // A read or parse error is only logged; questions keeps whatever objects were added
            // before the error.
            e.printStackTrace();
        }

        // An unset balance shows 0 rather than an empty label.
        if (AppUtils.getPreference(context, "user_points").equals("")) {
            userPointsText.setText("0");
        } else {
            userPointsText.setText(AppUtils.getPreference(context, "user_points"));
        }

        String quizLimit = AppUtils.getPreference(context, "quiz_count");
        // A stored "0" counts the same as unset, so a used-up count goes through the date check
        // below.
        if (quizLimit.equals("0")) {
            quizLimit = "";
        }
        if (quizLimit.equals("")) {
            String currentDateStr = AppUtils.getPreference(context, "today_date");
            String lastQuizDateStr = AppUtils.getPreference(context, "last_date_quiz");
            if (lastQuizDateStr.equalsIgnoreCase("0")) {
                lastQuizDateStr = "";
            }
            // No quiz date yet: the first visit takes the daily allowance, stamps today's date and
            // reports both.
            if (lastQuizDateStr.equals("")) {
                quizCountText.setText(AppUtils.getPreference(context, "daily_quiz_count"));
                AppUtils.setPreference(context, "quiz_count", AppUtils.getPreference(context, "daily_quiz_count"));
                AppUtils.setPreference(context, "last_date_quiz", currentDateStr);
                AppUtils.updateTaskLimit(context, "quiz", AppUtils.getPreference(context, "last_date_quiz"), AppUtils.getPreference(context, "quiz_count"));
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date currentDate = sdf.parse(currentDateStr);
                    Date lastQuizDate = sdf.parse(lastQuizDateStr);
                    // The millisecond gap is divided by one day and rounded. Dates one calendar
                    // day apart give 1 and refill the allowance, while the same day gives 0.
                    // Rounding also turns a 23- or 25-hour gap across a clock change into 1.
                    long differenceDates = Math.round((currentDate.getTime() - lastQuizDate.getTime()) / (24d * 60 * 60 * 1000));
                    if (differenceDates > 0) {
                        AppUtils.setPreference(context, "last_date_quiz", currentDateStr);
                        AppUtils.setPreference(context, "quiz_count", AppUtils.getPreference(context, "daily_quiz_count"));
                        quizCountText.setText(AppUtils.getPreference(context, "quiz_count"));
                        AppUtils.updateTaskLimit(context, "quiz", AppUtils.getPreference(context, "last_date_quiz"), AppUtils.getPreference(context, "quiz_count"));
                    } else {
                        // Same day with nothing left, so 0 is shown and nothing is refilled.
                        quizCountText.setText("0");
                    }
                } catch (ParseException e) {
                    // An unparsable date is only logged and leaves the count label unchanged.
                    e.printStackTrace();
                }
            }
        } else {
            // Any other stored count carries over as it is, whatever the date.
            quizCountText.setText(quizLimit);
        }

        // Both calls end in AppUtils.isNetworkConnected; offline, no ads load and the message
        // dialog opens instead.
        if (AppUtils.isNetworkConnected(context) && AppUtils.isInternetAvailable(context)) {
            String adType = AppUtils.getPreference(context, "ads_type");
            LinearLayout adContainerView = findViewById(R.id.banner_container);
            // The value is compared ignoring case. An unknown or empty value loads no banner,
            // though the AppLovin interstitial below still loads.
            if (adType.equalsIgnoreCase("admob")) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AppUtils.getPreference(context, "admob_banner_id"));
                adView.setAdListener(new BannerAdListener(this, adContainerView, adView));
                adView.loadAd(new AdRequest.Builder().build());
                loadAdmobRewarded();
                loadAdmobInterstitial();
            } else if (adType.equalsIgnoreCase("startapp")) {
                Banner banner = new Banner(context, new QuizBannerListener(this, adContainerView));
                banner.loadAd();
                loadStartAppAd();
            } else if (adType.equalsIgnoreCase("unity")) {
                BannerView bannerView = new BannerView(context, AppUtils.getPreference(context, "unity_banner_id"), new UnityBannerSize(320, 50));
                bannerView.load();
                bannerView.setListener(new QuizUnityBannerListener(this, adContainerView));
                // Unity loads are requested only when the SDK is already initialized; otherwise
                // these placements are skipped.
                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getPreference(context, "unity_rewarded_id"));
                }
                loadUnityInterstitial();
            } else if (adType.equalsIgnoreCase("applovin")) {
                setupApplovinBanner();
            }
            // Loaded for every ad type, so showApplovinInterstitial has a fallback whichever
            // network is chosen.
            loadApplovinInterstitial();
        } else {
            showMessageDialog("No Internet Connection please check your internet connection.");
        }

        // A round opens with the flag set, questionNumber at 0 and a random first question.
        answered = true;
        questionIndex = random.nextInt(questions.size());
        showQuestion(questionIndex);
    }

    // Shows the question at index and starts its timer; after the round's last question it
    // stops and opens the ad step.
    public void showQuestion(int index) {
        // questionNumber counts finished questions: from 0 to 4 a question is shown, and at 5 the
        // round stops, so five questions are asked per round.
        if (questionNumber >= QUESTIONS_PER_ROUND) {
            answered = false;
            answerTimer.cancel();
            showRoundDialog();
            return;
        }
        quizInProgress = true;
        Question question = questions.get(index);
        questionText.setText(question.question);
        optionOneButton.setText(question.optionOne);
        optionTwoButton.setText(question.optionTwo);
        // Cancelling before starting restarts the countdown at 15 seconds, even if the last
        // question's timer is still running.
        answerTimer.cancel();
        answerTimer.start();
    }

    // Marks the option that holds the right answer.
    public void revealAnswer() {
        // Compares texts rather than positions, trimmed and ignoring case, so "Yes " on a button
        // matches an answer of "yes". If neither button matches, nothing is marked.
        String answer = questions.get(questionIndex).answer.trim().toLowerCase();
        if (optionOneButton.getText().toString().trim().toLowerCase().equals(answer)) {
            optionOneButton.setBackgroundResource(R.drawable.question_right);
        } else if (optionTwoButton.getText().toString().trim().toLowerCase().equals(answer)) {
            optionTwoButton.setBackgroundResource(R.drawable.question_right);
        }
    }

    public void resetViews() {
        // Restores the platform default background, undoing the mark that revealAnswer set.
        optionOneButton.setBackgroundResource(android.R.drawable.btn_default);
        optionTwoButton.setBackgroundResource(android.R.drawable.btn_default);
    }

    public final Dialog newPointsDialog() {
        final Dialog dialog = new Dialog(context);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        // A transparent window lets the layout's own background give the dialog its shape.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the dialog's buttons close it.
        dialog.setCancelable(false);
        // Every dialog built here plays the popup sound, which replaces any sound still playing.
        playSound("popup.mp3");
        return dialog;
    }

    // The ad step that ends a round: its button shows the ad, then the result dialog.
    public final void showRoundDialog() {
        final Dialog dialog = newPointsDialog();
        LottieAnimationView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);
        AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);

        pointsImage.setAnimation("win.json");
        titleTextPoints.setText("Quiz Complete");
        // With 3 right answers this reads "3/5".
        points.setText(correctCount + "/" + QUESTIONS_PER_ROUND);
        addBtn.setText(getResources().getString(R.string.okk));
        addBtn.setOnClickListener(new QuizAdClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Mode 1 is a quiz result, and any other mode means today's chances are over. With show false
     * the dialog is still built, and its popup sound plays, but it is not displayed.
     */
    public static void showResultDialog(QuizActivity quizActivity, int mode, String pointsGot, int currentCount, boolean show) {
        final Dialog dialog = quizActivity.newPointsDialog();
        LottieAnimationView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);
        AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        if (AppUtils.isNetworkConnected(quizActivity) && AppUtils.isInternetAvailable(quizActivity)) {
            if (mode == 1) {
                // A "0" result is shown as a loss with an OK button; any other string counts as a
                // win and keeps the layout's button text.
                if (pointsGot.equals("0")) {
                    pointsImage.setAnimation("try_again.json");
                    titleTextPoints.setText(quizActivity.getResources().getString(R.string.better_luck));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsGot);
                    addBtn.setText(quizActivity.getResources().getString(R.string.okk));
                } else {
                    pointsImage.setAnimation("win.json");
                    titleTextPoints.setText(quizActivity.getResources().getString(R.string.you_won));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsGot);
                }
            } else {
                pointsImage.setAnimation("try_again.json");
                titleTextPoints.setText(quizActivity.getResources().getString(R.string.today_chance_over));
                points.setVisibility(View.GONE);
                addBtn.setText(quizActivity.getResources().getString(R.string.okk));
            }
            // The listener gets the same mode, points and count, so the button acts on what the
            // dialog shows.
            addBtn.setOnClickListener(new QuizRewardDialogListener(quizActivity, mode, pointsGot, currentCount, dialog));
        } else {
            quizActivity.showMessageDialog("No Internet Connection please check your internet connection.");
        }
        if (show) {
            dialog.show();
        }
    }

    // OK goes on, the hidden cancel takes back the last award.
    public final void showTimeUpDialog() {
        final Dialog dialog = newPointsDialog();
        LottieAnimationView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);
        AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);

        pointsImage.setAnimation("try_again.json");
        addBtn.setText("OK");
        titleTextPoints.setText("Time Up");
        // The points line shows the correct answer text instead of a number.
        points.setText(questions.get(questionIndex).answer);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mediaPlayer.stop();
                // After onDestroy or the round's end, answered is false, and OK only closes the
                // dialog.
                if (answered) {
                    resetViews();
                    // Counts the timed-out question as finished before showQuestion checks the
                    // round limit.
                    questionNumber++;
                    questionIndex = random.nextInt(questions.size());
                    showQuestion(questionIndex);
                }
            }
        });
        cancelBtn.setOnClickListener(new QuizPointsClickListener(this, dialog));
        dialog.show();
    }

    public final void showMessageDialog(String message) {
        final Dialog dialog = newPointsDialog();
        // ImageView is enough here, because the message dialog sets a drawable instead of an
        // animation.
        ImageView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);

        pointsImage.setImageResource(R.drawable.ic_internet);
        titleTextPoints.setText(message);
        points.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        addBtn.setText(getResources().getString(R.string.okk));

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so the app exits rather than returning to the previous screen.
                context.finishAffinity();
            }
        });
        dialog.show();
    }

    public final void playSound(String asset) {
        if (mediaPlayer != null) {
            // Releasing first frees the previous player, so at most one sound plays and repeated
            // calls do not pile up players.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor soundDescriptor = getAssets().openFd(asset);
            // Offset and length are needed because openFd returns a region inside the app's
            // package file, not a separate file.
            mediaPlayer.setDataSource(soundDescriptor.getFileDescriptor(), soundDescriptor.getStartOffset(), soundDescriptor.getLength());
            soundDescriptor.close();
            // prepare blocks until the sound is ready, so start can follow at once.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // When the asset fails to open, the new player stays unprepared and no sound plays.
            e.printStackTrace();
        }
    }

    public final void loadAdmobInterstitial() {
        // The unit id is read from preferences; a failed load sets interstitialAd to null, so no
        // earlier ad stays stored.
        InterstitialAd.load(this, AppUtils.getPreference(context, "admob_interstital_id"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new QuizInterstitialCallback(QuizActivity.this));
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }
        });
    }

    public final void loadAdmobRewarded() {
        RewardedAd.load(this, AppUtils.getPreference(context, "admob_rewarded_id"), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                fullScreenAd = rewardedAd;
                // The callback is attached as soon as the ad loads, so its full-screen events
                // reach QuizAdCallback.
                fullScreenAd.setFullScreenContentCallback(new QuizAdCallback(QuizActivity.this));
                Log.d(logTag, "Ad was loaded.");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(logTag, loadAdError.getMessage());
                fullScreenAd = null;
            }
        });
    }

    // A dismissed rewarded ad: load the next one.
    public final void reloadAdmobRewarded() {
        loadAdmobRewarded();
    }

    public final void loadUnityInterstitial() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(AppUtils.getPreference(context, "unity_interstital_id"));
        }
    }

    public final void loadStartAppAd() {
        if (startAppAd == null) {
            // Created once with the application object and then reused for every later load.
            startAppAd = new StartAppAd(App.getInstance());
        }
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
    }

    public final void setupApplovinBanner() {
        MaxAdView bannerAdView = new MaxAdView(getString(R.string.applovin_banner), this);
        // The activity also listens to the banner, so banner events arrive in the same
        // MaxAdListener methods as the interstitial's.
        bannerAdView.setListener(this);
        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        ViewGroup bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    public final void loadApplovinInterstitial() {
        // Each call makes a new instance and replaces the reference, so the listener methods below
        // act on the latest one.
        applovinInterstitial = new MaxInterstitialAd(getString(R.string.applovin_interstitial), context);
        applovinInterstitial.setListener(context);
        applovinInterstitial.loadAd();
    }

    // The fallback ad of the ad step: AppLovin's interstitial, shown when ready, else loaded.
    public final void showApplovinInterstitial() {
        if (applovinInterstitial.isReady()) {
            applovinInterstitial.showAd();
        } else {
            // When the ad is not ready, nothing is shown this time; a fresh instance starts
            // loading for the next call.
            loadApplovinInterstitial();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the round: a pending step of the answer listeners does nothing once it has ended
        answered = false;
        answerTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load resets the backoff, so the next failure waits 2 seconds again.
        adRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        adRetryCount++;
        // The delay doubles with each failure and stops growing at 2^6: failure 1 waits 2 s,
        // failure 3 waits 8 s, and failure 6 and later wait 64 s.
        long retryDelayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount)));
        // The retry reloads the interstitial, whichever ad's load failed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applovinInterstitial.loadAd();
            }
        }, retryDelayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // A shown interstitial is used up, so the next one is loaded once it closes.
        applovinInterstitial.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display also triggers a reload, so a ready ad is available the next time.
        applovinInterstitial.loadAd();
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    /**
     * Only completion is acted on: after a Unity ad finishes, the next Unity interstitial is
     * loaded, and failures, starts and clicks are ignored.
     */
    public final IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            loadUnityInterstitial();
        }
    };
}
