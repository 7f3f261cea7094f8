/*
 * Runs the app's main screen. onCreate reads settings through AppUtils.getString to size and wire
 * four promotion banners and a game banner, picks one interstitial ad network by the "ads_type"
 * value and preloads its ad, then fills in the user's name and points. Screen tiles hand their
 * clicks to listener classes that receive this activity, and two static helpers take a
 * MainActivity so other code can act on it. Every popup reuses the show_points_dialog layout and
 * calls playPopupSound first, so the shared mediaPlayer is already set when a dialog button later
 * stops it. showInterstitialAd shows whatever ad is ready for the chosen network or else starts a
 * new load, and the AppLovin listener methods at the end reload after each hide or failure, with a
 * capped backoff after failed loads.
 */
package com.Alnetor.viorewards.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.listeners.ActionClickListener;
import app.listeners.DailyCheckInClickListener;
import app.listeners.DialogStopListener;
import app.listeners.DismissAndStopListener;
import app.listeners.ExitClickListener;
import app.listeners.MainBannerClickListener;
import app.listeners.MainButtonClickListener;
import app.listeners.MainCaptchaClickListener;
import app.listeners.MainDelayedClickListener;
import app.listeners.MainInterstitialCallback;
import app.listeners.MainQuizClickListener;
import app.listeners.OpenScratchListener;
import app.listeners.OpenSpinListener;
import app.listeners.PromoLinkClickListener;
import app.listeners.ReferClickListener;
import app.listeners.StopAndDismissListener;
import app.listeners.VpnLinkClickListener;
import app.request.AppUtils;

import com.Alnetor.viorewards.App;
import com.Alnetor.viorewards.R;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the AppLovin MaxAdListener, so the interstitial created in
 * loadApplovinInterstitial reports its load, hide and failure events to the overrides at the end
 * of this class.
 */
public class MainActivity extends AppCompatActivity implements MaxAdListener {

    /**
     * Set to this in onCreate; anonymous classes and the static helpers reach the activity through
     * this field, so it must be assigned before any of them run.
     */
    public MainActivity activity;
    /**
     * Built in onCreate only when both network checks pass, so it stays null when the no-internet
     * dialog was shown instead.
     */
    public ProgressDialog progressDialog;

    public TextView userNameText, userPointsText;
    public RelativeLayout dailyCheckInLayout, profileLayout, referAndEarnLayout, ratingAppLayout, captchaEarnLayout;
    public ImageView scratchCardLayout, spinWheelLayout, quizCardLayout, gameBanner, promotion1, promotion2, promotion3, promotion4;
    public LinearLayout gameLayout, promotionLayout;
    public String gameHomeBannerOpenWith;

    /**
     * Counts consecutive AppLovin load failures; onAdLoadFailed increments it to grow the retry
     * delay and onAdLoaded resets it to zero.
     */
    public int adLoadRetryCount;

    /**
     * One player shared by all popups: playPopupSound replaces it for every dialog, and the dialog
     * buttons stop whichever player is current.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Holds the asset descriptor for popup.mp3 only while the player is being set up;
     * playPopupSound closes it right after setDataSource.
     */
    public AssetFileDescriptor popupDescriptor = null;

    // AdMob Ads
    public InterstitialAd interstitialAd;

    // startApp Ads
    public StartAppAd startAppAd ;

    // Applovin Interstitial Ad
    public MaxInterstitialAd applovinInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        // Resets the "last_time_added" value to an empty string each time this screen is created.
        AppUtils.saveString(activity, "last_time_added","");

        userNameText = findViewById(R.id.user_name_text_view);
        userPointsText = findViewById(R.id.user_points_text_view);

        dailyCheckInLayout = findViewById(R.id.daily_check_in_layout);
        scratchCardLayout = findViewById(R.id.scratch_card_layout);
        spinWheelLayout = findViewById(R.id.spin_wheel_layout);
        referAndEarnLayout = findViewById(R.id.refer_and_earn_layout);
        profileLayout = findViewById(R.id.profile_layout);
        ratingAppLayout = findViewById(R.id.rating_app_layout);
        captchaEarnLayout = findViewById(R.id.captcha_earn);
        quizCardLayout = findViewById(R.id.quiz_card_layout);
        gameLayout = findViewById(R.id.game_layout);
        gameBanner = findViewById(R.id.game_banner);
        promotionLayout = findViewById(R.id.promotion_height);
        promotion1 = findViewById(R.id.promotion_1);
        promotion2 = findViewById(R.id.promotion_2);
        promotion3 = findViewById(R.id.promotion_3);
        promotion4 = findViewById(R.id.promotion_4);
        gameHomeBannerOpenWith = AppUtils.getString(activity, "game_home_banner_game_activity");

