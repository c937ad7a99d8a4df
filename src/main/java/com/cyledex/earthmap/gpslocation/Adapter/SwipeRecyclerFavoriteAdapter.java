/*
 * Feeds a RecyclerView with a list of saved favorite places, mixing in a blank spacer row at
 * position 0 and a native ad row at every fourth position after it. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching layout and starts an ad load for ad rows, and
 * onBindViewHolder maps a content position back to a list index and wires swipe-revealed share,
 * map and delete buttons. The list passed to the constructor is held by reference and changed in
 * place when a favorite is deleted, right after its database row is removed. Swipe open and close
 * state is kept by the inherited mItemManger, keyed by adapter position.
 */
package com.cyledex.earthmap.gpslocation.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationNativeAds;
import com.cyledex.earthmap.gpslocation.AdsManager.Utils;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;
import com.cyledex.earthmap.gpslocation.Model.Favorite;
import com.cyledex.earthmap.gpslocation.R;

import java.util.ArrayList;

/**
 * Extends the swipe library's adapter, so each row's SwipeLayout, found by the id from
 * getSwipeLayoutResourceId, is tracked by the inherited item manager.
 */
public class SwipeRecyclerFavoriteAdapter extends RecyclerSwipeAdapter<SwipeRecyclerFavoriteAdapter.SimpleFavoriteHolder> {

    private static final String TAG = "AppAdds";
    /**
     * Context used for ad loading, the dialog, database access and starting the share and map
     * activities; the constructor takes an Activity, which AlertDialog.Builder needs for its
     * theme.
     */
    private Context fContext;
    /**
     * Row kind codes returned by getItemViewType and compared in onCreateViewHolder, so the three
     * values must stay distinct.
     */
    private int EARTH_AD_TYPE = 0;
    private int EARTH_CONTENT_TYPE = 1;
    private int EARTH_EMPTY_TYPE = 2;
    /**
     * Flips each time an ad view holder is created, so new ad holders alternate between the two ad
     * layouts, the first being AdMob; a recycled ad holder keeps the layout it was created with.
     */
    private boolean showFbFirst = false;
    /**
     * Backing data, shared with the caller; the content row at position p shows index p - (p/4 +
     * 1).
     */
    private ArrayList<Favorite> favoriteList;

    public SwipeRecyclerFavoriteAdapter(Activity context, ArrayList<Favorite> list) {
        this.fContext = context;
        this.favoriteList = list;
    }

