package com.dormetia.edoc.activities.quickblox.chatHistory;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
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
import com.dormetia.edoc.activities.quickblox.chatActivity.chatActivity;
import com.dormetia.edoc.activities.quickblox.chatHistory.Hmodels.ChatHistoryModel;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Binds ChatHistoryModel rows to fragment_chathistory items and opens chatActivity on tap. It
 * keeps the caller's list by reference, so rows added to that list later appear only after a
 * notify call.
 */
public class MyChatHistoryRecyclerViewAdapter extends RecyclerView.Adapter<MyChatHistoryRecyclerViewAdapter.ViewHolder> {

    public interface EventListener {
        void onEvent(int position);
    }

    EventListener listener;
    Activity mActivity;
    private ArrayList<ChatHistoryModel> qbChatDialogs;

    public MyChatHistoryRecyclerViewAdapter(Activity  mActivity , ArrayList<ChatHistoryModel> qbChatDialogs) {
        this.mActivity = mActivity;
        this.qbChatDialogs = qbChatDialogs;
    }


    @Override

    public MyChatHistoryRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_chathistory, parent, false);
        return new MyChatHistoryRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyChatHistoryRecyclerViewAdapter.ViewHolder holder, final int position) {

        holder.header.setText(qbChatDialogs.get(position).getChatName());
        holder.messasge.setText(qbChatDialogs.get(position).getLastMessage());

        Log.e("imgstatus", String.valueOf(qbChatDialogs.get(position).getImgStatus()));
        holder.nameTag.setText("");
        // This value is either the user's picture URL or a hex color string from the fragment's
        // palette. The placeholder and error drawable cover values that cannot be loaded.
        Glide.with(mActivity).load(qbChatDialogs.get(position).getColors()).
                placeholder(R.drawable.default_image).
                error(R.drawable.default_image)
                .override(200, 200).centerCrop().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).
                into(holder.chatImg);
        // Any count text other than exactly "0" shows the badge with that text.
        if (qbChatDialogs.get(position).getChatcount().equals("0")) {
            holder.msgCountLay.setVisibility(View.GONE);
        } else {
            holder.msgCountLay.setVisibility(View.VISIBLE);
            holder.count.setText(qbChatDialogs.get(position).getChatcount());

        }

        // This must run after the last-message text is set, because photo rows overwrite that text
        // with "Image".
        if (qbChatDialogs.get(position).getPhotostatus().equals("photo")) {
            holder.imageStatus.setVisibility(View.VISIBLE);
            holder.messasge.setText("Image");
        }else {
            holder.imageStatus.setVisibility(View.GONE);
        }

        // Only "read", "sent" and "delivered" show a tick. "rec", "null" and empty values hide it.
        if (qbChatDialogs.get(position).getReadStatus().equals("read")){
            holder.chatTick.setVisibility(View.VISIBLE);
            holder.chatTick.setImageResource(R.drawable.chat_tick_deliverd);
            holder.chatTick.setColorFilter(mActivity.getResources().getColor(R.color.app_Light_bluedark));
        } else if (qbChatDialogs.get(position).getReadStatus().equals("sent")) {
            holder.chatTick.setVisibility(View.VISIBLE);
            holder.chatTick.setImageResource(R.drawable.chat_tick_send);
        } else if (qbChatDialogs.get(position).getReadStatus().equals("delivered")) {
            holder.chatTick.setVisibility(View.VISIBLE);
            holder.chatTick.setImageResource(R.drawable.chat_tick_deliverd);
        } else {
            holder.chatTick.setVisibility(View.GONE);
        }

        String smapdate = "";

        try {

            // The send time is read as UTC in ISO form with a literal Z and re-rendered in the
            // device zone. For example, 10:00:00 UTC becomes 15:30:00 on a UTC+5:30 device.
            java.text.DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            java.util.Date parsedDate = formatter.parse(qbChatDialogs.get(position).getDatesend());
            java.text.DateFormat reformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            reformatter.setTimeZone(TimeZone.getDefault());
            smapdate = reformatter.format(parsedDate);
        } catch (Exception e) {
            System.out.println("smapdate ***************: " + e.toString());
            smapdate = "00-00-0000 00:00";
        }

        // The current time from Utils.getCurrentDateTime must use this same pattern; otherwise the
        // parse throws and the label is cleared.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);


        Date startDate;

        try {

            long difference = 0;

            startDate = simpleDateFormat.parse(Utils.getCurrentDateTime());

            Date endDate;

            endDate = simpleDateFormat.parse(smapdate);

            difference = startDate.getTime() - endDate.getTime();
            System.out.println("startDate : "+ startDate);
            System.out.println("endDate : "+ endDate);
            System.out.println("different : "+ difference);

            // For example, a difference of 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4
            // seconds, shown as "1 days ago".
            long days = difference / (                                 (24 * 60 * 60) * 1000);
            difference = difference % (                                 (24 * 60 * 60) * 1000);
            long hours = difference / ( (60 * 60) * 1000);
            difference = difference % ( (60 * 60) * 1000);
            long minutes = difference / (60 * 1000);
            difference = difference % (60 * 1000);
            long seconds = difference / 1000;

            holder.lasmsgtime.setText(String.valueOf(days));
            System.out.printf(
                    "%d days, %d hours, %d minutes, %d seconds%n",days,hours,minutes,seconds);
            // Only the largest non-zero unit is shown. A send time later than the current time
            // gives non-positive units and reaches the seconds branch.
            if (days > 0){
                holder.lasmsgtime.setText(String.valueOf(days) + " days ago");
            } else if (hours > 0){
                holder.lasmsgtime.setText(String.valueOf(hours) + " hrs ago");
            } else if (minutes > 0){
                holder.lasmsgtime.setText(String.valueOf(minutes) + " min ago");
            } else {
                holder.lasmsgtime.setText(String.valueOf(seconds) + " sec ago");
            }


        } catch (ParseException e) {
            holder.lasmsgtime.setText("");
        }
        holder.mainlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows with unread messages go through the fragment's static onEvent, which
                // zeroes the count and saves the list. The badge is hidden right away.
                if (!qbChatDialogs.get(position).getChatcount().equals("0")) {
                    holder.msgCountLay.setVisibility(View.GONE);
                    chatHistoryFragment.onEvent(position,  qbChatDialogs.get(position).getDialogueID(), qbChatDialogs);
                }

                Intent i = new Intent(mActivity, chatActivity.class);
                i.putExtra("patient_email", "");
                i.putExtra("chatstatus", "9");
                i.putExtra("patient_name", qbChatDialogs.get(position).getChatName());
                // When ImgStatus is not "true", colors holds a palette color rather than a
                // picture, so no picture is passed.
                if (qbChatDialogs.get(position).getImgStatus().equals("true")) {
                    i.putExtra("patient_pic", qbChatDialogs.get(position).getColors());
                } else {
                    i.putExtra("patient_pic", "");
                }
                i.putExtra("dialogue_id", qbChatDialogs.get(position).getDialogueID());
                PrefernceManager.saveaData(mActivity, "appointment_status", "chat");
                mActivity.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return qbChatDialogs.size();
    }

    /**
     * Looks up each child view once per item view so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView header,lasmsgtime;
        TextView messasge;
        ImageView imageStatus;
        TextView nameTag;
        ImageView chatTick;
        ImageView chatImg;
        RelativeLayout msgCountLay;
        TextView count;
        int ccode;
        RelativeLayout mainlay;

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
