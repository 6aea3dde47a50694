/*
 * Asks the user to confirm cancelling an appointment and, on yes, sends a delete request for its
 * ID, then finishes the host activity when the server reports success. The yes button's background
 * is tinted with the app colour stored in preferences and the no button's with black. The request
 * result comes back through InternetManager's listener callbacks, which act on mActivity because
 * this dialog is already dismissed by then.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import org.json.JSONObject;

public class CancelAppoiDialog extends Dialog implements View.OnClickListener, APIConstants, JsonTagConstants {

    public Activity mActivity;
    public Dialog d;
    /**
     * Appointment ID passed in by the caller; it is appended unchanged to the request URL's query
     * string.
     */
    String apptID;

    public CancelAppoiDialog(Activity a, String AppointmentId) {
        super(a);
        this.mActivity = a;
        this.apptID = AppointmentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_cancelapp);
        init();

    }

    private void init() {

        Button btn_yes = (Button) findViewById(R.id.btn_yes);
        Drawable buttonDrawable0 = btn_yes.getBackground();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored app colour must be in a form it accepts, such as "#RRGGBB" or a named colour.
        buttonDrawable0.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        btn_yes.setBackground(buttonDrawable0);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, so the dialog closes on both branches: when the request is sent
                // and when the offline toast is shown.
                dismiss();
                if (Utils.checkInternetConnection(mActivity)) {
                    cancelAppointmentAPI();
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.NetworkOffline), Toast
                            .LENGTH_LONG).show();
                }


            }
        });

        Button btn_no = (Button) findViewById(R.id.btn_no);
        Drawable buttonDrawable1 = btn_no.getBackground();
        buttonDrawable1.setColorFilter(mActivity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        btn_no.setBackground(buttonDrawable1);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });


    }

    @Override
    public void onClick(View v) {
        dismiss();

    }

    private void cancelAppointmentAPI() {
        // The appointment ID is carried only in the query string; for ID 42 the URL ends in
        // AppointmentId=42.
        InternetManager internetManager = new InternetManager("https://api.example/api/Appointment/DeleteAppoinment?AppointmentId="
                + apptID);
        // The POST form holds a single pair of empty strings, so the appointment is identified
        // through the URL alone.
        String[] apiparam = {""};
        String[] apiParamValues = {""

        };
        internetManager.getResponsePOST(mActivity, apiparam, apiParamValues, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                System.out.println("27112015:Cancel API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String jsonTag = jsonObject.optString("Message");
                    // Only a "Message" equal to "Success" (any case) finishes the activity. Any
                    // other message leaves the screen open with no feedback; a body that is not
                    // JSON shows the common error message.
                    if (jsonTag.equalsIgnoreCase("Success")) {
                        mActivity.finish();
                    }

                } catch (Exception e) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg),
                        Toast
                                .LENGTH_LONG).show();
            }
        });

    }


}
