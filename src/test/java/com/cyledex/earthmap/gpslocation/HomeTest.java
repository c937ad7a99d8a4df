/*
 * Drives the LocationFinder home activity under Robolectric. Each test starts with a GPS fix at
 * 51.5, -0.12, and GeocoderShadow maps that fix back to "Westminster, London". Tests tap views by
 * id and then read what followed: the next started intent, the latest toast or the activity's
 * stored preferences. The three list tests share one routine, checkList.
 */
package com.cyledex.earthmap.gpslocation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyledex.earthmap.gpslocation.Activities.AddressFinder;
import com.cyledex.earthmap.gpslocation.Activities.LocationFinder;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: the stored fix, the two route finders and the three lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class HomeTest {

    /**
     * Kept so that the favourites test can stop and restart this same activity instance.
     */
    private ActivityController<LocationFinder> controller;
    private LocationFinder home;

    @Before
    public void startHomeWithAFix() {
        // The shadow's collections are static, so entries from an earlier test would otherwise
        // still answer lookups.
        GeocoderShadow.reset();
        GeocoderShadow.nearby.add(GeocoderShadow.place("Big Ben", "Westminster, London", 51.5, -0.12));
        // Given before the activity is built, so that its start-up can read the fix.
        TestDevice.giveFix(51.5, -0.12);
        controller = Robolectric.buildActivity(LocationFinder.class).setup();
        home = controller.get();
        // Runs work posted to the main thread during start-up before any test asserts.
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        // Lets work posted by the click run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity consumes the intent, so a second call sees the next one, or null once
     * none is left.
     */
    private String openedUrl() {
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    @Test
    public void homeStoresTheFixAndItsAddressAndOpensAddressFinder() {
        // These are the activity's own private preferences, so the values below can only have been
        // written by home itself.
        SharedPreferences stored = home.getPreferences(Activity.MODE_PRIVATE);
        assertEquals("Westminster, London", stored.getString("Address", null));
        assertEquals("51.5", stored.getString("Latitude", null));
        assertEquals("-0.12", stored.getString("Longitude", null));

        tap(R.id.btn_my_location);
        // The "my location" button opens AddressFinder; the intent is matched by class name.
        assertEquals(AddressFinder.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void routeByCoordinatesGoesFromTheStoredFixToTheTypedPoint() throws Exception {
        // Registers an app for http VIEW intents, so the route link has something to resolve to.
        TestDevice.installMaps();
        tap(R.id.btn_coordinate_route);

        // With both coordinate fields empty, the route is refused with a toast and nothing is
        // started.
        tap(R.id.cord_find_loc_btn);
        assertEquals("Please Enter Destination!", ShadowToast.getTextOfLatestToast());
        assertNull(openedUrl());

        type(R.id.lat_edit_text, "48.85");
        type(R.id.lng_edit_text, "2.35");
        tap(R.id.cord_find_loc_btn);
        // The start point is the stored fix, and the destination is the typed text as given:
        // "48.85" and "2.35".
        assertEquals("http://maps.google.com/maps?saddr=51.5,-0.12&daddr=48.85,2.35", openedUrl());
    }

    @Test
    public void routeByAddressGeocodesBothEndsAndTheDestinationCanBeSpoken() throws Exception {
        GeocoderShadow.named.put("Westminster, London", GeocoderShadow.place("Big Ben", "Westminster, London", 51.5, -0.12));
        GeocoderShadow.named.put("Paris", GeocoderShadow.place("Paris", "Paris, France", 48.85, 2.35));
        TestDevice.installMaps();
        // The address field is prefilled from the reverse lookup of the fix.
        assertEquals("Westminster, London", ((TextView) home.findViewById(R.id.address_edit_text)).getText().toString());

        tap(R.id.address_voice_icon);
        // No app handles ACTION_RECOGNIZE_SPEECH yet, so the activity shows a toast instead of
        // listening.
        assertEquals("Your Device Don't Support Speech Input", ShadowToast.getTextOfLatestToast());
        // A null scheme makes the filter match intents that carry no data, as the speech intent
        // does.
        TestDevice.installApp(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, null);
        tap(R.id.address_voice_icon);
        Intent listen = shadowOf(home).getNextStartedActivityForResult().intent;
        ArrayList<String> heard = new ArrayList<>(List.of("Paris", "Parish"));
        // Of the two results, only the first, "Paris", is put in the destination field.
        shadowOf(home).receiveResult(listen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("Paris", ((TextView) home.findViewById(R.id.address_voice_text)).getText().toString());

        tap(R.id.address_find_loc_btn);
        // Both ends go through the forward lookup: "Westminster, London" gives 51.5, -0.12 and
        // "Paris" gives 48.85, 2.35.
        assertEquals("http://maps.google.com/maps?saddr=51.5,-0.12&daddr=48.85,2.35", openedUrl());

        type(R.id.address_voice_text, "Nowhere");
        tap(R.id.address_find_loc_btn);
        // "Nowhere" is not in named, so the lookup returns an empty list and the activity reports
        // that the route was not found.
        assertEquals("Route Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(openedUrl());
    }

    /**
     * Shows a list of four stored rows and checks its positions (header, three rows, ad, row), a
     * row's maps link, its share chooser and its delete after "Yes".
     */
    private void checkList(int button, int surface, int share, int delete, String url, Function<DatabaseHelper, android.database.Cursor> rows) throws Exception {
        TestDevice.installMaps();
        tap(button);
        RecyclerView list = home.findViewById(R.id.list_recycler);
        // Without a layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        TestDevice.layOut(list);
        // Four stored rows plus one header and one ad give 6 items. View type 2 is the header at
        // 0, type 0 the ad at 4 and type 1 the row at 5.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(4));
        assertEquals(1, list.getAdapter().getItemViewType(5));

        // Position 1 is the first stored row, just below the header.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        first.itemView.findViewById(surface).performClick();
        assertEquals(url, openedUrl());
        first.itemView.findViewById(share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        first.itemView.findViewById(delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Reads the table again through a new helper: 4 rows minus 1 leaves 3.
        android.database.Cursor left = rows.apply(new DatabaseHelper(home));
        assertEquals(3, left.getCount());
        left.close();
        TestDevice.layOut(list);
        // After a new layout pass, 3 rows plus the header and the ad give 5 items.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void savedPlacesListOpensSharesAndDeletesRows() throws Exception {
        DatabaseHelper db = new DatabaseHelper(home);
        // The first row, "Home", links to its address, with the space encoded as %20.
        for (String name : new String[]{"Home", "Work", "Gym", "Park"}) db.addData(name, name + " Street", "51.5", "-0.12");
        checkList(R.id.btn_saved, R.id.saveLin, R.id.share, R.id.delete, "http://maps.google.co.in/maps?q=Home%20Street", DatabaseHelper::getListContents);
    }

    @Test
    public void historyListOpensSharesAndDeletesRows() throws Exception {
        DatabaseHelper db = new DatabaseHelper(home);
        // For i = 0 the row holds "51.0" and "2.30", which is the first row's link below.
        for (int i = 0; i < 4; i++) db.addDataHistory("51." + i, "-0.12", "48.85", "2.3" + i);
        checkList(R.id.btn_history, R.id.linear_history, R.id.share_history, R.id.delete_history,
                "http://maps.google.com/maps?saddr=51.0,-0.12&daddr=48.85,2.30", DatabaseHelper::getListHistoryContents);
    }

    @Test
    public void favoritesListOpensSharesAndDeletesRowsAndIsReadAfreshOnReturn() throws Exception {
        DatabaseHelper db = new DatabaseHelper(home);
        // Only three favourites exist when the list is first shown.
        for (String city : new String[]{"Paris", "Rome", "Oslo"}) db.addDataFavorite(city, "48.85", "2.35", city + " Centre");
        tap(R.id.btn_favorite);
        controller.pause().stop();
        db.addDataFavorite("Bern", "46.9", "7.4", "Bern Centre");
        // Bern was added while the activity was stopped, so 4 rows plus header and ad show that
        // the list was read again on return.
        controller.restart().resume();
        assertEquals(4 + 2, ((RecyclerView) home.findViewById(R.id.list_recycler)).getAdapter().getItemCount());
        // Taps the favourites button again, so the list now holds the four rows checkList expects.
        checkList(R.id.btn_favorite, R.id.fav_intent, R.id.share_fav, R.id.delete_fav, "http://maps.google.co.in/maps?q=Paris%20Centre", DatabaseHelper::getListFavoriteContents);
    }
}
