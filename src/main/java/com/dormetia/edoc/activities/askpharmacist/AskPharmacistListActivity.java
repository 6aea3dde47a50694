/*
 * Shows the signed-in user's ask-pharmacist questions as a paged list and opens the add-question
 * screen from either the banner button or the header's right icon. onResume clears the accumulated
 * list and requests offset 0, so the list reloads on every return to this screen, including after
 * adding a question. Each response body is stored in preferences under "askpharmacist", and
 * setAdaper parses it back from there, appends the rows to feedbackModelArrayList and rebuilds the
 * adapter. A page of at least 20 rows shows the Load More text, whose click requests the next
 * offset; an empty first page switches to the empty-state layout.
 */
package com.dormetia.edoc.activities.askpharmacist;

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
import com.dormetia.edoc.adapters.AskPharmacistAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.FeedbackModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskPharmacistListActivity extends AppCompatActivity  implements JsonTagConstants, APIConstants, URLConstants {
    private ListView lstMenus;
    private AskPharmacistAdapter feedbackAdapter;

    /**
     * All rows loaded since the last onResume; its size is the offset sent for the next page. It
     * is created in onResume, so it is non-null before any response or Load More click uses it.
     */
    private ArrayList<FeedbackModel> feedbackModelArrayList;

    private FeedbackModel feedbackModel;
    /**
     * Rows of the latest response only, recreated by each request; setAdaper compares its size
     * with 20 to decide whether another page may exist.
     */
    private ArrayList<FeedbackModel> loadfeedbackModelList;
    private RelativeLayout scrollView2;

    private RelativeLayout relBtn;
    private TextView textBannerText, textAdd;
    private Activity mActivity;
    private ImageView btnAdd, imgback, imgBanner, imgViewRight;
    private TextView txtLoadMore;
    /**
     * Offset of the next page; set in setAdaper when a full page arrives and again from the list
     * size when Load More is clicked.
     */
    private int pageCount = 0;
    public static String isFeedBackListEmpty = "true";
    public static String isFeedBackPressed;
    private AVLoadingIndicatorView indicatorView;
    ImageView call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;
        // Only views and listeners are set up here; the first request is made in onResume, which
        // runs after onCreate.
        initialiseUI();
        setActionBar();

    }

    private void initialiseUI(){
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        // The empty-state layout starts hidden, and only an empty response with no rows loaded
        // shows it.
        scrollView2.setVisibility(View.GONE);
        relBtn = (RelativeLayout) findViewById(R.id.relBtn);
        textBannerText = (TextView) findViewById(R.id.textBannerText);
        textAdd = (TextView) findViewById(R.id.textAdd);
        btnAdd = (ImageView) findViewById(R.id.btnAdd);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);


        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen opens only when a connection is available; otherwise a toast is
                // shown and nothing else happens.
                if (Utils.checkInternetConnection(mActivity)) {
                    Intent intent = new Intent(mActivity, AddAskPharmacistActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

                }
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });

        textBannerText.setText(getResources().getString(R.string.askpharmacist));
        textAdd.setText(getResources().getString(R.string.health_askcontent));

        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // next page starts after the items already loaded
                pageCount = feedbackModelArrayList.size();
                getFeedbackListApi(pageCount);
                // Hidden until setAdaper sees another full page, so the same offset cannot be
                // requested twice by repeated clicks while this page loads.
                txtLoadMore.setVisibility(View.GONE);

                // Stacking from the bottom keeps the end of the list, where the new page is
                // appended, in view once the adapter is rebuilt; nothing resets it, so it stays
                // set for later loads too.
                lstMenus.setStackFromBottom(true);

            }
        });

    }

    public void setActionBar(){
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        TextView headtext = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        headtext.setText(getResources().getString(R.string.addaskpharmacist));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.VISIBLE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    Intent intent = new Intent(mActivity, AddAskPharmacistActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);
        // The stored language code decides the direction: a negative scale on both axes turns the
        // back icon around for Arabic, and other languages reset the scale to 1 so the icon is not
        // left turned.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }
        else
        {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }

    private void getFeedbackListApi(final int pagecount){
        // A fresh per-page list for this request; setAdaper fills it alongside the accumulated
        // list.
        loadfeedbackModelList = new ArrayList<FeedbackModel>();
        indicatorView.setVisibility(View.VISIBLE);

        // The count query parameter carries the offset: 0 from onResume, then the number of rows
        // already loaded, for example 20 after one full page.
        InternetManager getFeedbackListRequest = new InternetManager("https://api.pharmacy-app.example/api/AskPharmacist/Get/"+ PrefernceManager.getSignUpUserId(mActivity)+"?count="+pagecount);
        getFeedbackListRequest.getResponse(mActivity, new InternetManager.ResponseListener() {
            public void responseSuccess(String result) {

                // The raw body is stored before parsing because setAdaper reads the rows back from
                // preferences rather than from this result string.
                PrefernceManager.saveaData(mActivity,"askpharmacist",result);
               try{
                   JSONArray jsonArray=new JSONArray(result);
                    // An empty array shows the empty-state layout and hides the action bar only
                    // when no rows are loaded yet.
                    if(jsonArray.length()==0 && feedbackModelArrayList.isEmpty()){
                        txtLoadMore.setVisibility(View.GONE);
                        indicatorView.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.VISIBLE);
                        getSupportActionBar().hide();
                    }else{
                       scrollView2.setVisibility(View.GONE);
                        // A non-empty page, or an empty later page, goes through setAdaper; with
                        // an empty later page nothing is appended and Load More stays hidden.
                        setAdaper();
                        indicatorView.setVisibility(View.GONE);
                        getSupportActionBar().show();
                    }

                }catch (Exception e){
                    // A body that is not a JSON array ends here: the spinner is hidden and a
                    // generic error toast shown, with the rows left as they were.
                    indicatorView.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }
            public void responseFailure(String result) {

                // A failed request only stops the spinner; no message is shown and the previous
                // rows stay.
                indicatorView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one model from a row; optString gives an empty string for a missing key, so absent
     * fields become empty text instead of throwing. Each call makes a new object, which also
     * replaces the one in the feedbackModel field.
     */
    private FeedbackModel getModelValues(JSONObject jsonObject){
        feedbackModel = new FeedbackModel();

        feedbackModel.setmFeedBackId(jsonObject.optString("FeedBackId"));
        feedbackModel.setmUserId(jsonObject.optString("UserId"));
        feedbackModel.setmCreateTime(jsonObject.optString("CreateTime"));

        feedbackModel.setmMessage(jsonObject.optString("Message"));
        feedbackModel.setmTitle(jsonObject.optString("Title"));
        feedbackModel.setmEmail(jsonObject.optString("Email"));
        feedbackModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
        feedbackModel.setmComment(jsonObject.optString("Comment"));

        feedbackModel.setmBusinessType(jsonObject.optString("BusinessType"));

        feedbackModel.setmHospitalName(jsonObject.optString("HospitalName"));
        feedbackModel.setDoctorId(jsonObject.optString("DoctorId"));
        feedbackModel.setmOrderId(jsonObject.optString("OrderId"));
        return feedbackModel;
    }

    private void setAdaper() {
        txtLoadMore.setVisibility(View.GONE);
        try {

            // Reads back the body just saved by getFeedbackListApi, so this must run after that
            // save in responseSuccess.
            String result= PrefernceManager.getaData(mActivity,"askpharmacist");
            System.out.println("Response:"+result);
            JSONArray jsonArray=new JSONArray(result);

            for(int i= 0; i< jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getModelValues is called twice per row, so the page list and the accumulated
                // list hold separate model objects for the same row.
                loadfeedbackModelList.add(getModelValues(jsonObject));
                feedbackModelArrayList.add(getModelValues(jsonObject));

            }

            // 20 rows count as a full page: a first page of 20 sets pageCount to 20 and shows Load
            // More, while a following page of 5 brings the total to 25 and hides it.
            if(loadfeedbackModelList.size() >= 20) {
                pageCount = feedbackModelArrayList.size();
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
            }
            System.out.println(feedbackModelArrayList.size()+"2908201666");

            // A new adapter over the whole accumulated list replaces the previous one after every
            // page.
            feedbackAdapter = new AskPharmacistAdapter(mActivity, feedbackModelArrayList);
            lstMenus.setAdapter(feedbackAdapter);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the request so the reload starts from an empty list at offset 0 instead of
        // appending to rows from the previous visit.
        feedbackModelArrayList = new ArrayList<FeedbackModel>();
        if (Utils.checkInternetConnection(mActivity)) {
            getFeedbackListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }
}
