/*
 * Lists the signed-in user's store-and-forward cases page by page and offers a way to open a new
 * case. onResume runs after onCreate and on every return; it clears the list and fetches the first
 * page with count 0. Load more asks for the next page, sending the current list size as the count.
 * Each response is appended to storeAndForwardModelArrayList, and the ListView gets a new adapter
 * over the whole list. The pageSize field carries state between these calls: it decides whether an
 * empty response shows the empty view and whether Load more stays visible.
 */
package com.dormetia.edoc.activities.storeforward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.StoreAndForwardAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ImageFile;
import com.dormetia.edoc.models.StoreAndForwardModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreForwardListActivity extends AppCompatActivity implements JsonTagConstants, APIConstants, URLConstants {

    private Activity mActivity;
    /**
     * Holds every page fetched since the last onResume. Load more sends its size as the count
     * parameter.
     */
    private ArrayList<StoreAndForwardModel> storeAndForwardModelArrayList;
    private ListView lstMenus;
    private RelativeLayout scrollView2;
    private ImageView btnAdd;
    ImageView imgback;
    TextView textBannerText,txtLoadMore,textAdd;
    /**
     * Set to 0 by onResume, to the whole list size by the Load more click, and to the length of
     * the last received page by setAdaper.
     */
    private int pageSize=0;
    private RelativeLayout relBtn;
    ImageView imgBanner;
    RelativeLayout emptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;

        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        btnAdd = (ImageView) findViewById(R.id.btnAdd);
        textBannerText = (TextView) findViewById(R.id.textBannerText);
        emptyview = (RelativeLayout) findViewById(R.id.emptyview);
        textBannerText.setText(getString(R.string.StoreandForwardTitle));
        textAdd = (TextView) findViewById(R.id.textAdd);
        relBtn = (RelativeLayout) findViewById(R.id.relBtn);
        imgBanner = findViewById(R.id.imgBanner);

        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Scaling both axes by -1 turns the back arrow 180 degrees for Arabic.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgback.setScaleX(-1.0f);
            imgback.setScaleY(-1.0f);
        } else {
            imgback.setScaleX(1.0f);
            imgback.setScaleY(1.0f);
        }




        txtLoadMore=(TextView)findViewById(R.id.txtLoadMore);
        txtLoadMore=(TextView)findViewById(R.id.txtLoadMore);
        storeAndForwardModelArrayList = new ArrayList<>();

        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the total loaded so far, for example 20 after one full page, as the count.
                // Stacking from the bottom keeps the view at the end, where the new rows are
                // appended.
                pageSize=storeAndForwardModelArrayList.size();
                getListApi(pageSize);
                lstMenus.setStackFromBottom(true);
            }
        });
    }

    public void setActionBar() {
        /**
         * Set header label
         */
        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView rightImage = (ImageView) findViewById(R.id.imgright);
        TextView textHdr = (TextView) findViewById(R.id.header_title);

        leftImage.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.add);

        textHdr.setText(getResources().getString(R.string.StoreandForwardTitle));
        /**
         * setting values to Left and Right elements
         */
        leftImage.setVisibility(View.VISIBLE);
        // Only patients get the add icon, so other roles cannot start a new case from the header.
        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
        /**
         * OnClick listeners for header
         */

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new case needs a connection. On success this screen finishes, so the new-case
                // screen replaces it.
                if(Utils.checkInternetConnection(mActivity)){
                    Intent intent = new Intent(mActivity, StoreForwardActivity.class);
                    intent.putExtra("DoctorId", "0");
                    startActivity(intent);
                    mActivity.finish();
                }else{
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen.
                Utils.hideKeyBoard(mActivity);

                onBackPressed();
            }
        });
        leftImage.setImageResource(R.drawable.back);


        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            leftImage.setScaleX(-1.0f);
            leftImage.setScaleY(-1.0f);
        } else {
            leftImage.setScaleX(1.0f);
            leftImage.setScaleY(1.0f);
        }
    }

    private void getListApi(int pagesize) {
        // Requests cases for the signed-in user id with DoctorId=0. The count is 0 for the first
        // page and the loaded total for later pages.
        InternetManager manager = new InternetManager("https://api.clinic.example/api/StoreandForward/Get?Id="+PrefernceManager.getSignUpUserId(mActivity)+"&DoctorId=0&count="+pagesize);

                manager.getResponse(mActivity, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {
                        System.out.println(result+"03may2018");
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            // This checks the field, not the argument. onResume resets the
                            // field to 0, so the empty-state branch runs only while it is 0 when the
                            // response arrives.
                            if(pageSize==0){
                                // An empty first page shows the empty view and wires its add
                                // button to start a new case, like the header icon but without the
                                // connectivity check.
                                if (jsonArray.length() == 0)
                                {
                                    scrollView2.setVisibility(View.VISIBLE);
                                    emptyview.setVisibility(View.VISIBLE);

                                    btnAdd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mActivity, StoreForwardActivity.class);
                                            intent.putExtra("DoctorId", "0");
                                            startActivity(intent);
                                            mActivity.finish();
                                        }
                                    });

                                }else{
                                    scrollView2.setVisibility(View.GONE);

                                    setAdaper(result);
                                }
                            }else{
                                // After Load more, pageSize holds the list size and is never 0, so
                                // even an empty page reaches setAdaper. That call adds nothing and
                                // hides Load more.
                                scrollView2.setVisibility(View.GONE);

                                setAdaper(result);
                            }

                        } catch (Exception e) {
                            Log.e("erroro000",e.toString());
                        }
                    }

                    @Override
                    public void responseFailure(String result) {

                    }
                });


    }

    /**
     * Missing keys become empty strings through optString. Attached files come from the
     * ResultFiles array.
     */
    private StoreAndForwardModel getModelValues(JSONObject object) {
        StoreAndForwardModel storeAndForwardModel=new StoreAndForwardModel();
        storeAndForwardModel.setId(object.optString("Id"));
        storeAndForwardModel.setMedicalComplaint(object.optString("MedicalComplaint"));
        storeAndForwardModel.setDescription(object.optString("Description"));
        storeAndForwardModel.setBusiness(object.optString("BusinessType"));
        storeAndForwardModel.setHospital(object.optString("HospitalName"));
        storeAndForwardModel.setComment(object.optString("Comment"));
        storeAndForwardModel.setmImage(getImageValues(object));
        storeAndForwardModel.setDoctor(object.optString("DoctorName"));
        storeAndForwardModel.setDoctorId(object.optString("DoctorId"));
        storeAndForwardModel.setAvailability(object.optString("Availability"));
        storeAndForwardModel.setFees(object.optString("Fees"));
        storeAndForwardModel.setTestsConducted(object.optString("TestsConducted"));
        return storeAndForwardModel;
    }

    /**
     * A missing or non-array ResultFiles throws inside the try and yields an empty list, so a case
     * without files still parses.
     */
    private ArrayList<ImageFile> getImageValues(JSONObject result) {
        ArrayList<ImageFile> imageModelList = new ArrayList<ImageFile>();
        try {
            JSONArray jsonArray= result.getJSONArray("ResultFiles");
            if(jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    ImageFile imageModel = getImageModel(jsonArray.getJSONObject(i));
                    imageModelList.add(imageModel);
                }
            }else{
                System.out.println("412016   3");
            }
        } catch (Exception e) {
            System.out.println("412016   3"+e.toString());

        }
        return imageModelList;
    }

    private ImageFile getImageModel(JSONObject object) {
        ImageFile imageModel = new ImageFile();
        imageModel.setId(object.optString("TestResultFilesId"));
        imageModel.setmImage(object.optString("url"));
        return imageModel;
    }

    /**
     * Appends this page, then stores only this page's length in pageSize. Example: a first page of
     * 20 rows shows Load more; a next page of 5 leaves 25 rows, pageSize 5, and hides it.
     */
    private void setAdaper(String result) {
        try {
            JSONArray result2 = new JSONArray(result);
            for (int j = 0; j < result2.length(); j++) {
                JSONObject object = result2.getJSONObject(j);
                storeAndForwardModelArrayList.add(getModelValues(object));
            }
            pageSize = result2.length();
            // A new adapter over the full list is set each time, so the ListView rebinds to all
            // accumulated rows.
            StoreAndForwardAdapter adapter = new StoreAndForwardAdapter(mActivity, storeAndForwardModelArrayList);
            lstMenus.setAdapter(adapter);


            // A page of 20 or more counts as full and keeps Load more visible. A shorter page
            // means there is nothing more to fetch.
            if(pageSize>=20){
                txtLoadMore.setVisibility(View.VISIBLE);
            }
            else {
                txtLoadMore.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("ererr",e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and pageSize are reset before fetching, so coming back to this screen starts
        // again from the first page instead of appending duplicates. When offline, the old rows
        // stay on screen and a toast is shown.
        if(Utils.checkInternetConnection(mActivity)){
            storeAndForwardModelArrayList = new ArrayList<>();
            pageSize=0;
            getListApi(0);
        }else{
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

    }

}
