/*
 * Shows a full-screen interstitial ad before a screen change, and moves on only after the ad is
 * closed, or at once when no ad is ready. Each mediation method picks the order of the two
 * networks from the static ApplicationAds.shouldShowAdmob flag. When the flag is true, the Google
 * Mobile Ads interstitial is tried first and the Facebook Audience Network one second; otherwise
 * the order is reversed. The caller owns both ad objects and passes them in, and the listeners
 * attached here capture the caller's Activity and Intent, so navigation runs from inside the ad's
 * close callback. Several paths reload the preferred network's ad after a close, and
 * mediationBeforeClickWithSwipe also reports ad clicks to Firebase Analytics through setAnalytics.
 */
package com.cyledex.earthmap.gpslocation.AdsManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Every method is static and keeps no state of its own; each one works only on its arguments and
 * the ApplicationAds.shouldShowAdmob flag.
 */
public class ApplicationShowAds {


    /**
     * Shows one ready interstitial, then on close starts intent and finishes context, so the
     * current screen leaves the back stack. After a close it reloads the preferred network's ad,
     * so a later call can find it loaded, and it logs value as a Firebase event when the shown ad
     * is clicked. If neither ad is ready, navigation happens at once. A null context or intent
     * only skips navigation; the ad is still shown.
     */
    public static void mediationBeforeClickWithSwipe(final Activity context, final InterstitialAd mInterstitialAd, final com.facebook.ads.InterstitialAd fbInterstitialAd, final Intent intent, final String value) {

        // True means Google first with Facebook as the fallback; the outer else branch mirrors
        // this with Facebook first.
        if (ApplicationAds.shouldShowAdmob == true) {
            // Only a loaded ad is shown, because navigation waits for its close callback; without
            // a shown ad there would be no close callback to move the user on.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
                // setAdListener replaces any listener left by an earlier call on the same ad
                // object, so this call's intent and value are the ones used when the ad closes or
                // is clicked.
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // startActivity followed by finish swaps screens, so pressing back does
                        // not return to the screen that showed the ad.
                        if (context != null && intent != null) {
                            context.startActivity(intent);
                            context.finish();

                        }
                        try {
                            // Reloads the same object so a later call finds it loaded. An
                            // exception here is printed and kept inside the callback; navigation
                            // has already been done at this point.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // The event name is the caller's value, and no parameters are sent with
                        // it.
                        if (context != null && value != null) {
                            setAnalytics(context, value);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }


                });
            } else {
                // Facebook fallback: the ad must be loaded and not reported by the SDK as
                // invalidated before it is shown.
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {

                    fbInterstitialAd.show();
                    fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                        @Override
                        public void onInterstitialActivityDestroyed() {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // After the Facebook fallback closes, the preferred Google ad is
                            // reloaded rather than the Facebook one. The null check sits inside
                            // the try.
                            try {
                                if (mInterstitialAd != null)
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (context != null && intent != null) {
                                context.startActivity(intent);
                                context.finish();

                            }
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // setAnalytics itself skips a null context; a null value is passed on
                            // to logEvent inside setAnalytics' try block.
                            setAnalytics(context, value);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A Facebook error also triggers a Google reload. If mInterstitialAd
                            // is null, the resulting exception is caught and printed.
                            try {
                                mInterstitialAd.loadAd(
                                        new AdRequest.Builder().build());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onRewardedAdCompleted() {

                        }

                        @Override
                        public void onRewardedAdServerFailed() {

                        }

                        @Override
                        public void onRewardedAdServerSucceeded() {

                        }
                    });
                } else {

                    // Neither ad is ready, so the method navigates immediately and the user is not
                    // kept waiting for an ad.
                    if (context != null && intent != null) {
                        context.startActivity(intent);
                        context.finish();

                    }
                }
            }
        } else {
            // Facebook-first branch: the same flow with the networks swapped, and every reload in
            // this branch targets the Facebook ad.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {

                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        try {
                            // loadAd with no arguments loads again for the placement that the
                            // Facebook ad object was created with.
                            fbInterstitialAd.loadAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (context != null && intent != null) {
                            context.startActivity(intent);
                            context.finish();

                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        if (context != null && value != null) {
                            setAnalytics(context, value);
                        }

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }
                });
            } else {
                // Google fallback, used when the Facebook ad is null, not loaded, or invalidated.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            if (context != null && intent != null) {


                                context.startActivity(intent);
                                context.finish();

                            }
                            try {


                                // fbInterstitialAd can be null here, since a null Facebook ad is
                                // one way to reach this branch; the resulting exception is caught.
                                fbInterstitialAd.loadAd();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();

                            if (context != null && value != null) {
                                setAnalytics(context, value);
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            try {
                                fbInterstitialAd.loadAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                    });
                } else {

                    // Neither network has an ad ready, so the method navigates without showing
                    // anything.
                    if (context != null && intent != null) {
                        context.startActivity(intent);
                        context.finish();

                    }
                }
            }


        }
    }

    /**
     * Same mediation order as mediationBeforeClickWithSwipe, and on close it likewise starts
     * intent and finishes context. No ad is reloaded on any path and clicks are not logged, so
     * reloading after a show is left to the caller.
     */
    public static void mediationOnBackPressedWithSwipe(final Activity context, InterstitialAd mInterstitialAd, com.facebook.ads.InterstitialAd fbInterstitialAd, final Intent intent) {
        if (ApplicationAds.shouldShowAdmob == true) {
            // Google is preferred: its ad is shown if loaded; otherwise the Facebook ad is shown
            // if it is loaded and valid; otherwise the method navigates at once.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();


                        if (context != null && intent != null) {


                            context.startActivity(intent);
                            context.finish();

                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }


                });
            } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {

                // Only onInterstitialDismissed acts; every other Facebook callback is left empty.
                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        if (context != null && intent != null) {

                            context.startActivity(intent);
                            context.finish();

                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }
                });

            } else {

                // No ad is ready, so the method navigates immediately.
                if (context != null && intent != null) {


                    context.startActivity(intent);
                    context.finish();

                }
            }
        } else {
            // Facebook-first order, with the Google ad as the fallback.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {

                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        if (context != null && intent != null) {

                            context.startActivity(intent);
                            context.finish();

                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }
                });

            } else {
                // Google fallback; closing it only navigates and reloads nothing.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();


                            if (context != null && intent != null) {


                                context.startActivity(intent);
                                context.finish();

                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }


                    });
                } else {

                    if (context != null && intent != null) {


                        context.startActivity(intent);
                        context.finish();

                    }
                }
            }


        }
    }

    /**
     * Variant for opening an item from a plain Context: it only starts intent and never finishes
     * anything, so the current screen stays under the new one. Like mediationBeforeClickWithSwipe,
     * it reloads the preferred network's ad after a close, but it records no clicks.
     */
    public static void mediationForStreetViewItem(final Context context, final InterstitialAd mInterstitialAd, final com.facebook.ads.InterstitialAd fbInterstitialAd, final Intent intent) {

        if (ApplicationAds.shouldShowAdmob == true) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
                // Only onAdClosed is overridden; the other callbacks keep AdListener's default
                // behaviour.
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // Here the reload comes before the next screen is started.
                        try {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (context != null && intent != null) {
                            context.startActivity(intent);


                        }


                    }


                });
            } else {
                // Facebook fallback, used when the Google ad is null or not loaded.
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {

                    fbInterstitialAd.show();
                    fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                        @Override
                        public void onInterstitialActivityDestroyed() {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            try {
                                // The Google ad stays the preferred one, so it is the ad reloaded
                                // after the Facebook fallback closes.
                                if (mInterstitialAd != null)
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (context != null && intent != null) {
                                context.startActivity(intent);


                            }
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {


                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onRewardedAdCompleted() {

                        }


                        @Override
                        public void onRewardedAdServerFailed() {

                        }

                        @Override
                        public void onRewardedAdServerSucceeded() {

                        }
                    });
                } else {

                    // With no ad ready, the next screen opens at once and the current one stays
                    // open.
                    if (context != null && intent != null) {

                        context.startActivity(intent);


                    }
                }
            }
        } else {
            // Facebook-first order; every reload in this branch targets the Facebook ad.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {
                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        try {
                            fbInterstitialAd.loadAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (context != null && intent != null) {
                            context.startActivity(intent);


                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {


                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }
                });
            } else {
                // Google fallback, used when the Facebook ad is null, not loaded, or invalidated.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            try {
                                // fbInterstitialAd can be null on this path; the exception from
                                // loadAd is caught and printed.
                                fbInterstitialAd.loadAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (context != null && intent != null) {
                                context.startActivity(intent);


                            }


                        }


                    });
                } else {


                    // No ad is ready, so the next screen starts immediately.
                    if (context != null && intent != null) {
                        context.startActivity(intent);


                    }
                }
            }
        }

    }

    /**
     * Back-press variant: on close it usually just finishes context and starts nothing. Only when
     * Google is preferred and the Facebook fallback is shown does it start intent on dismissal,
     * and that path does not finish context. Every other path ignores intent, so it may be null
     * there.
     */
    public static void mediationBackPressForStreetViewItem(final Activity context, InterstitialAd mAd, com.facebook.ads.InterstitialAd fbInterstitialAd, final Intent intent) {
        if (ApplicationAds.shouldShowAdmob == true) {
            if (mAd != null && mAd.isLoaded()) {
                mAd.show();

                mAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();


                        // intent is not checked, because this path only finishes the activity.
                        if (context != null) {


                            context.finish();

                        }
                    }
                });
            } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {
                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // This reloads the Facebook ad that was just shown. Only
                        // NullPointerException is caught, so any other exception from loadAd
                        // leaves the callback.
                        try {
                            fbInterstitialAd.loadAd();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // On this path the screen is not finished; the new activity opens on top
                        // of it.
                        if (context != null && intent != null) {
                            context.startActivity(intent);


                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }
                });
            } else {

                // No ad is ready, so the activity is finished at once.
                if (context != null) {


                    context.finish();

                }
            }
        } else {
            // Facebook-first order; closing either ad only finishes the activity.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {

                fbInterstitialAd.show();
                fbInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        if (context != null) {


                            context.finish();

                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }
                });
            } else {
                // Google fallback; closing it finishes the activity and reloads nothing.
                if (mAd != null && mAd.isLoaded()) {
                    mAd.show();
                    mAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();


                            if (context != null) {


                                context.finish();

                            }
                        }
                    });
                } else {

                    // Neither ad is ready, so the activity is finished immediately.
                    if (context != null) {


                        context.finish();

                    }
                }


            }
        }

    }


    /**
     * Splash-screen helper that uses only the Google ad. After the ad closes, or at once when none
     * is loaded, it either starts intent through context, or finishes activity when intent is
     * null. The two targets are separate parameters, so a non-Activity context can start the next
     * screen; activity is not finished when an intent is given.
     */
    public static void showAdMobForSplash(final Context context, final Activity activity, final InterstitialAd mInterstitialAd, final Intent intent) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();


                    try {
                        // Reloads the same object so it can be shown again later; a failure is
                        // printed and does not stop the navigation below.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The two checks are exclusive on intent. With a null intent and a non-null
                    // activity, the activity is finished; with a non-null intent and a non-null
                    // context, the intent is started. With a null intent and a null activity,
                    // nothing happens.
                    if (intent == null && activity != null) {

                        activity.finish();

                    }
                    if (intent != null && context != null) {
                        context.startActivity(intent);

                    }

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Logs the Google error code under a fixed tag; nothing is retried here.
                    Log.d("SPLASHYEUtil", " " + i);
                }


            });
        } else {

            // Same rule as in onAdClosed, applied at once because no loaded ad exists.
            if (intent == null && activity != null) {

                activity.finish();

            }
            if (intent != null && context != null) {
                context.startActivity(intent);

            }
        }
    }


    /**
     * Logs an analytics event named type with an empty parameter Bundle, fetching the
     * FirebaseAnalytics instance on each call. Exceptions from logEvent are printed and swallowed,
     * so an analytics failure does not escape into the ad callback that called this.
     */
    private static void setAnalytics(Context context, String type) {
        if (context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            try {
                mFirebaseAnalytics.logEvent(type, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
