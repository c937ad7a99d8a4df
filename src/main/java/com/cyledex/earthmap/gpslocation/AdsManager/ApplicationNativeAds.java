/*
 * Each public entry point checks BillingHelper on every call, then hands a container to one of the
 * two private loaders. Those loaders inflate the ad layout, fill its headline, body and
 * call-to-action, and swap it into the container. A fallback Runnable chains the second network
 * after the first fails. The fallback itself is given null, so at most two loads are tried per
 * call.
 */
package com.cyledex.earthmap.gpslocation.AdsManager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyledex.earthmap.gpslocation.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Collections;

/**
 * Native ads for the screens and the list rows. ApplicationAds.shouldShowAdmob picks the network
 * tried first and the other is the fallback, as in the banner mediation. Nothing loads while
 * BillingHelper.showAdds() is false, and an ad view is added to its container only once its ad
 * has loaded, so a container with no ad shows nothing.
 */
public class ApplicationNativeAds {

    /**
     * fl_adplaceholder receives an AdMob ad and native_ad_container a Facebook ad, so only the
     * container of the network that fills shows anything.
     */
    public static void loadNativeMediationWithPriority(Activity activity, final LinearLayout native_ad_container, final FrameLayout fl_adplaceholder, LinearLayout layoutAdmobNative) {
        if (!new BillingHelper(activity).showAdds()) {
            return;
        }
        if (ApplicationAds.shouldShowAdmob) {
            loadAdmobNative(activity, fl_adplaceholder, () -> loadFbNative(activity, native_ad_container, null));
        } else {
            loadFbNative(activity, native_ad_container, () -> loadAdmobNative(activity, fl_adplaceholder, null));
        }
    }

    /**
     * List rows use a single network with no fallback, so a failed load leaves the row empty.
     */
    public static void loadRvAdmobNative(Context context, FrameLayout adRow) {
        if (new BillingHelper(context).showAdds()) {
            loadAdmobNative(context, adRow, null);
        }
    }

    public static void loadRvFbNativeAd(Context context, LinearLayout adRow) {
        if (new BillingHelper(context).showAdds()) {
            loadFbNative(context, adRow, null);
        }
    }

    /**
     * Loads one AdMob native ad into container; fallback, when given, runs if the load fails.
     */
    private static void loadAdmobNative(final Context context, final ViewGroup container, final Runnable fallback) {
        // The forUnifiedNativeAd callback runs only for a filled ad. The view is inflated without
        // attaching, so the container stays untouched until then.
        AdLoader adLoader = new AdLoader.Builder(context, Strings.native_admob_inApp)
                .forUnifiedNativeAd(nativeAd -> {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_admob_ad, container, false);
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    adView.setNativeAd(nativeAd);
                    // Clearing first keeps a single ad in the container when it is loaded again.
                    container.removeAllViews();
                    container.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d("NATIVE", "AdMob " + errorCode);
                        if (fallback != null) {
                            fallback.run();
                        }
                    }
                })
                .build();
        // The fallback runs only from onAdFailedToLoad, not from this catch block.
        try {
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one Facebook native ad into container; fallback, when given, runs if the load fails.
     */
    private static void loadFbNative(final Context context, final ViewGroup container, final Runnable fallback) {
        // Declared final because the listener below reads its assets once it loads.
        final NativeAd nativeAd = new NativeAd(context, Strings.fb_native_ads_id_inApp);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("NATIVE", "Facebook " + adError.getErrorMessage());
                if (fallback != null) {
                    fallback.run();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflated only after loading, so an unfilled Facebook request adds no view.
                NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.native_fb_ad, container, false);
                Button callToAction = adView.findViewById(R.id.ad_call_to_action);
                ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getAdHeadline());
                ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getAdBodyText());
                callToAction.setText(nativeAd.getAdCallToAction());
                // Only the call-to-action button is registered as clickable, and the media view
                // shows the ad's media.
                nativeAd.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.ad_media), Collections.singletonList(callToAction));
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The fallback runs only from onError, not from this catch block.
        try {
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
