/*
 * Lets a signed-in user book a hospital appointment by walking a chain of dependent lists, each
 * filled from a web request and each choice starting the next request: country, then hospital,
 * then department, then doctor, then the doctor's time slots for the picked day. The spinner
 * listeners and the date picker store the chosen ids (countryId, hospitalId, depId, docId,
 * apptTypeId, dateId) in fields, and the slot and booking requests read them from there. Every
 * list response builds a model list and a parallel list of display names, so a spinner position is
 * also an index into the model list. Booking first validates the form, then posts all stored ids
 * together with the chosen slot.
 */
package com.dormetia.edoc.activities.appoinments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.CustomTimeSlotGrid;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.ScheduleModel;
import com.dormetia.edoc.models.SpecialityModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationAppoinment extends AppCompatActivity implements APIConstants, JsonTagConstants {
	/**
	 * Request code passed to showDialog by the date field and its icon and matched in
	 * onCreateDialog to build the date picker.
	 */
	private static final int DATE_DIALOG_ID = 999;

	private Activity mActivity;
	/**
	 * Holds the schedule entry most recently built by getScheduleModelValues; each call replaces
	 * it.
	 */
	private ScheduleModel shdlModel;
	SpecialityModel specialityModel;
	DoctorsModel docModel;
	private CountryListModel countryListModel;
	private HospitalLocationsModel hospLocationModel;

	String formattedDate;
	private ArrayList<CountryListModel> countryListModelArrayList;
	/**
	 * Created empty by each department-list response, then cleared and refilled in place by each
	 * time-slot response; the grid adapter and the fetch-schedule check both read this same list.
	 */
	private ArrayList<ScheduleModel> shdlModelArrayList;
	ArrayList<SpecialityModel> specialityModelArrayList;
	ArrayList<DoctorsModel> docModelArrayList;
	ArrayList<String> SpinnerspecialityArrayList;
	ArrayList<String> SpinnerDoctorsArrayList;
	private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;

	private ArrayList<String> countryList;
	private ArrayList<String> hospitalList;
	private EditText edtDate, edtReason;
	private ImageView imgDatePicker, imageView;
	LinearLayout relButtons;
	ScrollView scrollView;
	private TextView txtApptStaus, txtApptTime, txtCancel;
	private Button btnBookAppt;
	private GridView gridslots;
	String apptType, appoinmentDate, apptTypeId;
	private String reasonForAppt, startTime;
	/**
	 * Index of the hospital whose id matches the id passed in the intent; it stays at its previous
	 * value, 0 at first, when nothing matches.
	 */
	private int postion1;
	private Spinner spnDocName, spnHospital, spnCountry, spnDepartment;
	/**
	 * Index of the country whose id matches the intent's country id, with the same no-match
	 * behaviour as postion1.
	 */
	private int position;
	private String mVaccinationType, selectedTimesSlot, startTimeslot,
			endTimeSlot, EndTime, docId, depId, countryId, hospitalId, countryIntentID, hospitalIntentID;
	private LinearLayout lnrfetchschdl, lnrTime, lnrStatus;
	/**
	 * Day-of-week code from findDateId for the last accepted date; it is sent as DayId, and it is
	 * 0 until a date has been chosen.
	 */
	private int dateId;
	private Calendar calendar;
	private int year;
	private int month, day;
	SimpleDateFormat df ;
	/**
	 * newDate is the moment the date dialog was first built; showDate compares picked dates
	 * against it.
	 */
	Date currDate, newDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appt_newappoinment);
		mActivity = this;
		// Intent extras are read before the UI is built so that the country and hospital spinners
		// can later preselect the passed ids.
		getIntentDatas();
		initialiseUI();
		setActionBar();
		if (Utils.checkInternetConnection(mActivity)) {
			// Both requests run in parallel; the department list is loaded again once the hospital
			// spinner reports a selection.
			getSpecialityListApi(hospitalId);
			getCountryListAPI();
		} else {
			Utils.showtoast(
					mActivity,
					getResources().getString(R.string.NetworkOffline));
		}
	}

	/**
	 * A missing extra leaves the id null, and any exception is ignored, so the screen still opens
	 * without preselection.
	 */
	private void getIntentDatas() {
		try {
			hospitalIntentID = getIntent().getStringExtra("hospitalid");
			countryIntentID = getIntent().getStringExtra("countryid");
		} catch (Exception e) {
		}
	}

	// Maps the day of week to the id used by the schedule API (Sunday = 1 ... Saturday = 7)
	private int findDateId(Date selectedDate) {
		// Example: a date falling on a Wednesday gives DAY_OF_WEEK WEDNESDAY and returns 4. All
		// seven weekdays are handled, so the value 0 is never returned for a real date.
		Calendar pCal = new GregorianCalendar();
		int value = 0;
		pCal.setTime(selectedDate);

		switch (pCal.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			value = 2;
			System.out.println("It's MONDAY !:Value" + value);
			break;
		case Calendar.TUESDAY:
			value = 3;
			System.out.println("It's TUESDAY !:Value" + value);
			break;
		case Calendar.WEDNESDAY:
			value = 4;
			System.out.println("It's WEDNESDAY !:Value" + value);
			break;
		case Calendar.THURSDAY:
			value = 5;
			System.out.println("It's THURSDAY !:Value" + value);
			break;
		case Calendar.FRIDAY:
			value = 6;
			System.out.println("It's FRIDAY !:Value" + value);
			break;
		case Calendar.SATURDAY:
			value = 7;
			System.out.println("It's SATURDAY !:Value" + value);
			break;
		case Calendar.SUNDAY:
			value = 1;
			System.out.println("It's SUNDAY !:Value" + value);
			break;
		}
		System.out.println("RETURNING VALUE:Value" + value);
		return value;
	}

	/**
	 * Returns true when input is missing (date, reason, department or doctor), so callers book
	 * only on false. It also copies the untrimmed reason into reasonForAppt, which
	 * addAppoinmentAPI sends, so it must run before that method.
	 */
	public boolean checkfield() {
		boolean valideCheck = false;

		String Date = edtDate.getText().toString().trim();
		String reason = edtReason.getText().toString().trim();

		String DepartmentValue = (String) spnDepartment.getSelectedItem();

		String DoctorValue = (String) spnDocName
				.getSelectedItem();

		reasonForAppt = edtReason.getText().toString();
		if (Date.equalsIgnoreCase("") || reason.equalsIgnoreCase("")
				|| DepartmentValue.equalsIgnoreCase("")
				|| DoctorValue == null || DoctorValue.equalsIgnoreCase(""))
			valideCheck = true;
		else
			valideCheck = false;
		return valideCheck;
	}

	private void addAppoinmentAPI() {
		if (!edtDate.getText().toString().trim().equals("")) {
			// The picker writes the date as dd/MM/yyyy, and the API expects an ISO-style
			// timestamp, so the text is reformatted here; an empty field is sent as an empty
			// string.
			appoinmentDate = Utils.dateFormatConversion(edtDate.getText()
							.toString(), "dd/MM/yyyy",
					"yyyy-MM-dd'T'HH:mm:ss'Z'");
		} else
			appoinmentDate = "";
		InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Appointment/AddAppointment");
		// keys and values are parallel arrays: the value at each index is posted under the key at
		// the same index, so adding a field means adding to both in the same position.
		String[] keys = new String[]{"PatientId", "DoctorId", "Type", "AppointmentDate", "CountryId", "HospitalId", "StartTime", "EndTime", "DepartmentId", "Reason", "Time"};
		String[] values = new String[]{PrefernceManager.getSignUpUserId(mActivity), docId, apptTypeId, appoinmentDate, countryId, hospitalId, startTimeslot, endTimeSlot, depId, reasonForAppt, selectedTimesSlot};
		internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String result) {
				System.out.println("10072015" + "API Response::" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String resultMsg = jsonObject.optString("Message");
					// Only a Message of Success, in any letter case, closes the screen; any other
					// message shows the failure toast, and a response that is not JSON is ignored
					// without feedback.
					if (resultMsg.equalsIgnoreCase("Success")) {
						Toast.makeText(mActivity, getResources().getString(R.string.appoinment_success_msg), Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void responseFailure(String failureMsg) {
				Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
			}
		});
	}

	private void initialiseUI() {
		spnHospital = findViewById(R.id.spnHospital);
		spnCountry = findViewById(R.id.spnCountry);
		scrollView = findViewById(R.id.scrollView);
		lnrfetchschdl = findViewById(R.id.lnrFetchSchedule);
		relButtons = (LinearLayout) findViewById(R.id.relButtons);
		lnrTime = (LinearLayout) findViewById(R.id.lnrTime);
		lnrStatus = (LinearLayout) findViewById(R.id.lnrStatus);
		edtDate = (EditText) findViewById(R.id.edtDate);
		edtReason = (EditText) findViewById(R.id.edtReason);
		imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
		btnBookAppt = (Button) findViewById(R.id.btnBook);
		txtApptStaus = (TextView) findViewById(R.id.txtApptStaus);
		txtApptTime = (TextView) findViewById(R.id.txtApptTime);
		txtCancel = (TextView) findViewById(R.id.btnCancel);
		spnDepartment = (Spinner) findViewById(R.id.spnDptName);
		spnDocName = (Spinner) findViewById(R.id.spnDocName);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		edtReason.setText(mVaccinationType);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		gridslots = (GridView) findViewById(R.id.gridViewTime);
		relButtons.setVisibility(View.GONE);

		// Asking the parent not to intercept lets the grid scroll inside the outer ScrollView;
		// returning false still lets the grid handle the touch itself.
		gridslots.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				System.out.println("23112015" + "Touching!!");
				return false;
			}
		});

		// Date picker functionality
		imgDatePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		edtDate.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}

		});


		// The slot grid is made visible only here, because each slot response leaves it hidden.
		// Checks run in order: a date, then a selected doctor, then at least one loaded slot.
		lnrfetchschdl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edtDate.getText().toString().trim().equals("")) {
					Toast.makeText(mActivity, getResources().getString(R.string.selectDate), Toast.LENGTH_LONG).show();
				} else if (spnDocName.getSelectedItem() == null) {
					Toast.makeText(mActivity, getResources().getString(R.string.doctor_select_doctor), Toast.LENGTH_LONG).show();
				} else if (shdlModelArrayList.size() == 0) {
					Toast.makeText(mActivity, getResources().getString(R.string.Therearenoappointmentsavailable), Toast.LENGTH_LONG).show();
				} else {
					gridslots.setVisibility(View.VISIBLE);
				}
			}
		});

		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// A booking request is sent only when a network connection is available and checkfield
		// reports nothing missing.
		btnBookAppt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.checkInternetConnection(mActivity)) {
					if (checkfield() == false) {
						addAppoinmentAPI();
					}
				} else {
					Toast.makeText(
							mActivity,
							getResources().getString(R.string.NetworkOffline),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void setActionBar() {
		ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
		ImageView rightImage = (ImageView) findViewById(R.id.imgright);
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		leftImage.setImageResource(R.drawable.back);
		rightImage.setImageResource(R.drawable.add);
		headerTitle.setText(getResources().getString(R.string.tab_Appointments));
		leftImage.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		// Both header image listeners are empty, so taps on them do nothing.
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		leftImage.setImageResource(R.drawable.back);
		// Mirror the back arrow for right-to-left Arabic layout
		if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
			leftImage.setScaleX(-1);
			leftImage.setScaleY(-1);
		} else {
			leftImage.setScaleX(1);
			leftImage.setScaleY(1);
		}

	}

	/**
	 * The method does not call super, so the system back key has no effect; the Cancel text is
	 * what closes the screen.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

	/**
	 * Starting from the epoch instant rather than the current time keeps today's time of day out
	 * of the result, so only the given year, month and day are taken from the arguments.
	 */
	private void SetDefaultDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(0);
		cal.set(year, month, day);
		Date chosenDate = cal.getTime();

		// Which format you want to print? Specify below
		SimpleDateFormat df_medium = new SimpleDateFormat("dd/MM/yyyy");

		// The weekday code is computed before setDate, matching the order used in showDate.
		dateId = findDateId(chosenDate);
		edtDate.setText(df_medium.format(chosenDate));
		setDate(chosenDate);
	}

	/**
	 * The language code and the extra language suffix from PrefernceManager are appended one after
	 * the other to the query string.
	 */
	private void getSpecialityListApi(String value) {
		InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Settings/DepartmentList?HospitalId="
				+ value
				+ "&language="
				+ PrefernceManager.getLanguage(mActivity)
				+ PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String result) {
				// The schedule list is recreated here, not in the slot request, so slot responses
				// always clear an existing list; a new department list therefore drops earlier
				// slots.
				shdlModelArrayList = new ArrayList<ScheduleModel>();
				specialityModelArrayList = new ArrayList<SpecialityModel>();
				SpinnerspecialityArrayList = new ArrayList<String>();
				System.out.println("Response:" + result);
					try {
						JSONArray jsonArray = new JSONArray(result);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							// getModelValues also appends the department name to
							// SpinnerspecialityArrayList, which keeps the names aligned by index
							// with the model list used in setAdaper.
							specialityModelArrayList.add(getModelValues(jsonObj));
						}
						// Any JSON error stops the loop and skips the adapter update, so the
						// spinner keeps its previous departments.
						setAdaper();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			@Override
			public void responseFailure(String eMsg) {
			}
		});
	}

	/**
	 * Each slot keeps the raw StartTime and EndTime sent to the booking API and the Time text
	 * shown in the grid and summary; missing keys become empty strings through optString.
	 */
	private ScheduleModel getScheduleModelValues(JSONObject jasonObject) throws ParseException {
		shdlModel = new ScheduleModel();
		shdlModel.setmStartTime(jasonObject.optString("StartTime"));
		shdlModel.setmEndTime(jasonObject.optString("EndTime"));
		shdlModel.setmDayId(jasonObject.optString("DayId"));
		shdlModel.setmTimeSlot(jasonObject.optString("Time"));
		System.out.println("20102015"+"+setmTimeSlot" + jasonObject.optString("Time"));
		return shdlModel;
	}

	private SpecialityModel getModelValues(JSONObject jasonObject) {
		specialityModel = new SpecialityModel();
		specialityModel.setId(jasonObject.optString("DepartmentId"));
		specialityModel.setmDptTitle(jasonObject.optString("DepartmentName"));
		specialityModel.setmDptDescription(jasonObject.optString("Description"));
		specialityModel.setmDptImage(jasonObject.optString("Image"));
		// Adding the title here is what keeps the name list and the model list the same length and
		// in the same order.
		SpinnerspecialityArrayList.add(specialityModel.getmDptTitle());
		return specialityModel;
	}

	private void setAdaper() {
		// Uses the name list, so the spinner position passed to the listener indexes
		// specialityModelArrayList directly.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerspecialityArrayList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		System.out.println("hospitallist:" + hospitalList.size());
		spnDepartment.setAdapter(adapter);
		spnDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Choosing a department stores its id and reloads the doctor list for it.
				depId = specialityModelArrayList.get(pos).getId();
				getDoctorListApi(depId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void getDoctorListApi(String s) {
		// The doctor list is always requested with TypeId 3 together with the department id and
		// the language code.
		InternetManager internetManager = new InternetManager("https://clinic-api.example/api/"
				+ "/Settings/Department_DoctotList?DepartmentId=" + s
				+ "&TypeId=" + 3 + "&language="
				+ PrefernceManager.getLanguage(mActivity)
				);
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String result) {
				docModelArrayList = new ArrayList<DoctorsModel>();
				SpinnerDoctorsArrayList = new ArrayList<String>();
				System.out.println("Response:" + result);
				try {

					JSONArray jsonArray = new JSONArray(result);

					// With no doctors, the old names and slots are cleared and the grid and
					// chosen-time row are hidden, so nothing from the previous department can be
					// booked.
					if (jsonArray.length() == 0) {
						SpinnerDoctorsArrayList.clear();
						shdlModelArrayList.clear();
						gridslots.setVisibility(View.GONE);
						lnrTime.setVisibility(View.GONE);
						setDocAdaper();
					}

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						docModelArrayList.add(getDocModelValues(jsonObj));

						// The adapter is rebuilt after every added doctor; only the last call,
						// made with the full list, remains on the spinner.
						setDocAdaper();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void responseFailure(String eMsg) {
			}
		});
	}

	private DoctorsModel getDocModelValues(JSONObject jasonObject) {
		docModel = new DoctorsModel();
		docModel.setmDocId(jasonObject.optString("DoctorId"));
		docModel.setmDocName(jasonObject.optString("DoctorName"));
		docModel.setmDocDescription(jasonObject.optString("Description"));
		docModel.setmDocDptId(jasonObject.optString("DepartmentId"));
		docModel.setmDocDeptName(jasonObject.optString("DepartmentName"));
		docModel.setmDocRating(jasonObject.optString("Rating"));
		docModel.setmDocImage(jasonObject.optString("Image"));
		docModel.setmAppointmentType(jasonObject.optString("AppointmentType"));
		docModel.setmAppointmentTypeId(jasonObject.optString("AppointmentTypeId"));
		docModel.setmChildType(jasonObject.optString("ChildType"));
		// The doctor name goes into SpinnerDoctorsArrayList in the same order as
		// docModelArrayList, so a spinner position maps to the matching doctor model.
		SpinnerDoctorsArrayList.add(docModel.getmDocName());
		return docModel;
	}

	private void setDocAdaper() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerDoctorsArrayList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		System.out.println("SpinnerDoctorsArrayList:size" + SpinnerDoctorsArrayList.size());
		spnDocName.setAdapter(adapter);
		spnDocName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// A doctor choice stores the id and appointment type used by both the slot and
				// booking requests, then fetches slots at once with the current hospitalId and
				// dateId.
				docId = docModelArrayList.get(pos).getmDocId();
				apptType = docModelArrayList.get(pos).getmAppointmentType();
				apptTypeId = docModelArrayList.get(pos).getmAppointmentTypeId();
				getDoctorTimeSlotApi(docId, hospitalId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				// The dialog opens at the year, month and day read from the calendar in
				// initialiseUI.
				DatePickerDialog dateDialog = new DatePickerDialog(this, myDateListener, year, month, day);
				// Managed dialogs are built once per id and reused, so newDate and the minimum
				// date stay fixed at the moment the picker was first opened.
				newDate = Calendar.getInstance().getTime();
				// Earliest selectable date is the start of the current day (UTC)
				final long startOfDay = newDate.getTime() - newDate.getTime() % (24 * 60 * 60 * 1000);
				dateDialog.getDatePicker().setMinDate(startOfDay);
				return dateDialog;
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
			showDate(selectedYear, selectedMonth, selectedDay);
		}
	};

	/**
	 * The calendar keeps the current time of day, so picking today gives a moment after newDate
	 * and takes the future branch; only days before newDate reach the toast.
	 */
	private void showDate(int year, int month, int day) {
		Calendar calendar=Calendar.getInstance();
		calendar.set(year, month, day);
		Date chosenDate = calendar.getTime();
		// Which format you want to print? Specify below
		SimpleDateFormat df_medium = new SimpleDateFormat("dd/MM/yyyy");

		if (newDate.equals(chosenDate)) {
			edtDate.setText(df_medium.format(chosenDate));
			dateId = findDateId(chosenDate);
			setDate(chosenDate);
			// Slots are reloaded only if a doctor is already selected, because the request needs
			// docId.
			if(spnDocName.getSelectedItem()!=null){getDoctorTimeSlotApi(docId, hospitalId);}
		}
		// For Future  dates
		else if (chosenDate.after(newDate)) {
			edtDate.setText(df_medium.format(chosenDate));
			dateId = findDateId(chosenDate);
			setDate(chosenDate);
			if(spnDocName.getSelectedItem()!=null){getDoctorTimeSlotApi(docId, hospitalId);}
		}
		else {
			// Past dates are not allowed
			Toast.makeText(mActivity, getResources().getString(R.string.appt_date_validationmsg),Toast.LENGTH_LONG).show();
		}
	}


	public void getDoctorTimeSlotApi(String docid, String hospitalId) {
		// The start and end values are both derived by Utils from the current date and time, not
		// from the picked date; the picked day reaches the request only as DayId.
		String StartDate = Utils.getCurrentTimeIST(Utils.getCurrentDateTimeNew());
		String EndDate = Utils.getDeviceEndTime(Utils.getCurrentDateTimeNew());
		// dateId, countryId and apptTypeId are read from the fields, so this request reflects
		// whatever the spinners and picker last stored.
		InternetManager internetManager = new InternetManager(	"https://clinic-api.example/api/Appointment/AppointmentTimeSlotList1" + "?UserId="
				+ PrefernceManager.getSignUpUserId(mActivity) + "&DayId=" + dateId
				+ "&DoctorId=" + docid + "&HospitalId=" + hospitalId
				+ "&CountryId=" + countryId + "&Type=" + apptTypeId
				+ "&StartDate=" + StartDate + "&EndDate=" + EndDate);
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String result) {
				System.out.println("Response:" + result);
				try {
					JSONObject object = new JSONObject(result);
					// The slot response is a JSON object whose Table array holds one entry per
					// slot; a missing Table throws and the list is left unchanged.
					JSONArray jsonArray = object.getJSONArray("Table");
					System.out.println("Response:" + "jsonArray" + jsonArray);
					System.out.println("Response:" + "ArrayLength" + jsonArray.length());

					// Clearing in place keeps the same list object that other code already holds,
					// instead of replacing it.
					shdlModelArrayList.clear();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						System.out.println("Response:" + "jsonObject"+ jsonObj);
						shdlModelArrayList.add(getScheduleModelValues(jsonObj));
					}

					CustomTimeSlotGrid mAdapter = new CustomTimeSlotGrid(mActivity, shdlModelArrayList);
					// The grid is filled but kept hidden; it appears only when the user taps the
					// fetch-schedule row.
					gridslots.setVisibility(View.GONE);
					gridslots.setAdapter(mAdapter);
					gridslots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							// Selecting a slot stores its start and end times for booking, shows
							// the chosen time and the booking buttons, and hides the grid again.
							startTimeslot = shdlModelArrayList.get(position).getmStartTime(); // from webservice
							endTimeSlot = shdlModelArrayList.get(position).getmEndTime();    // from webservice

							lnrTime.setVisibility(View.VISIBLE);
							selectedTimesSlot = shdlModelArrayList.get(position).getmTimeSlot();
							txtApptTime.setText(selectedTimesSlot);
							gridslots.setVisibility(View.GONE);
							relButtons.setVisibility(View.VISIBLE);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void responseFailure(String eMsg) {

			}
		});

	}

	/**
	 * Builds formattedDate as abbreviated month, day and year joined by dashes, and replaces
	 * calendar with a fresh current-time instance; the stored year, month and day fields are not
	 * changed.
	 */
	public void setDate(Date date) {
		String dayOfTheWeek = (String) DateFormat.format("EEEE", date); // Thursday
		String monthName = (String) DateFormat.format("MMM", date); // Jun
		String monthNumber = (String) DateFormat.format("MM", date); // 06
		String yearString = (String) DateFormat.format("yyyy", date); // 2015
		String day = (String) DateFormat.format("dd", date); // 06
		calendar = Calendar.getInstance();
		df = new SimpleDateFormat("dd-MMM-yyyy");
		formattedDate = monthName + "-" + day + "-" + yearString;
		System.out.println("18112015:"+ "formattedDate" + "Day" + dayOfTheWeek +  "Month" + monthName + "day" + day);
	}

	/**
	 * Parses an ISO-style date and time and returns the 24-hour time with an AM/PM marker; for
	 * example a time part of 14:05:00 becomes 14:05:PM. Input that does not match throws
	 * ParseException.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException{
		Date date = null;
		String str = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		date = sdf.parse(inputDate);
		sdf = new SimpleDateFormat("HH:mm:aa");
		str = sdf.format(date);

		return str;
	}

	private void getCountryListAPI() {

		InternetManager internetManager = new InternetManager("https://clinic-api.example/api/"
				+ "Settings/CountryList" + PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String result) {
				// Both lists are recreated for each response, so a repeated request replaces the
				// countries rather than adding to them.
				countryListModelArrayList = new ArrayList<CountryListModel>();
				countryList = new ArrayList<String>();
				System.out.println("Response:" + result);

				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						countryListModelArrayList
								.add(getModelValuess(jsonObj));
					}
					setAdaper1();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void responseFailure(String eMsg) {
			}
		});
	}

	private CountryListModel getModelValuess(JSONObject jasonObject) {
		countryListModel = new CountryListModel();
		countryListModel.setmLoacId(jasonObject.optString("CountryId"));
		countryListModel.setmLocName(jasonObject.optString("CountryName"));
		// The country name is appended in the same order as the model list, so spinner positions
		// index countryListModelArrayList.
		countryList.add(countryListModel.getmLocName());
		return countryListModel;
	}

	private void setAdaper1() {

		// The loop does not stop at a match, so the last country whose id equals countryIntentID
		// wins.
		for (int i = 0; i < countryListModelArrayList.size(); i++) {

			if (countryListModelArrayList.get(i).getmLoacId()
					.equals(countryIntentID)) {
				position = i;
			}

		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, countryList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		System.out.println("countylist:" + countryList.size());
		spnCountry.setAdapter(adapter);
		// The preselected country is set before the listener is attached; the selection the
		// spinner then reports stores countryId and loads that country's hospitals.
		spnCountry.setSelection(position);
		spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Each country choice reloads the hospitals, which in turn reload the departments
				// and doctors below them.
				countryId = countryListModelArrayList.get(pos).getmLoacId();
				getHospitalListAPI(countryId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	private void setHospitals() {
		// Finds the hospital matching the intent id in the same way as setAdaper1, keeping the
		// last match.
		for (int i = 0; i < hospLocationModelArrayList.size(); i++) {

			if (hospLocationModelArrayList.get(i).getmHospitalId()
					.equals(hospitalIntentID)) {
				postion1 = i;
			}

		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, hospitalList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		System.out.println("hospitallist:" + hospitalList.size());
		spnHospital.setAdapter(adapter);
		spnHospital.setSelection(postion1);
		spnHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Storing hospitalId here is what the slot and booking requests later send as
				// HospitalId.
				hospitalId = hospLocationModelArrayList.get(pos)
						.getmHospitalId();
				// Departments are reloaded for the chosen hospital only when a connection is
				// available; otherwise a toast is shown and the old departments stay.
				if (Utils.checkInternetConnection(mActivity)) {
					getSpecialityListApi(hospitalId);
				} else {
					Utils.showtoast(
							mActivity,
							getResources().getString(R.string.NetworkOffline));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Reads the hospital's Name and Id keys and adds the name to hospitalList in step with the
	 * model list.
	 */
	private HospitalLocationsModel setHospital(JSONObject jasonObject) {
		hospLocationModel = new HospitalLocationsModel();
		hospLocationModel.setmLocationName(jasonObject
				.optString("Name"));
		hospLocationModel.setmHospitalId(jasonObject.optString("Id"));
		hospitalList.add(hospLocationModel.getmLocationName());
		return hospLocationModel;
	}

	private void getHospitalListAPI(String countryId2) {
		InternetManager internetManager = new InternetManager("https://clinic-api.example/api/"
				+ "Settings/CountrywiseHospitalList" + "?CountryId=" + countryId2
				+ PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				// Both hospital lists are recreated for each response, so choosing another country
				// replaces them.
				hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
				hospitalList = new ArrayList<String>();
				System.out.println("Response:" + result);
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);

						hospLocationModelArrayList.add(setHospital(jsonObj));
					}
					// setHospitals runs only after every entry has parsed; a JSON error leaves the
					// spinner with its earlier hospitals.
					setHospitals();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void responseFailure(String eMsg) {
			}
		});

	}

}
