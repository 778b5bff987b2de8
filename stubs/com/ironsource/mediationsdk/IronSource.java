package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ironSource ad SDK: no network and no ads. It keeps what it is told, for the
 * start and the tests to read, and loads a banner only when init allows it.
 */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    public static RewardedVideoListener rewardedVideoListener;
    public static InterstitialListener interstitialListener;
    public static final Map<String, String> metaData = new HashMap<>();
    public static String userId;
    public static Activity activity;
    public static String appKey;
    public static List<AD_UNIT> adUnits;
    public static boolean adaptersDebug;
    public static boolean trackNetworkState;
    public static boolean resumed;

    public static void reset() {
        rewardedVideoListener = null;
        interstitialListener = null;
        metaData.clear();
        userId = appKey = null;
        activity = null;
        adUnits = null;
        adaptersDebug = trackNetworkState = resumed = false;
    }

    public static void setAdaptersDebug(boolean enabled) { adaptersDebug = enabled; }
    public static void shouldTrackNetworkState(Context context, boolean track) { trackNetworkState = track; }
    public static void setRewardedVideoListener(RewardedVideoListener listener) { rewardedVideoListener = listener; }
    public static void setInterstitialListener(InterstitialListener listener) { interstitialListener = listener; }
    public static void setMetaData(String key, String value) { metaData.put(key, value); }
    public static void setUserId(String id) { userId = id; }
    public static void onResume(Activity a) { resumed = true; }
    public static void onPause(Activity a) { resumed = false; }

    /**
     * Returns the device's ANDROID_ID, which the tests set; the SDK returns the advertising ID
     * instead.
     */
    public static String getAdvertiserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void init(Activity a, String key, AD_UNIT... units) {
        activity = a;
        appKey = key;
        adUnits = Arrays.asList(units);
    }

    public static IronSourceBannerLayout createBanner(Activity a, ISBannerSize size) {
        return new IronSourceBannerLayout(a);
    }

    /**
     * Answers at once on the caller's thread, and succeeds only when init got a non-empty key and
     * the BANNER unit; the SDK loads over the network and calls back later.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
        if (appKey == null || appKey.isEmpty() || !adUnits.contains(AD_UNIT.BANNER)) {
            banner.listener.onBannerAdLoadFailed(new IronSourceError(1, "init had no app key or no BANNER unit"));
        } else {
            banner.listener.onBannerAdLoaded();
        }
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroyed = true;
        }
    }
}
