/*
 * Builds a driving route from two place names: a start address prefilled from the host activity's
 * saved "Address" preference, and a destination typed or dictated by speech recognition. On the
 * find button both names are geocoded to their first match, and the coordinates are put into a
 * Google Maps URL with saddr and daddr that is opened with ACTION_VIEW when some app can handle
 * it. Speech results come back through onActivityResult and fill the destination field, so the two
 * paths meet only through the view's text.
 */
package com.cyledex.earthmap.gpslocation.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationNativeAds;
import com.cyledex.earthmap.gpslocation.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressVoiceFragment extends Fragment {

    Button address_find_loc_btn;
    private EditText address_edit_text;
    private TextView address_voice_text;
    private ImageButton address_voice_icon;
    private ImageButton current_address_btn;
    String startLoc, destinationLoc;
    String fullAddress;
    /**
     * The coordinates as decimal strings built for the maps URL.
     */
    String destinationLat, destinationLng, startLat, startLng;
    List<Address> destinationAddressList=null;
    List<Address> startAddressList=null;
    
    Address destinationAddress;
    Address startAddress;
    View rootView;
    Geocoder geocoder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_address_voice, container, false);

        initNativeAds();

        address_find_loc_btn=rootView.findViewById(R.id.address_find_loc_btn);
        address_edit_text=rootView.findViewById(R.id.address_edit_text);
        address_voice_text=rootView.findViewById(R.id.address_voice_text);
        address_voice_icon=rootView.findViewById(R.id.address_voice_icon);
        current_address_btn=rootView.findViewById(R.id.current_address_btn);

        current_address_btn.setOnClickListener(view -> {
            
            // getPreferences reads a file private to the host activity, so the prefill only works
            // if that same activity saved "Address".
            SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            fullAddress = sharedPreferences.getString("Address", "");
            address_edit_text.setText(fullAddress);

        });
        
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        fullAddress = sharedPreferences.getString("Address", "");
        address_edit_text.setText(fullAddress);

        address_find_loc_btn.setOnClickListener(view -> {

            startLoc = address_edit_text.getText().toString().trim();
            destinationLoc = address_voice_text.getText().toString().trim();

            // These toasts only inform; the handler keeps running, and the later checks decide
            // whether a route is launched.
            if (startLoc.isEmpty()){
                Toast.makeText(getActivity(), "Current Location is Empty!", Toast.LENGTH_SHORT).show();
            }
            if (destinationLoc.isEmpty()){
                Toast.makeText(getActivity(), "Please Enter Destination!", Toast.LENGTH_SHORT).show();
            }

            if (startLoc!=null && !startLoc.equals("")){

                try {
                    // The lookup runs synchronously inside the click handler and asks for at most
                    // one match. No match or an IOException, such as no network, ends the handler
                    // with "Route Not Found", so no route is opened with older coordinates.
                    startAddressList=geocoder.getFromLocationName(startLoc, 1);
                    if (startAddressList!=null && startAddressList.size()!=0){
                        startAddress=startAddressList.get(0);
                        startLat=String.valueOf(startAddress.getLatitude());
                        startLng=String.valueOf(startAddress.getLongitude());
                    }
                    else {
                        Toast.makeText(getActivity(), "Route Not Found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Route Not Found", Toast.LENGTH_SHORT).show();
                    return;
                }

            }

            if (destinationLoc!= null){

                // An empty destination shows "null value" and skips geocoding, so destinationLat
                // and destinationLng are not updated.
                if (destinationLoc == null || destinationLoc.equals("")){

                    Toast.makeText(getActivity(), "null value", Toast.LENGTH_SHORT).show();
                }else {

                    try {
                        destinationAddressList=geocoder.getFromLocationName(destinationLoc, 1);

                        if (destinationAddressList !=null && destinationAddressList.size()!=0){
                            destinationAddress=destinationAddressList.get(0);
                            destinationLat=String.valueOf(destinationAddress.getLatitude());
                            destinationLng=String.valueOf(destinationAddress.getLongitude());

                        }
                        else {
                            Toast.makeText(getActivity(), "Route Not Found", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Route Not Found", Toast.LENGTH_SHORT).show();
                        return;
                    }


                }

            }

            // A route is launched only when both texts are non-empty and found, e.g. start 51.5,-0.12 and
            // destination 48.85,2.35 yield saddr=51.5,-0.12&daddr=48.85,2.35.
            if (startLoc!=null && !startLoc.equals("")){
                if (destinationLoc!=null && !destinationLoc.equals("")){

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+startLat+","+startLng+"&daddr="+destinationLat+","+destinationLng));
                    // resolveActivity returns null when no installed app handles the URL, which
                    // would otherwise make startActivity throw.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(getActivity(), "Make Sure, Google Map Application is Installed", Toast.LENGTH_SHORT).show();
                    }

                }

            }
            else {
                Log.d("TAG", "onLocationResult: ");

            }
        });

        address_voice_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech Recognition");
                // The device's default locale is sent as the recognition language tag, matching
                // the locale the Geocoder uses.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

                if (intent.resolveActivity(getActivity().getPackageManager())!=null){
                    // Request code 10 is not checked in onActivityResult, which accepts any
                    // successful result carrying speech results.
                    startActivityForResult(intent,10);
                }
                else {
                    Toast.makeText(getActivity(), "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<String> ref;

        if (resultCode == Activity.RESULT_OK && null != data) {
            ref = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (ref != null) {
                // Only the first transcription is used; recognizers list the most likely match
                // first.
                address_voice_text.setText(ref.get(0));
            }

        }

    }

    /**
     * Finds the three ad containers in the inflated view and hands them to ApplicationNativeAds;
     * it needs rootView set, so it runs only after inflation.
     */
    private void initNativeAds() {

        LinearLayout adContainerView = rootView.findViewById(R.id.native_ad_container);
        FrameLayout fl_adPlaceholder = rootView.findViewById(R.id.fl_adplaceholder);
        LinearLayout linearLayout = rootView.findViewById(R.id.layoutAdmobNative);
        ApplicationNativeAds.loadNativeMediationWithPriority(getActivity(), adContainerView, fl_adPlaceholder, linearLayout);

    }
}
