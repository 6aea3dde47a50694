/*
 * Shows a dialog where the patient chooses to pay by cash or by insurance before an appointment is
 * booked. When the view is built, it wires the two toggle views and, if the device is online,
 * fetches the user's saved insurances into a horizontal list. Tapping an entry calls back into
 * onProviderSelected, which shows that entry's policy and group numbers. Two fields hold the
 * shared state: proceedStatus, set by the toggles, and insuranePosition, set by the selection
 * callback. proceedCLicked reads both and reports the choice to the host, which must be
 * AddVideoSessionActivity or AddDoctorAppoinment for anything to be delivered.
 */
package com.dormetia.edoc.activities.addinsurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddDoctorAppoinment;
import com.dormetia.edoc.activities.videosession.AddVideoSessionActivity;
import com.dormetia.edoc.adapters.insuranceListAdapter;
import com.dormetia.edoc.adapters.insurance_nameAdapter;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.insuranceListmodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class insuranceDetailFragment extends DialogFragment implements insurance_nameAdapter.EventListener{
    /**
     * Host activity used for colors, toasts, preference reads and the final callback; it is set by
     * the one-argument constructor and set again by onAttach.
     */
    Activity mycontext;
    View myview;
    RelativeLayout insurance, cash,insurance_view, cash_view,addinsurance_view;
    TextView policy_number, groupnumber, cashtext, insurancetext;
    Button btnproceed;
    RecyclerView insurance_names;
    insurance_nameAdapter doctoradapter;
    private ArrayList<insuranceListmodel> insuranceModelArrayList;
     insuranceListmodel insuranceListmodel;
     Dialog dialog;
     /**
      * Holds either "cash" or "insurance" and starts as cash. The two toggle views change it, and
      * it decides which branch proceedCLicked takes and whether insurance_view is shown after
      * loading.
      */
     String proceedStatus = "cash";
    CheckBox checkbox_primary;
    private   insuranceListAdapter insuranceListAdapter;
     int position;
     /**
      * Index of the chosen entry in insuranceModelArrayList. It defaults to 0, so if the user
      * never taps an entry, the first loaded insurance is sent.
      */
     int insuranePosition;
    public insuranceDetailFragment(Activity mycontext) {
        super();
        this.mycontext = mycontext;
    }

    /**
     * No-argument constructor the framework uses when it recreates the fragment; in that case
     * mycontext is filled only by onAttach.
     */
    public insuranceDetailFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host from the attached context, so a recreated dialog still has its activity.
        if (context instanceof Activity) {
            mycontext = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.fragment_insurance_detail, container, false);
        intitviews();

        return myview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, when the dialog window exists. It makes the popup
        // transparent, full width, as tall as its content, centered and animated.
        dialog = getDialog();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    private void intitviews()
    {
        insurance = myview.findViewById(R.id.insurance);
        cash = myview.findViewById(R.id.cash);
        insurance_view = myview.findViewById(R.id.insurance_view);
        cash_view = myview.findViewById(R.id.cash_view);
        policy_number = myview.findViewById(R.id.policyvalue);
        groupnumber = myview.findViewById(R.id.groupvalue);
        cashtext = myview.findViewById(R.id.cash_text);
        insurancetext = myview.findViewById(R.id.insurance_text);
        btnproceed = myview.findViewById(R.id.btnproceed);
        insurance_names = myview.findViewById(R.id.insurance_names);
        checkbox_primary=myview.findViewById(R.id.checkbox_primary);
        addinsurance_view=myview.findViewById(R.id.addinsurance_view);
        // Insurance toggle: it fills this button, outlines the cash button, swaps the text colors
        // and shows the insurance details.
        insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedStatus = "insurance";
                insurance_view.setVisibility(View.VISIBLE);
                insurance.setBackgroundColor(ContextCompat.getColor(mycontext, R.color.app_button));
                cash_view.setVisibility(View.GONE);
                cash.setBackgroundResource(R.drawable.border_appbutton);
                insurancetext.setTextColor(ContextCompat.getColor(mycontext, R.color.white));
                cashtext.setTextColor(ContextCompat.getColor(mycontext, R.color.app_button));
            }
        });
        // Cash toggle, the mirror of the insurance toggle: it hides the insurance details and
        // highlights cash.
        cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedStatus = "cash";
                insurance_view.setVisibility(View.GONE);
                insurance.setBackgroundResource(R.drawable.border_appbutton);
               cash.setBackgroundColor(ContextCompat.getColor(mycontext, R.color.app_button));
                cash_view.setVisibility(View.VISIBLE);
                insurancetext.setTextColor(ContextCompat.getColor(mycontext, R.color.app_button));
                cashtext.setTextColor(ContextCompat.getColor(mycontext, R.color.white));
            }
        });

        addinsurance_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddInsuranceActivity and finishes the host activity, so the booking screen
                // closes and this dialog reports no choice back to it.
                Intent intent=new Intent(mycontext,AddInsuranceActivity.class);
                startActivity(intent);
                mycontext.finish();
            }
        });

        btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedCLicked();
            }
        });
        // The list is created empty before the fetch, so parsed entries are appended to a fresh
        // list.
        insuranceModelArrayList = new ArrayList<>();

        // When offline, nothing is loaded. The list stays empty, so choosing insurance and
        // proceeding only shows the add-insurance toast.
        if (Utils.checkInternetConnection(mycontext)) {
            fetchdata(0);
        } else {
            Toast.makeText(mycontext, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    private void fetchdata(int filter) {
        // The request is keyed by the signed-up user id stored in preferences.
        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Insurances/GetInsuranceList/" + PrefernceManager.getSignUpUserId(mycontext));
        internetManager.getResponseNoProgressBar(mycontext, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("Response:*******" + successResponse);
                try {
                    // The response must be a JSON array. Any parse error is caught and only
                    // logged, which leaves the list and the views as they were.
                    JSONArray resultjson = new JSONArray(successResponse);
                // No saved insurances: show the prompt to add one and hide the details panel.
                if(resultjson.length()==0)
                {
                    addinsurance_view.setVisibility(View.VISIBLE);
                    insurance_view.setVisibility(View.GONE);
                }
                else
                {
                    addinsurance_view.setVisibility(View.GONE);
                    // The details panel stays hidden unless the user has already switched to the
                    // insurance tab.
                    insurance_view.setVisibility(proceedStatus.equals("insurance") ? View.VISIBLE : View.GONE);
                    for (int i = 0; i < resultjson.length(); i++) {
                        JSONObject object = resultjson.getJSONObject(i);
                        insuranceModelArrayList.add(getModelValues(object));
                        position = i;
                    }
                    // The adapter is built once, after every entry has been appended.
                    setAdapter();
                }
                } catch (Exception e) {
                    Log.v("error", e.toString());
                }

            }

            @Override
            public void responseFailure(String failureresponse) {
                Log.v("failureResponse", failureresponse);
            }
        });
    }
    /**
     * optString returns "" for missing keys, so every model field is a non-null string. The shared
     * insuranceListmodel field is reassigned on each call and ends up holding the last parsed
     * entry.
     */
    private com.dormetia.edoc.models.insuranceListmodel getModelValues(JSONObject object) {
        insuranceListmodel = new com.dormetia.edoc.models.insuranceListmodel();
        insuranceListmodel.setInsuranceId(object.optString("InsuranceId"));
        insuranceListmodel.setPatientRecordId(object.optString("PatientRecordId"));
        insuranceListmodel.setInsuranceProviderId(object.optString("InsuranceProviderId"));
        insuranceListmodel.setInsuranceProviderName(object.optString("InsuranceProviderName"));
        insuranceListmodel.setPrimaryHolder(object.optString("PrimaryHolder"));
        insuranceListmodel.setTradingPartnerId(object.optString("TradingPartnerId"));
        insuranceListmodel.setInsuredName(object.optString("InsuredName"));
        insuranceListmodel.setPolicyNumber(object.optString("PolicyNumber"));
        insuranceListmodel.setGroupNumber(object.optString("GroupNumber"));
        insuranceListmodel.setInsuredPhone(object.optString("InsuredPhone"));
        insuranceListmodel.setInsuredDOB(object.optString("InsuredDOB"));
        insuranceListmodel.setInsurancePhone(object.optString("InsurancePhone"));
        insuranceListmodel.setEmployerName(object.optString("EmployerName"));
        insuranceListmodel.setRelation(object.optString("Relation"));
        return insuranceListmodel;
    }

    public void setAdapter()
    {
        // Providers scroll sideways in a single row.
        insurance_names.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Passing this as the listener routes taps on an entry back to onProviderSelected.
        doctoradapter = new insurance_nameAdapter(insuranceModelArrayList, mycontext, 1,this);
        insurance_names.setAdapter(doctoradapter);
    }

    @Override
    public void onProviderSelected(int selectedfavposition) {
        Log.v("position*******=",String.valueOf(selectedfavposition));
        insuranePosition = selectedfavposition;
        policy_number.setText(insuranceModelArrayList.get(selectedfavposition).getPolicyNumber());
        groupnumber.setText(insuranceModelArrayList.get(selectedfavposition).getGroupNumber());
        // PrimaryHolder arrives as text through optString. A JSON true becomes "true" and checks
        // the box, while a missing key gives "" and leaves it unchecked.
        if(String.valueOf(insuranceModelArrayList.get(selectedfavposition).getPrimaryHolder()).equals("true"))
        {
            checkbox_primary.setChecked(true);
        }
        else{
            checkbox_primary.setChecked(false);
        }
    }
    /**
     * Builds the payload for the chosen payment mode and hands it to the host activity, dismissing
     * the dialog on success.
     */
    public void proceedCLicked()
    {
        JSONObject json = new JSONObject();
        JSONArray valuearray = new JSONArray();
        if(proceedStatus.equals("insurance"))
        {
            try{
                // The fields are filled only when the selected entry has a provider id. Otherwise
                // json stays empty but is still added to the array. If the list is empty, get
                // throws IndexOutOfBoundsException, which this catch logs, and the code goes on to
                // the size check that shows the toast.
                if(!insuranceModelArrayList.get(insuranePosition).getInsuranceProviderId().equals("")) {
                    json.put("Address", "");
                    json.put("City", "");
                    json.put("DOB", insuranceModelArrayList.get(insuranePosition).getInsuredDOB());
                    json.put("FirstName", PrefernceManager.getprofile_pref_fname(mycontext));
                    json.put("LastName", PrefernceManager.getprofile_pref_lname(mycontext));
                    // MemberId is filled from the profile email preference.
                    json.put("MemberId", PrefernceManager.getprofile_pref_email(mycontext));
                    json.put("PatientRecordId", PrefernceManager.getSignUpUserId(mycontext));
                    json.put("State", "");
                    // TradingPartnerId is taken from the entry's provider id, not from its own
                    // TradingPartnerId field.
                    json.put("TradingPartnerId", insuranceModelArrayList.get(insuranePosition).getInsuranceProviderId());
                    json.put("TradingPartnerName", insuranceModelArrayList.get(insuranePosition).getInsuranceProviderName());
                    json.put("Zipcode", "");
                }
            }catch (Exception e){
                Log.e("json value_ins_frag",e.toString());
            }

            // The host receives this array holding one object.
            valuearray.put(json);
            // The host type picks the callback. Any other host receives nothing, and the dialog
            // stays open.
            if(mycontext instanceof AddVideoSessionActivity){
                // An empty list means no insurance to send, so the dialog stays open and asks the
                // user to add one.
                if(insuranceModelArrayList.size()>0) {
                    ((AddVideoSessionActivity) mycontext).addIsAppointmentExists("",
                            "insurance", valuearray);
                    dismiss();
                }
                else
                {
                    Toast.makeText(mycontext, "Please add your insurance", Toast.LENGTH_LONG).show();
                }
            }else if(mycontext instanceof AddDoctorAppoinment) {
                if(insuranceModelArrayList.size()>0) {
                    ((AddDoctorAppoinment) mycontext).addIsAppointmentExists("",
                            "insurance", valuearray);
                    dismiss();
                }
                else
                {
                    Toast.makeText(mycontext, "Please add your insurance", Toast.LENGTH_LONG).show();
                }
            }
        }
        else{
            // Cash path: the dialog is dismissed first, then the host is told "cash" along with
            // the still-empty array.
            if(mycontext instanceof AddVideoSessionActivity) {
                dismiss();
                ((AddVideoSessionActivity) mycontext).addIsAppointmentExists("","cash",valuearray);
            }
            else if(mycontext instanceof AddDoctorAppoinment) {
                dismiss();
                ((AddDoctorAppoinment) mycontext).addIsAppointmentExists("","cash",valuearray);
            }
        }
    }
}
