/*
 * Shows one chat message as a text bubble or an image bubble, like the left-side fragment but
 * without a delivery status. Constructor values are kept in fields and in the arguments bundle.
 * onCreateView restores them from the bundle when the fields are empty, chooses a layout from
 * status and shows one bubble. Images load through decodeFile with Glide, and a tap on the image
 * opens CommenWebView.
 */
package com.dormetia.edoc.activities.quickblox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.CommenWebView;
import com.obdeto.bubblelayout.BubbleLayout;

public class rightchatFragment extends Fragment {
    boolean isSet = false;
    /**
     * Defaults to 0, the value that selects fragment_rightchat. The constructor or the arguments
     * overwrite it.
     */
    int status = 0;
    String chat;
    String ImageID;
    Activity activity;
    TextView bubbleTextView,name;
    ImageView bubbleImageView;
    BubbleLayout imagecarries,textlay;
    ProgressBar progressBar;
    String imageurl;

    public rightchatFragment() {
    }

    /**
     * Each value is copied into the arguments bundle so that a system recreation through the
     * no-argument constructor can rebuild the message from getArguments().
     */
    public rightchatFragment(String chat, String ImageID, Activity activity, int status){
        this.chat=chat;
        this.ImageID=ImageID;
        this.activity=activity;
        this.status=status;
        Bundle args = new Bundle();
        args.putString("chat", chat);
        args.putString("ImageID", ImageID);
        args.putInt("status", status);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        // Recreated by the system through the no-argument constructor: the values come back from
        // the arguments.
        if (activity == null) {
            activity = getActivity();
        }
        // A null ImageID shows the fields were never filled, as after recreation. getArguments()
        // is then expected to return the bundle set by the constructor.
        if (ImageID == null) {
            chat = getArguments().getString("chat");
            ImageID = getArguments().getString("ImageID");
            status = getArguments().getInt("status");
        }
        // status 0 picks fragment_rightchat and any other value picks list_recivemessage. Either
        // layout has to provide every ID looked up below.
        if(status==0)
        {
             rootView=inflater.inflate(R.layout.fragment_rightchat,container,false);
        }
        else {
            rootView=inflater.inflate(R.layout.list_recivemessage,container,false);
        }


        bubbleTextView=(TextView)rootView.findViewById(R.id.message_content);
        bubbleImageView=(ImageView)rootView.findViewById(R.id.image_message_content);
        name=(TextView)rootView.findViewById(R.id.message_user);
        imagecarries=(BubbleLayout)rootView.findViewById(R.id.imagecarries);
        progressBar=(ProgressBar)rootView.findViewById(R.id.upprogress);
        textlay=(BubbleLayout)rootView.findViewById(R.id.textlay);

        // An empty ID or the literal "null" means a text message: only textlay is shown, and it
        // carries chat.
        if(ImageID.equals("") || ImageID.equals("null"))
        {
            imagecarries.setVisibility(View.GONE);
            textlay.setVisibility(View.VISIBLE);
            bubbleTextView.setText(chat);
        }
        else {
            Log.e("here happens",ImageID +" then ");
            imagecarries.setVisibility(View.VISIBLE);
            textlay.setVisibility(View.GONE);

            // imageurl is assigned only here, so the click handler below gets a URL only for image
            // messages.
            if(!isSet)
            {
               decodeFile(ImageID,bubbleImageView,progressBar);
               imageurl=ImageID;
            }

        }

        // Clicking opens CommenWebView with the title "Image" and the stored URL, started from the
        // activity resolved at the top of this method.
        bubbleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommenWebView.class);
                intent.putExtra("mTitle", "Image");
                intent.putExtra("url", imageurl);
                activity.startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Loads path asynchronously into imageView with Glide, bound to the activity's lifecycle. It
     * uses default_image as both placeholder and error image, caches to disk, and fits the result
     * inside the view.
     */
    public void decodeFile(String path,ImageView imageView,final ProgressBar progressBar) {

        Glide.with(activity)
                .load(path)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        progressBar.setVisibility(View.GONE);
                        // Both callbacks only hide progressBar and return false, so Glide still
                        // puts the error or loaded drawable into the view itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);


    }

}
