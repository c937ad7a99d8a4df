/*
 * Counts AdMob native requests through a shadow of AdLoader.loadAd that never loads an ad. Because
 * of that, no success or failure callback fires and no Facebook fallback is tried. Four saved
 * places are stored before each test. The helper opens the home screen and the saved list to count
 * the views the ad containers hold.
 */
package com.cyledex.earthmap.gpslocation;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyledex.earthmap.gpslocation.Activities.LocationFinder;
import com.cyledex.earthmap.gpslocation.AdsManager.BillingHelper;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Native ads on a screen and in a list: requested while ads are on, shown only once loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.CountingAdLoader.class)
public class AdsTest {

    /** Counts the AdMob native ad requests; no ad ever loads here. */
    @Implements(AdLoader.class)
    public static class CountingAdLoader {
        /**
         * Static so the test can read the count the shadow instances add; it is reset before each
         * test.
         */
        static int requests;

        @Implementation
        protected void loadAd(AdRequest request) {
            requests++;
        }
    }

    @Before
    public void fourSavedPlaces() {
        CountingAdLoader.requests = 0;
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Each place is stored with its name, a street built from that name and the same
        // coordinates.
        for (String name : new String[]{"Home", "Work", "Gym", "Park"}) db.addData(name, name + " Street", "51.5", "-0.12");
    }

    /** Opens the home screen and its saved list; returns the ad rows' and containers' children. */
    private int childrenOfAdViews() {
        LocationFinder home = Robolectric.buildActivity(LocationFinder.class).setup().get();
        ShadowLooper.idleMainLooper();
        int children = ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount()
                + ((ViewGroup) home.findViewById(R.id.fl_adplaceholder)).getChildCount();
        home.findViewById(R.id.btn_saved).performClick();
        RecyclerView list = home.findViewById(R.id.list_recycler);
        // Laying the list out creates its view holders; without this,
        // findViewHolderForAdapterPosition would find no holder.
        TestDevice.layOut(list);
        // Position 4 comes after the four places and is read as the list's ad row.
        return children + ((ViewGroup) list.findViewHolderForAdapterPosition(4).itemView).getChildCount();
    }

    @Test
    public void nativeAdsAreRequestedAndTheirContainersStayEmptyUntilOneLoads() {
        assertEquals(0, childrenOfAdViews());
        // With ads on, two AdMob loads are expected across the screen and the list.
        assertEquals(2, CountingAdLoader.requests);
    }

    @Test
    public void aPurchaseStopsEveryNativeAdRequest() {
        new BillingHelper(RuntimeEnvironment.getApplication()).setPurchased();
        // Once purchased, no request reaches AdLoader and every container stays empty.
        assertEquals(0, childrenOfAdViews());
        assertEquals(0, CountingAdLoader.requests);
    }
}
