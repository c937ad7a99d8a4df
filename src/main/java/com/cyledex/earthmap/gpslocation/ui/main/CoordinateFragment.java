/*
 * Builds a Google Maps route from a saved current position to coordinates the user types. The
 * start latitude and longitude are read once from the host activity's preferences when the view is
 * created and captured by the click handler; the destination is read from the two fields on each
 * click. When all four values are non-empty, a maps URL with saddr and daddr is opened with
 * ACTION_VIEW if some app can handle it.
 */
package com.cyledex.earthmap.gpslocation.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationNativeAds;
import com.cyledex.earthmap.gpslocation.R;

public class CoordinateFragment extends Fragment {

    Button cord_find_loc_btn;
    private EditText lat_edit_text;
    private EditText lng_edit_text;
    String des_lat, des_lng;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_coordinate, container, false);

        initNativeAds();

        lat_edit_text=rootView.findViewById(R.id.lat_edit_text);
        lng_edit_text=rootView.findViewById(R.id.lng_edit_text);
        cord_find_loc_btn=rootView.findViewById(R.id.cord_find_loc_btn);

        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // These values are read only once here, so a position saved after the view was created is
        // not seen until it is recreated.
        String lat = sharedPreferences.getString("Latitude", "");
        String lng = sharedPreferences.getString("Longitude", "");

            cord_find_loc_btn.setOnClickListener(view -> {

                des_lat =lat_edit_text.getText().toString().trim();
                des_lng =lng_edit_text.getText().toString().trim();

                // This warns only when both start values are empty, and the toasts do not stop the
                // handler; the check below still needs all four.
                if (lat.isEmpty() && lng.isEmpty()){
                    Toast.makeText(getActivity(), "Current Location is Empty!", Toast.LENGTH_SHORT).show();
                }
                if (des_lat.isEmpty() && des_lng.isEmpty()){
                    Toast.makeText(getActivity(), "Please Enter Destination!", Toast.LENGTH_SHORT).show();
                }

                // The strings are not parsed, so any text, e.g. "12.5" and "abc", goes into the
                // URL as typed.
                if (lat!= null && !lat.equals("") && lng!= null && !lng.equals("")){

                    if (des_lat!=null && !des_lat.equals("") && des_lng!=null &&!des_lng.equals("")){

                        // With a stored start of 31.5,74.3 and input 24.8,67.0 the URL ends
                        // saddr=31.5,74.3&daddr=24.8,67.0.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+lat+","+lng+"&daddr="+des_lat+","+ des_lng));
                        // resolveActivity is null when no app handles the URL; the toast then
                        // replaces startActivity, which would otherwise throw.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

                            startActivity(intent);
                        }
                        else {
                            Toast.makeText(getActivity(), "Make Sure, Google Map Application is Installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            });

        return rootView;
    }

    /**
     * Looks up the three ad containers in rootView and passes them to ApplicationNativeAds, so it
     * must run after inflation.
     */
    private void initNativeAds() {

        LinearLayout adContainerView = rootView.findViewById(R.id.native_ad_container);
        FrameLayout fl_adPlaceholder = rootView.findViewById(R.id.fl_adplaceholder);
        LinearLayout linearLayout = rootView.findViewById(R.id.layoutAdmobNative);
        ApplicationNativeAds.loadNativeMediationWithPriority(getActivity(), adContainerView, fl_adPlaceholder, linearLayout);
    }
}
