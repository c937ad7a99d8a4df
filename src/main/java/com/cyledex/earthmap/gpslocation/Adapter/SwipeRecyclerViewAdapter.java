/*
 * Feeds a RecyclerView with saved locations mixed with native ad rows and a leading blank row.
 * Each content row is a swipe card whose right-hand panel offers share, open-in-maps and delete
 * actions. getItemViewType and getItemCount lay out a list in which position 0 is the blank row
 * and every fourth position is an ad. onBindViewHolder uses the same arithmetic to map a list
 * position back to an addressList index. Ad rows alternate between Facebook and AdMob layouts
 * through the showFbFirst flag, and deleting a row removes it from the database and from the
 * shared addressList.
 */
package com.cyledex.earthmap.gpslocation.Adapter;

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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.cyledex.earthmap.gpslocation.AdsManager.ApplicationNativeAds;
import com.cyledex.earthmap.gpslocation.AdsManager.Utils;
import com.cyledex.earthmap.gpslocation.Database.DatabaseHelper;
import com.cyledex.earthmap.gpslocation.Model.SaveLocationModel;
import com.cyledex.earthmap.gpslocation.R;

import java.util.ArrayList;

/**
 * Extends the swipe library's adapter so the inherited mItemManger can track which cards are open
 * and close them.
 */
