/*
 * Feeds a RecyclerView with saved history entries, each a start and destination coordinate pair,
 * mixing in a blank spacer row at position 0 and a native ad row at every fourth position after
 * it. getItemViewType chooses the row kind, onCreateViewHolder inflates the layout and starts an
 * ad load for ad rows, and onBindViewHolder turns a content position back into a list index and
 * wires the share, route and delete buttons revealed by swiping. The list passed to the
 * constructor is held by reference and changed in place on delete, right after the matching
 * database row is removed. The inherited mItemManger keeps swipe open and close state by adapter
 * position.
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
import com.cyledex.earthmap.gpslocation.Model.HistoryModel;
import com.cyledex.earthmap.gpslocation.R;

import java.util.ArrayList;

/**
 * Builds on the swipe library's adapter, whose item manager tracks each row's SwipeLayout by the
 * id from getSwipeLayoutResourceId.
 */
public class SwipeRecyclerHistoryAdapter extends RecyclerSwipeAdapter<SwipeRecyclerHistoryAdapter.SimpleHistoryHolder> {

    private static final String TAG = "AppAdds";
    /**
     * Context for ad loading, the confirm dialog, database access and starting the share and map
     * activities; the constructor takes an Activity, which AlertDialog.Builder needs for its
     * theme.
     */
    private Context hContext;
    /**
     * Row kind codes shared by getItemViewType and onCreateViewHolder; they must stay distinct.
     */
    private int EARTH_AD_TYPE = 0;
    private int EARTH_CONTENT_TYPE = 1;
    private int EARTH_EMPTY_TYPE = 2;
    /**
     * Toggled on every ad holder creation, so new ad holders alternate layouts starting with
     * AdMob; a recycled ad holder keeps its original layout.
     */
    private boolean showFbFirst = false;
    /**
     * Backing data, shared with the caller; content row p shows index p - (p/4 + 1).
     */
    private ArrayList<HistoryModel> historyList;


    public SwipeRecyclerHistoryAdapter(Activity context, ArrayList<HistoryModel> list) {
        this.hContext = context;
        this.historyList = list;
    }


    /**
     * Position 0 is the spacer, nonzero multiples of 4 are ads and the rest are content: 1 to 3
     * content, 4 ad, 5 to 7 content, 8 ad, 9 content.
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
     * Inflates the layout for the row kind; for ad rows it also starts loading an ad into the new
     * view, one request per new ad holder.
     */
    @NonNull
    @Override
    public SimpleHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //for attaches layout history cart card
        View view = null;

