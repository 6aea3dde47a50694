/*
 * Binds each HistoryModel to a chat-list row showing the other party's name, the last message, an
 * unread badge and a picture loaded with Glide. Tapping a row opens MainChatActivity for that
 * conversation. The adapter keeps the Activity and the list it was given by ChatHistoryFragment
 * without copying the list. Each bind and getItemCount read that list object as it stands at that
 * moment.
 */
package com.dormetia.edoc.activities.OfflineChat.historylist;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.OfflineChat.chatview.MainChatActivity;
import com.dormetia.edoc.activities.OfflineChat.historylist.model.HistoryModel;

import java.util.ArrayList;

public class MychatDialogesRecyclerViewAdapter extends RecyclerView.Adapter<MychatDialogesRecyclerViewAdapter.ViewHolder> {

    /**
     * The same list object the fragment filled; no copy is made.
     */
    ArrayList<HistoryModel> chatViewModelsArray;
    Activity mActivity;

    public MychatDialogesRecyclerViewAdapter(Activity mActivity, ArrayList<HistoryModel> chatViewModelsArray) {
        this.mActivity = mActivity;
        this.chatViewModelsArray = chatViewModelsArray;
    }

    @Override
    public MychatDialogesRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_chat_history, parent, false);
        return new MychatDialogesRecyclerViewAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.header.setText(chatViewModelsArray.get(position).getToUserName());
        holder.messasge.setText(chatViewModelsArray.get(position).getMessage());

        // The badge is hidden only when the count text is exactly "0". Any other text, such as "3"
        // or an empty string from a missing key, shows the badge with that text.
        if (chatViewModelsArray.get(position).getUnreadMsgCount().equals("0")) {
            // The count and its surrounding layout are toggled together. The else branch sets both
            // back to visible, because a recycled row may still hold the hidden state of an
            // earlier row.
            holder.count.setVisibility(View.GONE);
            holder.msgCountLay.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            holder.msgCountLay.setVisibility(View.VISIBLE);
            holder.count.setText(chatViewModelsArray.get(position).getUnreadMsgCount());
        }

        // Loads the other party's picture scaled to 200x200 and center-cropped. The default
        // drawable shows while loading and when loading fails, and dontAnimate skips the fade when
        // a recycled row is rebound.
        Glide
                .with(mActivity)
                .load(chatViewModelsArray.get(position).getToUserImage())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .override(200, 200)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.chatImg);

        holder.mainlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Extras carry the other party's id, name and picture under Sender_ keys, plus the
                // dialog id. Renaming a key changes what MainChatActivity receives under that
                // name.
                Intent intent = new Intent(mActivity, MainChatActivity.class);
                intent.putExtra("Sender_ID", chatViewModelsArray.get(position).ToUserId);
                intent.putExtra("Sender_Name", chatViewModelsArray.get(position).ToUserName);
                intent.putExtra("Sender_Pic", chatViewModelsArray.get(position).ToUserImage);
                intent.putExtra("Dialogue_Id", chatViewModelsArray.get(position).getChatDialogId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return chatViewModelsArray.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding reuses them instead of searching
     * the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView header, messasge, nameTag, count, lasmsgtime;
        ImageView chatImg, imageStatus, chatTick;
        int ccode;
        RelativeLayout msgCountLay, mainlay;


        public ViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.chat_dislogue_header);
            lasmsgtime = (TextView) itemView.findViewById(R.id.lasmsgtime);
            messasge = (TextView) itemView.findViewById(R.id.chat_dislogue_message);
            imageStatus = (ImageView) itemView.findViewById(R.id.imageStatus);
            chatImg = (ImageView) itemView.findViewById(R.id.chat_dialogue_image);
            chatTick = (ImageView) itemView.findViewById(R.id.readStatus);
            msgCountLay = (RelativeLayout) itemView.findViewById(R.id.messagelay);
            count = (TextView) itemView.findViewById(R.id.msgcount);
            mainlay = (RelativeLayout) itemView.findViewById(R.id.mainlay);
            nameTag = (TextView) itemView.findViewById(R.id.nameTag);


        }
    }

}
