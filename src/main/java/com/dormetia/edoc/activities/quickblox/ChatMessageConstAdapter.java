/*
 * Binds a list of chat messages into ListView rows, choosing a sent or received bubble layout by
 * comparing each message's sender id with the id of the current QuickBlox chat user. A message
 * without an image id shows its body as text. A message with one shows an image container, looks
 * up the file record by numeric id through QBContent in the background, and hands the resulting
 * public URL to Utils for loading. The ViewHolder, kept as the row view's tag, carries the row's
 * image id, loaded flag and resolved URL, which getView, the fetch callbacks and the click
 * listener all read and write.
 */
package com.dormetia.edoc.activities.quickblox;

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
import com.dormetia.edoc.manager.Utils;
import com.quickblox.chat.QBChatService;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.obdeto.bubblelayout.BubbleLayout;
import com.obdeto.bubbleview.BubbleImageView;

import java.util.ArrayList;

public class ChatMessageConstAdapter extends BaseAdapter {
    /**
     * The Activity is needed both to get the inflater service and to start CommenWebView when an
     * image is tapped.
     */
    Activity context;
    /**
     * The list is stored as given, not copied, so getCount and getView always read the caller's
     * current contents.
     */
    ArrayList<chatModel> qbChatMessages;

    public ChatMessageConstAdapter(Activity context,
                                   ArrayList<chatModel> qbChatMessages) {
        this.context = context;
        this.qbChatMessages = qbChatMessages;
    }

    @Override
    public int getCount() {
        return qbChatMessages.size();
    }

    /**
     * Together with getItemViewType, this gives sent and received messages their own view type. A
     * recycled view passed to getView was therefore built with the same layout, which is why the
     * sent or received layout is chosen only when inflating.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int i) {
        return qbChatMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The current user's numeric id is turned into a string before comparing. For example,
        // user 42 matches sender "42" and gets type 0 (sent), while any other sender gets 1. The
        // sender id must be non-null and a chat user must be logged in, since both are
        // dereferenced here.
        return qbChatMessages.get(position).getChatSenderid().equals(String.valueOf(
                QBChatService.getInstance().getUser().getId())) ? 0 : 1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder mHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mHolder = new ViewHolder();
            // This repeats the test in getItemViewType, so a freshly inflated view has the layout
            // that matches the view type it will later be recycled under.
            if (qbChatMessages.get(position).getChatSenderid().equals(String.valueOf(
                    QBChatService.getInstance().
                            getUser().getId()))) {
                //sendmessage
                view = inflater.inflate(R.layout.list_sendmessage, null);
                // The holder travels with the view as its tag, so a recycled view brings back its
                // own fetch state.
                view.setTag(mHolder);
            } else {
                //recivemessage
                view = inflater.inflate(R.layout.list_recivemessage, null);
                view.setTag(mHolder);
            }

        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // String.valueOf turns a null image id into the text "null", which is why the check below
        // tests for that string as well as for "".
        String imageId = String.valueOf(qbChatMessages.get(position).getChatImage());
        // A recycled view may have been bound to another image, so its fetch state starts over.
        if (!imageId.equals(mHolder.ImageID)) {
            mHolder.isSet = false;
            mHolder.imageurl = null;
        }
        mHolder.ImageID = imageId;
        Log.e("image id in ada", mHolder.ImageID);
        Log.e("messsage id in ada", qbChatMessages.get(position).getChatBody());
        Log.e("messsage sender", qbChatMessages.get(position).getChatSenderid());
        Log.e("messsage user", String.valueOf(QBChatService.getInstance().
                getUser().getId()));
        // Child views are looked up on every bind, so the holder's fields always point at this
        // view's own children.
        mHolder.bubbleTextView = (TextView) view.findViewById(R.id.message_content);
        mHolder.bubbleImageView = (BubbleImageView) view.findViewById(R.id.image_message_content);
        mHolder.name = (TextView) view.findViewById(R.id.message_user);
        mHolder.imagecarries = (RelativeLayout) view.findViewById(R.id.imagecarries);
        mHolder.progressBar = (ProgressBar) view.findViewById(R.id.upprogress);
        mHolder.textlay = (BubbleLayout) view.findViewById(R.id.textlay);
        if (mHolder.ImageID.equals("") || mHolder.ImageID.equals("null")) {
            mHolder.imagecarries.setVisibility(View.GONE);
            mHolder.textlay.setVisibility(View.VISIBLE);
            mHolder.bubbleTextView.setText(qbChatMessages.get(position).getChatBody());
        } else {
            Log.e("here happens", mHolder.ImageID + " then ");
            mHolder.imagecarries.setVisibility(View.VISIBLE);
            mHolder.textlay.setVisibility(View.GONE);
            // This flag lives on the holder, so once an image has loaded, later binds of this view
            // with the same id skip the request. On error it stays false, and the next bind tries
            // again.
            if (!mHolder.isSet) {
                // The id is captured for this request, because the view may be bound to another
                // message before the reply arrives. For example, if the view asks for "7" and is
                // then rebound to "9", the reply for 7 fails the check in the callback and is
                // dropped.
                final String requestedId = mHolder.ImageID;
                mHolder.progressBar.setVisibility(View.VISIBLE);
                // The id must be a decimal integer. Any other text makes parseInt throw before the
                // request is sent.
                QBContent.getFile(Integer.parseInt(mHolder.ImageID)).performAsync(new QBEntityCallback<QBFile>() {
                    @Override
                    public void onSuccess(QBFile file, Bundle bundle) {
                        if (!requestedId.equals(mHolder.ImageID)) {
                            return;
                        }
                        mHolder.imageurl = file.getPublicUrl();
                        mHolder.decodeFile(mHolder.imageurl, mHolder.bubbleImageView, mHolder.progressBar);
                        // isSet is set only after the load has been handed to Utils, so a reply
                        // that was dropped as stale never marks the view as loaded.
                        mHolder.isSet = true;
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("image fetch failed", requestedId, e);
                        // The spinner is hidden only if the view still shows the id that failed,
                        // so it does not hide a newer request's progress.
                        if (requestedId.equals(mHolder.ImageID)) {
                            mHolder.progressBar.setVisibility(View.GONE);
                        }
                    }
                });

            }

        }

        // imageurl is read when the click happens, so before the fetch succeeds the tap does
        // nothing.
        mHolder.bubbleImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mHolder.imageurl == null) {
                    return;
                }
                Intent intent = new Intent(context, CommenWebView.class);
                intent.putExtra("mTitle", "Image");
                intent.putExtra("url", mHolder.imageurl);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The class is non-static so that decodeFile can use the adapter's Activity.
     */
    public class ViewHolder {
        TextView bubbleTextView;
        BubbleImageView bubbleImageView;
        TextView name;
        RelativeLayout imagecarries;
        ProgressBar progressBar;
        BubbleLayout textlay;
        boolean isSet = false;
        String ImageID;
        String imageurl;

        public ViewHolder() {
        }

        public void decodeFile(String imageurl, BubbleImageView imageView, ProgressBar progressBar) {
            // Loading and spinner handling are left to Utils, which is given the adapter's
            // Activity as its context.
            Utils.setImageBIGFromUrl(context, imageurl, imageView, progressBar);
        }
    }

}
