/*
 * Callbacks for each stage of an interstitial ad: initialization, loading, showing, impression,
 * click and closing, with load and show failures reporting an AdError.
 */
package ads.listener;

import ads.error.AdError;

public interface InterstitialListener {

	void onInterstitialClosed();

	void onInterstitialShowFailed(AdError error);

	void onInterstitialClicked();

	void onInterstitialDismissed();

	void onInterstitialImpression();

	void onInterstitialOpened();

	void onInterstitialLoadFailed(AdError error);

	void onInterstitialInitSuccess();
	void onInterstitialLoaded(AdError error);

	void onInterstitialShown();
}
