/*
 * Connects the ad network to the game script for one activity: getInstance hands out a manager
 * bound to the engine's current activity, and the public show and hide methods act through it.
 * Each ad type keeps one piece of state: a loaded flag for interstitials and the ready unit for
 * rewarded videos. The load callbacks set that state and a show clears it, so a show with nothing
 * ready starts a load instead. The callbacks that matter become native callbacks to the script
 * with a code and an extra string, and the rest are only logged. The banner view is created lazily
 * and toggled on the UI thread.
 */
package com.galvelia.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import adnetwork.AdNetwork;
import ads.AdUnit;
import ads.error.AdError;
import ads.listener.InterstitialListener;
import ads.listener.RewardedVideoListener;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Loads and shows the ads of the current activity and forwards what the ad network reports to the script:
 * interstitials as GAME_INTERSTITIAL_AD_CALL_BACK, rewarded videos as GAME_REWARD_VIEDO_CALL_BACK, both
 * with the REWARD_VIDEO_* codes.
 */
public class AdMobManager implements InterstitialListener, RewardedVideoListener {

    private static final String TAG = "AdMobManager";
    /**
     * The unit passed to every first load from initAdMobSdk and showRewardVideoAd; loads after a
     * failure use the unit the network hands back instead.
     */
    private static final AdUnit REWARDED_VIDEO = new AdUnit("rewarded_video");

    private static AdMobManager instance;

    private final Activity activity;
    /**
     * Set by a successful interstitial load and cleared as soon as one is shown, so each load
     * serves one show.
     */
    private boolean interstitialLoaded;
    /**
     * The loaded rewarded-video unit, or null when none is ready; a show takes it and nulls it, so
     * the next show must load again.
     */
    private AdUnit rewardedVideo;
    /**
     * Created on the first visibility change and then reused, so it is added to the content view
     * only once.
     */
    private View banner;

    private AdMobManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ads belong to an activity, so a new activity gets a new manager.
     */
    public static AdMobManager getInstance() {
        // Compared by reference: a recreated engine activity is a different object, so the manager
        // tied to the old one is dropped.
        if (instance == null || instance.activity != Cocos2dxHelper.getActivity()) {
            instance = new AdMobManager(Cocos2dxHelper.getActivity());
        }
        return instance;
    }

    public void initAdMobSdk() {
        // Loads both ads up front so the first show can play at once; the results arrive through
        // the listener methods below.
        AdNetwork.loadInterstitial(activity, this);
        AdNetwork.loadRewardedVideo(activity, REWARDED_VIDEO, this);
    }

    /**
     * An interstitial that is not loaded yet is loaded instead of shown.
     */
    public void showInterstitialAd() {
        if (interstitialLoaded) {
            // Cleared before showing, so a second call during this show loads a fresh ad instead
            // of reusing the spent one.
            interstitialLoaded = false;
            AdNetwork.showInterstitial(this);
        } else {
            AdNetwork.loadInterstitial(activity, this);
        }
    }

    /**
     * A rewarded video that is not loaded yet is loaded, and the script hears REWARD_VIDEO_LOADEDING.
     */
    public void showRewardVideoAd() {
        if (rewardedVideo == null) {
            // Reported before the load starts, so the script hears LOADEDING and then LOADED or
            // LOAD_ERROR.
            rewardedVideo(PokaaEvent.REWARD_VIDEO_LOADEDING, "");
            AdNetwork.loadRewardedVideo(activity, REWARDED_VIDEO, this);
        } else {
            // The unit is taken and the field cleared before the show, so the field only ever
            // holds a ready, unshown video.
            AdUnit unit = rewardedVideo;
            rewardedVideo = null;
            AdNetwork.showRewardedVideo(unit, this);
        }
    }

    public void showBannerAd() {
        setBannerVisibility(View.VISIBLE);
    }

    public void hideBannerAd() {
        setBannerVisibility(View.GONE);
    }

