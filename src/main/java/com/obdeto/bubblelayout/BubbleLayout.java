// Stand-in for the chat-bubble library's BubbleLayout (the library can't be had): a plain RelativeLayout (the app casts the same views to both), inflated from layouts.
package com.obdeto.bubblelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BubbleLayout extends RelativeLayout {

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
