package com.dormetia.edoc.activities.webviews;

import android.widget.TextView;

import com.dormetia.edoc.R;

/**
 * Plays a product's video page (extra "url") in the web view; the shop sends the title code "0" (product details).
 */
public class ShopVideo extends SocialWebviews {

    @Override
    public void setActionBar() {
        super.setActionBar();
        if ("0".equals(mTitle)) {
            ((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.products_details));
        }
    }
}
