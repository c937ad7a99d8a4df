/*
 * Shows the address route fragment at once and asks the fused provider for the last known fix.
 * That fix is reverse-geocoded and written to the activity's preferences, and then the shown route
 * fragment is recreated so it reads the new values. The list buttons hide the fragment container
 * and fill the RecyclerView from DatabaseHelper, with shownList recording which list is up so
 * onResume can rebuild it. A missing location permission is requested, and a grant arriving in
 * onRequestPermissionsResult repeats the fix lookup.
 */
package com.cyledex.earthmap.gpslocation.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyledex.earthmap.gpslocation.Adapter.SwipeRecyclerFavoriteAdapter;
import com.cyledex.earthmap.gpslocation.Adapter.SwipeRecyclerHistoryAdapter;
import com.cyledex.earthmap.gpslocation.Adapter.SwipeRecyclerViewAdapter;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;
import com.cyledex.earthmap.gpslocation.Model.Favorite;
import com.cyledex.earthmap.gpslocation.Model.HistoryModel;
import com.cyledex.earthmap.gpslocation.Model.SaveLocationModel;
import com.cyledex.earthmap.gpslocation.R;
import com.cyledex.earthmap.gpslocation.ui.main.AddressVoiceFragment;
import com.cyledex.earthmap.gpslocation.ui.main.CoordinateFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * The home screen. It stores the current fix under "Address", "Latitude" and "Longitude" in its own
 * preferences, where the two route fragments read them, hosts those fragments, opens AddressFinder
 * and shows the saved places, history and favourites lists.
 */
public class LocationFinder extends AppCompatActivity {

    private static final int Request_Code = 101;
    FusedLocationProviderClient fusedLocationProviderClient;
    Geocoder geocoder;
    FrameLayout route_container;
    RecyclerView list_recycler;
    // The list button whose list is shown, or 0 while a route fragment is shown.
    int shownList = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_finder);

        route_container = findViewById(R.id.route_container);
        list_recycler = findViewById(R.id.list_recycler);
        // The layout manager is set once here, and showList only swaps adapters.
        list_recycler.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btn_address_route).setOnClickListener(v -> showRoute(new AddressVoiceFragment()));
        findViewById(R.id.btn_coordinate_route).setOnClickListener(v -> showRoute(new CoordinateFragment()));
        findViewById(R.id.btn_my_location).setOnClickListener(v -> startActivity(new Intent(this, AddressFinder.class)));
        findViewById(R.id.btn_saved).setOnClickListener(v -> showList(R.id.btn_saved));
        findViewById(R.id.btn_history).setOnClickListener(v -> showList(R.id.btn_history));
        findViewById(R.id.btn_favorite).setOnClickListener(v -> showList(R.id.btn_favorite));

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        geocoder = new Geocoder(this, Locale.getDefault());

        // The address fragment is shown before any fix exists, and getlastlocation recreates it
        // once the fix is stored.
        showRoute(new AddressVoiceFragment());
        getlastlocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the shown list afresh, so a place saved in AddressFinder appears on return.
        if (shownList != 0) {
            showList(shownList);
        }
    }

    private void getlastlocation() {
        // The request is made only when neither fine nor coarse access is granted. Either one
        // alone lets the lookup go ahead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Request_Code);
            return;
        }
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
            // A null location means the provider has no last fix, so the stored values stay as
            // they were.
            if (location == null) {
                return;
            }
            // Stays empty when the geocoder returns no match or throws, while the coordinates are
            // still stored.
            String address = "";
            try {
                List<Address> addressesList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addressesList != null && addressesList.size() != 0) {
                    address = addressesList.get(0).getAddressLine(0);
                }
            } catch (IOException ec) {
                ec.printStackTrace();
            }
            // Coordinates are stored as strings, so 51.5 becomes "51.5". apply updates the
            // in-memory preferences at once, so the fragment created below already reads the new
            // fix.
            getPreferences(MODE_PRIVATE).edit()
                    .putString("Address", address)
                    .putString("Latitude", location.getLatitude() + "")
                    .putString("Longitude", location.getLongitude() + "")
                    .apply();
            // The fragments read the fix only when their view is created, so the shown one is
            // created again.
            if (shownList == 0) {
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.route_container);
                // Anything that is not a CoordinateFragment, including no fragment at all, is
                // replaced by the address fragment.
                showRoute(shown instanceof CoordinateFragment ? new CoordinateFragment() : new AddressVoiceFragment());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission requested. A
        // denial leaves the screen without a fix.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getlastlocation();
        }
    }

    private void showRoute(Fragment fragment) {
        // Resetting to 0 stops onResume from reloading a list and lets a later fix recreate this
        // fragment.
        shownList = 0;
        getSupportFragmentManager().beginTransaction().replace(R.id.route_container, fragment).commit();
        route_container.setVisibility(View.VISIBLE);
        list_recycler.setVisibility(View.GONE);
    }

    private void showList(int list) {
        shownList = list;
        DatabaseHelper myDB = new DatabaseHelper(this);
        // Any id other than the saved and history buttons loads the favourites.
        if (list == R.id.btn_saved) {
            // Columns are read by index, with 0 as the int id and 1 to 4 as strings, so each
            // model's constructor must take them in table order.
            list_recycler.setAdapter(new SwipeRecyclerViewAdapter(this, rows(myDB.getListContents(),
                    c -> new SaveLocationModel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)))));
        } else if (list == R.id.btn_history) {
            list_recycler.setAdapter(new SwipeRecyclerHistoryAdapter(this, rows(myDB.getListHistoryContents(),
                    c -> new HistoryModel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)))));
        } else {
            list_recycler.setAdapter(new SwipeRecyclerFavoriteAdapter(this, rows(myDB.getListFavoriteContents(),
                    c -> new Favorite(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)))));
        }
        list_recycler.setVisibility(View.VISIBLE);
        route_container.setVisibility(View.GONE);
    }

    /**
     * Reads every row of a table's cursor, columns in the table's order, and closes it.
     */
    private static <T> ArrayList<T> rows(Cursor cursor, Function<Cursor, T> row) {
        ArrayList<T> rows = new ArrayList<>();
        // moveToNext starts before the first row, so an empty table gives an empty list and the
        // cursor is still closed.
        while (cursor.moveToNext()) {
            rows.add(row.apply(cursor));
        }
        cursor.close();
        return rows;
    }
}
