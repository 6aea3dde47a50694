/*
 * Binds help chat messages to a RecyclerView, showing each one on the right when its doctor id is
 * "0" and on the left otherwise, inside one shared row layout, with its creation time reformatted
 * for display. The message list is held by reference, and a values flag of 1 makes the loading
 * indicator in the last row visible. Each position reports itself as its own view type, so a
 * holder is only recycled for the same position.
 */
package com.dormetia.edoc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HelpModel;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.MyViewHolder> {

    private List<HelpModel> chatList;
    /**
     * Reassigned on every bind, so it ends up pointing at the indicator of whichever row was bound
     * last.
     */
    public AVLoadingIndicatorView loading;
    /**
     * Mode flag; only the value 1 matters, enabling the indicator on the final row.
     */
    private int values;
    // Item view of the most recently created view holder
    private View rootView;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView msgleft, msgright, txtDateRight, txtDateleft;
        public RelativeLayout rel_left, rel_right;


        public MyViewHolder(View view) {
            super(view);
            rootView = itemView;
            rel_left = (RelativeLayout) view.findViewById(R.id.rel_left);
            rel_right = (RelativeLayout) view.findViewById(R.id.rel_right);
            msgleft = (TextView) view.findViewById(R.id.msgleft);
            msgright = (TextView) view.findViewById(R.id.msgright);
            txtDateRight = (TextView) view.findViewById(R.id.txtDateRight);
            txtDateleft = (TextView) view.findViewById(R.id.txtDateleft);

        }


    }

    public ReplyAdapter(List<HelpModel> chatList, int values) {
        this.chatList = chatList;
        this.values = values;
    }

    @Override
    public ReplyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which holds both the left and the right bubble; binding
        // hides the side not used.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_helpprofile_chat_left, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The indicator is looked up in the item view of the holder being bound.
        loading = (AVLoadingIndicatorView) holder.itemView.findViewById(R.id.loading);
        // Keeps the first 19 characters, the part matching yyyy-MM-dd'T'HH:mm:ss, and drops any
        // fraction or zone suffix; a shorter string throws StringIndexOutOfBoundsException.
        String dateNotification = chatList.get(position).getmCreateTime().substring(0, 19);


        // A doctor id of "0" marks a message sent by the user (shown on the right)
        if (chatList.get(position).getDoctorId().equals("0")) {
            holder.msgright.setText(chatList.get(position).getmMessage());
            String time = Utils.dateFormatConversion(dateNotification, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd yyyy HH:mm");
            holder.txtDateRight.setText(time);
            // Nothing here makes a hidden bubble visible again; this relies on holders being
            // reused only at the same position.
            holder.rel_left.setVisibility(View.GONE);

        } else {
            holder.rel_right.setVisibility(View.GONE);
            holder.msgleft.setText(chatList.get(position).getmMessage());
            String time = Utils.dateFormatConversion(dateNotification, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd yyyy HH:mm");
            holder.txtDateleft.setText(time);

        }

        // The indicator turns visible only when the last row is bound and values is 1. Any other
        // row hides it when bound.
        if (position == chatList.size() - 1 && values == 1) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    /**
     * Returning the position makes each row its own view type, so a bubble hidden for one message
     * is not carried over to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
