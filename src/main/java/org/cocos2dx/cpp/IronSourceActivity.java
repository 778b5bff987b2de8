/*
 * Embeds ironSource mediation in the game's activity and relays its rewarded-video and
 * interstitial events to native code through IronSourceJNI. onCreate registers the activity with
 * IronSourceJNI and adds a hidden bottom frame for the banner. initIronSource(appKey) fetches the
 * advertiser id on a background thread, then on the main thread registers the listeners, sets the
 * user id, starts the SDK for interstitial, rewarded video and banner, notifies native code, loads
 * the banner and marks the SDK ready. Resume and pause are forwarded to the SDK, and onDestroy
 * tears down the banner.
 */
package org.cocos2dx.cpp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.sdkbox.plugin.SDKBoxActivity;
import com.evvovan.KrealX.IronSourceJNI;

/**
 * Acts as both the rewarded-video and the interstitial listener, so SDK callbacks for those units
 * land on this activity's methods.
 */
public class IronSourceActivity extends SDKBoxActivity implements RewardedVideoListener, InterstitialListener {
    private final String TAG = "IronSourceActivity";
        private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    private final String FALLBACK_USER_ID = "userId";

    private IronSourceBannerLayout mIronSourceBannerLayout;
    private FrameLayout mBannerParentLayout;
    private Placement mPlacement;

    private boolean mIsIronSourceReady = false;

    /**
     * Only the first call has any effect, because mInitIronSource is set right after the task is
     * scheduled, so a second call made before the task finishes also returns early.
     */
    public void initIronSource(String appKey){
        if(mInitIronSource){
            return;
        }

        /**
         For production (real world situations): IronSource.setAdaptersDebug(false)
         For debug (initial development purposes or for monitoring solution calls): IronSource.setAdaptersDebug(true)
         */
        IronSource.setAdaptersDebug(false);

        // Returns before the SDK is initialized, because the real setup runs later in
        // onPostExecute once the advertiser id is known.
        startIronSourceInitTask(appKey);
        /**
         Let the SDK track network state changes
         */
        IronSource.shouldTrackNetworkState(this, true);
        mInitIronSource = true;
    }

    /**
     * Guards the public init method only; readiness is tracked separately by mIsIronSourceReady.
     */
    private boolean mInitIronSource = false;