        if (viewType == EARTH_EMPTY_TYPE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_empty, parent, false);
        }

        else if (viewType == EARTH_CONTENT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_layout_card, parent, false);
        }

        else if (viewType == EARTH_AD_TYPE) {
            // alternate between Facebook and AdMob native ads
            if (showFbFirst){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fb_native_recyclerview, parent, false);
                ApplicationNativeAds.loadRvFbNativeAd(hContext, (LinearLayout) view);
                showFbFirst = false;
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_admob_native_recyclerview, parent, false);
                ApplicationNativeAds.loadRvAdmobNative(hContext, (FrameLayout) view);
                showFbFirst = true;
            }
        }
        return new SimpleHistoryHolder(view);
    }

    /**
     * Binds content rows only; Hpos and position become finals inside the click listeners, so they
     * are correct only until the row is bound again.
     */
    @Override
    public void onBindViewHolder(final SimpleHistoryHolder viewHolder, @SuppressLint("RecyclerView") final int position) {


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
            // Example: position 6 gives ap = 1 + 1 = 2 and Hpos = 4; position 3 gives Hpos 2.
            int Hpos = position-ap;

            // A row whose list entry is null gets no text and no listeners.
            if(historyList.get(Hpos) != null && Utils.isValidArrayList(historyList)){
                viewHolder.history_lat.setText(historyList.get(Hpos).getLat());
                viewHolder.history_lng.setText(historyList.get(Hpos).getLng());
                viewHolder.history_latd.setText(historyList.get(Hpos).getLatd());
                viewHolder.history_lngd.setText(historyList.get(Hpos).getLngd());

                viewHolder.swipe_card_history.setShowMode(SwipeLayout.ShowMode.PullOut);  // fullview show
                // DragEdge.Right attaches the bottom_wraper_history panel to the right edge, the
                // opposite side from the favorites list.
                viewHolder.swipe_card_history.addDrag(SwipeLayout.DragEdge.Right, viewHolder .swipe_card_history.findViewById(R.id.bottom_wraper_history));    // for right to left swipe show button

                // Handling different events when swiping
                viewHolder.swipe_card_history.addSwipeListener(new SwipeLayout.SwipeListener() {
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

                // The listener makes the card surface clickable, though a tap does nothing.
                viewHolder.swipe_card_history.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                viewHolder.share_history.setOnClickListener(new View.OnClickListener() { //for share history address
                    @Override
                    public void onClick(View view) {
                        try {
                            // Builds the text from the shown TextViews; values 1, 2, 3, 4 give a
                            // leading blank line, then Latitude = 1, Longitude = 2, Latituded = 3,
                            // Longituded = 4.
                            String latRCP = "Latitude = "+ viewHolder.history_lat.getText().toString();
                            String lngRCP = "Longitude = "+ viewHolder.history_lng.getText().toString();
                            String latdRCP = "Latituded = "+ viewHolder.history_latd.getText().toString();
                            String lngdRCP = "Longituded = "+ viewHolder.history_lngd.getText().toString();
                            String shareBody = "\n" + latRCP + "\n" + lngRCP + "\n" + latdRCP + "\n" + lngdRCP;
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Address");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // The chooser lets the user pick an app; any exception while building
                            // or starting it is only logged.
                            hContext.startActivity(Intent.createChooser(sharingIntent, "Share Address Via"));
                        } catch(Exception e) {
                            Log.d("Error msg: ","Can't share Address!");
                        }
                    }
                });

                viewHolder.linear_history.setOnClickListener(new View.OnClickListener() { // for see on google map
                    @Override
                    public void onClick(View view) {
                        // saddr gets the lat,lng pair and daddr the latd,lngd pair, so the map
                        // opens a route between them; values are inserted without Uri.encode, as
                        // shown.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?" + "saddr=" + viewHolder.history_lat.getText().toString() + "," + viewHolder.history_lng.getText().toString() + "&daddr=" + viewHolder.history_latd.getText().toString() + "," + viewHolder.history_lngd.getText().toString()));
                        // resolveActivity is null when nothing installed can open the intent; a
                        // toast is shown instead.
                        if (intent.resolveActivity(hContext.getPackageManager()) != null) {
                            hContext. startActivity(intent);
                        }else {
                            Toast.makeText(hContext, "Make Sure, Google Map Application is Installed", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                viewHolder.delete_history.setOnClickListener(new View.OnClickListener() {  // for delete particular history item
                    @Override
                    public void onClick(View view) {

                        // Not cancelable, so only Yes or Cancel closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(hContext);
                        builder.setCancelable(false);
                        builder.setMessage("Are You Sure to Delete History?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {

                                        // The id and all four coordinates are read before removal
                                        // below and passed to removeHistory to match the database
                                        // row.
                                        int databaseHistoryId = historyList.get(Hpos).getHistoryID();
                                        String databaseLat =  historyList.get(Hpos).getLat();
                                        String databaseLng =  historyList.get(Hpos).getLng();
                                        String databaseLatd =   historyList.get(Hpos).getLatd();
                                        String databaseLngd =  historyList.get(Hpos).getLngd();

                                        DatabaseHelper DB = new DatabaseHelper(hContext);
                                        DB.removeHistory(databaseHistoryId, databaseLat, databaseLng, databaseLatd, databaseLngd);
                                        // Forgets this row's swipe state before the list shrinks;
                                        // closeAllItems then shuts any open row so no panel stays
                                        // revealed over a shifted row.
                                        mItemManger.removeShownLayouts(viewHolder.swipe_card_history);
                                        // Hpos is an int, so ArrayList.remove(int) runs and
                                        // removes by index.
                                        historyList.remove(Hpos);
                                        // Uses the adapter position, since the spacer and ad rows
                                        // offset it from the list index.
                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position,  historyList.size());
                                        mItemManger.closeAllItems();

                                        Toast.makeText(view.getContext(),"Address Deleted! " + viewHolder.history_lat.getText().toString() , Toast.LENGTH_SHORT).show();
                                        DB.getListHistoryContents();
                                        // Full refresh: rebinds every row so ad slots are
                                        // recomputed and each row's listeners get a fresh index.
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

                // Gives the item manager this row's view and position so it can track that row's
                // open state.
                mItemManger.bindView(viewHolder.itemView, position);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the list size plus size/3 + 1; 5 entries give 5 + 2 = 7 rows, positions 0
        // to 6, spacer at 0 and ad at 4. An empty list yields only the spacer row.
        int size = historyList.size();
        int ad = size/3+1;
        return size + ad;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // One id for every position; the item manager uses it to locate each row's SwipeLayout.
        return R.id.swipe_card_history;
    }

    /**
     * Finds the row views once per holder; since only content rows are bound, the fields are used
     * only on views from history_layout_card.
     */
    public static class SimpleHistoryHolder extends RecyclerView.ViewHolder {
        public TextView history_lat;
        public TextView history_lng;
        public TextView history_latd;
        public TextView history_lngd;
        public SwipeLayout swipe_card_history;
        public ImageButton share_history;
        public ImageButton delete_history;
        public LinearLayout linear_history;
        public SimpleHistoryHolder(View itemView) {
            super(itemView);
            swipe_card_history = itemView.findViewById(R.id.swipe_card_history);
            history_lat = itemView.findViewById(R.id.history_lat);
            history_lng = itemView.findViewById(R.id.history_lng);
            history_latd = itemView.findViewById(R.id.history_latd);
            history_lngd = itemView.findViewById(R.id.history_lngd);
            share_history = itemView.findViewById(R.id.share_history);
            delete_history = itemView.findViewById(R.id.delete_history);
            linear_history = itemView.findViewById(R.id.linear_history);

        }
    }

}