public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {
    private static final String TAG = "AppAdds";
    private Context mContext;
    private ArrayList<SaveLocationModel> addressList;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private int EARTH_AD_TYPE = 0;
    private int EARTH_CONTENT_TYPE = 1;
    private int EARTH_EMPTY_TYPE = 2;
    /**
     * Starts false, so the first ad row created uses AdMob, the second uses Facebook, and so on in
     * turn.
     */
    private boolean showFbFirst = false;

    /**
     * Stores the caller's list reference itself, so deletions made here are seen by the caller.
     */
    public SwipeRecyclerViewAdapter(Activity activity, ArrayList<SaveLocationModel> addressList) {
        this.mContext = activity;
        this.addressList = addressList;

    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the modulo test because 0 % 4 is also 0, so without this order the header
        // would become an ad.
        if (position == 0) {
            return EARTH_EMPTY_TYPE;
        } else if (position % 4 == 0) {
            return EARTH_AD_TYPE;
        } else {
            return EARTH_CONTENT_TYPE;
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == EARTH_EMPTY_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_empty, parent, false);
        } else if (viewType == EARTH_CONTENT_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.swipe_save_location_layout, parent, false);
        } else if (viewType == EARTH_AD_TYPE) {

            // Ads load here when the holder is created, not when it is bound, so a recycled ad
            // holder keeps the ad it already loaded.
            if (showFbFirst) {

                //Facebook native
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fb_native_recyclerview, parent, false);
                ApplicationNativeAds.loadRvFbNativeAd(mContext, (LinearLayout) view);
                showFbFirst = false;
            } else {
                //Admob native
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_admob_native_recyclerview, parent, false);
                ApplicationNativeAds.loadRvAdmobNative(mContext, (FrameLayout) view);
                showFbFirst = true;
            }
        }

        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

        // NO_POSITION is -1, which would otherwise map to an invalid list index below.
        if (position == RecyclerView.NO_POSITION) return;

        //header
        if (position == 0) {

            // Header and ad rows need no binding; their content comes from inflation or from the
            // ad loader.
            return;
        }
        //ads
        if (position % 4 == 0) {
            return;
        }

        //set data
        int tmp_position = position / 4 + 1;
        final int actual_position = position - tmp_position;

        // Leaves the row unbound when the entry is null or Utils.isValidArrayList rejects the
        // list.
        if (addressList.get(actual_position) == null || !Utils.isValidArrayList(addressList))
            return;

        viewHolder.name.setText(addressList.get(actual_position).getAddressName());
        viewHolder.address_save.setText(addressList.get(actual_position).getRectangular_boxS());
        viewHolder.lat_save.setText(addressList.get(actual_position).getLatitudeS());
        viewHolder.lng_save.setText(addressList.get(actual_position).getLongitudeS());

        // PullOut makes the surface slide aside as the action panel comes in from the right edge.
        viewHolder.swipe_card.setShowMode(SwipeLayout.ShowMode.PullOut);


        // Drag From Right
        viewHolder.swipe_card.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipe_card.findViewById(R.id.bottom_wraper));

        viewHolder.swipe_card.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        viewHolder.swipe_card.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Reads the text already shown in the row, so the shared values match what the
                    // user sees.
                    String Address = viewHolder.address_save.getText().toString();
                    String Lat = "Latitude = " + viewHolder.lat_save.getText().toString();
                    String Lng = "Longitude = " + viewHolder.lng_save.getText().toString();

                    String shareSub = Address + "\n" + Lat + "\n" + Lng;

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Address");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
                    mContext.startActivity(Intent.createChooser(sharingIntent, "Share Address Via"));
                } catch (Exception e) {
                    // Any failure to start the chooser is only logged; the user gets no message.
                    Log.d("Error msg: ", "Can't share Address!");
                }

            }
        });
        viewHolder.saveLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = viewHolder.address_save.getText().toString();
                // Uri.encode escapes spaces, commas and other reserved characters so the whole
                // address forms one q parameter.
                Uri gmmIntentUri = Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(address));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // resolveActivity returns null when no installed app handles the URL, which would
                // otherwise make startActivity throw.
                if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(mapIntent);
                } else {
                    Toast.makeText(mContext, "Make Sure, Google Map Application is Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Not cancelable, so only the Yes or Cancel button closes the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                builder.setMessage("Are You Sure to Delete Record?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // actual_position is the index captured when this row was last bound.
                        int deleteID = addressList.get(actual_position).getAddressID();
                        String deleteName = addressList.get(actual_position).getAddressName();
                        String deleteAddress = addressList.get(actual_position).getRectangular_boxS();
                        String deleteLat = addressList.get(actual_position).getLatitudeS();
                        String deleteLng = addressList.get(actual_position).getLongitudeS();


                        // A new helper is opened for each deletion; removeData receives all fields
                        // of the entry.
                        DatabaseHelper myDb = new DatabaseHelper(mContext);
                        myDb.removeData(deleteID, deleteName, deleteAddress, deleteLat, deleteLng);

                        // Drops this card from the swipe manager before the list shrinks;
                        // closeAllItems below then shuts any cards whose positions shift.
                        mItemManger.removeShownLayouts(viewHolder.swipe_card);
                        addressList.remove(actual_position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, addressList.size());
                        mItemManger.closeAllItems();
                        Toast.makeText(v.getContext(), "Address Deleted! " + viewHolder.lat_save.getText().toString(), Toast.LENGTH_SHORT).show();
                        myDb.getListContents();

                        // A full refresh is needed because removing one entry moves the ad
                        // positions and can change getItemCount by two, e.g. 6 entries give 9 rows
                        // but 5 give 7.
                        notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        // mItemManger is member in RecyclerSwipeAdapter Class
        mItemManger.bindView(viewHolder.itemView, position);

    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which view id holds the SwipeLayout in each row; header and ad
        // rows have none.
        return R.id.swipe_card;
    }

    @Override
    public int getItemCount() {
        // Adds one header row plus one ad per three entries, e.g. 6 entries give 6 + 6/3 + 1 = 9
        // rows: header 0, content 1–3 and 5–7, ads 4 and 8; an empty list gives just the header.
        int dataSize = addressList.size();
        int tmp = dataSize / 3 + 1;
        return dataSize + tmp;
    }

    /**
     * Shared by all three row types; for header and ad layouts, findViewById returns null for ids
     * they lack, so only content rows use these fields.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipe_card;
        public TextView address_save, lat_save, lng_save;
        public TextView name;
        public LinearLayout saveLin;
        public ImageButton delete;
        public ImageButton share;

        public SimpleViewHolder(View view) {
            super(view);
            swipe_card = view.findViewById(R.id.swipe_card);
            address_save = view.findViewById(R.id.address_save);
            lat_save = view.findViewById(R.id.lat_save);
            lng_save = view.findViewById(R.id.lng_save);
            delete = view.findViewById(R.id.delete);
            share = view.findViewById(R.id.share);
            saveLin = view.findViewById(R.id.saveLin);
            name = view.findViewById(R.id.name);

        }
    }
}
