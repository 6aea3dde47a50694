/*
 * A provider uses this screen to step through the calendar one day at a time, see a three-column
 * grid of time slots for that day's weekday, and post the slots they picked. onCreate builds the
 * views, shows today, and fetches two lists from the server: every slot and the already selected
 * slots. getSelectedDayID filters the selected slots by the weekday id that setDate stores in
 * dateId, then rebuilds the grid adapter. The arrows move the shared Calendar c, then must call
 * setDate before getSelectedDayID so that dateId is current. Picks live in the public static
 * timesloteArray, and Submit posts them only while the static gridstatus is not "no".
 */
package com.dormetia.edoc.provider.ScheduleAppointment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.ScheduleAppointment.models.ProviderScheduleModel;
import com.dormetia.edoc.provider.ScheduleAppointment.models.TimeSloteSelectedlistModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailabilitySlotsActivity extends AppCompatActivity implements JsonTagConstants, APIConstants {

	/**
	 * The activity itself, kept so that listeners and InternetManager callbacks have a Context
	 * without qualifying this.
	 */
	private Activity mActivity;
	private View mRootView;
	private RecyclerView gridslots;
	ProviderTimeSlotRecyclerAdapter adapter;
	private TextView txtApptType , txtPickWeekDay , txtPickIntDay , txtPickMonth;
	private Button btnSubmit;
	private ImageView pickNext ,pickPrevious;
	SimpleDateFormat df, edtdf;

	/**
	 * Holds the result of the last isSamedate call: false when the shown day is before currDate.
	 * If parsing fails there, the previous value is kept.
	 */
	private Boolean isClickable = true;

	/**
	 * Time ids of the shown weekday's selected slots, booked ones included. Rebuilt by
	 * getSelectedDayID and handed to the adapter.
	 */
	ArrayList<String> values  ;
	/**
	 * Time ids of the shown weekday's slots that the server marks IsBooked "true". Submit uses
	 * them to drop picks that are already booked.
	 */
	ArrayList<String> isBookedtimeslot  ;

	private Date currDate;
	/**
	 * The day on screen. The arrows move it by one day at a time, and setDate formats its time
	 * into formattedDate and edtformattedDate.
	 */
	Calendar c;
	String formattedDate ,edtformattedDate;
	/**
	 * Weekday id of the shown day, from 1 for Sunday to 7 for Saturday, set by setDate. It is
	 * compared as a string with each selected slot's DayId and sent as DayId on submit.
	 */
	private int dateId;

	private ArrayList<ProviderScheduleModel> shdlModelArrayList;
	private ProviderScheduleModel shdlModel;

	private TimeSloteSelectedlistModel timeSloteSelectedlistModel;
	private ArrayList<TimeSloteSelectedlistModel> timeSloteSelectedlistModelArrayList;
	private ArrayList<TimeSloteSelectedlistModel> timeSloteSelectedlistModelArrayListadapter;

	/**
	 * Public and static, so any class can add time ids to it. It is replaced with an empty list on
	 * every day change and after a successful post, so picks never carry over to another day.
	 */
	public static ArrayList<String> timesloteArray;
	/**
	 * Submit does nothing while this holds "no". This class only ever writes "no" here: at start
	 * and after a successful post.
	 */
	public static String gridstatus = "no";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_availability_slots);

		mActivity = AvailabilitySlotsActivity.this;
		initialiseUI();
		setActionBar();

		// The slots are fetched once, and only when a connection exists. When offline, only a
		// toast is shown and the grid stays empty.
		if (Utils.checkInternetConnection(mActivity)) {
			getDoctorTimeSlot();
		}else { Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline)); }
	}

	public void initialiseUI() {

		shdlModelArrayList = new ArrayList<ProviderScheduleModel>();
		// Created here so that the submit loop and the adapter never see a null list before the
		// first day is shown.
		timesloteArray = new ArrayList<String>();


		txtPickWeekDay = (TextView)findViewById(R.id.txtPickWeekDay);
		txtPickMonth = (TextView)findViewById(R.id.txtPickMonth);
		txtPickIntDay = (TextView)findViewById(R.id.txtPickIntDay);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		gridslots = (RecyclerView) findViewById(R.id.timeslotgridView);

		gridslots.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				System.out.println("23112015Touching!!");
				// Returning false leaves the event unconsumed, so the RecyclerView still scrolls
				// and handles item taps itself.
				return false;
			}
		});

		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!gridstatus.equals("no")){

					// Removes picks that are already booked before posting. The i-- keeps the
					// index on the element that slid into the removed spot. Example: with picks
					// ["3","5","7"] and "5" booked, removing at i=1 gives ["3","7"], and i-- makes
					// the next pass check "7" at index 1.
					for (int i=0;i<timesloteArray.size();i++){
                            if(isBookedtimeslot.contains(timesloteArray.get(i))){
	                            timesloteArray.remove(i);
	                            i--;
                            }
                   }

					if (Utils.checkInternetConnection(mActivity)) {
						AddTimeSlotPostAPI(timesloteArray);

					}else { Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show(); }


				}

			}
		});

		pickPrevious = (ImageView)findViewById(R.id.iv_prevday);
		pickNext = (ImageView)findViewById(R.id.iv_nextday);

		c = Calendar.getInstance();
		df = new SimpleDateFormat("dd-MMM-yyyy");
		edtdf = new SimpleDateFormat("dd/MM/yyyy");

		// This is the same instant as date below, since both come from c. Today's day is therefore
		// both the first shown day and, through currDate, the baseline for isSamedate.
		formattedDate = df.format(c.getTime());
		System.out.println("Current time => " + c.getTime());

		// SET DATE
		Date date = c.getTime();
		// Fixed when the screen is created. Every later day shown is compared with it to decide
		// whether the grid is clickable.
		currDate = Calendar.getInstance().getTime();

		// Any ParseException from the first setDate is ignored. The labels may then be partly set,
		// but initialisation goes on.
		try {
			setDate(date);
		}
		catch (Exception o){

		}

		//Right and left arrow change position in arabic screen
		if(PrefernceManager.getLanguage(mActivity).equals("ar")){
			pickNext.setScaleX(-1);
			pickNext.setScaleY(-1);
			pickPrevious.setScaleX(1);
			pickPrevious.setScaleY(1);
		}else {
			pickNext.setScaleX(1);
			pickNext.setScaleY(1);
			pickPrevious.setScaleX(-1);
			pickPrevious.setScaleY(-1);
		}

		pickNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// c is changed in place. setDate then recomputes dateId and the labels, and
				// getSelectedDayID rebuilds the grid with that new id.
				c.add(Calendar.DAY_OF_MONTH, 1);
				Date date = c.getTime();
				try {
					setDate(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				getSelectedDayID(dateId);

			}
		});


		pickPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				c.add(Calendar.DAY_OF_MONTH, -1);
				Date date = c.getTime();

				try {
					setDate(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				getSelectedDayID(dateId);

			}
		});

	}

	public void getDoctorTimeSlot() {

		// Both lists are reset before the request, so a refetch after a post never keeps
		// duplicates of the old data.
		shdlModelArrayList = new ArrayList<ProviderScheduleModel>();
		timeSloteSelectedlistModelArrayList = new ArrayList<TimeSloteSelectedlistModel>();

		// The query carries the signed-up doctor id and the stored appointment type from
		// preferences.
		InternetManager mgr = new InternetManager("https://clinic-api.example/api/Appointment/AvailableTimeSlotList?DoctorId=" + PrefernceManager.getSignUpDoctorId(mActivity)+"&Type="+PrefernceManager.getdoctorAppType(mActivity));
		mgr.getResponse(mActivity, new InternetManager.ResponseListener() {

			@Override
			public void responseSuccess(String result) {
				System.out.println("Response:" + result);
				try {
					JSONArray arrayresult = new JSONArray(result);
					// The response must be a JSON array whose first object holds both the
					// Timeslotlist and Selectedlist arrays. Any other shape throws and leads to
					// the warning dialog.
					JSONArray arrayPoints = arrayresult.getJSONObject(0).getJSONArray("Timeslotlist");
					JSONArray arrayPoints2 = arrayresult.getJSONObject(0).getJSONArray("Selectedlist");

					// An empty slot list means there is nothing to schedule, so the dialog is
					// shown and Selectedlist is not read.
					if (arrayPoints.length() == 0 ) {

						showDialogmsg();


					}else {
						for (int i = 0; i < arrayPoints.length(); i++) {
							JSONObject post = arrayPoints.getJSONObject(i);
							shdlModelArrayList.add(getModelValues(post));
						}

						for (int j = 0; j < arrayPoints2.length(); j++) {
							JSONObject post = arrayPoints2.getJSONObject(j);
							timeSloteSelectedlistModelArrayList.add(getSelectedModelValues(post));
						}

						// The grid is first drawn only here, using the dateId that setDate gave to
						// today in initialiseUI.
						getSelectedDayID(dateId);

					}
				} catch (Exception e) {
					showDialogmsg();
					System.out.println("23112015"+e.toString());
					e.printStackTrace();
				}
			}

			@Override
			public void responseFailure(String error) {
				// On failure the error is only printed: there is no dialog or retry, and the grid
				// stays as it was.
				System.out.println("23112015" + error);
			}
		});
	}

	/**
	 * Warns that no time slots exist. The dialog cannot be cancelled, so its OK button is the only
	 * way out, and it also leaves this screen through onBackPressed.
	 */
	private void showDialogmsg() {

		try{
			final Dialog dialog = new Dialog(mActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_deactived);

			TextView tv = (TextView) dialog.findViewById(R.id.textView1);
			TextView tvheader = (TextView) dialog.findViewById(R.id.tvheader);
			tvheader.setText(mActivity.getResources().getString(R.string.app_name));

			tv.setText(mActivity.getResources().getString(R.string.TimeSlotEmptyWarning));
			Button btnyes = (Button) dialog.findViewById(R.id.buttonOk);
			btnyes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					AvailabilitySlotsActivity.this.onBackPressed();
				}
			});

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setCancelable(false);
			dialog.show();
		}catch(Exception e){
			System.out.println(e.toString()+"7889877");
		}

	}


	/**
	 * Maps one Timeslotlist entry into a new model, also kept in the shdlModel field. IsSelected
	 * fills both the status and the selected flag, and missing keys become empty strings through
	 * optString.
	 */
	private ProviderScheduleModel getModelValues(JSONObject json) throws ParseException {
		shdlModel = new ProviderScheduleModel();
		shdlModel.setmStatus(json.optString("IsSelected"));
		shdlModel.setmTimeid(json.optString("TimeId"));
		shdlModel.setmStartTime(json.optString("Time"));
		shdlModel.setmIsBooked(json.optString("IsBooked"));
		shdlModel.setIsSelected(json.optString("IsSelected"));

		shdlModel.setmZoneTime(Utils.getTimeZone(json.optString("Time")));

		return shdlModel;
	}

	/**
	 * Like getModelValues, but for Selectedlist entries. It also keeps DayId, which
	 * getSelectedDayID matches against the shown weekday.
	 */
	private TimeSloteSelectedlistModel getSelectedModelValues(JSONObject json) throws ParseException {
		timeSloteSelectedlistModel = new TimeSloteSelectedlistModel();
		timeSloteSelectedlistModel.setmStatus(json.optString("IsSelected"));
		timeSloteSelectedlistModel.setmTimeid(json.optString("TimeId"));
		timeSloteSelectedlistModel.setmStartTime(json.optString("Time"));
		timeSloteSelectedlistModel.setmIsBooked(json.optString("IsBooked"));
		timeSloteSelectedlistModel.setmDayId(json.optString("DayId"));
		timeSloteSelectedlistModel.setIsSelected(json.optString("IsSelected"));
		return timeSloteSelectedlistModel;
	}


	/**
	 * Turns an ISO-like timestamp into 12-hour clock text. For example, a value ending "T14:05:00"
	 * becomes "02:05:PM" in an English locale. Input in any other pattern throws ParseException.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException{

		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		date = sdf.parse(inputDate);

		SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm:aa");
		return outputFormat.format(date);
	}


	public void setActionBar() {

		ImageView mImgLeftHeader = (ImageView) findViewById(R.id.imgleft);
		ImageView mImgRightHeader = (ImageView) findViewById(R.id.imgright);
		ImageView mImgRightHeaderNext = (ImageView) findViewById(R.id.imgrightnext);

		TextView mTvTitleHeader = (TextView) findViewById(R.id.header_title);
		// set image resource for header images

		mImgLeftHeader.setImageResource(R.drawable.back);
		mImgRightHeader.setImageResource(R.drawable.add);
		mImgRightHeaderNext.setImageResource(R.drawable.add);

		// set header title
		mTvTitleHeader.setText(getResources().getString(R.string.SlotAvailability));
		// set visibility of left and right image
		mImgLeftHeader.setVisibility(View.VISIBLE);
		// Only the back image stays visible. The two right images are hidden and their click
		// handlers do nothing.
		mImgRightHeader.setVisibility(View.GONE);
		mImgRightHeaderNext.setVisibility(View.GONE);

		mImgRightHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		mImgRightHeaderNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		mImgLeftHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AvailabilitySlotsActivity.this.onBackPressed();
			}
		});

		mImgLeftHeader.setImageResource(R.drawable.back);
		//Handled arabic screen
		if(PrefernceManager.getLanguage(this).equals("ar")){
			mImgLeftHeader.setScaleX(-1);
			mImgLeftHeader.setScaleY(-1);
		}else {
			mImgLeftHeader.setScaleX(1);
			mImgLeftHeader.setScaleY(1);
		}


	}

	/**
	 * Decides whether the shown day d2 is editable: it is if d2 is the same calendar day as d1
	 * (currDate) or any later day. The result is also written to isClickable and to the grid's
	 * clickable flag.
	 */
	public Boolean isSamedate(Date d1 , Date d2) throws ParseException {

		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(d1);

		int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
		int month1 = calendar1.get(Calendar.MONTH);
		int year1 = calendar1.get(Calendar.YEAR);

		// SET DATE STRING ...ZERO TRIMMED
		String date1 = String.valueOf(day1);
		String month2 = String.valueOf(month1 +1);
		String year2 = String.valueOf(year1);

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(d2);

		// SET DATE
		int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
		int month3 = calendar2.get(Calendar.MONTH);
		int year3 = calendar2.get(Calendar.YEAR);


		// SET DATE STRING ...ZERO TRIMMED
		String date2 = String.valueOf(day2);

		String month4 = String.valueOf(month3 +1);

		String year4 = String.valueOf(year3);

		try
		{
			// Rebuilding both dates from their year, month and day drops the time of day. Without
			// that, a later hour on the same day would make d1.after(d2) true and lock today.
			// Month is shifted by one because Calendar.MONTH counts from zero.
			d1 = new SimpleDateFormat("yyyy-MM-dd").parse(year2+ "-" + month2 + "-" + date1);
			d2 = new SimpleDateFormat("yyyy-MM-dd").parse(year4 + "-" + month4 + "-" + date2);

			System.out.println("24112015:date1"+d1);
			System.out.println("24112015:date2"+d2);


			if(d1.equals(d2)){
				System.out.println("24112015:date1.equals(date2)"+d1.equals(d2));
				gridslots.setClickable(true);
				isClickable = true;
			}else if (d1.before(d2)) {
				gridslots.setClickable(true);
				isClickable = true;
			} else if (d1.after(d2)) {
              gridslots.setClickable(false);
				isClickable = false;
			}
		}
		catch (ParseException e)
		{
		}


		return isClickable;

	}

	/* RETURN DATE ID AS PER SELECTED DATE */
	private int findDateId(Date d) {
		int returningValue = 0;


		// A local Calendar is used so that the shared field c, which tracks the shown day, is not
		// changed.
		Calendar c = new GregorianCalendar();
		c.setTime(d);
		int day_of_week = c.get(Calendar.DAY_OF_WEEK);

		// The ids follow Calendar's own order, Sunday=1 through Saturday=7, and must match the
		// server's DayId values. Any other value leaves 0, which matches no DayId.
		switch (day_of_week) {
			case Calendar.SUNDAY:   returningValue = 1;
				System.out.println("It's SUNDAY !:Value" + 1 );
				break;
			case Calendar.MONDAY:    returningValue = 2;
				System.out.println("It's MONDAY !:Value" + 2);break;
			case Calendar.TUESDAY:   returningValue = 3;
				System.out.println("It's TUESDAY !:Value" + 3);
				break;
			case Calendar.WEDNESDAY: returningValue = 4;
				System.out.println("It's WEDNESDAY !:Value" + 4);
				break;
			case Calendar.THURSDAY:  returningValue = 5;
				System.out.println("It's THURSDAY !:Value" + 5);
				break;
			case Calendar.FRIDAY:    returningValue = 6;
				System.out.println("It's FRIDAY !:Value" + 6);
				break;
			case Calendar.SATURDAY:  returningValue = 7;
				System.out.println("It's SATURDAY !:Value" + 7);
				break;
		}


		System.out.println("RETURNING VALUE:Value" + returningValue);

		return returningValue;
	}


	/**
	 * Updates dateId, the formatted date fields and the three labels for day d, then refreshes the
	 * clickable state. Callers pass c.getTime(), which keeps the formatted fields, built from c,
	 * in step with d.
	 */
	public void setDate(Date d) throws ParseException{

		String date = (String) DateFormat.format("EEEE", d);
		String month = (String) DateFormat.format("MMM", d);
		String momthNo = (String) DateFormat.format("MM", d);
		String year = (String) DateFormat.format("yyyy", d);
		String day = (String) DateFormat.format("dd", d);

		System.out.println("22102015:Day"+date +"Month"+month +"day"+day);
		dateId = findDateId(d);

		// Kept in fields: dd-MMM-yyyy and dd/MM/yyyy text of the shown day.
		formattedDate = df.format(c.getTime());
		edtformattedDate = edtdf.format(c.getTime());


		Log.v("NEXT DATE : ", formattedDate);

		if(PrefernceManager.getLanguage(mActivity).equals("ar")){
			// The name is formatted in English so that the comparisons below match whatever the
			// device locale is. Each English name is then replaced by the Arabic weekday name.
			date = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d);

			if (date.equals("Sunday"))
			{
				txtPickWeekDay.setText("الأحد");
			}else if (date.equals("Monday"))
			{
				txtPickWeekDay.setText("الإثنين");
			}else if (date.equals("Tuesday"))
			{
				txtPickWeekDay.setText("الثلاثاء");
			}else if (date.equals("Wednesday"))
			{
				txtPickWeekDay.setText("الأربعاء");
			}else if (date.equals("Thursday"))
			{
				txtPickWeekDay.setText("الخميس");
			}else if (date.equals("Friday"))
			{
				txtPickWeekDay.setText("الجمعة");
			}else if (date.equals("Saturday"))
			{
				txtPickWeekDay.setText("السبت");
			}

		}else {
			// Outside Arabic, the weekday name comes from DateFormat in the device's locale.
			txtPickWeekDay.setText(date);
		}

		txtPickMonth.setText(month);
		txtPickIntDay.setText(day);
		// The return value is not used here. The call is made for its side effect on isClickable
		// and on the grid's clickable flag.
		isSamedate(currDate , d);

	}
