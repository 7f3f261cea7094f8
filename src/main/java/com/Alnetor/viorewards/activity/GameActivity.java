package com.Alnetor.viorewards.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.listeners.GameAdCallback;
import app.listeners.GameInterstitialCallback;
import app.request.AppUtils;
import app.helpers.DialogHelper;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.TimeUnit;

/**
 * Implements the three MAX listener interfaces so the same object can be passed as the listener of
 * both applovinInterstitial and applovinRewarded; most callbacks are empty, and only the load,
 * hide, load-failure and display-failure events do any work.
 */
public class GameActivity extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {
    public final String logTag = GameActivity.class.getSimpleName();
    /**
     * Same object as this, assigned at the start of onCreate; the loaders, the dialog and the
     * listeners read config and build views through it, so none of them may run before onCreate
     * has set it, or they would receive null as their context.
     */
    public GameActivity activity;
    /**
     * Holds the last AdMob rewarded ad that loaded successfully, or null after a failed load; each
     * successful loadAdmobRewarded replaces it.
     */
    public RewardedAd admobRewarded;
    /**
     * Set by loadAdmobInterstitial on success and cleared on failure; onResume shows it only while
     * it is non-null and otherwise falls back to AppLovin.
     */
    public InterstitialAd admobInterstitial;
    /**
     * Created by the first loadStartAppAd call and reused by every later one.
     */
    public StartAppAd startAppAd;
    /**
     * Replaced with a new MaxInterstitialAd each time loadApplovinInterstitial runs, so an earlier
     * instance no longer receives calls from this class.
     */
    public MaxInterstitialAd applovinInterstitial;
    public MaxRewardedAd applovinRewarded;
    /**
     * Number of consecutive MAX load failures since the last successful load of either AppLovin
     * unit; onAdLoaded puts it back to zero and onAdLoadFailed uses it as the backoff exponent.
     */
    public int adRetryCount;
    public TextView userPointsText;
    /**
     * Container whose height onCreate sets from the pg_banner_height config value.
     */
    public LinearLayout promotionBanner;
    public ImageView promotionImage1;
    public ImageView promotionImage2;
    public ImageView promotionImage3;
    public ImageView promotionImage4;
    /**
     * The two featured game views are filled from config games g1 and g2, outside the numbered
     * card grid.
     */
    public ImageView mpGame1Image;
    public TextView mpGame1Title;
    public ImageView mpGame2Image;
    public TextView mpGame2Title;
    /**
     * Card views are numbered one to eighteen but show config games g3 to g20, an offset of two:
     * gameCard1 shows g3 and gameCard18 shows g20.
     */
    public CardView gameCard1;
    public ImageView gameImage1;
    public TextView gameName1;
    public CardView gameCard2;
    public ImageView gameImage2;
    public TextView gameName2;
    public CardView gameCard3;
    public ImageView gameImage3;
    public TextView gameName3;
    public CardView gameCard4;
    public ImageView gameImage4;
    public TextView gameName4;
    public CardView gameCard5;
    public ImageView gameImage5;
    public TextView gameName5;
    public CardView gameCard6;
    public ImageView gameImage6;
    public TextView gameName6;
    public CardView gameCard7;
    public ImageView gameImage7;
    public TextView gameName7;
    public CardView gameCard8;
    public ImageView gameImage8;
    public TextView gameName8;
    public CardView gameCard9;
    public ImageView gameImage9;
    public TextView gameName9;
    public CardView gameCard10;
    public ImageView gameImage10;
    public TextView gameName10;
    public CardView gameCard11;
    public ImageView gameImage11;
    public TextView gameName11;
    public CardView gameCard12;
    public ImageView gameImage12;
    public TextView gameName12;
    public CardView gameCard13;
    public ImageView gameImage13;
    public TextView gameName13;
    public CardView gameCard14;
    public ImageView gameImage14;
    public TextView gameName14;
    public CardView gameCard15;
    public ImageView gameImage15;
    public TextView gameName15;
    public CardView gameCard16;
    public ImageView gameImage16;
    public TextView gameName16;
    public CardView gameCard17;
    public ImageView gameImage17;
    public TextView gameName17;
    public CardView gameCard18;
    public ImageView gameImage18;
    public TextView gameName18;
    /**
     * Kept in a field so onDestroy can pass the same instance to UnityAds.removeListener.
     */
    public UnityRewardListener unityListener;

