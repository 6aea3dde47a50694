/*
 * Callback for a tapped pager page, given its view and adapter position.
 */
package com.dormetia.edoc.activities.coverflow;

import android.view.View;

public interface PageItemClickListener {

    void onItemClick(View view, int pos);

}
