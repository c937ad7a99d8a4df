/*
 * Shows a full-screen splash for five seconds while an interstitial is prepared, then routes the
 * user onward. The route depends on the "my_pref" flag that PrivacyPolicy writes: set means
 * LocationFinder, unset means the consent screen. Either target intent is handed to
 * ApplicationShowAds.showAdMobForSplash together with the interstitial, and the splash finishes
 * itself. The ad must be set up in onCreate before the delayed task runs, because that task reads
 * the admob field.
 */
package com.cyledex.earthmap.gpslocation.SplashScreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.cyledex.earthmap.gpslocation.Activities.LocationFinder;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationAds;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationShowAds;
import com.cyledex.earthmap.gpslocation.AdsManager.BillingHelper;
import com.cyledex.earthmap.gpslocation.AdsManager.Strings;
import com.cyledex.earthmap.gpslocation.PermissionActivity.PrivacyPolicy;
import com.cyledex.earthmap.gpslocation.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Stays null when BillingHelper.showAdds() returns false, and is passed to showAdMobForSplash
     * in that state.
     */
    InterstitialAd admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        initInterstitialAds();
        showSplashScreen();
    }

    /**
     * Left empty so back cannot leave the splash before the delayed routing runs.
     */
    @Override
    public void onBackPressed() {

    }

    private void showSplashScreen() {

        // The Handler is bound to the main thread's looper, so the routing runs on the UI thread
        // after the SPLASH_TIME delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (checkForPrivacyScreen()){
                    ApplicationShowAds.showAdMobForSplash(SplashActivity.this, SplashActivity.this, admob,new Intent(SplashActivity.this, LocationFinder.class));
                    finish();
                }
                else {
                    ApplicationShowAds.showAdMobForSplash(SplashActivity.this, SplashActivity.this, admob, new Intent(SplashActivity.this, PrivacyPolicy.class));
                    finish();
                }
            }
        }, Strings.SPLASH_TIME);

    }
    private boolean checkForPrivacyScreen() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so a first launch with no stored value goes to PrivacyPolicy.
        return preferences.getBoolean("my_pref", false);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initInterstitialAds() {
        BillingHelper billingHelper = new BillingHelper(this);
        if (billingHelper.showAdds()) {
            if (ApplicationAds.shouldShowAdmob) {
                admob = ApplicationAds.loadAdMobInterstitialAdSplash(this);
            } else {
                admob = new InterstitialAd(this);
                admob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            }
        }
    }
}