    /**
     * Static entry point that loads an AdMob interstitial for the given activity; it only
     * delegates to the instance method.
     */
    public static void loadAdmobInterstitialFor(@NonNull final GameActivity activity) {
        activity.loadAdmobInterstitial();
    }

    /**
     * Static counterpart for the Unity interstitial; unityShowListener calls it after each
     * completed show so that a fresh ad is requested.
     */
    public static void loadUnityInterstitialFor(@NonNull final GameActivity activity) {
        activity.loadUnityInterstitial();
    }

    /**
     * Passed to UnityAds.show in onResume; only a completed show triggers a reload here, and a
     * unit that is not ready is reloaded by onResume's own else branch.
     */
    public final IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            // Requests the next interstitial right after one finishes so that a later onResume can
            // find it ready; loadUnityInterstitial skips the request when the SDK is not
            // initialized.
            loadUnityInterstitialFor(GameActivity.this);
        }

        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

        }

        @Override
        public void onUnityAdsShowStart(String s) {

        }

        @Override
        public void onUnityAdsShowClick(String s) {

        }
    };

    /**
     * Starts an asynchronous AdMob rewarded load for the unit id stored under admob_rewarded_id;
     * the result arrives later in one of the two callbacks, which update admobRewarded.
     */
    public final void loadAdmobRewarded() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, AppUtils.getConfigValue(activity, "admob_rewarded_id"),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(logTag, loadAdError.getMessage());
                        // Clearing the field on failure means an ad from an earlier load is not
                        // kept after a failed reload.
                        admobRewarded = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        admobRewarded = rewardedAd;
                        // Attaches GameAdCallback, built with this activity, to receive the ad's
                        // full-screen events once it is shown.
                        admobRewarded.setFullScreenContentCallback(new GameAdCallback(GameActivity.this));
                        Log.d(logTag, "Ad was loaded.");
                    }
                });
    }

    /**
     * Creates a new MaxInterstitialAd for the unit in R.string.applovin_interstitial and starts
     * loading; the outcome reaches onAdLoaded or onAdLoadFailed on this activity.
     */
    public final void loadApplovinInterstitial() {
        applovinInterstitial = new MaxInterstitialAd(getString(R.string.applovin_interstitial), activity);
        // Set before loadAd so that the result of this load is delivered to this activity.
        applovinInterstitial.setListener(activity);
        applovinInterstitial.loadAd();
    }

    public final void loadApplovinRewarded() {
        // Obtained through the SDK's getInstance factory rather than a constructor, unlike the
        // interstitial above.
        applovinRewarded = MaxRewardedAd.getInstance(getString(R.string.applovin_rewarded), activity);
        // The rewarded ad shares this activity as listener, so its loads and failures also reset
        // or raise adRetryCount.
        applovinRewarded.setListener(activity);
        applovinRewarded.loadAd();
    }

    /**
     * Shows a non-cancelable dialog built from the points dialog layout, with the given message as
     * its title; its only visible button ends this screen and the ones below it.
     */
    public final void showMessageDialog(String message) {
        Dialog dialog = new Dialog(activity);
        // Replaces the default dialog background with a transparent drawable, so only the layout's
        // own views are drawn.
        DialogHelper.setupDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.show_points_dialog)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot dismiss it, so the user has to go through the OK
        // button.
        dialog.setCancelable(false);
        ImageView pointsImage = dialog.findViewById(R.id.points_image);
        TextView titleText = dialog.findViewById(R.id.title_text_points);
        TextView pointsText = dialog.findViewById(R.id.points);
        Button cancelBtn = dialog.findViewById(R.id.cancel_btn);
        Button addBtn = dialog.findViewById(R.id.add_btn);
        pointsImage.setImageResource(R.drawable.ic_internet);
        titleText.setText(message);
        // The points layout is reused for a plain message, so the points counter is hidden.
        pointsText.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        // The add button is relabelled to serve as the OK button.
        addBtn.setText(getResources().getString(R.string.okk));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, so confirming the no-connection message leaves the app's
                // screens instead of returning to the previous one.
                activity.finishAffinity();
            }
        });
        dialog.show();
    }

    /**
     * Shows the current MAX interstitial only when one exists and reports ready; otherwise it
     * starts a fresh load, so a call that finds nothing ready shows nothing, and the ad can appear
     * on a later call at the earliest.
     */
    public final void showApplovinInterstitial() {
        if (applovinInterstitial != null && applovinInterstitial.isReady()) {
            applovinInterstitial.showAd();
        } else {
            loadApplovinInterstitial();
        }
    }

    /**
     * Same pattern as loadAdmobRewarded, for the interstitial unit stored under
     * admob_interstital_id; onResume reads the field that this callback sets.
     */
    public final void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AppUtils.getConfigValue(activity, "admob_interstital_id"),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        // The full-screen callback is attached when the ad loads, before onResume
                        // can call show on it.
                        admobInterstitial.setFullScreenContentCallback(new GameInterstitialCallback(GameActivity.this));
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
     * Loads the unit under unity_interstital_id only when the Unity SDK is already initialized;
     * otherwise the call does nothing and schedules no retry.
     */
    public final void loadUnityInterstitial() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(AppUtils.getConfigValue(activity, "unity_interstital_id"));
        }
    }

    /**
     * Both branches request an ad in automatic mode; the only difference is that the first call
     * creates the StartAppAd from App.getInstance, and later calls reuse that object.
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
     * Opens GameLoader with the given link under the extra name GAME_PASSING, the same extra name
     * that the game cards pass to DialogHelper.openLinkWithExtra.
     */
    public final void startGameLoader(String pgLink) {
        Intent intent = new Intent(activity, GameLoader.class);
        intent.putExtra("GAME_PASSING", pgLink);
        startActivity(intent);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; when none does, startActivity
     * throws ActivityNotFoundException, and the catch turns that into a toast instead of a crash.
     */
    public final void openUrl(final String url) {
        try {
            Uri uri = Uri.parse(url);
            // The system picks a browser or whichever app handles the URI.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Failed to load.", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     * Called for either AppLovin unit, since both use this activity as their listener; a success
     * resets the failure count, so the next failure starts again at a two-second delay.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        adRetryCount = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    /**
     * Requests the next interstitial as soon as a MAX ad closes, so that showApplovinInterstitial
     * on a later resume can find one ready; it reloads the interstitial field whichever unit was
     * hidden.
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        applovinInterstitial.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    /**
     * Schedules one retry per failure, with a delay that doubles for each consecutive failure:
     * adRetryCount 1 gives 2 s, 2 gives 4 s and 5 gives 32 s, and from 6 on Math.min holds the
     * exponent at 6, so a seventh or later failure still waits 64 s.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        adRetryCount++;
        // Exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount)));
        // The retry runs later through the Handler. Because of this, an interstitial or rewarded ad
        // that fails to load is retried without any user action.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The failing unit id decides which ad is retried: only an id equal to
                // R.string.applovin_rewarded reloads the rewarded ad, and every other id reloads
                // the interstitial field.
                if (adUnitId.equals(getString(R.string.applovin_rewarded))) {
                    applovinRewarded.loadAd();
                } else {
                    applovinInterstitial.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // After a failed display the interstitial is reloaded on the same instance, as after a
        // normal hide.
        applovinInterstitial.loadAd();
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

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after the back handling, so the slide animation pair is used for leaving
        // this screen.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();
    }

    /**
     * Sets activity before any config read and looks up the views before binding them; ads start
     * only when AppUtils reports both connectivity and reachability, while the banner height and
     * promotions are set up in either case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Has to come before every config read below, because each AppUtils call takes activity as
        // its context.
        activity = this;
        userPointsText = findViewById(R.id.user_points_text_view);
        promotionBanner = findViewById(R.id.promotion_height);
        promotionImage1 = findViewById(R.id.promotion_1);
        promotionImage2 = findViewById(R.id.promotion_2);
        promotionImage3 = findViewById(R.id.promotion_3);
        promotionImage4 = findViewById(R.id.promotion_4);
        mpGame1Image = findViewById(R.id.mp_game1);
        mpGame2Image = findViewById(R.id.mp_game2);
        gameImage1 = findViewById(R.id.game_image1);
        gameImage2 = findViewById(R.id.game_image2);
        gameImage3 = findViewById(R.id.game_image3);
        gameImage4 = findViewById(R.id.game_image4);
        gameImage5 = findViewById(R.id.game_image5);
        gameImage6 = findViewById(R.id.game_image6);
        gameImage7 = findViewById(R.id.game_image7);
        gameImage8 = findViewById(R.id.game_image8);
        gameImage9 = findViewById(R.id.game_image9);
        gameImage10 = findViewById(R.id.game_image10);
        gameImage11 = findViewById(R.id.game_image11);
        gameImage12 = findViewById(R.id.game_image12);
        gameImage13 = findViewById(R.id.game_image13);
        gameImage14 = findViewById(R.id.game_image14);
        gameImage15 = findViewById(R.id.game_image15);
        gameImage16 = findViewById(R.id.game_image16);
        gameImage17 = findViewById(R.id.game_image17);
        gameImage18 = findViewById(R.id.game_image18);

        mpGame1Title = findViewById(R.id.mp_game1_title);
        mpGame2Title = findViewById(R.id.mp_game2_title);
        gameName1 = findViewById(R.id.game_name1);
        gameName2 = findViewById(R.id.game_name2);
        gameName3 = findViewById(R.id.game_name3);
        gameName4 = findViewById(R.id.game_name4);
        gameName5 = findViewById(R.id.game_name5);
        gameName6 = findViewById(R.id.game_name6);
        gameName7 = findViewById(R.id.game_name7);
        gameName8 = findViewById(R.id.game_name8);
        gameName9 = findViewById(R.id.game_name9);
        gameName10 = findViewById(R.id.game_name10);
        gameName11 = findViewById(R.id.game_name11);
        gameName12 = findViewById(R.id.game_name12);
        gameName13 = findViewById(R.id.game_name13);
        gameName14 = findViewById(R.id.game_name14);
        gameName15 = findViewById(R.id.game_name15);
        gameName16 = findViewById(R.id.game_name16);
        gameName17 = findViewById(R.id.game_name17);
        gameName18 = findViewById(R.id.game_name18);

        gameCard1 = findViewById(R.id.game1);
        gameCard2 = findViewById(R.id.game2);
        gameCard3 = findViewById(R.id.game3);
        gameCard4 = findViewById(R.id.game4);
        gameCard5 = findViewById(R.id.game5);
        gameCard6 = findViewById(R.id.game6);
        gameCard7 = findViewById(R.id.game7);
        gameCard8 = findViewById(R.id.game8);
        gameCard9 = findViewById(R.id.game9);
        gameCard10 = findViewById(R.id.game10);
        gameCard11 = findViewById(R.id.game11);
        gameCard12 = findViewById(R.id.game12);
        gameCard13 = findViewById(R.id.game13);
        gameCard14 = findViewById(R.id.game14);
        gameCard15 = findViewById(R.id.game15);
        gameCard16 = findViewById(R.id.game16);
        gameCard17 = findViewById(R.id.game17);
        gameCard18 = findViewById(R.id.game18);


        // All enable flags, titles and image URLs are read once here; the link values are not read
        // here, and each click listener looks up its link key only when tapped.
        String g1Image = AppUtils.getConfigValue(activity, "g1_image");
        String isG1Enable = AppUtils.getConfigValue(activity, "is_g1_enable");

        String g2Image = AppUtils.getConfigValue(activity, "g2_image");
        String isG2Enable = AppUtils.getConfigValue(activity, "is_g2_enable");


        String g3Title = AppUtils.getConfigValue(activity, "g3_title");
        String g3Image = AppUtils.getConfigValue(activity, "g3_image");
        String isG3Enable = AppUtils.getConfigValue(activity, "is_g3_enable");

        String g4Title = AppUtils.getConfigValue(activity, "g4_title");
        String g4Image = AppUtils.getConfigValue(activity, "g4_image");
        String isG4Enable = AppUtils.getConfigValue(activity, "is_g4_enable");

        String g5Title = AppUtils.getConfigValue(activity, "g5_title");
        String g5Image = AppUtils.getConfigValue(activity, "g5_image");
        String isG5Enable = AppUtils.getConfigValue(activity, "is_g5_enable");

        String g6Title = AppUtils.getConfigValue(activity, "g6_title");
        String g6Image = AppUtils.getConfigValue(activity, "g6_image");
        String isG6Enable = AppUtils.getConfigValue(activity, "is_g6_enable");

        String g7Title = AppUtils.getConfigValue(activity, "g7_title");
        String g7Image = AppUtils.getConfigValue(activity, "g7_image");
        String isG7Enable = AppUtils.getConfigValue(activity, "is_g7_enable");

        String g8Title = AppUtils.getConfigValue(activity, "g8_title");
        String g8Image = AppUtils.getConfigValue(activity, "g8_image");
        String isG8Enable = AppUtils.getConfigValue(activity, "is_g8_enable");

        String g9Title = AppUtils.getConfigValue(activity, "g9_title");
        String g9Image = AppUtils.getConfigValue(activity, "g9_image");
        String isG9Enable = AppUtils.getConfigValue(activity, "is_g9_enable");


        String g10Title = AppUtils.getConfigValue(activity, "g10_title");
        String g10Image = AppUtils.getConfigValue(activity, "g10_image");
        String isG10Enable = AppUtils.getConfigValue(activity, "is_g10_enable");

        String g11Title = AppUtils.getConfigValue(activity, "g11_title");
        String g11Image = AppUtils.getConfigValue(activity, "g11_image");
        String isG11Enable = AppUtils.getConfigValue(activity, "is_g11_enable");

        String g12Title = AppUtils.getConfigValue(activity, "g12_title");
        String g12Image = AppUtils.getConfigValue(activity, "g12_image");
        String isG12Enable = AppUtils.getConfigValue(activity, "is_g12_enable");


        String g13Title = AppUtils.getConfigValue(activity, "g13_title");
        String g13Image = AppUtils.getConfigValue(activity, "g13_image");
        String isG13Enable = AppUtils.getConfigValue(activity, "is_g13_enable");

        String g14Title = AppUtils.getConfigValue(activity, "g14_title");
        String g14Image = AppUtils.getConfigValue(activity, "g14_image");
        String isG14Enable = AppUtils.getConfigValue(activity, "is_g14_enable");

        String g15Title = AppUtils.getConfigValue(activity, "g15_title");
        String g15Image = AppUtils.getConfigValue(activity, "g15_image");
        String isG15Enable = AppUtils.getConfigValue(activity, "is_g15_enable");

        String g16Title = AppUtils.getConfigValue(activity, "g16_title");
        String g16Image = AppUtils.getConfigValue(activity, "g16_image");
        String isG16Enable = AppUtils.getConfigValue(activity, "is_g16_enable");

        String g17Title = AppUtils.getConfigValue(activity, "g17_title");
        String g17Image = AppUtils.getConfigValue(activity, "g17_image");
        String isG17Enable = AppUtils.getConfigValue(activity, "is_g17_enable");

        String g18Title = AppUtils.getConfigValue(activity, "g18_title");
        String g18Image = AppUtils.getConfigValue(activity, "g18_image");
        String isG18Enable = AppUtils.getConfigValue(activity, "is_g18_enable");

        String g19Title = AppUtils.getConfigValue(activity, "g19_title");
        String g19Image = AppUtils.getConfigValue(activity, "g19_image");
        String isG19Enable = AppUtils.getConfigValue(activity, "is_g19_enable");

        String g20Title = AppUtils.getConfigValue(activity, "g20_title");
        String g20Image = AppUtils.getConfigValue(activity, "g20_image");
        String isG20Enable = AppUtils.getConfigValue(activity, "is_g20_enable");


        unityListener = new UnityRewardListener();
        // Registers the rewarded listener with the Unity SDK; it stays registered until onDestroy
        // removes it.
        UnityAds.addListener(unityListener);

        // Both checks have to pass; if either fails, no ad of any type is requested and the
        // no-connection dialog is shown instead.
        if (AppUtils.isConnected(activity) && AppUtils.isNetworkReachable(activity)) {
            String adsType = AppUtils.getConfigValue(activity, "ads_type");

            // Each recognized ads_type loads its own network's units and also both AppLovin units,
            // which onResume uses as its fallback; an unrecognized ads_type loads nothing at all.
            if (adsType.equalsIgnoreCase("admob")) {
                loadAdmobRewarded();
                loadAdmobInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adsType.equalsIgnoreCase("startapp")) {
                loadStartAppAd();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adsType.equalsIgnoreCase("unity")) {
                // The Unity rewarded unit is loaded directly here, while the interstitial goes
                // through loadUnityInterstitial; both are skipped when the SDK is not initialized.
                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getConfigValue(activity, "unity_rewarded_id"));
                }
                loadUnityInterstitial();
                loadApplovinInterstitial();
                loadApplovinRewarded();
            } else if (adsType.equalsIgnoreCase("applovin")) {
                loadApplovinInterstitial();
                loadApplovinRewarded();
            }
        } else {
            // The dialog is shown while the rest of onCreate goes on, so the banner height and the
            // promotion images below are still set up behind it.
            showMessageDialog("No Internet Connection please check your internet connection.");
        }

        ViewGroup.LayoutParams layoutParams = promotionBanner.getLayoutParams();
        // The config value is parsed as whole pixels, since LayoutParams.height is in pixels:
        // "300" gives a 300 px tall banner, and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of onCreate.
        layoutParams.height = Integer.parseInt(AppUtils.getConfigValue(activity, "pg_banner_height"));
        promotionBanner.setLayoutParams(layoutParams);

        String pg1Image = AppUtils.getConfigValue(activity, "pg1_image");
        String isPg1Enable = AppUtils.getConfigValue(activity, "is_pg1_enable");
        String pg1OpenWith = AppUtils.getConfigValue(activity, "pg1_open_with");

        // Only a value equal to true, ignoring case, shows the banner; any other value hides the
        // image with GONE, so it takes no space in the row.
        if (isPg1Enable.equalsIgnoreCase("true")) {
            Glide.with(activity).load(pg1Image).into(promotionImage1);
            promotionImage1.setOnClickListener(view -> {
                // chrome_earning_tab opens the link inside GameLoader and external_browser hands
                // it to another app; with any other pg1_open_with value the tap does nothing. The
                // link is read at tap time, unlike the image and flag read above.
                if (pg1OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    startGameLoader(AppUtils.getConfigValue(activity, "pg1_link"));
                } else if (pg1OpenWith.equalsIgnoreCase("external_browser")) {
                    openUrl(AppUtils.getConfigValue(activity, "pg1_link"));
                }
            });
        } else {
            promotionImage1.setVisibility(View.GONE);
        }


        String pg2Image = AppUtils.getConfigValue(activity, "pg2_image");
        String isPg2Enable = AppUtils.getConfigValue(activity, "is_pg2_enable");
        String pg2OpenWith = AppUtils.getConfigValue(activity, "pg2_open_with");

        // Same rules as the first banner, using the pg2_ keys; the third and fourth banners below
        // follow with pg3_ and pg4_.
        if (isPg2Enable.equalsIgnoreCase("true")) {
            Glide.with(activity).load(pg2Image).into(promotionImage2);

            promotionImage2.setOnClickListener(view -> {
                if (pg2OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    startGameLoader(AppUtils.getConfigValue(activity, "pg2_link"));
                } else if (pg2OpenWith.equalsIgnoreCase("external_browser")) {
                    openUrl(AppUtils.getConfigValue(activity, "pg2_link"));
                }
            });
        } else {
            promotionImage2.setVisibility(View.GONE);
        }


        String pg3Image = AppUtils.getConfigValue(activity, "pg3_image");
        String isPg3Enable = AppUtils.getConfigValue(activity, "is_pg3_enable");
        String pg3OpenWith = AppUtils.getConfigValue(activity, "pg3_open_with");
        if (isPg3Enable.equalsIgnoreCase("true")) {
            Glide.with(activity).load(pg3Image).into(promotionImage3);
            promotionImage3.setOnClickListener(view -> {
                if (pg3OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    startGameLoader(AppUtils.getConfigValue(activity, "pg3_link"));
                } else if (pg3OpenWith.equalsIgnoreCase("external_browser")) {
                    openUrl(AppUtils.getConfigValue(activity, "pg3_link"));
                }
            });
        } else {
            promotionImage3.setVisibility(View.GONE);
        }


        String pg4Image = AppUtils.getConfigValue(activity, "pg4_image");
        String isPg4Enable = AppUtils.getConfigValue(activity, "is_pg4_enable");
        String pg4OpenWith = AppUtils.getConfigValue(activity, "pg4_open_with");

        if (isPg4Enable.equalsIgnoreCase("true")) {
            Glide.with(activity).load(pg4Image).into(promotionImage4);

            promotionImage4.setOnClickListener(view -> {
                if (pg4OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    startGameLoader(AppUtils.getConfigValue(activity, "pg4_link"));
                } else if (pg4OpenWith.equalsIgnoreCase("external_browser")) {
                    openUrl(AppUtils.getConfigValue(activity, "pg4_link"));
                }
            });
        } else {
            promotionImage4.setVisibility(View.GONE);
        }

        // The featured games and the card grid are bound only when online; offline, none of these
        // views gets an image, a title, a click listener or the GONE state, so they stay as the
        // layout declares them.
        if (AppUtils.isConnected(activity) && AppUtils.isNetworkReachable(activity)) {
            // MP GAMES
            if (isG1Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g1Image).into(mpGame1Image);

                // Passes the key name g1_link rather than a link value to
                // DialogHelper.openLinkWithExtra, together with an intent aimed at GameLoader and
                // the extra name GAME_PASSING.
                mpGame1Image.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g1_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                mpGame1Image.setVisibility(View.GONE);
            }

            if (isG2Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g2Image).into(mpGame2Image);
                mpGame2Image.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g2_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                mpGame2Image.setVisibility(View.GONE);
            }


            // GAME SELECTION

            if (isG3Enable.equalsIgnoreCase("true")) {
                // Config game g3 fills card 1, and each block below keeps the same offset of two,
                // up to g20 filling card 18.
                Glide.with(activity).load(g3Image).into(gameImage1);
                gameName1.setText(g3Title);

                gameCard1.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g3_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                // Hides the whole card rather than just its image, so the slot is removed from the
                // grid layout.
                gameCard1.setVisibility(View.GONE);
            }

            if (isG4Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g4Image).into(gameImage2);
                gameName2.setText(g4Title);

                gameCard2.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g4_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard2.setVisibility(View.GONE);
            }

            if (isG5Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g5Image).into(gameImage3);
                gameName3.setText(g5Title);

                gameCard3.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g5_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard3.setVisibility(View.GONE);
            }

            if (isG6Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g6Image).into(gameImage4);
                gameName4.setText(g6Title);

                gameCard4.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g6_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard4.setVisibility(View.GONE);
            }

            if (isG7Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g7Image).into(gameImage5);
                gameName5.setText(g7Title);

                gameCard5.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g7_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard5.setVisibility(View.GONE);
            }

            if (isG8Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g8Image).into(gameImage6);
                gameName6.setText(g8Title);

                gameCard6.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g8_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard6.setVisibility(View.GONE);
            }

            if (isG9Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g9Image).into(gameImage7);
                gameName7.setText(g9Title);

                gameCard7.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g9_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard7.setVisibility(View.GONE);
            }

            if (isG10Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g10Image).into(gameImage8);
                gameName8.setText(g10Title);
                gameCard8.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g10_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard8.setVisibility(View.GONE);
            }

            if (isG11Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g11Image).into(gameImage9);
                gameName9.setText(g11Title);

                gameCard9.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g11_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard9.setVisibility(View.GONE);
            }

            if (isG12Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g12Image).into(gameImage10);
                gameName10.setText(g12Title);

                gameCard10.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g12_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard10.setVisibility(View.GONE);
            }

            if (isG13Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g13Image).into(gameImage11);
                gameName11.setText(g13Title);
                gameCard11.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g13_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard11.setVisibility(View.GONE);
            }

            if (isG14Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g14Image).into(gameImage12);
                gameName12.setText(g14Title);

                gameCard12.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g14_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard12.setVisibility(View.GONE);
            }

            if (isG15Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g15Image).into(gameImage13);
                gameName13.setText(g15Title);

                gameCard13.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g15_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard13.setVisibility(View.GONE);
            }

            if (isG16Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g16Image).into(gameImage14);
                gameName14.setText(g16Title);

                gameCard14.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g16_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard14.setVisibility(View.GONE);
            }

            if (isG17Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g17Image).into(gameImage15);
                gameName15.setText(g17Title);

                gameCard15.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g17_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard15.setVisibility(View.GONE);
            }

            if (isG18Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g18Image).into(gameImage16);
                gameName16.setText(g18Title);

                gameCard16.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g18_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard16.setVisibility(View.GONE);
            }

            if (isG19Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g19Image).into(gameImage17);
                gameName17.setText(g19Title);

                gameCard17.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g19_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard17.setVisibility(View.GONE);
            }

            if (isG20Enable.equalsIgnoreCase("true")) {
                Glide.with(activity).load(g20Image).into(gameImage18);
                gameName18.setText(g20Title);

                gameCard18.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, GameLoader.class);
                    DialogHelper.openLinkWithExtra(activity, "g20_link", intent, "GAME_PASSING", this, intent);
                });
            } else {
                gameCard18.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Removes the listener registered in onCreate so Unity events stop reaching this activity
     * after it is destroyed; any exception from the SDK is printed and does not stop
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            UnityAds.removeListener(unityListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs after onCreate as well as on every return to the foreground, so the first display of
     * the screen already tries an interstitial, possibly before the loads started in onCreate have
     * finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The points text is reread from config on every resume rather than only once in onCreate.
        userPointsText.setText(AppUtils.getConfigValue(activity, "user_points"));
        String adsType = AppUtils.getConfigValue(activity, "ads_type");
        // Each return tries the interstitial of the configured ads_type.
        if (adsType.equalsIgnoreCase("admob")) {
            if (admobInterstitial != null) {
                admobInterstitial.show(activity);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                // With no AdMob interstitial loaded, AppLovin is tried; if that one is not ready
                // either, showApplovinInterstitial starts a new load and nothing is shown on this
                // resume.
                showApplovinInterstitial();
            }
        } else if (adsType.equalsIgnoreCase("unity")) {
            // isReady and show use the same unit id from unity_interstital_id; when the unit is
            // not ready, a load is requested for a later resume and AppLovin is tried in the
            // meantime.
            if (UnityAds.isReady(AppUtils.getConfigValue(activity, "unity_interstital_id"))) {
                UnityAds.show(activity, AppUtils.getConfigValue(activity, "unity_interstital_id"), unityShowListener);
            } else {
                loadUnityInterstitial();
                showApplovinInterstitial();
            }
        } else if (adsType.equalsIgnoreCase("startapp")) {
            // startAppAd is still null here if loadStartAppAd has never run, for example when
            // onCreate took the offline path; the else branch then creates it.
            if (startAppAd != null && startAppAd.isReady()) {
                startAppAd.showAd();
            } else {
                loadStartAppAd();
                showApplovinInterstitial();
            }
        } else if (adsType.equalsIgnoreCase("applovin")) {
            // AppLovin alone has no further fallback, and an ads_type matching none of the four
            // branches shows no interstitial.
            showApplovinInterstitial();
        }
    }

    /**
     * Registered with UnityAds.addListener in onCreate; its only active callback reloads the Unity
     * rewarded unit after each show ends.
     */
    public class UnityRewardListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Returns early while activity is null, because the reload below needs it as the
            // config context.
            if (activity == null) return;
            if (finishState.equals(UnityAds.FinishState.COMPLETED) || finishState == UnityAds.FinishState.SKIPPED) {

            } else if (finishState == UnityAds.FinishState.ERROR) {

            }
            // Runs for every finish state, whether completed, skipped or error, so a new rewarded
            // ad is requested after each one while the SDK is initialized.
            if (UnityAds.isInitialized()) {
                UnityAds.load(AppUtils.getConfigValue(activity, "unity_rewarded_id"));
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
}