        // The promotion strip height comes from the "p_banner_height" setting as a whole number of
        // pixels, since LayoutParams.height is in pixels; for example "300" makes the strip 300 px
        // tall.
        ViewGroup.LayoutParams layoutParams = promotionLayout.getLayoutParams();
        try {
            layoutParams.height = Integer.parseInt(AppUtils.getString(activity,"p_banner_height"));
            // Use the integer value
        } catch (NumberFormatException e) {
            // When the text is not an integer, the toast is shown and the layout keeps the height
            // it already had, because the same unchanged params object is still applied below.
            AppUtils.showToast(activity,"Invalid Format");
            // Handle the case where parsing fails (e.g., show an error message)
        }

        promotionLayout.setLayoutParams(layoutParams);

        // Each of the four promotion slots follows the same pattern: an "is_pN_enable" flag, an
        // image URL loaded with Glide, and an open mode read here once, while the link itself is
        // read again on every click.
        String isP1Enable = AppUtils.getString(activity,"is_p1_enable");
        String promotion1OpenWith = AppUtils.getString(activity,"is_inapp_open1");

        // Only the text "true", in any letter case, shows the slot; any other value, including an
        // empty one, hides it with GONE so it takes no space.
        if (isP1Enable.equalsIgnoreCase("true")){
            Glide.with(activity).load(AppUtils.getString(activity,"p1_image")).into(promotion1);
            promotion1.setOnClickListener(view -> {
                // Four open modes are handled, and any other mode makes the click do nothing.
                // chrome_tab uses a Custom Tab tinted with colorPrimaryDark, chrome_earning_tab
                // hands the link to GameLoader, external_browser fires a plain view intent, and
                // game_activity ignores the link and opens GameActivity.
                if (promotion1OpenWith.equalsIgnoreCase("chrome_tab")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
                    CustomTabsIntent customTabsIntent = builder.build();
                    openChromeTab(MainActivity.this, customTabsIntent, Uri.parse(AppUtils.getString(activity,"p1_link")));
                } else if (promotion1OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    openGameLoader(AppUtils.getString(activity,"p1_link"));
                } else if (promotion1OpenWith.equalsIgnoreCase("external_browser")){
                    openExternalBrowser(AppUtils.getString(activity,"p1_link"));
                } else if (promotion1OpenWith.equalsIgnoreCase("game_activity")){
                    AppUtils.openActivity(activity, GameActivity.class, "");
                }
            });
        } else {
            promotion1.setVisibility(View.GONE);
        }

        String isP2Enable = AppUtils.getString(activity,"is_p2_enable");
        String promotion2OpenWith = AppUtils.getString(activity,"is_inapp_open2");

        // Same flow as slot 1 with the p2 keys; the four blocks must be changed together when open
        // modes are added or renamed.
        if (isP2Enable.equalsIgnoreCase("true")){
            Glide.with(activity).load(AppUtils.getString(activity,"p2_image")).into(promotion2);
            promotion2.setOnClickListener(view -> {
                if (promotion2OpenWith.equalsIgnoreCase("chrome_tab")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
                    CustomTabsIntent customTabsIntent = builder.build();
                    openChromeTab(MainActivity.this, customTabsIntent, Uri.parse(AppUtils.getString(activity,"p2_link")));
                } else if (promotion2OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    openGameLoader(AppUtils.getString(activity,"p2_link"));
                } else if (promotion2OpenWith.equalsIgnoreCase("external_browser")){
                    openExternalBrowser(AppUtils.getString(activity,"p2_link"));
                } else if (promotion2OpenWith.equalsIgnoreCase("game_activity")){
                    AppUtils.openActivity(activity, GameActivity.class, "");
                }
            });
        } else {
            promotion2.setVisibility(View.GONE);
        }

        String isP3Enable = AppUtils.getString(activity,"is_p3_enable");
        String promotion3OpenWith = AppUtils.getString(activity,"is_inapp_open3");