    /**
     * Stays false from creation until onPostExecute has run the private initIronSource, so callers
     * polling this see true only after listeners are set and the banner load was requested.
     */
    public boolean isIronSourceReady(){
        return mIsIronSourceReady;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate BEGIN");
        super.onCreate(savedInstanceState);

        // Done before the banner frame is built, so IronSourceJNI has this activity before any ad
        // callback is forwarded.
        IronSourceJNI.init(this);

        // Hidden at the bottom of the window until a banner has loaded into it.
        mBannerParentLayout = new FrameLayout(this);
        mBannerParentLayout.setVisibility(View.GONE);
        // addContentView overlays the frame on the existing game view instead of replacing it, and
        // WRAP_CONTENT lets the frame take the banner's height.
        addContentView(mBannerParentLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        Log.d(TAG, "onCreate END");
    }

    private void startIronSourceInitTask(final String appKey){
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The advertiser id lookup is kept off the main thread; its result, possibly null,
                // becomes the user id in onPostExecute.
                return IronSource.getAdvertiserId(IronSourceActivity.this);
            }
            @Override
            protected void onPostExecute(String result) {
                // init ironSource
                initIronSource(appKey, result);
                // Set only after initIronSource returns, so readiness follows listener
                // registration, SDK init and the banner load request.
                mIsIronSourceReady = true;
            }
        }.execute();
    }


    /**
     * Listeners are registered before IronSource.init so callbacks raised during or right after
     * initialization are not missed.
     */
    private void initIronSource(String appKey, String advertisingId){

        Log.d(TAG, "initIronSource BEGIN");

        IronSource.setRewardedVideoListener(this);
        IronSource.setInterstitialListener(this);

        // Metadata is set before init so the mediation adapters see it from the start.
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        // The advertising id serves as the user id
        IronSource.setUserId(advertisingId);
        // Must come after setUserId; the three ad units listed here are the only ones this
        // activity initializes.
        IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);

        // Native code is told right after the init call returns, not when the SDK reports that ads
        // are available.
        IronSourceJNI.onIronSourceInitNative();

        // The banner is created only here, so no banner exists until the advertiser id task has
        // completed.
        createAndloadBanner();

        Log.d(TAG, "initIronSource END");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK's resume and pause hooks follow the activity lifecycle, after the superclass has
        // handled its own.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the frame that holds it is still
        // attached.
        destroyAndDetachBanner();
        super.onDestroy();
    }

    // BANNER ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void createAndloadBanner(){
        // Uses the standard BANNER size; the result is added to the frame before the null check
        // below.
        mIronSourceBannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 makes the banner the frame's first child, and MATCH_PARENT fills the
        // wrap-content frame.
        mBannerParentLayout.addView(mIronSourceBannerLayout, 0, params);

        if (mIronSourceBannerLayout != null) {
            mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    // Called after a banner has been successfully loaded
                    Log.d(TAG, "onBannerAdLoaded");
                    // The only place the frame becomes visible, so a failed load leaves it GONE.
                    mBannerParentLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    // Called after a banner has attempted to load an ad but failed.
                    Log.d(TAG, "onBannerAdLoadFailed " + error);
                }

                @Override
                public void onBannerAdClicked() {
                    // Called after a banner has been clicked.
                    Log.d(TAG, "onBannerAdClicked");
                }

                @Override
                public void onBannerAdScreenPresented() {
                    // Called when a banner is about to present a full screen content.
                    Log.d(TAG, "onBannerAdScreenPresented");
                }
                @Override
                public void onBannerAdScreenDismissed() {
                    // Called after a full screen content has been dismissed
                    Log.d(TAG, "onBannerAdScreenDismissed");
                }
                @Override
                public void onBannerAdLeftApplication() {
                    // Called when a user would be taken out of the application context.
                    Log.d(TAG, "onBannerAdLeftApplication");
                }
            });
            // Loading starts only after the listener is attached, so onBannerAdLoaded cannot fire
            // unobserved.
            IronSource.loadBanner(mIronSourceBannerLayout);
        } else {
            Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
        }
    }

    private void destroyAndDetachBanner(){
        // The SDK banner is destroyed first, then the view is removed from the frame when the
        // frame exists.
        IronSource.destroyBanner(mIronSourceBannerLayout);
        if (mBannerParentLayout != null) {
            mBannerParentLayout.removeView(mIronSourceBannerLayout);
        }
    }

    // REWARDED VIDEO -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
        IronSourceJNI.onRewardedVideoAdOpenedNative();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        IronSourceJNI.onRewardedVideoAdClosedNative();
        // mPlacement holds the last rewarded placement only until the video closes.
        mPlacement = null;
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
        IronSourceJNI.onRewardedVideoAvailabilityChangedNative(available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
        IronSourceJNI.onRewardedVideoAdStartedNative();
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
        IronSourceJNI.onRewardedVideoAdEndedNative();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
        // The placement is stored for the life of the video; a null placement is logged but sends
        // nothing to native code.
        mPlacement = placement;
        if(mPlacement != null){
            // Null placement and reward names become "" so native code always gets strings, while
            // id, default flag and amount pass through unchanged.
            IronSourceJNI.onRewardedVideoAdRewardedNative(
                    mPlacement.getPlacementId(),
                    mPlacement.getPlacementName() != null ? mPlacement.getPlacementName() : "",
                    mPlacement.isDefault(),
                    mPlacement.getRewardName() != null ? mPlacement.getRewardName() : "",
                    mPlacement.getRewardAmount());
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onRewardedVideoAdShowFailed " + error);
        // Native code receives the numeric error code and message separately rather than the error
        // object.
        IronSourceJNI.onRewardedVideoAdShowFailedNative(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        // Clicks are only logged and are not forwarded to native code.
        Log.d(TAG, "onRewardedVideoAdClicked " + placement.getRewardName());
    }

    // INTERSTITIAL -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onInterstitialAdClicked() {
        // Of the interstitial callbacks, only close and show failure reach native code; the others
        // just log.
        Log.d(TAG, "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + error);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        // Native code learns of the interstitial's end here, with no placement data.
        IronSourceJNI.onInterstitialAdClosedNative();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdShowFailed " + error);
        // Mirrors the rewarded-video failure path, passing the error code and message.
        IronSourceJNI.onInterstitialAdShowFailedNative(error.getErrorCode(), error.getErrorMessage());
    }

}
