/*
 * Shows a four-tile menu grid whose taps open other screens, and on creation copies the bundled
 * chatbot.json asset into preferences under the key "ChatBoat". onCreate publishes the activity in
 * the static mActivity before building the UI, because initialiseUI, loadJSONFromAsset,
 * setActionBar and the adapter's click handler all go through that field. The inner GridAdapter
 * pairs each label with an icon and a colour pair by position. Each tap records "chatlist" as "0"
 * before starting the screen for that tile.
 */
package com.dormetia.edoc.activities.chatboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.feed.FeedsListActivity;
import com.dormetia.edoc.activities.providerlocation.NewFindProviderActivity;
import com.dormetia.edoc.activities.shopview.ShopHomeTabActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

import java.io.IOException;
import java.io.InputStream;

public class ChatListActivity extends AppCompatActivity implements APIConstants,
        JsonTagConstants {

    public static Activity mActivity;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatlist);

        // This must run before initialiseUI, because loadJSONFromAsset and the adapter use
        // mActivity, which on a first launch would otherwise still be null.
        mActivity = this;

        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        grid = (GridView) findViewById(R.id.grid);

        // options and imageIDs are parallel arrays indexed by grid position. getCount uses only
        // the label count, so the icon array must be at least as long or getView throws
        // ArrayIndexOutOfBoundsException. Positions 1 and 2 share the same icon.
        String[] options = {
                getResources().getString(R.string.chat_talk),
                getResources().getString(R.string.chat_stay),
                getResources().getString(R.string.chat_doctor),
                getResources().getString(R.string.chat_store)};

        Integer[] imageIDs = {
                R.drawable.message_icon,
                R.drawable.healthy,
                R.drawable.healthy,
                R.drawable.medicstore};

        GridAdapter adapter = new GridAdapter(mActivity, options, imageIDs);
        grid.setAdapter(adapter);


        // A null result from a failed asset read is passed on to saveaData as is.
        String chatbotJson = loadJSONFromAsset();

        PrefernceManager.saveaData(mActivity, "ChatBoat", chatbotJson);



    }

    /**
     * Sizes the buffer by available() and fills it with a single read, then decodes the bytes as
     * UTF-8. On IOException it prints the stack trace and returns null instead of throwing.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = mActivity.getAssets().open("chatbot.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) findViewById(R.id.header_title);

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);

        header_title.setText(getResources().getString(R.string.symptom_ck));

        // Only the back arrow shows; the two right-hand icons are hidden and their click listeners
        // do nothing.
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);


        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is mirrored with a scale of -1 on both axes; other languages
        // get an explicit scale of 1.
        if (PrefernceManager.getLanguage(mActivity).equals(
                "ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }


    }


    /**
     * This is a non-static inner class, so getResources and startActivity inside it resolve to the
     * enclosing activity.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private String[] mGridLabels;
        private Integer[] menuIcons;
        private ImageView imgarrow;
        private Activity mContext;

        public GridAdapter(Activity context, String[] labeles, Integer[] menuIcon) {
            mInflater = context.getLayoutInflater();
            mContext = context;
            mGridLabels = labeles;
            menuIcons = menuIcon;
        }

        /**
         * Each position gets its own view type, so the grid only hands back a recycled convertView
         * that was built for the same position. For example, tile 2 (type 2) never reuses tile 0's
         * view, so per-position colours and labels cannot leak between tiles.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return mGridLabels.length;
        }

        @Override
        public Object getItem(int position) {
            return mGridLabels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated, with no parent, only when no recycled view of this
            // position's type is available.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adpter_grid, null);
            }
            TextView menuName = (TextView) convertView
                    .findViewById(R.id.txtName);
            ImageView menuIcon = (ImageView) convertView
                    .findViewById(R.id.imgIcon);

            RelativeLayout rel = (RelativeLayout) convertView
                    .findViewById(R.id.relGrid);
            RelativeLayout reltxt = (RelativeLayout) convertView
                    .findViewById(R.id.reltxt);

            menuName.setText(mGridLabels[position]);
            menuIcon.setBackgroundResource(menuIcons[position]);


            // Each of positions 0 to 3 gets its own header and text background colours; any
            // further position would keep the layout's defaults.
            if (position == 0) {
                rel.setBackgroundColor(getResources().getColor(R.color.chat_h1));
                reltxt.setBackgroundColor(getResources().getColor(R.color.chat_s1));
            } else if (position == 1) {
                rel.setBackgroundColor(getResources().getColor(R.color.chat_h2));
                reltxt.setBackgroundColor(getResources().getColor(R.color.chat_s2));

            } else if (position == 2) {
                rel.setBackgroundColor(getResources().getColor(R.color.chat_h3));
                reltxt.setBackgroundColor(getResources().getColor(R.color.chat_s3));

            } else if (position == 3) {
                rel.setBackgroundColor(getResources().getColor(R.color.chat_h4));
                reltxt.setBackgroundColor(getResources().getColor(R.color.chat_s4));

            }


            // The listener is replaced on every getView call, and the final position captured here
            // decides the target; for example, position 3 opens ShopHomeTabActivity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is written on every tap, before branching; only tile 0 also sets
                    // "ChatStatus" to "0".
                    PrefernceManager.saveaData(mActivity, "chatlist", "0");
                    if (position == 0) {
                        PrefernceManager.saveaData(mActivity, "ChatStatus", "0");
                        Intent intent = new Intent(mActivity, ChatReasultActivity.class);
                        startActivity(intent);
                    } else if (position == 1) {
                        Intent intent = new Intent(mActivity, FeedsListActivity.class);
                        startActivity(intent);
                    } else if (position == 2) {
                        Intent intent = new Intent(mActivity, NewFindProviderActivity.class);
                        startActivity(intent);
                    } else if (position == 3) {
                        Intent intent = new Intent(mActivity, ShopHomeTabActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
