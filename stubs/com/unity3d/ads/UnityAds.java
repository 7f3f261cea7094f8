// Stand-in for the Unity Ads SDK (not served): nothing initialises it; loads answer as loaded on the main looper; a show calls start then complete; nothing is fetched.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> readyPlacements = new HashSet<>();

    private UnityAds() {
    }

    /** The app never calls an initialize, so the SDK never reports itself initialised. */
    public static boolean isInitialized() {
        return false;
    }

    public static void load(String placementId) {
        // Marks the placement ready without fetching anything; the real SDK reports ready only
        // once it has an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            readyPlacements.add(placementId);
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) listener.onUnityAdsReady(placementId);
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        readyPlacements.remove(placementId);
        Handler handler = new Handler(Looper.getMainLooper());
        // Reports start and then completion at once without displaying anything; the real SDK
        // reports completion only when the ad ends.
        handler.post(() -> {
            showListener.onUnityAdsShowStart(placementId);
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) listener.onUnityAdsStart(placementId);
        });
        handler.post(() -> {
            showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
    }

    public enum UnityAdsShowError {
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }
}
