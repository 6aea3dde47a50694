/*
 * Shows recorded vital readings in a RecyclerView, one row per string in the list. Each string is
 * split on commas: the first part becomes the date text and the second the value. Every row also
 * shows the same "posted by" name, built from the profile's first and last names in preferences. A
 * label on each row is tinted with the app colour string stored in preferences. The adapter keeps
 * the caller's list itself rather than a copy, so changes to it appear only after the caller
 * notifies the adapter.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.ConfirmationDialog;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.ArrayList;

public class HealthVitalAdapter extends RecyclerView.Adapter<HealthVitalAdapter.MyViewHolder> implements JsonTagConstants {

    public Context context;
    public Activity mActivity;
    ConfirmationDialog dialog;

    /**
     * Each entry needs at least two comma-separated parts, date part first and value second;
     * anything after the second comma is ignored.
     */
    ArrayList<String> vitalList;

    public HealthVitalAdapter(Activity context, ArrayList<String> array) {
        this.context = context;
        this.mActivity = context;
        this.vitalList = array;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_healthvitals, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The stored colour is parsed on every bind, and Color.parseColor throws
        // IllegalArgumentException if the stored text is not a colour it accepts, such as
        // "#RRGGBB".
        holder.txtmonitored.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        // An entry with no comma splits into a one-element array, so reading separated[1] below
        // throws ArrayIndexOutOfBoundsException.
        String[] separated = vitalList.get(position).split(",");

        holder.txtValue.setText(separated[1]);
        // Every "-" becomes "/", so an entry "a-b,98" shows "98" as the value and "@ a/b" as the
        // date.
        holder.txtDate.setText("@ " + separated[0].replace("-", "/"));
        holder.txtName.setText(mActivity.getString(R.string.postedby) + " " + PrefernceManager.getprofile_pref_fname(mActivity) + " " + PrefernceManager.getprofile_pref_lname(mActivity));

    }

    @Override
    public int getItemCount() {
        return vitalList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtValue, txtDate, txtName, txtmonitored;

        public MyViewHolder(final View itemView) {
            super(itemView);
            txtValue = itemView.findViewById(R.id.txtvalue);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtName = itemView.findViewById(R.id.txtname);
            txtmonitored = itemView.findViewById(R.id.txtmonitored);

        }
    }


}
