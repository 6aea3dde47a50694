/*
 * Builds chat bubbles for a list of messages. A row uses the sent layout when its sender id equals
 * the logged-in chat user's id, and the received layout otherwise. A row with an image id fetches
 * that file's public URL from QuickBlox content and draws it, and tapping the image opens the URL
 * in the in-app web view. Other rows show the message text.
 */
package com.dormetia.edoc.activities.quickblox.chatfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.CommenWebView;
import com.dormetia.edoc.activities.quickblox.chatModel;
import com.dormetia.edoc.manager.Utils;
import com.quickblox.chat.QBChatService;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.obdeto.bubblelayout.BubbleLayout;
import com.obdeto.bubbleview.BubbleImageView;

import java.util.ArrayList;

public class ChatmessageFragmentAdapter extends BaseAdapter {
    Activity context;
    /**
     * Every getView call reads this list. Each row's sender is also compared with the logged-in
     * chat user, so a chat login must exist while the list is shown.
     */
    ArrayList<chatModel> qbChatMessages;

    public ChatmessageFragmentAdapter(Activity context, ArrayList<chatModel> qbChatMessages) {
        this.context = context;
        this.qbChatMessages = qbChatMessages;
    }
    @Override
    public int getCount() {
        return qbChatMessages.size();
    }

    /**
     * Rows are not recycled, so every row is inflated fresh. The sender or receiver layout and the
     * holder's isSet flag chosen for that row therefore stay valid.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return qbChatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE is what keeps rows out of recycling, so convertView normally
        // arrives null.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();

            holder.ImageID = String.valueOf(qbChatMessages.get(i).getChatImage());
            Log.e("image id in ada",holder.ImageID);
            Log.e("messsage id in ada",qbChatMessages.get(i).getChatBody());

            Log.e("messsage sender", qbChatMessages.get(i).getChatSenderid());
            Log.e("messsage user", String.valueOf(QBChatService.getInstance().getUser().getId()));
            // Both sides are compared as strings, since the model keeps the sender id as text.
            if (qbChatMessages.get(i).getChatSenderid().equals(String.valueOf(QBChatService.getInstance().getUser().getId())))
            {
                // The message was from logged in user
                convertView = layoutInflater.inflate(R.layout.fragment_chat_send, null);
                convertView.setTag(holder);
            }
            else
            {
                // Message was from someone else
                convertView = layoutInflater.inflate(R.layout.list_recivemessage, null);
                convertView.setTag(holder);
            }

        }
        else {
            // A reused view keeps the layout and isSet flag of the row it was first built for.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ImageID = String.valueOf(qbChatMessages.get(i).getChatImage());
        Log.e("image id in ada",holder.ImageID);
        Log.e("messsage id in ada",qbChatMessages.get(i).getChatBody());

        Log.e("messsage sender", qbChatMessages.get(i).getChatSenderid());
        Log.e("messsage user", String.valueOf(QBChatService.getInstance().getUser().getId()));

        // The child views are looked up on every call, so the holder always points into the view
        // being returned.
        holder.bubbleTextView = (TextView) convertView.findViewById(R.id.message_content);
        holder.bubbleImageView = (BubbleImageView) convertView.findViewById(R.id.image_message_content);
        holder.name = (TextView) convertView.findViewById(R.id.message_user);
        holder.imagecarries = (RelativeLayout) convertView.findViewById(R.id.imagecarries);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.upprogress);
        holder. textlay = (BubbleLayout) convertView.findViewById(R.id.textlay);

        // Both empty text and the text "null" mean no image. Any other value must parse as an
        // integer file id, or parseInt throws.
        if (!holder.ImageID.equals("") && !holder.ImageID.equals("null")){
            Log.e("here happens", holder.ImageID + " then ");

            holder.imagecarries.setVisibility(View.VISIBLE);
            holder. textlay.setVisibility(View.GONE);

            // isSet turns true only in the success callback. While a fetch is pending, or after a
            // failed one, another getView for the same holder starts a new fetch.
            if(!holder.isSet) {
                final ViewHolder mHolder = holder;
                QBContent.getFile(Integer.parseInt(holder.ImageID)).performAsync(new QBEntityCallback<QBFile>() {
                    @Override
                    public void onSuccess(QBFile qbFile, Bundle bundle) {

                        mHolder.imageurl = qbFile.getPublicUrl();
                        mHolder.decodeFile(mHolder.imageurl,mHolder.bubbleImageView,mHolder.progressBar);
                        mHolder.isSet=true;
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("image file lookup", String.valueOf(e.getMessage()));
                        // On failure imageurl stays null, so the bubble stays blank and tapping it
                        // does nothing.
                        mHolder.progressBar.setVisibility(View.GONE);
                    }
                });
            }

        }else {

            holder.imagecarries.setVisibility(View.GONE);
            holder.textlay.setVisibility(View.VISIBLE);
            holder.bubbleTextView.setText(qbChatMessages.get(i).getChatBody());
        }

        final ViewHolder mHolder = holder;
        holder.bubbleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the file lookup has given a URL.
                if (mHolder.imageurl == null) {
                    return;
                }
                Intent iWeb = new Intent(context,CommenWebView.class);
                iWeb.putExtra("mTitle","Image");
                iWeb.putExtra("url",mHolder.imageurl);
                context.startActivity(iWeb);
            }
        });

        return convertView;
    }

    /**
     * The holder is an inner class so that decodeFile can use the adapter's context for the image
     * loader.
     */
    public class ViewHolder {
        TextView  name, bubbleTextView;
        BubbleImageView bubbleImageView;
        RelativeLayout  imagecarries;
        BubbleLayout textlay;
        String ImageID,imageurl;
        boolean isSet = false;
        ProgressBar progressBar;
        public void decodeFile(String data, BubbleImageView imageView,ProgressBar progressBar) {
            Utils.setImageBIGFromUrl(context,data,imageView,progressBar);
        }

    }
}
