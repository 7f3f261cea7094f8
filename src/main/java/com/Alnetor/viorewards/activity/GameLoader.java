/*
 * Opens a game link in a Chrome custom tab and starts a countdown timer, then turns the screen
 * into a result panel (win or "Insufficient Playtime") in onResume. The insufficientPlaytime flag
 * decides which panel is shown. In onCreate the remaining daily play count is rebuilt from shared
 * preferences by comparing "today_date" with "last_date_game". The collect button opens a points
 * dialog whose button uses up one play, adds points through AppUtils and swaps the buttons. The
 * "ads_type" preference picks which network loads banners, interstitials and rewarded ads, and
 * AppLovin interstitials are the fallback when the chosen network has nothing ready.
 */
package com.Alnetor.viorewards.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.listeners.GameAdListener;
import app.listeners.GameLoaderAdCallback;
import app.listeners.GameLoaderBannerCallback;
import app.listeners.GameLoaderBannerListener;
import app.listeners.GameLoaderCountdownTimer;
import app.listeners.GameLoaderUnityBannerListener;
import app.request.AppUtils;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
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
import java.util.concurrent.TimeUnit;

/**
 * The activity is itself the MAX listener for the banner, interstitial and rewarded objects, so
 * those three share one set of callbacks. onAdLoadFailed tells them apart by ad unit id, while
 * onAdHidden and onAdDisplayFailed reload the interstitial whichever ad fired.
 */
public class GameLoader extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {

    /**
     * Bound in onCreate. gameCountText holds the remaining plays and is parsed with
     * Integer.parseInt by the collect button, so it must hold plain digits.
     */
    public TextView gameCountText, pointsShowText, userPointsText, totalGameText, timerText,
            congratulationText, wonText, pointText;
    /**
     * Set to this in onCreate and used as the context and MAX listener everywhere, so the load and
     * show methods need onCreate to have run first.
     */
    public GameLoader activity;
    /**
     * Created and started at the end of onCreate, restarted by the play again button, and
     * cancelled by onResume or after points are collected.
     */
    public CountDownTimer gameTimer;

    public LottieAnimationView winningImage;
    public LinearLayout buttonLayout1, buttonLayout2;
    public AppCompatButton playAgainButton, collectButton, homeButton;


    /**
     * Coin amount read as a string from "game_price_coins". It is shown in pointText and passed as
     * the points argument of showPointsDialog, which parses it to an int.
     */
    public String gamePrice;
    /**
     * Holds the last amount parsed and passed to AppUtils.addPoints in the points dialog.
     */
    public int awardedPoints;

    /**
     * Blocks a second collect while one is in progress. The collect button sets it false and only
     * the points dialog's button sets it back to true.
     */
    public boolean gameEnabled = true;
    /**
     * Counts points-dialog confirmations since the last ad turn. It is compared with the
     * "ads_beetween" preference and reset to 0 when the turn flips.
     */
    public int adCounter = 0;
    public final String tag = GameLoader.class.getSimpleName();

    /**
     * Registered with UnityAds in onCreate and removed in onDestroy, so its callbacks only fire
     * while the activity exists.
     */
    public UnityRewardListener unityAdsListener;
    /**
     * Both descriptors are opened from assets for each playback and closed once the player holds
     * the data source.
     */
    public AssetFileDescriptor collectDescriptor = null;
    public MediaPlayer collectPlayer;
    public MediaPlayer popupPlayer;
    public AssetFileDescriptor popupDescriptor;

    //For Admob
    public InterstitialAd interstitialAd;
    /**
     * Filled by the load callback and set to null on failure.
     */
    public RewardedAd rewardedAd;

    //For StartApp
    public StartAppAd startAppAd;

