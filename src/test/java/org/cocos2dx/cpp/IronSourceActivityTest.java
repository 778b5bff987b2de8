/*
 * Runs IronSourceActivity under Robolectric against the stub SDK and the JNI shadow. Both keep
 * static state, and every test resets it first. The tests check what launch, initIronSource and
 * the lifecycle pass to the SDK, and which ad callbacks reach native code and in what form. They
 * also check that the banner parent is shown only after a good load and is emptied on destroy.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvovan.KrealX.ShadowIronSourceJNI;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IronSourceActivityTest {
    /**
     * Drives pause, stop and destroy; activity is its instance, cast because Start.launch finds
     * the class through the launch intent.
     */
    private ActivityController<? extends Activity> app;
    private IronSourceActivity activity;

    @Before
    public void launch() throws Exception {
        // Both stubs are cleared before the launch, because clearing after it would wipe the init
        // call that setup has already recorded.
        IronSource.reset();
        ShadowIronSourceJNI.reset();
        app = Start.launch();
        activity = (IronSourceActivity) app.get();
    }

    /**
     * Waits for the SDK to report ready, then clears the recorded calls, so each test sees only
     * the native calls that its own callbacks cause.
     */
    private void init(String appKey) throws InterruptedException {
        activity.initIronSource(appKey);
        Start.awaitReady(activity);
        ShadowIronSourceJNI.calls.clear();
    }

    private FrameLayout bannerParent() {
        // Relies on the banner's parent being the first child of the content frame; if it is not,
        // the cast fails or the wrong view is checked.
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launchHandsTheActivityToNativeAndAttachesAHiddenBannerParent() {
        assertSame(activity, ShadowIronSourceJNI.activity);
        assertEquals(List.of("init[]"), ShadowIronSourceJNI.calls);
        assertEquals(View.GONE, bannerParent().getVisibility());
    }

    @Test
    public void initIronSourceInitsTheSdkOnce() throws Exception {
        // The stub's getAdvertiserId reads ANDROID_ID, so this value is what userId must equal
        // below.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-id");
        activity.initIronSource("key");
        // Init does not finish inside the call: the activity is not ready until the main looper
        // has handled the result.
        assertFalse(activity.isIronSourceReady());
        Start.awaitReady(activity);
        assertTrue(activity.isIronSourceReady());
        assertSame(activity, IronSource.rewardedVideoListener);
        assertSame(activity, IronSource.interstitialListener);
        assertEquals(Map.of("Facebook_IS_CacheFlag", "IMAGE"), IronSource.metaData);
        assertEquals("device-id", IronSource.userId);
        assertSame(activity, IronSource.activity);
        assertEquals("key", IronSource.appKey);
        assertEquals(List.of(IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER), IronSource.adUnits);
        assertFalse(IronSource.adaptersDebug);
        assertTrue(IronSource.trackNetworkState);
        assertEquals(List.of("init[]", "onIronSourceInitNative[]"), ShadowIronSourceJNI.calls);

        // With the stub reset, trackNetworkState staying false after a second init shows that the
        // activity configures the SDK only once.
        IronSource.reset();
        activity.initIronSource("other");
        assertFalse(IronSource.trackNetworkState);
    }

    @Test
    public void pauseAndResumeReachTheSdkAndDestroyBeforeInitIsSafe() {
        assertTrue(IronSource.resumed);
        app.pause();
        assertFalse(IronSource.resumed);
        app.resume();
        assertTrue(IronSource.resumed);
        // Destroy without any init must not throw; reaching the end of the test is the check.
        app.pause().stop().destroy();
    }

    @Test
    public void rewardedVideoCallbacksReachNative() throws Exception {
        init("key");
        RewardedVideoListener listener = IronSource.rewardedVideoListener;
        listener.onRewardedVideoAvailabilityChanged(true);
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        Placement placement = new Placement(3, "Home", true, "Coins", 50);
        listener.onRewardedVideoAdRewarded(placement);
        // The expected list shows that null strings must arrive as empty strings, and that a null
        // placement and the click below send nothing to native code.
        listener.onRewardedVideoAdRewarded(new Placement(4, null, false, null, 0));
        listener.onRewardedVideoAdRewarded(null);
        listener.onRewardedVideoAdClosed();
        listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads"));
        listener.onRewardedVideoAdClicked(placement);
        assertEquals(List.of("onRewardedVideoAvailabilityChangedNative[true]", "onRewardedVideoAdOpenedNative[]",
                "onRewardedVideoAdStartedNative[]", "onRewardedVideoAdEndedNative[]",
                "onRewardedVideoAdRewardedNative[3, Home, true, Coins, 50]", "onRewardedVideoAdRewardedNative[4, , false, , 0]",
                "onRewardedVideoAdClosedNative[]", "onRewardedVideoAdShowFailedNative[509, No ads]"),
                ShadowIronSourceJNI.calls);
    }

    @Test
    public void interstitialClosedAndShowFailedReachNative() throws Exception {
        init("key");
        InterstitialListener listener = IronSource.interstitialListener;
        // Only closed and show-failed are forwarded; ready, load failed, opened, show succeeded
        // and clicked must cause no native call.
        listener.onInterstitialAdReady();
        listener.onInterstitialAdLoadFailed(new IronSourceError(1, "load"));
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        listener.onInterstitialAdClicked();
        listener.onInterstitialAdClosed();
        listener.onInterstitialAdShowFailed(new IronSourceError(2, "show"));
        assertEquals(List.of("onInterstitialAdClosedNative[]", "onInterstitialAdShowFailedNative[2, show]"),
                ShadowIronSourceJNI.calls);
    }

    @Test
    public void bannerShowsAfterInitAndIsDestroyedWithTheActivity() throws Exception {
        init("key");
        FrameLayout parent = bannerParent();
        // After a good load the banner is the parent's first child. On destroy, the activity must
        // have the SDK mark it destroyed and must remove it from the parent.
        IronSourceBannerLayout banner = (IronSourceBannerLayout) parent.getChildAt(0);
        assertEquals(View.VISIBLE, parent.getVisibility());
        app.pause().stop().destroy();
        assertTrue(banner.destroyed);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void bannerParentStaysHiddenWhenTheLoadFails() throws Exception {
        // An empty key makes the stub's loadBanner fail, so readiness still comes but the parent
        // must stay GONE.
        init("");
        assertEquals(View.GONE, bannerParent().getVisibility());
    }
}
