/*
 * Robolectric tests that drive the ad bridge through the script-facing calls. They check the
 * callback codes the script receives, in order, and the banner view's visibility.
 */
package com.galvelia.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Collects the ret code of each recorded callback of one event, in arrival order.
     */
    private static List<Integer> codes(String event) throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject callBack : Script.events(event)) {
            codes.add(callBack.getInt("ret"));
        }
        return codes;
    }

    @Test
    public void rewardedVideoIsRewardedOnceLoaded() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.initAdMobSdk();
        // The lists read here are discarded; the assertion below still starts with init's LOADED,
        // so reading does not remove events.
        Script.events(PokaaEvent.GAME_REWARD_VIEDO_CALL_BACK);
        PokaaEvent.showAdmobRewardVideo();
        Script.events(PokaaEvent.GAME_REWARD_VIEDO_CALL_BACK);
        PokaaEvent.showAdmobRewardVideo();

        // Init loads one video (LOADED). The first show plays it (IMPRESS, COMPLETE, CLOSED) and
        // clears it. The second show finds none, so it loads (LOADEDING, LOADED) instead of
        // showing.
        assertEquals(Arrays.asList(PokaaEvent.REWARD_VIDEO_LOADED, PokaaEvent.REWARD_VIDEO_LOG_IMPRESS,
                PokaaEvent.REWARD_VIDEO_COMPLETE, PokaaEvent.REWARD_VIDEO_CLOSED, PokaaEvent.REWARD_VIDEO_LOADEDING,
                PokaaEvent.REWARD_VIDEO_LOADED), codes(PokaaEvent.GAME_REWARD_VIEDO_CALL_BACK));
        // Index 2 is the COMPLETE callback, whose extra string carries the reward amount.
        assertEquals("10", Script.events(PokaaEvent.GAME_REWARD_VIEDO_CALL_BACK).get(2).getString("extraStr"));
    }

    @Test
    public void interstitialShowsAndBannerComesAndGoes() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        PokaaEvent.initAdMobSdk();
        Script.events(PokaaEvent.GAME_INTERSTITIAL_AD_CALL_BACK);
        PokaaEvent.showAdmobInterstitialAd();
        assertEquals(Arrays.asList(PokaaEvent.REWARD_VIDEO_LOADED, PokaaEvent.REWARD_VIDEO_LOG_IMPRESS,
                PokaaEvent.REWARD_VIDEO_CLOSED), codes(PokaaEvent.GAME_INTERSTITIAL_AD_CALL_BACK));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the first view added after those already in the content view;
        // runOnUiThread runs at once because the test is on the UI thread.
        int views = content.getChildCount();
        PokaaEvent.showAdmobBannerAd();
        View banner = content.getChildAt(views);
        assertEquals(View.VISIBLE, banner.getVisibility());
        PokaaEvent.hideAdmobBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
