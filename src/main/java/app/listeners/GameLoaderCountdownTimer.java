/*
 * Runs the play-time countdown for a GameLoader. Each tick sets insufficientPlaytime, shows the
 * seconds left and hides collectButton. onFinish clears the flag and shows the button.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.Alnetor.viorewards.activity.GameLoader;

public class GameLoaderCountdownTimer extends CountDownTimer {
  public final GameLoader gameLoader;

  public GameLoaderCountdownTimer(GameLoader gameLoader,long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.gameLoader = gameLoader;
  }

  @Override
  public void onFinish() {
    gameLoader.insufficientPlaytime = false;
    gameLoader.collectButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    gameLoader.insufficientPlaytime = true;
    // Integer division drops the remainder, so 4,999 ms left shows as "4".
    gameLoader.timerText.setText(String.valueOf(millisUntilFinished / 1000));
    gameLoader.collectButton.setVisibility(View.GONE);
  }
}
