/*
 * Shows a paged list of feed posts in a ListView, fetched from a feed endpoint for the signed-in
 * user and the current language. onResume requests the first page with count 0 when a connection
 * is available. Each successful response replaces feedModelArrayList with that page's items and
 * updates pageCount and nextCount; setAdaper then binds a new FeedListAdapter and decides whether
 * the Load more button shows. Pressing Load more hides the button and requests the page starting
 * at nextCount. All state lives in static fields shared by every instance, and mActivity must be
 * set in onCreate before any request, since the URL and the callbacks use it.
 */
package com.dormetia.edoc.activities.feed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.FeedListAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.FeedListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedsListActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants {

    public static ListView lstMenus;
    public static ImageView mBackButton;
    public static FeedListModel feedModel;
    public static ArrayList<FeedListModel> feedModelArrayList;
    public static FeedListAdapter mFeedlistAdapter;
    public static AVLoadingIndicatorView loadingIndicatorView;
    public static ContextWrapper cw;
    /**
     * Number of items in the latest non-empty response. setAdaper shows Load more only when this
     * is 20 or more.
     */
    public static int pageCount;
    public static Activity mActivity;
    public static TextView txtLoadMore;
    /**
     * Starts at 0 and changes only when a response contains at least one item.
     */
    private static int nextCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedslist);

        mActivity = this;
        initialiseUI();
        setActionBar();

    }

    // initialize UI components
    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);

        TextView txtHeaderTitle = (TextView) findViewById(R.id.custom_header_title_text);
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        String s = getResources().getString(R.string.feeds);
        txtHeaderTitle.setText(s);
        feedModelArrayList = new ArrayList<FeedListModel>();

        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtLoadMore.setVisibility(View.GONE);
                // nextCount holds the total of items received so far, so each request moves on
                // to the following page.
                getFeedListApi(nextCount);

            }
        });
    }

    // Get feed list api
    public static void getFeedListApi(int count) {
        // The language is sent as a query parameter, and the getLanguageAPI string is appended
        // unchanged after count.
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api//FeedList"
                + "/FeedGet/" + PrefernceManager.getSignUpUserId(mActivity)+ "?language=" + PrefernceManager.getLanguage(mActivity)
                +"&count="+count+ PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponseHome(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // The list is replaced on every success, so the ListView shows only the most
                // recently received page, not the pages before it.
                feedModelArrayList = new ArrayList<FeedListModel>();
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    System.out.println("13112015:jsonArray.length() "
                            + jsonArray.length());

                    // An empty array leaves the shown list, pageCount and nextCount as they were.
                    // If Load more was pressed, its button stays hidden.
                    if (jsonArray.length() != 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jObj = jsonArray.getJSONObject(i);
                            FeedListModel model = getModelValues(jObj);
                            feedModelArrayList.add(model);
                        }

                        // This is kept for setAdaper's threshold; nextCount is the count for the
                        // next Load more request.
                        pageCount = jsonArray.length();
                        // Example: the first request sends 0 and gets 20 items, so nextCount
                        // becomes 20 and Load more shows. The next request sends 20 and gets 7, so
                        // nextCount becomes 27 and the button is hidden because 7 is below 20.
                        nextCount = count + pageCount;
                        setAdaper();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureInfo) {
                // Only a failed later page brings the button back, letting the user retry the same
                // nextCount. A failed first page leaves the button as it was.
                if (count != 0) {
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Binding data for feed list
    public static FeedListModel getModelValues(JSONObject object) {

        // Each call creates a new object, so list entries are distinct, and the static feedModel
        // ends up pointing to the last parsed item. Missing keys become empty strings through
        // optString.
        feedModel = new FeedListModel();

        feedModel.setmId(object.optString("FeedId"));
        feedModel.setmTitle(object.optString("Title"));
        feedModel.setmDescription(object
                .optString("Description"));
        feedModel.setmCreatedDate(object
                .optString("CreatedDate"));
        feedModel.setmBannerImage(object.optString("BannerImage"));
        feedModel.setmStatus(object.optString("Status"));
        feedModel.setmFeedLikeCount(object.optString("FeedLikeCount"));
        feedModel.setmlikestatus(object.optString("likestatus"));
        feedModel.setmBusinessType(object.optString("BusinessType"));
        feedModel.setmHospitalName(object.optString("HospitalName"));
        feedModel.setmCreatedBy(object.optString("CreatedBy"));
        return feedModel;

    }

    // Set adapter for listview
    public static void setAdaper() {
        // A page of 20 or more is taken to mean more items may follow; a shorter page hides the
        // button.
        if (pageCount >= 20) {
            txtLoadMore.setVisibility(View.VISIBLE);
        } else {
            txtLoadMore.setVisibility(View.GONE);
        }
        mFeedlistAdapter = new FeedListAdapter(mActivity, feedModelArrayList);
        lstMenus.setAdapter(mFeedlistAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // When offline, only a toast is shown and the list on screen is left as it was.
        if (Utils.checkInternetConnection(mActivity)) {
            feedModelArrayList = new ArrayList<FeedListModel>();
            getFeedListApi(0);
        } else {
            Utils.showtoast(mActivity, getResources().getString(
                    R.string.NetworkOffline));
        }
    }

    public void setActionBar() {
    }
}
