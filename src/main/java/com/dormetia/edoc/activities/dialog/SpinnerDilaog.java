/*
 * Shows a list of labels for one choice and, on Yes, writes the choice into the static fields of
 * whichever screen the status code names. Tapping a row records its label and its index. Yes uses
 * the label for display and the index to read the matching entry, such as an ID or a plan, from
 * the target screen's parallel list. A second check, gated by the saved "page" preference, handles
 * codes for the insurance eligibility, health condition and profile screens. No resets the saved
 * plan.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddDoctorAppoinment;
import com.dormetia.edoc.activities.askpharmacist.AddAskPharmacistActivity;
import com.dormetia.edoc.activities.healthcondition.AddHealthConditionActivity;
import com.dormetia.edoc.activities.healthcondition.EditHealthConditionActivity;
import com.dormetia.edoc.activities.homevisit.AddHomeVisit;
import com.dormetia.edoc.activities.insurance.Eligibility.InsuranceEligibilityActivity;
import com.dormetia.edoc.activities.myprofile.ProfileViewEditOnly;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.activities.storeforward.StoreForwardActivity;
import com.dormetia.edoc.activities.videosession.AddVideoSessionActivity;
import com.dormetia.edoc.adapters.SpinnerDialogAdapter;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.fragments.CartFragment;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.ArrayList;
import java.util.Collections;

public class SpinnerDilaog extends Dialog implements
        View.OnClickListener, URLConstants {

    public Activity mActivity;
    public Dialog d;
    /**
     * Labels shown in the list. It must hold at least one entry, since init reads the first one
     * straight away.
     */
    private ArrayList<String> gridLabels;
    /**
     * Label of the chosen row. It starts as the first label, so pressing Yes without tapping picks
     * row 0.
     */
    private String strAvailability;
    private String name;
    /**
     * Index of the chosen row. It stays at its default 0 until a row is tapped, which matches the
     * initial label.
     */
    private int    position1;
    private String strStatus;
    private String adStrBuisness;
    private String addstrInstitution;

    public SpinnerDilaog(Activity a, ArrayList<String> gridLabels, String m, String strStatus1) {
        super(a);
        this.mActivity = a;
        this.gridLabels = gridLabels;
        this.name = m;
        this.strStatus = strStatus1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spinner_dialog);
        init();
    }

    private void init() {
        Button buttonYes = (Button) findViewById(R.id.btn_yes);
        final ListView listView = (ListView) findViewById(R.id.lvList);
        TextView textView = (TextView) findViewById(R.id.txtName);
        textView.setText(name);
        // The adapter gets position 0 here and the tapped position below, the same index that
        // position1 keeps.
        listView.setAdapter(new SpinnerDialogAdapter(mActivity, gridLabels, 0));
        strAvailability = gridLabels.get(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new adapter is built on every tap. Example: tapping the third row sets
                // position1 to 2 and strAvailability to gridLabels.get(2).
                SpinnerDialogAdapter spinnerDialogAdapter = new SpinnerDialogAdapter(mActivity, gridLabels, position);
                listView.setAdapter(spinnerDialogAdapter);
                strAvailability = gridLabels.get(position);
                position1 = position;
            }
        });

        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label and the index must describe the same row, so gridLabels must be in the
                // same order as the list each branch indexes. Example for "083": choosing row 2
                // shows gridLabels.get(2) in Institutionsvalue, stores arrayListid.get(2) as
                // strInstitution, and passes the label to geDoctorData.
                if (strStatus.equals("081")) {
                    StoreForwardActivity.txtAvailability.setText(strAvailability);
                    StoreForwardActivity.strAvailability = strAvailability;
                } else if (strStatus.equals("082")) {
                    StoreForwardActivity.adStrBuisness = strAvailability;
                    StoreForwardActivity.business_typevalue.setText(strAvailability);
                    StoreForwardActivity.setInstitutions(strAvailability);
                } else if (strStatus.equals("083")) {
                    StoreForwardActivity.strInstitution = StoreForwardActivity.arrayListid.get(position1);
                    StoreForwardActivity.Institutionsvalue.setText(strAvailability);
                    StoreForwardActivity.geDoctorData(strAvailability);
                } else if (strStatus.equals("171")) {
                    // For "171" the key comes from searchStrings at the chosen index, while the
                    // shown text is the label. The institutions row is made visible before
                    // setInstitutions is called with that key.
                    addstrInstitution = AddAskPharmacistActivity.searchStrings.get(position1);
                    AddAskPharmacistActivity.layInstitutions.setVisibility(View.VISIBLE);
                    AddAskPharmacistActivity.setInstitutions(AddAskPharmacistActivity.searchStrings.get(position1));
                    AddAskPharmacistActivity.txtValue.setText(strAvailability);
                } else if (strStatus.equals("173")) {
                    AddAskPharmacistActivity.edtTitle.setText(strAvailability);
                } else if (strStatus.equals("172")) {
                    AddAskPharmacistActivity.strInstitution = AddAskPharmacistActivity.arrayListid.get(position1);
                    AddAskPharmacistActivity.txtInstitutionsValue.setText(strAvailability);
                } else if (strStatus.equals("174")) {
                    // Stores the supplier's ID from the model, not the label, and passes that same
                    // ID to setHomeService.
                    AddAskPharmacistActivity.strSuppliers = AddAskPharmacistActivity.suppliersModelArrayList.get(position1).getmSuppliersId();
                    AddAskPharmacistActivity.txtSuppliers.setText(strAvailability);
                    AddAskPharmacistActivity.setHomeService(AddAskPharmacistActivity.strSuppliers);
                } else if (strStatus.equals("601")) {
                    // "601" and "602" save the chosen plan's ID under "PlanId", then call the cart
                    // screen's static setData.
                    PrefernceManager.saveaData(mActivity, "PlanId", ShopCartActivity.plansModelArrayList.get(position1).getmPlanId());
                    ShopCartActivity.setData();
                } else if (strStatus.equals("602")) {
                    PrefernceManager.saveaData(mActivity, "PlanId", CartFragment.plansModelArrayList.get(position1).getmPlanId());
                    CartFragment.setData();
                } else if (strStatus.equals("603")) {
                    AddVideoSessionActivity.getRedeemOffer(AddVideoSessionActivity.plansModelArrayList.get(position1).getmPlanId());
                    AddVideoSessionActivity.amountall = AddVideoSessionActivity.plansModelArrayList.get(position1).getmPlanAmount();
                    // Integer.valueOf throws NumberFormatException unless the plan amount is
                    // whole-number text.
                    AddVideoSessionActivity.planamount = Integer.valueOf(AddVideoSessionActivity.plansModelArrayList.get(position1).getmPlanAmount());
                } else if (strStatus.equals("604")) {
                    AddDoctorAppoinment.amountall = AddDoctorAppoinment.plansModelArrayList.get(position1).getmPlanAmount();
                    AddDoctorAppoinment.planamount = Integer.valueOf(AddDoctorAppoinment.plansModelArrayList.get(position1).getmPlanAmount());
                } else if (strStatus.equals("605")) {

                } else if (strStatus.equals("500")) {
                    // The home-visit codes form a chain. "500" stores a location ID and passes it
                    // to getHospitalListAPI. "501" stores a hospital ID for getSpecialityListApi.
                    // "505" stores an institution ID for getDoctorList. "502" and "503" only store
                    // and show the pick.
                    AddHomeVisit.locId = AddHomeVisit.countryListModelArrayList.get(position1).getmLoacId();
                    AddHomeVisit.spnLocation.setText(strAvailability);
                    AddHomeVisit.getHospitalListAPI(AddHomeVisit.locId);
                } else if (strStatus.equals("501")) {
                    AddHomeVisit.hosId = AddHomeVisit.hospLocationModelArrayList.get(position1).getmHospitalId();
                    AddHomeVisit.spnHospital.setText(strAvailability);
                    AddHomeVisit.getSpecialityListApi(AddHomeVisit.hosId);
                } else if (strStatus.equals("502")) {
                    AddHomeVisit.spcId = AddHomeVisit.specialityModelArrayList.get(position1).getId();
                    AddHomeVisit.spnSpecialties.setText(strAvailability);
                } else if (strStatus.equals("503")) {
                    AddHomeVisit.strDocId = AddHomeVisit.doctorArrayList.get(position1);
                    AddHomeVisit.strDoctorName = strAvailability;
                    AddHomeVisit.spnDoctor.setText(strAvailability);
                } else if (strStatus.equals("504")) {
                    AddHomeVisit.businessType = strAvailability;
                    AddHomeVisit.spnBuisness.setText(strAvailability);
                    AddHomeVisit.setInstitutions(strAvailability);
                } else if (strStatus.equals("505")) {
                    AddHomeVisit.strInstitution = AddHomeVisit.arrayListid.get(position1);
                    AddHomeVisit.strInstitutionName = strAvailability;
                    AddHomeVisit.spnInstitutions.setText(strAvailability);
                    AddHomeVisit.getDoctorList(AddHomeVisit.strInstitution);
                }
                // This is a separate if, so it runs on every Yes press. Its codes do not overlap
                // the chain above, so only one side acts.
                if (PrefernceManager.getaData(mActivity, "page").equals("Insuranceeligibility")) {

                    if (strStatus.equals("200")) {
                        InsuranceEligibilityActivity.edtNPI.setText(strAvailability);
                        InsuranceEligibilityActivity.strNPI = strAvailability;
                    } else if (strStatus.equals("201")) {
                        InsuranceEligibilityActivity.spnServiceType.setText(strAvailability);
                        InsuranceEligibilityActivity.mServicename = strAvailability;
                        // Reverses the shared list in place on every "201" confirm: [A, B, C]
                        // becomes [C, B, A], and a second confirm restores [A, B, C].
                        Collections.reverse(InsuranceEligibilityActivity.serviceTypeNamesArrayList);
                        // Here the ID comes from toString() on the chosen model, while "202" uses
                        // getId() on the same list.
                        InsuranceEligibilityActivity.painterID = InsuranceEligibilityActivity.tradingModelArrayList.get(position1).toString();
                    } else if (strStatus.equals("202")) {
                        InsuranceEligibilityActivity.editTextStyle.setText(strAvailability);
                        InsuranceEligibilityActivity.painterID = InsuranceEligibilityActivity.tradingModelArrayList.get(position1).getId();
                    }
                } else if (PrefernceManager.getaData(mActivity, "page").equals("Addhealthcondition")) {
                    if (strStatus.equals("300")) {
                        AddHealthConditionActivity.spnStatus.setText(strAvailability);
                        AddHealthConditionActivity.strStatus = strAvailability;
                        AddHealthConditionActivity.spnStatus.setText(strAvailability);
                        // The chosen status is kept both in the activity's static field and in the
                        // "status" preference.
                        PrefernceManager.saveaData(mActivity, "status", strAvailability);
                    }
                } else if (PrefernceManager.getaData(mActivity, "page").equals("Edithealthcondition")) {
                    if (strStatus.equals("301")) {

                        EditHealthConditionActivity.spnStatus.setText(strAvailability);
                        EditHealthConditionActivity.strStatus = strAvailability;
                        PrefernceManager.saveaData(mActivity, "status", strAvailability);
                    }
                } else if (PrefernceManager.getaData(mActivity, "page").equals("myprofile")) {
                    if (strStatus.equals("400")) {
                    }
                } else if (PrefernceManager.getaData(mActivity, "page").equals("myprofileedit")) {
                    if (strStatus.equals("400")) {
                        // Only the "myprofileedit" page stores anything for "400": the country ID
                        // at the chosen index.
                        ProfileViewEditOnly.countryId = ProfileViewEditOnly.countryID.get(position1);
                    }
                }
                SpinnerDilaog.this.dismiss();
            }
        });

        Button buttonNo = (Button) findViewById(R.id.btn_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No saves "PlanId" as "0" for every code, not only the plan codes.
                PrefernceManager.saveaData(mActivity, "PlanId", "0");
                if (strStatus.equals("603")) {
                    // For "603" and "604" the amount text and planamount are reset, and only "603"
                    // then calls getPayment.
                    AddVideoSessionActivity.amountall = "####0";
                    AddVideoSessionActivity.planamount = 0;
                    AddVideoSessionActivity.getPayment();
                } else if (strStatus.equals("604")) {
                    AddDoctorAppoinment.amountall = "####0";
                    AddDoctorAppoinment.planamount = 0;
                }
                SpinnerDilaog.this.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Only dismisses. The Yes and No buttons use their own listeners, set in init.
        dismiss();

    }

}
