package com.evvovan.KrealX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.IronSourceActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library (C++ on cocos2d-x) behind IronSourceJNI: a Robolectric
 * shadow that records each call with its arguments, in order, and keeps the activity given to init.
 */
@Implements(IronSourceJNI.class)
public class ShadowIronSourceJNI {
    public static final List<String> calls = new ArrayList<>();
    public static IronSourceActivity activity;

    /**
     * Each native call lands here instead of in the game's native code, stored as its name plus
     * Arrays.toString of its arguments: init gives "init[]", and a show failure with 509 and "No
     * ads" gives "onRewardedVideoAdShowFailedNative[509, No ads]".
     */
    private static void record(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    public static void reset() {
        calls.clear();
        activity = null;
    }

    @Implementation protected static void init(IronSourceActivity a) { activity = a; record("init"); }
    @Implementation protected static void onIronSourceInitNative() { record("onIronSourceInitNative"); }
    @Implementation protected static void onRewardedVideoAdOpenedNative() { record("onRewardedVideoAdOpenedNative"); }
    @Implementation protected static void onRewardedVideoAdClosedNative() { record("onRewardedVideoAdClosedNative"); }
    @Implementation protected static void onRewardedVideoAvailabilityChangedNative(boolean available) { record("onRewardedVideoAvailabilityChangedNative", available); }
    @Implementation protected static void onRewardedVideoAdStartedNative() { record("onRewardedVideoAdStartedNative"); }
    @Implementation protected static void onRewardedVideoAdEndedNative() { record("onRewardedVideoAdEndedNative"); }
    @Implementation protected static void onRewardedVideoAdRewardedNative(int id, String name, boolean isDefault, String reward, int amount) {
        record("onRewardedVideoAdRewardedNative", id, name, isDefault, reward, amount);
    }
    @Implementation protected static void onRewardedVideoAdShowFailedNative(int code, String message) { record("onRewardedVideoAdShowFailedNative", code, message); }
    @Implementation protected static void onInterstitialAdClosedNative() { record("onInterstitialAdClosedNative"); }
    @Implementation protected static void onInterstitialAdShowFailedNative(int code, String message) { record("onInterstitialAdShowFailedNative", code, message); }
}
