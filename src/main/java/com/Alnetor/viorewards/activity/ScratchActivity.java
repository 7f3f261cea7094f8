/*
 * Runs a daily scratch-card screen. On creation it restores the remaining scratch count from
 * preferences, or refills it by comparing today_date with last_date_scratch, then loads banner,
 * interstitial and rewarded ads for the network named by ads_type; AppLovin interstitial and
 * rewarded ads are always loaded alongside. When the card layout calls a(), a random prize is
 * drawn from scratch_price_coins and showScratchResultDialog shows it. The dialog's button credits
 * points, decrements the count and, every few rounds, calls showInterstitialAd. canScratch blocks
 * new reveals while a dialog is open, and adCounter with the two show flags carries ad pacing
 * across rounds.
 */
package com.Alnetor.viorewards.activity;

import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.helpers.DialogHelper;
import app.listeners.ScratchAdCallback;
import app.listeners.ScratchAdCallback2;
import app.listeners.ScratchAdListener;
import app.listeners.ScratchBannerListener;
import app.listeners.ScratchBannerListener2;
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

import d.a.a.b.a_2;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Is passed to setScratchListener on the card layout and is the single listener for every AppLovin
 * ad it creates, so one set of callbacks serves the banner, interstitial and rewarded formats
 * alike.
 */
public class ScratchActivity extends AppCompatActivity implements a_2, MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {

    /**
     * False from the moment a() opens a result dialog until that dialog's button is tapped, so
     * further reveal callbacks in between are ignored and cannot open a second dialog or draw a
     * second prize.
     */
    public boolean canScratch = true;
    public TextView scratchCountText;
    public TextView pointsShowText;
    public ScratchCardLayout scratchCardLayout;
    public TextView userPointsText;
    /**
     * Set to this in onCreate and used as the context throughout; UnityListener checks it for null
     * before reading preferences.
     */
    public ScratchActivity selfContext;
    public TextView totalScratchText;
    /**
     * Amount credited by the last winning round; cleared to 0 each time a result dialog closes and
     * overwritten only when a win's text parses as an integer.
     */
    public int scratchedPoints;
    public final String logTag = ScratchActivity.class.getSimpleName();
    public InterstitialAd admobInterstitial;
    public MaxInterstitialAd applovinInterstitial;
    /**
     * Consecutive AppLovin load failures, shared by all three AppLovin formats because they all
     * report to this activity; any successful load resets it, and it sets the backoff exponent in
     * onAdLoadFailed.
     */
    public int applovinRetryCount;
    public RewardedAd admobRewarded;
    public MaxRewardedAd applovinRewarded;
    public StartAppAd startAppInterstitial;
    public MaxAdView applovinBanner;
    /**
     * Counts closed mode-1 result dialogs since the last ad; when it equals ads_beetween an ad is
     * requested and it returns to 0.
     */
    public int adCounter = 0;
    public UnityListener unityListener;
    /**
     * Each player is released before a new one replaces it, and each asset descriptor is closed
     * right after its data source is set.
     */
    public MediaPlayer soundPlayer;
    public MediaPlayer collectPlayer;
    public MediaPlayer popupPlayer;
    public AssetFileDescriptor soundDescriptor;
    public AssetFileDescriptor collectDescriptor = null;

    public AssetFileDescriptor popupDescriptor;

    /**
     * Both flags flip on every ad-pacing hit in the dialog button handler; showRewardedNext also
     * makes UnityListener.onUnityAdsFinish return early without reloading.
     */
    public boolean showRewardedNext = true;
    public boolean showInterstitialNext = true;

    /**
     * Static forwarders to the instance loaders, taking the activity as an explicit argument.
     */
    public static void invokeLoadInterstitial(ScratchActivity scratchActivity) {
        scratchActivity.loadAdmobInterstitial();
    }

    public static void invokeLoadApplovinBanner(ScratchActivity scratchActivity) {
        scratchActivity.loadApplovinBanner();
    }

