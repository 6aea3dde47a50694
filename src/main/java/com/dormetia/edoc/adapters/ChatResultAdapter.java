/*
 * Renders a chat transcript in a RecyclerView where every row uses one layout holding both a left
 * and a right bubble, and binding shows only one of them. A ChatResultModel with result id "1"
 * goes to the left bubble and any other id to the right, and a loading indicator may appear on the
 * last message.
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
import com.dormetia.edoc.models.ChatResultModel;

import java.util.List;

public class ChatResultAdapter extends RecyclerView.Adapter<ChatResultAdapter.MyViewHolder> {

    private List<ChatResultModel> chatList;
    private View rowView;
    private int values;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView msgleft,msgright;
        public RelativeLayout rel_left,rel_right;
        public AVLoadingIndicatorView loading;

        public MyViewHolder(View view) {
            super(view);

            // rowView is reassigned for each holder created, so the loading lookup below reads the
            // row passed to this constructor.
            ChatResultAdapter.this.rowView = view;
            rel_left = view.findViewById(R.id.rel_left);
            rel_right = view.findViewById(R.id.rel_right);
            msgleft = view.findViewById(R.id.msgleft);
            msgright = view.findViewById(R.id.msgright);
            loading = (AVLoadingIndicatorView) ChatResultAdapter.this.rowView.findViewById(R.id.loading);

        }
    }

    /**
     * A values of 0 turns on the loading indicator for the last row; any other value keeps it
     * hidden everywhere.
     */
    public ChatResultAdapter(List<ChatResultModel> chatlist, int values) {
        this.chatList = chatlist;
        this.values = values;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_chat_left, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // getmResultId must not be null, since equals is called on it; the other bubble is set to
        // GONE so a reused row never shows both.
        if (chatList.get(position).getmResultId().equals("1"))
        {
            holder.rel_left.setVisibility(View.VISIBLE);
            holder.msgleft.setText(chatList.get(position).getmValue());
            holder.rel_right.setVisibility(View.GONE);
            } else {
            holder.rel_right.setVisibility(View.VISIBLE);
            holder.msgright.setText(chatList.get(position).getmValue());
            holder.rel_left.setVisibility(View.GONE);
        }

        // Example: with three messages and values 0, only position 2 shows the indicator, and rows
        // 0 and 1 explicitly hide it.
        if (position==chatList.size()-1 && values==0){
            holder.loading.setVisibility(View.VISIBLE);
        } else {
            holder.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
