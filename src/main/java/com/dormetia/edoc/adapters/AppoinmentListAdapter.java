/*
 * Fills a ListView with appointment rows showing department, doctor, hospital, the start date as
 * MM-dd-yyyy and a status word coloured by its value. Tapping a row opens the detail screen with
 * the record and the adapter's status string. For approved appointments dated today, it compares
 * the start, end and current times through Utils. The status icon is shown only when that check
 * returns "1". Both date helpers parse the yyyy-MM-dd'T'HH:mm:ss text and reformat it.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AppoinmentDetailActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppoinmentListAdapter extends BaseAdapter implements APIConstants,
		JsonTagConstants {
	ArrayList<AppoinmentModel> apptModelArrayList;
	private String strStatus;
	private LayoutInflater mInflater;
	private Activity mContext;
	private String durartion;

	public AppoinmentListAdapter(Activity context,
			ArrayList<AppoinmentModel> apptModelArrayList, String status) {
		mContext = context;
		this.apptModelArrayList = apptModelArrayList;
		// Not used for display; it is only forwarded to the detail screen as the "status" extra.
		strStatus = status;
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return apptModelArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return apptModelArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {

		// Gives one view type per row, or 1 when the list is empty. Together with getItemViewType
		// returning the position, this means a recycled convertView only comes back for the same
		// position it was built for.
		return Math.max(1, getCount());
	}

	@Override
	public int getItemViewType(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_apponment_listview,
					parent, false);
		}
		TextView dptName = (TextView) convertView.findViewById(R.id.txtTitle);
		TextView docName = (TextView) convertView.findViewById(R.id.txtDocName);
		TextView txtapptdate = (TextView) convertView
				.findViewById(R.id.title_day_label);
		TextView txtApptStaus = (TextView) convertView
				.findViewById(R.id.txtApptStaus);
		TextView txtHospital = (TextView) convertView
				.findViewById(R.id.txtHospitalName);
		ImageView imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);

		dptName.setText(apptModelArrayList.get(position).getmDepartmentName());
		docName.setText(apptModelArrayList.get(position).getmDoctor());
		String sttus = apptModelArrayList.get(position).getmAppointmentStatus();

		// trim() needs a non-null hospital name from the model.
		txtHospital.setText(apptModelArrayList.get(position).getmHospitalName().trim());
		// When the start time does not parse, the date text is left as it was.
		try {
			String date = gmodifyDateLayout(apptModelArrayList.get(position)
					.getmStartTime());
			txtapptdate.setText(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// Status matching ignores case. Approved is relabelled "Confirmed", and Cancelled,
		// Rejected and any unknown status all use the rejected colour.
		if (sttus.equalsIgnoreCase("Cancelled")) {
			txtApptStaus.setText(sttus);
			txtApptStaus.setTextColor(mContext.getResources().getColor(
					R.color.appt_rejected));
		} else if (sttus.equalsIgnoreCase("Approved")) {

			txtApptStaus.setText("Confirmed");
			// Show the status icon when today's appointment is currently in progress
			try {
				String strTime_24hr_StartTIme = gmodifyDateLayoutTIME(apptModelArrayList.get(position)
						.getmStartTime());
				String strTime_24hr_EndTIme = gmodifyDateLayoutTIME(apptModelArrayList.get(position)
						.getmEndTime());
				// The current time goes through the same parser as the appointment times, so
				// Utils.getCurrentDateTimeNew must return the same yyyy-MM-dd'T'HH:mm:ss shape, or
				// the check throws and is skipped.
				String CurrentTIme = Utils.getCurrentDateTimeNew();
				String strTime_24hr_CurrentTIme = gmodifyDateLayoutTIME(CurrentTIme);
				// The appointment date is compared with Utils.getCurrentDateNow as text, so both
				// must use the MM/dd/yyyy pattern for today's appointments to match.
				String strApptDate =
						Utils.dateFormatConversion(apptModelArrayList.get(position)
								.getmAppointmentDate(),
								"yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
				String CurrentDate = Utils.getCurrentDateNow();
				// When the date is not today, the icon's visibility is left untouched and keeps
				// whatever the layout or an earlier bind of this row set.
				if (CurrentDate.equals(strApptDate)) {
					String ApptTiming = Utils.getTimeValidation(strTime_24hr_StartTIme, strTime_24hr_EndTIme, strTime_24hr_CurrentTIme);
					if (ApptTiming.equals("1")) {
						imgStatus.setVisibility(View.VISIBLE);
					} else {
						imgStatus.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
			}
			// Runs even when the time check above fails, because that block swallows every
			// exception.
			txtApptStaus.setTextColor(mContext.getResources().getColor(
					R.color.app_green));
		} else if (sttus.equalsIgnoreCase("Requested")) {
			txtApptStaus.setText(sttus);
			txtApptStaus.setTextColor(mContext.getResources().getColor(
					R.color.appt_requested));
		} else if (sttus.equalsIgnoreCase("Rejected")) {
			txtApptStaus.setText(sttus);
			txtApptStaus.setTextColor(mContext.getResources().getColor(
					R.color.appt_rejected));
		} else if (sttus.equalsIgnoreCase("Completed")) {
			txtApptStaus.setText(sttus);
			txtApptStaus.setTextColor(mContext.getResources().getColor(
					R.color.appt_completed));
		} else if (sttus.equalsIgnoreCase("Expired")) {
			txtApptStaus.setText(sttus);
			txtApptStaus.setTextColor(mContext.getResources().getColor(
					R.color.appcolor));
		} else {
			txtApptStaus.setText(sttus);
			txtApptStaus.setTextColor(mContext.getResources().getColor(
					R.color.appt_rejected));
		}
		try {
			String date = gmodifyDateLayout(apptModelArrayList.get(position)
					.getmStartTime());
			txtapptdate.setText(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("model",
						apptModelArrayList.get(position));
				Intent intent = new Intent(mContext, AppoinmentDetailActivity.class);
				intent.putExtras(bundle);
				// Sent next to the model so the detail screen knows which list the appointment was
				// opened from.
				intent.putExtra("status", strStatus);

				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Expects the answers' yyyy-MM-dd'T'HH:mm:ss and keeps only the date part, as MM-dd-yyyy.
	 * Other shapes throw ParseException.
	 */
	public String gmodifyDateLayout(String inputDate) throws ParseException {
		Date date = null;
		String outputDate = "";
		// New formatters are built on each call, using the device's default locale and time zone.
		SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat df_output = new SimpleDateFormat("MM-dd-yyyy");
		date = df_input.parse(inputDate);
		outputDate = df_output.format(date);
		return outputDate;
	}

	/**
	 * Parses the same input as gmodifyDateLayout but keeps only the time, as 24-hour HH:mm
	 * followed by the locale's AM/PM marker; for example, a time of 14:05:00 becomes "14:05 PM" in
	 * an English locale. Text of any other shape throws ParseException.
	 */
	public String gmodifyDateLayoutTIME(String inputDate) throws ParseException {
		Date date = null;
		String outputDate = "";
		SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat df_output = new SimpleDateFormat("HH:mm a");
		date = df_input.parse(inputDate);
		outputDate = df_output.format(date);
		return outputDate;
	}

	public class ViewHolder {

		TextView txtDptName;
		TextView txtDocName;
		TextView txtapptdate;

	}
}
