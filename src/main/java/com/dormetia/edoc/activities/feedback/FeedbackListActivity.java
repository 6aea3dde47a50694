/*
 * Shows the signed-in user's feedback list, fetched in pages from the HelpAndSupport endpoint each
 * time the screen resumes. onResume starts a new empty list and requests offset 0. Each response
 * appends its rows to feedbackModelArrayList, sets a new adapter over the whole list, and decides
 * whether the empty view and the load-more link show. Load more asks for the next page at the
 * list's current size, so the number of rows held is the offset. isFeedBackListEmpty is a static
 * "true"/"false" string kept in step with the list for other screens to read.
 */
package com.dormetia.edoc.activities.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.FeedbackAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.FeedbackModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the signed-in user's help and support feedback in pages of 20; a row opens ViewFeedbackActivity and the
 * add icon AddFeedbackActivity. The add screens read isFeedBackListEmpty when they close.
 */
public class FeedbackListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Starts as "true" and is rewritten after every successful or unparsable response, from
     * whether any rows are loaded.
     */
    public static String isFeedBackListEmpty = "true";
    public static String isFeedBackPressed;

    private Activity mActivity;
    private ListView lstMenus;
    private TextView txtLoadMore;
    private RelativeLayout emptyView;
    private AVLoadingIndicatorView indicatorView;
    /**
     * Created anew in onResume, so it is null before then; the load-more click and both response
     * handlers read it without a check.
     */
    private ArrayList<FeedbackModel> feedbackModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacklist);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        emptyView = (RelativeLayout) findViewById(R.id.emptyview);
        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once so the same page cannot be asked for twice while the request
                // runs; the response decides whether it shows again.
                txtLoadMore.setVisibility(View.GONE);
                // The offset is the number of rows already held: after one full first page, this
                // sends count=20.
                getFeedbackListApi(feedbackModelArrayList.size());
            }
        });
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AddFeedbackActivity.class));
            }
        });
    }

    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        TextView headtext = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        headtext.setText(getResources().getString(R.string.feedback_list));
        // Opens the same screen as btnAdd; the list reloads from the first page when this screen
        // resumes after the add screen closes.
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AddFeedbackActivity.class));
            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scaling both axes by -1 turns the back arrow through 180 degrees, so it points the other
        // way in the right-to-left Arabic layout.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }
    }

    /**
     * count is the number of rows already shown; a full page of 20 offers "load more".
     */
    private void getFeedbackListApi(int count) {
        indicatorView.setVisibility(View.VISIBLE);
        InternetManager getFeedbackListRequest = new InternetManager("https://backend.example/api/HelpAndSupport/Get/"
                + PrefernceManager.getSignUpUserId(mActivity) + "?Type=1&count=" + count);
        getFeedbackListRequest.getResponse(mActivity, new InternetManager.ResponseListener() {
            public void responseSuccess(String result) {
                indicatorView.setVisibility(View.GONE);
                try {
                    // The body must be a JSON array of entries; anything else goes to the catch,
                    // which keeps the rows already loaded.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        feedbackModelArrayList.add(getModelValues(jsonArray.getJSONObject(i)));
                    }
                    isFeedBackListEmpty = feedbackModelArrayList.isEmpty() ? "true" : "false";
                    emptyView.setVisibility(feedbackModelArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    // A full page (20 or more rows) may mean more remain, so load more shows; a
                    // short page of, say, 7 rows hides it, as does an empty page after earlier
                    // pages.
                    txtLoadMore.setVisibility(jsonArray.length() >= 20 ? View.VISIBLE : View.GONE);
                    // A new adapter over the whole list, so every row loaded so far is shown, not
                    // only this page.
                    lstMenus.setAdapter(new FeedbackAdapter(mActivity, feedbackModelArrayList));
                } catch (Exception e) {
                    // On a parse error the rows already shown stay, and load more is offered again
                    // whenever there are some, so the page can be retried.
                    isFeedBackListEmpty = feedbackModelArrayList.isEmpty() ? "true" : "false";
                    emptyView.setVisibility(feedbackModelArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    txtLoadMore.setVisibility(feedbackModelArrayList.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            public void responseFailure(String result) {
                // The spinner stops; with rows already shown, load more comes back so the failed
                // page can be requested again.
                indicatorView.setVisibility(View.GONE);
                txtLoadMore.setVisibility(feedbackModelArrayList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * optString gives "" for a missing key, and a JSON null comes back as the text "null", which
     * ViewFeedbackActivity checks for in the comment.
     */
    private FeedbackModel getModelValues(JSONObject jsonObject) {
        FeedbackModel feedbackModel = new FeedbackModel();
        feedbackModel.setmFeedBackId(jsonObject.optString("HelpAndSupportId"));
        feedbackModel.setmUserId(jsonObject.optString("PatientRecordId"));
        feedbackModel.setmCreateTime(jsonObject.optString("CreateTime"));
        feedbackModel.setmMessage(jsonObject.optString("Message"));
        feedbackModel.setmTitle(jsonObject.optString("Title"));
        feedbackModel.setmEmail(jsonObject.optString("Email"));
        feedbackModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
        feedbackModel.setmName(jsonObject.optString("Name"));
        feedbackModel.setmComment(jsonObject.optString("Comment"));
        return feedbackModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page, e.g. after adding feedback.
        feedbackModelArrayList = new ArrayList<FeedbackModel>();
        // Without a connection no request is made; only a toast tells the user.
        if (Utils.checkInternetConnection(mActivity)) {
            getFeedbackListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }
}
