// Stand-in for the ad network's SDK, which can't be reached here. It loads an ad unit when a network is
// connected, and a shown ad calls the project's listeners back in the order a real one goes, on the main
// thread; the banner is a plain grey placeholder of a banner's size.
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdUnit;
import ads.error.AdError;
import ads.listener.InterstitialListener;
import ads.listener.RewardedVideoListener;

public class AdNetwork {

    public static final long REWARD_AMOUNT = 10;
    private static final int NETWORK_ERROR = 2;

    public static void loadInterstitial(final Context context, final InterstitialListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialLoaded(connected(context) ? null : noNetwork());
            }
        });
    }

    public static void showInterstitial(final InterstitialListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShown();
                listener.onInterstitialClosed();
            }
        });
    }

    /** A failed load passes the next unit to try: this network has one unit per ad, so none. */
    public static void loadRewardedVideo(final Context context, final AdUnit unit, final RewardedVideoListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (connected(context)) {
                    listener.onRewardedVideoLoaded(unit);
                } else {
                    listener.onRewardedVideoLoadFailed(noNetwork(), null);
                }
            }
        });
    }

    public static void showRewardedVideo(final AdUnit unit, final RewardedVideoListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoShown(unit);
                listener.onRewardedVideoCompleted(unit);
                listener.onRewardedVideoRewarded(null, unit, REWARD_AMOUNT);
                listener.onRewardedVideoClosed(unit);
            }
        });
    }

    /** A 320 x 50 dp banner at the bottom centre of its parent. */
    public static View banner(Context context) {
        View banner = new View(context);
        banner.setBackgroundColor(Color.GRAY);
        float density = context.getResources().getDisplayMetrics().density;
        banner.setLayoutParams(new FrameLayout.LayoutParams((int) (320 * density), (int) (50 * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return banner;
    }

    private static boolean connected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static AdError noNetwork() {
        return new AdError(NETWORK_ERROR, "no network connected");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
