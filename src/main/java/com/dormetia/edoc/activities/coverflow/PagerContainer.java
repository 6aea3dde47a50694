/*
 * Wraps a ViewPager, which must be its first child, in a frame that catches touches anywhere in
 * its area and forwards them to the pager. Touch-down and touch-up are shifted to the frame's
 * centre. A release for which Utils.isInNonTappableRegion returns non-zero moves the pager by that
 * offset and reports the page to an optional click listener. As the pager's page-change listener,
 * it repaints while pages move and, when overlap is on, raises the selected page above its near
 * neighbours.
 */
package com.dormetia.edoc.activities.coverflow;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.manager.Utils;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    /**
     * Set while the pager is dragging or settling, so that onPageScrolled repaints neighbouring
     * pages drawn outside the pager's bounds.
     */
    boolean mNeedsRedraw = false;
    boolean isOverlapEnabled = false;

    /**
     * Centre of the frame, set in onSizeChanged; touch events are shifted onto it.
     */
    private Point mCenter = new Point();
    /**
     * Where the last touch went down, kept until release to classify the tap and to repeat the
     * same shift.
     */
    private Point mInitialTouch = new Point();


    private PageItemClickListener pageItemClickListener;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        isOverlapEnabled = overlapEnabled;
    }

    public void setPageItemClickListener(PageItemClickListener pageItemClickListener) {
        this.pageItemClickListener = pageItemClickListener;
    }

    /**
     * Runs once children are inflated; a missing first child, or one that is not a ViewPager,
     * becomes an IllegalStateException here before the container is used.
     */
    @Override
    protected void onFinishInflate() {
        try {
            // ViewPager child must be the first
            mPager = (ViewPager) getChildAt(0);
            // Registers this container, so the page callbacks below run alongside any listener
            // NormalActivity adds.
            mPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }


    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a 1080 by 600 frame gives a centre of (540, 300).
        mCenter.x = w / 2;
        mCenter.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                mInitialTouch.x = (int) event.getX();
                mInitialTouch.y = (int) event.getY();
                // Moves the press to the frame's centre: a touch at x 100 in a 1080-wide frame is
                // shifted by 440 and lands on the pager's middle.
                event.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
                break;


            case MotionEvent.ACTION_UP:
                // A non-zero result is added to the current item as a page offset; for example,
                // current item 2 and a result of -1 give page 1.
                int quadrant = Utils.isInNonTappableRegion(getWidth(), mPager.getWidth(), mInitialTouch.x, event.getX());
                if (quadrant != 0) {
                    int pos = mPager.getCurrentItem() + quadrant;
                    mPager.setCurrentItem(pos);
                    // Shifted by the same amount as the press, so the pager sees the release at
                    // the spot where it saw the press.
                    event.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
                    // Children are not kept in adapter order, so the page at pos is the child
                    // laid out over that page's centre. There is none beyond the first or last page.
                    View page = null;
                    // Centre of page pos within the pager's content: with width 800 and margin 30,
                    // page 1 sits at 1*830+400 = 1230.
                    int pageX = pos * (mPager.getWidth() + mPager.getPageMargin()) + mPager.getWidth() / 2;
                    for (int i = 0; i < mPager.getChildCount(); i++) {
                        View child = mPager.getChildAt(i);
                        if (child.getLeft() <= pageX && pageX < child.getRight()) page = child;
                    }
                    if (pageItemClickListener != null && page != null) {
                        pageItemClickListener.onItemClick(page, pos);
                    }
                }
                break;
        }

        // Every event, shifted or not, goes to the pager, and its result decides whether this
        // frame keeps the gesture.
        return mPager.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNeedsRedraw) invalidate();
    }

    @Override
    public void onPageSelected(int position) {


        if (isOverlapEnabled) {

            int mCurrentSelectionPosition = position;

            // Visits positions from two before the selection, floored at 0, up to one after it:
            // selecting 3 visits 1 to 4, and selecting 0 visits 0 and 1.
            int x = mCurrentSelectionPosition >= 2 ? mCurrentSelectionPosition - 2 : 0;
            while (x < mCurrentSelectionPosition + 2) {
                // Skips positions past the last page; with 6 pages and selection 5, only 3, 4 and
                // 5 are visited.
                if (x < mPager.getAdapter().getCount()) {
                    // Asks the adapter for each page's object; a Fragment is raised through its
                    // view, and any other result is cast to ViewGroup.
                    Object obj = mPager.getAdapter().instantiateItem(mPager, x);
                    if (obj instanceof Fragment){
                        Fragment fragment = (Fragment) obj;
                        if (fragment.getView() == null) {
                            // A page outside the offscreen limit has no view yet.
                        } else if (x == mCurrentSelectionPosition) {

                            // The selected page gets elevation 8 so it draws above its neighbours,
                            // whose elevation is reset to 0.
                            ViewCompat.setElevation(fragment.getView(), 8.0f);

                        } else {

                            ViewCompat.setElevation(fragment.getView(), 0);

                        }
                    }else {
                        ViewGroup grp = (ViewGroup) obj;
                        if (x == mCurrentSelectionPosition) {

                            ViewCompat.setElevation(grp, 8.0f);

                        } else {

                            ViewCompat.setElevation(grp, 0);

                        }
                    }

                }
                x++;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // True while dragging or settling, false once the pager is idle.
        mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }

}
