/*
 * Callbacks for a rewarded video ad's lifecycle, most naming the AdUnit involved, with failures
 * carrying an AdError.
 */
package ads.listener;

import ads.AdUnit;
import ads.error.AdError;

public interface RewardedVideoListener {

	void onRewardedVideoLoaded(AdUnit adUnit);

	void onRewardedVideoShown(AdUnit adUnit);

	void onRewardedVideoClosed(AdUnit adUnit);

	void onRewardedVideoRewarded(AdError adError, AdUnit adUnit, long rewardAmount);

	void onRewardedVideoClicked(AdUnit adUnit);

	void onRewardedVideoStarted(AdUnit adUnit);

	/**
	 * Unlike the other callbacks, the unit passed with this failure is named nextAdUnit.
	 */
	void onRewardedVideoLoadFailed(AdError adError, AdUnit nextAdUnit);

	/**
	 * Reports playback progress as the milliseconds left until the video finishes.
	 */
	void onRewardedVideoProgress(AdUnit adUnit, long millisUntilFinished);

	void onRewardedVideoCompleted(AdUnit adUnit);

	void onRewardedVideoShowFailed(AdError adError, AdUnit adUnit);
}
