/*
 * Books a video-session appointment. Each spinner choice fires the next request and clears the
 * spinners below it: countries load hospitals, a hospital loads departments, a department loads
 * doctors, and a doctor loads time slots. Picking a date also records a weekday number and a
 * formatted date, then reloads the slots. Tapping a slot in the grid stores its start, end, id and
 * label, and reveals the booking buttons. Booking reads the doctor fee saved in preferences, adds
 * a surcharge and requests a payment order id; a separate path posts the appointment, reports the
 * payment and opens a list screen chosen by the doctor's appointment type id. Spinner positions
 * index model lists that the parse helpers fill in step with the display lists.
 */
package com.dormetia.edoc.activities.videosession;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.dormetia.edoc.activities.appoinments.AppoinmentListActivity;
import com.dormetia.edoc.adapters.CustomTimeSlotGrid;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.InternetManager.ResponseListener;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewVideoSessionActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

	/**
	 * DoctorId of the entry chosen in the doctor spinner; it is sent to the slot, order and
	 * booking requests.
	 */
	private String docId;
	/**
	 * Starts as an empty string, not null, until a department is picked; the department listener
	 * then replaces it.
	 */
	private String depId = "";
	private String countryId;

	/**
	 * Stays null until a hospital is picked; string concatenation then puts the text null into any
	 * query string that uses it.
	 */
	private String hospitalId;
	private EditText edtReason, edtDate;
	/**
	 * The year, month and day hold the date at screen setup and only seed the date picker; month
	 * is zero-based, as Calendar returns it.
	 */
	private int year;
	/**
	 * Weekday number from findDateId, sent as DayId in the slot query; it stays 0 until a date is
	 * accepted.
	 */
	private int dateId;
	private int month;
	private int day;
	private ImageView imgDatePicker, imageView;
	private TextView txtCancel, txtApptStaus, txtApptTime;
	private Calendar calendar;
	private Spinner spnHospital, spnDepartment, spnDocName, spnCountry;
	ArrayList<String> SpinnerspecialityArrayList, SpinnerDoctorsArrayList;
	private ArrayList<String> countryList;
	ArrayList<SpecialityModel> specialityModelArrayList;
	SpecialityModel specialityModel;
	DoctorsModel docModel;
	private CountryListModel countryListModel;
	private ArrayList<CountryListModel> countryListModelArrayList;
	ArrayList<DoctorsModel> docModelArrayList;
	/**
	 * Slot list shared by the grid adapter, the slot click handler and the fetch-schedule check.
	 * It is only allocated in the department-list response, so those uses assume that response has
	 * arrived.
	 */
	private ArrayList<ScheduleModel> shdlModelArrayList;
	private String endTimeSlot, startTimeslot;
	/**
	 * Id of the tapped slot; getOrderID sends it as the Time query value.
	 */
	private String timeid;
	private String selectedTimesSlot;
	private ScheduleModel shdlModel;
	private Activity mActivity;
	private String mVaccinationType;
	private LinearLayout lnrfetchschdl;
	LinearLayout relButtons;
	private LinearLayout lnrTime;
	private GridView gridslots;
	private Button btnBookAppt;
	Date newDate;
	Date currDate;
	SimpleDateFormat df;
	/**
	 * Set by setDate and sent as Date in the slot query; it is null before any date is accepted.
	 */
	String formattedDate;
	private LinearLayout lnrStatus;
	ScrollView scrollView;
	private CountDownTimer yourCountDownTimer;
	private String EndTime;
	String appoinmentDate;
	private String docFees;
	String apptType;
	/**
	 * Appointment type id of the selected doctor; getVideoPAge uses it to choose which list screen
	 * to open.
	 */
	String apptTypeId;
	private String strSignature;
	/**
	 * Filled by a successful getOrderID response; PostPaymentAPI sends it together with
	 * strSignature.
	 */
	private String strOrderid;
	/**
	 * Fee as text. getOrderID and calculatePercentage rewrite it in place, so after a booking
	 * attempt it holds the surcharged amount.
	 */
	private String fees;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_appt_newappoinment);
		mActivity = this;
		// Views must be bound before the requests below, because their callbacks set adapters on
		// these spinners.
		initialiseUI();
		setActionBar();
		if (Utils.checkInternetConnection(mActivity)) {
			// This first department request runs before any hospital is chosen. It also allocates
			// shdlModelArrayList, which the doctor, slot and fetch-schedule code rely on.
			getSpecialityListApi(hospitalId);
			getCountryListAPI();
		} else {
			Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
		}
	}

	/**
	 * Description: used to get the datas passed from caller activity
	 * Parameter: none
	 */
	private void getIntentDatas() {
		// Reads the "mTitle" extra into mVaccinationType; any exception is swallowed and leaves
		// the field unchanged.
		try {
			Intent intent = getIntent();
			mVaccinationType = intent.getStringExtra("mTitle");
		} catch (Exception e) {

		}
	}

	private int findDateId(Date date)

	{
		// Maps the weekday to 1 for Sunday through 7 for Saturday, the same numbering
		// Calendar.DAY_OF_WEEK already returns. For example, a Wednesday yields 4, which becomes
		// DayId in the slot query.
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		switch (dayOfWeek) {
			case Calendar.SUNDAY:
				dayOfWeek = 1;
				System.out.println("It's SUNDAY !:Value" + 1);
				break;
			case Calendar.MONDAY:
				dayOfWeek = 2;
				System.out.println("It's MONDAY !:Value" + 2);
				break;
			case Calendar.TUESDAY:
				dayOfWeek = 3;
				System.out.println("It's TUESDAY !:Value" + 3);
				break;
			case Calendar.WEDNESDAY:
				dayOfWeek = 4;
				System.out.println("It's WEDNESDAY !:Value" + 4);
				break;
			case Calendar.THURSDAY:
				dayOfWeek = 5;
				System.out.println("It's THURSDAY !:Value" + 5);
				break;
			case Calendar.FRIDAY:
				dayOfWeek = 6;
				System.out.println("It's FRIDAY !:Value" + 6);
				break;
			case Calendar.SATURDAY:
				dayOfWeek = 7;
				System.out.println("It's SATURDAY !:Value" + 7);
				break;
			default:
				dayOfWeek = 0;
				break;
		}
		System.out.println("RETURNING VALUE:Value" + dayOfWeek);
		return dayOfWeek;
	}

	public boolean checkfield() { // to check all fields are filled

		String examinationDate = edtDate.getText().toString().trim(); // TEXT
		String strDepartment = (String) spnDepartment.getSelectedItem(); // SPINNER
		// A null selection from an empty or cleared doctor adapter becomes "", so the check below
		// treats it as missing.
		String strDoctor = spnDocName.getSelectedItem() == null ? "" : (String) spnDocName.getSelectedItem(); // SPINNER

		// Returns true when something is missing: a blank date, no department or an empty title,
		// or no doctor. The booking click goes on only when this is false.
		if (examinationDate.equalsIgnoreCase("") || strDepartment == null || strDepartment.equalsIgnoreCase("")
				|| strDoctor.equalsIgnoreCase("")

		) {
			return true;
		} else {
			return false;
		}
	}

	private void addAppoinmentAPI(final String strPaymentId) {

		// Converts the picker's dd/MM/yyyy text to the ISO-like pattern with a literal Z; a blank
		// date is sent as "".
		if (!edtDate.getText().toString().trim().equals("")) {
			appoinmentDate = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy",
					"yyyy-MM-dd'T'HH:mm:ss'Z'");
		} else {
			appoinmentDate = "";
		}

		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/Appointment/AddAppointment");
		System.out.println("27102015:Date:" + appoinmentDate);
		System.out.println("27102015:StartTime:" + startTimeslot);
		System.out.println("27102015:EndTime:" + endTimeSlot);
		// The names and values arrays are parallel: name i pairs with value i, so both must keep
		// length 11 and the same order.
		String[] nameValuePair = new String[11];
		nameValuePair[0] = "PatientId";
		nameValuePair[1] = "DoctorId";
		nameValuePair[2] = "Type";
		nameValuePair[3] = "AppointmentDate";
		nameValuePair[4] = "CountryId";
		nameValuePair[5] = "HospitalId";
		nameValuePair[6] = "StartTime";
		nameValuePair[7] = "EndTime";
		nameValuePair[8] = "DepartmentId";
		nameValuePair[9] = "Reason";
		nameValuePair[10] = "Time";

		String[] nameValue = new String[11];
		nameValue[0] = PrefernceManager.getSignUpUserId(mActivity);
		nameValue[1] = docId;
		// The type is fixed at 3, the same value the doctor and slot queries pass as TypeId and
		// Type.
		nameValue[2] = "3";
		nameValue[3] = appoinmentDate;
		nameValue[4] = countryId;
		nameValue[5] = hospitalId;
		nameValue[6] = startTimeslot;
		nameValue[7] = endTimeSlot;
		nameValue[8] = depId;
		nameValue[9] = edtReason.getText().toString().trim();
		nameValue[10] = selectedTimesSlot;
		internetManager.getResponsePOST(mActivity, nameValuePair, nameValue, new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				System.out.println("10072015:API Response::" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					final String Message = jsonObject.optString("Message");
					final String strAPPId = jsonObject.optString("appointmentId");
					// On "Success" the returned appointmentId goes to the payment report. finish()
					// runs right away without waiting for that second response. A body that is not
					// JSON is ignored with no toast.
					if (Message.equalsIgnoreCase("Success")) {
						Toast.makeText(mActivity, getResources().getString(R.string.appoinment_success_msg),
								Toast.LENGTH_LONG).show();
						PostPaymentAPI(strAPPId,strPaymentId);
						finish();
					} else {
						Toast.makeText(mActivity,
								getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void responseFailure(String failureMesg) {
				Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	private void initialiseUI() {

		spnHospital = (Spinner) findViewById(R.id.spnHospital);
		spnCountry = (Spinner) findViewById(R.id.spnCountry);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		lnrfetchschdl = (LinearLayout) findViewById(R.id.lnrFetchSchedule);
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

		// Captured once, so the picker opens on the day the screen was created even if it stays
		// open past midnight.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		gridslots = (GridView) findViewById(R.id.gridViewTime);

		// The booking buttons stay hidden until a slot is tapped in the grid.
		relButtons.setVisibility(View.GONE);
		TextView textTitle = (TextView) findViewById(R.id.custom_header_title_text);
		textTitle.setText(R.string.appt_new_appoinment);

		gridslots.setOnTouchListener(new OnTouchListener() {
			// Setting on Touch Listener for handling the touch inside
			// ScrollView
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				System.out.println("23112015Touching!!");
				// Returning false lets the grid handle the same event, so its own scrolling and
				// item clicks still work.
				return false;
			}
		});

		imgDatePicker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 999 is the id onCreateDialog answers to. Managed dialogs are built once and then
				// reused, so onCreateDialog runs only on the first open.
				showDialog(999);
			}
		});

		edtDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(999);
			}
		});

		lnrfetchschdl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.checkInternetConnection(mActivity)) {

					// Checks run in order: date, then doctor, then a non-empty slot list. The
					// slots were already loaded by the date or doctor choice, so a pass only swaps
					// the chosen-time row for the grid.
					if (edtDate.getText().toString().trim().equals("")) {
						Toast.makeText(mActivity, getResources().getString(R.string.selectDate), Toast.LENGTH_LONG)
								.show();
						return;
					}

					else if (spnDocName.getSelectedItem() == null) {
						Toast.makeText(mActivity, getResources().getString(R.string.doctor_select_doctor),
								Toast.LENGTH_LONG).show();
						return;
					}

					else if (shdlModelArrayList.isEmpty()) {
						Toast.makeText(mActivity,
								getResources().getString(R.string.Therearenoappointmentsavailable),
								Toast.LENGTH_LONG).show();
						return;
					} else {

						lnrTime.setVisibility(View.GONE);
						gridslots.setVisibility(View.VISIBLE);

					}
				}

				else {
					Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));

				}
			}
		});

		txtCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Any touch on the scroll area hides the keyboard; returning false keeps normal scrolling.
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(mActivity);
				return false;
			}
		});

		btnBookAppt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// appoinmentDate is computed before getOrderID, because that method builds its URL
				// from it.
				if (!edtDate.getText().toString().trim().equals("")) {
					appoinmentDate = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy",
							"yyyy-MM-dd'T'HH:mm:ss'Z'");
				} else {
					appoinmentDate = "";
				}

				if (Utils.checkInternetConnection(mActivity)) {
					// checkfield returns true when a field is missing, so the order request is
					// sent only on false.
					if (!checkfield()) {
						getOrderID();
					} else {
						Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG)
							.show();
				}
			}
		});

	}

	private void getSpecialityListApi(String hospitalId) {

		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/Settings/DepartmentList?HospitalId=" + hospitalId
				+ PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				// Every department response replaces the slot list and both department lists,
				// dropping the previous data.
				shdlModelArrayList = new ArrayList<ScheduleModel>();
				specialityModelArrayList = new ArrayList<SpecialityModel>();
				SpinnerspecialityArrayList = new ArrayList<String>();
				System.out.println("Response:" + result);
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						specialityModel = new SpecialityModel();
						// getModelValues also appends the title to SpinnerspecialityArrayList, so
						// the title list and the model list share indices. A failure response
						// leaves the spinner unchanged.
						specialityModel = getModelValues(jsonObject);
						specialityModelArrayList.add(specialityModel);
					}
					setAdaper();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void responseFailure(String result) {

			}
		});

	}

	private ScheduleModel getScheduleModelValues(JSONObject jsonObject) throws ParseException {

		// optString returns "" for a missing key, so the model fields are never null.
		shdlModel = new ScheduleModel();
		shdlModel.setmStartTime(jsonObject.optString("StartTime"));
		shdlModel.setmEndTime(jsonObject.optString("EndTime"));
		shdlModel.setmDayId(jsonObject.optString("DayId"));
		shdlModel.setmTimeSlot(jsonObject.optString("Time"));
		shdlModel.setmid(jsonObject.optString("Id"));

		return shdlModel;
	}

	private SpecialityModel getModelValues(JSONObject jsonObject) {

		specialityModel = new SpecialityModel();
		specialityModel.setId(jsonObject.optString("DepartmentId"));
		specialityModel.setmDptTitle(jsonObject.optString("DepartmentName"));
		specialityModel.setmDptDescription(jsonObject.optString("Description"));
		specialityModel.setmDptImage(jsonObject.optString("Image"));
		SpinnerspecialityArrayList.add(specialityModel.getmDptTitle());

		return specialityModel;
	}

	private void setAdaper() {

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout,
				SpinnerspecialityArrayList);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
		System.out.println("Medocationlist:" + specialityModelArrayList.size());
		spnDepartment.setAdapter(arrayAdapter);

		spnDepartment.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Clears the doctor spinner before the new doctors load. The position can index
				// specialityModelArrayList because titles were appended in the same order as the
				// models.
				spnDocName.setAdapter(null);
				depId = specialityModelArrayList.get(position).getId();
				getDoctorListApi(depId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void getDoctorListApi(final String depId) {

		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/Settings/DoctorByType?DepartmentId=" + depId
				+ "&TypeId=3" + PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				docModelArrayList = new ArrayList<DoctorsModel>();
				SpinnerDoctorsArrayList = new ArrayList<String>();
				System.out.println("Response:" + result);
				try {
					JSONArray jsonArray = new JSONArray(result);
					// No doctors: the code shows a toast, clears the lists, hides the grid and
					// time row, and binds an empty adapter. The doctor spinner then has no
					// selection, which checkfield and the fetch-schedule check both reject.
					if (jsonArray.length() == 0) {
						Toast.makeText(mActivity, getResources().getString(R.string.doctor_no_availability),
								Toast.LENGTH_LONG).show();
						SpinnerDoctorsArrayList.clear();
						shdlModelArrayList.clear();

						gridslots.setVisibility(View.GONE);
						lnrTime.setVisibility(View.GONE);
						setDocAdaper();
					}

					else {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// Entries from other departments are skipped. The filter and both list
							// appends happen together, so doctor names and models keep the same
							// indices.
							if (jsonObject.optString("DepartmentId").equals(depId)) {
								docModel = new DoctorsModel();
								docModel = getDocModelValues(jsonObject);
								docModelArrayList.add(docModel);
							}
						}
						setDocAdaper();
					}

				} catch (Exception e) {
				}
			}

			@Override
			public void responseFailure(String result) {

			}
		});

	}

	private DoctorsModel getDocModelValues(JSONObject jsonObject) {

		docModel = new DoctorsModel();
		docModel.setmDocId(jsonObject.optString("DoctorId"));
		docModel.setmDocName(jsonObject.optString("DoctorName"));
		docModel.setmDocDescription(jsonObject.optString("Description"));
		docModel.setmDocDptId(jsonObject.optString("DepartmentId"));
		docModel.setmDocDeptName(jsonObject.optString("DepartmentName"));
		docModel.setmDocRating(jsonObject.optString("Rating"));
		docModel.setmDocImage(jsonObject.optString("Image"));
		docModel.setmAppointmentType(jsonObject.optString("AppointmentType"));
		docModel.setmAppointmentTypeId(jsonObject.optString("AppointmentTypeId"));
		docModel.setmChildType(jsonObject.optString("ChildType"));
		docModel.setmFees(jsonObject.optString("Fees"));

		SpinnerDoctorsArrayList.add(docModel.getmDocName());

		return docModel;
	}

	private void setDocAdaper() {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout,
				SpinnerDoctorsArrayList);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
		System.out.println("SpinnerDoctorsArrayList:size" + SpinnerDoctorsArrayList.size());
		spnDocName.setAdapter(arrayAdapter);

		spnDocName.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				docId = docModelArrayList.get(position).getmDocId();
				docFees = docModelArrayList.get(position).getmFees();
				apptType = docModelArrayList.get(position).getmAppointmentType();
				apptTypeId = docModelArrayList.get(position).getmAppointmentTypeId();
				// The fee is stored in preferences under "doctorfees"; getOrderID reads it back
				// from there rather than from docFees.
				PrefernceManager.saveaData(mActivity, "doctorfees", docModelArrayList.get(position).getmFees());
				// The slot request uses the current dateId and formattedDate, which are 0 and null
				// until a date is accepted.
				getDoctorTimeSlotApi(docId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 999) {
			DatePickerDialog datePicker = new DatePickerDialog(this, myDateListener, year, month, day);
			Calendar c = Calendar.getInstance();
			// Records the moment the dialog is first created; showDate measures picked dates
			// against it.
			newDate = c.getTime();
			// One day is 24*60*60*1000 = 86,400,000 ms. Subtracting now modulo that value rounds
			// down to midnight UTC of the current day, so 86,400,000*k + 3,600,000 becomes
			// 86,400,000*k, and earlier days cannot be picked.
			datePicker.getDatePicker().setMinDate(newDate.getTime() - (newDate.getTime() % (24 * 60 * 60 * 1000)));
			return datePicker;
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
			showDate(selectedYear, selectedMonth, selectedDay);
		}
	};

	private void showDate(int year, int month, int day) {
		// getInstance carries the current hour, minute, second and millisecond, and set changes
		// only the date. Picking today therefore gives a moment later than newDate, which takes
		// the after branch.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		Date dateSpecified = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		// Both accepting branches do the same work: fill the text, compute dateId and
		// formattedDate, then fetch slots if a doctor is selected.
		if (newDate.equals(dateSpecified)) {
			edtDate.setText(sdf.format(dateSpecified));
			dateId = findDateId(dateSpecified);
			setDate(dateSpecified);
			if (spnDocName.getSelectedItem() != null) {
				getDoctorTimeSlotApi(docId);
			} else {
				Toast.makeText(mActivity, getResources().getString(R.string.doctor_select_doctor),
						Toast.LENGTH_LONG).show();
				return;
			}

		} else if (dateSpecified.after(newDate)) {
			edtDate.setText(sdf.format(dateSpecified));
			dateId = findDateId(dateSpecified);
			setDate(dateSpecified);
			if (spnDocName.getSelectedItem() != null) {
				getDoctorTimeSlotApi(docId);
			} else {
				Toast.makeText(mActivity, getResources().getString(R.string.doctor_select_doctor),
						Toast.LENGTH_LONG).show();
				return;
			}

		} else {
			Toast.makeText(mActivity, getResources().getString(R.string.appt_date_validationmsg), Toast.LENGTH_LONG)
					.show();
		}
	}

	public void getDoctorTimeSlotApi(final String doctorId) {

		// The query combines the user id, weekday number, doctor, hospital, country, type 3 and
		// formattedDate.
		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/Appointment/AppointmentTimeSlotList1?"
				+ "UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&DayId="
				+ dateId + "&DoctorId=" + doctorId + "&HospitalId=" + hospitalId + "&CountryId=" + countryId + "&Type=3&Date=" + formattedDate);
		internetManager.getResponse(mActivity, new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				System.out.println("Response:" + result);
				try {
					JSONObject jsonObjectMain = new JSONObject(result);
					// The response must be an object holding a "Table" array. getJSONArray throws
					// if it is missing, which lands in the catch and leaves the old slots bound.
					JSONArray jsonArray = jsonObjectMain.getJSONArray("Table");
					System.out.println("Response:jsonArray" + jsonArray);
					System.out.println("Response:ArrayLength" + jsonArray.length());
					// An empty table shows the toast but still falls through, clearing the list
					// and binding an empty grid.
					if (jsonArray.length() == 0) {
						Toast.makeText(mActivity, getResources().getString(R.string.Therearenoappointmentsavailable),
								Toast.LENGTH_LONG).show();
					}

					shdlModelArrayList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						System.out.println("Response:jsonObject" + jsonObject);
						ScheduleModel shdlModel = getScheduleModelValues(jsonObject);
						shdlModelArrayList.add(shdlModel);
					}
					CustomTimeSlotGrid customSlotGrid = new CustomTimeSlotGrid(
							NewVideoSessionActivity.this, shdlModelArrayList);

					// The grid stays hidden after a reload; only the fetch-schedule click reveals
					// it.
					gridslots.setVisibility(View.GONE);
					gridslots.setAdapter(customSlotGrid);

					gridslots.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

							// Stores the slot values that the order and booking requests send,
							// then swaps the grid for the chosen time and the booking buttons.
							startTimeslot = shdlModelArrayList.get(pos).getmStartTime();
							endTimeSlot = shdlModelArrayList.get(pos).getmEndTime();
							timeid = shdlModelArrayList.get(pos).getmid();
							lnrTime.setVisibility(View.VISIBLE);
							selectedTimesSlot = shdlModelArrayList.get(pos).getmTimeSlot();
							txtApptTime.setText(selectedTimesSlot);
							gridslots.setVisibility(View.GONE);
							relButtons.setVisibility(View.VISIBLE);
							System.out.println("28102015:clickedposition" + pos);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void responseFailure(String result) {

			}
		});

	}

	public void setDate(Date date) {
		String Day = (String) DateFormat.format("EEEE", date);
		String Month = (String) DateFormat.format("MMM", date);
		String MonthID = (String) DateFormat.format("MM", date);
		String Year = (String) DateFormat.format("yyyy", date);
		String Date = (String) DateFormat.format("dd", date);

		calendar = Calendar.getInstance();
		df = new SimpleDateFormat("dd-MMM-yyyy");
		// Joins the abbreviated month name, two-digit day and four-digit year with hyphens, in
		// month-day-year order. The month name follows the device locale.
		formattedDate = Month + "-" + Date + "-" + Year;
		System.out.println("18112015:formattedDateDay" + Day + "Month" + Month + "day" + Date);
	}

	public String gmodifyDateLayout(String inputDate) throws ParseException {
		// HH keeps 24-hour time and aa appends the marker, so 14:30:00 becomes "14:30:PM" in an
		// English locale. Text not matching the input pattern throws ParseException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date date = format.parse(inputDate);
		SimpleDateFormat outsdf = new SimpleDateFormat("HH:mm:aa");
		return outsdf.format(date);
	}

	private void getCountryListAPI() {
		InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/CountryList"
				+ PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				countryListModelArrayList = new ArrayList<CountryListModel>();
				countryList = new ArrayList<String>();
				System.out.println("Response:" + result);
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						countryListModel = new CountryListModel();
						// getModelValuess also appends the name to countryList, keeping it
						// index-aligned with countryListModelArrayList.
						countryListModel = getModelValuess(jsonObject);
						countryListModelArrayList.add(countryListModel);
					}
					setAdaper1();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void responseFailure(String result) {

			}
		});

	}

	private CountryListModel getModelValuess(JSONObject jsonObject) {

		countryListModel = new CountryListModel();
		countryListModel.setmLoacId(jsonObject.optString("CountryId"));
		countryListModel.setmLocName(jsonObject.optString("CountryName"));

		countryList.add(countryListModel.getmLocName());

		return countryListModel;
	}

	private void setAdaper1() {
		 ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, countryList);
		 arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
		 System.out.println("countylist:" + countryList.size());
		 spnCountry.setAdapter(arrayAdapter);
		
		 spnCountry.setOnItemSelectedListener(new OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Clears all three dependent spinners before the hospital request. A spinner
				// reports its initial selection after an adapter is set, so the first country
				// loads hospitals without a tap.
				spnHospital.setAdapter(null);
				spnDepartment.setAdapter(null);
				spnDocName.setAdapter(null);
				countryId = countryListModelArrayList.get(position).getmLoacId();
				getHospitalListAPI(countryId);
			}
		
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

	}

	private void setHospitals() {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, hospitalList);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
		System.out.println("hospitallist:" + hospitalList.size());
		spnHospital.setAdapter(arrayAdapter);

		spnHospital.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only the department spinner is cleared here; the department listener clears the
				// doctor spinner once the new departments arrive.
				spnDepartment.setAdapter(null);
				hospitalId = hospLocationModelArrayList.get(position).getmHospitalId();
				if (Utils.checkInternetConnection(mActivity)) {
					getSpecialityListApi(hospitalId);
				} else {
					Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	private HospitalLocationsModel setHospital(JSONObject jsonObject) {
		// Reads "Name" and "Id" and appends the name to hospitalList, the display list that shares
		// indices with hospLocationModelArrayList.
		hospLocationModel = new HospitalLocationsModel();
		hospLocationModel.setmLocationName(jsonObject.optString("Name"));
		hospLocationModel.setmHospitalId(jsonObject.optString("Id"));
		hospitalList.add(hospLocationModel.getmLocationName());
		return hospLocationModel;
	}

	private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;
	private HospitalLocationsModel hospLocationModel;
	private ArrayList<String> hospitalList;

	private void getHospitalListAPI(String countryId) {
		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/Settings/CountrywiseHospitalList?CountryId="+countryId
				+PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				// Both hospital lists are recreated on every response, so the spinner positions
				// match the new models only.
				hospLocationModelArrayList = new ArrayList<HospitalLocationsModel>();
				hospitalList = new ArrayList<String>();
				System.out.println("Response:" + result);
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						hospLocationModel = new HospitalLocationsModel();
						hospLocationModel = setHospital(jsonObject);
						hospLocationModelArrayList.add(hospLocationModel);
					}
					setHospitals();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void responseFailure(String result) {

			}
		});
	}

	public void setActionBar() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mActivity.finish();
		// Hides the keyboard after the screen is left.
		Utils.hideKeyBoard(mActivity);
	}
	public void PostPaymentAPI(final String strAPPId, final String strPaymentId) {
		// All four values travel in the query string and the body arrays are empty. strOrderid
		// comes from getOrderID; strSignature is whatever the field holds at call time.
		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/RazorPay/GetPaymentDetails?" + "appointmentId="
				+ strAPPId + "&paymentId=" + strPaymentId + "&rpOrderId=" + strOrderid + "&signature="+ strSignature);
		String[] nameValuePair={};

		String[] nameValue={};
		internetManager.getResponsePOSTNoProgressBar(mActivity, nameValuePair, nameValue , new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				System.out.println("10072015:API Response::" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					getVideoPAge(jsonObject);
				} catch (Exception e) {
				}
			}

			@Override
			public void responseFailure(String failureMesg) {
				Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg),
						Toast.LENGTH_LONG).show();
			}
		});
	}
	public void getVideoPAge(JSONObject result) {
		String message = result.optString("Message");
		if (message.equalsIgnoreCase("Success")) {
			// "1" opens the appointment list and "3" the video call list, each followed by
			// finish(). "2" or any other id leaves the screen open with no message.
			if (apptTypeId.equalsIgnoreCase("1")) {
				startActivity(new Intent(mActivity, AppoinmentListActivity.class));
				finish();
			} else if (apptTypeId.equalsIgnoreCase("2")) {
			} else if (apptTypeId.equalsIgnoreCase("3")) {
				startActivity(new Intent(mActivity, VideoCallListActivity.class));
				finish();
			}

		} else {

			Toast.makeText(mActivity, getResources().getString(R.string.AppointmentBookingFailed),
					Toast.LENGTH_LONG).show();

		}
	}
	public void getOrderID() {
		fees = PrefernceManager.getaData(mActivity, "doctorfees");
		// The text "null", an empty string and "0" all fall back to 100; any other stored value is
		// read again and used as it is.
		if (fees.equals("null")) {
			fees = "100";
		}else if (fees.equals("")) {
			fees = "100";
		} else if(fees.equals("0")){
			fees = "100";
		}else {
			fees = PrefernceManager.getaData(mActivity, "doctorfees");
		}

		// Integer.valueOf needs whole-number text. Something like "150.5" throws
		// NumberFormatException here, before any request is sent.
		calculatePercentage(Integer.valueOf(fees));
		// The URL is built after calculatePercentage, so the amount sent is the surcharged one: a
		// fee of 100 goes out as 102.
		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/RazorPay/GetOrderId?" + "amount="
				+ fees + "&DoctorId=" + docId + "&Date="+appoinmentDate+"&Time="+timeid);
		String[] nameValuePair={};

		String[] nameValue={};
		internetManager.getResponsePOST(mActivity, nameValuePair, nameValue , new ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				System.out.println("10072015:API Response::" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("Message");
					if (message.equalsIgnoreCase("Success")) {
						// The order id is kept for PostPaymentAPI; getString throws if the key is
						// absent, and the empty catch swallows that.
						strOrderid = jsonObject.getString("orderId");
					} else {
						Toast.makeText(mActivity,
								getResources().getString(R.string.AppointmentBookingFailed), Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void responseFailure(String failureMesg) {
				Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG)
						.show();
			}
		});
	}
	public void calculatePercentage(int amount){
		// adds 2.36 percent of the amount, whole part only, to the fees
		Float setNewFees =(float) (amount*2.36f);
		// Locale.US keeps a dot as the separator for the split below. %.2f rounds before the cut,
		// so a value like 4.996 becomes "5.00" and adds 5.
		String test = String.format(Locale.US, "%.2f",   (setNewFees/100 ));
		System.out.println(test+"16820171682017");
		String test1 = test.split("\\.")[0];
		System.out.println(test1+"16820171682017");
		// The addition reads the fees field, not amount. getOrderID passes the field's own
		// integer, so both hold the same number.
		String updatedFees = String.valueOf(Integer.valueOf(test1) +Integer.valueOf(fees));
		fees = updatedFees;
		System.out.println(updatedFees+"1682017");
	}
}
