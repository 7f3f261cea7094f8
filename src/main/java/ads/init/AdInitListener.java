/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the status, because
 * onInitializationComplete has an empty body.
 */
package ads.init;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
