package app.listeners;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import app.request.AppUtils;

import com.Alnetor.viorewards.activity.SpinActivity;

import java.io.IOException;
import java.util.Random;

public class SpinClickListener implements View.OnClickListener {
    private final SpinActivity activity;

    public SpinClickListener(SpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity.activity) || !AppUtils.isInternetReachable(activity.activity)) {
            activity.showNoInternetDialog("No Internet Connection please check your internet connection.");
            return;
        }
        activity.playBtn.setEnabled(false);
        Random min = new Random();

        String[] spinsAmount = AppUtils.getPreference(activity.activity, "spin_price_coins").split("-", 2);

        int min2 = Integer.parseInt(spinsAmount[0]);
        int max2 = Integer.parseInt(spinsAmount[1]);
        int random_int = min.nextInt(max2 - min2 + 1) + min2;
        activity.lastSpinResult = String.valueOf(random_int);

        // Play the wheel sound from the assets, skipping its first two seconds
        if (activity.mediaPlayer != null) activity.mediaPlayer.release();
        activity.mediaPlayer = new MediaPlayer();
        try {
            activity.afd_ding_fries_audio = activity.getAssets().openFd("wheelsound.mp3");
            activity.mediaPlayer.setDataSource(activity.afd_ding_fries_audio.getFileDescriptor(), activity.afd_ding_fries_audio.getStartOffset(), activity.afd_ding_fries_audio.getLength());
            activity.afd_ding_fries_audio.close();
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.seekTo(2000);
            activity.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(activity.lastSpinResult.equals("0")){
            activity.lastSpinResult = String.valueOf(1);
        }
        Log.e(activity.TAG, "onClick: " + activity.lastSpinResult);
        activity.luckyWheel.spin(Integer.parseInt(activity.lastSpinResult));
    }
}
