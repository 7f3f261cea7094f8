/*
 * Routes a tap on the main screen's game banner by MainActivity.gameHomeBannerOpenWith, compared
 * without regard to case. "external" passes the game_home_banner_link preference to
 * openExternalBrowser, "inapp" passes it to openGameLoader, and any other value opens GameActivity
 * with the enter and exit animations.
 */
package app.listeners;

import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.R;
import com.Alnetor.viorewards.activity.GameActivity;
import com.Alnetor.viorewards.activity.MainActivity;

public class MainBannerClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainBannerClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // gameHomeBannerOpenWith must be non-null, since equalsIgnoreCase is called on it.
        if (mainActivity.gameHomeBannerOpenWith.equalsIgnoreCase("external")){
            mainActivity.openExternalBrowser(AppUtils.getPreference(mainActivity.activity,"game_home_banner_link"));
        }else if (mainActivity.gameHomeBannerOpenWith.equalsIgnoreCase("inapp")){
            mainActivity.openGameLoader(AppUtils.getPreference(mainActivity.activity,"game_home_banner_link"));
        }else {
            AppUtils.openActivity(mainActivity.activity, GameActivity.class, "");
            mainActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }
}
