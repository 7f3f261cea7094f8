/*
 * Runs a prize-wheel screen with a daily spin limit. onCreate fills ten wheel segments from stored
 * point values and shows the saved points and remaining spins. When the day has changed since the
 * last spin date, it refills the stored spin count to the daily allowance. It also reads the
 * "ads_type" preference to pick one ad network and loads that network's banner and full-screen
 * ads; every branch also loads the AppLovin interstitial and rewarded ads, which
 * showInterstitialAd falls back to when the chosen network's interstitial is not ready. Spin
 * clicks, wheel stops and the result dialog run through listener objects that receive this
 * activity and call back into its public fields and static helpers.
 */
package com.Alnetor.viorewards.activity;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import androidx.core.content.res.ResourcesCompat;

import app.listeners.PointsDialogClickListener;
import app.listeners.SpinBannerListener;
import app.listeners.SpinUnityBannerListener;
import app.listeners.SpinAdListener;
import app.listeners.SpinAdCallback;
import app.listeners.SpinAdCallback2;
import app.listeners.SpinClickListener;
import app.listeners.SpinActivityCallback;
import app.listeners.SpinStopRunnable;
import app.request.AppUtils;
import app.helpers.DialogHelper;
import wheel.model.WheelSegment;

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
import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.WheelView;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own AppLovin listener for banner, interstitial and rewarded callbacks alike,
 * so the shared callbacks below tell units apart only by adUnitId, or not at all.
 */
public class SpinActivity extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {

    /**
     * Filled with exactly ten segments in onCreate, in the order of the prefs spin_point_1 to
     * spin_point_10, then handed to the wheel view.
     */
    public List<WheelSegment> wheelItems = new ArrayList<>();
    /**
     * Reset to 0 by spinDialog just before it requests an interstitial on the no-dialog path.
     */
    public int adCounter = 0;
    public String TAG = "SpinActivity";
    /**
     * Set to this at the start of onCreate. The static helpers and UnityAdsListener reach the
     * activity through it, and UnityAdsListener returns early while it is null.
     */
    public SpinActivity activity;
    public LuckyWheel luckyWheel;
    public ImageView playBtn;
    public TextView userPointsTextView, spinCardTextView, totalspinTextView;
    /**
     * onCreate declares its own local spinCount, which shadows this field, so onCreate never
     * writes the field.
     */
    public String spinCount, lastSpinDate;
    public String lastSpinResult;
    public int spinCard;
    public int callFromPlayPause = 0;
    public MediaPlayer mediaPlayer;
    public MediaPlayer collectPlayer;
    /**
     * Replaced with a fresh descriptor and closed again on each playCollectSound call.
     */
    public AssetFileDescriptor collectDescriptor = null;
    public AssetFileDescriptor wheelSoundDescriptor;
    /**
     * Starts true, and the only place in this file that sets it false is the no-dialog path of
     * spinDialog.
     */
    public boolean showRewardedNext = true;
    public boolean showInterstitialNext = true;
    /**
     * The same instance is registered with UnityAds in onCreate and removed in onDestroy, so the
     * field must keep the registered object for the removal to match.
     */
    public UnityAdsListener unityListener;

    //ads initialization start

    public InterstitialAd admobInterstitialAd;
    public RewardedAd admobRewardedAd;
    public StartAppAd startAppAd;
    public MaxInterstitialAd appLovinInterstitialAd;
    /**
     * One counter is shared by all AppLovin units. A successful load of any unit resets it to 0,
     * and a failure of any unit increments it.
     */
    public int retryAttempt;
    public MaxRewardedAd appLovinRewardedAd;
    /**
     * Created only by setUpAppLovinBanner. It stays null on the other ad branches, and the banner
     * retry in onAdLoadFailed uses it.
     */
    public MaxAdView appLovinBannerView;
    //ads initialization end

