/*
 * Shows a static tutorial screen: onCreate inflates its layout and sets the header text to the
 * video_header string, while setActionBar is called but its body is empty and adds nothing.
 */
package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;

public class VideoHinitTutorialActivity extends AppCompatActivity {
    private Activity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocalltutorial);
        initialiseUI();
        setActionBar();
        mActivity = this;

    }

    private void initialiseUI() {
        TextView mHeaderTitle = (TextView) findViewById(R.id.custom_header_title_text);
        mHeaderTitle.setText(getResources().getString(R.string.video_header));
    }
    public void setActionBar() {
    }

}
