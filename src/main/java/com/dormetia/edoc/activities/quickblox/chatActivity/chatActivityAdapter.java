/*
 * RecyclerView adapter that binds the same chatModel list, inflating every row from one layout. A
 * text message shows its body in the left text bubble. An image message hides both text bubbles,
 * looks up the file's public URL through QBContent in the background, and has Glide load it into a
 * 200 by 200 center-cropped image. MyHolder keeps the current image id, the isSet and count flags
 * and the resolved URL, shared by onBindViewHolder, the fetch callback and the click listener that
 * opens the URL in CommenWebView.
 */
package com.dormetia.edoc.activities.quickblox.chatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.CommenWebView;
import com.dormetia.edoc.activities.quickblox.chatModel;
import com.quickblox.chat.QBChatService;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.obdeto.bubblelayout.BubbleLayout;
import com.obdeto.bubbleview.BubbleImageView;

import java.util.ArrayList;

public class chatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
    /**
     * The inflater is created once from the Activity and reused for every holder.
     */
    private LayoutInflater inflater;
    ArrayList<chatModel> qbChatMessages;

    public chatActivityAdapter(Activity ctx, ArrayList<chatModel> qbChatMessages) {

        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.qbChatMessages = qbChatMessages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored, so sent and received messages share this one layout. The parent is
        // passed so its layout params apply, with attachToRoot false because RecyclerView attaches
        // the view itself.
        view = inflater.inflate(R.layout.chatsend, parent, false);
        MyHolder holder = new MyHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final MyHolder myHolder = (MyHolder) holder;
            // The message is read once and used for the id and the log lines below.
            final chatModel message = qbChatMessages.get(position);

            // A null image id becomes the text "null" here, which is why the check below treats
            // "null" like "".
            String imageId = String.valueOf(message.getChatImage());
            // A holder rebound to another image id starts its fetch and load over.
            if (!imageId.equals(myHolder.ImageID)) {
                myHolder.isSet = false;
                myHolder.count = "1";
                myHolder.imageurl = null;
                // The default drawable replaces the previous message's picture at once, so it does
                // not show while the new id is being fetched.
                myHolder.bubbleImageView.setImageResource(R.drawable.default_image);
            }
            myHolder.ImageID = imageId;
            Log.e("image id in ada", myHolder.ImageID);
            Log.e("messsage id in ada", message.getChatBody());
            Log.e("messsage sender", message.getChatSenderid());
            Log.e("messsage user", String.valueOf(QBChatService.getInstance().
                    getUser().getId()));
            if (myHolder.ImageID.equals("") || myHolder.ImageID.equals("null")) {
                myHolder.imagecarries.setVisibility(View.GONE);
                myHolder.textlay_left.setVisibility(View.VISIBLE);
                // This reads the same entry as message, so it shows that message's body.
                myHolder.bubbleTextView_left.setText(qbChatMessages.get(position).getChatBody());
            } else {
                Log.e("here happens", myHolder.ImageID + " then ");
                myHolder.imagecarries.setVisibility(View.VISIBLE);
                myHolder.textlay_left.setVisibility(View.GONE);
                myHolder.textlay.setVisibility(View.GONE);
                // isSet and count live on the holder, and RecyclerView reuses a holder for other
                // positions, so they are reset when the holder gets another image id. Once they are
                // set, later binds of the same id skip both the fetch and the load. A callback whose
                // id no longer matches the holder's current id is dropped. On error isSet stays
                // false, so the next bind retries.
                final String requestedId = myHolder.ImageID;
                if (!myHolder.isSet) {
                    // parseInt requires a decimal id. Any other text throws here, in the bind
                    // call.
                    QBContent.getFile(Integer.parseInt(myHolder.ImageID)).performAsync(new QBEntityCallback<QBFile>() {
                        @Override
                        public void onSuccess(QBFile file, Bundle bundle) {
                            if (!requestedId.equals(myHolder.ImageID)) {
                                return;
                            }
                            myHolder.imageurl = file.getPublicUrl();
                            // count starts at "1" and becomes "0" after the first load, so Glide
                            // is started at most once per image id.
                            if (!myHolder.count.equals("0")) {
                                // Placeholder and error both use the default image. override fixes
                                // the decoded size at 200 by 200, centerCrop fills that box, and
                                // DiskCacheStrategy.ALL caches both the original and the resized
                                // data on disk.
                                Glide.with(context)
                                        .load(myHolder.imageurl)
                                        .placeholder(R.drawable.default_image)
                                        .error(R.drawable.default_image)
                                        .override(200, 200)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(myHolder.bubbleImageView);
                                myHolder.count = "0";
                            }

                            myHolder.isSet = true;
                        }

                        @Override
                        public void onError(QBResponseException e) {
                        }
                    });

                }

            }

        // imageurl is read at tap time. Before a fetch succeeds it is null and is passed as the
        // "url" extra unchanged.
        myHolder.bubbleImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommenWebView.class);
                intent.putExtra("mTitle", "Image");
                intent.putExtra("url", myHolder.imageurl);
                context.startActivity(intent);
            }
        });



    }

    @Override
    public int getItemCount() {
        return qbChatMessages.size();
    }


    /**
     * Non-static, like the list adapter's holder, and all child lookups happen once here rather
     * than on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Holds "1" until the load of the holder's current image id, then "0".
         */
        String count = "1";
        TextView bubbleTextView;
        ImageView bubbleImageView;
        TextView name;
        RelativeLayout imagecarries;
        ProgressBar progressBar;
        BubbleLayout textlay;
        boolean isSet = false;
        String ImageID;
        String imageurl;

        /**
         * These views come from the same layout, looked up by their _left ids.
         */
        TextView bubbleTextView_left;
        BubbleImageView bubbleImageView_left;
        RelativeLayout imagecarries_left;
        ProgressBar progressBar_left;
        BubbleLayout textlay_left;

        public MyHolder(View itemView) {
            super(itemView);
            bubbleTextView = (TextView) itemView.findViewById(R.id.message_content);
            // The image view is held as a plain ImageView, which is what Glide's into call loads
            // into.
            bubbleImageView = (ImageView) itemView.findViewById(R.id.image_message_content);
            name = (TextView) itemView.findViewById(R.id.message_user);
            imagecarries = (RelativeLayout) itemView.findViewById(R.id.imagecarries);
            progressBar = (ProgressBar) itemView.findViewById(R.id.upprogress);
            textlay = (BubbleLayout) itemView.findViewById(R.id.textlay);

            bubbleTextView_left = (TextView) itemView.findViewById(R.id.message_content_left);
            bubbleImageView_left = (BubbleImageView) itemView.findViewById(R.id.image_message_content_left);

            imagecarries_left = (RelativeLayout) itemView.findViewById(R.id.imagecarries_left);
            progressBar_left = (ProgressBar) itemView.findViewById(R.id.upprogress_left);
            textlay_left = (BubbleLayout) itemView.findViewById(R.id.textlay_left);

        }

    }
}
