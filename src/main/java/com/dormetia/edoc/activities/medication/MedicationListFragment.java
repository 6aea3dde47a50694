/*
 * Fragment form of the medication list. It requests the first page (offset 0) each time its view
 * is created, adds every row with no visit filtering, and shows either the list or the scrollView2
 * empty state. There is no paging or reminder handling here. Parse errors and request failures
 * leave the views as they were.
 */
package com.dormetia.edoc.activities.medication;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.MedicationListAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicationListFragment extends Fragment implements APIConstants, JsonTagConstants {
    private View mRootView;
    private Activity mActivity;
    private ImageView mBackButton, mAddButton;
    private ListView lstMenus;
    private TextView txtHint,txtLoadMore;
    private RelativeLayout relBtn, scrollView2;
    private MedicationListAdapter medicationListAdapter;
    private ArrayList<MedicationModel> medicationModelArrayList;
    private MedicationModel medicationModel;
    public static String isMedListEmpty = "true";
    public static final boolean isListEmpty = true;
    private String mFrom;
    private int pageCount = 0;
    private AVLoadingIndicatorView loadingIndicatorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup in initialiseUI goes through mRootView, so the layout has to be
        // inflated before that call.
        mRootView = inflater.inflate(R.layout.activity_visithistorylist, container, false);
        mActivity = getActivity();
        initialiseUI();

        // Each new view starts with an empty list, so recreating the view fetches again instead of
        // appending to earlier rows.
        medicationModelArrayList = new ArrayList<MedicationModel>();
        if (Utils.checkInternetConnection(mActivity)) {
            getMedicationListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }

        return mRootView;
    }

    private void initialiseUI() {
        lstMenus = (ListView) mRootView.findViewById(R.id.lstMenus);
        relBtn = (RelativeLayout) mRootView.findViewById(R.id.relBtn);
        scrollView2 = (RelativeLayout) mRootView.findViewById(R.id.scrollView2);
        TextView textTitle = (TextView) mRootView.findViewById(R.id.custom_header_title_text);
        textTitle.setText(getResources().getString(R.string.eprescription_label));
        medicationModelArrayList = new ArrayList<MedicationModel>();
    }

    private void getMedicationListApi(int count) {
        // The only call in this class passes 0, so only the first page is ever fetched here.
        String url = "https://api.medications.example/api/Settings/MedicationList?userId="+PrefernceManager.getSignUpUserId(mActivity)+"&count="+count;
        InternetManager internetManager = new InternetManager(url);
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("20112015 From:" + mFrom);

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array shows scrollView2 and hides the list. No adapter is set, so
                    // any earlier adapter keeps its rows.
                    if (jsonArray.length() == 0) {
                        scrollView2.setVisibility(View.VISIBLE);
                        relBtn.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.GONE);
                    } else {
                            lstMenus.setVisibility(View.VISIBLE);
                            scrollView2.setVisibility(View.GONE);
                            // Every row is kept. There is no visit-id filter as there is in the
                            // activity.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                medicationModelArrayList.add(getModelValues(object));
                            }
                            // A new adapter is built over the full list after all rows are added.
                            setAdaper();

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    //Set List Adapter
    private void setAdaper() {
        // Unlike the activity's version, there is no reminder check, so the list always gets a new
        // adapter.
        medicationListAdapter = new MedicationListAdapter(mActivity, medicationModelArrayList);
        lstMenus.setAdapter(medicationListAdapter);
    }

    /**
     * Uses the same field mapping as the activity; the edit screens read every field.
     */
    private MedicationModel getModelValues(JSONObject object) {
        // optString returns "" for each missing key, so every field of the model is non-null. The
        // model is also kept in the medicationModel field.
        MedicationModel model = new MedicationModel();
        medicationModel = model;
        model.setmID(object.optString("MedicationId"));
        model.setmUserId(object.optString("UserId"));
        model.setmName(object.optString("MedicineName"));
        model.setmIllness(object.optString("Illness"));
        model.setmForm(object.optString("MedicineForm"));
        model.setmStrength(object.optString("MedicineStrength"));
        model.setmTakingCourse(object.optString("MedicineTaking"));
        model.setmQuantity(object.optString("Quantity"));
        model.setmWhen(object.optString("MedicineWhen"));
        model.setmStartDate(object.optString("StartDate"));
        model.setmEndDate(object.optString("EndDate"));
        model.setmLongTerm(object.optString("LongTerm"));
        model.setmGeneralInstructions(object.optString("GeneralInstruction"));
        model.setmMedicineStrengthForm(object.optString("MedicineStrengthForm"));
        model.setmQuantityForm(object.optString("QuantityForm"));
        model.setmBusinessType(object.optString("BusinessType"));
        model.setmHospitalName(object.optString("HospitalName"));
        model.setmImage(object.optString("Image"));
        model.setmCategoryId(object.optString("CategoryId"));

        return model;
    }

}
