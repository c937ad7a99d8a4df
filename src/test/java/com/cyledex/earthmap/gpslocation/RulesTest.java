/*
 * Unit checks that run against the Robolectric application context. They cover the row deletes of
 * DatabaseHelper, the cached purchase of BillingHelper and the great-circle path of
 * LatLngInterpolator.Spherical. The last test checks how the ApplicationShowAds navigation helpers
 * act when no ad object is given, under both settings of the static ApplicationAds.shouldShowAdmob
 * flag.
 */
package com.cyledex.earthmap.gpslocation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.cyledex.earthmap.gpslocation.Activities.LocationFinder;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationAds;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationShowAds;
import com.cyledex.earthmap.gpslocation.AdsManager.BillingHelper;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;
import com.cyledex.earthmap.gpslocation.Interface.LatLngInterpolator;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store, the purchase cache, the marker glide and the interstitial navigation helpers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The flag is static and the ad test changes it, so resetting it here keeps the next test from
     * seeing the changed value.
     */
    @After
    public void restoreNetworkOrder() {
        ApplicationAds.shouldShowAdmob = true;
    }

    /**
     * Closes the cursor after reading its count, so a caller can pass a fresh query inline.
     */
    private static int count(Cursor cursor) {
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    private static String onlyRow(Cursor cursor) {
        // Asserts exactly one row before reading the second column, index 1.
        assertTrue(cursor.getCount() == 1 && cursor.moveToFirst());
        String second = cursor.getString(1);
        cursor.close();
        return second;
    }

    @Test
    public void removesDeleteOnlyTheRowWhoseEveryColumnMatches() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.addData("Home", "1 Main St", "51.5", "-0.12");
        db.addData("Work", "2 High St", "51.6", "-0.13");
        db.addDataHistory("51.5", "-0.12", "48.85", "2.35");
        db.addDataHistory("51.6", "-0.13", "48.86", "2.36");
        db.addDataFavorite("Paris", "48.85", "2.35", "Paris, France");
        db.addDataFavorite("Rome", "41.9", "12.5", "Rome, Italy");

        // Each of these calls differs from a stored row in one value. "51.50" is not "51.5", id 2
        // belongs to the other history row, and "Paris" is not "Paris, France". So every table
        // keeps both rows.
        db.removeData(1, "Home", "1 Main St", "51.50", "-0.12");
        db.removeHistory(2, "51.5", "-0.12", "48.85", "2.35");
        db.removeFavorite(1, "Paris", "48.85", "2.35", "Paris");
        assertEquals(2, count(db.getListContents()));
        assertEquals(2, count(db.getListHistoryContents()));
        assertEquals(2, count(db.getListFavoriteContents()));

        // These match a row in every column, so each call deletes exactly one row.
        db.removeData(1, "Home", "1 Main St", "51.5", "-0.12");
        db.removeHistory(2, "51.6", "-0.13", "48.86", "2.36");
        db.removeFavorite(1, "Paris", "48.85", "2.35", "Paris, France");
        assertEquals("Work", onlyRow(db.getListContents()));
        // The history row that is left is the first one, whose second column is "51.5".
        assertEquals("51.5", onlyRow(db.getListHistoryContents()));
        assertEquals("Rome", onlyRow(db.getListFavoriteContents()));
    }

    @Test
    public void aCachedPurchaseTurnsAdsOffForEveryHelper() {
        BillingHelper billing = new BillingHelper(RuntimeEnvironment.getApplication());
        // A fresh helper shows ads until a purchase is recorded.
        assertTrue(billing.showAdds());

        billing.setPurchased();
        assertFalse(billing.showAdds());
        // A new instance also sees the purchase, so it is kept beyond the helper that set it.
        assertFalse(new BillingHelper(RuntimeEnvironment.getApplication()).showAdds());
    }

    @Test
    public void sphericalGlideFollowsTheGreatCircle() {
        LatLngInterpolator glide = new LatLngInterpolator.Spherical();
        LatLng a = new LatLng(0, 0);
        LatLng b = new LatLng(0, 90);

        LatLng start = glide.interpolate(0, a, b);
        LatLng end = glide.interpolate(1, a, b);
        // Along the equator from longitude 0 to 90, fraction 0.5 gives 0, 45.
        LatLng middle = glide.interpolate(0.5f, a, b);
        assertEquals(0, start.longitude, 1e-9);
        assertEquals(90, end.longitude, 1e-9);
        assertEquals(0, middle.latitude, 1e-9);
        assertEquals(45, middle.longitude, 1e-9);
        // From the equator to the pole along longitude 0, the halfway point is latitude 45.
        LatLng pole = glide.interpolate(0.5f, new LatLng(0, 0), new LatLng(90, 0));
        assertEquals(45, pole.latitude, 1e-9);
        // When both ends are equal, the start object itself is returned, not a copy.
        assertSame(a, glide.interpolate(0.5f, a, new LatLng(0, 0)));
    }

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void assertNavigated(Activity from, Intent to, boolean finished) {
        // The helper must start the very intent it was given.
        assertSame(to, shadowOf(from).getNextStartedActivity());
        assertEquals(finished, from.isFinishing());
    }

    @Test
    public void withNoLoadedAdEachHelperNavigatesAtOnce() {
        // Runs every helper once with each network tried first.
        for (boolean admobFirst : new boolean[]{true, false}) {
            ApplicationAds.shouldShowAdmob = admobFirst;
            Activity from = screen();
            Intent to = new Intent(from, LocationFinder.class);

            // With null ads, this helper and the back-press one start the target at once and
            // finish the screen.
            ApplicationShowAds.mediationBeforeClickWithSwipe(from, null, null, to, "ad_click");
            assertNavigated(from, to, true);
            ApplicationShowAds.mediationOnBackPressedWithSwipe(from = screen(), null, null, to);
            assertNavigated(from, to, true);
            // The street-view helper starts the target but leaves the current screen open.
            ApplicationShowAds.mediationForStreetViewItem(from = screen(), null, null, to);
            assertNavigated(from, to, false);
            // The back press for street view only finishes the screen and starts nothing.
            ApplicationShowAds.mediationBackPressForStreetViewItem(from = screen(), null, null, to);
            assertNull(shadowOf(from).getNextStartedActivity());
            assertTrue(from.isFinishing());
            // The splash helper starts the target without finishing, and with a null intent it
            // only finishes.
            ApplicationShowAds.showAdMobForSplash(from = screen(), from, null, to);
            assertNavigated(from, to, false);
            ApplicationShowAds.showAdMobForSplash(from = screen(), from, null, null);
            assertTrue(from.isFinishing());
        }
    }
}
