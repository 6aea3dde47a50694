/*
 * Shows a bottom-anchored dialog listing a doctor's consultation rates. onCreateView inflates the
 * layout and immediately starts the rates request for Doc_id. On success, the JSON array is turned
 * into ProviderRatesModel objects through getModelValues and given to
 * ProviderRatesRecyclerViewAdapter. An empty array, a parse error, a reported failure or an
 * exception while issuing the request reveals the empty hint instead. The doctor id and activity
 * come from the two-argument constructor, the id is carried across recreation by the saved state,
 * and onAttach supplies the activity when none was given.
 */
package com.dormetia.edoc.activities.provider_lists;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.ProviderRatesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class providerRatesFragment extends DialogFragment{

    /**
     * Argument key for the span count. When the key is absent, getInt returns 0, which still
     * selects a single-column list.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String STATE_DOC_ID = "doc-id";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    LinearLayout emptyHint;
    TextView closeBtn;
    RecyclerView recyclerView;
    Dialog myDialog;
    String Doc_id;
    Activity myActivity;

    public providerRatesFragment() {
    }

    public providerRatesFragment(String Doc_id,Activity myActivity) {
        this.Doc_id=Doc_id;
        this.myActivity=myActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the id matters when the system recreates the fragment through the no-argument
        // constructor, which leaves Doc_id unset. onSaveInstanceState writes the id under this
        // same key.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_DOC_ID)) {
            Doc_id = savedInstanceState.getString(STATE_DOC_ID);
        }

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    private ArrayList<ProviderRatesModel> providerRatesModels;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rates_list, container, false);
        emptyHint=(LinearLayout) view.findViewById(R.id.emptyhint);
        closeBtn=(TextView) view.findViewById(R.id.close);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // The list must exist before fetchProviderRAtes runs, because the success callback appends
        // parsed entries to it.
        providerRatesModels= new ArrayList<ProviderRatesModel>();
        fetchProviderRAtes();
        // The close text takes the app colour stored in preferences. Color.parseColor throws
        // IllegalArgumentException if that stored value is not a recognised colour string.
        closeBtn.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(myActivity)));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myDialog is the dialog reference kept in onActivityCreated.
                myDialog.dismiss();
            }
        });
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myDialog = getDialog();
        // These settings make the dialog span the screen width, size to its content height, sit at
        // the bottom and use DialogAnimation. The transparent drawable removes the default window
        // background.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

    }
    private void fetchProviderRAtes(){
        try {
            // Doc_id is concatenated into the query as is, so it must already be valid in a query
            // string, and a null id appears as the text "null".
            InternetManager request = new InternetManager("https://api.clinic.example/api/Appointment/GetConsultionTypeAmount?DoctorId=" + Doc_id);
            request.getResponse(myActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    Log.e("API_DOCTOR_PROVIDER_RATES", result);
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // An empty array shows the hint without installing a layout manager or
                        // adapter.
                        if (jsonArray.length()>0){
                            for(int i =0;i<jsonArray.length();i++){
                                JSONObject jsonObject =jsonArray.getJSONObject(i);
                                providerRatesModels.add(getModelValues(jsonObject));
                            }
                            // A column count of 0 or 1 gives a vertical list, while a count of 3,
                            // for example, gives a three-column grid.
                            if (mColumnCount <= 1) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(myActivity));
                            } else {
                                recyclerView.setLayoutManager(new GridLayoutManager(myActivity, mColumnCount));
                            }
                            // mListener may be null here, in which case the adapter ignores taps.
                            recyclerView.setAdapter(new ProviderRatesRecyclerViewAdapter(providerRatesModels, mListener));
                        }else {
                            emptyHint.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // Any JSON error lands here, such as a response that is an object rather
                        // than an array, and shows the hint. Entries parsed before the error stay
                        // in the list, but no adapter is set.
                        e.printStackTrace();
                        Log.e("provider rates parse error", e.toString());
                        emptyHint.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    Log.e("response failure Response", failureResponse);
                    emptyHint.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){
            // Covers exceptions thrown while building or issuing the request itself, as distinct
            // from failures reported through responseFailure.
            Log.e("provider rates request error", e.toString());
            emptyHint.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Copies the five fields with optString, so a missing key yields an empty string rather than
     * an exception. Numeric JSON values arrive as their text form; for example, 50 becomes "50".
     */
    private ProviderRatesModel getModelValues(JSONObject jsonObject) {

        ProviderRatesModel providerRatesModel = new ProviderRatesModel();
        try {
            providerRatesModel.setAmount(jsonObject.optString("Amount"));
            providerRatesModel.setConMapId(jsonObject.optString("ConMapId"));
            providerRatesModel.setDoctorId(jsonObject.optString("DoctorId"));
            providerRatesModel.setTypeId(jsonObject.optString("TypeId"));
            providerRatesModel.setTypeName(jsonObject.optString("TypeName"));


        }catch (Exception e){
            e.printStackTrace();
        }
        return providerRatesModel;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills myActivity only when the constructor left it null, so an activity passed to the
        // constructor is kept.
        if (myActivity == null && context instanceof Activity) {
            myActivity = (Activity) context;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_DOC_ID, Doc_id);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once the listener is cleared, the adapter's null check turns later taps into no-ops.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ProviderRatesModel item);
    }
}
