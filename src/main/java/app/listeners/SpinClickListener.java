/*
 * Handles the spin button. After a connectivity check, it disables the button and picks a random
 * target segment from the range stored in 'spin_price_coins'. It then starts the wheel sound and
 * tells luckyWheel to spin to that segment. The target is kept in activity.lastSpinResult so
 * SpinActivityCallback can look up the prize when the wheel stops. The mediaPlayer field is shared
 * with SpinStopRunnable, which stops the sound.
 */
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
        // Disabling the button keeps a second tap from starting another spin mid-turn; nothing in
        // this method turns it back on.
        activity.playBtn.setEnabled(false);
        Random random = new Random();

        // The preference has the form min-max. With "1-8", nextInt(8) + 1 yields 1 to 8 inclusive.
        // A value without a dash makes segments[1] throw ArrayIndexOutOfBoundsException.
        String[] segments = AppUtils.getPreference(activity.activity, "spin_price_coins").split("-", 2);

        int minValue = Integer.parseInt(segments[0]);
        int maxValue = Integer.parseInt(segments[1]);
        int randomValue = random.nextInt(maxValue - minValue + 1) + minValue;
        activity.lastSpinResult = String.valueOf(randomValue);

        // Play the wheel sound from the assets, skipping its first two seconds
        if (activity.mediaPlayer != null) activity.mediaPlayer.release();
        // Each spin gets a fresh player, created after the previous one is released.
        activity.mediaPlayer = new MediaPlayer();
        try {
            activity.wheelSoundDescriptor = activity.getAssets().openFd("wheelsound.mp3");
            activity.mediaPlayer.setDataSource(activity.wheelSoundDescriptor.getFileDescriptor(), activity.wheelSoundDescriptor.getStartOffset(), activity.wheelSoundDescriptor.getLength());
            // The descriptor can be closed once setDataSource returns, because the player has
            // already taken the data source.
            activity.wheelSoundDescriptor.close();
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.seekTo(2000);
            activity.mediaPlayer.start();
        } catch (IOException e) {
            // A failed sound load only prints the trace; the spin still goes ahead without sound.
            e.printStackTrace();
        }

        // A zero result, possible when the range starts at 0, is bumped to 1 because segments are
        // counted from 1.
        if(activity.lastSpinResult.equals("0")){
            activity.lastSpinResult = "1";
        }
        Log.e(activity.TAG, "onClick: " + activity.lastSpinResult);
        activity.luckyWheel.spin(Integer.parseInt(activity.lastSpinResult));
    }
}
