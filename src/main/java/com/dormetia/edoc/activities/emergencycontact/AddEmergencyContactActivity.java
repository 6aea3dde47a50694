/*
 * Presents a blank emergency contact form and, when the user saves, posts its thirteen fields to
 * the add-contact endpoint through InternetManager, then closes. onCreate inflates the layout,
 * binds and wires the views in initialiseUI, and then sets up the shared header in setActionBar.
 * The screen shares two static String flags with EmergencyContactListAcitivity. A successful add
 * sets isEmergencyListEmpty to "false". The cancel button, the header back icon and the system
 * back key set isEmergencyListBackPressed to "true" when the list was flagged empty. Every server
 * outcome, success or not, ends by finishing the activity.
 */
package com.dormetia.edoc.activities.emergencycontact;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import org.json.JSONObject;

public class AddEmergencyContactActivity extends AppCompatActivity implements APIConstants,
        JsonTagConstants {

    /**
     * Holds this activity as a plain Activity so the anonymous listeners and the response
     * callbacks can pass it as a Context and call finish on it.
     */
    private Activity mActivity;

    private EditText edtName;
    private EditText edtRelation;
    private EditText edtAddress;
    private EditText edtStreet;
    private EditText edtCity;
    private EditText edtState;
    private EditText edtPinCode;
    private EditText edtMobile;
    private EditText edtHomePhone;
    private EditText edtOfficePhone;
    private EditText edtRemarks;

    private Button btnSave;
    private Button btnCancel;
    private TextView txtEmergencyLabel;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergencycontact);

        mActivity = this;

        // Both calls look views up by id, so they must come after setContentView.
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI(){

        edtName = (EditText)findViewById(R.id.edtName);
        edtRelation = (EditText)findViewById(R.id.edtRelation);
        edtAddress = (EditText)findViewById(R.id.edtAddress);
        edtStreet = (EditText)findViewById(R.id.edtStreet);
        edtCity = (EditText)findViewById(R.id.edtCity);
        // the State field uses the edtVerifyCode id in the layout
        edtState = (EditText)findViewById(R.id.edtVerifyCode);
        edtPinCode = (EditText)findViewById(R.id.edtPinCode);
        edtMobile = (EditText)findViewById(R.id.edtMobile);
        edtHomePhone = (EditText)findViewById(R.id.edtHomePhone);
        edtOfficePhone = (EditText)findViewById(R.id.edtOfficePhone);
        edtRemarks = (EditText)findViewById(R.id.edtRemarks);
        btnCancel = (Button)findViewById(R.id.btnCancel);

        scrollView = (ScrollView)findViewById(R.id.scrollView);

        btnSave = (Button)findViewById(R.id.btnSave);
        // The save button background is tinted with the app colour read from preferences. SRC_IN
        // keeps the drawable's shape and replaces its pixels with that colour. Color.parseColor
        // throws IllegalArgumentException if the stored string is not a colour it can parse.
        Drawable drawable = btnSave.getBackground();
        drawable.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(drawable);

        txtEmergencyLabel = (TextView)findViewById(R.id.txtEmergencyLabel);
        txtEmergencyLabel.setText(getResources().getString(R.string.AddEmergencyContact));

        // Touching the form hides the soft keyboard.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyBoard(mActivity);
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Only mobile, name and address are required, and each is trimmed before the
                    // check. A name of "   " therefore counts as missing and shows the
                    // fill-missing-fields toast instead of calling the API. The other eight fields
                    // may be blank.
                    if(!edtMobile.getText().toString().trim().equals("") &&
                            !edtName.getText().toString().trim().equals("") &&
                            !edtAddress.getText().toString().trim().equals("") ){
                        addEmergencyContactApi();
                    }else{
                        Toast.makeText(mActivity,getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:"+EmergencyContactListAcitivity.isEmergencyListEmpty);
                // The flag is compared with the strings "false" and "true". With any other value
                // neither branch runs, the activity stays open and only the keyboard is hidden.
                if(EmergencyContactListAcitivity.isEmergencyListEmpty.equals("false")){
                    System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:" + EmergencyContactListAcitivity.isEmergencyListEmpty);
                    mActivity.finish();
                }
               else if(EmergencyContactListAcitivity.isEmergencyListEmpty.equals("true")){
                    System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:" + EmergencyContactListAcitivity.isEmergencyListEmpty);
                    // Records that the user left the add form while the list was flagged empty,
                    // for EmergencyContactListAcitivity to read.
                    EmergencyContactListAcitivity.isEmergencyListBackPressed = "true";
                    mActivity.finish();
                }
                Utils.hideKeyBoard(mActivity);

            }
        });

    }

    /**
     * Sets up the shared header: the back icon is visible, both right-hand icons are hidden, and
     * the title is the add-contact string.
     */
    public void setActionBar(){

        ImageView imgleft = (ImageView)findViewById(R.id.imgleft);
        ImageView imgright = (ImageView)findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView)findViewById(R.id.imgrightnext);
        TextView header_title = (TextView)findViewById(R.id.header_title);

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        imgright.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        header_title.setText(getResources().getString(R.string.AddEmergencyContact));

        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);

        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The header back icon uses the same flag handling as the cancel button.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:"+EmergencyContactListAcitivity.isEmergencyListEmpty);
                if(EmergencyContactListAcitivity.isEmergencyListEmpty.equals("false")){
                    System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:" + EmergencyContactListAcitivity.isEmergencyListEmpty);
                    mActivity.finish();
                }
                else if(EmergencyContactListAcitivity.isEmergencyListEmpty.equals("true")){
                    System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:" + EmergencyContactListAcitivity.isEmergencyListEmpty);
                    EmergencyContactListAcitivity.isEmergencyListBackPressed = "true";
                    mActivity.finish();
                }
                Utils.hideKeyBoard(mActivity);

            }
        });

        imgleft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is scaled by -1 on both axes, which turns it 180 degrees so it
        // points the other way. Other languages reset both scales to 1, so the arrow keeps its
        // normal direction.
        if(PrefernceManager.getLanguage(mActivity).equals("ar")){
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }else{
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }

    private void addEmergencyContactApi(){

        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/AddEmergencyNumber");
        // key and value are parallel arrays: the entry at each index of value is sent under the
        // name at the same index of key. Adding or reordering a field means changing both arrays
        // together.
        String[] key = new String[]{"EmergencyNumberId",
                "UserId",
                "Name",
                "Relation",
                "Address",
                "Street",
                "City",
                "State",
                "PinCode",
                "MobileNumber",
                "HomePhone",
                "OfficePhone",
                "Remarks"

        };
        // EmergencyNumberId is sent empty because the contact does not exist yet, and UserId comes
        // from preferences. Field texts are sent untrimmed, unlike the checks made by the save
        // button.
        String[] value = new String[]{"",
                PrefernceManager.getSignUpUserId(mActivity),
                edtName.getText().toString(),
                edtRelation.getText().toString(),
                edtAddress.getText().toString(),
                edtStreet.getText().toString(),
                edtCity.getText().toString(),
                edtState.getText().toString(),
                edtPinCode.getText().toString(),
                edtMobile.getText().toString(),
                edtHomePhone.getText().toString(),
                edtOfficePhone.getText().toString(),
                edtRemarks.getText().toString()
        };

        // The result arrives in one of two callbacks, and both end by finishing the activity.
        internetManager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String tag_message = object.optString("Message");
                    // Message is compared ignoring case, so "SUCCESS" also counts. optString
                    // returns an empty string when the property is absent, which falls to the
                    // error branch.
                    if(tag_message.equalsIgnoreCase("Success")){
                        // Tells EmergencyContactListAcitivity that at least one contact now
                        // exists, so later cancel and back handling takes the "false" branch.
                        EmergencyContactListAcitivity.isEmergencyListEmpty = "false";
                        AddEmergencyContactActivity.this.finish();


                    }else{
                        Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                        AddEmergencyContactActivity.this.finish();
                    }


                } catch (Exception e) {
                    // Reached when the body is not valid JSON. The same error toast is shown and
                    // the screen closes, as when the server reports a failure.
                    Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    AddEmergencyContactActivity.this.finish();
                }

            }

            @Override
            public void responseFailure(String result) {
                // A failed request also closes the form, so whatever the user typed is discarded.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                AddEmergencyContactActivity.this.finish();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The flag is then updated the same way as for the
        // cancel button and the header back icon.
        super.onBackPressed();

        if (EmergencyContactListAcitivity.isEmergencyListEmpty.equals("false")) {
            System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:" + EmergencyContactListAcitivity.isEmergencyListEmpty);
            mActivity.finish();
        } else if (EmergencyContactListAcitivity.isEmergencyListEmpty.equals("true")) {
            System.out.println("20112015:EmergencyContactListAcitivity.isEmergencyListEmpty:" + EmergencyContactListAcitivity.isEmergencyListEmpty);
            EmergencyContactListAcitivity.isEmergencyListBackPressed = "true";
            mActivity.finish();
        }

        Utils.hideKeyBoard(mActivity);

    }
}