        if (isP3Enable.equalsIgnoreCase("true")){
            Glide.with(activity).load(AppUtils.getString(activity,"p3_image")).into(promotion3);
            promotion3.setOnClickListener(view -> {
                if (promotion3OpenWith.equalsIgnoreCase("chrome_tab")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
                    CustomTabsIntent customTabsIntent = builder.build();
                    openChromeTab(MainActivity.this, customTabsIntent, Uri.parse(AppUtils.getString(activity,"p3_link")));
                } else if (promotion3OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    openGameLoader(AppUtils.getString(activity,"p3_link"));
                } else if (promotion3OpenWith.equalsIgnoreCase("external_browser")){
                    openExternalBrowser(AppUtils.getString(activity,"p3_link"));
                } else if (promotion3OpenWith.equalsIgnoreCase("game_activity")){
                    AppUtils.openActivity(activity, GameActivity.class, "");
                }
            });
        } else {
            promotion3.setVisibility(View.GONE);
        }

        String isP4Enable = AppUtils.getString(activity,"is_p4_enable");
        String promotion4OpenWith = AppUtils.getString(activity,"is_inapp_open4");

        if (isP4Enable.equalsIgnoreCase("true")){
            Glide.with(activity).load(AppUtils.getString(activity,"p4_image")).into(promotion4);
            promotion4.setOnClickListener(view -> {
                if (promotion4OpenWith.equalsIgnoreCase("chrome_tab")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
                    CustomTabsIntent customTabsIntent = builder.build();
                    openChromeTab(MainActivity.this, customTabsIntent, Uri.parse(AppUtils.getString(activity,"p4_link")));
                } else if (promotion4OpenWith.equalsIgnoreCase("chrome_earning_tab")) {
                    openGameLoader(AppUtils.getString(activity,"p4_link"));
                } else if (promotion4OpenWith.equalsIgnoreCase("external_browser")){
                    openExternalBrowser(AppUtils.getString(activity,"p4_link"));
                } else if (promotion4OpenWith.equalsIgnoreCase("game_activity")){
                    AppUtils.openActivity(activity, GameActivity.class, "");
                }
            });
        } else {
            promotion4.setVisibility(View.GONE);
        }

        // The game banner image loads even when the banner is hidden below; hiding removes the
        // whole game layout, not just the image.
        Glide.with(activity).load(AppUtils.getString(activity, "home_game_banner")).into(gameBanner);

        // Hide game Home Banner
        boolean isGameHomeBannerHide = AppUtils.getString(activity, "game_home_banner_hide").equalsIgnoreCase("true");
        // The game banner is removed only when "game_home_banner_hide" is "true". Any other
        // value keeps it.
        if (isGameHomeBannerHide){
            gameLayout.setVisibility(View.GONE);
        }


