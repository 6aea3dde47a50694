/*
 * Shows one appointment's details from an AppoinmentModel passed in the launching intent and
 * offers cancel, join-call, map and dial actions. onCreate reads the model first, then inti fills
 * every view and sets button visibility. That visibility comes from the appointment status, a
 * duration threshold, and free-call and test-call flags, with later checks overriding earlier
 * ones. Joining a type "3" call may raise the device screen-off timeout. The old value is kept in
 * savedScreenTimeout and written back in onResume. Dates from the model are reformatted by the
 * helper methods, which parse the yyyy-MM-dd'T'HH:mm:ss layout.
 */
package com.dormetia.edoc.activities.otschedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.CancelAppoiDialog;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.activities.location.VideocallLocationActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All view fields are bound in inti. The class holds no state across launches apart from the
 * screen-timeout value.
 */
public class OTDetailView extends AppCompatActivity implements
		APIConstants, JsonTagConstants,URLConstants {

	 TextView txt_Address,txt_phone;
	 TextView txtapptime1;
	 TextView txtapptmon1;
	 TextView txtapptday1;
	 TextView txt_Reson;
	 TextView txtResonContent;
	 TextView txtId;
	 TextView txtAmount;
	 TextView txtdate;
	 LinearLayout lay1,layPayment;
	 TextView txt_docDepartment;
	 TextView paymentstatus;
	 ImageView img_map,imgStatus;
	 ImageView imglinegray,content_avatar;
	 TextView txtOderid;
	 TextView call,txtReson;
	 TextView txtlablereson;
	TextView txtDepartment;
	TextView txtDocname;
	TextView txtLocation;
	TextView txtTimeslote;
	TextView txtStatus;
	private Activity mActivity;
	TextView  btnApptCancel,btnJoinSession;
	AppoinmentModel apptModel ;
	RelativeLayout relJoin,relCancel;
	/**
	 * -1 means nothing to restore. Any other value is the screen-off timeout in milliseconds that
	 * was in force before joining a call.
	 */
	private int savedScreenTimeout = -1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_content_layout);
		mActivity=OTDetailView.this;
		// Must run before inti, since inti reads apptModel throughout.
		getIntentValue();
		inti();
		setActionBar();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores at most once per raise: the value goes back to -1 after the write, even when
		// the write is refused.
		if (savedScreenTimeout >= 0) {
			try {
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, savedScreenTimeout);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			savedScreenTimeout = -1;
		}
	}

	public void inti() {
		txtapptday1 = (TextView) findViewById(R.id.title_day_label1);
		txtapptmon1 = (TextView) findViewById(R.id.title_mon_label1);
		txtapptime1 = (TextView) findViewById(R.id.title_time_label1);
		txtResonContent =(TextView) findViewById(R.id.title_time_label1);
		txt_Address=(TextView)findViewById(R.id.txt_Address);
		txt_phone=(TextView)findViewById(R.id.txt_phone);
		txtReson =(TextView) findViewById(R.id.txt_Reason);
		lay1=(LinearLayout)findViewById(R.id.lay1);
		layPayment=(LinearLayout)findViewById(R.id.layPayment);
		imglinegray=(ImageView)findViewById(R.id.imgGray1);
		txtResonContent =(TextView) findViewById(R.id.txt_Type);
		txtResonContent.setText(R.string.medicalnote);
		txt_docDepartment=(TextView) findViewById(R.id.txt_docDepartment);
		txtDocname = (TextView) findViewById(R.id.txt_docName);
		txtDepartment= (TextView) findViewById(R.id.txtDepartment);
		txtLocation= (TextView) findViewById(R.id.txt_docHospital);

		txtdate =(TextView) findViewById(R.id.txtDatevalue);
		txtOderid =(TextView) findViewById(R.id.txtOredridvalue);
		txtId=(TextView) findViewById(R.id.txtPaymentIDvalue);
		paymentstatus=(TextView) findViewById(R.id.StatusDvalue);
		txtAmount =(TextView) findViewById(R.id.txtAmount);
		txtStatus= (TextView) findViewById(R.id.txt_status);
		txtTimeslote = (TextView) findViewById(R.id.txtApptTime);
		btnApptCancel = (TextView) findViewById(R.id.btnCancel);
		btnJoinSession = (TextView) findViewById(R.id.btnFreecall);
		txt_Reson=(TextView) findViewById(R.id.txt_valueReson);
		txtlablereson=(TextView) findViewById(R.id.txt_Reson);
		img_map =(ImageView)findViewById(R.id.img_map);

		content_avatar =(ImageView)findViewById(R.id.content_avatar);
		relJoin = (RelativeLayout) findViewById(R.id.relJoin);
		imgStatus = (ImageView) findViewById(R.id.imgStatus);
		relCancel = (RelativeLayout) findViewById(R.id.relCancel);

		lay1.setVisibility(View.VISIBLE);

		// The avatar path is the model's relative image path appended to a fixed host.
		String path="https://portal.clinic.example/"+apptModel.getmDocImage();
		Utils.setImageProfileNoProgress(mActivity, path, content_avatar);
		txt_docDepartment.setText(apptModel.getmDepartmentName());
		txtDepartment.setText(apptModel.getmDepartmentName());
		txtDocname.setText(apptModel.getmDoctor());
		String  Status= apptModel.getmAppointmentStatus();
		// Occurrences of the text "null" are removed from the address before it is shown.
		txt_Address.setText(apptModel.getmAddress().replace("null",""));
		txt_phone.setText(apptModel.getmPhoneNumber());

		// The reason row, its label and its divider become visible only for a non-empty reason.
		if(!apptModel.getmReason().equals("")){

			txtReson.setText(apptModel.getmReason());
			txtReson.setVisibility(View.VISIBLE);
			txtResonContent.setVisibility(View.VISIBLE);
			imglinegray.setVisibility(View.VISIBLE);
		}
		// The payment section starts visible only for cash payments; the status checks below can
		// hide it again.
		if (apptModel.getmPaymentType().equals("Cash")) {
			layPayment.setVisibility(View.VISIBLE);
			layPayment.setVisibility(View.VISIBLE);
		}else {
			layPayment.setVisibility(View.GONE);
			txtAmount.setVisibility(View.GONE);
		}

		txtLocation.setText(apptModel.getmHospitalName().trim());
		txt_Reson.setText(apptModel.getmReason());
		
		try {
			// The zone-converted start time is split on spaces: the first token is the day label
			// and the next two form the month label. Fewer than three tokens throw, the exception
			// is caught and both labels are left unset.
			String serverDateTime=Utils.getAppZoneTime(apptModel.getmStartTime());
			String[] date=serverDateTime.split(" ");
			txtapptday1.setText(date[0]);
			txtapptmon1.setText(date[1]+" "+date[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Status picks the status text colour; only Approved and Completed also change the join
		// button text.
		if (Status.equalsIgnoreCase("Cancelled")) {
			txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_rejected));
			layPayment.setVisibility(View.GONE);
			txtAmount.setVisibility(View.GONE);
		}else if (Status.equalsIgnoreCase("Approved")) {
			try {

				// Start, end and current time become "HH:mm a" strings for
				// Utils.getTimeValidation. The start date in dd/MM/yyyy form is compared with
				// today from Utils.getCurrentDateNow.
				String startTime1=gmodifyDateLayoutTIME(apptModel.getmStartTime());
				String endTime1=gmodifyDateLayoutTIME(apptModel.getmEndTime());
				String currentTime1=gmodifyDateLayoutTIME(Utils.getCurrentDateTimeNew());
				String dateTime=Utils.dateFormatConversion(apptModel.getmStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
				String currentDate=Utils.getCurrentDateNow();

				if (currentDate.equals(dateTime)) {

					// The status icon is shown only on the appointment's own day and only when the
					// validation returns "1".
					if(Utils.getTimeValidation(startTime1, endTime1, currentTime1).equals("1")) {
						imgStatus.setVisibility(View.VISIBLE);
					}else{

						imgStatus.setVisibility(View.GONE);
					}
				}
				btnJoinSession.setText(mActivity.getResources().getString(R.string.JoinCallText));
			} catch (Exception e) {
			}
			txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_approved));
		}
		else if(Status.equalsIgnoreCase("Requested"))
		{

			txtStatus.setTextColor(mActivity.getResources().getColor(R.color.dark_red1));
		}
		else if(Status.equalsIgnoreCase("Rejected"))
		{
			txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_rejected));
		}
		else if(Status.equalsIgnoreCase("Completed"))
		{
			btnJoinSession.setText(mActivity.getResources().getString(R.string.appoinment_free_session));
			txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appt_completed1));
		}
		else if(Status.equalsIgnoreCase("Expired"))
		{
			txtStatus.setTextColor(mActivity.getResources().getColor(R.color.appcolor));
		}

		txtStatus.setText(Status);


		try {
			txtdate.setText(gmodifyDateLayout(apptModel.getmStartTime()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		String mStatus=apptModel.getmStatus();
		String type= apptModel.getmType();
		String ApptID= apptModel.getId();


		// The duration must be numeric, since Float.valueOf throws NumberFormatException
		// otherwise. For example, "2.5" takes the free-call rules below, while "4" hides all four
		// action views.
		if(Float.valueOf(apptModel.getmDuration())<=3)
		{

			// A free-call flag reading "null" leaves the layout's default visibility. "true" hides
			// every action, Completed hides only cancel, and anything else shows cancel and hides
			// join.
			if(!apptModel.getmIsfreecall().equals("null")) {

				if (apptModel.getmIsfreecall().equals("true")) {
					btnJoinSession.setVisibility(View.GONE);
					btnApptCancel.setVisibility(View.GONE);
					relCancel.setVisibility(View.GONE);
					relJoin.setVisibility(View.GONE);
				} else if (mStatus.equals("Completed")) {
					btnApptCancel.setVisibility(View.GONE);
					relCancel.setVisibility(View.GONE);
				} else {
					btnJoinSession.setVisibility(View.GONE);
					btnApptCancel.setVisibility(View.VISIBLE);
					relCancel.setVisibility(View.VISIBLE);
					relJoin.setVisibility(View.GONE);
				}
			}
		}

		else
		{
			btnJoinSession.setVisibility(View.GONE);
			btnApptCancel.setVisibility(View.GONE);
			relCancel.setVisibility(View.GONE);
			relJoin.setVisibility(View.GONE);
		}
		// Runs after the duration rules and can override them when the test-call flag is neither
		// "null" nor "true". Cancelled, Expired and Rejected hide every action, and Cancelled also
		// hides payment. Requested hides only join.
		if(!apptModel.getmIsTestcall().equals("null"))
		{
			if(!apptModel.getmIsTestcall().equals("true"))
			{
				if (mStatus.equals("Cancelled")) {
					btnJoinSession.setVisibility(View.GONE);
					btnApptCancel.setVisibility(View.GONE);
					relCancel.setVisibility(View.GONE);
					relJoin.setVisibility(View.GONE);
					layPayment.setVisibility(View.GONE);
					txtAmount.setVisibility(View.GONE);
				} else if (mStatus.equals("Expired")) {
					btnJoinSession.setVisibility(View.GONE);
					btnApptCancel.setVisibility(View.GONE);
					relCancel.setVisibility(View.GONE);
					relJoin.setVisibility(View.GONE);
				}
				else if (mStatus.equals("Rejected")) {
					btnJoinSession.setVisibility(View.GONE);
					btnApptCancel.setVisibility(View.GONE);
					relCancel.setVisibility(View.GONE);
					relJoin.setVisibility(View.GONE);
				}
				else if (mStatus.equals("Requested")) {
					btnJoinSession.setVisibility(View.GONE);
					relJoin.setVisibility(View.GONE);
				}
			}


		}

		txtId.setText(apptModel.getmPaymentId());
		// Set unconditionally here, then replaced below whenever the amount is not "null".
		txtAmount.setText(apptModel.getmCurrency()+" "+apptModel.getmAmount());

		if (!apptModel.getmOrderId().equalsIgnoreCase("null")) {
			txtOderid.setText(apptModel.getmOrderId());
		}

		if (!apptModel.getmPaymentStatus().equalsIgnoreCase("null")) {

			// A payment status of "Failed" is displayed as "Processed". A status reading "null"
			// leaves the field as it was.
			if(apptModel.getmPaymentStatus().equals("Failed")){
				paymentstatus.setText("Processed");
			}else{
				paymentstatus.setText(apptModel.getmPaymentStatus());
			}
		}



		// "0" keeps the currency and "0.0" shows a bare "0". Any other value loses its last four
		// characters, e.g. "150.0000" becomes "150". A shorter amount such as "5" is shown whole.
		if (!apptModel.getmAmount().equals("null")) {

			if(apptModel.getmAmount().equals("0")){
				txtAmount.setText(apptModel.getmCurrency()+" "+apptModel.getmAmount());
			}else if(apptModel.getmAmount().equals("0.0")){
				txtAmount.setText("0");
			}else{

				String amount=apptModel.getmAmount().length() >= 4 ? apptModel.getmAmount().substring(0, apptModel.getmAmount().length()-4) : apptModel.getmAmount();
				txtAmount.setText(apptModel.getmCurrency()+" "+amount);
			}

		}
		try {
			String startDate1=apptModel.getmStartTime();
			String endDate1=gmodifyDateLayout1(apptModel.getmEndTime());
			String cutime=Utils.getTime();

			// The start time is converted by Utils.getZoneTime for the time label. Any exception
			// in this block leaves that label unset.
			String starttime=Utils.getZoneTime(startDate1);
			txtapptime1.setText(starttime);

		} catch (Exception e) {
		}

		relCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {


					// Today's yyyy-MM-dd date and the appointment's full timestamp are both
					// reduced to "dd MMM yyyy", so only the calendar day is compared. A parse
					// failure is caught and nothing happens on the tap.
					String cs=getmodifyDateLayout(Utils.getCurrentDate());
					String as=gmodifyDateLayout(apptModel.getmAppointmentDate());

					// same-day bookings cannot be cancelled
					if(cs.equals(as)){
						Toast.makeText(mActivity, mActivity.getResources().getString(R.string.notallowedtocancelthebooking),
								Toast.LENGTH_LONG).show();
					}
					else {
						// The dialog receives only the appointment id.
						CancelAppoiDialog dialog = new CancelAppoiDialog(mActivity,
								apptModel.getId());
						dialog.show();

					}
				} catch (Exception e) {

				}
			}
		});

		relJoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle data = new Bundle();
				data.putSerializable("model", apptModel);
				String mStatus = apptModel.getmStatus();
				String type = apptModel.getmType();
				String ApptID = apptModel.getId();

				// Only appointment type "3" starts a video call; any other type makes the tap do
				// nothing.
				if (type.equalsIgnoreCase("3")) {

					final int sleepTimeoutConstant = 60000; // 1 min

					int sleepTimeout = Settings.System.getInt(
							mActivity.getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT, 1000);
					System.out.println("1132016::: " + sleepTimeout);
					// A screen timeout under one minute is raised to 30 minutes (60000 × 30 =
					// 1,800,000 ms) for the call. An unreadable setting reads as 1000 and is also
					// raised. Writing a system setting needs the WRITE_SETTINGS grant; onResume puts
					// the old value back when the user returns from the call.
					if (sleepTimeout < sleepTimeoutConstant) {
						int newTimeout = sleepTimeoutConstant * 30; // 30 min

						try {
							Settings.System.putInt(mActivity.getContentResolver(),
									Settings.System.SCREEN_OFF_TIMEOUT, newTimeout);
							// Saved only after the write succeeds, so onResume restores only what
							// was actually changed.
							savedScreenTimeout = sleepTimeout;
						} catch (SecurityException e) {
							e.printStackTrace();
						}
					}

					// The call screen receives the id and type as strings, plus the whole model
					// under "model".
					Intent mIintent = new Intent(mActivity,
							VideocallActivity.class);
					mIintent.putExtra("ApptId", ApptID);
					mIintent.putExtra("ApptType", type);
					mIintent.putExtras(data);
					mActivity.startActivity(mIintent);

				} 

			}
		});

		img_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Latitude and longitude are passed on from the model as they are, under the keys
				// "lat" and "lon".
				Intent mIntent = new Intent(mActivity,
						VideocallLocationActivity.class);
				mIntent.putExtra("lat", apptModel.getmLatitude());
				mIntent.putExtra("lon", apptModel.getmLongitude());
				mActivity.startActivity(mIntent);

			}
		});

		// The underline flag is OR-ed into the existing paint flags so other text styling is kept.
		txt_phone.setPaintFlags(txt_phone.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		txt_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				StringBuffer phonenumber = new StringBuffer(
						PhoneNumberUtils
								.formatNumber(apptModel.getmPhoneNumber()));

				String dummy = phonenumber.toString();
				// Letters in the formatted number are mapped to their phone-keypad digits before
				// building the tel: URI.
				String temp = PhoneNumberUtils.convertKeypadLettersToDigits(dummy);
				Intent dialIntent;
				try {
					System.out.println("18092015phonenumber" + temp);

					// Launch default dialer after converting the dial string
					// to digits
					dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + temp));

				} catch (Exception e) {
					System.out.println("18092015Exception" + e);
					// Launch default dialer with the dial string
					dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + temp));
				}
				startActivity(dialIntent);
			}
		});

	}

	/**
	 * Turns a date-only yyyy-MM-dd string into day, abbreviated month and year. Throws
	 * ParseException on other input, and month names follow the default locale.
	 */
	public String getmodifyDateLayout(String inputDate) throws ParseException {

		final String OLD_FORMAT = "yyyy-MM-dd";
		final String NEW_FORMAT = "dd MMM yyyy";

		String newDateString;

		SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
		Date d = sdf.parse(inputDate);
		sdf.applyPattern(NEW_FORMAT);
		newDateString = sdf.format(d);

		return newDateString;
	}




	/**
	 * Same output as getmodifyDateLayout, but takes a full yyyy-MM-dd'T'HH:mm:ss timestamp and
	 * drops its time part.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException {

		final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
		final String NEW_FORMAT = "dd MMM yyyy";

		String newDateString;

		SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
		Date d = sdf.parse(inputDate);
		sdf.applyPattern(NEW_FORMAT);
		newDateString = sdf.format(d);

		return newDateString;
	}





	/**
	 * The output pairs a 24-hour hour with an AM/PM marker, so a time of 14:05 becomes "14:05 PM".
	 */
	public String gmodifyDateLayoutTIME(String inputDate) throws ParseException {

		final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
		final String NEW_FORMAT = "HH:mm a";

		String newDateString;

		SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
		Date d = sdf.parse(inputDate);
		sdf.applyPattern(NEW_FORMAT);
		newDateString = sdf.format(d);

		return newDateString;	
	}

	/**
	 * Keeps the date and T separator but switches to a 12-hour clock with a marker, so a time of
	 * 14:05 becomes "02:05 PM" after the T.
	 */
	public String gmodifyDateLayout1(String inputDate) throws ParseException {

		final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
		final String NEW_FORMAT = "yyyy-MM-dd'T'hh:mm a";

		String newDateString;

		SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
		Date d = sdf.parse(inputDate);
		sdf.applyPattern(NEW_FORMAT);
		newDateString = sdf.format(d);

		return newDateString;
	}

	/**
	 * Empty: onCreate calls it, but no action bar is configured.
	 */
	public void setActionBar() {

	}

	public void getIntentValue()
	{

		// The launching intent must carry an AppoinmentModel under "model". Without extras,
		// getExtras() returns null and this line throws NullPointerException.
		apptModel=(AppoinmentModel)getIntent().getExtras().getSerializable("model");
	}

}
