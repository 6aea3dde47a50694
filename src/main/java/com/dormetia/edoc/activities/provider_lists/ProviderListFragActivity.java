/*
 * Settles an instant call with a listed provider in three steps: a consent check, a choice of how
 * the fee is met, and the booking. sendToPayVIdeo packs its arguments into a Bundle. If the
 * consent service answers "success", the ConsentWAPActivity dialog gets the form URL, this
 * fragment and the bundle; otherwise ConcentSuccess runs with the bundle at once. ConcentSuccess
 * either books through addAPI, which opens the instant video call, or hands the fee and doctor id
 * to InstantPaymentActivity, which books before paying.
 */
package com.dormetia.edoc.activities.provider_lists;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.paidinstant.ConsentWAPActivity;
import com.dormetia.edoc.activities.paidinstant.InstantPaymentActivity;
import com.dormetia.edoc.activities.paidinstant.InstantVideocallActivity;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;

import org.json.JSONObject;

/**
 * The provider list's host for ConsultTypeFlag and ConsentWAPActivity: settles an instant call
 * with a listed provider as MedicalCenterDoctorActivity does for one. A pending consent form is
 * shown first; then a fee of "0", insurance or a wallet covering the fee books at once, and
 * anything else opens the payment screen.
 */
public class ProviderListFragActivity extends Fragment {

    public void sendToPayVIdeo(String amount, float walletAmount, String ParentPatientId, String PaymentType, String docId) {
        // The bundle carries the arguments across the consent dialog to ConcentSuccess; its keys,
        // including "ParentPatientid" with a lower-case d, are the ones ConcentSuccess reads.
        final Bundle bundle = new Bundle();
        bundle.putString("payment", amount);
        // Stored as text, e.g. 150f becomes "150.0", and parsed back with Float.parseFloat in
        // ConcentSuccess.
        bundle.putString("walletAmount", String.valueOf(walletAmount));
        bundle.putString("ParentPatientid", ParentPatientId);
        bundle.putString("PaymentType", PaymentType);
        bundle.putString("docid", docId);
        InternetManager CONCENT_API = new InternetManager("https://api.example/Consent/Consent?DoctorID=" + docId
                + "&PatientID=" + PrefernceManager.getSignUpUserId(getActivity()) + "&CallType=Instant"
                + PrefernceManager.getLanguageAPI(getActivity()));
        CONCENT_API.getResponse(getActivity(), new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    JSONObject jsnobject = new JSONObject(result);
                    // getString throws if "response" or "url" is missing; the catch only prints
                    // it, so neither the dialog nor ConcentSuccess runs.
                    if (jsnobject.getString("response").equals("success")) {
                        new ConsentWAPActivity(getActivity(), jsnobject.getString("url"), "Instant", ProviderListFragActivity.this, bundle)
                                .show(getParentFragmentManager(), "dialog");
                    } else {
                        ConcentSuccess(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String message) {
                Toast.makeText(getActivity(), getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void ConcentSuccess(Bundle bundle) {
        String amount = bundle.getString("payment");
        String PaymentType = bundle.getString("PaymentType");
        // Books at once when the fee is the exact text "0", the type is Insurance in any letter
        // case, or the wallet covers the fee: wallet "250.0" against fee "200" books, while
        // "150.0" against "200" opens payment. The wallet test is reached only when both earlier
        // tests fail, so an insurance booking never parses the amounts.
        if (amount.equals("0") || PaymentType.equalsIgnoreCase("Insurance")
                || Float.parseFloat(bundle.getString("walletAmount")) >= Float.parseFloat(amount)) {
            // Insurance is sent as the given PaymentType text; a free or wallet-covered booking
            // sends an empty type.
            addAPI(amount, bundle.getString("ParentPatientid"), PaymentType.equalsIgnoreCase("Insurance") ? PaymentType : "", bundle.getString("docid"));
        } else {
            Intent PayNow = new Intent(getActivity(), InstantPaymentActivity.class);
            PayNow.putExtra("amount", amount);
            // The doctor id goes as orderid and ParentPatientId is set, which makes
            // InstantPaymentActivity book the call itself before loading the payment page.
            PayNow.putExtra("orderid", bundle.getString("docid"));
            PayNow.putExtra("ParentPatientId", bundle.getString("ParentPatientid"));
            startActivity(PayNow);
        }
    }

    private void addAPI(String amount, final String ParentPatientId, String paymentType, String docId) {
        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/AddInstantAppointment");
        String[] Keys = {"PatientId", "DoctorId", "amount", "PaymentType"};
        String[] values = {PrefernceManager.getSignUpUserId(getActivity()), docId, amount, paymentType};
        internetManager.getResponsePOST(getActivity(), Keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
                        // Kept under "appointmentId", the same preference InstantPaymentActivity
                        // sets and reads when posting a payment.
                        PrefernceManager.saveaData(getActivity(), "appointmentId", jsonObject.optString("appointmentId"));
                        Intent intent = new Intent(getActivity(), InstantVideocallActivity.class);
                        intent.putExtra("orderid", jsonObject.optString("orderId"));
                        // "find_session" is not "direct", so InstantVideocallActivity looks the
                        // session up from the order id instead of reading stored session prefs.
                        intent.putExtra("calling", "find_session");
                        intent.putExtra("ParentPatientId", ParentPatientId);
                        startActivity(intent);
                    } else {
                        // Any message other than Success, in any letter case, is reported as the
                        // provider being unavailable.
                        Toast.makeText(getActivity(), getResources().getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(getActivity(), getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
