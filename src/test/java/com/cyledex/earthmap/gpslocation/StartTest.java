/*
 * Checks the start of the app under Robolectric. The splash waits 5 s and then routes by the
 * "my_pref" flag in the default shared preferences. The consent screen sets that flag only once
 * its box is checked. Its two links open the WebView pages, which load bundled HTML assets.
 */
package com.cyledex.earthmap.gpslocation;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyledex.earthmap.gpslocation.Activities.LocationFinder;
import com.cyledex.earthmap.gpslocation.PermissionActivity.PrivacyPolicy;
import com.cyledex.earthmap.gpslocation.PermissionActivity.PrivacyPolicyWebView;
import com.cyledex.earthmap.gpslocation.PermissionActivity.TermsConditionsWebView;
import com.cyledex.earthmap.gpslocation.SplashScreen.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing, the consent screen and the two policy pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Class name of the next started activity, or null when none was started.
     */
    private static String startedScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds a splash and checks that it finishes at exactly 5 s, with nothing started before
     * then.
     */
    private static SplashActivity splashAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A back press during the wait neither finishes the splash nor cuts the wait short.
        splash.onBackPressed();
        // Split as 4900 ms plus 100 ms, so the test proves the switch happens no earlier than 5 s.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(startedScreen(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashOpensConsentOnFirstStartAndHomeOnceConsentIsStored() {
        // Fresh preferences hold no "my_pref", so the first start goes to consent.
        assertEquals(PrivacyPolicy.class.getName(), startedScreen(splashAfterFiveSeconds()));

        // apply writes the in-memory value at once, so the next splash already reads true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("my_pref", true).apply();
        assertEquals(LocationFinder.class.getName(), startedScreen(splashAfterFiveSeconds()));
    }

    @Test
    public void consentNeedsTheBoxThenStoresItAndOpensHome() {
        PrivacyPolicy consent = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();

        // With the box unchecked, the button only shows a toast.
        consent.findViewById(R.id.ad_btn).performClick();
        assertEquals("Please Check Agree Button", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(consent));

        ((CheckBox) consent.findViewById(R.id.ad_check)).setChecked(true);
        consent.findViewById(R.id.ad_btn).performClick();
        // The stored flag is the one the splash reads to skip consent next time.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(consent).getBoolean("my_pref", false));
        assertEquals(LocationFinder.class.getName(), startedScreen(consent));
        assertTrue(consent.isFinishing());
    }

    @Test
    public void consentLinksOpenThePolicyPages() {
        PrivacyPolicy consent = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        TextView links = consent.findViewById(R.id.privacy_id);
        // The spans come back in text order: the first opens the privacy page and the second the
        // terms page.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);

        spans[0].onClick(links);
        assertEquals(PrivacyPolicyWebView.class.getName(), startedScreen(consent));
        spans[1].onClick(links);
        assertEquals(TermsConditionsWebView.class.getName(), startedScreen(consent));
    }

    @Test
    public void policyPagesShowTheirBundledAssets() throws Exception {
        WebView privacy = Robolectric.buildActivity(PrivacyPolicyWebView.class).setup().get().findViewById(R.id.webView_privacy);
        WebView terms = Robolectric.buildActivity(TermsConditionsWebView.class).setup().get().findViewById(R.id.webView_terms);

        // Both pages load from the app's asset folder through file URLs.
        assertEquals("file:///android_asset/privacy_policy.html", privacy.getUrl());
        assertEquals("file:///android_asset/terms_and_conditions.html", terms.getUrl());
        for (String page : new String[]{"privacy_policy.html", "terms_and_conditions.html"}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(page)) {
                // Confirms the asset files exist and hold markup, beyond the URL the view was
                // given.
                assertTrue(new String(in.readAllBytes()).contains("<h1>"));
            }
        }
    }
}
