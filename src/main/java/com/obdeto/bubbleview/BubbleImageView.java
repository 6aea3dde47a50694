// Stand-in for the chat-bubble library's BubbleImageView (the library can't be had): a plain ImageView, inflated from layouts.
package com.obdeto.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BubbleImageView extends ImageView {

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
