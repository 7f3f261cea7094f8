/*
 * Runs a captcha screen where each correct entry, made online and within a daily quota, awards a
 * random number of points drawn from a stored "min-max" range and lowers the remaining count.
 * onCreate binds the views and refills the daily count when the stored date has moved on. It also
 * registers a Unity listener and loads banner, interstitial and rewarded ads for the network named
 * by "ads_type", plus AppLovin interstitial and rewarded for each of the four recognised networks.
 * A valid submit opens showPointsDialog, whose OK button saves the new count, adds the points and,
 * every few awards, calls showAd. showAd falls back to the AppLovin interstitial when the chosen
 * network has nothing ready. The activity is itself the AppLovin listener and retries failed loads
 * with exponential backoff, sharing the submitEnabled gate, the popup player and the ad rotation
 * counters across dialogs and callbacks.
 */
package com.Alnetor.viorewards.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.listeners.StartAppBannerListener;
import app.listeners.CaptchaBannerListener;
import app.listeners.CaptchaAdListener;
import app.listeners.CaptchaAdCallback;
import app.listeners.CaptchaInterstitialCallback;
import app.request.AppUtils;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.services.PointsService;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class CaptchaActivity extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {

    /**
     * Set to this activity in onCreate before anything else runs; dialogs, preference reads and
     * the Unity listener all go through it, and the listener returns early while it is null.
     */
    public CaptchaActivity activityContext;
    public TextView captchaCountText;
    public TextView pointsShowText;
    public TextView userPointsText;
    public EditText captchaInput;
    public AppCompatButton submitButton;
    public CaptchaImageView captchaImage;
    public TextView totalCaptchaText;
    public String rewardCoins;
    public ImageView regenButton;
    /**
     * Cleared by a valid submit and restored only by the points dialog's OK button, so repeated
     * taps cannot open a second award dialog or draw a second reward.
     */
    public boolean submitEnabled = true;
    public UnityRewardListener unityRewardListener;
    public MaxInterstitialAd applovinInterstitial;
    public MaxRewardedAd applovinRewarded;
    public StartAppAd startAppInterstitial;
    public InterstitialAd admobInterstitial;
    public RewardedAd admobRewarded;
    public MaxAdView bannerAdView;
    /**
     * One counter shared by every AppLovin unit: any successful load resets it and any failure
     * raises it, so it sets the backoff delay for the next retry.
     */
    public int adRetryCount;
    /**
     * Number of awards since the last rotation ad; compared for equality against the
     * "ads_beetween" preference in the points dialog's OK handler.
     */
    public int actionsSinceAd = 0;
    public final String logTag = CaptchaActivity.class.getSimpleName();
    /**
     * Replaced on every playPopupSound call; each dialog's buttons call stop() on it, so a dialog
     * must play its sound before its buttons can be used.
     */
    public MediaPlayer popupPlayer;
    public AssetFileDescriptor popupSoundDescriptor;
    /**
     * Points granted by the most recent award, reset to zero each time the points dialog's OK
     * button is pressed; the invalid-captcha cancel path deducts this amount.
     */
    public int lastEarnedPoints = 0;
    public AssetFileDescriptor collectSoundDescriptor = null;
    public MediaPlayer collectPlayer;
    /**
     * Both flags start true, so the first rotation ad takes the first branch; the two then
     * alternate on each later rotation ad.
     */
    public boolean showRewardedNext = true;
    public boolean showInterstitialNext = true;
    /**
     * Static forwarders let code that holds only an activity reference start these loads;
     * loadUnityInterstitialOf is used by unityShowListener.
     */
    public static void setupApplovinBannerOf(CaptchaActivity captchaActivity) {
        captchaActivity.setupApplovinBanner();
    }

    public static void loadAdmobInterstitialOf(CaptchaActivity captchaActivity) {
        captchaActivity.loadAdmobInterstitial();
    }

    public static void loadUnityInterstitialOf(CaptchaActivity captchaActivity) {
        captchaActivity.loadUnityInterstitial();
    }

    /**
     * Reads the ad unit id from preferences on every call. A loaded ad gets a
     * CaptchaInterstitialCallback; a failed load nulls the field, which makes showAd fall back to
     * the AppLovin interstitial.
     */
    public final void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String admobInterstitialId = AppUtils.getPreference(activityContext, "admob_interstital_id");
        InterstitialAd.load(this, admobInterstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
                admobInterstitial.setFullScreenContentCallback(new CaptchaInterstitialCallback(CaptchaActivity.this));
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                admobInterstitial = null;
            }
        });

    }

    /**
     * Does nothing while the Unity SDK is not initialised; showAd then finds no ready placement
     * and falls back to AppLovin.
     */
    public final void loadUnityInterstitial() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(AppUtils.getPreference(activityContext, "unity_interstital_id"));
        }
    }

    /**
     * The StartAppAd is built once on the application context and reused; both branches request an
     * AUTOMATIC load.
     */
    public final void loadStartAppInterstitial() {
        if (startAppInterstitial == null) {
            startAppInterstitial = new StartAppAd(App.getInstance());
            startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
        } else {
            startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }

    /**
     * The banner spans the container's width at the _50sdp height and reports to this activity, so
     * a failed load is retried by onAdLoadFailed, which matches the banner unit id.
     */
    public final void setupApplovinBanner() {
        bannerAdView = new MaxAdView(getString(R.string.applovin_banner), this);
        bannerAdView.setListener(this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize(R.dimen._50sdp);

        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

        ViewGroup bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAdView);

        bannerAdView.loadAd();
    }

    //rewarded ad
    public final void loadAdmobRewarded() {
        // Mirrors loadAdmobInterstitial: a loaded ad gets a CaptchaAdCallback, and a failure
        // leaves the field null.
        AdRequest adRequest = new AdRequest.Builder().build();
        String admobRewardedId = AppUtils.getPreference(activityContext, "admob_rewarded_id");
        RewardedAd.load(this, admobRewardedId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        admobRewarded = rewardedAd;
                        admobRewarded.setFullScreenContentCallback(new CaptchaAdCallback(CaptchaActivity.this));
                        Log.d(logTag, "Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(logTag, loadAdError.getMessage());
                        admobRewarded = null;

                    }
                });
    }

    /**
     * Builds a new MaxInterstitialAd on every call, so a reload from showApplovinInterstitial
     * replaces the object the retry and hidden callbacks later use.
     */
    public final void loadApplovinInterstitial() {
        applovinInterstitial = new MaxInterstitialAd(getString(R.string.applovin_interstitial), activityContext);
        applovinInterstitial.setListener(activityContext);
        applovinInterstitial.loadAd();
    }

    public final void loadApplovinRewarded() {
        // Obtained through getInstance for the rewarded unit id; this activity's callbacks route
        // its failed loads by comparing that id.
        applovinRewarded = MaxRewardedAd.getInstance(getString(R.string.applovin_rewarded), activityContext);
        applovinRewarded.setListener(activityContext);
        applovinRewarded.loadAd();
    }

    /**
     * Reuses the points dialog layout with the points text and cancel button hidden, so OK is the
     * only way out; the dialog cannot be cancelled by back or outside taps.
     */
    public final void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(activityContext);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        playPopupSound();

        ImageView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);

        pointsImage.setImageResource(R.drawable.ic_internet);
        titleTextPoints.setText(message);
        points.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        addBtn.setText(getResources().getString(R.string.okk));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                popupPlayer.stop();
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupPlayer.stop();
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task, so an
                // offline warning ends the app rather than returning to a previous screen.
                activityContext.finishAffinity();
            }
        });
        dialog.show();

    }

    /**
     * Releases the previous player before making a new one, so repeated dialogs do not pile up
     * players. An IOException is only logged, leaving the new player unstarted.
     */
    public final void playPopupSound() {
        if (popupPlayer != null) popupPlayer.release();
        popupPlayer = new MediaPlayer();
        try {

            popupSoundDescriptor = getAssets().openFd("popup.mp3");

            // Assets are read through a descriptor plus offset and length because an asset sits
            // inside the package file rather than in its own file.
            popupPlayer.setDataSource(popupSoundDescriptor.getFileDescriptor(), popupSoundDescriptor.getStartOffset(), popupSoundDescriptor.getLength());

            // Closed once the player holds the data source; prepare runs synchronously, so the
            // sound starts before the dialog is shown.
            popupSoundDescriptor.close();
            popupPlayer.prepare();

            popupPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires applovinInterstitial to be non-null, which holds only after onCreate ran its online
     * ad setup. When the ad is not ready this call shows nothing and only starts a fresh load.
     */
    public final void showApplovinInterstitial() {
        if (applovinInterstitial.isReady()) {
            applovinInterstitial.showAd();
        } else {
            loadApplovinInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();
    }

    /**
     * Unregisters the listener added in onCreate; any exception from removal is printed and
     * teardown goes on.
     */
    @Override
    public void onDestroy() {
        try {
            UnityAds.removeListener(unityRewardListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha);
        activityContext = this;

        captchaCountText = findViewById(R.id.captcha_count_textView);
        pointsShowText = findViewById(R.id.textView_points_show);
        userPointsText = findViewById(R.id.user_points_text_view);
        captchaInput = findViewById(R.id.captchaInput);
        submitButton = findViewById(R.id.submitButton);
        captchaImage = findViewById(R.id.image);
        // The captcha view is configured before its first use by the submit handler, which reads
        // getCaptchaCode.
        captchaImage.setCaptchaType(3);
        totalCaptchaText = findViewById(R.id.total_captcha);
        regenButton = findViewById(R.id.regen);

        captchaImage.setIsDotNeeded(false);
        // Every regeneration clears the input and calls showAd directly, outside the
        // actionsSinceAd rotation.
        regenButton.setOnClickListener(v -> {
            captchaImage.b();
            captchaInput.setText("");
            showAd();
        });

        submitButton.setOnClickListener(v -> {

            // Exact, case-sensitive match against the view's current code; any mismatch goes to
            // the else branch.
            if (captchaInput.getText().toString().equals(captchaImage.getCaptchaCode())) {
                if (AppUtils.isNetworkConnected(activityContext) && AppUtils.isInternetAvailable(activityContext)) {
                    if (submitEnabled) {
                        submitEnabled = false;
                        Log.e("onCaptcha", "Complete");
                        Log.e("onCaptcha", "Complete" + rewardCoins);
                        // The remaining quota is read back from the text view, so that view must
                        // hold an integer; parseInt throws otherwise.
                        int currentCaptcha = Integer.parseInt(captchaCountText.getText().toString());
                        // Zero or fewer left opens the dialog in mode 0, the "chance over" case,
                        // with no reward drawn.
                        if (currentCaptcha <= 0) {
                            showPointsDialog(0, "0", currentCaptcha, true);
                        } else {
                            rewardCoins = "";
                            Random random = new Random();
                            String captchaPoints = AppUtils.getPreference(activityContext, "captcha_price_coins");
                            // The preference must be "min-max". With "5-10" the split gives 5 and
                            // 10, nextInt(6) returns 0 to 5, and adding 5 yields 5 to 10
                            // inclusive. A max below the min makes the bound non-positive, and
                            // nextInt throws.
                            String[] segments = captchaPoints.split("-", 2);
                            int minValue = Integer.parseInt(segments[0]);
                            int maxValue = Integer.parseInt(segments[1]);
                            int randomValue = random.nextInt(maxValue - minValue + 1) + minValue; // Generate a random value within the bounds

                            rewardCoins = String.valueOf(randomValue);
                            captchaInput.setText("");
                            showPointsDialog(1, rewardCoins, currentCaptcha, true);
                        }
                    }
                } else {
                    showMessageDialog("Please Check your Internet Connection");
                }
            } else {
                // An empty input only gets a toast; a wrong non-empty input opens the
                // invalid-captcha dialog.
                if (captchaInput.getText().toString().isEmpty()) {
                    AppUtils.showToast(activityContext, "Please Enter Captcha Code");
                } else {
                    showInvalidCaptchaDialog();
                }

            }
        });


        totalCaptchaText.setText(AppUtils.getPreference(activityContext, "daily_captcha_count"));

        if (AppUtils.getPreference(activityContext, "user_points").equals("")) {
            userPointsText.setText("0");
        } else {
            userPointsText.setText(AppUtils.getPreference(activityContext, "user_points"));
        }

        // "captcha_count" holds the remaining quota. "0" is treated like an unset value so the
        // date check can refill it, and any other value is shown as is.
        String captchaLimit = AppUtils.getPreference(activityContext, "captcha_count");
        if (captchaLimit.equals("0")) {
            Log.e("TAG", "onInit: Captcha Count 0");
            captchaLimit = "";
        }
        if (captchaLimit.equals("")) {
            Log.e("TAG", "onInit: Captcha Count empty part");
            String currentDateStr = AppUtils.getPreference(activityContext, "today_date");
            Log.e("TAG", "onClick: Current Date" + currentDateStr);
            String lastCaptchaDateStr = AppUtils.getPreference(activityContext, "last_date_captcha");
            Log.e("TAG", "Lat date" + lastCaptchaDateStr);
            // A stored "0" date counts as never played, so the first run takes the full-quota
            // branch.
            if (lastCaptchaDateStr.equalsIgnoreCase("0")) {
                lastCaptchaDateStr = "";
            }
            // First run: show and store the full daily quota, record today as the last play date,
            // and push both to updateTaskLimit.
            if (lastCaptchaDateStr.equals("")) {
                Log.e("TAG", "onInit: last date empty part");
                captchaCountText.setText(AppUtils.getPreference(activityContext, "daily_captcha_count"));
                AppUtils.setPreference(activityContext, "captcha_count", AppUtils.getPreference(activityContext, "daily_captcha_count"));
                AppUtils.setPreference(activityContext, "last_date_captcha", currentDateStr);
                AppUtils.updateTaskLimit(activityContext, "captcha", AppUtils.getPreference(activityContext, "last_date_captcha"), AppUtils.getPreference(activityContext, "captcha_count"));
            } else {
                Log.e("TAG", "onInit: last date not empty part");
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date currentDate = sdf.parse(currentDateStr);
                    Date lastCaptchaDate = sdf.parse(lastCaptchaDateStr);
                    long difference = currentDate.getTime() - lastCaptchaDate.getTime();
                    // A day is 86,400,000 ms. Rounding absorbs daylight-saving shifts: a 23-hour
                    // gap gives 0.958, which rounds to 1 and still counts as a new day.
                    long differenceDates = Math.round(difference / (24d * 60 * 60 * 1000));
                    Log.e("TAG", "onClick: Days Difference" + differenceDates);

                    // A positive gap refills the quota and moves the stored date forward. The same
                    // day or an earlier date shows 0, keeping the exhausted quota.
                    if (differenceDates > 0) {
                        AppUtils.setPreference(activityContext, "last_date_captcha", currentDateStr);
                        AppUtils.setPreference(activityContext, "captcha_count", AppUtils.getPreference(activityContext, "daily_captcha_count"));
                        captchaCountText.setText(AppUtils.getPreference(activityContext, "captcha_count"));
                        AppUtils.updateTaskLimit(activityContext, "captcha", AppUtils.getPreference(activityContext, "last_date_captcha"), AppUtils.getPreference(activityContext, "captcha_count"));
                        Log.e("TAG", "onClick: today date added to preference" + currentDateStr);
                    } else {
                        captchaCountText.setText("0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        } else {
            Log.e("TAG", "onInit: Captcha count in preference part");
            captchaCountText.setText(captchaLimit);
        }


        // Registered for the activity's whole lifetime and removed in onDestroy.
        unityRewardListener = new UnityRewardListener();
        UnityAds.addListener(unityRewardListener);

        // Offline, no ads are loaded at all and the message dialog's OK exits the app.
        if (AppUtils.isNetworkConnected(activityContext) && AppUtils.isInternetAvailable(activityContext)) {

            String adType = AppUtils.getPreference(activityContext, "ads_type");
            if (adType.equalsIgnoreCase("admob")) {
                AdView adView = new AdView(activityContext);
                adView.setAdSize(AdSize.BANNER);
                String admobBannerAdUnitId = AppUtils.getPreference(activityContext, "admob_banner_id");
                adView.setAdUnitId(admobBannerAdUnitId);
                LinearLayout adContainerView = findViewById(R.id.banner_container);
                adView.setAdListener(new CaptchaAdListener(CaptchaActivity.this, adContainerView, adView));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                loadAdmobRewarded();
                loadAdmobInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();

            } else if (adType.equalsIgnoreCase("startapp")) {

                LinearLayout adContainerView = findViewById(R.id.banner_container);
                Banner banner = new Banner(activityContext, new StartAppBannerListener(CaptchaActivity.this, adContainerView));
                banner.loadAd();
                loadStartAppInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();

            } else if (adType.equalsIgnoreCase("unity")) {

                LinearLayout adContainerView = findViewById(R.id.banner_container);
                // Fixed 320x50 Unity banner; CaptchaBannerListener receives its events together
                // with the container to place it in.
                BannerView bannerView = new BannerView(activityContext, AppUtils.getPreference(activityContext, "unity_banner_id"), new UnityBannerSize(320, 50));
                bannerView.load();
                bannerView.setListener(new CaptchaBannerListener(CaptchaActivity.this, adContainerView));

                // Preloads the Unity rewarded placement next to the interstitial, but only once
                // the SDK is initialised.
                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getPreference(activityContext, "unity_rewarded_id"));
                }
                loadUnityInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();

            } else if (adType.equalsIgnoreCase("applovin")) {

                setupApplovinBanner();
                loadApplovinInterstitial();
                loadApplovinRewarded();

            }
        } else {
            showMessageDialog("No Internet Connection please check your internet connection.");
        }
    }

    /**
     * Mode 1 is an award attempt and any other mode is "quota over". Within mode 1, pointsGot "0"
     * and "no" are sentinels for a lost draw and an unfinished video, and any other value is an
     * amount. With showDialog false the dialog is skipped, the rotation is reset and an ad is
     * shown at once; callers in this class pass true.
     */
    public final void showPointsDialog(int mode, String pointsGot, int currentCaptcha, boolean showDialog) {
        final Dialog dialog = new Dialog(activityContext);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        playPopupSound();
        LottieAnimationView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);
        // When offline, the OK button is not wired and the message dialog is opened instead.
        if (AppUtils.isNetworkConnected(activityContext) && AppUtils.isInternetAvailable(activityContext)) {

            if (mode == 1) {
                if (pointsGot.equals("0")) {
                    Log.e("TAG", "showDialogPoints: 0 points");
                    pointsImage.setAnimation("try_again.json");
                    titleTextPoints.setText(getResources().getString(R.string.better_luck));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsGot);
                    addBtn.setText(getResources().getString(R.string.okk));
                } else if (pointsGot.equals("no")) {
                    Log.e("TAG", "showDialogPoints: rewared cancel");
                    pointsImage.setAnimation("try_again.json");
                    titleTextPoints.setText(getResources().getString(R.string.not_watch_full_video));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsGot);
                    addBtn.setText(getResources().getString(R.string.okk));
                } else {
                    Log.e("TAG", "showDialogPoints: points");
                    pointsImage.setAnimation("win.json");
                    titleTextPoints.setText(getResources().getString(R.string.you_won));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsGot);
                }
            } else {
                Log.e("TAG", "showDialogPoints: chance over");
                pointsImage.setAnimation("try_again.json");
                titleTextPoints.setText(getResources().getString(R.string.today_chance_over));
                points.setVisibility(View.GONE);
                addBtn.setText(getResources().getString(R.string.okk));
            }
            // Stops the popup sound and plays the collect sound only for a real amount. It then
            // re-enables submit, decrements the quota for every mode 1 outcome, credits points,
            // and finally advances the ad rotation.
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupPlayer.stop();
                    if (mode == 1) {
                        if (!pointsGot.equals("0")) {
                            if (!pointsGot.equals("no")) {
                                //Sound
                                if (collectPlayer != null) collectPlayer.release();
                                collectPlayer = new MediaPlayer();
                                try {

                                    collectSoundDescriptor = getAssets().openFd("collect.mp3");
                                    collectPlayer.setDataSource(collectSoundDescriptor.getFileDescriptor(), collectSoundDescriptor.getStartOffset(), collectSoundDescriptor.getLength());
                                    collectSoundDescriptor.close();
                                    collectPlayer.prepare();
                                    collectPlayer.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    submitEnabled = true;
                    captchaImage.a();
                    lastEarnedPoints = 0;
                    if (mode == 1) {
                        if (pointsGot.equals("0")) {
                            // Every mode 1 outcome uses up one attempt: with currentCaptcha 5, "4"
                            // is stored and shown.
                            String updateCaptchaLimit = String.valueOf(currentCaptcha - 1);
                            AppUtils.setPreference(activityContext, "captcha_count", updateCaptchaLimit);
                            captchaCountText.setText(AppUtils.getPreference(activityContext, "captcha_count"));
                            dialog.dismiss();
                        } else if (pointsGot.equalsIgnoreCase("no")) {
                            String updateCaptchaLimit = String.valueOf(currentCaptcha - 1);
                            AppUtils.setPreference(activityContext, "captcha_count", updateCaptchaLimit);
                            captchaCountText.setText(AppUtils.getPreference(activityContext, "captcha_count"));
                            dialog.dismiss();
                        } else {
                            String updateCaptchaLimit = String.valueOf(currentCaptcha - 1);
                            AppUtils.setPreference(activityContext, "captcha_count", updateCaptchaLimit);
                            captchaCountText.setText(AppUtils.getPreference(activityContext, "captcha_count"));
                            try {
                                int finalPoints;
                                // An empty amount counts as 0; a non-numeric amount is caught
                                // below, and the quota is still decremented.
                                if (pointsGot.equals("")) {
                                    finalPoints = 0;
                                } else {
                                    finalPoints = Integer.parseInt(pointsGot);
                                }
                                // Recorded so the invalid-captcha cancel path can later deduct
                                // this award.
                                lastEarnedPoints = finalPoints;
                                // Credits the points and passes the new remaining count along with
                                // the "captcha" task name.
                                AppUtils.addPoints(activityContext, finalPoints, 0, "captcha", AppUtils.getPreference(activityContext, "captcha_count"));
                                userPointsText.setText(AppUtils.getPreference(activityContext, "user_points"));
                            } catch (NumberFormatException e) {
                                Log.e("TAG", "onScratchComplete: " + e.getMessage());
                            }
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }

                    if (mode == 1) {
                        // With "ads_beetween" at "2", the counter goes 0 to 1 to 2 over two
                        // awards, and the third award matches, shows an ad and resets to 0. Both
                        // branches call showAd and differ only in how they flip the flags;
                        // parseInt throws if the preference is not numeric.
                        if (actionsSinceAd == Integer.parseInt(AppUtils.getPreference(activityContext, "ads_beetween"))) {
                            if (showRewardedNext) {
                                Log.e(logTag, "onReachTarget: rewaded ads showing method");
                                showAd();
                                showRewardedNext = false;
                                showInterstitialNext = true;
                                actionsSinceAd = 0;
                            } else if (showInterstitialNext) {
                                Log.e(logTag, "onReachTarget: interstital ads showing method");
                                showAd();
                                showRewardedNext = true;
                                showInterstitialNext = false;
                                actionsSinceAd = 0;
                            }
                        } else {
                            // Only mode 1 awards advance the counter; "chance over" dialogs leave
                            // it unchanged.
                            actionsSinceAd++;
                        }
                    }
                }
            });
        } else {
            showMessageDialog("No Internet Connection please check your internet connection.");
        }

        // Exceptions from showing the dialog or the ad are swallowed, so a failure here never
        // crashes the submit handler.
        try {
            if (showDialog) {
                dialog.show();
            } else {
                showRewardedNext = false;
                showInterstitialNext = true;
                actionsSinceAd = 0;
                showAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same layout with the cancel button hidden. OK dismisses the dialog, stops the popup
     * sound, calls captchaImage.a() and clears the input, without touching the quota or the
     * points.
     */
    public void showInvalidCaptchaDialog() {
        final Dialog dialog = new Dialog(activityContext);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        playPopupSound();
        LottieAnimationView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);
        AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);

        pointsImage.setAnimation("try_again.json");
        addBtn.setText("OK");
        titleTextPoints.setText("Invalid Captcha Code");
        points.setText("Please try again");

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                popupPlayer.stop();
                captchaImage.a();
                captchaInput.setText("");
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deducts the last award from the stored total: "120" minus 8 stores "112". An
                // empty total counts as 0, and the result is sent to PointsService as the "points"
                // extra.
                if (lastEarnedPoints != 0) {
                    String userPoint = AppUtils.getPreference(activityContext, "user_points");
                    int currentPoint = Integer.parseInt(userPoint.equals("") ? "0" : userPoint);
                    int remainingPoints = currentPoint - lastEarnedPoints;
                    AppUtils.setPreference(activityContext, "user_points", String.valueOf(remainingPoints));
                    Intent pointsService = new Intent(activityContext, PointsService.class);
                    pointsService.putExtra("points", AppUtils.getPreference(activityContext, "user_points"));
                    startService(pointsService);

                    userPointsText.setText(AppUtils.getPreference(activityContext, "user_points"));
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the interstitial of the configured network. When it is not ready, the Unity and
     * StartApp branches start a reload, and all branches fall back to the AppLovin interstitial.
     * An unrecognised type shows nothing.
     */
    public final void showAd() {
        String adType = AppUtils.getPreference(activityContext, "ads_type");
        if (adType.equalsIgnoreCase("admob")) {
            if (admobInterstitial != null) {
                admobInterstitial.show(activityContext);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                showApplovinInterstitial();
            }

        } else if (adType.equalsIgnoreCase("unity")) {
            if (UnityAds.isReady(AppUtils.getPreference(activityContext, "unity_interstital_id"))) {
                UnityAds.show(activityContext, AppUtils.getPreference(activityContext, "unity_interstital_id"), unityShowListener);
            } else {
                loadUnityInterstitial();
                showApplovinInterstitial();
            }
        } else if (adType.equalsIgnoreCase("startapp")) {
            if (startAppInterstitial != null && startAppInterstitial.isReady()) {
                startAppInterstitial.showAd();
            } else {
                loadStartAppInterstitial();
                showApplovinInterstitial();
            }
        } else if (adType.equalsIgnoreCase("applovin")) {
            showApplovinInterstitial(); //show applovin interstitial
        }
    }

    /**
     * Any successful AppLovin load, whether banner, interstitial or rewarded, resets the shared
     * retry counter.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        adRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        adRetryCount++;
        // The delay is 2 to the power min(6, count) seconds: the first failure waits 2 s, the
        // third 8 s, and from the sixth on 64 s.
        long retryDelayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount)));

        // Posted on the calling thread's looper. The ad unit id picks which object reloads, and
        // any id that is neither rewarded nor banner reloads the current interstitial.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.equals(getString(R.string.applovin_rewarded))) {
                    applovinRewarded.loadAd();
                } else if (adUnitId.equals(getString(R.string.applovin_banner))) {
                    bannerAdView.loadAd();
                } else {
                    applovinInterstitial.loadAd();
                }
            }
        }, retryDelayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    /**
     * Reloads the interstitial whichever AppLovin ad was hidden, keeping one ready for the next
     * showAd.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        applovinInterstitial.loadAd();
    }

    /**
     * A failed display also triggers an interstitial reload, so the next showAd can find one
     * ready.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        applovinInterstitial.loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {

    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    /**
     * After a Unity ad finishes while showRewardedNext is false, the Unity rewarded placement is
     * reloaded, whatever the finish state.
     */
    public class UnityRewardListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (activityContext == null) {
                return;
            }
            if (!showRewardedNext) {
                if (finishState.equals(UnityAds.FinishState.COMPLETED) || finishState == UnityAds.FinishState.SKIPPED) {
                } else if (finishState == UnityAds.FinishState.ERROR) {
                }

                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getPreference(activityContext, "unity_rewarded_id"));
                }

            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

    /**
     * Passed to UnityAds.show in showAd; once a show completes it preloads the next Unity
     * interstitial through the static forwarder.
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
            loadUnityInterstitialOf(CaptchaActivity.this);
        }
    };
}