    /**
     * super finishes the activity, and overridePendingTransition, which must follow that finish,
     * swaps in the slide animation; finish is then called again explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        selfContext = this;
        scratchCountText = findViewById(R.id.scratch_count_textView);
        pointsShowText = findViewById(R.id.textView_points_show);
        scratchCardLayout = findViewById(R.id.scratch_view_layout);
        scratchCardLayout.setScratchListener(selfContext);
        userPointsText = findViewById(R.id.user_points_text_view);
        totalScratchText = findViewById(R.id.total_scratch);
        scratchCardLayout.setRevealFullAtPercent(90);
        // An empty user_points preference is displayed as 0 rather than as blank text.
        if (AppUtils.getPreference(selfContext, "user_points").equals("")) {
            userPointsText.setText("0");
        } else {
            userPointsText.setText(AppUtils.getPreference(selfContext, "user_points"));
        }
        String scratchCount = AppUtils.getPreference(selfContext, "scratch_count");

        // A stored 0 is folded into the empty case, so an exhausted count gets the same
        // daily-refill check as a first run; a positive count skips straight to display in the
        // final else branch.
        if (scratchCount.equals("0"))
        {
            Log.e("TAG", "onInit: scratch card 0");
            scratchCount = "";
        }

        if (scratchCount.equals("")) {
            Log.e("TAG", "onInit: scratch card empty vala part");
            String todayDate = AppUtils.getPreference(selfContext, "today_date");
            Log.e("TAG", "onClick: Current Date" + todayDate);
            String lastDateStr = AppUtils.getPreference(selfContext, "last_date_scratch");
            Log.e("TAG", "Lat date" + lastDateStr);

            // A stored 0 as the last date is treated as never having scratched.
            if (lastDateStr.equalsIgnoreCase("0"))
            {
                lastDateStr = "";
            }

            // First run: seed scratch_count from daily_scratch_count, stamp today as the last
            // scratch date, and report the scratch task with that date and allowance.
            if (lastDateStr.equals("")) {
                Log.e("TAG", "onInit: last date empty part");
                scratchCountText.setText(AppUtils.getPreference(selfContext, "daily_scratch_count"));
                AppUtils.setPreference(selfContext, "scratch_count", AppUtils.getPreference(selfContext, "daily_scratch_count"));
                AppUtils.setPreference(selfContext, "last_date_scratch", todayDate);
                AppUtils.updateDailyTask(selfContext, "scratch", AppUtils.getPreference(selfContext, "last_date_scratch"), AppUtils.getPreference(selfContext, "daily_scratch_count"));
            } else {
                Log.e("TAG", "onInit: last date not empty part");
                // Both dates must be in dd-MM-yyyy form; a ParseException leaves scratchCountText
                // with its layout text and changes no preference.
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date currentDate = null;
                try {
                    currentDate = myFormat.parse(todayDate);
                    Date lastDate = myFormat.parse(lastDateStr);
                    long difference = currentDate.getTime() - lastDate.getTime();
                    // Milliseconds are turned into days with rounding, so a gap shortened by a
                    // clock change still counts: 82,800,000 ms (23 hours) gives 0.958, which
                    // rounds to 1, while 86,400,000 ms gives exactly 1.
                    long daysBetween = Math.round(difference / (1000d * 60 * 60 * 24));
                    Log.e("TAG", "onClick: Days Difference" + daysBetween);
                    // A new day refills scratch_count to the daily allowance; the same day, or a
                    // today_date earlier than the stored date, shows 0 so that a() goes to the
                    // chance-over dialog.
                    if (daysBetween > 0) {
                        AppUtils.setPreference(selfContext, "last_date_scratch", todayDate);
                        AppUtils.setPreference(selfContext, "scratch_count", AppUtils.getPreference(selfContext, "daily_scratch_count"));
                        scratchCountText.setText(AppUtils.getPreference(selfContext, "scratch_count"));
                        AppUtils.updateDailyTask(selfContext, "scratch", AppUtils.getPreference(selfContext, "last_date_scratch"), AppUtils.getPreference(selfContext, "daily_scratch_count"));
                        Log.e("TAG", "onClick: today date added to preference" + todayDate);
                    } else {
                        scratchCountText.setText("0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("TAG", "onInit: scracth card in preference part");
            scratchCountText.setText(scratchCount);
        }

        // Registered here and removed in onDestroy; the field keeps the reference needed for
        // removal.
        UnityAds.addListener(unityListener = new UnityListener());

        // Ads are loaded only with a connection; otherwise a message dialog appears whose OK
        // button closes the task through finishAffinity.
        if (AppUtils.isNetworkConnected(selfContext)) {
            String adType = AppUtils.getPreference(selfContext, "ads_type");
            // Each network loads its own banner into banner_container plus its own interstitial,
            // and AppLovin interstitial and rewarded are loaded in every branch because
            // showInterstitialAd falls back to AppLovin when the primary ad is not ready. An
            // ads_type matching none of these values loads nothing.
            if (adType.equalsIgnoreCase("admob")) {
                LinearLayout adContainer = findViewById(R.id.banner_container);
                AdView adView = new AdView(selfContext);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AppUtils.getPreference(selfContext, "admob_banner_id"));
                adView.setAdListener(new ScratchAdListener(this, adContainer, adView));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                loadAdmobRewarded();
                loadAdmobInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adType.equalsIgnoreCase("startapp")) {
                LinearLayout adContainer = findViewById(R.id.banner_container);
                Banner startAppBanner = new Banner(selfContext, new ScratchBannerListener2(this, adContainer));
                startAppBanner.loadAd();
                loadStartAppInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adType.equalsIgnoreCase("unity")) {
                LinearLayout adContainer = findViewById(R.id.banner_container);
                BannerView bannerView = new BannerView(selfContext, AppUtils.getPreference(selfContext, "unity_banner_id"), new UnityBannerSize(320, 50));
                bannerView.load();
                bannerView.setListener(new ScratchBannerListener(this, adContainer));
                // The Unity rewarded placement is requested only once the SDK reports
                // initialization; otherwise nothing is requested here.
                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getPreference(selfContext, "unity_rewarded_id"));
                }
                loadUnityInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adType.equalsIgnoreCase("applovin")) {
                loadApplovinBanner();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            }
        } else {
            showMessageDialog("No Internet Connection please check your internet connection.");
        }

        // The daily allowance is always shown as the total, whichever count branch ran above.
        totalScratchText.setText(AppUtils.getPreference(selfContext, "daily_scratch_count"));
    }

    @Override
    public void onDestroy() {
        // A failure in removeListener is logged and does not prevent super.onDestroy from running.
        try {
            UnityAds.removeListener(unityListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The scratched share reached the reveal percent: the points of this card come from
     * scratch_price_coins, or the chance-over dialog shows when no scratches are left.
     */
    @Override
    public void a() {
        // Both connectivity checks must pass; otherwise only a message dialog appears and
        // canScratch stays as it was.
        if (AppUtils.isNetworkConnected(selfContext) && AppUtils.isInternetAvailable(selfContext)) {
            if (canScratch) {
                canScratch = false;
                // The remaining count is read back from the on-screen text, so that text must hold
                // an integer; onCreate and the dialog button keep it matched to scratch_count.
                int currentScratch = Integer.parseInt(scratchCountText.getText().toString());
                // With no scratches left, mode 0 shows the chance-over dialog and no prize is
                // drawn.
                if (currentScratch <= 0) {
                    showScratchResultDialog(0, "0", currentScratch, true);
                } else {
                    Random random = new Random();
                    // scratch_price_coins holds a min-max range split at the first hyphen; for
                    // 5-20, nextInt(16) yields 0 to 15 and adding 5 gives an inclusive 5 to 20. A
                    // range starting at 0 can draw 0, which leads to the better-luck dialog.
                    String[] segments = AppUtils.getPreference(selfContext, "scratch_price_coins").split("-", 2);
                    int minValue = Integer.parseInt(segments[0]);
                    int maxValue = Integer.parseInt(segments[1]);
                    int randomValue = random.nextInt(maxValue - minValue + 1) + minValue;
                    pointsShowText.setText(String.valueOf(randomValue));
                    showScratchResultDialog(1, String.valueOf(randomValue), currentScratch, true);
                }
            }
        } else {
            showMessageDialog("Please Check your Internet Connection");
        }
    }


