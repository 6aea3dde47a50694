// Stand-in for the support-v4 ViewCompat member GraphView 4.2.2 calls (not the real library): hands on to View.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
