/*
 * Asks the fused provider for the last fix, reverse-geocodes up to five addresses around it and
 * fills the ListView with them. A missing fix or an empty result ends in a toast instead.
 */
package com.cyledex.earthmap.gpslocation.Activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyledex.earthmap.gpslocation.Model.Duration;
import com.cyledex.earthmap.gpslocation.R;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the places the Geocoder knows around the current fix, each with its feature name and first
 * address line; a row opens that place in Google Maps.
 */
public class NearbyPlaces extends AppCompatActivity {

    ListView nearby_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_places);
        nearby_list = findViewById(R.id.nearby_list);

        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this::showPlaces);
    }

    private void showPlaces(Location location) {
        if (location == null) {
            Duration.showToast(this, "Location Not Found!");
            return;
        }
        List<Address> places = null;
        try {
            // An IOException leaves places null, which is reported the same way as no match.
            places = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 5);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (places == null || places.isEmpty()) {
            Duration.showToast(this, "No Nearby Places Found!");
            return;
        }
        List<String> rows = new ArrayList<>();
        for (Address place : places) {
            // For example, a place named London Eye with the line Lambeth, London shows as those
            // two lines.
            rows.add(place.getFeatureName() + "\n" + place.getAddressLine(0));
        }
        // Row positions match the indices of this list, so a click maps straight to its Address.
        final List<Address> found = places;
        nearby_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        nearby_list.setOnItemClickListener((parent, view, position, id) -> {
            // The address is URL-encoded, so Lambeth, London becomes Lambeth%2C%20London. When no
            // app resolves the link, a toast is shown instead.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(found.get(position).getAddressLine(0))));
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            } else {
                Toast.makeText(this, "Make Sure, Google Map Application is Installed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