    /**
     * Builds the result dialog for mode 1, a drawn prize in pointsText, or for any other mode,
     * chance over. Its button applies the round's effects: sound, count decrement, point credit
     * and ad pacing. currentScratch is the count before this round. With showDialog false the
     * dialog is skipped and an interstitial is requested instead.
     */
    public final void showScratchResultDialog(final int mode, final String pointsText, final int currentScratch, boolean showDialog) {
        final Dialog dialog = new Dialog(selfContext);
        DialogHelper.setupDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.show_points_dialog).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // Starts popupPlayer; the button handler later calls stop on that same field and relies on
        // this call having set it.
        playPopupSound();

        LottieAnimationView imageView = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);

        // Without a connection the button gets no handler and a message dialog is shown as well.
        if (AppUtils.isNetworkConnected(selfContext)) {
            if (mode == 1) {
                // pointsText 0 is a zero draw and no is a cancelled reward; both show the
                // try-again animation. Any other text counts as a win, and the win branch keeps
                // the layout's own button label.
                if (pointsText.equals("0")) {
                    Log.e("TAG", "showDialogPoints: 0 points");
                    imageView.setAnimation("try_again.json");
                    titleTextPoints.setText(getResources().getString(R.string.better_luck));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsText);
                    addBtn.setText(getResources().getString(R.string.okk));

                } else if (pointsText.equals("no")) {
                    Log.e("TAG", "showDialogPoints: rewared cancel");
                    imageView.setAnimation("try_again.json");
                    titleTextPoints.setText(getResources().getString(R.string.not_watch_full_video));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsText);
                    addBtn.setText(getResources().getString(R.string.okk));
                } else {
                    Log.e("TAG", "showDialogPoints: points");
                    imageView.setAnimation("win.json");
                    titleTextPoints.setText(getResources().getString(R.string.you_won));
                    points.setVisibility(View.VISIBLE);
                    points.setText(pointsText);
                }
            } else {
                Log.e("TAG", "showDialogPoints: chance over");
                imageView.setAnimation("try_again.json");
                titleTextPoints.setText(getResources().getString(R.string.today_chance_over));
                points.setVisibility(View.GONE);
                addBtn.setText(getResources().getString(R.string.okk));
            }
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the popup sound first; on a win a fresh collectPlayer plays
                    // collect.mp3, and the previous player is released before it is replaced.
                    popupPlayer.stop();
                    if (mode == 1) {
                        if (!pointsText.equals("0") && !pointsText.equals("no")) {
                            try {
                                if (collectPlayer != null) collectPlayer.release();
                                collectPlayer = new MediaPlayer();
                                collectDescriptor = getAssets().openFd("collect.mp3");
                                collectPlayer.setDataSource(collectDescriptor.getFileDescriptor(), collectDescriptor.getStartOffset(), collectDescriptor.getLength());
                                collectDescriptor.close();
                                collectPlayer.prepare();
                                collectPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reopens the gate so the next reveal callback is accepted again.
                    canScratch = true;
                    scratchCardLayout.d();
                    scratchedPoints = 0;
                    if (mode == 1) {

                        if (!pointsText.equals("0") && !pointsText.equalsIgnoreCase("no")) {

                            // A win uses up one scratch: currentScratch 3 stores 2 in
                            // scratch_count, and the label is refreshed from the preference.
                            String decreasedScratch = String.valueOf(currentScratch - 1);
                            AppUtils.setPreference(selfContext, "scratch_count", decreasedScratch);
                            scratchCountText.setText(AppUtils.getPreference(selfContext, "scratch_count"));

                            try {
                                int finalPoints;
                                // An empty string credits 0; a non-numeric value is logged and
                                // credits nothing, and the count stays decremented in that case.
                                if (pointsText.equals("")) {
                                    finalPoints = 0;
                                } else {
                                    finalPoints = Integer.parseInt(pointsText);
                                }
                                scratchedPoints = finalPoints;

                                // Passes the new remaining count along with the points, then reads
                                // user_points back from preferences for display once the call
                                // returns.
                                AppUtils.addPoints(selfContext, finalPoints, 0, "scratch", AppUtils.getPreference(selfContext, "scratch_count"));
                                userPointsText.setText(AppUtils.getPreference(selfContext, "user_points"));
                            } catch (NumberFormatException e) {
                                Log.e("TAG", "onScratchComplete: " + e.getMessage());

                            }
                            dialog.dismiss();
                        } else {
                            // Zero or cancelled results still use up one scratch.
                            String decreasedScratch = String.valueOf(currentScratch - 1);
                            AppUtils.setPreference(selfContext, "scratch_count", decreasedScratch);
                            scratchCountText.setText(AppUtils.getPreference(selfContext, "scratch_count"));
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }

                    // Ad pacing applies only to mode 1. With ads_beetween 3, closes move adCounter
                    // from 0 to 1, 2 and 3, and the fourth close finds 3, requests an ad and
                    // resets it to 0. Both branches call showInterstitialAd and differ only in
                    // which flag is set next.
                    if (mode == 1) {
                        if (adCounter == Integer.parseInt(AppUtils.getPreference(selfContext, "ads_beetween"))) {
                            if (showRewardedNext) {
                                Log.e(logTag, "onReachTarget: rewaded ads showing method");
                                showInterstitialAd();
                                showRewardedNext = false;
                                showInterstitialNext = true;
                                adCounter = 0;
                            } else if (showInterstitialNext) {
                                Log.e(logTag, "onReachTarget: interstital ads showing method");
                                showInterstitialAd();
                                showRewardedNext = true;
                                showInterstitialNext = false;
                                adCounter = 0;
                            }
                        } else {
                            adCounter++;
                        }
                    }

                }
            });
        } else {
            showMessageDialog("No Internet Connection please check your internet connection.");
        }

        try {
            // With showDialog false the dialog is never shown: the flags are set as after a
            // rewarded turn, the counter is cleared, and an interstitial is requested at once.
            // Exceptions from showing are caught and ignored.
            if (showDialog) {
                dialog.show();
            } else {
                showRewardedNext = false;
                showInterstitialNext = true;
                adCounter = 0;
                showInterstitialAd();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Releases any earlier player before creating a new one, so only one popup player holds
     * resources at a time; the asset descriptor is closed once it has been handed to the player.
     * An IOException is only logged.
     */
    public final void playPopupSound() {
        if (popupPlayer != null) popupPlayer.release();
        popupPlayer = new MediaPlayer();
        try {
            popupDescriptor = getAssets().openFd("popup.mp3");
            popupPlayer.setDataSource(popupDescriptor.getFileDescriptor(), popupDescriptor.getStartOffset(), popupDescriptor.getLength());
            popupDescriptor.close();
            popupPlayer.prepare();
            popupPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // A successful load of any AppLovin format clears the shared retry counter.
        applovinRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // The first failure waits 2 s, the third 8 s, and the sixth and later 64 s; the counter
        // keeps growing, but the exponent stops at 6.
        applovinRetryCount++;
        // Exponential backoff, capped at 64 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, applovinRetryCount)));

        // Handler binds to the calling thread's looper, so the reload runs on that thread. The
        // unit id decides which ad reloads, and any id other than the rewarded or banner resource
        // is treated as the interstitial.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.equals(getString(R.string.applovin_rewarded))) {
                    applovinRewarded.loadAd();
                } else if (adUnitId.equals(getString(R.string.applovin_banner))) {
                    applovinBanner.loadAd();
                } else {
                    applovinInterstitial.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Rewarded ads report to this listener too, so a display failure of any format reloads the
        // interstitial.
        applovinInterstitial.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Hiding any AppLovin full-screen ad, rewarded included, reloads the interstitial.
        applovinInterstitial.loadAd();
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

    }

    /**
     * Registered with UnityAds in onCreate; of its callbacks only onUnityAdsFinish does anything.
     */
    public class UnityListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {

            // Returns early when the activity reference is gone or showRewardedNext is true;
            // otherwise the rewarded placement is reloaded whatever the finish state, provided the
            // SDK is initialized.
            if (selfContext == null) {
                return;
            }

            if (showRewardedNext) {
                return;
            }

            if (finishState.equals(UnityAds.FinishState.COMPLETED) || finishState == UnityAds.FinishState.SKIPPED) {
            } else if (finishState == UnityAds.FinishState.ERROR) {

            }
            if (UnityAds.isInitialized()) {
                UnityAds.load(AppUtils.getPreference(selfContext, "unity_rewarded_id"));
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

    /**
     * Reuses the points dialog layout with the internet icon and the message as its title. The
     * cancel button ends up hidden, so OK is the only visible button; it stops the sound and calls
     * finishAffinity, which closes this activity and those below it in the task.
     */
    public final void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(selfContext);
        DialogHelper.setupDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.show_points_dialog).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        playPopupSound();

        ImageView imageView = dialog.findViewById(R.id.points_image);
        TextView titleTextPoints = dialog.findViewById(R.id.title_text_points);
        TextView points = dialog.findViewById(R.id.points);
        AppCompatButton cancelBtn = dialog.findViewById(R.id.cancel_btn);
        AppCompatButton addBtn = dialog.findViewById(R.id.add_btn);

        imageView.setImageResource(R.drawable.ic_internet);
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
                selfContext.finishAffinity();
            }
        });
        dialog.show();
    }

    /**
     * Requests the interstitial placement only after Unity initialization; a call made earlier
     * does nothing.
     */
    public final void loadUnityInterstitial() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(AppUtils.getPreference(selfContext, "unity_interstital_id"));
        }
    }

    /**
     * Passed to UnityAds.show; whatever the completion state, the interstitial placement is loaded
     * again for the next show.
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

    /**
     * Shows the interstitial of the configured network and falls back to AppLovin when that ad is
     * not ready. StartApp and Unity also request a fresh load of their own ad before falling back.
     */
    public final void showInterstitialAd() {
        String adType = AppUtils.getPreference(selfContext, "ads_type");
        if (adType.equalsIgnoreCase("admob")) {
            // admobInterstitial is non-null only after a successful load, since a failed load sets
            // it back to null.
            if (admobInterstitial != null) {
                admobInterstitial.show(selfContext);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                showApplovinInterstitial();
            }
        } else if (adType.equalsIgnoreCase("startapp")) {

            // A missing or unready StartApp ad starts a load and falls through to AppLovin.
            if (startAppInterstitial == null || !startAppInterstitial.isReady()) {
                loadStartAppInterstitial();
                showApplovinInterstitial();
            } else {
                startAppInterstitial.showAd();
            }

        } else if (adType.equalsIgnoreCase("unity")) {

            if (UnityAds.isReady(AppUtils.getPreference(selfContext, "unity_interstital_id"))) {
                UnityAds.show(selfContext, AppUtils.getPreference(selfContext, "unity_interstital_id"), unityShowListener);
            } else {
                loadUnityInterstitial();
                showApplovinInterstitial();
            }

        } else if (adType.equalsIgnoreCase("applovin")) {
            showApplovinInterstitial();
        }
    }

    public final void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The loaded ad is kept in admobInterstitial with a ScratchAdCallback2 full-screen
        // callback; a failure nulls the field so that showInterstitialAd takes the AppLovin path.
        InterstitialAd.load(this, AppUtils.getPreference(selfContext, "admob_interstital_id"), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
                admobInterstitial.setFullScreenContentCallback(new ScratchAdCallback2(ScratchActivity.this));
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                admobInterstitial = null;
            }
        });
    }


    public final void loadAdmobRewarded() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads with admob_rewarded_id; on success the ad gets a ScratchAdCallback, and on failure
        // the field is nulled.
        RewardedAd.load(this, AppUtils.getPreference(selfContext, "admob_rewarded_id"),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        admobRewarded = rewardedAd;
                        admobRewarded.setFullScreenContentCallback(new ScratchAdCallback(ScratchActivity.this));
                        Log.d(logTag, "Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(logTag, loadAdError.getMessage());
                        admobRewarded = null;
                    }
                });
    }

    public final void loadApplovinInterstitial() {
        // A new MaxInterstitialAd replaces the field on every call, including each reload from
        // showApplovinInterstitial, with this activity as its listener.
        applovinInterstitial = new MaxInterstitialAd(getString(R.string.applovin_interstitial), selfContext);
        applovinInterstitial.setListener(selfContext);

        applovinInterstitial.loadAd();
    }

    public final void loadApplovinRewarded() {
        // The instance is fetched by the rewarded unit id, and this activity becomes its listener
        // for load, display and reward events.
        applovinRewarded = MaxRewardedAd.getInstance(getString(R.string.applovin_rewarded), this);
        applovinRewarded.setListener(this);
        applovinRewarded.loadAd();
    }

    public final void loadApplovinBanner() {
        // The banner is sized to full width and 50sdp height and added to banner_container before
        // it loads.
        applovinBanner = new MaxAdView(getString(R.string.applovin_banner), this);
        applovinBanner.setListener(this);

        // Stretch to the width of the screen
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        int heightPx = getResources().getDimensionPixelSize(R.dimen._50sdp);

        applovinBanner.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(applovinBanner);

        applovinBanner.loadAd();
    }

    public final void loadStartAppInterstitial() {
        // The instance is built once on the application object and reused; later calls only start
        // another load in automatic mode.
        if (startAppInterstitial == null) {
            startAppInterstitial = new StartAppAd(App.getInstance());
            startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
        } else {
            startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }

    public final void showApplovinInterstitial() {
        // When the ad is not ready nothing is shown this time; a new interstitial is created and
        // loaded for a later call. applovinInterstitial must already be set, which every ad-type
        // branch of onCreate does.
        if (applovinInterstitial.isReady()) {
            applovinInterstitial.showAd();
        } else {
            loadApplovinInterstitial();
        }
    }


}
