/*
 * Presents the same emergency contact form, filled in from an EmergencyContactModel passed in the
 * launching Intent, and posts the edited fields to the edit-contact endpoint. onCreate binds and
 * wires the views, then copies the model into them, then sets up the header. The model's id
 * identifies the contact on the server, so it must be loaded before a save. Saving needs a network
 * connection and non-blank mobile, name and address. On a success message the activity starts
 * EmergencyContactListAcitivity and finishes itself. Unlike the add screen, it never touches the
 * list's static flags.
 */
package com.dormetia.edoc.activities.emergencycontact;

import android.app.Activity;
import android.content.Intent;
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
import com.dormetia.edoc.models.EmergencyContactModel;

import org.json.JSONObject;

public class EditEmergencyContactActivity extends AppCompatActivity implements APIConstants,
        JsonTagConstants {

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
    private Button btnDelete;
    private Button btnCancel;
    private TextView txtEmergencyLabel;

    /**
     * The contact being edited, taken from the Intent extras. Its id is sent as EmergencyNumberId
     * on save.
     */
    private EmergencyContactModel model;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergencycontact);

        mActivity = this;

        initialiseUI();

        // getIntentData writes into the EditText fields, so it has to run after initialiseUI has
        // bound them.
        getIntentData();

        setActionBar();

    }

    private void getIntentData(){

        Bundle bundle = getIntent().getExtras();
        // The model is read as a Serializable under the "model" key. If that entry is absent, the
        // fields keep their layout contents and model stays null.
        EmergencyContactModel tempModel = (EmergencyContactModel)bundle.getSerializable("model");
        if(tempModel != null){


            model = tempModel;
            // Each model value goes into the field of the same meaning. Because both screens share
            // one layout, the state value lands in the view bound from edtVerifyCode.
            edtName.setText(model.getmName());
            edtRelation.setText(model.getmRelation());
            edtAddress.setText(model.getmAddress());
            edtStreet.setText(model.getmStreet());
            edtCity.setText(model.getmCity());
            edtState.setText(model.getmState());
            edtPinCode.setText(model.getmPinCode());
            edtMobile.setText(model.getmMobile());
            edtHomePhone.setText(model.getmHomePhone());
            edtOfficePhone.setText(model.getmOfficePhone());
            edtRemarks.setText(model.getmRemarks());

        }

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
        btnSave = (Button)findViewById(R.id.btnSave);
        btnDelete = (Button)findViewById(R.id.btnDelete);
        // The shared layout includes a delete button, which this screen hides.
        btnDelete.setVisibility(View.GONE);

        scrollView = (ScrollView)findViewById(R.id.scrollView);

        // Tints the save button with the app colour from preferences, using the same SRC_IN filter
        // as the add screen.
        Drawable drawable = btnSave.getBackground();
        drawable.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)), PorterDuff.Mode.SRC_IN);
        btnSave.setBackground(drawable);

        txtEmergencyLabel = (TextView)findViewById(R.id.txtEmergencyLabel);
        txtEmergencyLabel.setText(getResources().getString(R.string.EditEmergencyContact));

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the form hides the keyboard. Returning false lets the ScrollView still
                // handle the scroll.
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection check runs before the field check. With no network the offline
                // toast appears even when required fields are also empty.
                if (Utils.checkInternetConnection(mActivity)) {
                    // Mobile, name and address must be non-blank after trimming. For example, a
                    // mobile of "  " fails and shows the fill-missing-fields toast.
                    if(!edtMobile.getText().toString().trim().equals("") &&
                            !edtName.getText().toString().trim().equals("") &&
                            !edtAddress.getText().toString().trim().equals("") ){
                        editEmergencyContactApi();
                    }else{
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();
                    }

                }else{
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes directly, without the empty-list flag handling that the add
                // screen performs.
                EditEmergencyContactActivity.this.finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    public void setActionBar(){

        // Sets up the shared header: the back icon is visible, both right-hand icons are hidden,
        // and the title is the edit-contact string.
        ImageView imgleft = (ImageView)findViewById(R.id.imgleft);
        ImageView imgright = (ImageView)findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView)findViewById(R.id.imgrightnext);
        TextView header_title = (TextView)findViewById(R.id.header_title);

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.EditEmergencyContact));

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

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This class does not override onBackPressed, so the header back icon behaves
                // exactly like the system back key.
                EditEmergencyContactActivity.this.onBackPressed();

            }
        });

        imgleft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is scaled by -1 on both axes, turning it 180 degrees.
        // Otherwise both scales are reset to 1.
        if(PrefernceManager.getLanguage(mActivity).equals("ar")){
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }else{
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }


    private void editEmergencyContactApi(){

        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/EditEmergencyNumber");
        // Same names in the same order as the add request. Each entry pairs by index with the
        // value array below, so both arrays must change together.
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
        // model.getmId() supplies the server id of the existing contact, so this request targets
        // that contact instead of creating one. The other values are the field texts at the moment
        // of the tap, sent untrimmed.
        String[] value = new String[]{model.getmId(),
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

        internetManager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String tag_message = object.optString("Message");
                    // Message is compared ignoring case. optString gives an empty string when the
                    // property is missing, which counts as not successful.
                    if(tag_message.equalsIgnoreCase("Success")){

                        // Starts EmergencyContactListAcitivity as a new activity and then closes
                        // this form.
                        Intent intent = new Intent(mActivity,EmergencyContactListAcitivity.class);
                        startActivity(intent);
                        EditEmergencyContactActivity.this.finish();

                    }else{
                        // On any other message the screen stays open with its data, so the user
                        // can save again. Parse errors and responseFailure also leave it open,
                        // with the same error message shown.
                        Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });

    }

}
