package com.dormetia.edoc.activities.flotinganimations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A list cell with two children: the first is the unfolded content, the last the folded title.
 * Folded shows only the title, unfolded only the content. The state changes at once, so
 * skipAnimation changes nothing.
 */
public class FoldingCell extends RelativeLayout {

	public FoldingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void fold(boolean skipAnimation) {
		getChildAt(0).setVisibility(View.GONE);
		getChildAt(getChildCount() - 1).setVisibility(View.VISIBLE);
	}

	public void unfold(boolean skipAnimation) {
		getChildAt(0).setVisibility(View.VISIBLE);
		getChildAt(getChildCount() - 1).setVisibility(View.GONE);
	}
}
