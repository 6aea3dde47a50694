/*
 * Shows a paged list of picture-message notifications for the signed-in patient inside a fragment.
 * onCreateView inflates the layout, binds views and hides the header. When online, it requests the
 * first page from offset 0, and the Load More label asks for the next page from the stored
 * pageCount offset. getFeedListApi parses each response and appends kept rows to
 * NotificationModelArrayList, then setAdaper sets a new adapter over that whole accumulated list.
 * The response size and the number of rows kept so far decide whether the loading indicator, Load
 * More label and empty view are shown.
 */
package com.dormetia.edoc.activities.notifications;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.NoticationListAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.NotificationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoGraphicsListActivity extends Fragment implements APIConstants, JsonTagConstants
{

    private View mRootView;
    private Activity mActivity;
    private ListView lstMenus;
    private ImageView mBackButton;
    private NoticationListAdapter mNoticationListAdapter;
    /**
     * Holds every kept row across all pages loaded so far. It is created only when the device is
     * online at view creation, and each successful response appends to it.
     */
    ArrayList<NotificationModel> NotificationModelArrayList;
    ArrayList<NotificationModel> tempNotificationModelArrayList;
    private NotificationModel notificationModel;
    TextView mTitleTextView;
    private TextView txtLoadMore;
    /**
     * Server offset for the next page. It stays 0 until a full page arrives.
     */
    private int pageCount = 0;
    RelativeLayout emptyview;
    TextView no_header;
    ImageView imgview;
    private AVLoadingIndicatorView loadingIndicatorView;
    RelativeLayout rlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        mRootView = inflater.inflate(R.layout.textalerttab,container,false);
        mActivity = getActivity();
        initialiseUI();
        setupActionBar();
        // When offline, the list is never created and no request is made, so only the toast
        // appears.
        if(Utils.checkInternetConnection(mActivity)) {
            NotificationModelArrayList = new ArrayList<NotificationModel>();
            getFeedListApi(0);
        } else {
            Utils.showtoast(mActivity,getResources().getString(R.string.NetworkOffline));
        }
        return mRootView;
    }


    private void setupActionBar() {
        rlayout = (RelativeLayout) mRootView.findViewById(R.id.relHeader);
        rlayout.setVisibility(View.GONE);

    }

    private void initialiseUI() {
        lstMenus = (ListView) mRootView.findViewById(R.id.lstMenus);
        emptyview = (RelativeLayout) mRootView.findViewById(R.id.emptyview);
        imgview = (ImageView)mRootView.findViewById(R.id.imgview);
        no_header = (TextView)mRootView.findViewById(R.id.header);
        // Parses the stored app colour string once for each tint. Color.parseColor throws on a
        // string it cannot read.
        imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        loadingIndicatorView = (AVLoadingIndicatorView) mRootView.findViewById(R.id.indicator);
        txtLoadMore = (TextView)mRootView.findViewById(R.id.txtLoadMore);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Hidden before the request so a second tap can't ask for the same offset while it
               // loads. The response or failure handler shows it again when more may follow.
               txtLoadMore.setVisibility(View.GONE);
                getFeedListApi(pageCount);
            }
        });


    }

    private void getFeedListApi(int pagecount) {
        loadingIndicatorView.setVisibility(View.VISIBLE);
        // Puts the stored patient id and the offset into the query, then appends the stored
        // language part as-is after the count.
        InternetManager mInternetManager = new InternetManager("https://api.example/api/Notifications/NotificationList?type=2&PatientrecordId="
                + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + pagecount +
                PrefernceManager.getLanguageAPI(mActivity));
        mInternetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // Reset on every response, so it holds only this page's kept rows.
                tempNotificationModelArrayList = new ArrayList<NotificationModel>();
                System.out.println("Response:" + result);
                try {

                    JSONArray mJsonArray = new JSONArray(result);
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                        // Keeps only rows whose type is Picture Messages, ignoring case, and whose
                        // Title is not the text null. getModelValues runs once per list, so each
                        // list receives its own model object.
                        if (mJsonObject.optString("NotificationType").equalsIgnoreCase("Picture Messages") && !mJsonObject.optString("Title").equals("null")) {
                            tempNotificationModelArrayList.add(getModelValues(mJsonObject));
                            NotificationModelArrayList.add(getModelValues(mJsonObject));
                        }
                    }
                    // A full page of 20 means more items may follow from this offset
                    if (mJsonArray.length() >= 20) {
                        // The offset counts server rows, kept or not, e.g. 20 after one full page
                        // and 40 after two.
                        pageCount = pagecount + mJsonArray.length();
                        txtLoadMore.setVisibility(View.VISIBLE);
                    } else if (NotificationModelArrayList.size() == 0) {
                        // A short page ends paging. For example, a page of 7 rows with none kept
                        // and nothing kept earlier shows the empty view and leaves Load More
                        // hidden.
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        txtLoadMore.setVisibility(View.GONE);
                        emptyview.setVisibility(View.GONE);
                    }
                    // Runs after every page so the list shows rows from all pages loaded so far.
                    setAdaper();
                    loadingIndicatorView.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Any parse error, including a body that is not a JSON array, shows the empty
                    // view and hides the indicator, whatever rows are already listed.
                    emptyview.setVisibility(View.VISIBLE);
                    loadingIndicatorView.setVisibility(View.GONE);

                }
            }

            @Override
            public void responseFailure(String failureMsg) {
                loadingIndicatorView.setVisibility(View.GONE);
                // When rows are already shown, a failed page brings Load More back so the same
                // pageCount offset can be requested again.
                if (NotificationModelArrayList.size() == 0) {
                    emptyview.setVisibility(View.VISIBLE);
                } else {
                    txtLoadMore.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Copies ten string fields into a new model. optString gives a fallback string for a missing
     * key, so absent fields never throw. The result is also stored in notificationModel, which
     * each call overwrites.
     */
    private NotificationModel getModelValues(JSONObject mJsonObject) {
        notificationModel = new NotificationModel();
        notificationModel.setmNotificationId(mJsonObject.optString("NotificationId"));
        notificationModel.setmNotificationType(mJsonObject.optString("NotificationType"));
        notificationModel.setmPushMessageTypeName(mJsonObject.optString("PushMessageTypeName"));
        notificationModel.setmMessage(mJsonObject.optString("Message"));
        notificationModel.setmImageUrl(mJsonObject.optString("ImageUrl"));
        notificationModel.setmVideoUrl(mJsonObject.optString("VideoUrl"));
        notificationModel.setmTargetAudience(mJsonObject.optString("TargetAudience"));
        notificationModel.setmStatus(mJsonObject.optString("Status"));
        notificationModel.setmTitle(mJsonObject.optString("Title"));
        notificationModel.setmCreatedDate(mJsonObject.optString("CreatedDate"));
        return notificationModel;
    }

    private void setAdaper() {
        System.out.println("02112015" + NotificationModelArrayList.size());
        // Passes the accumulated list, so the new adapter covers every page so far; a fresh
        // adapter is set on each call.
        mNoticationListAdapter = new NoticationListAdapter(mActivity, NotificationModelArrayList);
        lstMenus.setAdapter(mNoticationListAdapter);
    }
}
