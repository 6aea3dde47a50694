/*
 * Shows the signed-in user's profile for editing and sends changes back to the server. On create
 * it fetches the profile into a static ProfileModel that fills the form, then fetches a combined
 * country and practice-group list to fill the country spinner and resolve the user's current
 * practice group. The submit button validates the form in a fixed order, resolves the
 * practice-group code typed into edtHospital, may ask for confirmation in a bottom dialog, and
 * posts either with a newly picked photo or with the existing or cleared one. A successful save
 * writes many values to PrefernceManager, reloads the profile and renames the QuickBlox user.
 * Camera and gallery results set the shared bitmap and imgstatus, which decide which upload path
 * runs.
 */
package com.dormetia.edoc.activities.myprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.ProfileModel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileViewEditOnly extends AppCompatActivity implements
		URLConstants, JsonTagConstants, APIConstants {

	/**
	 * Set to this activity in onCreate and used as the Context for preferences, toasts, dialogs
	 * and Glide throughout; it must be assigned before initialiseUI runs, since that method reads
	 * the language preference through it.
	 */
	private Activity mActivity;
	/**
	 * Base64 PNG of the picked photo, or "" when no bitmap is held; rebuilt on every submit by
	 * ProfileUpdateApiCall and saved as the profile picture preference after a successful update.
	 */
	String imagProfile;
	private View mRootView;
	Button btnSubmit;
	/**
	 * Photo picked in this session: set from the camera thumbnail, from decodeFile for gallery
	 * picks, or by DownloadImage. Null means nothing new, which makes ProfileUpdateApiCall send an
	 * empty imagProfile.
	 */
	Bitmap bitmap;
	private ImageView imgDOBDatePicker, imgarrow;
	/**
	 * Content Uri handed to the crop activity by doCrop; cancelling the crop chooser deletes that
	 * content and resets this to null.
	 */
	private Uri mImageCaptureUri;
	private Calendar calendar;
	/**
	 * Request codes for startActivityForResult. onActivityResult acts only on CAMERA_REQUESTCODE
	 * and RESULT_LOAD_IMAGE; the crop intents are started with CROP_FROM_CAMERA.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	private static final int CAMERA_REQUESTCODE = 1000;
	private static final int RESULT_LOAD_IMAGE = 1001;
	private RadioGroup rgGender;
	private AppCompatRadioButton radioMale, radioFemale;
	private RelativeLayout relCountry;
	private LinearLayout lnrDate;
	private EditText edtFirstName, edtLastName, edtMobileNumber, edtDOB,
			edtHeight, edtWeight, edtEmail, edtNRIC, edtInsurance,
			edtPatientRecordId;
	/**
	 * Static, so these references belong to the class rather than the instance; each onCreate
	 * reassigns them to the views of the current layout.
	 */
	public static Spinner spnCountry, PhnSpinner, patientidspinner;
	/**
	 * Model of the last fetched profile, replaced on each getModelValues call. setFieldValues, the
	 * country lookup and both update methods read it, so they all need getProfileApi to have
	 * succeeded first.
	 */
	public static ProfileModel profModel;
	private ArrayList<ProfileModel> profModelArrayList;
	public static ArrayList<CountryListModel> countryListModelArrayList;
	private CountryListModel countryListModel;
	private HospitalLocationsModel hospLocationModel;
	/**
	 * Practice groups from the list API, in the same order as hospitalList; checkHospital searches
	 * it by CustomCode and the hospital spinner indexes into it by position. It starts empty, so
	 * checkHospital finds no match before the list arrives.
	 */
	private ArrayList<HospitalLocationsModel> hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
	private ArrayList<String> hospitalID;
	private Spinner spnHospital;
	/**
	 * countryList holds display names in the same order as countryListModelArrayList, so a spinner
	 * position maps straight to a country Id; phntype and patientidType back the two type
	 * spinners.
	 */
	public static ArrayList<String> countryList,phntype,patientidType,countryID;

	private CircleImageView edit_icon;
	private int year;
	private int month;
	private int day;
	private String DOB;
	private ArrayList<String> hospitalList;
	private String hospitalId;
	private String BMI,ba1;
	/**
	 * Id of the country selected in spnCountry, written by the listener set in setAdaper1 and
	 * posted as CountryId on update.
	 */
	public static String countryId, countryname;
	private CircleImageView profile_image;
	String phnNunmber;
	/**
	 * 0 while no new photo is held, 1 after a camera or gallery image is loaded; the remove option
	 * sets it back to 0. A value of 1 sends the update through updateProfileWithImage, 0 through
	 * updateProfileWithNoImage.
	 */
	int imgstatus = 0;
	private String gender;
	private ImageView hospitalTick;
	/**
	 * "nop" is the marker for no practice group matching the typed code; checkHospital resets it
	 * to "nop" before searching and ProfileUpdateApiCall tests for it to offer the default group.
	 */
	String hospital_name = "nop",hospital_id;
	private EditText edt_Address,CityData,ZipCode;
	private TextView balanceText;
	private Button health_tools;
	private Button health_record;
	private EditText Patientidtext;
	String patientidString = "";
	/**
	 * Name of the practice group the profile already belongs to, filled in by getCountryListAPI.
	 * While edtHospital still shows this text, ignoring case, submitting skips the practice-group
	 * prompt. It stays "change" when no group in the list matches the profile.
	 */
	String hospital_updatestatus="change";
	int postionhospital;

	String phnTypeString,country_id;
	int AppMainColor;
	TextView edtHospital;
	/**
	 * "common" keeps the current picture on an update without a new photo; the remove option
	 * switches it to "remove", which makes the update send an empty Image. It is passed to
	 * ProfileUpdateApiCall as its argument.
	 */
	String removeStatus = "common";
	/**
	 * Name and Id of the fallback practice group, captured by setHospital when a list entry has
	 * the fixed Id checked there; both stay empty if no such entry arrives.
	 */
	String defauilt_practice = "";
	String default_practicegroup_id = "";



	/**
	 * The page preference and AppMainColor are set before the fetch starts because getProfileApi's
	 * callback tints controls with that color. Color.parseColor throws IllegalArgumentException if
	 * the stored color is not a valid color string. With no connection nothing is fetched and the
	 * form stays empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_update);

		mActivity = this;
		PrefernceManager.saveaData(mActivity, "page", "myprofileedit");
		AppMainColor= Color.parseColor(PrefernceManager.getApp_Color(mActivity));

		initialiseUI();
		setActionBar();
		if (Utils.checkInternetConnection(mActivity)) {
			getProfileApi();

		} else {
			Toast.makeText(mActivity,
					getResources().getString(R.string.NetworkOffline),
					Toast.LENGTH_LONG).show();

		}
	}
	GridView gridd;
	private AlertDialog dialog;
    ProgressBar progressBar;
	ScrollView scrollView;
	/**
	 * Binds every view, disables editing of mobile, email and insurance, seeds the date picker
	 * with today's date and wires the listeners. It only prepares the form; the values arrive
	 * later through setFieldValues.
	 */
	private void initialiseUI() {
		gridd = (GridView)findViewById(R.id.gridView1);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
		scrollView =(ScrollView)findViewById(R.id.scrollView);
		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtDOB = (EditText) findViewById(R.id.edtDOB);
		edtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
		edtMobileNumber.setEnabled(false);
		hospitalTick=(ImageView)findViewById(R.id.hospitalTick);
		balanceText=(TextView)findViewById(R.id.balanceText);
		edtHospital = (EditText) findViewById(R.id.edtHospital);
		edt_Address = (EditText)findViewById(R.id.Address);
		CityData = (EditText)findViewById(R.id.CityData);
		ZipCode =(EditText)findViewById(R.id.ZipCode);
		Patientidtext =(EditText)findViewById(R.id.Patientidtext);
		PhnSpinner =(Spinner)findViewById(R.id.PhnSpinner);
		patientidspinner =(Spinner)findViewById(R.id.patientidspinner);
		relCountry = (RelativeLayout) findViewById(R.id.relCountry);
		lnrDate = (LinearLayout) findViewById(R.id.lnrDate);
		edtHeight = (EditText) findViewById(R.id.edtHeight);
		edtWeight = (EditText) findViewById(R.id.edtWeight);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtEmail.setEnabled(false);
		edtNRIC = (EditText) findViewById(R.id.edtNRIC);
		rgGender = (RadioGroup) findViewById(R.id.radiogroup);
		radioMale = (AppCompatRadioButton) findViewById(R.id.radioMale);
		radioFemale = (AppCompatRadioButton) findViewById(R.id.radioFemale);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		imgDOBDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
		imgarrow = (ImageView) findViewById(R.id.imgarrow);
		// For the Arabic locale the icon is scaled by -1 on both axes, which turns it 180 degrees;
		// other languages reset the scale to 1.
		if(PrefernceManager.getLanguage(mActivity)
				.equals("ar")){
			imgDOBDatePicker.setScaleX(-1);
			imgDOBDatePicker.setScaleY(-1);
		}
		else
		{
			imgDOBDatePicker.setScaleX(1);
			imgDOBDatePicker.setScaleY(1);
		}
		profile_image = (CircleImageView) findViewById(R.id.profile_image);
		edit_icon = (CircleImageView) findViewById(R.id.edit_icon);
		edtInsurance = (EditText) findViewById(R.id.edtInsurance);
		edtInsurance.setEnabled(false);

		// year, month and day are taken once when the screen opens and become the picker's
		// starting date; month is zero-based, as Calendar returns it.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);


		edtMobileNumber.setVisibility(View.VISIBLE);

		spnCountry = (Spinner) findViewById(R.id.spnCountry);
		spnHospital = (Spinner) findViewById(R.id.spnHospital);



		// Returning false lets the Enter key keep its normal handling after the keyboard is
		// hidden.
		edtLastName.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					Utils.hideKeyBoard(mActivity);
				}
				return false;
			}
		});
		edtNRIC.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					Utils.hideKeyBoard(mActivity);
				}
				return false;
			}
		});
		// Returning false leaves scrolling intact; touching the scroll area only hides the
		// keyboard as a side effect.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(mActivity);
				return false;
			}
		});

		// Both the icon and the text field open the managed dialog with id 999, which
		// onCreateDialog builds as the date picker.
		imgDOBDatePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(mActivity);
				showDialog(999);
			}
		});

		edtDOB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(mActivity);
				showDialog(999);

			}
		});

		profile_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showImageSelectionDialog(mActivity);

			}
		});
		// Checks run in this order and stop at the first failure: first name, last name, phone
		// type, patient-id type, zip, city, birth date, empty email, then email shape. Only when
		// all pass is ProfileUpdateApiCall called, with removeStatus deciding what happens to the
		// photo.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BMI = Utils.calculateBMI(edtHeight.getText().toString(), edtWeight.getText().toString(), mActivity);
				System.out.println(BMI + "0212017");

				if (Utils.checkInternetConnection(mActivity)) {

					if (edtFirstName.getText().toString().trim()
							.equalsIgnoreCase("")) {
						Utils.requestFocus(edtFirstName, mActivity,
								getResources().getString(R.string.first_name));
					}
					else if (edtLastName.getText().toString().trim()
							.equalsIgnoreCase("")) {
						Utils.requestFocus(edtLastName, mActivity,
								getResources().getString(R.string.last_name));
					}  else if (phnTypeString == null || phnTypeString.equalsIgnoreCase(mActivity.getResources().getString(R.string.select_phonetype))) {

						Utils.requestFocus(edtNRIC, mActivity, mActivity.getResources().getString(R.string.select_phonetype));
					}else if (patientidString.equalsIgnoreCase(mActivity.getResources().getString(R.string.select_phonetype))) {

						Utils.requestFocus(edtNRIC, mActivity, mActivity.getResources().getString(R.string.select_patientid_type));
					}
					else if (ZipCode.getText().toString().trim().equalsIgnoreCase("")) {
						Toast.makeText(mActivity, "Enter zip code", Toast.LENGTH_LONG).show();

					}

					else if (CityData.getText().toString().trim().equalsIgnoreCase("")) {


						Utils.requestFocus(CityData, mActivity,
								"Enter City");
					}

					else if (edtDOB.getText().toString().trim().equals("")) {

						edtDOB.requestFocus();
						Utils.requestLinFocus(
								lnrDate,
								mActivity,
								getResources().getString(
										R.string.dob_txt));

					}
					else if (edtEmail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						Utils.requestFocus(edtEmail, mActivity,
								getResources().getString(R.string.email_txt));
					}


					else if (edtEmail.getText().toString().contains("@") && edtEmail.getText().toString().contains(".")) {


						ProfileUpdateApiCall(removeStatus);
					} else {
						Toast.makeText(mActivity, R.string.Pleaseenteravalidemailaddress, Toast.LENGTH_LONG).show();
					}

				} else {
					// The button is made clickable again so it stays usable after an offline
					// attempt.
					btnSubmit.setClickable(true);
					Toast.makeText(mActivity,
							getResources().getString(R.string.NetworkOffline),
							Toast.LENGTH_LONG).show();
					btnSubmit.setClickable(true);
				}

			}
		});

		edtHospital.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {


			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Runs on every change, including the programmatic setText in getCountryListAPI,
				// so the tick icon follows the current text.
				checkHospital();

			}
		});




	}


	/**
	 * Compares the trimmed edtHospital text with each practice group's CustomCode, ignoring case,
	 * and records that group's name and Id. The loop does not stop at a match, so with duplicate
	 * codes the last wins. Example: " ab12 " matches CustomCode "AB12", giving that group's name
	 * and the filled tick; no match leaves hospital_name "nop" with the inactive tick, and
	 * hospital_id keeps its earlier value.
	 */
	private void checkHospital()
	{
		hospital_name = "nop";
		for(int h=0;h<hospLocationModelArrayList.size();h++)
		{
			if(hospLocationModelArrayList.get(h).getCustomCode()
					.equalsIgnoreCase(edtHospital.getText().toString().trim()))
			{
				hospital_name = hospLocationModelArrayList.get(h).getmLocationName();
				hospital_id = hospLocationModelArrayList.get(h).getmHospitalId();

			}
		}
		if(hospital_name.equals("nop"))
		{
			hospitalTick.setImageResource(R.drawable.tick_inactive);
		}
		else
		{
			hospitalTick.setImageResource(R.drawable.tick);
			Log.e("herer ","1");
		}
	}
	/**
	 * Sets up the shared header: back arrow visible, both right icons hidden with empty click
	 * handlers, and the title set to the profile string.
	 */
	public void setActionBar() {

		ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
		ImageView imgright = (ImageView) findViewById(R.id.imgright);
		ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);

		TextView header_title = (TextView) findViewById(R.id.header_title);
		imgleft.setImageResource(R.drawable.back);
		imgright.setImageResource(R.drawable.add);
		imgrightnext.setImageResource(R.drawable.add);
		header_title.setText(getResources().getString(R.string.menu_MyProfile));
		imgleft.setVisibility(View.VISIBLE);
		imgright.setVisibility(View.GONE);
		imgrightnext.setVisibility(View.GONE);

		imgright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});

		imgrightnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});

		// Leaving through the header arrow also writes "payment"="false" to preferences before
		// finishing.
		imgleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PrefernceManager.saveaData(mActivity, "payment", "false");

				mActivity.finish();
				Utils.hideKeyBoard(mActivity);
			}
		});
		imgleft.setImageResource(R.drawable.back);
		if(PrefernceManager.getLanguage(mActivity)
				.equals("ar")){
			imgleft.setScaleX(-1);
			imgleft.setScaleY(-1);
		}
		else
		{
			imgleft.setScaleX(1);
			imgleft.setScaleY(1);
		}
	}

	/**
	 * Copies profModel into the form. JSON nulls from the server arrive as the text "null" because
	 * optString turns JSONObject.NULL into that string, which is why most fields are compared with
	 * "null" and blanked; an absent key yields "" instead.
	 */
	private void setFieldValues() {
		edtFirstName.setText(profModel.getmFirstName());

		if (profModel.getmLastname().equalsIgnoreCase("null")) {
			edtLastName.setText("");
		} else {
			edtLastName.setText(profModel.getmLastname());
		}

		profModel.getmMiddleName().equalsIgnoreCase("null");

        /*Set date
		conversion from server side response "2001-01-01T00:00:00" to application date format "dd/MM/yyyy"
        */

		edtDOB.setText(Utils.dateFormatConversion(profModel.getmDOB(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));


		System.out.println("14122015:profModel.getmHeight()"
				+ profModel.getmHeight());
		System.out.println("14122015:profModel.getmWeight()"
				+ profModel.getmWeight());

		if (profModel.getmMobileNumber().equalsIgnoreCase("null")) {
			edtMobileNumber.setText("");
		} else {
			edtMobileNumber.setText(profModel.getmMobileNumber());
		}
		if (profModel.getmEmail().equalsIgnoreCase("null")) {
			edtEmail.setText("");
		} else {
			edtEmail.setText(profModel.getmEmail());
		}
		if (profModel.getmNRIC().equalsIgnoreCase("null")) {
			edtNRIC.setText("");
		} else {
			edtNRIC.setText(profModel.getmNRIC());
		}
		if (profModel.getmHeight().equalsIgnoreCase("null")) {
			edtHeight.setText("");
		} else {
			edtHeight.setText(profModel.getmHeight());
		}
		if (profModel.getmWeight().equalsIgnoreCase("null")) {
			edtWeight.setText("");
		} else {
			edtWeight.setText(profModel.getmWeight());
		}

		// A non-empty insurance provider hides the field but still gives it the text; an empty one
		// leaves the field visible and untouched.
		if (!profModel.getmInsuranceProvider().equalsIgnoreCase("")) {
			edtInsurance.setVisibility(View.GONE);
			edtInsurance.setText((profModel.getmInsuranceProvider()));
		}

		profModel.getBMI().equalsIgnoreCase("null");
		if (!profModel.getmEmail().equalsIgnoreCase("null")) {
			edtEmail.setText(profModel.getmEmail());
		} if (!profModel.getmNRIC().equalsIgnoreCase("null")) {
			edtNRIC.setText(profModel.getmNRIC());
		} if (!profModel.getmMobileNumber().equalsIgnoreCase("null")) {
			edtMobileNumber.setText(profModel.getmMobileNumber());
		}

		edt_Address.setText(profModel.getAddress());
		if (!profModel.getCity().equalsIgnoreCase("null")) {
			CityData.setText(profModel.getCity());
		} if (!profModel.getZip().equalsIgnoreCase("null")) {
			ZipCode.setText(profModel.getZip());
		}

		// phnTypeString is reset to the placeholder text before the adapter is rebuilt; the
		// spinner's selection listener then overwrites it with the entry at the chosen position
		// once the spinner reports a selection.
		phnTypeString = mActivity.getResources()
				.getString(R.string.select_phonetype);
		setAdaperphn();
		// Maps the server's phone type to spinner positions, ignoring case: "null" to 0, Cell to
		// 1, Home to 2, Work to 3. Any other value leaves the fresh adapter at position 0, the
		// placeholder.
		if (profModel.getPhoneType().equalsIgnoreCase("null")) {
			PhnSpinner.setSelection(0);
		}
		else if (profModel.getPhoneType().equalsIgnoreCase("Cell")) {
			PhnSpinner.setSelection(1);
		}else if (profModel.getPhoneType().equalsIgnoreCase("Home")) {
			PhnSpinner.setSelection(2);
		}else if (profModel.getPhoneType().equalsIgnoreCase("Work")) {
			PhnSpinner.setSelection(3);
		}
		// Anything other than "male", ignoring case, checks the female button, including an empty
		// value.
		if (profModel.getmGender().equalsIgnoreCase("male")) {
			radioMale.setChecked(true);
		} else {
			radioFemale.setChecked(true);
		}

		// A non-empty Image field means a picture exists; its URL is read back from the
		// "Profileimg" preference, which getModelValues wrote from the same field just before.
		// Otherwise the bundled default picture is shown.
		if (!profModel.getmImage().toString().equals("")) {

			Glide.with(mActivity).load(PrefernceManager.getaData(mActivity,"Profileimg"))
					.placeholder(R.drawable.store_default_image).error(R.drawable.store_default_image)
					.override(200, 200).centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);

		} else {
			Glide.with(mActivity).load(R.drawable.default_pro_image)
					.placeholder(R.drawable.store_default_image).error(R.drawable.store_default_image)
					.override(200, 200).centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
		}

	}


	/**
	 * Rebuilds the patient-id type list with a localized placeholder at position 0 followed by
	 * five fixed codes, binds it to patientidspinner, and stores the chosen entry's text in
	 * patientidString.
	 */
	public void setAdaperpatientid() {
		patientidType = new ArrayList<String>();
		patientidType.add(mActivity.getResources().getString(R.string.select_patientid_type));
		patientidType.add("CC");
		patientidType.add("CE");
		patientidType.add("TI");
		patientidType.add("RC");
		patientidType.add("PE");




		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item, patientidType);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		patientidspinner.setAdapter(dataAdapter);
		patientidspinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {




						patientidString= patientidType
								.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

	}
	/**
	 * Position 0 is a literal placeholder and positions 1 to 3 must stay in the order
	 * setFieldValues maps to: Cell, Home, Work. The selected entry's text becomes phnTypeString,
	 * posted as PhoneType. It also moves spnCountry to its first entry.
	 */
	public void setAdaperphn() {
		phntype = new ArrayList<String>();
		phntype.add("Select phone type");
		phntype.add("Cell");
		phntype.add("Home");
		phntype.add("Work");



		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item, phntype);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		PhnSpinner.setAdapter(dataAdapter);
		spnCountry.setSelection(0);
		PhnSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {



							phnTypeString = phntype.get(position);


					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

	}

	/**
	 * Reached through the managed showDialog(999); the activity reuses the dialog after first
	 * building it, so year, month and day are read only once. Any other id returns null and no
	 * dialog is shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 999) {
			DatePickerDialog dialog = new DatePickerDialog(this,
					myDateListener, year, month, day);
			Calendar.getInstance().getTime();

			// a birth date cannot lie in the future
			dialog.getDatePicker().setMaxDate(
					System.currentTimeMillis());

			return dialog;
		}
		return null;
	}

	/**
	 * Receives the picked year, zero-based month and day from the picker and passes them to
	 * showDate.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			showDate(arg1, arg2, arg3);
		}
	};

	/*
	 Date display in application selected date format

	 */

	private void showDate(int year, int month, int day) {



		// Starting from epoch replaces the current time of day with the epoch's, so only the
		// picked date affects the result. Month stays zero-based: (1990, 2, 5) prints
		// "05/03/1990". The dd/MM/yyyy pattern must match the one ProfileUpdateApiCall parses.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(0);
		mCalendar.set(year, month, day);
		Date mDate = mCalendar.getTime();
		SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
		edtDOB.setText(df2.format(mDate));



	}

	/******************
	 * Call the Api for get User profile details.
	 **************/
	private void getProfileApi() {
		// Fetches the profile for the signed-in user Id. On success the JSON object becomes
		// profModel via getModelValues, the country and practice list request starts, controls are
		// tinted and the form is filled. getModelValues runs first, so profModel is set before the
		// list callback needs it. A parse error is only logged and the form stays as it was.
		new InternetManager("https://api.patientportal.example/api/Settings/UserProfileView?userId=" + PrefernceManager.getSignUpUserId(mActivity))
				.getResponse(mActivity, new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String result) {
						System.out.println("Response:" + result);
						try {
							System.out.println("Try block:jsonArray"
									+ result.toString());
							JSONObject jsonObject = new JSONObject(result);
							System.out
									.println("08122015:jsonObject:" + jsonObject);

							// Holds only this one model and is recreated on every fetch.
							profModelArrayList = new ArrayList<ProfileModel>();

							profModelArrayList.add(getModelValues(jsonObject));
							getCountryListAPI();
							// A single enabled-state entry tints both radio buttons with the app
							// color.
							ColorStateList colorStateList = new ColorStateList(
									new int[][]{
											new int[]{android.R.attr.state_enabled}, // enabled
									},
									new int[]{
											AppMainColor
									}
							);
							radioMale.setSupportButtonTintList(colorStateList);
							radioFemale.setSupportButtonTintList(colorStateList);



							// The submit button's background is tinted in place with SRC_IN,
							// keeping its shape and replacing its colors with AppMainColor.
							Drawable buttonDrawable = btnSubmit.getBackground();
							buttonDrawable.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
							btnSubmit.setBackground(buttonDrawable);
							setFieldValues();

						} catch (Exception e) {
							Log.e("eroor***", e.toString());

						}
					}

					@Override
					public void responseFailure(String failureResponse) {
						Log.e("eroor***", failureResponse);
					}
				});
	}

	/**
	 * Builds a fresh profModel from the response; optString gives "" for absent keys, so every
	 * field is a string. As side effects the raw Image value is stored as the "Profileimg"
	 * preference and Balance is shown with a dollar prefix: Balance 12.5 shows "$12.5", and an
	 * absent Balance shows "$".
	 */
	private ProfileModel getModelValues(JSONObject jsonObject) {

		profModel = new ProfileModel();

		profModel.setmPatientRecordId(jsonObject.optString("PatientRecordId"));
		profModel.setmPatientRecordNumber(jsonObject.optString("PatientRecordNumber"));
		profModel.setmFirstName(jsonObject.optString("FirstName"));
        profModel.setmMiddleName(jsonObject.optString("MiddleName"));
        profModel.setmLastname(jsonObject.optString("LastName"));
        profModel.setmEmail(jsonObject.optString("EmailId"));
        profModel.setmMobileNumber(jsonObject.optString("MobileNumber"));
        profModel.setmDOB(jsonObject.optString("DateOfBirth"));
        profModel.setmGender(jsonObject.optString("Gender"));
        profModel.setmHeight(jsonObject.optString("Height"));
        profModel.setmWeight(jsonObject.optString("Weight"));
		profModel.setmImage(jsonObject.optString("Image"));
		profModel.setmNRIC(jsonObject.optString("NRIC"));
		profModel.setMtrackCode(jsonObject.optString("trackCode"));
		profModel.setmInsuranceProvider(jsonObject.optString("InsuranceProviderName"));
		profModel.setmInsuranceProviderID(jsonObject.optString("InsuranceProviderId"));
		profModel.setBMI(jsonObject.optString("BMI"));

		profModel.setmCountryId(jsonObject.optString("CountryId"));
		profModel.setAddress(jsonObject.optString("Address"));
		profModel.setmHospitalId(jsonObject.optString("HospitalId"));
		profModel.setPhoneType(jsonObject.optString("PhoneType"));
		profModel.setCity(jsonObject.optString("City"));
		profModel.setState(jsonObject.optString("State"));
		profModel.setZip(jsonObject.optString("Zip"));
		profModel.setAccountNumber(jsonObject.optString("AccountNumber"));

		PrefernceManager.saveaData(mActivity, "Profileimg", jsonObject.optString("Image"));


		String balance = jsonObject.optString("Balance");
		balanceText.setText("$"+balance);
		balanceText.setTextColor(AppMainColor);

		return profModel;
	}

	/********************* Select image From camera or Gallery ***********/
	private String getRealPathFromURI(Uri contentUri) {
		// Queries the DATA column for the picked content Uri and returns the file path from the
		// first row. loadInBackground runs the query on the calling thread, which is the main
		// thread when called from onActivityResult.
		String[] proj = { MediaStore.Images.Media.DATA };
		CursorLoader loader = new CursorLoader(mActivity, contentUri, proj,
				null, null, null);
		Cursor cursor = loader.loadInBackground();
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String result = cursor.getString(column_index);
		cursor.close();
		return result;
	}

	/**
	 * Decodes a gallery image at reduced size. The first pass reads only the dimensions; the loop
	 * halves both until each is under 1024, doubling the sample size. Example: 4000x3000 becomes
	 * 2000x1500 at scale 2, then 1000x750 at scale 4, so it decodes at about 1000x750. ExifUtil
	 * then rotates it by the file's orientation. A result sets imgstatus to 1; null shows the
	 * image-load toast and leaves imgstatus unchanged.
	 */
	public void decodeFile(String filePath) {
		// Decode image size only
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;

		// When the file cannot be decoded, outWidth and outHeight are -1, so the loop exits at
		// once with scale 1.
		while (true) {
			if (width_tmp < 1024 && height_tmp < 1024) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		bitmap = ExifUtil.rotateBitmap(filePath,
				BitmapFactory.decodeFile(filePath, o2));


		if (bitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

			Glide.with(mActivity).load(stream.toByteArray())
					.placeholder(R.drawable.store_default_image).error(R.drawable.store_default_image)
					.override(200, 200).centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);

			imgstatus = 1;
		} else {
			Toast.makeText(mActivity,
					getResources().getString(R.string.imageload),
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Produces PNG bytes, where the quality value 100 has no effect, and encodes them with
	 * Base64.DEFAULT, which wraps lines; decodeToBase64 reverses it.
	 */
	public String encodeToBase64(Bitmap imagem) {
		// initialize byte stream
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// compress Bitmap
		imagem.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// Initialize byte array
		byte[] bytes = stream.toByteArray();
		// get base64 encoded string
		String base = Base64.encodeToString(bytes, Base64.DEFAULT);

		return base;
	}

	/**
	 * Copies form values into fields shared with the two upload methods, then picks a path: an
	 * unchanged practice group uploads directly, an unmatched code offers the default group, and a
	 * matched code asks to confirm the new group. imgstatus and the common argument then choose
	 * which upload runs and what image it sends.
	 */
	private void ProfileUpdateApiCall(String common) {

		// Example: "(555) 123-4567" becomes "555 1234567"; spaces and plus signs are kept.
		phnNunmber = edtMobileNumber.getText().toString();
		if (!edtMobileNumber.getText().toString().equals("")) {


			// strip formatting characters from the phone number
			phnNunmber = phnNunmber.replace("-", "");
			phnNunmber = phnNunmber.replace("(", "");
			phnNunmber = phnNunmber.replace(")", "");
		}

		// The dd/MM/yyyy text is converted back to the server pattern that setFieldValues
		// converted from; an empty field sends "".
		if (!edtDOB.getText().toString().trim().equals("")) {

			//conversion to server date format
			DOB = Utils.dateFormatConversion(edtDOB.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss");

		}else{
			DOB="";
		}

		// The posted gender is the radio button's label text, so it follows the displayed,
		// possibly translated, label.
		if (radioMale.isChecked()) {
			gender = radioMale.getText().toString();
		} else {
			gender = radioFemale.getText().toString();
		}

		if (bitmap == null) {
			imagProfile = "";
		} else {
			imagProfile = encodeToBase64(bitmap);
			System.out.println(imagProfile+"3030");

		}
		// A case-insensitive match with the group name loaded for this profile means the group was
		// not edited. The button is made unclickable here and the upload callbacks make it
		// clickable again.
		if(hospital_updatestatus.equalsIgnoreCase(edtHospital.getText().toString().trim())){
			btnSubmit.setClickable(false);
			if (imgstatus == 0) {

				// With no new photo and "common", the picture on screen is re-encoded and resent;
				// this requires profile_image's drawable to be a BitmapDrawable, or the cast
				// throws ClassCastException.
				if(common.equals("common")){
					Bitmap profile_img = ((BitmapDrawable) profile_image.getDrawable()).getBitmap();
					String imageString =encodeToBase64(profile_img);
					updateProfileWithNoImage(imageString);
				}
				else {
					updateProfileWithNoImage("");
				}
			} else {
				updateProfileWithImage();
			}
		}
		else if(hospital_name.equals("nop")){
			btnSubmit.setClickable(true);
			hospital_name = defauilt_practice;
			hospital_id = default_practicegroup_id;
			confirmation("Invalid practice group code, would you like to join with \""+defauilt_practice+"\"?",common);

		}
		else if(edtHospital.getText().toString().equalsIgnoreCase("null")){
			btnSubmit.setClickable(true);
			hospital_name = defauilt_practice;
			hospital_id = default_practicegroup_id;
			confirmation("Invalid practice group code, would you like to join with \""+defauilt_practice+"\"?",common);

		}
		else
		{

			// A code matched; the confirmation's Yes uploads with the hospital_id that
			// checkHospital recorded.
			confirmation("You have joined "+hospital_name+" Practice Group",common);
		}

	}


	/**
	 * Shows a bottom-anchored dialog with the given message. Yes repeats the direct branch of
	 * ProfileUpdateApiCall, except that for "common" the image sent is the stored profile-picture
	 * preference instead of the picture on screen. Cancel only makes the submit button clickable
	 * again. The transparent window background lets the layout's own shape show.
	 */
	public void confirmation(String message, final String common) {
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_profile);

		TextView tv1 = (TextView) dialog.findViewById(R.id.textView1);
		Button butYes = (Button) dialog.findViewById(R.id.btn_yes);
		Button butCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		tv1.setText(message);

		butYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSubmit.setClickable(false);
				if (imgstatus == 0) {

					if(common.equals("common")) {

						String imageString = PrefernceManager.getprofile_pref_Pic(mActivity);
						updateProfileWithNoImage(imageString);
					}else {
						updateProfileWithNoImage("");
					}

				} else {
					updateProfileWithImage();
				}

				dialog.dismiss();
			}
		});
		butCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSubmit.setClickable(true);
				dialog.dismiss();
			}
		});

		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Offers camera, gallery, remove and cancel. Camera and gallery start activities whose results
	 * come back to onActivityResult under CAMERA_REQUESTCODE and RESULT_LOAD_IMAGE. The parameter
	 * hides the field of the same name inside this method.
	 */
	public void showImageSelectionDialog(Activity mActivity) {
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_app_imgselection);

		Button bthCamera = (Button) dialog.findViewById(R.id.btnCamera);
		bthCamera.setText(getResources().getString(R.string.Camera));
		Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);
		Button btnremove = (Button) dialog.findViewById(R.id.btnremove);

		Button btnCancle = (Button) dialog.findViewById(R.id.btncancel);

		bthCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);

				dialog.dismiss();
			}
		});

		btnGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_LOAD_IMAGE);

				dialog.dismiss();
			}
		});

		// Remove only changes local state: imgstatus 0 and removeStatus "remove" make the next
		// submit send an empty Image, and the default picture is shown. Nothing reaches the server
		// until submit.
		btnremove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				imgstatus = 0;
				removeStatus = "remove";
				Glide.with(mActivity).load(R.drawable.default_pro_image)
						.placeholder(R.drawable.default_image).error(R.drawable.default_image)
						.override(200, 200).centerCrop().dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);

				dialog.dismiss();

			}
		});

		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and any other request codes fall through both branches and are
		// ignored.
		super.onActivityResult(requestCode, resultCode, data);


		if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
			// With no output Uri given, the camera returns only a small thumbnail Bitmap in the
			// "data" extra, and that thumbnail becomes the uploaded picture.
			bitmap = (Bitmap) data.getExtras().get("data");

            // The bitmap is handed to Glide as PNG bytes so it goes through the same 200x200
            // center crop as the other image loads.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

			Glide.with(mActivity).load(stream.toByteArray()).placeholder(R.drawable.default_image)
					.error(R.drawable.default_image)
					.override(200, 200).centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);
			imgstatus = 1;

		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode ==RESULT_OK) {
			Uri contentURI = data.getData();
			// The gallery Uri is turned into a file path and decoded from disk by decodeFile,
			// which also sets imgstatus.
			String selectedImagePath = getRealPathFromURI(contentURI);
			Log.e("image path********", "" + selectedImagePath);

			Log.e("uri path********", "" + selectedImagePath);
			decodeFile(selectedImagePath);

		}
	}

	/**
	 * Starts the crop action on the Uri, asking for a square 256x256 result returned as data under
	 * CROP_FROM_CAMERA, and returns the same intent. startActivityForResult throws
	 * ActivityNotFoundException when no installed activity handles the action.
	 */
	public Intent cropCapturedImage(Uri uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 256);
		cropIntent.putExtra("outputY", 256);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, CROP_FROM_CAMERA);
		return cropIntent;
	}

	/**
	 * Crop the image and set it back to the bitmap and View
	 */
	private void doCrop() {
		// Looks up every activity that handles the crop action. With none, the current bitmap is
		// simply displayed; with one, it is launched directly; with several, the user picks from a
		// dialog built from CropOption entries. Each crop request asks for a 200x200 square with
		// the data returned and uses CROP_FROM_CAMERA.
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);

		int size = list.size();

		if (size == 0) {

			Glide.with(mActivity).load(bitmap).placeholder(R.drawable.default_image)
					.error(R.drawable.default_image)
					.override(200, 200).centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);

			return;
		} else {

			intent.setData(mImageCaptureUri);

			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));

				startActivityForResult(i, CROP_FROM_CAMERA);
			} else {
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();

					co.title = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					co.appIntent = new Intent(intent);

					co.appIntent
							.setComponent(new ComponentName(
									res.activityInfo.packageName,
									res.activityInfo.name));

					cropOptions.add(co);
				}

				CropOptionAdapter adapter = new CropOptionAdapter(
						getApplicationContext(), cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int item) {
								startActivityForResult(
										cropOptions.get(item).appIntent,
										CROP_FROM_CAMERA);
							}
						});

				// Dismissing the chooser deletes the content at mImageCaptureUri and forgets the
				// Uri; a failed delete is only printed.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							if (mImageCaptureUri != null) {
								getContentResolver().delete(mImageCaptureUri,
										null, null);
								mImageCaptureUri = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				final AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * One crop app in the chooser: its label, icon and an intent aimed explicitly at that app's
	 * activity.
	 */
	public class CropOption {
		public CharSequence title;
		public Drawable icon;
		public Intent appIntent;

	}

	/**
	 * Adapter for the crop chooser; it keeps its own reference to the same list it passes to
	 * ArrayAdapter.
	 */
	public class CropOptionAdapter extends ArrayAdapter<CropOption> {
		private ArrayList<CropOption> mOptions;
		private LayoutInflater mInflater;

		public CropOptionAdapter(Context context,
								 ArrayList<CropOption> options) {
			super(context, R.layout.crop_selector, options);

			mOptions = options;

			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Reuses convertView when given, otherwise inflates crop_selector; a null entry returns
		 * null.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.crop_selector, null);

			CropOption item = mOptions.get(position);

			if (item != null) {
				((ImageView) convertView.findViewById(R.id.iv_icon))
						.setImageDrawable(item.icon);
				((TextView) convertView.findViewById(R.id.tv_name))
						.setText(item.title);

				return convertView;
			}
			return null;
		}
	}

	/********************************
	 *Call API For update profile With Image
	 *******************************/
	private void updateProfileWithImage() {
		// Posts the whole form with the Base64 photo in imagProfile. It reads the fields
		// ProfileUpdateApiCall has just filled (phnNunmber, DOB, gender, imagProfile, hospital_id)
		// plus countryId and patientidString, so it must run after that method. On a "Success"
		// message it marks the user logged in, saves the values to preferences, reloads the
		// profile and renames the QuickBlox user; any other message shows the offline text.
		if (!profModel.getmInsuranceProviderID().equals("")) {
			profModel.getmInsuranceProviderID();
		}

		InternetManager internetManager = new InternetManager("https://api.patientportal.example/api/Register/SetupUserProfile");
		String[] header = new String[] { "PatientRecordId",
				"FirstName", "LastName", "EmailId", "MobileNumber",
				"DateOfBirth", "Gender", "Height", "Weight",
				"Image", "NRIC", "HospitalId", "InsuranceProviderId",
				"BMI", "CountryId",
				"Address", "PhoneType", "Zip", "City", "AccountNumber", "PatientRecordNumber" };
		// Each value pairs with the header entry at the same index, so both arrays must change
		// together. patientidString goes out as AccountNumber and the Patientidtext field as
		// PatientRecordNumber. InsuranceProviderId and BMI are sent as the literal text "null".
		String[] values = new String[] {
				PrefernceManager.getSignUpUserId(mActivity),
				edtFirstName.getText().toString(),
				edtLastName.getText().toString(),
				edtEmail.getText().toString().trim(),
				phnNunmber,
				DOB,
				gender, edtHeight.getText().toString(), edtWeight.getText().toString(), imagProfile, edtNRIC.getText().toString(),hospital_id, "null",
				"null", countryId,edt_Address.getText().toString(),phnTypeString,ZipCode.getText().toString().trim(),CityData.getText().toString().trim(), patientidString, Patientidtext.getText().toString()
		};

		internetManager.getResponsePOST(mActivity, header, values,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String result) {

						System.out.println("20072015: API Response::" + result);

						try {
							JSONObject joResult = new JSONObject(result);

							// Success is decided only by the Message field, compared ignoring
							// case.
							if (joResult.optString("Message").equalsIgnoreCase(
									"Success")) {
								PrefernceManager.saveLoggedIn(mActivity, 1);

								PrefernceManager.saveprofile_pref_fname(mActivity,
										edtFirstName.getText().toString());

								PrefernceManager.saveprofile_pref_lname(mActivity,
										edtLastName.getText().toString());

								PrefernceManager.saveaData(mActivity, "Email", edtEmail.getText().toString());

								PrefernceManager.saveaData(mActivity, "Phone", edtMobileNumber.getText().toString());

								// profModel still holds the image from the last fetch; the
								// getProfileApi call below replaces this preference with the
								// server's value once its response arrives.
								PrefernceManager.saveaData(mActivity, "Profileimg", profModel.getmImage());



								Glide.with(mActivity).load(profModel.getmImage())
										.placeholder(R.drawable.default_image)
										.error(R.drawable.default_image)
										.override(200, 200)
										.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
										.into(profile_image);

								PrefernceManager.saveaData(mActivity, "CountryID", countryId);
								System.out.println("121212"+profModel.getmImage());

								PrefernceManager.saveaData(mActivity, "Full_Name",
										edtFirstName.getText().toString() + " "
												+ edtLastName.getText().toString());
								// imagProfile is the Base64 just sent, so the stored picture
								// preference matches the upload; confirmation later resends it for
								// "common".
								if (imagProfile!=null) {
									PrefernceManager.saveprofile_pref_Pic(
											mActivity, imagProfile);
								}else {
									PrefernceManager.saveprofile_pref_Pic(
											mActivity,"");
								}

								PrefernceManager.saveprofile_pref_email(mActivity,
										edtEmail.getText().toString());
								PrefernceManager.saveprofile_pref_mobile_number(mActivity,
										edtEmail.getText().toString());
								PrefernceManager.saveprofile_pref_dob(mActivity, DOB);
								PrefernceManager.saveprofile_pref_gender(mActivity,
										gender);
								PrefernceManager.saveprofile_pref_height(mActivity,
										edtHeight.getText().toString());
								PrefernceManager.saveprofile_pref_weight(mActivity,
										edtWeight.getText().toString());
								PrefernceManager.saveprofile_pref_nric(mActivity,
										edtNRIC.getText().toString());
								PrefernceManager.saveprofile_pref_mobile_number(mActivity,
										edtMobileNumber.getText().toString());

								PrefernceManager.save_profile_practice_group(mActivity, hospital_id);

								PrefernceManager.saveaData(mActivity, "appointment_status", "profile");


								Toast.makeText(
										mActivity,
										getResources().getString(
												R.string.SuccessfullyupdatedUserdetails),
										Toast.LENGTH_LONG).show();

								// Refreshes the form from the server and pushes the new full name
								// to the QuickBlox user. The QBID preference must hold a decimal
								// integer; otherwise parseInt throws and the remaining steps in
								// this try, including making the button clickable, are skipped.
								if (Utils.checkInternetConnection(mActivity)) {

									getProfileApi();
									QBUsers.getUser(Integer.parseInt(PrefernceManager.getaData(mActivity, "QBID"))).performAsync(new QBEntityCallback<QBUser>() {
										@Override
										public void onSuccess(QBUser qbUser, Bundle bundle) {
											// The name is read back from the Full_Name preference
											// saved above: first name, a space, then last name.
											qbUser.setFullName(PrefernceManager.getaData(mActivity,"Full_Name"));


											QBUsers.updateUser(qbUser).performAsync(new QBEntityCallback<QBUser>() {
												@Override
												public void onSuccess(QBUser user, Bundle bundle) {

													Log.e("QBResupdate", "done");

												}

												@Override
												public void onError(QBResponseException errors) {
													Log.e("QBUpExcption",errors.toString());

												}
											});
										}

										@Override
										public void onError(QBResponseException e) {

										}
									});
								}
								else
								{
									Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

								}
								btnSubmit.setClickable(true);


							} else {
								btnSubmit.setClickable(true);
								Toast.makeText(
										mActivity,
										getResources().getString(
												R.string.NetworkOffline),
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
						}
					}

					@Override
					public void responseFailure(String failureResponse) {

						Toast.makeText(
								mActivity,
								getResources()
										.getString(R.string.CommonErrormsg),
								Toast.LENGTH_LONG).show();

						btnSubmit.setClickable(true);
					}
				});

	}
	/********************************
	 * Call API For update profile With no Image
	 *******************************/
	private void updateProfileWithNoImage(final String profil) {
		// Posts the form with profil as Image: the on-screen or stored picture as Base64, or "" to
		// clear it. Unlike the image upload it stores the stripped phnNunmber as Phone and as
		// mobile number, does not mark the user logged in, and makes the submit button clickable
		// as soon as success is confirmed. The outer try covers only building and sending the
		// request.
		if (!profModel.getmInsuranceProviderID().equals("")) {
			profModel.getmInsuranceProviderID();
		}

		try {

			InternetManager internetManager = new InternetManager("https://api.patientportal.example/api/Register/SetupUserProfile");

			String[] header = new String[] { "PatientRecordId",
					"FirstName", "LastName", "EmailId", "MobileNumber",
					"DateOfBirth", "Gender", "Height", "Weight",
					"NRIC", "HospitalId", "InsuranceProviderId", "BMI", "CountryId",
					"Image", "Address", "PhoneType", "Zip", "City", "AccountNumber", "PatientRecordNumber"};
			// Values pair with header entries by index, as in the image upload. Image sits at
			// index 14 here instead of index 9, so the two arrays cannot be moved between the
			// methods unchanged.
			String[] values = new String[] {

					PrefernceManager.getSignUpUserId(mActivity),
					edtFirstName.getText().toString(),
					edtLastName.getText().toString(),
					edtEmail.getText().toString(), phnNunmber, DOB, gender,
					edtHeight.getText().toString(), edtWeight.getText().toString(), edtNRIC.getText().toString(), hospital_id, "null", "null",countryId,profil,
					edt_Address.getText().toString(),phnTypeString,ZipCode.getText().toString().trim(),CityData.getText().toString().trim(), patientidString, Patientidtext.getText().toString() };
			internetManager.getResponsePOST(mActivity, header, values,
					new InternetManager.ResponseListener() {

						@Override
						public void responseSuccess(String result) {
							System.out.println("20072015: API Response::"
									+ result);
							try {

								JSONObject joResult = new JSONObject(result);

								if (joResult.optString("Message")
										.equalsIgnoreCase("Success")) {


									PrefernceManager.saveprofile_pref_fname(mActivity,
											edtFirstName.getText().toString());

									PrefernceManager.saveprofile_pref_lname(mActivity,
											edtLastName.getText().toString());

									PrefernceManager.saveaData(mActivity, "Email", edtEmail.getText().toString());

									PrefernceManager.saveaData(mActivity, "Phone", phnNunmber);
									PrefernceManager.saveaData(mActivity, "Profileimg", profModel.getmImage());
									Glide.with(mActivity).load(profModel.getmImage())
											.placeholder(R.drawable.default_image)
											.error(R.drawable.default_image)
											.override(200, 200)
											.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
											.into(profile_image);

									PrefernceManager.saveaData(mActivity, "Full_Name",
											edtFirstName.getText().toString() + " "
													+ edtLastName.getText().toString());

									PrefernceManager.saveaData(mActivity, "CountryID", countryId);
									// The stored picture is imagProfile, not the profil just sent;
									// with no bitmap held it is "".
									if (imagProfile!=null) {
										PrefernceManager.saveprofile_pref_Pic(
												mActivity, imagProfile);
									}else {
										PrefernceManager.saveprofile_pref_Pic(
												mActivity,"");
									}

									PrefernceManager.saveprofile_pref_email(mActivity,
											edtEmail.getText().toString());
									PrefernceManager.saveprofile_pref_dob(mActivity, DOB);
									PrefernceManager.saveprofile_pref_gender(mActivity,
											gender);
									PrefernceManager.saveprofile_pref_height(mActivity,
											edtHeight.getText().toString());
									PrefernceManager.saveprofile_pref_weight(mActivity,
											edtWeight.getText().toString());
									PrefernceManager.saveprofile_pref_nric(mActivity,
											edtNRIC.getText().toString());
									PrefernceManager.saveprofile_pref_mobile_number(mActivity,
											phnNunmber);

									PrefernceManager.save_profile_practice_group(mActivity, hospital_id);

									Toast.makeText(
											mActivity,
											getResources()
													.getString(
															R.string.SuccessfullyupdatedUserdetails),
											Toast.LENGTH_LONG).show();
									btnSubmit.setClickable(true);
									PrefernceManager.saveaData(mActivity, "appointment_status", "profile");


									// Same refresh and QuickBlox rename as the image upload; a
									// non-numeric QBID lands in the catch below, which logs it and
									// makes the button clickable.
									if (Utils.checkInternetConnection(mActivity)) {

										getProfileApi();
										QBUsers.getUser(Integer.parseInt(PrefernceManager.getaData(mActivity, "QBID"))).performAsync(new QBEntityCallback<QBUser>() {
											@Override
											public void onSuccess(QBUser qbUser, Bundle bundle) {
												qbUser.setFullName(PrefernceManager.getaData(mActivity,"Full_Name"));


												QBUsers.updateUser(qbUser).performAsync(new QBEntityCallback<QBUser>() {
													@Override
													public void onSuccess(QBUser user, Bundle bundle) {

														Log.e("QBResupdate", "done");

													}

													@Override
													public void onError(QBResponseException errors) {
														Log.e("QBUpExcption",errors.toString());

													}
												});
											}

											@Override
											public void onError(QBResponseException e) {

											}
										});
									}
									else
									{
										Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

									}

								} else {
									btnSubmit.setClickable(true);
									Toast.makeText(
											mActivity,
											getResources().getString(
													R.string.NetworkOffline),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								Log.v("failiure****33", e.toString());
								btnSubmit.setClickable(true);
							}
						}

						@Override
						public void responseFailure(String failureResponse) {

							btnSubmit.setClickable(true);

							Toast.makeText(
									mActivity,
									getResources().getString(
											R.string.CommonErrormsg),
									Toast.LENGTH_LONG).show();
						}
					});
		} catch (Exception e) {
			Log.v("failiure****44", e.toString());
		}

	}

	/**
	 * Accepts 10 to 19 characters inclusive that also match Patterns.PHONE. Example: "555-1234"
	 * has 8 characters and fails on length before the pattern runs; "+1 555 123 4567" has 15 and
	 * is then checked by the pattern.
	 */
	public static final boolean isValidPhoneNumber(CharSequence phoneNumber) {
		if (phoneNumber == null) {
			return false;
		} else {
			if (phoneNumber.length() < 10
					|| phoneNumber.length() >19) {
				return false;
			} else {
				return Patterns.PHONE.matcher(phoneNumber).matches();
			}
		}
	}

	/**
	 * Null is rejected; otherwise the whole text must match Patterns.EMAIL_ADDRESS, a stricter
	 * test than the submit handler's check for an @ and a dot.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	/**
	 * Downloads an image URL off the main thread and shows it. onPostExecute writes the activity's
	 * bitmap field, not the local in doInBackground, so a downloaded picture is encoded into
	 * imagProfile on the next submit; imgstatus is left unchanged.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Only the first URL is used; any failure prints the stack trace and yields null.
			String imageURL = urls[0];

			Bitmap bitmap = null;
			try {
				// Download Image from URL and decode it
				bitmap = BitmapFactory.decodeStream(new URL(imageURL).openStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Set the bitmap into ImageView
			bitmap = result;

			Glide.with(mActivity).load(bitmap)
					.placeholder(R.drawable.store_default_image).error(R.drawable.store_default_image)
					.override(200, 200).centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(profile_image);

		}
	}

	/**
	 * Base64.DEFAULT is the same flag encodeToBase64 writes with. decodeByteArray returns
	 * null when the bytes are not an image.
	 */
	public static Bitmap decodeToBase64(String image) {
		byte[] decodedByte = Base64.decode(image, Base64.DEFAULT);
		return BitmapFactory
				.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/*****************
	 * get the country List
	 **********************/
	private void getCountryListAPI() {

		// Fetches one array mixing countries and practice groups, told apart by the Type field;
		// other types are skipped. All four lists are recreated first because getModelValuess and
		// setHospital append names as they build models, which keeps names and models aligned by
		// index.
		new InternetManager("https://api.patientportal.example/api/Settings/Country_HospitalList?type=Country")
				.getResponse(mActivity, new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String result) {

						countryListModelArrayList = new ArrayList<CountryListModel>();
						hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
						hospitalList = new ArrayList<String>();
						countryList = new ArrayList<String>();
						System.out.println("Response:" + result);
						try {
							JSONArray jsonArray = new JSONArray(result);

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);

								if (jsonObject.optString("Type")
										.equals("Country")) {
									countryListModelArrayList
											.add(getModelValuess(jsonObject));
								} else if (jsonObject.optString("Type")
										.equals("Hospital")) {
									hospLocationModelArrayList
											.add(setHospital(jsonObject));
								}
							}



							// Finds the profile's group by HospitalId and shows its name, which
							// fires checkHospital through the text watcher. The name also goes
							// into hospital_updatestatus, so submitting without editing skips the
							// practice-group prompt. With several matches the last wins.
							for(int a=0;a<hospLocationModelArrayList.size();a++)
							{
								if(hospLocationModelArrayList.get(a).getmHospitalId().equals
										(profModel.getmHospitalId())) {
									edtHospital.setText(hospLocationModelArrayList.get(a)
											.getmLocationName());
									hospital_updatestatus=hospLocationModelArrayList.get(a)
											.getmLocationName();
									hospital_id=hospLocationModelArrayList.get(a).getmHospitalId();
								}
							}
							// Runs only after the list is complete, since setAdaper1 looks up the
							// profile's country by index.
							setAdaper1();

						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void responseFailure(String failureResponse) {
						Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Builds one country model from Id and Name and appends its name to countryList, so it may
	 * only be called after countryList has been recreated.
	 */
	private CountryListModel getModelValuess(JSONObject jsonObject) {
		countryListModel = new CountryListModel();

		countryListModel.setmLoacId(jsonObject.optString("Id"));
		countryListModel.setmLocName(jsonObject.optString("Name"));
		countryList.add(countryListModel.getmLocName());

		return countryListModel;
	}
	/**
	 * Index of the profile's country, found by setAdaper1; setHospitals also uses it as its
	 * starting selection. It starts at 0 and is not reset between loads.
	 */
	int position = 0;
	/**
	 * Builds a practice-group model from Name, Id and CustomCode and appends the name to
	 * hospitalList. An entry whose Id is "60833" also becomes the default group offered when a
	 * typed code matches nothing; if several share it, the last wins.
	 */
	private HospitalLocationsModel setHospital(JSONObject jsonObject) {
		hospLocationModel=new HospitalLocationsModel();
		hospLocationModel.setmLocationName(jsonObject.optString("Name"));
		hospLocationModel.setmHospitalId(jsonObject.optString("Id"));
		hospLocationModel.setCustomCode(jsonObject.optString("CustomCode"));
		if(jsonObject.optString("Id").equals("60833")){
			defauilt_practice=jsonObject.optString("Name");
			default_practicegroup_id=jsonObject.optString("Id");
		}

		hospitalList.add(hospLocationModel.getmLocationName());
		return hospLocationModel;
	}
	/**
	 * Selects the country whose Id equals the profile's CountryId; with no match, position keeps
	 * its earlier value, 0 on the first load. The listener sets countryId from the same index into
	 * countryListModelArrayList, and Android also reports the initial selection, so countryId is
	 * set without user action once the spinner lays out.
	 */
	private void setAdaper1() {

		for (int i = 0; i < countryListModelArrayList.size(); i++) {
			if (countryListModelArrayList.get(i).getmLoacId()
					.equals(profModel.getmCountryId())) {

				position = i;
			}
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item_profile, countryList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		System.out.println("countylist:" + countryList.size());
		spnCountry.setAdapter(dataAdapter);
		spnCountry.setSelection(position);

		spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
									   View view, int position, long id) {



				countryId = countryListModelArrayList.get(position).getmLoacId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}
	/**
	 * Binds the current hospitalList to spnHospital and sets hospital_name to "", so the "nop"
	 * marker no longer holds; the listener then sets hospital_id and hospital_name from the
	 * selected index.
	 */
	private void setHospitals() {

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item_profile, hospitalList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		System.out.println("hospitallist:" + hospitalList.size());
		spnHospital.setAdapter(dataAdapter);
		spnHospital.setSelection(position);
		hospital_name="";
		spnHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
									   View view, int position, long id) {

				hospital_id = hospLocationModelArrayList.get(position).getmHospitalId();
				hospital_name = hospLocationModelArrayList.get(position).getmLocationName();


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

//CALL API FOR GET THE HOSPITAL LIST

	private void getHospitalListAPI(final String Countryid) {

		// Fetches groups for one country, with the language suffix appended directly after the Id.
		// Both hospital lists are recreated before parsing for the same index alignment as in
		// getCountryListAPI. A failure response does nothing, and a parse error only prints its
		// stack trace.
		new InternetManager("https://api.patientportal.example/api/Settings/CountrywiseHospitalList?CountryId="+Countryid+ PrefernceManager.getLanguageAPI(mActivity))
				.getResponse(mActivity, new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String result) {

						hospLocationModelArrayList= new ArrayList<HospitalLocationsModel>();
						hospitalList = new ArrayList<String>();

						System.out.println("Response:" + result);
						try {
							JSONArray jsonArray = new JSONArray(result);



							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);

								hospLocationModelArrayList
										.add(setHospital(jsonObject));
							}
							setHospitals();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void responseFailure(String failureResponse) {

					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mActivity.finish();

	}

	/**
	 * Both stay 0.0 until getCureentLoation reads a location.
	 */
	private Double latitude = 0.0, longitude = 0.0;

	/**
	 * When the tracker can supply a location its latitude and longitude are copied into the
	 * fields; otherwise the tracker's settings prompt is shown and the fields keep their earlier
	 * values.
	 */
	public void getCureentLoation() {
		GPSTracker gps = new GPSTracker(mActivity);
		if (gps.canGetLocation()) {
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
		} else {
			gps.showSettingsAlert();
		}
	}





}