    //For Applovin
    public MaxInterstitialAd applovinInterstitialAd;
    /**
     * Taken from MaxRewardedAd.getInstance, which hands back one shared object per ad unit id.
     */
    public MaxRewardedAd applovinRewardedAd;
    /**
     * Shared by all three MAX ad objects: any onAdLoaded resets it and any failure raises it, so a
     * unit's retry delay also grows with failures of the other units.
     */
    public int adRetryCount;
    /**
     * rewardedTurn and interstitialTurn alternate each time adCounter reaches "ads_beetween".
     * UnityRewardListener also reads rewardedTurn to decide whether to reload the rewarded
     * placement.
     */
    public boolean rewardedTurn = true;
    public boolean interstitialTurn = true;
    /**
     * Read by onResume to choose between the try-again panel and the win panel. It starts false,
     * so the win panel is shown unless something sets it.
     */
    public boolean insufficientPlaytime = false;
    /**
     * Created by loadApplovinBanner and reloaded from onAdLoadFailed when the banner unit fails.
     */
    public MaxAdView applovinBannerView;

    /**
     * Limiting the intent to the Chrome package makes the game open in Chrome rather than in
     * whichever browser would handle the link by default.
     */
    public static void openInChromeTab(final Activity context, CustomTabsIntent customTabIntent, Uri uri) {
        customTabIntent.intent.setPackage("com.android.chrome");
        customTabIntent.launchUrl(context, uri);

    }

    /**
     * Static helpers that forward to the instance's own loaders, so code holding a GameLoader can
     * trigger a reload.
     */
    public static void loadBannerFor(GameLoader gameLoader) {
        gameLoader.loadApplovinBanner();
    }

    public static void loadInterstitialFor(GameLoader gameLoader) {
        gameLoader.loadAdmobInterstitial();
    }

    public static void loadUnityInterstitialFor(GameLoader gameLoader) {
        gameLoader.loadUnityInterstitial();
    }