//Add post time slot
  public void AddTimeSlotPostAPI(ArrayList<String> list) {

	  // Sends the picks for the shown weekday. Names and values are parallel arrays, matched by
	  // position, and Id is sent empty.
	  InternetManager mgr = new InternetManager("https://clinic-api.example/api/Appointment/AddTimeSlots");
	  String[] strPName = new String[]{"Id", "DayId","Day","SelectedTime","CountryId", "HospitalId","DoctorId"};
	  // SelectedTime is the list's toString form, such as "[3, 7]". Day is the label's current
	  // text, so under Arabic it is the Arabic name.
	  String[] strPValue = new String[]{"", String.valueOf(dateId), txtPickWeekDay.getText().toString(), String.valueOf(list.toString()) ,
			  PrefernceManager.getaData(mActivity,"CountryId"),PrefernceManager.getaData(mActivity,"HospitalId"),PrefernceManager.getSignUpDoctorId(mActivity)};

	  mgr.getResponsePOST(mActivity, strPName, strPValue, new InternetManager.ResponseListener() {

		  @Override
		  public void responseSuccess(String result) {
			  System.out.println("10072015:API Response::"+result);
			  try{
				  JSONObject jsonObj = new JSONObject(result);
				  String msg = jsonObj.getString("Message");
				  // Only an exact "Success" message clears the picks, reloads both lists from the
				  // server, and resets gridstatus. Any other message, or a missing Message key, is
				  // ignored without feedback.
				  if (msg.equals("Success")) {
                      timesloteArray=new ArrayList<>();
					  getDoctorTimeSlot();
					  gridstatus = "no";
				  }
			  }catch (Exception e){ }
		  }

		  @Override
		  public void responseFailure(String error) {
			  Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
		  }
	  });

  }
	/**
	 * Collects the day's selected time ids (values) and booked ids for the adapter, and clears the
	 * picks, then rebuilds the grid. Exceptions
	 * are swallowed.
	 */
	public void getSelectedDayID(int id) {
		try {

			timeSloteSelectedlistModelArrayListadapter	= new ArrayList<TimeSloteSelectedlistModel>();
			values = new ArrayList<String>();
			 isBookedtimeslot = new ArrayList<String>();
			timesloteArray = new ArrayList<String>();

			// This list stays null until the first successful fetch, so a day change made earlier
			// leaves the grid untouched.
			if (timeSloteSelectedlistModelArrayList != null) {
				for (int i = 0; i < timeSloteSelectedlistModelArrayList.size(); i++) {
					// DayId is compared as text with the numeric id. For example, Tuesday gives 3,
					// which matches only entries whose DayId is "3".
					if (timeSloteSelectedlistModelArrayList.get(i).getmDayId().equals(String.valueOf(id))) {
						timeSloteSelectedlistModelArrayListadapter
								.add(timeSloteSelectedlistModelArrayList.get(i));
						values.add(timeSloteSelectedlistModelArrayList.get(i).getmTimeid());

						if (timeSloteSelectedlistModelArrayList.get(i).getmIsBooked().equals("true")) {
							isBookedtimeslot.add(timeSloteSelectedlistModelArrayList.get(i).getmTimeid());
						}

					}
				}
				System.out.println("valued array ****" + values.toString());
				System.out.println("isBookedtimeslot array ****" + isBookedtimeslot.toString());
				System.out.println("timeslot array before adapter****" + timesloteArray.toString());
				System.out.println("shdlModelArrayList array before adapter****" + shdlModelArrayList.toString());

				gridslots.setLayoutManager(new GridLayoutManager(mActivity, 3));
				// The adapter gets every slot from Timeslotlist, not just this weekday's. The
				// day's selected and booked ids decide how each slot is shown.
				adapter = new ProviderTimeSlotRecyclerAdapter(mActivity, shdlModelArrayList, values , isBookedtimeslot);
				gridslots.setAdapter(adapter);
			}

		} catch (Exception e) {

		}
	}


}
