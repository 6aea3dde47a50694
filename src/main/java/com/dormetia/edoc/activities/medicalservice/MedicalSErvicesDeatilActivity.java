/*
 * Shows one medical service passed in through intent extras and lets the user send a contact
 * request about it. onCreate reads the extras, binds the views, shows the cost, image, description
 * and title, and wires the button. The button checks that name and email are filled before
 * sendEmailAPI posts the form values in a query string. The server's "Message" field, or a generic
 * error, is shown as a toast.
 */
package com.dormetia.edoc.activities.medicalservice;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;

import org.json.JSONObject;

public class MedicalSErvicesDeatilActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
	private Activity mActivity;
	private ImageView imageView;
	private TextView txtDescription, mTitleTextView;
	private ProgressBar progressBar;
	private Button btnFixAppt;
	EditText edtName, edtEmail, edtPhone;
	private String serviceName, serviceId, serviceDescription, imageUrl, hospitalName, cost,sHospialID,sCountryID;
	TextView txtCost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicesdetail);
		mActivity = this;
		// getIntentData must run before initialiseUI because initialiseUI reads cost; setValues
		// runs last because it writes into views found in initialiseUI.
		getIntentData();
		initialiseUI();
		setActionBar();
		setValues();
	}

	private void initialiseUI() {
		imageView = (ImageView) findViewById(R.id.imageView);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btnFixAppt = (Button) findViewById(R.id.btnfixapp);

		txtCost = (TextView) findViewById(R.id.txtCost);
		mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
		edtName=(EditText) findViewById(R.id.edtname);
		edtEmail=(EditText) findViewById(R.id.edtemail);
		edtPhone=(EditText) findViewById(R.id.edtphone);
		// There are three cases. An empty cost hides the label. "0" matches neither branch, so the
		// label keeps its layout visibility. Any other value shows the label with that text. A
		// null cost from an absent extra makes equals throw.
		if (!cost.equals("")) {
			if (!cost.equals("0")) {
				txtCost.setVisibility(View.VISIBLE);
				txtCost.setText(cost);
			}
		}else {
			txtCost.setVisibility(View.GONE);
		}
		btnFixAppt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only name and email are required, and phone may be blank. The test is exact
				// emptiness without trimming, so whitespace passes here even though sendEmailAPI
				// then sends the trimmed, empty value.
				if(edtName.getText().toString().equals(""))
				{
					Toast.makeText(mActivity, getResources().getString(R.string.book_appoinment_warningmsg), Toast.LENGTH_LONG).show();
				}else if(edtEmail.getText().toString().equals(""))
				{
					Toast.makeText(mActivity, getResources().getString(R.string.book_appoinment_warningmsg), Toast.LENGTH_LONG).show();
				}else{
					sendEmailAPI();
				}

			}
		});

	}

	public void setActionBar() {
     }

	/**
	 * getExtras() must not be null. The keys must match those MyViewPagerAdapter puts in
	 * MedicalServicesActivity, including the spellings "hospialid" and "countryid".
	 */
	private void getIntentData() {
		serviceName = getIntent().getExtras().getString("serviceName");
		serviceId = getIntent().getExtras().getString("serviceId");
		serviceDescription = getIntent().getExtras().getString("servicedescription");
		imageUrl = getIntent().getExtras().getString("serviceimage");
		hospitalName = getIntent().getExtras().getString("hospitalName");
		cost = getIntent().getExtras().getString("cost");
		sHospialID = getIntent().getExtras().getString("hospialid");
		sCountryID= getIntent().getExtras().getString("countryid");
	}

	private void setValues() {
		Utils.setImageFromUrl(mActivity, "https://app.clinic-portal.example/" + imageUrl, imageView, progressBar);
		// MedicalServicesActivity fills this with optString, which returns the text "null" for a
		// JSON null, so that literal is shown as blank.
		if (serviceDescription.equals("null")) {
			txtDescription.setText("");
		} else {
			txtDescription.setText(serviceDescription);

		}
		mTitleTextView.setText(serviceName);
	}

	private void sendEmailAPI() {
		// Form values are trimmed and passed through Uri.encode; serviceId is appended as it
		// stands.
		String sURL = "https://api.clinic-portal.example/api/Settings/ServiceEmail?"+"name="+Uri.encode(edtName.getText().toString().trim())+"&phone="+Uri.encode(edtPhone.getText().toString().trim())+
				"&email="+Uri.encode(edtEmail.getText().toString().trim())+"&ServiceId="+serviceId;
		InternetManager internetManager = new InternetManager(sURL);
		// With empty name and value arrays, the POST carries no form fields, so all data goes in
		// the query string.
		String[] paramName = {};
		String[] paramValues = {};

		internetManager.getResponsePOST(mActivity, paramName, paramValues, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String response) {
				System.out.println("10072015:TestResult API FeedBackResponse::" + response);

				String message = null;
				try{
					JSONObject jsonObject=new JSONObject(response);
					message= jsonObject.getString("Message");
					// Both branches show the server's Message. A response that is not JSON, or has
					// no Message, is caught and shows nothing.
					if(message.equals("Success")){

						Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
					}
				}catch (Exception e){

				}

			}

			@Override
			public void responseFailure(String response) {
				Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			}
		});
	}

}
