/*
 * Shows the device's last known position on a map, turns it into a street address, and lets the
 * user save, share or copy that address and its coordinates. onCreate binds the views, sets up ads
 * and listeners, then calls getlastlocation. That method fills the coordinate and address views
 * from the fused location client and the Geocoder, then asks for the map asynchronously.
 * onMapReady reads mlocation as soon as it runs, and it is where the search, map type and enlarge
 * buttons get their listeners, so those buttons do nothing until a location has arrived and the
 * map is ready. Saved entries go through AddData to DatabaseHelper.
 */
package com.cyledex.earthmap.gpslocation.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationAds;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationNativeAds;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationShowAds;
import com.cyledex.earthmap.gpslocation.AdsManager.BillingHelper;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;
import com.cyledex.earthmap.gpslocation.Model.Duration;
import com.cyledex.earthmap.gpslocation.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own map-ready callback and as the click listener for the share and copy views;
 * every other button gets a lambda in onCreate or onMapReady.
 */
public class AddressFinder extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    Button btn_done, btn_cancel, save_loc,nearby_attr;
    EditText edit_name;
    private CardView save_with_name,card_address_top_latlng;
    /**
     * Sent with the location permission request; onRequestPermissionsResult does not compare it,
     * so any first-result grant leads to a fresh fetch.
     */
    private static final int Request_Code = 101;
    ImageButton map_location,map_type,map_search,map_screen;
    /**
     * The plain-named views (Latitude, Longitude, rectangular_box) show the current place in the
     * top card. The S-suffixed views are the save form's fields, filled with the same values and
     * cleared after a save.
     */
    private TextView Latitude,Longitude,rectangular_box,LatitudeS,LongitudeS,rectangular_boxS;
    String address,rectangular,latitude, longitude;
    Geocoder geocoder;
    /**
     * Last fetched position in degrees; the done button does not read these, it reads its own
     * strings from the form views.
     */
    double lat, lng;
    FusedLocationProviderClient fusedLocationProviderClient;
    List<Address> addressesList;
    /**
     * Set only in the location success callback and read by onMapReady, so the map is requested
     * only after a non-null location has been stored.
     */
    Location mlocation;
    private DatabaseHelper myDB;
    SearchView searchView;
    /**
     * Counts presses of the enlarge button and cycles 1, 2, then back to 0. Being static, it is
     * shared by every instance of this activity and keeps its value across recreation within the
     * process.
     */
    static int count=0;
    ImageView back_btn_address;
    public ClipboardManager clipboardManager;
    /**
     * Interstitial objects for the two ad networks, built in initInterstitialAds and passed to the
     * ApplicationShowAds helpers on navigation.
     */
    com.facebook.ads.InterstitialAd fb;
    InterstitialAd admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_finder);
        // These three run after setContentView because the native and banner setups look up their
        // containers in that layout.
        initInterstitialAds();
        initNativeAds();
        initBannerAds();
        map_location = findViewById(R.id.map_location);
        map_type = findViewById(R.id.map_type);
        map_search = findViewById(R.id.map_search);
        map_screen  = findViewById(R.id.map_screen);
        searchView  = findViewById(R.id.search_loc);
        save_loc = findViewById(R.id.save_loc);
        nearby_attr = findViewById(R.id.nearby_attr);
        back_btn_address = findViewById(R.id.drawer_icon_route);

        // These views go to onClick below, which picks the action by view id.
        findViewById(R.id.share_loc).setOnClickListener(this);
        findViewById(R.id.copy_address).setOnClickListener(this);
        findViewById(R.id.copy_coord).setOnClickListener(this);

        myDB = new DatabaseHelper(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        card_address_top_latlng = findViewById(R.id.card_address_top_latlng);
        Latitude = findViewById(R.id.lat_address);
        Longitude = findViewById(R.id.lng_address);
        rectangular_box = findViewById(R.id.text_address);
        LatitudeS = findViewById(R.id.edit_lat);
        LongitudeS = findViewById(R.id.edit_lng);
        rectangular_boxS = findViewById(R.id.edit_addr);
        save_with_name = findViewById(R.id.save_with_name);
        edit_name = findViewById(R.id.edit_name);
        btn_done = findViewById(R.id.btn_done);
        btn_cancel = findViewById(R.id.btn_cancel);

        // The Geocoder uses the device locale, so address lines come back in the user's language
        // where the service supports it.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        geocoder = new Geocoder(this, Locale.getDefault());

        latitude = LatitudeS.toString().trim();
        longitude = LongitudeS.toString().trim();
        rectangular = rectangular_boxS.toString().trim();

        final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        // Collapse the panel when the faded area is clicked
        slidingUpPanelLayout.setFadeOnClickListener(v ->
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));


        // Recenters by fetching again; each successful fetch calls getMapAsync, which runs
        // onMapReady again and sets all map listeners anew.
        map_location.setOnClickListener(v -> getlastlocation());

        // Opens the save form and fetches again, so the form's coordinate and address fields hold
        // the current position.
        save_loc.setOnClickListener(v -> {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            save_with_name.setVisibility(View.VISIBLE);
            getlastlocation();
        });

        // Cases: all four filled inserts a row and clears the form; all four empty, as right after
        // a save, shows the already saved toast; empty name with some other field filled asks for
        // a name; a name present but an empty address or coordinate, for example when the geocoder
        // found nothing, shows the connection error toast.
        btn_done.setOnClickListener(v -> {
            String name = edit_name.getText().toString();
            String addr = rectangular_boxS.getText().toString();
            String lat = LatitudeS.getText().toString();
            String lng = LongitudeS.getText().toString();
            if (name.length() != 0 && addr.length() != 0 && lat.length() != 0 && lng.length() != 0) {
                AddData(name,addr,lat,lng);
                // Clearing all four fields sends a repeated press to the all-empty branch rather
                // than inserting the same entry twice.
                edit_name.setText("");
                rectangular_boxS.setText("");
                LatitudeS.setText("");
                LongitudeS.setText("");
                save_with_name.setVisibility(View.GONE);
            } else if (name.length() == 0 && addr.length() == 0 && lat.length() == 0 && lng.length() == 0){
                Toast.makeText(AddressFinder.this, "Address Already Saved!", Toast.LENGTH_SHORT).show();
            }else if (name.length()==0){
                Toast.makeText(AddressFinder.this, "Enter Location Name!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddressFinder.this, "Failed Connection Error!", Toast.LENGTH_SHORT).show();
            }
        });

        btn_cancel.setOnClickListener(v -> {
            save_with_name.setVisibility(View.GONE);
        });

        nearby_attr.setOnClickListener(v -> {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // The intent is handed to ApplicationShowAds instead of being started here, so opening
            // NearbyPlaces is left to that helper.
            Intent nearby_places = new Intent(this,NearbyPlaces.class);
            ApplicationShowAds.mediationForStreetViewItem(this, admob, fb, nearby_places);
        });

        // Same ad helper call as onBackPressed, with no intent, followed by finish.
        back_btn_address.setOnClickListener(view -> {
            ApplicationShowAds.mediationBackPressForStreetViewItem(AddressFinder.this, admob, fb, null);
            finish();
        });

        // First fetch when the screen opens; without permission this only raises the request, and
        // the fetch is retried from onRequestPermissionsResult.
        getlastlocation();
    }

    //Fetching user current location with the help of fusedLocationProviderClient
    private void getlastlocation() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Either permission is enough to pass the check, but only fine location is requested.
            // onRequestPermissionsResult calls this again after a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Request_Code);
            return;
        }
        // Returns the cached last fix. The success callback can get null when there is none yet,
        // and then nothing on screen changes and the map is not loaded.
        Task<Location> task = fusedLocationProviderClient.getLastLocation();

        task.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
               if(location != null)
                {
                    mlocation = location;

                    //assigning latitude and longitude values
                    lat = mlocation.getLatitude();
                    lng = mlocation.getLongitude();
                    rectangular = mlocation.toString().trim();

                    //converting Lat and lng into string and set into text views simultaneously
                    Latitude.setText(lat+"");
                    Longitude.setText(lng+"");
                    LatitudeS.setText(lat+"");
                    LongitudeS.setText(lng+"");
                   try {
                        //geocoder function getting address
                        addressesList = geocoder.getFromLocation(lat, lng, 1);
                        // Asks for one result; an empty list leaves the address views unchanged.
                        // The save form's address can then stay empty, and the done button shows
                        // the connection error toast.
                        if(addressesList != null && addressesList.size() != 0)
                        {
                            address = addressesList.get(0).getAddressLine(0);
                            rectangular_box.setText(address);
                            rectangular_boxS.setText(address);
                        }
                    }
                    catch (IOException ec) {
                        // A geocoder I/O failure is only logged; the coordinates are still shown
                        // and the map still loads.
                        ec.printStackTrace();
                    }
                    // Requested here, after mlocation is set, because onMapReady reads it at once.
                    SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_address);
                    supportMapFragment.getMapAsync(AddressFinder.this);
                }

            }
        });
    }

    //on map ready implementation
    @Override
    public void onMapReady(final GoogleMap map) {
        // Built before the permission check; the enlarge button listener captures this value as
        // its target for zooming in and out.
        LatLng latLng = new LatLng(mlocation.getLatitude(), mlocation.getLongitude());

        // setMyLocationEnabled needs a location permission, so without either grant the map gets
        // no camera move, no settings and no button listeners.
        if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        {

            // The second animation takes over from the first, so the camera ends centred on the
            // fix at zoom 15.
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

            map.setMyLocationEnabled(true);
            // The blue location dot is shown but the built-in button is hidden; map_location does
            // the recentering instead, by fetching again.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(true);
            // Bottom padding of 148 pixels moves the map's own controls, such as the zoom buttons,
            // up by that amount.
            map.setPadding(0,0,0,148);

            // Toggles the search box. Each time it opens, a new query listener replaces the
            // previous one.
            map_search.setOnClickListener(v -> {
                //manage visibility
                if(searchView.getVisibility() == View.GONE)
                {
                    searchView.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if(imm != null)
                    {
                        // SHOW_FORCED brings up the keyboard for the newly shown search box.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                    }

                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {

                            String location = searchView.getQuery().toString();
                            Address address = null;
                            LatLng latLng = null;

                            List<Address> addressList = null;
                            if(location != null || !location.equals(""))
                            {
                                try {
                                    // Asks for at most one match. An empty list makes get(0)
                                    // throw, and the catch below tells the user, so nothing is
                                    // added or moved.
                                    addressList = geocoder.getFromLocationName(location,1);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    if(addressList != null)
                                    {
                                        address = addressList.get(0);
                                    }
                                    else
                                    {
                                        address = null;
                                    }

                                    if(address != null)
                                    {
                                        latLng = new LatLng(address.getLatitude(),address.getLongitude());
                                    }

                                    if(latLng != null)
                                    {
                                        // Each successful search adds another marker titled with
                                        // the query, and earlier markers stay. HUE_RED is 0, so
                                        // the hue here is 180, the same as HUE_CYAN.
                                        map.addMarker(new MarkerOptions().position(latLng).title(location).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED + 180)));
                                    }
                                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
                                } catch (Exception ec) {
                                    ec.printStackTrace();
                                    Toast.makeText(AddressFinder.this, "Location Not Found", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Returning false lets the SearchView also run its default submit
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            return false;
                        }
                    });
                }
                else
                {
                    searchView.setVisibility(View.GONE);
                }
            });
            // Cycles normal, satellite, hybrid, terrain, then normal again; any other type matches
            // no branch and leaves the map unchanged.
            map_type.setOnClickListener(v -> {
                if(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
                {
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                else if(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE)
                {
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                else if(map.getMapType() == GoogleMap.MAP_TYPE_HYBRID)
                {
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                else if(map.getMapType() == GoogleMap.MAP_TYPE_TERRAIN)
                {
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            });
            // Press one sets count to 1, and if the button reports pressed at that moment it swaps
            // the icon, hides the card and zooms to 20. Press two sets count to 2, restores the
            // icon, the card and zoom 15, then resets count to 0.
            map_screen.setOnClickListener(v -> {
                // first press: enlarge the map view and hide the coordinates card
                count++;
                if(count == 1)
                {
                    map_screen.setSelected(!map_screen.isPressed());
                    if(map_screen.isPressed())
                    {
                        map_screen.setImageResource(R.drawable.ic_small_map);
                        card_address_top_latlng.setVisibility(View.GONE);
                        // Zooms on the fetched position, not on any searched place.
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
                    }
                }
                if(count == 2){
                    // reset to original situation
                    map_screen.setImageResource(R.drawable.ic_full_screen);
                    card_address_top_latlng.setVisibility(View.VISIBLE);
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    count =0;
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        // The share and copy actions read the top card views, so they carry whatever the last
        // successful fetch put there.
        switch (view.getId()){
            case R.id.share_loc:
                try {
                    String a = rectangular_box.getText().toString() ;
                    String b = "Latitude = "+Latitude.getText().toString() ;
                    String c = "Longitude = "+Longitude.getText().toString();
                    // Example: an address line, then "Latitude = 12.5", then "Longitude = 77.1",
                    // each on its own line.
                    String share = a +"\n"+ b+"\n"+ c;

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Address");
                    intent.putExtra(Intent.EXTRA_TEXT, share);
                    // The chooser lists apps that take text/plain; any exception while building or
                    // starting it shows a toast instead.
                    startActivity(Intent.createChooser(intent , "Share Address Via"));
                }catch (Exception e){
                    Duration.showToast(this, "Can't shared Address");
                }
                break;

            case R.id.copy_address:
                String addrs = "";
                addrs = addrs + rectangular_box.getText().toString() ;
                // An empty address view copies nothing and shows no toast.
                if (!addrs.equals("")) {
                    try {

                        if (clipboardManager != null) {
                            ClipData clipData = ClipData.newPlainText("Copied Address", addrs);
                            clipboardManager.setPrimaryClip(clipData);
                            Duration.showToast(this, "Address copied to clipboard");
                        }
                    }catch (Exception e){
                        Duration.showToast(this, "Can't copied Address");
                    }
                }
                break;
                case R.id.copy_coord:
                    String b = "Latitude = "+Latitude.getText().toString() ;
                    String c = "Longitude = "+Longitude.getText().toString();
                    // The clip starts with a newline, so it reads as a blank line, then the
                    // latitude line, then the longitude line.
                    String share = "\n" + b+"\n"+ c;
                    if (!share.equals("")){
                        try {
                            if (clipboardManager != null) {
                                ClipData clipData = ClipData.newPlainText("Copied Coordinates", share);
                                clipboardManager.setPrimaryClip(clipData);
                                Duration.showToast(this,"Coordinates copied to clipboard");
                            }
                        }catch (Exception e){
                            Duration.showToast(this,"Can't copied Coordinates");
                        }
                    }
                    break;
        }
    }

    //permission result for user current location
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, or an empty result such as from a cancelled dialog, leaves the screen with no
        // location and the map unloaded.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant is logged and the location is fetched again.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // Only the first result is checked, matching the single permission asked for in
            // getlastlocation.
            Log.v("error","Permission: "+ permissions[0] + "was " + grantResults[0]);
            getlastlocation();
        }
    }

    //method to add data after connecting with database and done button click
    public void AddData(String name, String addr,String lat, String lng)
    {
        // The boolean from addData picks the toast; the done button has already checked that all
        // four values are non-empty.
        boolean inserteddata = myDB.addData(name, addr,lat,lng);
        if(inserteddata == true)
        {
            Toast.makeText(this, "Data Inserted Successfully!",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this, "Something went wrong :(.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

                        // Default back handling runs first; the ad helper then gets a null intent,
                        // as with the header back button, and finish follows.
                        super.onBackPressed();

                        ApplicationShowAds.mediationBackPressForStreetViewItem(AddressFinder.this, admob, fb, null);

                        finish();

    }

    private void initNativeAds() {

        LinearLayout Mediationnativeadview;
        FrameLayout nativeadview;
        LinearLayout native_ad_container;

        native_ad_container = findViewById(R.id.native_ad_container);
        Mediationnativeadview = findViewById(R.id.layoutAdmobNative);
        nativeadview = findViewById(R.id.fl_adplaceholder);

        // The helper gets the outer container and both placeholders; which one it fills is decided
        // inside ApplicationNativeAds.
        ApplicationNativeAds.loadNativeMediationWithPriority(AddressFinder.this,
                native_ad_container, nativeadview, Mediationnativeadview);
    }

    private void initInterstitialAds() {

        BillingHelper billingHelper = new BillingHelper(this);
        // When showAdds() is false, admob and fb stay null and are still passed to
        // mediationBackPressForStreetViewItem on back navigation.
        if (billingHelper.showAdds()) {
            // Each branch builds one network's interstitial here and passes it to the
            // ApplicationAds loader for the other network, whose return value fills the second
            // field.
            if (ApplicationAds.shouldShowAdmob) {

                fb = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                admob = ApplicationAds.loadAdMobInterstitialAd(this, fb);
            } else {
                admob = new InterstitialAd(this);
                admob.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
                fb = ApplicationAds.loadFbInterstitialAd(this, admob);
            }
        }
    }

    private void initBannerAds() {
        BillingHelper billingHelper = new BillingHelper(this);
        LinearLayout mediation_banner_ad_container = findViewById(R.id.adContainer);

        // Both banner views are built even when ads are off; only the load call below depends on
        // showAdds.
        AdView fbAdview = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        com.google.android.gms.ads.AdView admobAdview = new com.google.android.gms.ads.AdView(this);
        admobAdview.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        admobAdview.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");

        if (billingHelper.showAdds()) {
            // The container and both banner views go to the helper together, so how they are
            // placed is up to ApplicationAds.
            ApplicationAds.loadBannerForMainMediation(mediation_banner_ad_container,admobAdview,fbAdview);
        }
    }
}