    public static void spinDialog(SpinActivity spinActivity, int mode, String pointsGained, int currentSpin, boolean showDialog) {

        // Builds the result dialog for a finished spin. With mode 1, pointsGained "0" shows the
        // try-again animation, "no" shows the not-full-video message, and any other string is
        // shown as a win with the add-to-wallet button. Any other mode shows the chances-over
        // message with the description hidden.
        Dialog dialog = new Dialog(spinActivity.activity);
        Window window = DialogHelper.setupDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.show_points_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // Posted after half a second whatever the network state or showDialog. new Handler() binds
        // to the calling thread's Looper, so this method must run on a thread that has one, such
        // as the main thread.
        new Handler().postDelayed(new SpinStopRunnable(spinActivity), 500);


        // Show Dialog to View Some Message..
        LottieAnimationView pointsImageView = dialog.findViewById(R.id.points_image);
        TextView titleTextView = dialog.findViewById(R.id.title_text_points);
        TextView descTextView = dialog.findViewById(R.id.points);
        Button add = dialog.findViewById(R.id.add_btn);
        Button cancel = dialog.findViewById(R.id.cancel_btn);
        // Only the add button is offered, so the dialog can close only through the handler
        // attached to it.
        cancel.setVisibility(View.GONE);

        // Both checks must pass. When offline, the no-internet dialog is shown instead, and the
        // add button gets no click handler.
        if (AppUtils.isInternetAvailable(spinActivity.activity) && AppUtils.isNetworkReady(spinActivity.activity)) {

            if (mode == 1) {
                // pointsGained must be non-null when mode is 1, because equals is called on it
                // directly.
                if (pointsGained.equals("0")) {

                    Log.e("TAG", "spinDialog: 0 points");
                    pointsImageView.setAnimation("try_again.json");
                    titleTextView.setText(spinActivity.getResources().getString(R.string.better_luck));
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(pointsGained);

                    add.setText(spinActivity.getResources().getString(R.string.okk));

                } else if (pointsGained.equals("no")) {
                    Log.e("TAG", "showDialogPoints: rewared cancel");
                    pointsImageView.setAnimation("try_again.json");
                    titleTextView.setText(spinActivity.getResources().getString(R.string.not_watch_full_video));
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(pointsGained);

                    add.setText(spinActivity.getResources().getString(R.string.okk));
                } else {
                    Log.e("TAG", "spinDialog: points");
                    pointsImageView.setAnimation("win.json");
                    titleTextView.setText(spinActivity.getResources().getString(R.string.you_won));
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(pointsGained);

                    add.setText(spinActivity.getResources().getString(R.string.add_to_wallet));
                }
            } else {
                Log.e("TAG", "spinDialog: chance over");
                pointsImageView.setAnimation("try_again.json");
                titleTextView.setText(spinActivity.getResources().getString(R.string.today_chance_over));
                descTextView.setVisibility(View.GONE);

                add.setText(spinActivity.getResources().getString(R.string.okk));
            }

            // The handler receives mode, pointsGained, currentSpin and the dialog, so it can act
            // on the result and dismiss this same dialog.
            add.setOnClickListener(new PointsDialogClickListener(spinActivity, mode, pointsGained, currentSpin, dialog));
        } else {
            spinActivity.showNoInternetDialog("No Internet Connection please check your internet connection.");
        }
        // Any exception from show or from the ad request is caught and dropped without a log.
        try {
            // When showDialog is false the points dialog is never shown. The state is reset and an
            // interstitial is requested in its place.
            if (showDialog) {
                dialog.show();
            } else {
                // showRewardedNext set to false lets UnityAdsListener.onUnityAdsFinish pass its early
                // return and pre-load the next rewarded ad.
                spinActivity.showRewardedNext = false;
                spinActivity.showInterstitialNext = true;

                spinActivity.adCounter = 0;
                // Routes by the "ads_type" preference and can fall back to the AppLovin
                // interstitial.
                spinActivity.showInterstitialAd();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates a new MediaPlayer on every call and replaces collectPlayer and collectDescriptor.
     * prepare() is synchronous, which suits a local asset. On an IOException the trace is printed and no
     * sound plays.
     */
    public static void playCollectSound(SpinActivity activity) {
        // The old player is released before its reference is overwritten, so each call holds at
        // most one live collect player.
        if (activity.collectPlayer != null) activity.collectPlayer.release();
        activity.collectPlayer = new MediaPlayer();
        try {
            activity.collectDescriptor = activity.getAssets().openFd("collect.mp3");
            activity.collectPlayer.setDataSource(activity.collectDescriptor.getFileDescriptor(), activity.collectDescriptor.getStartOffset(), activity.collectDescriptor.getLength());
            // Closing right after setDataSource is allowed because MediaPlayer has already taken
            // the descriptor. This keeps the asset handle from staying open while the sound plays.
            activity.collectDescriptor.close();
            activity.collectPlayer.prepare();
            activity.collectPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Entry points used by the listener classes
    public static void setUpAppLovinBannerFor(SpinActivity activity) {
        activity.setUpAppLovinBanner();
    }

    public static void loadAdmobInterstitialFor(SpinActivity activity) {
        activity.loadAdmobInterstitial();
    }

    public static void loadUnityInterstitialFor(SpinActivity activity) {
        activity.loadUnityInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        // Must come first, because every getPref(activity, ...) call below and the listener
        // objects read this field.
        activity = this;

        luckyWheel = (LuckyWheel) findViewById(R.id.lwv);
        playBtn = findViewById(R.id.play);
        userPointsTextView = findViewById(R.id.user_points_text_view);
        spinCardTextView = findViewById(R.id.spin_count_textView);
        totalspinTextView = findViewById(R.id.total_spin);
        // Colours repeat in a fixed pattern across the ten slots, and every slot uses the app
        // logo. Each label is the stored string for its slot; for example, slot 1 uses spin_bg_4
        // and the value of spin_point_1.
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_4, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_1")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_2, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_2")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_1, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_3")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_2, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_4")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_3, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_5")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_4, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_6")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_2, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_7")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_1, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_8")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_2, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_9")));
        wheelItems.add(new WheelSegment(ResourcesCompat.getColor(getResources(), R.color.spin_bg_3, null), BitmapFactory.decodeResource(getResources(), R.drawable.app_logo), AppUtils.getPref(activity, "spin_point_10")));
        // Hand the items to the wheel view and redraw it
        WheelView wheelView = luckyWheel.a;
        wheelView.i = wheelItems;
        wheelView.invalidate();

        // The total-spin text shows the daily allowance, not the remaining count.
        totalspinTextView.setText(AppUtils.getPref(activity, "daily_spin_count"));

        // Registered before any Unity ad is loaded, so finish events from rewarded ads started
        // later reach this listener.
        unityListener = new UnityAdsListener();
        UnityAds.addListener(unityListener);

        // Ads are set up only when online. Offline, the dialog's OK button ends the task through
        // finishAffinity.
        if (AppUtils.isInternetAvailable(activity)) {
            // Matched without regard to case. A value that matches none of the four names loads no
            // ads at all, which leaves appLovinInterstitialAd null.
            String adType = AppUtils.getPref(activity, "ads_type");

            if (adType.equalsIgnoreCase("admob")) {
                LinearLayout linearLayout = findViewById(R.id.banner_container);
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AppUtils.getPref(activity, "admob_banner_id"));
                adView.setAdListener(new SpinAdListener(SpinActivity.this, linearLayout, adView));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The AdMob branch loads its own rewarded and interstitial ads, plus the AppLovin
                // pair that showInterstitialAd uses as a fallback.
                loadAdmobRewarded();
                loadAdmobInterstitial();
                loadAppLovinInterstitial();
                loadAppLovinRewarded();

            } else if (adType.equalsIgnoreCase("startapp")) {

                LinearLayout linearLayout = findViewById(R.id.banner_container);
                Banner banner = new Banner(activity, new SpinBannerListener(SpinActivity.this, linearLayout));
                banner.loadAd();
                // StartApp gets a banner and one automatic-mode full-screen ad, backed by the
                // AppLovin pair.
                loadStartAppAd();
                loadAppLovinInterstitial();
                loadAppLovinRewarded();

            } else if (adType.equalsIgnoreCase("unity")) {

                LinearLayout linearLayout = findViewById(R.id.banner_container);

                // A fixed 320 by 50 Unity banner. The listener receives the container, so it can
                // place the banner once it loads.
                BannerView bottomBanner = new BannerView(activity, AppUtils.getPref(activity, "unity_banner_id"), new UnityBannerSize(320,50));
                bottomBanner.load();
                bottomBanner.setListener(new SpinUnityBannerListener(SpinActivity.this, linearLayout));


                //load unity rewarded ad
                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getPref(activity, "unity_rewarded_id"));
                }

                loadUnityInterstitial();
                loadAppLovinInterstitial();
                loadAppLovinRewarded();

            } else if (adType.equalsIgnoreCase("applovin")) {
                // AppLovin alone: its banner is created and added to banner_container directly,
                // with no separate listener class.
                setUpAppLovinBanner();
                loadAppLovinInterstitial();
                loadAppLovinRewarded();
            }
        } else {

            showNoInternetDialog("No Internet Connection please check your internet connection.");
        }

        // An empty stored balance is shown as 0. Any other string is shown as stored.
        if (AppUtils.getPref(activity, "user_points").equals("")) {
            userPointsTextView.setText("0");
        } else {
            userPointsTextView.setText(AppUtils.getPref(activity, "user_points"));

        }

        String spinCount = AppUtils.getPref(activity, "spin_count");


        // A stored count of "0" is treated the same as empty, so a used-up count goes through the
        // day-change check below and can be refilled.
        if (spinCount.equals("0")) {
            Log.e("TAG", "onInit: spin card 0");
            spinCount = "";
        }
        if (spinCount.equals("")) {

            Log.e("TAG", "onInit: spin card empty vala part");
            // today_date is read from preferences, not the system clock, so it must already be
            // stored in the dd-MM-yyyy form that the parse below expects.
            String currentDateinPref = AppUtils.getPref(activity, "today_date");
            Log.e("TAG", "onClick: Current Date" + currentDateinPref);

            String lastSpinDateInPreference = AppUtils.getPref(activity, "last_date_spin");

            // A stored "0" for the last spin date means no spin has been recorded yet.
            if (lastSpinDateInPreference.equalsIgnoreCase("0")) {
                lastSpinDateInPreference = "";
            }
            Log.e("TAG", "Last date" + lastSpinDateInPreference);

            // First run: the full daily allowance is granted, today becomes the last spin date,
            // and a spin record is saved with both values.
            if (lastSpinDateInPreference.equals("")) {
                Log.e("TAG", "onInit: last date empty part");
                spinCardTextView.setText(AppUtils.getPref(activity, "daily_spin_count"));

                AppUtils.savePref(activity, "spin_count", AppUtils.getPref(activity, "daily_spin_count"));
                AppUtils.savePref(activity, "last_date_spin", currentDateinPref);
                AppUtils.saveSpinRecord(activity, "spin", AppUtils.getPref(activity, "last_date_spin"), AppUtils.getPref(activity, "daily_spin_count"));
            } else {
                Log.e("TAG", "onInit: last date not empty part");
                // Both stored dates must be in dd-MM-yyyy. Example: a last spin one calendar day
                // before today gives diff 86,400,000 ms, so dayDifference is 1. A 23-hour day
                // across a clock change gives 82,800,000 / 86,400,000 = 0.958, which rounds to 1.
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date date1 = null;
                try {
                    date1 = myFormat.parse(currentDateinPref);
                    Date date2 = myFormat.parse(lastSpinDateInPreference);
                    long diff = date1.getTime() - date2.getTime();

                    // Whole days between the two dates, rounded over a clock change
                    long dayDifference = Math.round(diff / (1000d * 60 * 60 * 24));
                    Log.e("TAG", "onClick: Days Difference" + dayDifference);
                    // A positive difference refills spin_count from daily_spin_count, moves the
                    // last date to today and saves a new spin record.
                    if (dayDifference > 0) {
                        AppUtils.savePref(activity, "last_date_spin", currentDateinPref);
                        AppUtils.savePref(activity, "spin_count", AppUtils.getPref(activity, "daily_spin_count"));
                        spinCardTextView.setText(AppUtils.getPref(activity, "spin_count"));
                        Log.e("TAG", "onClick: today date added to preference" + currentDateinPref);


                        AppUtils.saveSpinRecord(activity, "spin", AppUtils.getPref(activity, "last_date_spin"), AppUtils.getPref(activity, "daily_spin_count"));

                    } else {

                        // Same day, or a stored date later than today: no refill, the card shows 0
                        // and the preferences stay untouched.
                        spinCardTextView.setText("0");
                    }

                } catch (ParseException e) {
                    // If either date fails to parse, the card text and the stored values are left
                    // as they were.
                    e.printStackTrace();
                }
            }
        } else {

            Log.e("TAG", "onInit: spin in preference part");


            // A count above zero is shown as stored, with no date check, so a refill happens only
            // after the count reaches zero or becomes empty.
            spinCardTextView.setText(spinCount);

        }

        // Both listeners receive this activity and act through its public fields and methods.
        playBtn.setOnClickListener(new SpinClickListener(this));


        luckyWheel.setLuckyWheelReachTheTarget(new SpinActivityCallback(this));

    }

    @Override
    public void onDestroy() {
        // Removing the Unity listener is wrapped so that any exception from it cannot stop
        // super.onDestroy from running.
        try {
            UnityAds.removeListener(unityListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // AdMob Functions
    public final void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call builds a new request. The loaded ad is kept only in admobInterstitialAd, and
        // SpinAdCallback2 receives its full-screen events.
        InterstitialAd.load(this, AppUtils.getPref(activity, "admob_interstital_id"), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobInterstitialAd = interstitialAd;
                admobInterstitialAd.setFullScreenContentCallback(new SpinAdCallback2(SpinActivity.this));
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("TAG", loadAdError.getMessage());
                // Cleared on failure, so showInterstitialAd sees null and falls back to AppLovin
                // instead of showing a stale ad.
                admobInterstitialAd = null;
            }
        });
    }

    // UnityAds Functions
    public final void loadUnityInterstitial() {
        // Does nothing before the Unity SDK is initialized, and queues no later retry.
        if (UnityAds.isInitialized()) {
            UnityAds.load(AppUtils.getPref(activity, "unity_interstital_id"));
        }
    }

    /**
     * Only a completed show requests the next interstitial. A show failure starts no reload here,
     * so the next showInterstitialAd call loads one through its not-ready path.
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

    // StartApp Functions
    public final void loadStartAppAd() {
        // The StartApp ad is created once with the application instance. Later calls reuse it and
        // only request another load.
        if (startAppAd == null) {
            startAppAd = new StartAppAd(App.getInstance());
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        } else {
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }

    // AppLovin Functions
    public final void setUpAppLovinBanner() {
        // Each call creates a new view and adds it to banner_container, so calling it twice adds
        // two banners.
        appLovinBannerView = new MaxAdView(getString(R.string.applovin_banner), this);
        appLovinBannerView.setListener(this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height comes from the _50sdp dimension, and the width fills the container.
        int heightPx = getResources().getDimensionPixelSize(R.dimen._50sdp);

        appLovinBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

        LinearLayout linearLayout = findViewById(R.id.banner_container);
        linearLayout.addView(appLovinBannerView);
        appLovinBannerView.loadAd();
    }

    public final void loadAdmobRewarded() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Same pattern as the interstitial: the success callback stores the ad and attaches
        // SpinAdCallback, and failure clears the field.
        RewardedAd.load(this, AppUtils.getPref(activity, "admob_rewarded_id"), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                admobRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                admobRewardedAd = ad;
                admobRewardedAd.setFullScreenContentCallback(new SpinAdCallback(SpinActivity.this));
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }

    public final void loadAppLovinInterstitial() {
        // A new MaxInterstitialAd replaces the previous reference on every call, including the
        // calls made from showAppLovinInterstitial when no ad is ready.
        appLovinInterstitialAd = new MaxInterstitialAd(getString(R.string.applovin_interstitial), activity);
        appLovinInterstitialAd.setListener(activity);
        appLovinInterstitialAd.loadAd();
    }

    public final void loadAppLovinRewarded() {
        appLovinRewardedAd = MaxRewardedAd.getInstance(getString(R.string.applovin_rewarded), this);
        appLovinRewardedAd.setListener(this);
        appLovinRewardedAd.loadAd();
    }

    /**
     * Among these callbacks, only onUnityAdsFinish does any work: it requests the next Unity
     * rewarded ad.
     */
    public class UnityAdsListener implements IUnityAdsListener {


        @Override
        public void onUnityAdsReady(String s) {


        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Guards against events that arrive before onCreate has set activity.
            if (activity == null) {
                return;
            }
            // Stays inert until spinDialog sets showRewardedNext to false.
            if (showRewardedNext) {
                return;
            }
            if (finishState.equals(UnityAds.FinishState.COMPLETED) ||
                    finishState == UnityAds.FinishState.SKIPPED) {
                // Completed or skipped: no reward is given here
            } else if (finishState == UnityAds.FinishState.ERROR) {
                // Playback error: nothing is handled here
            }

            // Pre-load the next rewarded ad
            if (UnityAds.isInitialized()) {
                UnityAds.load(AppUtils.getPref(activity, "unity_rewarded_id"));
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }


    }


    public final void showNoInternetDialog(String message) {

        // Reuses the points dialog layout with the internet icon and message. Because it is not
        // cancelable, the close button is the only way out.
        Dialog dialog = new Dialog(activity);
        Window window = DialogHelper.setupDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.show_points_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        ImageView imageView = dialog.findViewById(R.id.points_image);
        TextView titleTextView = dialog.findViewById(R.id.title_text_points);
        TextView descTextView = dialog.findViewById(R.id.points);
        Button cancelBtn = dialog.findViewById(R.id.cancel_btn);
        Button closeBtn = dialog.findViewById(R.id.add_btn);

        // spinDialog treats the same view as a LottieAnimationView. setImageResource works here
        // because that class extends ImageView.
        imageView.setImageResource(R.drawable.ic_internet);
        titleTextView.setText(message);
        descTextView.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        closeBtn.setText(getResources().getString(R.string.okk));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finishAffinity closes this activity and the ones beneath it in the task, not
                // just this screen.
                activity.finishAffinity();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The slide transition is applied right after super.onBackPressed, so it takes the place
        // of the default exit animation.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();

    }

    public final void showAppLovinInterstitial() {
        // Needs appLovinInterstitialAd to be non-null, which holds only if onCreate ran online
        // with a recognized ads_type. When no ad is ready, a new load starts and nothing is shown
        // this time.
        if (appLovinInterstitialAd.isReady()) {
            appLovinInterstitialAd.showAd();
        } else {
            loadAppLovinInterstitial();
        }
    }
    public final void showInterstitialAd() {
        // Each network shows its own interstitial when ready. Otherwise it starts its own reload
        // and tries AppLovin once. For example, with "admob" and a failed AdMob load,
        // admobInterstitialAd is null, so AppLovin's ad is shown if ready or reloaded if not.
        String selectedAds = AppUtils.getPref(activity, "ads_type");

        if (selectedAds.equalsIgnoreCase("admob")) {
            if (admobInterstitialAd != null) {
                admobInterstitialAd.show(activity);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                showAppLovinInterstitial();
            }
        } else if (selectedAds.equalsIgnoreCase("startapp")) {
            // The null check covers the branches where loadStartAppAd never ran, in which case
            // startAppAd is created by the call below.
            if (startAppAd != null && startAppAd.isReady()) {
                startAppAd.showAd();
            } else {
                loadStartAppAd();
                showAppLovinInterstitial();
            }
        } else if (selectedAds.equalsIgnoreCase("unity")) {
            // Show ad logic
            if (UnityAds.isReady(AppUtils.getPref(activity, "unity_interstital_id")))
                UnityAds.show(activity, AppUtils.getPref(activity, "unity_interstital_id"), unityShowListener);
            else {
                loadUnityInterstitial();
                showAppLovinInterstitial();
            }
        } else if (selectedAds.equalsIgnoreCase("applovin")) {
                showAppLovinInterstitial();

        }
    }


    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load
        // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // Delay doubles with each failure and is capped at 2^6 seconds: attempt 1 waits 2 s, 2
        // waits 4 s, 3 waits 8 s, and the sixth and every later attempt wait 64 s. The retry
        // reloads the ad whose unit failed.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The Handler is bound to the calling thread's Looper. AppLovin callbacks arrive here, so
        // the retry runs on that thread after the computed delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The unit id is compared with the resource strings. Any unit that is neither the
                // rewarded nor the banner unit reloads the interstitial.
                if (adUnitId.equals(getString(R.string.applovin_rewarded))) {
                    appLovinRewardedAd.loadAd();
                } else if (adUnitId.equals(getString(R.string.applovin_banner))) {
                    appLovinBannerView.loadAd();
                } else {
                    appLovinInterstitialAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Reloads the interstitial whichever unit failed to display, including the rewarded one.
        appLovinInterstitialAd.loadAd();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Interstitial ad is hidden. Pre-load the next ad.
        appLovinInterstitialAd.loadAd();
    }

    /**
     * The AppLovin click, collapse, display and expand callbacks take no action.
     */
    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    /**
     * The AppLovin reward callbacks take no action either, so no points are granted from them in
     * this class.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
    }

}