    /**
     * Position 0 is the spacer, nonzero multiples of 4 are ads and the rest are content: positions
     * 1 to 3 content, 4 ad, 5 to 7 content, 8 ad.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0){
            return EARTH_EMPTY_TYPE;
        }
        if (position % 4 == 0) {
            // Show an ad
            return EARTH_AD_TYPE;


        } else {
            // Show a content

            return EARTH_CONTENT_TYPE;
        }
    }


    /**
     * Inflates the layout for the row kind; the ad branch also starts loading an ad into the new
     * view, so each new ad holder makes one load request.
     */
    @NonNull
    @Override
    public SimpleFavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //for attaches layout fav cart card
        View view = null;
        if (viewType == EARTH_EMPTY_TYPE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_empty, parent, false);
        }
        else if (viewType == EARTH_CONTENT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_content, parent, false);
        }
        else if (viewType == EARTH_AD_TYPE) {
            // alternate between Facebook and AdMob native ads
            if (showFbFirst){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fb_native_recyclerview, parent, false);
                ApplicationNativeAds.loadRvFbNativeAd(fContext, (LinearLayout) view);
                showFbFirst = false;
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_admob_native_recyclerview, parent, false);
                ApplicationNativeAds.loadRvAdmobNative(fContext, (FrameLayout) view);
                showFbFirst = true;
            }
        }
        return new SimpleFavoriteHolder(view);
    }

    /**
     * Binds content rows only; Fpos and position are captured as finals by the click listeners
     * below, so they hold only until the row is bound again.
     */
    @Override
    public void onBindViewHolder(final SimpleFavoriteHolder viewHolder, @SuppressLint("RecyclerView") final int position) {


        // A row with no position, the spacer and the ad rows have nothing to bind.
        if (position == RecyclerView.NO_POSITION){
            return;
        }
        if (position == 0){
            return;
        }
        if(position%4 == 0){
            return;
        }else {
            // skip the leading empty row and the ad rows before this position
            int ap = position/4+1;
            // Example: position 7 gives ap = 1 + 1 = 2 and Fpos = 5; position 1 gives Fpos 0.
            int Fpos = position-ap;

            // A row whose list entry is null is left unbound, with no text and no listeners
            // attached.
            if(favoriteList.get(Fpos) != null && Utils.isValidArrayList(favoriteList)){

                viewHolder.name.setText(favoriteList.get(Fpos).getFavoriteName());
                viewHolder.lat_fav.setText(favoriteList.get(Fpos).getLatituded());
                viewHolder.lng_fav.setText(favoriteList.get(Fpos).getLongituded());
                viewHolder.fav_destination.setText(favoriteList.get(Fpos).getDestination());

                viewHolder.swipe_card_fav.setShowMode(SwipeLayout.ShowMode.PullOut);  // fullview show
                viewHolder.swipe_card_fav.addDrag(SwipeLayout.DragEdge.Left, viewHolder .swipe_card_fav.findViewById(R.id.bottom_wraper_fav));    // for left to right swipe show button

                // Handling different events when swiping
                viewHolder.swipe_card_fav.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onClose(SwipeLayout layout) {
                        //when the SurfaceView totally cover the BottomView.
                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                        //you are swiping.
                    }

                    @Override
                    public void onStartOpen(SwipeLayout layout) {

                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        //when the BottomView totally show.

                    }

                    @Override
                    public void onStartClose(SwipeLayout layout) {

                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                        //when user's hand released.
                    }
                });

                // Setting a listener makes the card surface clickable, but a tap on it does
                // nothing.
                viewHolder.swipe_card_fav.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                viewHolder.share_fav.setOnClickListener(new View.OnClickListener() { //for share fav address
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reads the TextViews rather than the list, so the shared text is what
                            // the row shows; destination X, latitude 1 and longitude 2 give the
                            // three lines X, Latitude = 1, Longitude = 2.
                            String destination = viewHolder.fav_destination.getText().toString();
                            String Lat = "Latitude = "+ viewHolder.lat_fav.getText().toString();
                            String Lng = "Longitude = "+ viewHolder.lng_fav.getText().toString();
                            String shareBody = destination + "\n" + Lat + "\n" + Lng;
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Address");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // The chooser lets the user pick the receiving app; any exception
                            // while building or starting it is only logged.
                            fContext.startActivity(Intent.createChooser(sharingIntent, "Share Address Via"));
                        } catch(Exception e) {
                            Log.d("Error msg: ","Can't share Address!");
                        }
                    }
                });

                viewHolder.fav_intent.setOnClickListener(new View.OnClickListener() { // for see on google map
                    @Override
                    public void onClick(View view) {
                        // Uri.encode escapes spaces and reserved characters so the whole
                        // destination survives as the q query value.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q="+ Uri.encode(viewHolder.fav_destination.getText().toString())));

                        // resolveActivity returns null when no installed app handles the view
                        // intent; a toast is shown then instead of starting it.
                        if (intent.resolveActivity(fContext.getPackageManager()) != null) {
                            fContext. startActivity(intent);
                        }else {
                            Toast.makeText(fContext, "Make Sure, Google Map Application is Installed", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                viewHolder.delete_fav.setOnClickListener(new View.OnClickListener() {  // for delete particular fav item
                    @Override
                    public void onClick(View view) {

                        // Not cancelable, so only Yes or Cancel closes the dialog; back and
                        // outside taps do not.
                        AlertDialog.Builder builder = new AlertDialog.Builder(fContext);
                        builder.setCancelable(false);
                        builder.setMessage("Are You Sure to Remove Favorite?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {

                                        // Every field is read before the entry is removed below
                                        // and passed to removeFavorite to match the database row.
                                        int databaseId = favoriteList.get(Fpos).getFavoriteId();
                                        String databaseFavName =  favoriteList.get(Fpos).getFavoriteName();
                                        String databaseLat =   favoriteList.get(Fpos).getLatituded();
                                        String databaseLng =  favoriteList.get(Fpos).getLongituded();
                                        String databaseDes =  favoriteList.get(Fpos).getDestination();

                                        DatabaseHelper DB = new DatabaseHelper(fContext);
                                        DB.removeFavorite(databaseId, databaseFavName, databaseLat, databaseLng, databaseDes);
                                        // Drops the tracked swipe state for this row before the
                                        // list shrinks; closeAllItems then shuts any row left open
                                        // so no panel stays revealed over a shifted row.
                                        mItemManger.removeShownLayouts(viewHolder.swipe_card_fav);
                                        // Fpos is an int, so ArrayList.remove(int) runs and
                                        // removes by index.
                                        favoriteList.remove(Fpos);
                                        // Notifies with the adapter position, not the list index,
                                        // since the spacer and ad rows make the two differ.
                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position,  favoriteList.size());
                                        mItemManger.closeAllItems();

                                        Toast.makeText(view.getContext(),"Address Deleted! " + viewHolder.lat_fav.getText().toString() , Toast.LENGTH_SHORT).show();

                                        DB.getListFavoriteContents();

                                        // A full refresh rebinds every row, recomputing ad slots
                                        // and giving each row's listeners a fresh index after the
                                        // shift.
                                        notifyDataSetChanged();


                                    }
                                });

                        builder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        dialog.cancel();
                                    }
                                });
                        builder.show();

                    }
                });

                // Hands this row's view and position to the item manager so it can track that
                // row's open state.
                mItemManger.bindView(viewHolder.itemView, position);

            }
        }


    }

    @Override
    public int getItemCount() {
        // Row count is the list size plus size/3 + 1; 6 favorites give 6 + 3 = 9 rows, positions 0
        // to 8, with the spacer at 0 and ads at 4 and 8. An empty list gives one row, the spacer.
        int size = favoriteList.size();
        int ad = size/3+1;
        return size + ad;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Same id for every position; the item manager uses it to find the SwipeLayout inside a
        // row.
        return R.id.swipe_card_fav;
    }

    /**
     * Looks up the row views once per holder; only content rows are bound, so these fields are
     * used only on views from the content layout.
     */
    public static class SimpleFavoriteHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView lat_fav;
        public TextView lng_fav;
        public TextView fav_destination;
        public SwipeLayout swipe_card_fav;
        public ImageButton share_fav;
        public ImageButton delete_fav;
        public LinearLayout fav_intent;
        public SimpleFavoriteHolder(View itemView) {
            super(itemView);
            swipe_card_fav = itemView.findViewById(R.id.swipe_card_fav);
            name = itemView.findViewById(R.id.name);
            lat_fav = itemView.findViewById(R.id.lat_fav);
            lng_fav = itemView.findViewById(R.id.lng_fav);
            fav_destination = itemView.findViewById(R.id.fav_destination);
            share_fav = itemView.findViewById(R.id.share_fav);
            delete_fav = itemView.findViewById(R.id.delete_fav);
            fav_intent = itemView.findViewById(R.id.fav_intent);

        }
    }

}
