/*
 * Fills a read-only detail screen from the FeedbackModel in the intent: title, creation date
 * reformatted to day/month/year, message and the support reply. The header reuses the list
 * screen's title, and its back arrow just goes back.
 */
package com.dormetia.edoc.activities.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.FeedbackModel;

/**
 * Shows one feedback entry, passed as a Serializable FeedbackModel under "model", with the support team's reply.
 */
public class ViewFeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewfeedback);
        // Runs after setContentView because it looks up the header views in this layout.
        setActionBar();
        // getExtras() is read without a check, so the screen must be started with extras that
        // carry the model.
        FeedbackModel model = (FeedbackModel) getIntent().getExtras().getSerializable("model");
        ((TextView) findViewById(R.id.txtTitle)).setText(model.getmTitle());
        ((TextView) findViewById(R.id.txtDate)).setText(Utils.dateFormatConversion(model.getmCreateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
        ((TextView) findViewById(R.id.etxtDesc)).setText(model.getmMessage());
        // A missing reply comes as the text "null".
        ((TextView) findViewById(R.id.etxtDocResp)).setText(model.getmComment().equals("null") ? "" : model.getmComment());
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        imgLeft.setImageResource(R.drawable.back);
        ((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.feedback_list));
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scaling both axes by -1 turns the back arrow through 180 degrees for the Arabic layout,
        // as on the list screen.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }
    }
}
