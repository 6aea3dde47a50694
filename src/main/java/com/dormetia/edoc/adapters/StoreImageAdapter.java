/*
 * Shows thumbnails in a RecyclerView by decoding each item's title as a Base64-encoded image. Each
 * row's close icon removes that entry from StoreForwardActivity's static mageFile list and asks
 * the activity to rebuild its adapter. A row click only toggles the row in a static selection map,
 * which every instance shares, and reports the position to the registered ImageClickListener. The
 * selection and mode logic follows the same rules as the document adapter, with no visual change
 * on click.
 */
package com.dormetia.edoc.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.storeforward.StoreForwardActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.models.UpdateData;

import java.util.ArrayList;

public class StoreImageAdapter extends RecyclerView.Adapter<StoreImageAdapter.DataObjectHolder> implements JsonTagConstants, APIConstants {
    private ArrayList<UpdateData> mDataSet;
    /**
     * Shared by every instance; onClick calls it without a null check, so it must be registered
     * before the first click.
     */
    private static ImageClickListener sClickListener;
    private static SparseBooleanArray sSelectedItems;
    private static int sPosition;
    private static Context sContext;
    private static int sModo;
    private static final int MULTIPLE = 0;
    private static final int SINGLE = 1;

    public interface ImageClickListener {
        public void ImageClick(int position);
    }

    public static void setImageItemClickListener(ImageClickListener clickListener) {
        sClickListener = clickListener;
    }

    /**
     * Resets the shared selection map and preselects position 0 each time an adapter is created.
     */
    public StoreImageAdapter(ArrayList<UpdateData> myDataset, Context context, int modo) {
        mDataSet = myDataset;
        sContext = context.getApplicationContext();
        sSelectedItems = new SparseBooleanArray();
        sModo = modo;
        sSelectedItems.put(0, true);
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_storeimage, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // For this adapter the title field carries the image bytes as Base64 text rather than a
        // caption.
        String encodedImage = mDataSet.get(position).getmTitle();
        Bitmap myBitmap = getBitmap(encodedImage);
        holder.imgPic.setImageBitmap(myBitmap);

        // The listener captures the position from the time of binding, so a removal uses the index
        // the row had when it was last bound, not its current adapter position.
        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreForwardActivity.mageFile.remove(position);

                // After removing the entry, the activity is relied on to rebuild the list so that
                // positions and row count match the shortened list.
                StoreForwardActivity.setImageAdapter();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgPic;
        public ImageView imgClose;

        DataObjectHolder(View itemView) {
            super(itemView);
            imgPic = (ImageView) itemView.findViewById(R.id.imgProfile);
            imgClose = (ImageView) itemView.findViewById(R.id.imgClose);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the map changes here; the row's look is left as it is, and the result matters
            // only to whatever the listener does with it.
            if (sSelectedItems.get(getAdapterPosition(), false)) {
                sSelectedItems.delete(getAdapterPosition());

            } else {
                // In SINGLE mode the row recorded by selected() is cleared before the clicked row
                // is marked.
                if (sModo == SINGLE) {
                    sSelectedItems.put(sPosition, false);
                }
                sSelectedItems.put(getAdapterPosition(), true);
            }
            sClickListener.ImageClick(getAdapterPosition());
        }
    }

    /**
     * Does nothing in MULTIPLE mode; in SINGLE mode it stores the row to clear on the next click
     * and rebinds every row.
     */
    public void selected(int position) {
        if (sModo == SINGLE) {
            sPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the mode and drops every selection, including the default row 0.
     */
    public void ImageMode(int modo) {
        sModo = modo;
        sSelectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and
     * BitmapFactory.decodeByteArray returns null when the bytes are not a supported image, in
     * which case the ImageView is given a null bitmap.
     */
    public Bitmap getBitmap(String encodedImage) {
        byte[] encodeByte = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap myimage = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        return myimage;
    }
}
