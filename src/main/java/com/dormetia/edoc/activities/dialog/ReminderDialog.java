/*
 * Shows a medication reminder for review, then either saves it with a repeating alarm or removes
 * it. The constructor takes a comma-separated detail string whose fields fill the text views.
 * Tapping a date or time row asks the host activity to show one of its own dialogs through
 * showDialog. With flag 1, the button clears the stored reminder for the medication ID. Otherwise
 * it reads back the date and time texts, stores them through EditMedicationActivity.saveLocalDB
 * and schedules a broadcast to MyReceiver.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.medication.EditMedicationActivity;
import com.dormetia.edoc.manager.MyReceiver;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.Calendar;
import java.util.Date;

public class ReminderDialog extends Dialog implements
        View.OnClickListener {

    public Activity mActivity;
    public Dialog d;
    /**
     * These views are public static, so every instance shares them, and each init replaces them
     * with the newest dialog's views.
     */
    public static TextView txtMedicine,txtQty,txtStrengthVal,edtAfter,edtEvg,edtMorning,edtEnDate1,edtStartDate1;
    String reminderDetails; 
    ImageView imgClose;
	RelativeLayout lnrAfter,lnrEvg,layStart, layEnd, layMor;
	String valuestatus;
	Date startDate1, startDate2;
	String medicationid;
	/**
	 * A value of 1 puts the dialog in remove mode; any other value saves.
	 */
	int flag;
	Context c;
	Button buttonOk;
	private int year;
	private int month;
	private int day;
	private Calendar calendar;

    public ReminderDialog(Activity a,String reminderDetails1,String valuestatus1, String medicationid1, int flag) {
    	super(a);
        this.mActivity = a;
        this.reminderDetails= reminderDetails1;
        this.valuestatus= valuestatus1;
        this.medicationid = medicationid1;
        this.flag = flag;
        }

	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_reminder);
			
			
			init();
		}
		
		private void init() {
			
			txtMedicine =(TextView)findViewById(R.id.txtMedicine);
			txtQty =(TextView)findViewById(R.id.txtQty);
			txtStrengthVal =(TextView)findViewById(R.id.txtStrengthVal);	
			edtMorning = (TextView)findViewById(R.id.edtMorning);
			edtEnDate1 = (TextView)findViewById(R.id.edtEnDate);
			edtStartDate1 = (TextView)findViewById(R.id.edtStartDate);
			edtAfter = (TextView)findViewById(R.id.edtAfter);
			edtEvg = (TextView)findViewById(R.id.edtEvg);
			imgClose = (ImageView)findViewById(R.id.imgClose);
			layStart = (RelativeLayout) findViewById(R.id.lnrDuration);
			layEnd = (RelativeLayout) findViewById(R.id.lnrDurationTill);
			layMor = (RelativeLayout) findViewById(R.id.lnrMorning);
			lnrAfter = (RelativeLayout) findViewById(R.id.lnrAfter);
			lnrEvg = (RelativeLayout) findViewById(R.id.lnrEvg);
			buttonOk =(Button)findViewById(R.id.buttonOk);
			final String[] value = reminderDetails.split(",");
			txtMedicine.setText(value[0]);
			txtQty.setText(value[1] +" , "+valuestatus);	
			txtStrengthVal.setText(value[2]);
			edtStartDate1.setText(value[3]);
			edtEnDate1.setText(value[4]);
			edtMorning.setText(value[6]);
			edtAfter.setText(value[7]);
			edtEvg.setText(value[8]); 
			calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			imgClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ReminderDialog.this.dismiss();
				}
			});
			layStart.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Activity.showDialog passes this id to the host's onCreateDialog, so the host
					// must handle 999, 998 and 995.
					mActivity.showDialog(999);
				}
			});
			layEnd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActivity.showDialog(998);
				}
			});
			layMor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// All three time rows open dialog 995. Only the Timeval value written first
					// ("0", "2" or "3") tells them apart, so it must be saved before showDialog.
					PrefernceManager.saveaData(mActivity, "Timeval", "0");
					mActivity.showDialog(995);
				}
			});

			// Only "3 Times Daily" and "Twice Daily" change anything here. For other values, the
			// two extra rows keep the visibility the layout gives them.
			if(valuestatus.equals("3 Times Daily")){
				lnrAfter.setVisibility(View.VISIBLE);
				lnrEvg.setVisibility(View.VISIBLE);
			}
			else if(valuestatus.equals("Twice Daily")){
				lnrAfter.setVisibility(View.VISIBLE);
			}
			
			lnrAfter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PrefernceManager.saveaData(mActivity, "Timeval", "2");
					mActivity.showDialog(995);
				}
			});
			lnrEvg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PrefernceManager.saveaData(mActivity, "Timeval", "3");
					mActivity.showDialog(995);
				}
			});
			if (flag == 1) {
				buttonOk.setText(mActivity.getResources()
						.getString(R.string.removeremainder));
			}
			buttonOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (flag == 1) {
						// Remove mode clears the stored reminder for this medication ID and closes
						// without a toast.
						EditMedicationActivity.ClearDB(medicationid);
						ReminderDialog.this.dismiss();
					} else {
					final String Stardate = edtStartDate1.getText().toString();
					String Enddate = edtEnDate1.getText().toString();
					final String morning = edtMorning.getText().toString();
					String after = edtAfter.getText().toString();
					String evening = edtEvg.getText().toString();

					
					// The saved values are the views' current texts, not the constructor values,
					// so changes made after init are saved. The alarm uses the same intent and
					// request code 0 on every save, so AlarmManager replaces the earlier alarm
					// instead of adding another.
					EditMedicationActivity.saveLocalDB(medicationid,
							Stardate, Enddate, morning, after, evening,
							valuestatus, value[0]);
					// MyReceiver compares the stored reminders with the clock once a minute.
					((AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
							60 * 1000, PendingIntent.getBroadcast(mActivity, 0, new Intent(mActivity, MyReceiver.class), PendingIntent.FLAG_IMMUTABLE));
					ReminderDialog.this.dismiss();
					Toast.makeText(mActivity, mActivity.getResources().getString(R.string.rem_msg), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		

		@Override
		public void onClick(View v) {
			
			
			dismiss();	

		}

		
}
