/*
 * Offers five emergency options as a radio-style list: the first asks for confirmation, reads the
 * device location and posts a code blue alert, while each of the other four opens
 * CodeBlueLocationActivity. Each option marks its own image as the active radio button and the
 * other four as inactive before acting. The first option runs through two AlertDialogs built on
 * the host activity: a confirmation whose OK reads GPS, then codeblueAPI's dialog, whose OK sends
 * the POST. The coordinates read in the first handler are kept in fields so that codeblueAPI can
 * read them later.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.location.CodeBlueLocationActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import org.json.JSONObject;

public class CodeBlueDialog extends Dialog implements APIConstants, View.OnClickListener {

    /**
     * Built anew on each OK press in the first confirmation, so every alert attempt uses a fresh
     * tracker.
     */
    private GPSTracker gpsTracker;
    /**
     * Zero until a location is read; when canGetLocation is false they keep zero or the previous
     * attempt's values, and those are sent.
     */
    private double currentLatitude, currentLongitude;
    Activity mActivity;
    RelativeLayout relLayout1, relLayout2, relLayout3, relLayout4, relLayout5;
    private TextView txtLabel1, txtLabel2, txtLabel3, txtLabel4, txtLabel5;
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5;

    public CodeBlueDialog(Activity a) {
        super(a);
        this.mActivity = a;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_codebluelist);
        initialiseUI();


    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void initialiseUI() {

        relLayout1 = (RelativeLayout) findViewById(R.id.relLayout1);
        relLayout2 = (RelativeLayout) findViewById(R.id.relLayout2);
        relLayout3 = (RelativeLayout) findViewById(R.id.relLayout3);
        relLayout4 = (RelativeLayout) findViewById(R.id.relLayout4);
        relLayout5 = (RelativeLayout) findViewById(R.id.relLayout5);

        txtLabel1 = (TextView) findViewById(R.id.txtLabel1);
        txtLabel2 = (TextView) findViewById(R.id.txtLabel2);
        txtLabel3 = (TextView) findViewById(R.id.txtLabel3);
        txtLabel4 = (TextView) findViewById(R.id.txtLabel4);
        txtLabel5 = (TextView) findViewById(R.id.txtLabel5);

        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imageView5 = (ImageView) findViewById(R.id.imageView5);


        relLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list closes first; the alerts below are built on mActivity rather than on
                // this dialog.
                dismiss();


                // Only the first option checks connectivity; when offline it shows the
                // NetworkOffline toast and opens no alert.
                if (Utils.checkInternetConnection(mActivity) == true) {

                    // The radio images change here only when online; each option sets exactly one
                    // image active.
                    imageView1.setBackgroundResource(R.drawable.radiobuttonactive);
                    imageView2.setBackgroundResource(R.drawable.radiobuttoninactive);
                    imageView3.setBackgroundResource(R.drawable.radiobuttoninactive);
                    imageView4.setBackgroundResource(R.drawable.radiobuttoninactive);
                    imageView5.setBackgroundResource(R.drawable.radiobuttoninactive);

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);
                    mBuilder.setTitle(mActivity.getResources().getString(R.string.emergency_alert));
                    mBuilder.setMessage(mActivity.getResources().getString(R.string.emergency_alertmsg));
                    // Cancel only closes the confirmation: no location is read and nothing is
                    // sent.
                    mBuilder.setNegativeButton(mActivity.getResources().getString(R.string.emergency_cancel),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                    mBuilder.setPositiveButton(mActivity.getResources().getString(R.string.feedback_ok), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // The location is read only after the user confirms, just before the
                            // second dialog opens.
                            gpsTracker = new GPSTracker(mActivity);
                            // If no location can be obtained, the flow still goes on to
                            // codeblueAPI with the current field values.
                            if (gpsTracker.canGetLocation()) {
                                currentLatitude = gpsTracker.getLatitude();
                                currentLongitude = gpsTracker.getLongitude();
                                System.out.println("01122016 Coordinates:::" + currentLatitude + "," + currentLongitude);
                            } else {
                                System.out.println("01122016 Coordinates not obtained:::");
                            }

                            // Opens the second confirmation; the alert goes out only after OK is
                            // pressed there as well, so sending takes two OK presses.
                            codeblueAPI();


                        }
                    });
                    mBuilder.show();


                } else {
                    Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.NetworkOffline));

                }
            }
        });


        relLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView1.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView2.setBackgroundResource(R.drawable.radiobuttonactive);
                imageView3.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView4.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView5.setBackgroundResource(R.drawable.radiobuttoninactive);
                // The intent carries no extras, so options 2 to 5 open the same screen in the same
                // way; only the radio images differ, and the dialog closes right after.
                Intent mapIntent = new Intent(mActivity, CodeBlueLocationActivity.class);
                mActivity.startActivity(mapIntent);
                dismiss();


            }
        });


        relLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView1.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView2.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView3.setBackgroundResource(R.drawable.radiobuttonactive);
                imageView4.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView5.setBackgroundResource(R.drawable.radiobuttoninactive);
                Intent mapIntent = new Intent(mActivity, CodeBlueLocationActivity.class);
                mActivity.startActivity(mapIntent);
                dismiss();


            }
        });


        relLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView1.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView2.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView3.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView4.setBackgroundResource(R.drawable.radiobuttonactive);
                imageView5.setBackgroundResource(R.drawable.radiobuttoninactive);
                Intent mapIntent = new Intent(mActivity, CodeBlueLocationActivity.class);
                mActivity.startActivity(mapIntent);
                dismiss();


            }
        });


        relLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView1.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView2.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView3.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView4.setBackgroundResource(R.drawable.radiobuttoninactive);
                imageView5.setBackgroundResource(R.drawable.radiobuttonactive);
                Intent mapIntent = new Intent(mActivity, CodeBlueLocationActivity.class);
                mActivity.startActivity(mapIntent);
                dismiss();


            }
        });

    }

    /**
     * Shows a second confirmation whose OK posts PatientRecordId (the sign-up user ID from
     * preferences), lat and lng as strings. With latitude 12.5 and longitude 77.25 the values sent
     * are "12.5" and "77.25"; if no fix was ever read, both are "0.0".
     */
    public void codeblueAPI() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);
        mBuilder.setTitle(mActivity.getResources().getString(R.string.emergency));
        mBuilder.setMessage(mActivity.getResources().getString(R.string.emergency_text));

        mBuilder.setPositiveButton(mActivity.getResources().getString(R.string.feedback_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                InternetManager internetManager = new InternetManager("https://api.example/api/EmergencyAlert/CodeblueAlert?PatientRecordId=");
                // Names and values are built in matching order, so name i goes with value i in the
                // arrays below.
                String[] apiparam = {"PatientRecordId", "lat", "lng"};
                String[] apiParamValues = {
                        PrefernceManager.getSignUpUserId(mActivity),
                        String.valueOf(currentLatitude),
                        String.valueOf(currentLongitude)
                };
                internetManager.getResponsePOST(mActivity, apiparam, apiParamValues, new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String result) {
                        try {

                            System.out.println("Try block:jsonArray" + result.toString());
                            JSONObject jsonObject = new JSONObject(result);

                            String messageTag = jsonObject.optString("Message");
                            // This is an exact, case-sensitive match; any other Message is shown
                            // as a white toast, including the empty string optString returns when
                            // the key is absent.
                            if (!messageTag.equals("Success")) {

                                Utils.showtoastInWhite(mActivity, messageTag);
                            }

                            // Reached for any response that parses as JSON, whether or not it
                            // reports success.
                            dismiss();


                        } catch (Exception e) {
                            // A body that is not JSON is only printed, so the user sees no
                            // message.
                            System.out.println("Exception:" + e);

                        }

                    }

                    @Override
                    public void responseFailure(String failureResponse) {
                        Toast.makeText(mActivity,
                                mActivity.getResources().getString(R.string.CommonErrormsg), Toast
                                        .LENGTH_LONG).show();

                    }
                });


            }
        });


        mBuilder.show();


    }
}
