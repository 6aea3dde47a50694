package com.dormetia.edoc.manager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * A list that lays the adapter's rows out left to right. Dragging scrolls it sideways and a tap
 * on a row goes to the OnItemClickListener. Only the rows on screen are attached; rows that leave
 * are handed back to the adapter as convertView.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    // Position of the leftmost attached row and the x of its left edge (0 or less).
    private int mFirstPosition;
    private int mFirstLeft;
    private final LinkedList<View> mRecycled = new LinkedList<View>();
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mFirstPosition = 0;
            mFirstLeft = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                getParent().requestDisallowInterceptTouchEvent(true);
                mFirstLeft -= (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        int position = mFirstPosition + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mFirstPosition = 0;
        mFirstLeft = 0;
        mRecycled.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        mFirstPosition = position;
        mFirstLeft = 0;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Rows still get their own touches; the detector sees every event to scroll and tap.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a fixed height the list is as high as its first row.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View row = makeRow(0, heightMeasureSpec);
            mRecycled.add(row);
            setMeasuredDimension(getMeasuredWidth(), row.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            return;
        }
        int width = right - left;
        int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
        if (mFirstPosition >= count) {
            mFirstPosition = 0;
            mFirstLeft = 0;
        }
        // Dragged to the right: bring in the rows before the first one, stop at the start.
        while (mFirstLeft > 0 && mFirstPosition > 0) {
            mFirstPosition--;
            View row = makeRow(mFirstPosition, heightSpec);
            mFirstLeft -= row.getMeasuredWidth();
            mRecycled.add(row);
        }
        if (mFirstPosition == 0 && mFirstLeft > 0) {
            mFirstLeft = 0;
        }
        // Dragged to the left: drop the rows that went off the left edge.
        View row = makeRow(mFirstPosition, heightSpec);
        while (mFirstLeft + row.getMeasuredWidth() <= 0 && mFirstPosition < count - 1) {
            mFirstLeft += row.getMeasuredWidth();
            mFirstPosition++;
            mRecycled.add(row);
            row = makeRow(mFirstPosition, heightSpec);
        }
        int x = mFirstLeft;
        int position = mFirstPosition;
        while (true) {
            addViewInLayout(row, -1, row.getLayoutParams(), true);
            row.layout(x, 0, x + row.getMeasuredWidth(), row.getMeasuredHeight());
            x += row.getMeasuredWidth();
            position++;
            if (x >= width || position >= count) {
                break;
            }
            row = makeRow(position, heightSpec);
        }
        // Dragged past the last row: move back so the last row ends at the right edge.
        if (x < width && (mFirstPosition > 0 || mFirstLeft < 0)) {
            mFirstLeft += width - x;
            onLayout(changed, left, top, right, bottom);
        }
    }

    private View makeRow(int position, int heightMeasureSpec) {
        View row = mAdapter.getView(position, mRecycled.poll(), this);
        ViewGroup.LayoutParams params = row.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
            row.setLayoutParams(params);
        }
        row.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                getChildMeasureSpec(heightMeasureSpec, 0, params.height));
        return row;
    }
}
