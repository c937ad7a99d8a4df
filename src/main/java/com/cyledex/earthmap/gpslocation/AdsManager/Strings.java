/*
 * Holds the ad unit ids, billing key, and product id used by the ads and billing code.
 */
package com.cyledex.earthmap.gpslocation.AdsManager;

public class Strings {

    /**
     * Not final, so any code can change it at runtime; the same holds for showPrivacyScreen.
     */
    public static int SPLASH_TIME = 5000;

    public static final String banner_admob_inApp = "YOUR_ADMOB_BANNER_ID";
    public static final String app_id_admob_inApp = "YOUR_ADMOB_APP_ID";
    public static final String interstitial_admob_inApp = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String native_admob_inApp = "YOUR_ADMOB_NATIVE_ID";

    public static final String interstitial_admob_splash = "YOUR_ADMOB_SPLASH_INTERSTITIAL_ID";

    public static final String fb_native_ads_id_inApp = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static final String fb_interstitial_id_inApp = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String fb_banner_id_inApp = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

    /**
     * BillingHelper uses this both as the billing product id and as the shared-preferences key for
     * the purchase flag.
     */
    public static final String PRODUCT_ID = "premium_version";
    public static String showPrivacyScreen = "showPrivacy";
}
