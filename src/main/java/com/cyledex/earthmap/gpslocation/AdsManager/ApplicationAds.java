/*
 * Creates and loads AdMob and Facebook Audience Network ads, with each network set up as a
 * fallback for the other. The two interstitial loaders cross-link: loadAdMobInterstitialAd takes a
 * Facebook interstitial to load if AdMob fails, and loadFbInterstitialAd takes an AdMob
 * interstitial to load if Facebook errors. Banners start at loadBannerForMainMediation, which uses
 * shouldShowAdmob to pick the network tried first. The chosen loader shows its view and destroys
 * the other on success, or destroys its own view and shows the other network's on failure. All
 * members are static, so the only shared state is the two public static fields.
 */
package com.cyledex.earthmap.gpslocation.AdsManager;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 *
 * All ads unit IDs and initialization code
 *
 **/
public class ApplicationAds {

    /**
     * Public, mutable and static, so any class can read or overwrite this value directly.
     */
    public static String mapbox_access_token = "YOUR_MAPBOX_ACCESS_TOKEN";

    //************************** S T A R T *********************************//

    public static boolean shouldShowAdmob = true;

    //******************************************** For Splash Activity *********************************************************************************
    public static InterstitialAd loadAdMobInterstitialAdSplash(Context context) {
        InterstitialAd mAdMobInterstitialAd;
        // Starts an asynchronous load and returns at once; no listener is attached, so this method
        // observes neither success nor failure.
        mAdMobInterstitialAd = new InterstitialAd(context);
        mAdMobInterstitialAd.setAdUnitId("YOUR_ADMOB_SPLASH_INTERSTITIAL_AD_UNIT_ID");
        mAdMobInterstitialAd.loadAd(new AdRequest.Builder().build());
        return mAdMobInterstitialAd;
    }
    //************************** S T A R T *********************************//
    //************************** Banner Ad & Interstitial Ad Both ***********//

    public static InterstitialAd loadAdMobInterstitialAd(Context context, final com.facebook.ads.InterstitialAd fbInterstitialAd) {

        InterstitialAd mAdMobInterstitialAd;

        // Creates the AdMob interstitial and requests an ad before the listener below is attached.
        mAdMobInterstitialAd = new InterstitialAd(context);
        mAdMobInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mAdMobInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("SPLASHYE", " " + errorCode);
                try {
                    // Falls back to the Facebook interstitial from the caller; the returned AdMob
                    // object stays unloaded.
                    fbInterstitialAd.loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("SPLASHYE", " loaded");
            }
        });

        return mAdMobInterstitialAd;
    }

    /**
     * Mirrors loadAdMobInterstitialAd: creates and loads a Facebook interstitial whose error
     * callback requests a new AdMob ad on the interstitial passed in.
     */
    public static com.facebook.ads.InterstitialAd loadFbInterstitialAd(Context context, final InterstitialAd mInterstitialAd) {

        com.facebook.ads.InterstitialAd fbInterstitialAd;

        fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        try {
            fbInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    // Any exception from the AdMob request is swallowed silently.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                }
            }

            // The remaining callbacks are required by InterstitialAdExtendedListener and do
            // nothing.
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

            @Override
            public void onInterstitialActivityDestroyed() {

            }
        });
        return fbInterstitialAd;
    }

    //******************************************** For All Activities Which also Contains Main Activity In Mediation *********************************************************************************
    public static void loadBannerForMainMediation(LinearLayout adContainer, AdView mAdView, com.facebook.ads.AdView fbAdView) {
        // true tries AdMob first with Facebook as fallback; false reverses the order.
        if (shouldShowAdmob) {
            loadAdMobBanner(adContainer, mAdView, fbAdView);
            Log.e("AAA", "AdMob");
        } else {
            loadFbBanner(adContainer, mAdView, fbAdView);
            Log.e("A", "FaceBook");
        }
    }

    /**
     * Loads the AdMob banner and, once it arrives, replaces the container's contents with it and
     * destroys the unused Facebook view.
     */
    private static void loadAdMobBanner(final LinearLayout adContainer, final AdView mAdView, final com.facebook.ads.AdView fbAdView) {// Load Admob Adds

        try {
            mAdView.loadAd(new AdRequest.Builder().build());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    adContainer.removeAllViews();
                    adContainer.addView(mAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Destroyed only after the swap, so the container never holds a destroyed view.
                fbAdView.destroy();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The failed AdMob view is destroyed, and the Facebook view goes into the
                // container right away, before its own load finishes.
                mAdView.destroy();
                try {
                    fbAdView.loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    adContainer.removeAllViews();
                    adContainer.addView(fbAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Mirrors loadAdMobBanner with the roles swapped: Facebook is tried first and AdMob takes over
     * on error.
     */
    public static void loadFbBanner(final LinearLayout adContainer, final AdView mAdView, final com.facebook.ads.AdView fbAdView) {//Load Facebook Adds

        try {
            fbAdView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fbAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the Facebook view is destroyed and the AdMob view is requested and
                // placed in the container without waiting for it to load.
                fbAdView.destroy();
                try {
                    mAdView.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    adContainer.removeAllViews();
                    adContainer.addView(mAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    adContainer.removeAllViews();
                    adContainer.addView(fbAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The AdMob view is no longer needed once the Facebook banner is showing, so it is
                // released.
                mAdView.destroy();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }
}
