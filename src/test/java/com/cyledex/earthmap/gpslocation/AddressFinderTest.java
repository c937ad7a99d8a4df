/*
 * Each test opens AddressFinder through Robolectric with a last fix at 51.5, -0.12 and two nearby
 * places in GeocoderShadow. It then idles the main looper so the fix callback has run. Map state
 * is checked through the text of the map fragment's view, which lists camera, zoom, type, markers
 * and controls. Saved rows are read back through DatabaseHelper.
 */
package com.cyledex.earthmap.gpslocation;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.cyledex.earthmap.gpslocation.Activities.AddressFinder;
import com.cyledex.earthmap.gpslocation.Activities.NearbyPlaces;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AddressFinder: the fix on the map, the map controls, saving, copying, sharing, nearby and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class AddressFinderTest {

    private AddressFinder finder;

    @Before
    public void openWithAFix() {
        // GeocoderShadow keeps its places in static fields shared by all tests, so they are reset
        // before this test adds its own.
        GeocoderShadow.reset();
        GeocoderShadow.nearby.add(GeocoderShadow.place("Big Ben", "Westminster, London", 51.5, -0.12));
        GeocoderShadow.nearby.add(GeocoderShadow.place("London Eye", "Lambeth, London", 51.503, -0.119));
        TestDevice.giveFix(51.5, -0.12);
        finder = Robolectric.buildActivity(AddressFinder.class).setup().get();
        // Runs the posted location callback so the fields are filled before any assertion.
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        finder.findViewById(id).performClick();
        // Idling after each click lets posted work, such as camera moves and toasts, finish.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) finder.findViewById(id)).getText().toString();
    }

    private String map() {
        SupportMapFragment fragment = (SupportMapFragment) finder.getSupportFragmentManager().findFragmentById(R.id.map_address);
        // The map fragment's view is read as a TextView whose text describes the map state.
        return ((TextView) fragment.getView()).getText().toString();
    }

    @Test
    public void theFixFillsTheCardsAndCentresTheMap() {
        assertEquals("Westminster, London", text(R.id.text_address));
        assertEquals("51.5", text(R.id.lat_address));
        assertEquals("-0.12", text(R.id.lng_address));
        assertEquals("Westminster, London", text(R.id.edit_addr));
        assertEquals("51.5", text(R.id.edit_lat));
        assertEquals("-0.12", text(R.id.edit_lng));
        // The full map text is the failure message, which shows what the map did hold.
        assertTrue(map(), map().contains("camera lat/lng: (51.5,-0.12) zoom 15.0"));
        assertTrue(map().contains("my location true") && map().contains("zoom controls true"));
    }

    @Test
    public void aFirstGrantFetchesTheFix() {
        // With fine access denied, the new screen stays empty. After the grant, the result
        // callback is called by hand with code 101, as the system would after its dialog.
        shadowOf(finder.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddressFinder first = Robolectric.buildActivity(AddressFinder.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("", ((TextView) first.findViewById(R.id.text_address)).getText().toString());

        shadowOf(finder.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        first.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals("Westminster, London", ((TextView) first.findViewById(R.id.text_address)).getText().toString());
    }

    @Test
    public void mapControlsCycleTheTypeToggleFullScreenAndSearch() {
        // Starting from the normal type, each tap moves on in GoogleMap's numbering 2, 4, 3, 1:
        // satellite, hybrid, terrain and back to normal.
        for (int type : new int[]{2, 4, 3, 1}) {
            tap(R.id.map_type);
            assertTrue(map().contains("map type " + type));
        }

        ImageButton fullScreen = finder.findViewById(R.id.map_screen);
        fullScreen.setPressed(true);
        tap(R.id.map_screen);
        // Full screen hides the top card and zooms to 20, and a second tap restores the card and
        // zoom 15.
        assertEquals(View.GONE, finder.findViewById(R.id.card_address_top_latlng).getVisibility());
        assertTrue(map().contains("zoom 20.0"));
        tap(R.id.map_screen);
        assertEquals(View.VISIBLE, finder.findViewById(R.id.card_address_top_latlng).getVisibility());
        assertTrue(map().contains("zoom 15.0"));

        // Only names put in GeocoderShadow.named resolve. A match moves the camera there and adds
        // a marker with hue 180, while an unknown name such as Atlantis leaves the map text
        // unchanged.
        GeocoderShadow.named.put("Paris", GeocoderShadow.place("Paris", "Paris, France", 48.85, 2.35));
        tap(R.id.map_search);
        SearchView search = finder.findViewById(R.id.search_loc);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setQuery("Paris", true);
        assertTrue(map().contains("camera lat/lng: (48.85,2.35) zoom 15.0"));
        assertTrue(map().contains("Paris at lat/lng: (48.85,2.35) hue 180.0"));
        String before = map();
        search.setQuery("Atlantis", true);
        assertEquals(before, map());
    }

    @Test
    public void doneSavesTheFormOnceAndCancelHidesIt() {
        tap(R.id.save_loc);
        assertEquals(View.VISIBLE, finder.findViewById(R.id.save_with_name).getVisibility());
        // Done with no name only shows a toast and saves nothing.
        tap(R.id.btn_done);
        assertEquals("Enter Location Name!", ShadowToast.getTextOfLatestToast());

        ((EditText) finder.findViewById(R.id.edit_name)).setText("Office");
        tap(R.id.btn_done);
        assertEquals("Data Inserted Successfully!", ShadowToast.getTextOfLatestToast());
        // A successful save empties all four fields.
        assertEquals("", text(R.id.edit_addr) + text(R.id.edit_lat) + text(R.id.edit_lng) + text(R.id.edit_name));
        android.database.Cursor saved = new DatabaseHelper(finder).getListContents();
        assertTrue(saved.moveToFirst());
        // Columns 1 to 4 of a saved row hold the name, address, latitude and longitude.
        assertEquals("Office|Westminster, London|51.5|-0.12", saved.getString(1) + "|" + saved.getString(2) + "|" + saved.getString(3) + "|" + saved.getString(4));
        saved.close();
        // A second Done after the save reports the place as already saved rather than asking for a
        // name, so the row is not stored twice.
        tap(R.id.btn_done);
        assertEquals("Address Already Saved!", ShadowToast.getTextOfLatestToast());

        tap(R.id.save_loc);
        tap(R.id.btn_cancel);
        assertEquals(View.GONE, finder.findViewById(R.id.save_with_name).getVisibility());
    }

    @Test
    public void copyAndShareHandOnTheAddressAndCoordinates() {
        ClipboardManager clipboard = finder.getSystemService(ClipboardManager.class);
        tap(R.id.copy_address);
        assertEquals("Westminster, London", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(R.id.copy_coord);
        // The coordinate text starts with a line break, and the share text below is the address
        // followed by that same text.
        assertEquals("\nLatitude = 51.5\nLongitude = -0.12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(R.id.share_loc);
        // The share intent is wrapped in a chooser and sits in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(finder).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Westminster, London\nLatitude = 51.5\nLongitude = -0.12", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nearbyListsTheGeocodersPlacesAndOpensOneInMaps() throws Exception {
        tap(R.id.nearby_attr);
        Intent nearby = shadowOf(finder).getNextStartedActivity();
        assertEquals(NearbyPlaces.class.getName(), nearby.getComponent().getClassName());
        // Opening the nearby screen leaves AddressFinder running.
        assertTrue(!finder.isFinishing());

        // NearbyPlaces is built from the started intent and reads the same fix. Row 1 is the
        // second geocoder place.
        NearbyPlaces places = Robolectric.buildActivity(NearbyPlaces.class, nearby).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = places.findViewById(R.id.nearby_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("London Eye\nLambeth, London", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        // Until TestDevice installs maps, no activity resolves the link, so the toast appears and
        // nothing starts.
        assertEquals("Make Sure, Google Map Application is Installed", ShadowToast.getTextOfLatestToast());
        TestDevice.installMaps();
        list.performItemClick(null, 1, 1);
        assertEquals("http://maps.google.co.in/maps?q=Lambeth%2C%20London", shadowOf(places).getNextStartedActivity().getDataString());

        GeocoderShadow.nearby.clear();
        // With no nearby places, the new screen only shows a toast.
        Robolectric.buildActivity(NearbyPlaces.class, nearby).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("No Nearby Places Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheScreen() {
        // Both the drawer icon and Back finish the screen.
        tap(R.id.drawer_icon_route);
        assertTrue(finder.isFinishing());
        AddressFinder other = Robolectric.buildActivity(AddressFinder.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