    /**
     * Views may only be changed on the UI thread, hence runOnUiThread.
     */
    private void setBannerVisibility(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner == null) {
                    banner = AdNetwork.banner(activity);
                    // The banner is added on top of the existing content with its own layout
                    // params.
                    activity.addContentView(banner, banner.getLayoutParams());
                }
                banner.setVisibility(visibility);
            }
        });
    }

    private void interstitial(int code, String extraStr) {
        PokaaEvent.nativeCallBack(PokaaEvent.GAME_INTERSTITIAL_AD_CALL_BACK, code, extraStr);
    }

    private void rewardedVideo(int code, String extraStr) {
        PokaaEvent.nativeCallBack(PokaaEvent.GAME_REWARD_VIEDO_CALL_BACK, code, extraStr);
    }

    @Override
    public void onInterstitialLoaded(AdError error) {
        // A non-null error counts as a failed load, so the flag and the reported code both follow
        // it.
        interstitialLoaded = error == null;
        if (error == null) {
            interstitial(PokaaEvent.REWARD_VIDEO_LOADED, "");
        } else {
            interstitial(PokaaEvent.REWARD_VIDEO_LOAD_ERROR, error.getMessage());
        }
    }

    @Override
    public void onInterstitialLoadFailed(AdError error) {
        interstitial(PokaaEvent.REWARD_VIDEO_LOAD_ERROR, error.getMessage());
    }

    @Override
    public void onInterstitialShown() {
        interstitial(PokaaEvent.REWARD_VIDEO_LOG_IMPRESS, "");
    }

    @Override
    public void onInterstitialShowFailed(AdError error) {
        // Show failures reuse LOAD_ERROR with the error's message; showInterstitialAd cleared
        // interstitialLoaded before the show, so the next call loads a new ad.
        interstitial(PokaaEvent.REWARD_VIDEO_LOAD_ERROR, error.getMessage());
    }

    @Override
    public void onInterstitialClicked() {
        interstitial(PokaaEvent.REWARD_VIDEO_CLICKED, "");
    }

    @Override
    public void onInterstitialClosed() {
        interstitial(PokaaEvent.REWARD_VIDEO_CLOSED, "");
    }

    /**
     * This callback and the three after it are only logged; the script hears nothing of them.
     */
    @Override
    public void onInterstitialDismissed() {
        Log.d(TAG, "onInterstitialDismissed");
    }

    @Override
    public void onInterstitialImpression() {
        Log.d(TAG, "onInterstitialImpression");
    }

    @Override
    public void onInterstitialOpened() {
        Log.d(TAG, "onInterstitialOpened");
    }

    @Override
    public void onInterstitialInitSuccess() {
        Log.d(TAG, "onInterstitialInitSuccess");
    }

    @Override
    public void onRewardedVideoLoaded(AdUnit adUnit) {
        // The unit the network reports is kept, and it may be a next unit from a failed load;
        // showRewardVideoAd then shows exactly that unit.
        rewardedVideo = adUnit;
        rewardedVideo(PokaaEvent.REWARD_VIDEO_LOADED, "");
    }

    /**
     * Reports the failure, then loads the next ad unit when the network passes one.
     */
    @Override
    public void onRewardedVideoLoadFailed(AdError adError, AdUnit nextAdUnit) {
        rewardedVideo(PokaaEvent.REWARD_VIDEO_LOAD_ERROR, adError.getMessage());
        if (nextAdUnit != null) {
            // Each failure may chain a load of the next unit, and the chain stops when the network
            // passes null.
            AdNetwork.loadRewardedVideo(activity, nextAdUnit, this);
        }
    }

    @Override
    public void onRewardedVideoShown(AdUnit adUnit) {
        rewardedVideo(PokaaEvent.REWARD_VIDEO_LOG_IMPRESS, "");
    }

    @Override
    public void onRewardedVideoShowFailed(AdError adError, AdUnit adUnit) {
        // A failed show also reports LOAD_ERROR; rewardedVideo was already cleared, so the next
        // show starts a load.
        rewardedVideo(PokaaEvent.REWARD_VIDEO_LOAD_ERROR, adError.getMessage());
    }

    @Override
    public void onRewardedVideoClicked(AdUnit adUnit) {
        rewardedVideo(PokaaEvent.REWARD_VIDEO_CLICKED, "");
    }

    /**
     * The reward is granted, as REWARD_VIDEO_COMPLETE with its amount, only when no error came with it.
     */
    @Override
    public void onRewardedVideoRewarded(AdError adError, AdUnit adUnit, long rewardAmount) {
        if (adError == null) {
            // A reward amount of 10 reaches the script as the text "10" in extraStr.
            rewardedVideo(PokaaEvent.REWARD_VIDEO_COMPLETE, String.valueOf(rewardAmount));
        } else {
            Log.w(TAG, "reward refused: " + adError);
        }
    }

    @Override
    public void onRewardedVideoClosed(AdUnit adUnit) {
        rewardedVideo(PokaaEvent.REWARD_VIDEO_CLOSED, "");
    }

    /**
     * Start, progress and completion of playback are only logged; the reward itself comes through
     * onRewardedVideoRewarded.
     */
    @Override
    public void onRewardedVideoStarted(AdUnit adUnit) {
        Log.d(TAG, "onRewardedVideoStarted " + adUnit);
    }

    @Override
    public void onRewardedVideoProgress(AdUnit adUnit, long millisUntilFinished) {
        Log.d(TAG, "onRewardedVideoProgress " + millisUntilFinished);
    }

    @Override
    public void onRewardedVideoCompleted(AdUnit adUnit) {
        Log.d(TAG, "onRewardedVideoCompleted " + adUnit);
    }
}
