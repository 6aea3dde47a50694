/*
 * Shows a help chat where each HelpModel row puts its message in the right bubble and its comment
 * in the left bubble. The left bubble is hidden when the comment is the text "null". When the
 * adapter is built with values equal to 1, the last row also shows a loading indicator. The public
 * loading field is reassigned on every bind, so it refers to the indicator of whichever row was
 * bound most recently.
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
import com.dormetia.edoc.models.HelpModel;

import java.util.List;

public class HelpChatAdapter extends RecyclerView.Adapter<HelpChatAdapter.MyViewHolder> {
    public AVLoadingIndicatorView loading;
    private List<HelpModel> chatList;
    /**
     * Only the value 1 is checked; any other value leaves the loading indicator untouched on every
     * row.
     */
    private int values;

    public HelpChatAdapter(List<HelpModel> chatList, int values) {
        this.chatList = chatList;
        this.values = values;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_helpprofile_chat_left, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        loading = (AVLoadingIndicatorView) holder.itemView.findViewById(R.id.loading);
        holder.msgright.setText(chatList.get(position).getmMessage());
        // This compares with the literal text "null"; a comment that is an actual null reference
        // would throw NullPointerException on equals.
        if (chatList.get(position).getmComment().equals("null")) {
            holder.rel_left.setVisibility(View.GONE);
        } else {
            holder.msgleft.setText(chatList.get(position).getmComment());
        }

        // For example, with five messages and values 1, only position 4 makes its indicator
        // visible.
        if (position == chatList.size() - 1 && values == 1) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the
        // position it was made for, and the GONE and VISIBLE settings above do not carry over to
        // other rows.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView msgleft, msgright;
        public RelativeLayout rel_left, rel_right;

        public MyViewHolder(View view) {
            super(view);
            rel_left = (RelativeLayout) view.findViewById(R.id.rel_left);
            rel_right = (RelativeLayout) view.findViewById(R.id.rel_right);
            msgleft = (TextView) view.findViewById(R.id.msgleft);
            msgright = (TextView) view.findViewById(R.id.msgright);

        }
    }
}