        // Both checks must pass; if either reports no connection, the blocking no-internet dialog
        // appears and the progress dialog and ad preloading are skipped.
        if (!AppUtils.isInternetAvailable(activity) || !AppUtils.isNetworkConnected(activity)) {

            showNoInternetDialog("No Internet Connection please check your internet connection.");

        } else {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(getResources().getString(R.string.loading));
            progressDialog.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_account, null));
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // Not cancelable, so back presses cannot dismiss it while it is shown.
            progressDialog.setCancelable(false);

            // Check which ads you are using and load it
            String adsType = AppUtils.getString(activity,"ads_type") ;

            // The "ads_type" value picks one network for the whole screen; showInterstitialAd
            // reads the same key, so both must agree. An unknown value preloads nothing, and later
            // show calls then do nothing either.
            if (adsType.equalsIgnoreCase("admob")){

                loadAdmobInterstitial();

            } else if (adsType.equalsIgnoreCase("startapp")){
                loadStartAppAd();

            } else if (adsType.equalsIgnoreCase("unity")){

                // Unity placements are loaded only after the SDK has been initialized; otherwise
                // nothing is preloaded here.
                if (UnityAds.isInitialized()) {
                    UnityAds.load(AppUtils.getString(activity, "unity_interstital_id"));
                }

            } else if (adsType.equalsIgnoreCase("applovin")){
                loadApplovinInterstitial();

            }
        }

        // Runs whether or not the network is up, since it only reads stored values; onResume calls
        // it again right after this.
        refreshUserInfo();

        // Each listener gets this activity as a constructor argument; the activity's views, ad
        // objects and helpers are public fields and methods those classes can reach.
        ratingAppLayout.setOnClickListener(new ActionClickListener(this));
        dailyCheckInLayout.setOnClickListener(new DailyCheckInClickListener(this));
        scratchCardLayout.setOnClickListener(new OpenScratchListener(this));
        spinWheelLayout.setOnClickListener(new OpenSpinListener(this));

        captchaEarnLayout.setOnClickListener(new MainCaptchaClickListener(this));
        quizCardLayout.setOnClickListener(new MainQuizClickListener(this));
        gameLayout.setOnClickListener(new MainBannerClickListener(this));
        profileLayout.setOnClickListener(new MainButtonClickListener(this));
        referAndEarnLayout.setOnClickListener(new ReferClickListener(this));
    }

    /**
     * Starts an asynchronous AdMob load; the callback stores the ad in interstitialAd, and
     * showInterstitialAd shows it only once that field is non-null.
     */
    public final void loadAdmobInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AppUtils.getString(activity,"admob_interstital_id"), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Keep the ad until it is shown
                        interstitialAd = ad;

                        // MainInterstitialCallback is given the activity so the full-screen events
                        // of this ad can be handled with access to its state.
                        interstitialAd.setFullScreenContentCallback(new MainInterstitialCallback(MainActivity.this));

                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the field makes the next showInterstitialAd call start a fresh
                        // load instead of trying to show an ad.
                        interstitialAd = null;
                    }
                });

    }

    /**
     * The StartApp object is created once, with App.getInstance() rather than this activity, and
     * then reused; every call, first or later, starts another automatic-mode load.
     */
    public final void loadStartAppAd(){

        if (startAppAd == null){
            startAppAd = new StartAppAd(App.getInstance());
            // Load an ad
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        } else {
            // Load an ad
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }

    /**
     * Static entry point that lets code holding a MainActivity start a new AdMob load on it.
     */
    public static void reloadAdmobInterstitial(MainActivity mainActivity) {
        mainActivity.loadAdmobInterstitial();
    }

    /**
     * Reads the stored profile values and updates the name and points text. A blocked user only
     * gets a long toast, and the method returns before any text is updated.
     */
    public final void refreshUserInfo(){

        // Matches exactly "true", case sensitive, unlike the equalsIgnoreCase checks elsewhere in
        // this class.
        if (AppUtils.getString(activity, "user_blocked").equals("true")){
            AppUtils.showLongToast(activity, getResources().getString(R.string.you_are_blocked));
            return;
        }

        // Check if User Info is filled or not
        String userRefer = AppUtils.getString(activity,"user_reffer_code");
        String userName = AppUtils.getString(activity,"user_name");
        String userNumber = AppUtils.getString(activity,"user_number");

        // An empty referral code, name or phone number each count as an incomplete profile. Each
        // call builds a new non-cancelable dialog, and since onCreate and onResume both call this
        // method, the prompt comes back every time the screen resumes until all three are filled.
        if (userRefer.equals("") || userName.equals("") || userNumber.equals("") ){

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.show_points_dialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            // Play popup Sound
            playPopupSound();

            ImageView pointsImageView = dialog.findViewById(R.id.points_image);
            TextView textTitle = dialog.findViewById(R.id.title_text_points);
            TextView textPoints = dialog.findViewById(R.id.points);
            Button addButton = dialog.findViewById(R.id.add_btn);

            pointsImageView.setImageResource(R.drawable.profile);
            textTitle.setText(getResources().getString(R.string.incomplite_profile));
            textPoints.setVisibility(View.GONE);
            addButton.setText(getResources().getString(R.string.update_profile));

            // The dialog is passed along because this method keeps no other reference to it.
            addButton.setOnClickListener(new MainDelayedClickListener(this, dialog));

            dialog.show();
        }

        // Name and points are written even after the profile dialog is shown, so the screen
        // reflects the stored values while the prompt is open.
        userNameText.setText(AppUtils.getString(activity,"user_name"));

        // An empty stored points value shows as "0"; any other text is displayed as is, without
        // parsing.
        if (AppUtils.getString(activity,"user_points").equals("")){
            userPointsText.setText("0");
        } else {
            userPointsText.setText(AppUtils.getString(activity,"user_points"));
        }

    }

    /**
     * Exactly "true" for "IsLogin" opens the profile screen; any other value shows a toast, opens
     * the login screen and finishes this activity, so back does not lead here without logging in.
     */
    public static void openProfileOrLogin(MainActivity mainActivity) {

        if (AppUtils.getString(mainActivity.activity, "IsLogin").equals("true")) {

            AppUtils.openActivity(mainActivity.activity, ProfileActivity.class, "msg");
            // The custom enter and exit animations replace the default transition for the screen
            // just started.
            mainActivity.overridePendingTransition(R.anim.enter, R.anim.exit);

        } else {

            AppUtils.showToast(mainActivity.activity, mainActivity.getResources().getString(R.string.login_first));
            AppUtils.openActivity(mainActivity.activity, LoginActivity.class, "msg");
            mainActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
            mainActivity.finish();

        }

    }

    /**
     * Hands the URL to any app that can view it; when no app handles the intent, the
     * ActivityNotFoundException becomes a "Failed to load." toast.
     */
    public void openExternalBrowser(String url){
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e){
            Toast.makeText(this, "Failed to load.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * GameLoader receives the URL in the "GAME_PASSING" extra and is started on top of this
     * activity without finishing it.
     */
    public void openGameLoader(String gameUrl){
        Intent intent=new Intent(activity,GameLoader.class);
        intent.putExtra("GAME_PASSING",gameUrl);
        startActivity(intent);
    }

    /**
     * Setting the package restricts the Custom Tab to Chrome instead of the user's default
     * browser; it is static so callers holding any Activity can reuse it.
     */
    public static void openChromeTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, uri);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Points are written straight from storage first; when the user is blocked,
        // refreshUserInfo returns early and this raw value, which may be empty, is what stays on
        // screen.
        userPointsText.setText(AppUtils.getString(activity,"user_points"));

        refreshUserInfo();

        String vpnEnable = AppUtils.getString(activity,"is_vpn_enable");

        // Promotion Dialog
        boolean promotion = AppUtils.getString(activity,"is_promotion_dialog_enable").equalsIgnoreCase("true");
        // The promotion dialog does not depend on the VPN check below, so both dialogs can be open
        // at once when both settings are "true".
        if (promotion){
            String promotionText = AppUtils.getString(activity,"promotion_text");

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.show_points_dialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            // Play popup Sound
            playPopupSound();

            // points_image is used as a LottieAnimationView here and as a plain ImageView in other
            // dialogs; that works because LottieAnimationView is an ImageView subclass, as long as
            // the layout declares the Lottie view.
            LottieAnimationView pointsImageView = dialog.findViewById(R.id.points_image);
            TextView textTitle = dialog.findViewById(R.id.title_text_points);
            TextView textPoints = dialog.findViewById(R.id.points);
            Button cancelButton = dialog.findViewById(R.id.cancel_btn);
            Button addButton = dialog.findViewById(R.id.add_btn);

            // Lottie's setAnimation(String) reads download.json from the app's assets.
            pointsImageView.setAnimation("download.json");
            textTitle.setText(promotionText);
            textPoints.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            addButton.setText(getResources().getString(R.string.okk));

            cancelButton.setOnClickListener(new DialogStopListener(this,dialog));
            addButton.setOnClickListener(new PromoLinkClickListener(this,dialog));

            dialog.show();
        }

        // VPN Dialog
        if (vpnEnable.equalsIgnoreCase("true")) {
            List<String> interfaceNames = new ArrayList<>();

            // Collects the names of interfaces that are up. Any exception is swallowed, leaving
            // the list empty or partial, which then counts as no VPN.
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp())
                        interfaceNames.add(networkInterface.getName());
                }
            } catch (Exception ignored) {}

            // Only an interface named exactly "tun0" counts; another tunnel name such as "tun1"
            // falls into the dialog branch.
            if (interfaceNames.contains("tun0")) {
                Log.i("VpnCheck", "VPN is Connected");
                showInterstitialAd();
            } else {

                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.show_points_dialog);
               Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);

                // Play popup Sound
                playPopupSound();

                ImageView pointsImageView = dialog.findViewById(R.id.points_image);
                TextView textTitle = dialog.findViewById(R.id.title_text_points);
                TextView textPoints = dialog.findViewById(R.id.points);
                Button cancelButton = dialog.findViewById(R.id.cancel_btn);
                Button addButton = dialog.findViewById(R.id.add_btn);

                Glide.with(activity).load(AppUtils.getString(activity,"vpn_logo")).into(pointsImageView);
                textTitle.setText(AppUtils.getString(activity,"vpn_msg"));
                textPoints.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                // The second call wins, so the cancel button stays hidden and the only way out of
                // this non-cancelable dialog is the OK button.
                cancelButton.setVisibility(View.GONE);
                addButton.setText(getResources().getString(R.string.okk));

                cancelButton.setOnClickListener(new StopAndDismissListener(this,dialog));
                // No interstitial is shown from this branch; only VpnLinkClickListener acts on the
                // dialog.
                addButton.setOnClickListener(new VpnLinkClickListener(this,dialog));

                dialog.show();

                Log.i("VpnCheck", "VPN is not Connected");
            }
        } else {
            showInterstitialAd();
        }

    }

    /**
     * Shows the outcome of a daily check-in. The win is decided by comparing the given points with
     * the "daily_check_in_points" setting, which must be integer text or parseInt throws
     * NumberFormatException.
     */
    public void showDailyCheckInResult(int pointsToAdd){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // Play popup Sound
        playPopupSound();

        LottieAnimationView pointsImageView = dialog.findViewById(R.id.points_image);
        TextView textTitle = dialog.findViewById(R.id.title_text_points);
        TextView textPoints = dialog.findViewById(R.id.points);
        Button addButton = dialog.findViewById(R.id.add_btn);

        // Example: with the setting "50", a call with 50 shows the win animation and the number
        // 50; a call with 0 or any other value shows the already-checked-in message with no
        // number.
        if (pointsToAdd == Integer.parseInt(AppUtils.getString(activity,"daily_check_in_points"))){
            pointsImageView.setAnimation("win.json");
            textTitle.setText(getResources().getString(R.string.you_won));
            textPoints.setVisibility(View.VISIBLE);
            textPoints.setText(String.valueOf(pointsToAdd));
            addButton.setText(getResources().getString(R.string.add_to_wallet));

        } else {
            pointsImageView.setAnimation("try_again.json");
            textTitle.setText(getResources().getString(R.string.today_checkin_over));
            textPoints.setVisibility(View.GONE);
            addButton.setText(getResources().getString(R.string.okk));
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer is non-null here because playPopupSound above assigns it before the
                // dialog is shown; the ad is requested only after the dialog is closed.
                dialog.dismiss();
                mediaPlayer.stop();
                showInterstitialAd();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // Play popup Sound
        playPopupSound();

        ImageView pointsImageView = dialog.findViewById(R.id.points_image);
        TextView textTitle = dialog.findViewById(R.id.title_text_points);
        TextView textPoints = dialog.findViewById(R.id.points);
        Button cancelButton = dialog.findViewById(R.id.cancel_btn);
        Button addButton = dialog.findViewById(R.id.add_btn);

        pointsImageView.setImageResource(R.drawable.ic_error);
        textTitle.setText(getResources().getString(R.string.exit_text));
        textPoints.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(getResources().getString(R.string.cancel));
        addButton.setText(getResources().getString(R.string.yes));

        cancelButton.setOnClickListener(new DismissAndStopListener(this,dialog));
        addButton.setOnClickListener(new ExitClickListener(this,dialog));

        dialog.show();
    }

    /**
     * Shows the preloaded ad of the network named by "ads_type" when one is ready; otherwise it
     * only starts a load, so the user sees no ad on this call and a later call may show it.
     */
    public final void showInterstitialAd() {

        String adsType = AppUtils.getString(activity,"ads_type") ;

        if (adsType.equalsIgnoreCase("admob")){

            // A non-null field means the earlier AdMob load succeeded; the failure callback resets
            // it to null.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {

                loadAdmobInterstitial();

                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

        } else if (adsType.equalsIgnoreCase("startapp")){

            // The object is still null when loadStartAppAd never ran, for example after the
            // no-internet path in onCreate; loadStartAppAd creates it in that case.
            if (startAppAd != null && startAppAd.isReady()) {

                startAppAd.showAd();

            } else {
                loadStartAppAd();
            }

        } else if (adsType.equalsIgnoreCase("unity")){

            // Three outcomes: a ready placement is shown with unityAdsShowListener, an
            // uninitialized SDK returns without doing anything, and an initialized SDK with
            // nothing ready starts a load.
            if (UnityAds.isReady(AppUtils.getString(activity,"unity_interstital_id"))) {
                UnityAds.show(activity, AppUtils.getString(activity,"unity_interstital_id"), unityAdsShowListener);

            } else if (!UnityAds.isInitialized()){
                return;
            } else {
                UnityAds.load(AppUtils.getString(activity, "unity_interstital_id"));
            }

        } else if (adsType.equalsIgnoreCase("applovin")){

            // The null check covers the case where no AppLovin load was ever started; when the ad
            // is not ready, a new instance replaces the current one.
            if (applovinInterstitialAd != null && applovinInterstitialAd.isReady()) {
                applovinInterstitialAd.showAd();
            } else {
                loadApplovinInterstitial();
            }

        }
    }

    /**
     * All four callbacks are empty, so nothing follows a Unity ad being shown, clicked, finished
     * or failing; the next load starts only when showInterstitialAd finds no ready placement.
     */
    public final IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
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

        }
    };

    /**
     * Builds a new MaxInterstitialAd on every call, replacing any earlier one in the field. The ad
     * unit comes from a string resource, not from the AppUtils settings used by the other
     * networks.
     */
    public void loadApplovinInterstitial(){
        applovinInterstitialAd = new MaxInterstitialAd(getResources().getString(R.string.applovin_interstitial), activity);
        applovinInterstitialAd.setListener(MainActivity.this);

        // Load the first ad
        applovinInterstitialAd.loadAd();
    }

    /**
     * Blocking dialog for missing connectivity; it has no visible cancel path, and its OK button
     * ends the whole task.
     */
    public final void showNoInternetDialog(String message){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_points_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // Play popup Sound
        playPopupSound();

        ImageView pointsImageView = dialog.findViewById(R.id.points_image);
        TextView textTitle = dialog.findViewById(R.id.title_text_points);
        TextView textPoints = dialog.findViewById(R.id.points);
        Button cancelButton = dialog.findViewById(R.id.cancel_btn);
        Button addButton = dialog.findViewById(R.id.add_btn);

        pointsImageView.setImageResource(R.drawable.ic_internet);
        textTitle.setText(message);
        textPoints.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        // Hidden again right away, so the cancel handler below cannot be reached from the screen.
        cancelButton.setVisibility(View.GONE);
        addButton.setText(getResources().getString(R.string.okk));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mediaPlayer.stop();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                dialog.dismiss();
                // finishAffinity closes this activity and the ones beneath it in the same task, so
                // the app exits rather than returning to an earlier screen.
                activity.finishAffinity();
            }
        });

        dialog.show();
    }

    // Play popup Sound
    public final void playPopupSound(){
        // Releasing the previous player frees its native resources before the field is
        // overwritten; without it, each popup would leave one player allocated.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {

            // openFd only works for assets stored uncompressed in the APK; a compressed popup.mp3
            // would throw FileNotFoundException, which the IOException catch takes.
            popupDescriptor = this.getAssets().openFd("popup.mp3");

            mediaPlayer.setDataSource(popupDescriptor.getFileDescriptor(),
                    popupDescriptor.getStartOffset(),
                    popupDescriptor.getLength());
            // Closing right after setDataSource is allowed because the player keeps its own
            // duplicate of the descriptor.
            popupDescriptor.close();
            // prepare is synchronous and blocks the calling thread, here the UI thread, until the
            // clip is ready.
            mediaPlayer.prepare();

            mediaPlayer.start();
        } catch (IOException e) {
            // On failure, the new player stays in the field unprepared, so stop calls from dialog
            // buttons still reach a non-null object.
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load resets the backoff, so the next failure starts again at a 2 second
        // delay.
        adLoadRetryCount = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Starts loading the next ad on the same instance as soon as the shown one is closed, so a
        // later showInterstitialAd can find it ready.
        applovinInterstitialAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // MaxInterstitialAd failed to load, retry with an exponentially delay based on retry count.
        adLoadRetryCount++;

        // The delay is 2 to the power of the retry count, capped at 6, in seconds: 1 failure waits
        // 2 s, 2 wait 4 s, 3 wait 8 s, and from the 6th on each waits 64 s.
        long retryDelayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adLoadRetryCount)));
        // The no-argument Handler binds to the calling thread's looper; the retry reads
        // applovinInterstitialAd when it runs, so it reloads whichever instance is in the field at
        // that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applovinInterstitialAd.loadAd();
            }
        }, retryDelayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display triggers an immediate reload, with no backoff delay.
        applovinInterstitialAd.loadAd();
    }
}
