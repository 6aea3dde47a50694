/*
 * Guides the user through a chain of dependent network lookups to book an appointment: the country
 * list loads on start, and each selection fetches the next list, from hospitals to departments to
 * doctors. Choosing a doctor or a date fetches that doctor's time slots for the chosen weekday and
 * date. The ids picked along the way are kept in shared fields (countryId, hospitalId, depId,
 * docId, dateId, formattedDate and the slot start, end and label). The book button posts all of
 * them once checkfield passes. The slot grid stays hidden until the schedule row is tapped, and
 * the book row appears only after a slot is picked.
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

/**
 * <d>Activity for creating a new Appoinment. User selects country, hospital,
 * department, doctor and date, enters the reason for booking and picks a
 * time slot.</d>
 * 
 */
public class NewAppoinmentActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

	/**
	 * The spinners form the cascade country, hospital, department, doctor; each spinner's adapter
	 * is built from a name list whose indexes match a model list, so a selected position indexes
	 * straight into that model list.
	 */
	private Spinner spnDocName, spnDepartment, spnCountry, spnHospital;
    /**
     * Country models and countryList names are filled together in one loop, so position i in both
     * lists is the same country.
     */
    private ArrayList<CountryListModel> countryListModelArrayList;
    private CountryListModel countryListModel;
    private ArrayList<String> countryList;
    /**
     * Hospital models and hospitalList names are filled together by setHospital, so their indexes
     * stay aligned.
     */
    private ArrayList<HospitalLocationsModel> hospLocationModelArrayList;
    private ArrayList<String> hospitalList;
    private HospitalLocationsModel hospLocationModel;

	private TextView txtApptStaus, txtApptTime, txtCancel;
	private Button btnBookAppt;
	private ImageView imgDatePicker;
    /**
     * Time slots for the current doctor and date; created empty by each department response, then
     * cleared and refilled by every time-slot response, and read by the grid click and the
     * fetch-schedule click.
     */
    private ArrayList<ScheduleModel> shdlModelArrayList;

    /**
     * newDate is set when the date dialog is built and is the lower bound that showDate compares
     * the picked date against.
     */
    Date currDate,newDate;
    SimpleDateFormat df;
    /**
     * Date sent as the Date query parameter of the time-slot request; set by setDate as month
     * abbreviation, two-digit day and four-digit year joined by hyphens.
     */
    String formattedDate;
	/**
	 * reasonForAppt is captured by checkfield; depId, docId, apptType and apptTypeId come from
	 * spinner selections; startTimeslot and endTimeSlot come from the grid click and are reset on
	 * each slot fetch.
	 */
	String reasonForAppt, mVaccinationType,depId,docId,apptType,appoinmentDate,apptTypeId,startTime,EndTime,startTimeslot,endTimeSlot;
    private EditText edtReason;
    private ScheduleModel shdlModel;
    /**
     * selectedTimesSlot is the slot label shown in txtApptTime and posted as "Time"; countryId and
     * hospitalId hold the current spinner selections.
     */
    private String selectedTimesSlot,countryId,hospitalId;
    private GridView gridslots;
    SpecialityModel specialityModel;
    /**
     * Department names shown in spnDepartment, kept index-aligned with specialityModelArrayList.
     */
    ArrayList<String> SpinnerspecialityArrayList;
    DoctorsModel docModel;
    private Calendar calendar;
    ArrayList<DoctorsModel> docModelArrayList;
    /**
     * Doctor names shown in spnDocName, kept index-aligned with docModelArrayList.
     */
    ArrayList<String> SpinnerDoctorsArrayList;
    /**
     * lnrfetchschdl reveals the slot grid, relButtons is the book and cancel row, and lnrTime
     * shows the chosen slot.
     */
    private LinearLayout lnrfetchschdl, relButtons,lnrTime,lnrStatus;
    ArrayList<SpecialityModel> specialityModelArrayList;
    ScrollView scrollView;
    private String countryIntentID,hospitalIntentID;
    private EditText edtDate;
    /**
     * year, month and day seed the date picker with today (month zero-based); dateId is the
     * weekday number 1 to 7 sent as DayId.
     */
    private int year, month, day,dateId;
    private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appt_newappoinment);
			mActivity = this;
		initialiseUI();
			setActionBar();
		// Both requests run only when online; the department request here goes out before any
		// hospital is chosen, so hospitalId is still null; it also creates the slot list that
		// later handlers rely on.
		if(Utils.checkInternetConnection(mActivity)){
            getSpecialityListApi(hospitalId);
            getCountryListAPI();
		}else{
			// When offline only a toast is shown and every spinner stays empty until the screen is
			// reopened.
			Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
		}
	}

	
	/****************************************************
	 * Method Name : getIntentDatas
	 * 
	 * Description : Method is used to read the title passed in the intent.
	 * 				
	 * Input parameters : nil
	 *                                                                      
	 * Output paremeters : nil
	 * 
	 *****************************************************/
	private void getIntentDatas() {
			// Stores the "mTitle" extra in mVaccinationType; any exception is swallowed and leaves
			// the field as it was.
			try{
				mVaccinationType = getIntent().getStringExtra("mTitle");
			}catch(Exception exception){

			}
	}
	
	
	/**
	 * Maps the date's weekday to 1 for Sunday through 7 for Saturday, the same numbering as
	 * Calendar.DAY_OF_WEEK, so each of the seven cases sets a value and 0 is never returned for a
	 * valid date.
	 */
	private int findDateId(Date date) {
		int dateId = 0;


		// The calendar uses the default time zone, so the weekday is the local weekday of the
		// picked date.
		Calendar calendar1 = new GregorianCalendar();
		calendar1.setTime(date);

		switch (calendar1.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			dateId = 1;
			System.out.println("It's SUNDAY !:Value" + dateId);
			break;
		case Calendar.MONDAY:
			dateId = 2;
			System.out.println("It's MONDAY !:Value" + dateId);
			break;
		case Calendar.TUESDAY:
			dateId = 3;
			System.out.println("It's TUESDAY !:Value" + dateId);
			break;
		case Calendar.WEDNESDAY:
			dateId = 4;
			System.out.println("It's WEDNESDAY !:Value" + dateId);
			break;
		case Calendar.THURSDAY:
			dateId = 5;
			System.out.println("It's THURSDAY !:Value" + dateId);
			break;
		case Calendar.FRIDAY:
			dateId = 6;
			System.out.println("It's FRIDAY !:Value" + dateId);
			break;
		case Calendar.SATURDAY:
			dateId = 7;
			System.out.println("It's SATURDAY !:Value" + dateId);
			break;
		}

		System.out.println("RETURNING VALUE:Value" + dateId);
		return dateId;

	}
	
	/**
	 * Returns true when something required is missing: a blank date, a blank reason, or no
	 * department or doctor selected. The caller books only when this returns false.
	 */
	public boolean checkfield() {
		// Values are trimmed before the blank checks, so a reason made only of spaces counts as
		// missing.
		String strdate = edtDate.getText().toString().trim();
        String reason = edtReason.getText().toString().trim();

        // getSelectedItem returns null when a spinner's adapter is empty, for example after a
        // department with no doctors, which makes this method report a missing field.
        final String spinDoctor = (String) spnDocName.getSelectedItem();
        String spinclassDept = (String) spnDepartment.getSelectedItem();
        // Side effect: the reason used by addAppoinmentAPI is captured here, untrimmed, so
        // checkfield must run before a booking is posted.
        reasonForAppt = edtReason.getText().toString();

        return strdate.equalsIgnoreCase("") ||
                reason.equalsIgnoreCase("") ||
                spinDoctor == null || spinDoctor.equalsIgnoreCase("") ||
                spinclassDept == null || spinclassDept.equalsIgnoreCase("");
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {


            // Forwards the picked year, zero-based month and day unchanged.
            showDate(arg1, arg2, arg3);
        }
    };

    @SuppressWarnings("deprecation")
	@Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the id both the date icon and the date field pass to showDialog.
        if (id == 999) {

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    myDateListener, year, month, day);
            // With the managed-dialog API this runs when the dialog is first created, so newDate
            // is the time the picker was first opened.
            newDate = Calendar.getInstance().getTime();

            // Subtracting the remainder of a whole day in milliseconds rounds down to midnight
            // UTC, e.g. 129600000 ms (1.5 days) minus 43200000 gives 86400000, so dates before
            // today cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(newDate.getTime() - (newDate.getTime() % (24 * 60 * 60 * 1000)));

            return datePickerDialog;


        }
        return null;
    }

    private void showDate(int year, int month, int day) {
    	
        // set changes only year, month and day, so the resulting date keeps the current time of
        // day.
        Calendar calender = Calendar.getInstance();
        calender.set(year, month, day);
        Date date = calender.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // A date equal to or later than newDate is accepted; both branches fill the field, compute
        // the weekday, build formattedDate and then fetch slots.
        if (newDate.equals(date)) {
            edtDate.setText(df.format(date));
            dateId=findDateId(date);//Returns 1 for Sunday, 2 for Monday and so on.
            setDate(date);
            //All this is for displaying  time slots
            if(spnDocName.getSelectedItem()!=null){
                // Slots are fetched only when a doctor is selected, using the docId from the last
                // doctor selection.
                getDoctorTimeSlotApi(docId, hospitalId);
            }

            } else if (date.after(newDate)) {
                edtDate.setText(df.format(date));
                dateId=findDateId(date);//Returns 1 for Sunday, 2 for Monday and so on.
                setDate(date);
                if(spnDocName.getSelectedItem()!=null){
                    getDoctorTimeSlotApi(docId, hospitalId);
                }

            } else {
                // Earlier dates leave the field and the previous slot data unchanged and only show
                // a toast.
                Toast.makeText(mActivity, getResources().getString(R.string.appt_date_validationmsg), Toast.LENGTH_LONG).show();
            }

    }
    
    
	
	
	
	private void initialiseUI() {
		spnHospital = (Spinner)findViewById(R.id.spnHospital);
		spnCountry = (Spinner)findViewById(R.id.spnCountry);
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		lnrfetchschdl=(LinearLayout)findViewById(R.id.lnrFetchSchedule);
		relButtons=(LinearLayout)findViewById(R.id.relButtons);
		lnrTime=(LinearLayout)findViewById(R.id.lnrTime);
		lnrStatus=(LinearLayout)findViewById(R.id.lnrStatus);
        edtDate=(EditText)findViewById(R.id.edtDate);
		edtReason = (EditText) findViewById(R.id.edtReason);
		imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
		btnBookAppt = (Button) findViewById(R.id.btnBook);
		txtApptStaus = (TextView) findViewById(R.id.txtApptStaus);
		txtApptTime = (TextView) findViewById(R.id.txtApptTime);
		txtCancel = (TextView) findViewById(R.id.btnCancel);
		spnDepartment = (Spinner) findViewById(R.id.spnDptName);
        spnDocName=(Spinner)findViewById(R.id.spnDocName);
        // The picker opens on today's date because these fields are read once here.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        gridslots=(GridView)findViewById(R.id.gridViewTime);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        scrollView.fullScroll(View.FOCUS_UP);
        // The book row stays hidden until a time slot is chosen from the grid.
        relButtons.setVisibility(View.GONE);

		// Stops the parent ScrollView from taking the touch so the grid can scroll itself;
		// returning false lets the grid still process the event.
		gridslots.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                System.out.println("23112015Touching!!");
                return false;
            }
        });
        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the date dialog built by onCreateDialog.
                showDialog(999);

            }
        });
        edtDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(999);

            }
        });
        lnrfetchschdl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The grid is revealed only when a date is set, a doctor is selected and the slot
                // list is not empty; otherwise the tap does nothing.
                if (edtDate.getText().toString().trim().equals("") || (!(spnDocName.getSelectedItem() != null)) || shdlModelArrayList.size() == 0) {

                } else {
                    // Hides the chosen-time row while the grid is shown, so only one of them is
                    // visible at a time.
                    lnrTime.setVisibility(View.GONE);
                    gridslots.setVisibility(View.VISIBLE);
                }

            }

        });
       //Cancel button closes this screen
        txtCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              finish();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll area hides the keyboard; returning false lets scrolling
                // continue.
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
		btnBookAppt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Connectivity is checked first, then the fields; when a field is missing nothing
				// is shown and no request is sent.
				if(Utils.checkInternetConnection(mActivity)){
				if (!checkfield()) {    
                    addAppoinmentAPI();
                } else {
				}}else {
					Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Sets up the header with a visible back icon and a hidden right icon; both click handlers do
	 * nothing.
	 */
	public void  setActionBar(){
		ImageView iv_back = (ImageView)findViewById(R.id.imgleft);
		ImageView imgRefresh = (ImageView)findViewById(R.id.imgright);
		TextView imgtitle=(TextView)findViewById(R.id.header_title);

		iv_back.setImageResource(R.drawable.back);
		imgRefresh.setImageResource(R.drawable.add);

		imgtitle.setText(getResources().getString(R.string.tab_Appointments));

		iv_back.setVisibility(View.VISIBLE);
		imgRefresh.setVisibility(View.GONE);
		imgRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		iv_back.setImageResource(R.drawable.back);
		// For Arabic, a negative scale on both axes turns the back arrow through 180 degrees so it
		// points the other way.
		if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
			iv_back.setScaleX(-1);
			iv_back.setScaleY(-1);
		} else {
			iv_back.setScaleX(1);
			iv_back.setScaleY(1);
		}
	}


    private void getSpecialityListApi(String hospitalId) {
        // Department list for the given hospital, with the language suffix from PrefernceManager
        // appended to the query.
        new InternetManager("https://api.clinic.example/api/Settings/DepartmentList?HospitalId=" +hospitalId+PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String response) {
                        JSONObject jsonObject = null;
                        // Creating a new slot list here drops the slots of the previous hospital's
                        // doctor.
                        shdlModelArrayList=new ArrayList<ScheduleModel>();
                        specialityModelArrayList=new ArrayList<SpecialityModel>();
                        // The name list is filled as a side effect of getModelValues, so it has to
                        // be new before the loop.
                        SpinnerspecialityArrayList = new ArrayList<>();
                        System.out.println("Response:" + response);
                        try {

                            JSONArray subjectListIdsArray = new JSONArray(response);
                            for (int i = 0; i < subjectListIdsArray.length(); i++) {
                                jsonObject = subjectListIdsArray.getJSONObject(i);
                                specialityModelArrayList.add(getModelValues(jsonObject));
                            }
                            // Any parse or adapter exception is only printed, and the department
                            // spinner keeps its old contents.
                            setAdaper();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void responseFailure(String failure) {

                    }

                });
    }


    /**
     * Copies StartTime, EndTime, DayId and Time; optString gives an empty string for a missing key
     * instead of throwing.
     */
    private ScheduleModel getScheduleModelValues(JSONObject jsonObject) throws ParseException {
        shdlModel=new ScheduleModel();
        shdlModel.setmStartTime(jsonObject.optString("StartTime"));
        shdlModel.setmEndTime(jsonObject.optString("EndTime"));
        shdlModel.setmDayId(jsonObject.optString("DayId"));
        shdlModel.setmTimeSlot(jsonObject.optString("Time"));
        System.out.println("20102015+setmTimeSlot"+jsonObject.optString("Time"));
        return shdlModel;
    }

    /**
     * Appends the department name to the spinner list while the caller appends the model, keeping
     * both lists at the same index.
     */
    private SpecialityModel getModelValues(JSONObject jsonObject) {
        specialityModel=new SpecialityModel();
    	specialityModel.setId(jsonObject.optString("DepartmentId"));
        specialityModel.setmDptTitle(jsonObject.optString("DepartmentName"));
        specialityModel.setmDptDescription(jsonObject.optString("Description"));
        specialityModel.setmDptImage(jsonObject.optString("Image"));
        SpinnerspecialityArrayList.add(specialityModel.getmDptTitle());
        return specialityModel;
    }

   private void setAdaper() {
        // A new adapter replaces the old department list each time a hospital's departments
        // arrive.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerspecialityArrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       System.out.println("hospitallist:" +hospitalList.size());
       spnDepartment.setAdapter(adapter);
        //On selection of a department the doctor list is fetched
        spnDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The selected position indexes the model list that was filled in step with the
                // names, then that department's doctors are requested.
                depId=specialityModelArrayList.get(arg2).getId();
                getDoctorListApi(depId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    private void getDoctorListApi(String departmentId) {
        // Doctors for the department, with TypeId fixed at 1 and the language suffix appended.
        new InternetManager("https://api.clinic.example/api/Settings/DoctorByType?DepartmentId="+departmentId+"&TypeId="+1+ PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String response) {
                        JSONObject jsonObject = null;
                        docModelArrayList=new ArrayList<DoctorsModel>();
                        SpinnerDoctorsArrayList = new ArrayList<>();
                        System.out.println("Response:" + response);
                        try {

                            JSONArray subjectListIdsArray = new JSONArray(response);
                            // With no doctors the spinner gets an empty adapter, and the slots,
                            // grid and time row are cleared, so checkfield blocks booking.
                            if(subjectListIdsArray.length()==0){
                                SpinnerDoctorsArrayList.clear();
                                shdlModelArrayList.clear();
                                gridslots.setVisibility(View.GONE);
                                lnrTime.setVisibility(View.GONE);
                                setDocAdaper();
                            }else{
                                for (int i = 0; i < subjectListIdsArray.length(); i++) {
                                    jsonObject = subjectListIdsArray.getJSONObject(i);
                                    docModelArrayList.add(getDocModelValues(jsonObject));
                                    // The adapter is rebuilt after each doctor; the last rebuild
                                    // holds the full list. Parse errors are swallowed.
                                    setDocAdaper();
                                }
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void responseFailure(String failure) {

                    }

                });
    }


    /**
     * Copies the doctor fields and appends the name to the spinner list in the same order as the
     * model list.
     */
    private DoctorsModel getDocModelValues(JSONObject jsonObject) {
        docModel=new DoctorsModel();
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
        SpinnerDoctorsArrayList.add(docModel.getmDocName());
        return docModel;
    }

    private void setDocAdaper() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SpinnerDoctorsArrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("SpinnerDoctorsArrayList:size"+SpinnerDoctorsArrayList.size());
        spnDocName.setAdapter(adapter);
        //On selection of a doctor the time slots are fetched
        spnDocName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Saves the selected doctor's id and appointment type, then fetches slots with the
                // current hospitalId and date.
                docId=docModelArrayList.get(arg2).getmDocId();
                apptType=docModelArrayList.get(arg2).getmAppointmentType();
                apptTypeId=docModelArrayList.get(arg2).getmAppointmentTypeId();
                getDoctorTimeSlotApi(docId, hospitalId);



            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    public void getDoctorTimeSlotApi(String docId, String hospitalId) {
        // Clearing the previous pick and hiding the time and book rows forces a new slot choice
        // whenever the doctor or date changes.
        startTimeslot = null;
        endTimeSlot = null;
        selectedTimesSlot = null;
        lnrTime.setVisibility(View.GONE);
        relButtons.setVisibility(View.GONE);
           	// The query carries the signed-up user id, the weekday number, doctor, hospital,
           	// country, Type 1 and formattedDate.
           	new InternetManager("https://api.clinic.example/api/Appointment/AppointmentTimeSlotList1?UserId="+ PrefernceManager.getSignUpUserId(mActivity)+"&DayId="+dateId+"&DoctorId="+
                    docId +"&HospitalId="+hospitalId+"&CountryId="+countryId+"&Type="+"1"+"&Date="+formattedDate).getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String response) {
                JSONObject jsonObject = null;
                System.out.println("Response:" + response);
              
                try {
                	jsonObject = new JSONObject(response);
					// The slots are read from the "Table" array of the response object; a missing
					// key throws and is only printed.
					JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    System.out.println("Response:jsonArray" + jsonArray);
                    System.out.println("Response:ArrayLength" + jsonArray.length());

                    int arrayLength=jsonArray.length();
                    // Clearing before refilling keeps the same list object, which the grid adapter
                    // and click handlers read.
                    shdlModelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        System.out.println("Response:jsonObject" + jsonObject);
                        shdlModelArrayList.add(getScheduleModelValues(jsonObject));
                    }
                    	// The new grid stays hidden until the schedule row is tapped.
                    	CustomTimeSlotGrid adapter_gridview = new CustomTimeSlotGrid(mActivity, shdlModelArrayList);
                        gridslots.setVisibility(View.GONE);
                        gridslots.setAdapter(adapter_gridview);
                    gridslots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A tapped slot fills the booking fields, shows the chosen time and
                            // the book row, and hides the grid again.
                            startTimeslot=shdlModelArrayList.get(position).getmStartTime();
                            endTimeSlot=shdlModelArrayList.get(position).getmEndTime();
                            lnrTime.setVisibility(View.VISIBLE);
                            selectedTimesSlot=shdlModelArrayList.get(position).getmTimeSlot();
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
            public void responseFailure(String failure) {
            }

        });
    }

    public void setDate(Date date) {
        // Only formattedDate is used later; the day and other parts are only logged. Month names
        // come from the device locale.
        String formattedDay= (String)DateFormat.format("EEEE", date);
        String formattedMonth= (String)DateFormat.format("MMM", date);
        String formattedMonthNoformat= (String)DateFormat.format("MM", date);
        String formattedYear= (String)DateFormat.format("yyyy", date);
        String formattedDate1= (String)DateFormat.format("dd", date);
        calendar = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MMM-yyyy");
        // Month abbreviation first, then two-digit day and year, joined by hyphens.
        formattedDate = formattedMonth+"-"+formattedDate1+"-"+formattedYear;
        System.out.println("18112015:formattedDateDay"+formattedDay+"Month"+formattedMonth+"day"+formattedDate1);
    }

    /**
     * Reformats a "yyyy-MM-dd'T'HH:mm:ss" timestamp to hour, minute and AM/PM marker; a time part
     * of 14:05:00 gives "14:05:PM". Input in any other shape throws ParseException.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = null;
        String str = null;
        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:aa");
        str = formatter.format(date);
        return str;

    }

    private void addAppoinmentAPI() {

        if(!(edtDate.getText().toString().trim().equals(""))){
            // Converts the shown dd/MM/yyyy date to the yyyy-MM-dd'T'HH:mm:ss'Z' form the server
            // takes; a blank date is sent as an empty string.
            appoinmentDate = Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }else {
            appoinmentDate = "";
        }

        InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Appointment/AddAppointment");
        // Tag names and values are matched by position, eleven of each, so reordering one array
        // means reordering the other.
        String[] tagName = {"PatientId", "DoctorId", "Type", "AppointmentDate", "CountryId","HospitalId","StartTime","EndTime",
                "DepartmentId", "Reason","Time"
        };
        String[] tagValue = {PrefernceManager.getSignUpUserId(mActivity), docId, "1", appoinmentDate,countryId,hospitalId,
                startTimeslot,endTimeSlot,depId,reasonForAppt,selectedTimesSlot
        };

        internetManager
                .getResponsePOST(mActivity, tagName, tagValue, new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String response) {
                        JSONObject jsonObject = null;
                        System.out.println("10072015:API Response::" +response);
                        try {
                            jsonObject = new JSONObject(response);
                            String strMessage = jsonObject.optString("Message");
                            // The server's "Message" equal to Success in any case closes the
                            // screen; any other message is shown as a toast.
                            if (strMessage.equalsIgnoreCase("Success")) {

                                finish();
                            } else {
                                Toast.makeText(mActivity,strMessage, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void responseFailure(String failure) {
                        // A transport failure shows a generic error and keeps the form so the user
                        // can retry.
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                });
    }


    private void getCountryListAPI() {
        // Country list needs only the language suffix; its response starts the whole selection
        // chain.
        new InternetManager("https://api.clinic.example/api/Settings/CountryList"+PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String response) {
                        JSONObject jsonObject = null;
                        // Fresh lists mean a second response replaces the countries instead of
                        // appending to them.
                        countryListModelArrayList=new ArrayList<CountryListModel>();
                        countryList = new ArrayList<>();
                        System.out.println("Response:" + response);
                        try {

                            JSONArray spcltyListIdsArray = new JSONArray(response);
                            for (int i = 0; i < spcltyListIdsArray.length(); i++) {
                                jsonObject = spcltyListIdsArray.getJSONObject(i);
                                countryListModelArrayList.add(getModelValuess(jsonObject));
                            }
                            setAdaper1();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void responseFailure(String failure) {

                    }

                });
    }

    /**
     * Reads CountryId and CountryName and appends the name to the spinner list in step with the
     * model list.
     */
    private CountryListModel getModelValuess(JSONObject jsonObject) {
        countryListModel=new CountryListModel();
        countryListModel.setmLoacId(jsonObject.optString("CountryId"));
        countryListModel.setmLocName(jsonObject.optString("CountryName"));
        countryList.add(countryListModel.getmLocName());
        return countryListModel;
    }
    private void setAdaper1() {
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countryList);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("countylist:" +countryList.size());
        spnCountry.setAdapter(adapter4);
        //On selection of a country the hospital list is fetched
        spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Each country selection replaces countryId and reloads that country's hospitals.
                countryId=countryListModelArrayList.get(arg2).getmLoacId();
                getHospitalListAPI(countryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Binds the hospital names to spnHospital and sets the listener that moves the cascade on to
     * departments.
     */
    private void setHospitals() {
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hospitalList);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        System.out.println("hospitallist:" +hospitalList.size());
        spnHospital.setAdapter(adapter4);
        //On selection of a hospital the department list is fetched
        spnHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Each hospital selection replaces hospitalId and, when online, reloads that
                // hospital's departments; offline only a toast is shown.
                hospitalId=hospLocationModelArrayList.get(arg2).getmHospitalId();
                if(Utils.checkInternetConnection(mActivity)) {
                    getSpecialityListApi(hospitalId);
                }else{
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Reads the hospital's "Name" and "Id" and appends the name to the spinner list at the same
     * index as the model.
     */
    private HospitalLocationsModel setHospital(JSONObject jsonObject) {
        hospLocationModel=new HospitalLocationsModel();
        hospLocationModel.setmLocationName(jsonObject.optString("Name"));
        hospLocationModel.setmHospitalId(jsonObject.optString("Id"));
        hospitalList.add(hospLocationModel.getmLocationName());
        return hospLocationModel;
    }




    private void getHospitalListAPI(String countryId) {
        // Hospitals for the country, with the language suffix appended; the response lists are
        // recreated each time.
        new InternetManager("https://api.clinic.example/api/Settings/CountrywiseHospitalList?CountryId="+countryId+PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity,
                new InternetManager.ResponseListener() {

                    @Override
                    public void responseSuccess(String response) {
                        JSONObject jsonObject = null;
                        hospLocationModelArrayList=new ArrayList<HospitalLocationsModel>();
                        hospitalList = new ArrayList<>();
                        System.out.println("Response:" + response);
                        try {

                            JSONArray spcltyListIdsArray = new JSONArray(response);
                            for (int i = 0; i < spcltyListIdsArray.length(); i++) {
                                jsonObject = spcltyListIdsArray.getJSONObject(i);
                                hospLocationModelArrayList.add(setHospital(jsonObject));
                            }
                            // Binding the adapter here lets a hospital selection request that
                            // hospital's departments.
                            setHospitals();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void responseFailure(String failure) {

                    }

                });
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        Utils.hideKeyBoard(mActivity);
        super.onBackPressed();
    }


}
