/*
 * Declares the calls from Java into the game's native code: init passes the activity, and the
 * other methods pass SDK readiness and rewarded video and interstitial events as plain ints,
 * booleans and strings.
 */
package com.evvovan.KrealX;

import org.cocos2dx.cpp.IronSourceActivity;

/**
 * Bridge from the activity to the game's native code: each method is implemented there.
 */
public class IronSourceJNI {
    /**
     * Under Robolectric, ShadowIronSourceJNI takes the place of these methods and records each
     * call instead of running native code.
     */
    public static native void init(IronSourceActivity activity);
    public static native void onIronSourceInitNative();
    public static native void onRewardedVideoAdOpenedNative();
    public static native void onRewardedVideoAdClosedNative();
    public static native void onRewardedVideoAvailabilityChangedNative(boolean available);
    public static native void onRewardedVideoAdStartedNative();
    public static native void onRewardedVideoAdEndedNative();
    public static native void onRewardedVideoAdRewardedNative(int placementId, String placementName, boolean isDefault, String rewardName, int rewardAmount);
    public static native void onRewardedVideoAdShowFailedNative(int errorCode, String errorMessage);
    public static native void onInterstitialAdClosedNative();
    public static native void onInterstitialAdShowFailedNative(int errorCode, String errorMessage);
}