    /**
     * Loads an AdMob interstitial for the id in "admob_interstital_id". showInterstitialAd treats
     * a null interstitialAd as "not ready" and falls back to AppLovin.
     */
    public final void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AppUtils.getPreference(activity, "admob_interstital_id"), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        // The callback is attached when the ad loads, so full-screen events of
                        // every shown ad reach a GameLoaderAdCallback bound to this activity.
                        interstitialAd.setFullScreenContentCallback(new GameLoaderAdCallback(GameLoader.this));
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Does nothing if the Unity SDK is not initialized yet, and no later load is scheduled in that
     * case.
     */
    public final void loadUnityInterstitial() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(AppUtils.getPreference(activity, "unity_interstital_id"));
        }
    }

    /**
     * Creates the StartApp ad lazily with the application context from App.getInstance, then loads
     * in automatic mode. Later calls reuse the same object and just load again.
     */
    public final void loadStartAppAd() {
        if (startAppAd == null) {
            startAppAd = new StartAppAd(App.getInstance());
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        } else {
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }

    /**
     * Creates a new MaxAdView on each call and appends it to banner_container, so each call adds
     * another view. The height comes from the _50sdp dimension and the width fills the parent.
     */
    public final void loadApplovinBanner() {
        applovinBannerView = new MaxAdView(getString(R.string.applovin_banner), activity);
        // Sends the banner's load and failure events to this activity's MaxAdViewAdListener
        // methods, including the retry in onAdLoadFailed.
        applovinBannerView.setListener(activity);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize(R.dimen._50sdp);
        applovinBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(applovinBannerView);
        applovinBannerView.loadAd();
    }

    /**
     * Loads an AdMob rewarded ad into rewardedAd, which is set to null on failure. Its full-screen
     * events go to GameLoaderBannerCallback.
     */
    public final void loadAdmobRewarded() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, AppUtils.getPreference(activity, "admob_rewarded_id"),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd loadedAd) {
                        rewardedAd = loadedAd;
                        rewardedAd.setFullScreenContentCallback(new GameLoaderBannerCallback(GameLoader.this));
                        Log.d(tag, "Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(tag, loadAdError.getMessage());
                        rewardedAd = null;
                    }
                });
    }

    /**
     * Each call replaces applovinInterstitialAd with a fresh object. The retry, reload and show
     * paths work on whichever object is current.
     */
    public final void loadApplovinInterstitial() {
        applovinInterstitialAd = new MaxInterstitialAd(getString(R.string.applovin_interstitial), activity);
        applovinInterstitialAd.setListener(activity);
        applovinInterstitialAd.loadAd();
    }

    public final void loadApplovinRewarded() {

        applovinRewardedAd = MaxRewardedAd.getInstance(getString(R.string.applovin_rewarded), activity);
        applovinRewardedAd.setListener(activity);
        applovinRewardedAd.loadAd();
    }

    /**
     * Non-cancelable dialog that plays the popup sound and shows only the OK button. OK stops the
     * sound and calls finishAffinity, which finishes this activity and those below it in the same
     * task.
     */
    public final void showMessageDialog(String message) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);


        // Releases the earlier player before replacing it so its native resources are not held.
        if (popupPlayer != null) popupPlayer.release();


        popupPlayer = new MediaPlayer();
        try {
            popupDescriptor = getAssets().openFd("popup.mp3");
            popupPlayer.setDataSource(popupDescriptor.getFileDescriptor(), popupDescriptor.getStartOffset(), popupDescriptor.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns,
            // so closing here before prepare is allowed.
            popupDescriptor.close();
            // prepare runs synchronously on the UI thread before playback starts.
            popupPlayer.prepare();
            popupPlayer.start();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        ImageView pointsImage = dialog.findViewById(R.id.points_image);
        TextView title = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        Button negativeBtn = dialog.findViewById(R.id.cancel_btn);
        Button positiveBtn = dialog.findViewById(R.id.add_btn);

        pointsImage.setImageResource(R.drawable.ic_internet);
        title.setText(message);
        points.setVisibility(View.GONE);
        negativeBtn.setVisibility(View.VISIBLE);
        // The cancel button ends up hidden, so OK is the only way to close the dialog.
        negativeBtn.setVisibility(View.GONE);

        positiveBtn.setText(getResources().getString(R.string.okk));

        negativeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            popupPlayer.stop();
        });

        positiveBtn.setOnClickListener(v -> {
            popupPlayer.stop();
            dialog.dismiss();
            activity.finishAffinity();
        });

        dialog.show();

    }

    // MaxAdListener methods
    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        adRetryCount = 0;
    }

    /**
     * The retry below reloads the MAX ad whose unit failed to load.
     */
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponentially higher delays, capped at 64 seconds

        adRetryCount++;
        // Examples: the first failure waits 2 s, the third waits 2^3 = 8 s, and the sixth and
        // every later one wait 2^6 = 64 s, because Math.min holds the exponent at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount)));

        // A Handler built without a Looper uses the current thread's looper, which is the main
        // thread for these callbacks, so the reload runs on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Any unit id that is neither the rewarded nor the banner id is treated as the
                // interstitial.
                if (adUnitId.equals(getString(R.string.applovin_rewarded))) {
                    applovinRewardedAd.loadAd();
                } else if (adUnitId.equals(getString(R.string.applovin_banner))) {
                    applovinBannerView.loadAd();
                } else {
                    applovinInterstitialAd.loadAd();
                }
            }
        }, delayMillis);
    }

    /**
     * Reloads the interstitial whichever MAX ad failed to display, the rewarded one included.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Load the next ad
        applovinInterstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
    }

    @Override
    public void onAdClicked(final MaxAd ad) { }

    /**
     * Also fires for the rewarded ad, since both full-screen MAX objects use this activity as
     * listener.
     */
    @Override
    public void onAdHidden(final MaxAd ad) {
        // Pre-load the next ad
        applovinInterstitialAd.loadAd();
    }

    // MaxRewardedAdListener methods
    @Override
    public void onRewardedVideoStarted(final MaxAd ad) { }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) { }

    /**
     * Grants nothing. Points are added only through the points dialog's button.
     */
    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
    }

    @Override
    public void onAdExpanded(final MaxAd ad) { }

    @Override
    public void onAdCollapsed(final MaxAd ad) { }

    @Override
    public void onBackPressed() {
        // Applies the slide animation after super.onBackPressed so it replaces the default exit
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Order matters: activity must be set before any AppUtils preference call below, because
        // they all take it as the context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_loader);
        activity = this;

        //get the id from xml using find view
        gameCountText = findViewById(R.id.game_count_textView);
        pointsShowText = findViewById(R.id.textView_points_show);
        userPointsText = findViewById(R.id.user_points_text_view);
        totalGameText = findViewById(R.id.total_game);
        timerText = findViewById(R.id.timerTv);
        winningImage = findViewById(R.id.winningImage);
        congratulationText = findViewById(R.id.congText);
        wonText = findViewById(R.id.wonText);
        pointText = findViewById(R.id.pointText);

        buttonLayout1 = findViewById(R.id.btnLayout1);
        buttonLayout2 = findViewById(R.id.btnLayout2);

        playAgainButton = findViewById(R.id.playAgainBtn);
        collectButton = findViewById(R.id.collectBtn);
        homeButton = findViewById(R.id.homeButton);

        // Read once. A later change to the preference is not seen until the activity is recreated.
        gamePrice = AppUtils.getPreference(activity, "game_price_coins");

        //get the game link passed in the intent
        String gameLink = getIntent().getStringExtra("GAME_PASSING");

        // The builder is kept so the play again button can build a fresh intent with the same
        // toolbar color.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.progressBarColor));
        CustomTabsIntent customTabsIntent = builder.build();
        // The game opens right away, before ads load and before the timer starts. The timer
        // started at the end of onCreate then runs while the user is in the tab.
        openInChromeTab(activity, customTabsIntent, Uri.parse(gameLink));
        totalGameText.setText(AppUtils.getPreference(activity, "daily_game_count"));

        // An empty "user_points" preference is shown as 0.
        if (AppUtils.getPreference(activity, "user_points").equals("")) {
            userPointsText.setText("0");
        } else {
            userPointsText.setText(AppUtils.getPreference(activity, "user_points"));
        }
        String gameCount = AppUtils.getPreference(activity, "game_count");
        // A stored "0" is treated as missing, so an exhausted count takes the daily-refresh path
        // below and can be refilled on a new day.
        if (gameCount.equals("0")) {
            Log.e("TAG", "onInit: Game Count 0");
            gameCount = "";
        }

        if (gameCount.equals("")) {
            Log.e("TAG", "onInit: Game Count empty part");

            // Both dates must be in the dd-MM-yyyy form parsed below. "last_date_game" equal to
            // "0" is also treated as missing.
            String today = AppUtils.getPreference(activity, "today_date");
            Log.e("TAG", "onClick: Current Date" + today);
            String userDate = AppUtils.getPreference(activity, "last_date_game");
            Log.e("TAG", "Last date" + userDate);
            if (userDate.equalsIgnoreCase("0")) {
                userDate = "";
            }
            // First run with no recorded date: grant the full daily count, store today's date and
            // save the daily record.
            if (userDate.equals("")) {
                Log.e("TAG", "onInit: last date empty part");
                gameCountText.setText(AppUtils.getPreference(activity, "daily_game_count"));
                AppUtils.setPreference(activity, "game_count", AppUtils.getPreference(activity, "daily_game_count"));
                AppUtils.setPreference(activity, "last_date_game", today);
                AppUtils.saveDailyRecord(activity, "game", AppUtils.getPreference(activity, "last_date_game"),
                        AppUtils.getPreference(activity, "daily_game_count"));
            } else {
                Log.e("TAG", "onInit: last date not empty part");
                // If either date fails to parse, the ParseException is only logged and
                // gameCountText is left as set by the layout.
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date date1 = myFormat.parse(today);
                    Date date2 = myFormat.parse(userDate);
                    long diff = date1.getTime() - date2.getTime();
                    // Whole days between the two dates in ms, with 86,400,000 ms per day, rounded so
                    // that a 23- or 25-hour day across a clock change still counts as one. For two
                    // dates 3 days apart, 259,200,000 / 86,400,000 = 3. A last date later than
                    // today gives a value of 0 or below.
                    long diffDays = Math.round(diff / (24d * 60 * 60 * 1000));
                    Log.e("TAG", "onClick: Days Difference" + diffDays);
                    // New day: refill "game_count" from "daily_game_count", store today as the
                    // last date and save the daily record. Example: today 05-03-2024 and last date
                    // 04-03-2024 give diffDays 1, so plays are refilled.
                    if (diffDays > 0) {
                        AppUtils.setPreference(activity, "last_date_game", today);
                        AppUtils.setPreference(activity, "game_count", AppUtils.getPreference(activity, "daily_game_count"));
                        gameCountText.setText(AppUtils.getPreference(activity, "game_count"));
                        AppUtils.saveDailyRecord(activity, "game", AppUtils.getPreference(activity, "last_date_game"),
                                AppUtils.getPreference(activity, "daily_game_count"));
                        Log.e("TAG", "onClick: today date added to preference" + today);
                    } else {
                        // Same day with the count at "0" (or a last date later than today) shows
                        // 0, which sends the collect button to the chance-over dialog.
                        gameCountText.setText("0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        } else {
            Log.e("TAG", "onInit: game count in preference part");
            // A non-zero stored count is shown as is, without any date check.
            gameCountText.setText(gameCount);
        }
        // Read once and captured by the button lambdas below.
        final String adsType = AppUtils.getPreference(activity, "ads_type");
        // play again button
        playAgainButton.setOnClickListener(view -> {


            // StartApp interstitials are left out here and shown instead from the points dialog's
            // ad-turn logic.
            if (!adsType.equalsIgnoreCase("startapp")) {
                showInterstitialAd();
            }


            openInChromeTab(activity, builder.build(), Uri.parse(gameLink));
            // CountDownTimer.start restarts the countdown from its full duration, so each replay
            // gets the whole play time again.
            gameTimer.start();
        });

        // go to home button
        homeButton.setOnClickListener(view -> {

            if (!adsType.equalsIgnoreCase("startapp")) {
                showInterstitialAd();
            }

            // "mainactivity" (in any case) opens MainActivity and any other value opens
            // GameActivity. finish removes this screen from the back stack either way.
            final String redirectTarget = AppUtils.getPreference(activity, "redirect_to_activity");
            if (redirectTarget.equalsIgnoreCase("mainactivity")) {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(activity, GameActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // collect button action
        collectButton.setOnClickListener(view -> {
            // The interstitial is attempted before the network check, for every ads type including
            // StartApp.
            showInterstitialAd();

            if (AppUtils.isNetworkConnected(activity)) {
                if (AppUtils.isInternetAvailable(activity)) {

                    if (gameEnabled) {
                        gameEnabled = false;
                        Log.e("onGame", "Complete");
                        Log.e("onGame", "Complete" + gamePrice);
                        // count and max hold the same value. count picks the dialog case and max
                        // is the base for the decrement. Example: text "3" gives
                        // showPointsDialog(1, gamePrice, 3, true), and confirming stores
                        // "game_count" as "2". Text "0" gives status 0, the chance-over dialog.
                        int count = Integer.parseInt(gameCountText.getText().toString());

                        int max = Integer.parseInt(gameCountText.getText().toString());
                        if (count <= 0) {
                            showPointsDialog(0, "0", max, true);
                        } else {
                            showPointsDialog(1, gamePrice, max, true);
                        }
                    }
                }
            }

        });

        // Setup Unity Ads listener.
        unityAdsListener = new UnityRewardListener();
        // Uses the listener-based Unity API. The listener is removed in onDestroy.
        UnityAds.addListener(unityAdsListener);
        // Without a connection no ads are loaded, the message dialog is shown, and the timer below
        // still starts.
        if (AppUtils.isNetworkConnected(activity)) {
            // Each network branch loads its own banner and full-screen ads and also loads AppLovin
            // interstitial and rewarded ads, so the AppLovin fallback in showApplovinInterstitial
            // has an object to show.
            if (adsType.equalsIgnoreCase("admob")) {
                LinearLayout adContainer = findViewById(R.id.banner_container);
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AppUtils.getPreference(activity, "admob_banner_id"));
                adView.setAdListener(new GameAdListener(this, adContainer, adView));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                loadAdmobRewarded();
                loadAdmobInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adsType.equalsIgnoreCase("startapp")) {
                LinearLayout linearLayout = findViewById(R.id.banner_container);
                new Banner(activity, new GameLoaderBannerListener(this, linearLayout)).loadAd();
                loadStartAppAd();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adsType.equalsIgnoreCase("unity")) {
                LinearLayout linearLayout = findViewById(R.id.banner_container);

                // 320x50 Unity banner. GameLoaderUnityBannerListener receives its events together
                // with the banner container.
                BannerView bottomBanner = new BannerView(this, AppUtils.getPreference(activity,
                        "unity_banner_id"), new UnityBannerSize(320, 50));

                bottomBanner.load();
                bottomBanner.setListener(new GameLoaderUnityBannerListener(this, linearLayout));
                // The rewarded placement is only requested once the Unity SDK is initialized.
                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getPreference(activity, "unity_rewarded_id"));
                }
                loadUnityInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adsType.equalsIgnoreCase("applovin")) {
                loadApplovinBanner();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            }
        } else {
            showMessageDialog("No Internet Connection please check your internet connection.");
        }
        // "game_play_time" must parse as an int or Integer.parseInt throws and onCreate does not
        // finish.
        gameTimer = new GameLoaderCountdownTimer(this, Integer.parseInt(AppUtils.getPreference(activity,
                "game_play_time")), 1000);
        gameTimer.start();
    }

    /**
     * If the current interstitial isn't ready, nothing is shown this time. A new one is created
     * and loaded for the next request.
     */
    public final void showApplovinInterstitial() {
        if (applovinInterstitialAd.isReady()) {
            applovinInterstitialAd.showAd();
        } else
            loadApplovinInterstitial();
    }

    /**
     * Shows an interstitial from the network chosen by "ads_type". For AdMob, Unity and StartApp,
     * a not-ready ad triggers a reload (StartApp and Unity) and an AppLovin attempt instead.
     * Unknown types show nothing.
     */
    public final void showInterstitialAd() {
        final String adsType = AppUtils.getPreference(activity, "ads_type");
        if (adsType.equalsIgnoreCase("admob")) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                showApplovinInterstitial();
            }
        } else if (adsType.equalsIgnoreCase("unity")) {
            // Checks that the interstitial placement is loaded before showing it.
            // unityShowListener reloads it after completion.
            if (UnityAds.isReady(AppUtils.getPreference(activity, "unity_interstital_id"))) {
                UnityAds.show(this, AppUtils.getPreference(activity, "unity_interstital_id"), unityShowListener);
            } else {
                loadUnityInterstitial();
                showApplovinInterstitial();
            }
        } else if (adsType.equalsIgnoreCase("startapp")) {
            if (startAppAd != null && startAppAd.isReady()) {
                startAppAd.showAd();
            } else {
                loadStartAppAd();
                showApplovinInterstitial();
            }

        } else if (adsType.equalsIgnoreCase("applovin")) {
            showApplovinInterstitial();

        }
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions from removing the listener are swallowed so super.onDestroy always runs.
            UnityAds.removeListener(unityAdsListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (insufficientPlaytime) {
            // Stops the countdown so a late finish can't overwrite the try-again panel.
            gameTimer.cancel();
            timerText.setText("Insufficient Playtime");
            winningImage.setAnimation("try_again.json");
            congratulationText.setText("Oops!");
            wonText.setText(AppUtils.getPreference(activity, "game_warning_msg"));
            pointText.setText("0");
        } else {
            // Win panel: hides the timer and shows gamePrice as the points won.
            timerText.setVisibility(View.GONE);
            winningImage.setAnimation("win.json");
            congratulationText.setText(R.string.congratulation);
            wonText.setText(R.string.you_ve_won);
            pointText.setText(gamePrice);
        }
    }

    /**
     * After a Unity interstitial completes, it loads the next one so showInterstitialAd finds it
     * ready. Failure, start and click events are ignored.
     */
    public final IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error,
                                          String message) {
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState
                state) {
            // Load the next interstitial once this one has been shown.
            loadUnityInterstitial();
        }
    };

    /**
     * status 1 means plays remain and 0 means none. points is "0" (nothing won), "no" (rewarded
     * video not finished) or a coin amount. max is the current play count. showDialog false skips
     * the dialog, flips the ad turn to interstitial and shows an interstitial at once.
     */
    public final void showPointsDialog(final int status, final String points, final int max, boolean
            showDialog) {
        final String adsType = AppUtils.getPreference(activity, "ads_type");
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        // Replaces any earlier popup player before building the dialog.
        playPopupSound();
        LottieAnimationView image = dialog.findViewById(R.id.points_image);
        TextView title = dialog.findViewById(R.id.title_text_points);
        TextView points_text = dialog.findViewById(R.id.points);
        Button positiveBtn = dialog.findViewById(R.id.add_btn);
        if (AppUtils.isNetworkConnected(activity)) {
            if (AppUtils.isInternetAvailable(activity)) {
                if (status == 1) {
                    if (points.equals("0")) {
                        Log.e("TAG", "showDialogPoints: 0 points");
                        image.setAnimation("try_again.json");
                        title.setText(getResources().getString(R.string.better_luck));
                        points_text.setVisibility(View.VISIBLE);
                        points_text.setText(points);
                        positiveBtn.setText(getResources().getString(R.string.okk));
                    } else if (points.equals("no")) {
                        Log.e("TAG", "showDialogPoints: rewared cancel");
                        image.setAnimation("try_again.json");
                        title.setText(getResources().getString(R.string.not_watch_full_video));
                        points_text.setVisibility(View.VISIBLE);
                        points_text.setText(points);
                        positiveBtn.setText(getResources().getString(R.string.okk));
                    } else {
                        Log.e("TAG", "showDialogPoints: points");
                        image.setAnimation("win.json");
                        title.setText(getResources().getString(R.string.you_won));
                        points_text.setVisibility(View.VISIBLE);
                        points_text.setText(points);
                    }
                } else {
                    // No plays left: the points text is hidden and confirming consumes nothing.
                    Log.e("TAG", "showDialogPoints: chance over");
                    image.setAnimation("try_again.json");
                    title.setText(getResources().getString(R.string.today_chance_over));
                    points_text.setVisibility(View.GONE);
                    positiveBtn.setText(getResources().getString(R.string.okk));

                }

                positiveBtn.setOnClickListener(v -> {
                    // popupPlayer was set by playPopupSound above, so it is not null here.
                    popupPlayer.stop();
                    // The collect sound plays only for a real award, not for "0" or "no".
                    if (status == 1 && !points.equals("0") && !points.equals("no")) {
                        if (collectPlayer != null) collectPlayer.release();
                        collectPlayer = new MediaPlayer();
                        try {
                            collectDescriptor = getAssets().openFd("collect.mp3");
                            collectPlayer.setDataSource(collectDescriptor.getFileDescriptor(), collectDescriptor.getStartOffset(), collectDescriptor.getLength());
                            collectDescriptor.close();
                            collectPlayer.prepare();
                            collectPlayer.start();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }

                    // Re-enables the collect button once the user confirms, whatever the outcome.
                    gameEnabled = true;
                    if (status == 1) {
                        if (!points.equals("0") && !points.equalsIgnoreCase("no")) {

                            // Stores max - 1 as the new count, e.g. 3 becomes "2". Both the award
                            // and the no-award branch consume one play whenever status is 1.
                            AppUtils.setPreference(activity, "game_count", String.valueOf(max - 1));
                            gameCountText.setText(AppUtils.getPreference(activity, "game_count"));
                            try {
                                int gamePoints;
                                // An empty points string counts as 0. A non-numeric one throws
                                // NumberFormatException, which is logged, and then no points are
                                // added.
                                if (points.equals("")) {
                                    gamePoints = 0;
                                } else {
                                    gamePoints = Integer.parseInt(points);
                                }
                                this.awardedPoints = gamePoints;

                                // Adds the coins and passes the new "game_count". The points label
                                // is then refreshed from "user_points", which this call is
                                // expected to update.
                                AppUtils.addPoints(activity, gamePoints, 0, "game",
                                        AppUtils.getPreference(activity, "game_count"));
                                userPointsText.setText(AppUtils.getPreference(activity, "user_points"));
                            } catch (NumberFormatException e) {
                                Log.e("TAG", "onGameComplete: " + e.getMessage());
                            }
                            dialog.dismiss();

                        } else {
                            AppUtils.setPreference(activity, "game_count", String.valueOf(max - 1));
                            gameCountText.setText(AppUtils.getPreference(activity, "game_count"));
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }

                    if (status == 1) {
                        // Example with "ads_beetween" = 2: adCounter goes 0 to 1 to 2 on the first
                        // two confirmations, and the third matches, flips the turn and resets the
                        // counter. Only StartApp shows an ad here, and other types just flip the
                        // turn.
                        if (adCounter == Integer.parseInt(AppUtils.getPreference(activity, "ads_beetween"))) {
                            if (rewardedTurn) {
                                Log.e(tag, "onReachTarget: rewaded ads showing method");
                                if (adsType.equalsIgnoreCase("startapp")) {
                                    showInterstitialAd();
                                }
                                rewardedTurn = false;
                                interstitialTurn = true;
                                adCounter = 0;
                            } else if (interstitialTurn) {
                                Log.e(tag, "onReachTarget: interstital ads showing method");
                                if (adsType.equalsIgnoreCase("startapp")) {
                                    showInterstitialAd();
                                }
                                rewardedTurn = true;
                                interstitialTurn = false;
                                adCounter = 0;
                            }
                        } else {
                            adCounter += 1;
                        }
                    }

                    // Stops any running countdown once points are settled.
                    if (gameTimer != null) {
                        gameTimer.cancel();
                    }
                    // Collect is hidden so a finished round can't be collected twice. Replay and
                    // home become the only actions.
                    collectButton.setVisibility(View.GONE);
                    playAgainButton.setVisibility(View.VISIBLE);
                    homeButton.setVisibility(View.VISIBLE);
                });

            } else {
                showMessageDialog("No Internet Connection please check your internet connection.");
            }
        } else {
            showMessageDialog("No Internet Connection please check your internet connection.");
        }

        // Exceptions from showing the dialog or the ad are swallowed.
        try {
            if (showDialog) {
                dialog.show();
            } else {
                // Skipping the dialog puts the turn on interstitial and clears the counter before
                // showing an interstitial straight away.
                rewardedTurn = false;
                interstitialTurn = true;
                adCounter = 0;
                showInterstitialAd();
            }
        } catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * Plays the popup.mp3 asset with a fresh MediaPlayer. An IOException only skips the sound.
     */
    public final void playPopupSound() {
        if (popupPlayer != null) popupPlayer.release();
        popupPlayer = new MediaPlayer();
        try {
            popupDescriptor = getAssets().openFd("popup.mp3");
            popupPlayer.setDataSource(popupDescriptor.getFileDescriptor(),
                    popupDescriptor.getStartOffset(), popupDescriptor.getLength());
            popupDescriptor.close();
            popupPlayer.prepare();
            popupPlayer.start();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    // Implement Unity Ads interface callbacks.
    public class UnityRewardListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }

        /**
         * Reloads the Unity rewarded placement when any Unity ad finishes, but only after onCreate
         * has set activity and only while rewardedTurn is false.
         */
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

            if (activity == null) {
                return;
            }

            if (rewardedTurn) {
                return;
            }

            loadUnityRewarded();
        }

        /**
         * Requests the placement named in "unity_rewarded_id". It does nothing while the Unity SDK
         * is not initialized.
         */
        private void loadUnityRewarded() {
            if (UnityAds.isInitialized()) {
                UnityAds.load(AppUtils.getPreference(activity, "unity_rewarded_id"));
            }
        }
    }
}
