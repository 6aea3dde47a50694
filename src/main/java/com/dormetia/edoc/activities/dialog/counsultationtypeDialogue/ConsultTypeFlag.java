/*
 * Shows a bottom-anchored dialog where the user picks a consultation type and a billing option,
 * then passes the choice to the host's sendToPayVIdeo. onCreateView wires the submit button and
 * starts two requests. The insurance-list request builds the billing options shown in InrCtype,
 * and the consultation-type request for the doctor fills spnCtype and sets the wallet checkbox.
 * The adapters call back into Select_Bill, print_Consult and Save_Consult, and these keep the
 * selection state as strings in which "null" means nothing is chosen. Submit only goes ahead after
 * Save_Consult has stored a consultation type id.
 */
package com.dormetia.edoc.activities.dialog.counsultationtypeDialogue;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.doctors.ConnectChoiceActivity;
import com.dormetia.edoc.activities.provider_lists.ProviderListFragActivity;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ConsultationModel;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultTypeFlag extends DialogFragment {
    /**
     * These views, lists and the layout manager are static, so every instance shares them, and
     * each new dialog overwrites what the previous one set.
     */
    private static RecyclerView spnCtype, InrCtype;
    /**
     * The string "null" marks "not chosen yet". availMony receives the chosen consultation type
     * id, SelectedPos and BillingPos receive adapter positions written as strings, and
     * SelectedBill receives the chosen billing name.
     */
    String availMony = "null", SelectedPos = "null", SelectedBill = "null", BillingPos = "null";
    String ParentPatientId;
    private static ArrayList<BillingModel> BillingData;
    String docId;
    CardView main_card_vall;
    private static ArrayList<ConsultationModel> consultationData;

    ConsultationFragAdapter myAdapter2;
    ConsultationBillingAdapter BillingAdapter;
    private static LinearLayoutManager mManagerTime;
    Activity mActivity;
    View mView;
    Button submit_button;
    AppCompatCheckBox wallet_check;
    LinearLayout val_lay;
    /**
     * walletAmount is filled from the Wallet field of the consultation response, and it is 0 when
     * that field is missing, empty, "null" or "0".
     */
    float walletAmount;
    ProviderListFragActivity providerListFragActivity;

    /**
     * A Fragment needs a public no-arg constructor so the framework can recreate it. After that,
     * onCreateView reads the ids back from the arguments bundle.
     */
    public ConsultTypeFlag() {
    }

    /**
     * With this constructor, the host must be MedicalCenterDoctorActivity or
     * ConnectChoiceActivity. Any other host reaches providerListFragActivity on submit, and
     * that field stays null here.
     */
    public ConsultTypeFlag(String docId, String ParentPatientId, Activity mActivity) {
        this.docId = docId;
        this.mActivity = mActivity;
        this.ParentPatientId = ParentPatientId;
        Bundle arguments = new Bundle();
        arguments.putString("docId", docId);
        arguments.putString("ParentPatientId", ParentPatientId);
        setArguments(arguments);
    }

    /**
     * This is the only constructor that stores providerListFragActivity, which submit uses when
     * the host is neither MedicalCenterDoctorActivity nor ConnectChoiceActivity.
     */
    public ConsultTypeFlag(String docId, String ParentPatientId, Activity mActivity, ProviderListFragActivity providerListFragActivity) {
        this.docId = docId;
        this.mActivity = mActivity;
        this.providerListFragActivity = providerListFragActivity;
        this.ParentPatientId = ParentPatientId;
        Bundle arguments = new Bundle();
        arguments.putString("docId", docId);
        arguments.putString("ParentPatientId", ParentPatientId);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity is null after the no-arg constructor. In that case the host comes from
        // getActivity() and both ids come from the arguments that the other constructors saved.
        if (mActivity == null) {
            mActivity = getActivity();
            docId = getArguments().getString("docId");
            ParentPatientId = getArguments().getString("ParentPatientId");
        }
        mView = inflater.inflate(R.layout.fragment_blank, container, false);
        spnCtype = mView.findViewById(R.id.spnCtype);
        InrCtype = mView.findViewById(R.id.InrCtype);
        submit_button = mView.findViewById(R.id.proceed_btn);
        wallet_check = mView.findViewById(R.id.wallet_check);
        val_lay = mView.findViewById(R.id.val_lay);
        main_card_vall = mView.findViewById(R.id.main_card_vall);

        // getLayoutTransition() returns null unless a transition is set on the view, so
        // fragment_blank must enable layout transitions on val_lay and main_card_vall.
        val_lay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        main_card_vall.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is blocked only until Save_Consult replaces availMony. The billing choice
                // is not checked, so SelectedBill can still be the string "null" when it is passed
                // on.
                if (availMony.equalsIgnoreCase("null")) {
                    Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.ConsultationWarningText));
                } else {
                    getDialog().dismiss();
                    // The host is chosen by runtime type. MedicalCenterDoctorActivity's call takes
                    // no docId, while the other two hosts also receive docId.
                    if (mActivity instanceof MedicalCenterDoctorActivity) {
                        ((MedicalCenterDoctorActivity) mActivity).sendToPayVIdeo(availMony, walletAmount, ParentPatientId, SelectedBill);
                    } else if (mActivity instanceof ConnectChoiceActivity) {
                        ((ConnectChoiceActivity) mActivity).sendToPayVIdeo(availMony, walletAmount, ParentPatientId, SelectedBill, docId);
                    } else {
                        providerListFragActivity.sendToPayVIdeo(availMony, walletAmount, ParentPatientId, SelectedBill, docId);
                    }


                }
            }
        });
        // Both requests start one after the other. Their callbacks fill separate lists and
        // RecyclerViews, so either may finish first.
        getBilling();
        getConsultationApi();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after the dialog exists. Here the window gets the animation style
        // and a transparent background, and is sized to full width with wrap height and anchored
        // to the bottom.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onButtonPressed(Uri uri) {
    }

    /**
     * Only the length of the insurance array is used. For example, a response of "[]" gives one
     * option (self pay), and any non-empty array gives two (self pay and insurance). A response
     * that is not a JSON array throws, is logged, and leaves InrCtype without an adapter.
     */
    private void getBilling() {
        BillingData = new ArrayList<>();

        InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/Insurances/GetInsuranceList/" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:*******" + result);
                try {
                    JSONArray jarry = new JSONArray(result);
                    if (jarry.length() == 0) {
                        String[] name = {mActivity.getResources().getString(R.string.SelfPayBth)};
                        for (int i = 0; i < 1; i++) {

                            BillingData.add(GetBilling(name[i]));

                        }
                    } else {
                        String[] name = {mActivity.getResources().getString(R.string.SelfPayBth), mActivity.getResources().getString(R.string.InsuranceText)};
                        for (int i = 0; i < 2; i++) {

                            BillingData.add(GetBilling(name[i]));

                        }
                    }


                    // The shared mManagerTime field is reassigned here and in the consultation
                    // callback. Each RecyclerView still gets the fresh instance created just
                    // before its own setLayoutManager.
                    mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                    mManagerTime.setReverseLayout(false);
                    InrCtype.setLayoutManager(mManagerTime);
                    BillingAdapter = new ConsultationBillingAdapter(mActivity, BillingData, ConsultTypeFlag.this);
                    InrCtype.setAdapter(BillingAdapter);

                } catch (Exception e) {
                    Log.v("error", e.toString());
                }

            }

            @Override
            public void responseFailure(String failureMessage) {
                Log.v("failureResponse", failureMessage);
            }
        });


    }

    /**
     * Every billing option starts active and not selected.
     */
    private BillingModel GetBilling(String billingName) {
        BillingModel billingModel = new BillingModel();
        billingModel.setBillingName(billingName);
        billingModel.setActive(true);
        billingModel.setSelected(false);
        return billingModel;
    }

    /**
     * Keeps a single selection. For example, with BillingPos "null", tapping position 1 selects
     * item 1 and stores "1". Tapping position 0 then deselects item 1, selects item 0 and stores
     * "0". Tapping the position that is already selected changes nothing, so a choice cannot be
     * cleared.
     */
    public void Select_Bill(int pos) {

        if (BillingPos.equalsIgnoreCase("null")) {
            BillingData.get(pos).setSelected(true);
            BillingAdapter.notifyItemChanged(pos);
            BillingPos = String.valueOf(pos);
            SelectedBill = BillingData.get(pos).getBillingName();
        } else if (!BillingPos.equals(String.valueOf(pos))) {

            BillingData.get(Integer.parseInt(BillingPos)).setSelected(false);
            BillingAdapter.notifyItemChanged(Integer.parseInt(BillingPos));
            BillingData.get(pos).setSelected(true);
            BillingAdapter.notifyItemChanged(pos);
            BillingPos = String.valueOf(pos);
            SelectedBill = BillingData.get(pos).getBillingName();
        }
    }

    private void getConsultationApi() {
        consultationData = new ArrayList();
        // The doctor id and the signed-up user id are appended to the query string as they are.
        InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/Appointment/GetConsultionTypeList?DoctorId=" + docId + "&PatientId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    // An empty body or the literal "null" leaves the list empty and spnCtype
                    // without an adapter.
                    if (!result.equals("") && !result.equals("null")) {
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            consultationData.add(getConsultationModelValues(obj));
                        }

                        mManagerTime = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                        mManagerTime.setReverseLayout(false);
                        spnCtype.setLayoutManager(mManagerTime);
                        myAdapter2 = new ConsultationFragAdapter(mActivity, consultationData, 0, ConsultTypeFlag.this, "first");
                        spnCtype.setAdapter(myAdapter2);


                    }

                } catch (Exception e) {
                    Log.e("error cxtype", e.toString());

                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                Log.e("failureResponse cxtype", failureMessage);
            }
        });


    }

    /**
     * Besides building the model, each row updates the shared wallet checkbox and walletAmount, so
     * the last row parsed wins. For example, Wallet "12.5" followed by "0" ends with walletAmount
     * 0 and the checkbox hidden. A Wallet value that is not numeric makes Float.parseFloat throw,
     * and the callback's catch then skips the remaining rows and the adapter setup.
     */
    private ConsultationModel getConsultationModelValues(JSONObject obj) throws ParseException {
        ConsultationModel consultationModel = new ConsultationModel();
        consultationModel.setConMapId(obj.optString("ConMapId"));
        consultationModel.setTypeId(obj.optString("TypeId"));
        consultationModel.setDoctorId(obj.optString("DoctorId"));
        consultationModel.setAmount(obj.optString("Amount"));
        consultationModel.setTypeName(obj.optString("TypeName"));
        consultationModel.setSelected(false);
        // Only the exact strings "null", "" and "0" count as "no wallet", so "0.00" shows the
        // checkbox with walletAmount 0.
        if (obj.optString("Wallet").equalsIgnoreCase("null") || obj.optString("Wallet").equals("") || obj.optString("Wallet").equals("0")) {
            walletAmount = 0;
            wallet_check.setVisibility(View.GONE);
        } else {
            wallet_check.setVisibility(View.VISIBLE);
            wallet_check.setText(mActivity.getResources().getString(R.string.walletBalnce) + " $ " + obj.optString("Wallet"));
            walletAmount = Float.parseFloat(obj.optString("Wallet"));
        }


        return consultationModel;
    }

    /**
     * Keeps a single consultation selection using the same rules as Select_Bill, but on
     * consultationData, SelectedPos and myAdapter2.
     */
    public void print_Consult(int position) {

        if (SelectedPos.equalsIgnoreCase("null")) {
            consultationData.get(position).setSelected(true);
            myAdapter2.notifyItemChanged(position);
            SelectedPos = String.valueOf(position);
        } else if (!SelectedPos.equals(String.valueOf(position))) {
            consultationData.get(Integer.parseInt(SelectedPos)).setSelected(false);
            myAdapter2.notifyItemChanged(Integer.parseInt(SelectedPos));
            consultationData.get(position).setSelected(true);
            myAdapter2.notifyItemChanged(position);
            SelectedPos = String.valueOf(position);
        }
    }


    /**
     * Only the type id is kept, and storing it is what unlocks submit. The consultation value
     * argument is ignored.
     */
    public void Save_Consult(String mCurrentConsultationValue, String mCurrentConsultationTypeId) {
        availMony = mCurrentConsultationTypeId;
        Log.e("ConsultationTypeId", mCurrentConsultationTypeId);

    }


}
