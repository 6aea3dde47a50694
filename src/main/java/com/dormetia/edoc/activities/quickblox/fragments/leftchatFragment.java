/*
 * Shows one chat message as either a text bubble or an image bubble, each with a delivery-status
 * label. The value-taking constructors store their values in fields and in the arguments bundle.
 * onCreateView reads the bundle back when the fields are empty, picks one of two layouts from
 * status, and shows one bubble. Images load through decodeFile with Glide, which hides the
 * progress bar when loading ends, and tapping the image opens CommenWebView on the stored URL.
 */
package com.dormetia.edoc.activities.quickblox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.dormetia.edoc.manager.PrefernceManager;
import com.obdeto.bubblelayout.BubbleLayout;

public class leftchatFragment extends Fragment {
    boolean isSet = false;
    Activity activity;

    String chat;
    String ImageID;
    TextView bubbleTextView, name, delsta, delstaimg;
    ImageView bubbleImageView;
    BubbleLayout imagecarries, textlay;
    ProgressBar progressBar;
    String imageurl;
    String delivery_status;

    int status;

    /**
     * Parsed from the stored app colour string, and set only by the value-taking constructors, so
     * it stays 0 after a no-argument recreation. Color.parseColor throws IllegalArgumentException
     * if the preference is not a recognised colour string such as "#RRGGBB".
     */
    int AppMainColor;

    public leftchatFragment() {
    }

    /**
     * Works like the five-argument constructor with an empty delivery status, so the arguments
     * always hold a delivery_status string instead of lacking the key.
     */
    public leftchatFragment(String chat, String ImageID, Activity activity, int status) {
        this.chat = chat;
        this.ImageID = ImageID;
        this.activity = activity;
        this.status = status;
        this.delivery_status = "";
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(activity));
        Bundle args = new Bundle();
        args.putString("chat", chat);
        args.putString("ImageID", ImageID);
        args.putInt("status", status);
        args.putString("delivery_status", this.delivery_status);
        setArguments(args);
    }

    /**
     * Copies every value into the arguments bundle, because only the arguments survive when the
     * system recreates the fragment through the no-argument constructor.
     */
    public leftchatFragment(String chat, String ImageID, Activity activity, int status, String delivery_status) {
        this.chat = chat;
        this.ImageID = ImageID;
        this.activity = activity;
        this.status = status;
        this.delivery_status = delivery_status;
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(activity));
        Bundle args = new Bundle();
        args.putString("chat", chat);
        args.putString("ImageID", ImageID);
        args.putInt("status", status);
        args.putString("delivery_status", delivery_status);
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
        // A null ImageID marks the no-argument path. A caller that passed a null ImageID also
        // lands here and gets the same null back from the arguments.
        if (ImageID == null) {
            chat = getArguments().getString("chat");
            ImageID = getArguments().getString("ImageID");
            status = getArguments().getInt("status");
            delivery_status = getArguments().getString("delivery_status");
        }
        // status 0 selects fragment_leftchat and any other value selects fragment_chat_send. Both
        // layouts must contain the view IDs looked up below.
        if (status == 0) {
            rootView = inflater.inflate(R.layout.fragment_leftchat, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_chat_send, container, false);

        }

        delstaimg = (TextView) rootView.findViewById(R.id.delstaimg);
        delsta = (TextView) rootView.findViewById(R.id.delsta);

        bubbleTextView = (TextView) rootView.findViewById(R.id.message_content);
        bubbleImageView = (ImageView) rootView.findViewById(R.id.image_message_content);
        name = (TextView) rootView.findViewById(R.id.message_user);
        imagecarries = (BubbleLayout) rootView.findViewById(R.id.imagecarries);
        progressBar = (ProgressBar) rootView.findViewById(R.id.upprogress);
        textlay = (BubbleLayout) rootView.findViewById(R.id.textlay);

        // The literal text "null" is treated like an empty ID. For example, ImageID "null" with
        // chat "Hi" shows a text bubble reading Hi.
        if (ImageID.equals("") || ImageID.equals("null")) {
            imagecarries.setVisibility(View.GONE);
            textlay.setVisibility(View.VISIBLE);
            bubbleTextView.setText(chat);
            delsta.setText(delivery_status);
        } else {
            Log.e("here happens", ImageID + " then ");
            imagecarries.setVisibility(View.VISIBLE);
            textlay.setVisibility(View.GONE);

            // The load and the URL assignment both sit behind isSet, so imageurl is filled only
            // for image messages. For text messages it keeps its earlier value, null on a fresh
            // instance.
            if (!isSet) {
                decodeFile(ImageID, bubbleImageView, progressBar);
                imageurl = ImageID;
                delstaimg.setText(delivery_status);

            }

        }
        // The listener is attached to text and image messages alike. It launches CommenWebView
        // titled "Image" with imageurl, using the activity resolved at the top of this method.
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
     * Starts an asynchronous Glide load of path into imageView, tied to the activity's lifecycle,
     * with default_image shown while loading and on error. progressBar is hidden on either
     * outcome.
     */
    public void decodeFile(String path, ImageView imageView, final ProgressBar progressBar) {
        Log.e("image url  *", path + "* then ");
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
                        // Returning false lets Glide go on to put the error drawable into the
                        // view. The listener only hides the progress bar.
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
