/*
 * Binds appointment records to folding cells in a list. getView fills a ViewHolder-backed cell
 * with doctor, department, hospital, time, status and payment text, then decides which join and
 * cancel controls show from the record's status, duration, free-call flag and test-call flag. Fold
 * state lives in unfoldedIndexes: callers change it through registerToggle, registerFold and
 * registerUnfold, and getView reads it when it rebinds a reused cell. Each cell's click handlers
 * open the cancel dialog, start a video call or open the location screen, passing the
 * appointment's id, type, serialized model or coordinates. The string helpers at the end reformat
 * server timestamps for the labels and for same-day checks.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.CancelAppoiDialog;
import com.dormetia.edoc.activities.flotinganimations.FoldingCell;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.activities.location.VideocallLocationActivity;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class FoldingCellListAdapter extends ArrayAdapter<AppoinmentModel> {
	/**
	 * Both context fields hold the same Activity passed to the constructor, and the code uses them
	 * interchangeably for resources, toasts and starting activities.
	 */
	Context mContext;
	Activity mActvity;
	private View.OnClickListener defaultRequestBtnClickListener;
	/**
	 * Holds the positions whose cell is unfolded. It is keyed by list position, so after items are
	 * inserted or removed the stored state applies to whatever item now sits at that position.
	 */
	private HashSet<Integer> unfoldedIndexes = new HashSet<>();

    public FoldingCellListAdapter(Activity context, ArrayList<AppoinmentModel> objects) {
        super(context, 0, objects);
        mContext=context;
		mActvity=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get item for selected view
		final AppoinmentModel apptModel = getItem(position);

        // if cell is exists - reuse it, if not - create the new one from resource
        FoldingCell cell = (FoldingCell) convertView;
        final ViewHolder viewHolder;
        // A null convertView means there is no cell to reuse, so one is inflated and every child
        // is looked up once. The lookups are kept in the tag, so later binds skip findViewById.
        if (cell == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            cell = (FoldingCell) inflater.inflate(R.layout.cell, parent, false);
            // binding view parts to view holder
			viewHolder.txtDptName = (TextView) cell.findViewById(R.id.txtTitle);
			viewHolder.txtDocName = (TextView) cell.findViewById(R.id.txtDocName);
			viewHolder.txtapptday = (TextView) cell.findViewById(R.id.title_day_label);
			viewHolder.txtapptmon = (TextView) cell.findViewById(R.id.title_mon_label);
			viewHolder.txtapptime = (TextView) cell.findViewById(R.id.title_time_label);
			viewHolder.txtapptday1 = (TextView) cell.findViewById(R.id.title_day_label1);
			viewHolder.txtapptmon1 = (TextView) cell.findViewById(R.id.title_mon_label1);
			viewHolder.txtapptime1 = (TextView) cell.findViewById(R.id.title_time_label1);

			viewHolder.txtApptStaus=(TextView) cell.findViewById(R.id.txtApptStaus);
			viewHolder.txtHospitalName=(TextView) cell.findViewById(R.id.txtHospitalName);

			viewHolder.imgStatus = (ImageView) cell.findViewById(R.id.imgStatus);
			viewHolder.txt_docDepartment = (TextView) cell.findViewById(R.id.txt_docDepartment);
			viewHolder.txtDocname = (TextView) cell.findViewById(R.id.txt_docName);
			viewHolder.txtDepartment = (TextView) cell.findViewById(R.id.txtDepartment);
			viewHolder.txtLocation = (TextView) cell.findViewById(R.id.txt_docHospital);
			viewHolder.txtdate = (TextView) cell.findViewById(R.id.txtDatevalue);
			viewHolder.txtOderid = (TextView) cell.findViewById(R.id.txtOredridvalue);
			viewHolder.txtId = (TextView) cell.findViewById(R.id.txtPaymentIDvalue);
			viewHolder.paymentstatus = (TextView) cell.findViewById(R.id.StatusDvalue);
			viewHolder.txtAmount = (TextView) cell.findViewById(R.id.txtAmount);
			viewHolder.txtStatus = (TextView) cell.findViewById(R.id.txt_status);
			viewHolder.txtTimeslote = (TextView) cell.findViewById(R.id.txtApptTime);
			viewHolder.btnApptCancel = (TextView) cell.findViewById(R.id.btnCancel);
			viewHolder.btnJoinSession = (TextView) cell.findViewById(R.id.btnFreecall);

			viewHolder.txt_Reson= (TextView) cell.findViewById(R.id.txt_valueReson);
			viewHolder.txtlablereson = (TextView) cell.findViewById(R.id.txt_Reson);

			viewHolder.img_map= (ImageView) cell.findViewById(R.id.img_map);
			viewHolder.content_avatar= (ImageView) cell.findViewById(R.id.content_avatar);
			viewHolder.imgProfile= (ImageView) cell.findViewById(R.id.imgProfile);

			viewHolder.relJoin= (RelativeLayout) cell.findViewById(R.id.relJoin);
			viewHolder.relCancel= (RelativeLayout) cell.findViewById(R.id.relCancel);


            cell.setTag(viewHolder);
        } else {
            // for existing cell set valid valid state(without animation)
            if (unfoldedIndexes.contains(position)) {
                cell.unfold(true);
            } else {
                cell.fold(true);
            }
            viewHolder = (ViewHolder) cell.getTag();
        }

		// Both avatar views load the same image, whose address is built by prefixing the model's
		// image path with a fixed server base.
		Utils.setImageProfileNoProgress(mActvity, "https://app.clinic-portal.example/"+apptModel.getmDocImage(), viewHolder.content_avatar);
		Utils.setImageProfileNoProgress(mActvity, "https://app.clinic-portal.example/"+apptModel.getmDocImage(), viewHolder.imgProfile);
		viewHolder.txtDptName.setText(apptModel.getmDepartmentName());
		viewHolder.txt_docDepartment.setText(apptModel.getmDepartmentName());
		viewHolder.txtDocName.setText(apptModel.getmDoctor());

		viewHolder.txtDepartment.setText(apptModel.getmDepartmentName());
		viewHolder.txtDocname.setText(apptModel.getmDoctor());
		String status = apptModel.getmAppointmentStatus();
		// trim() strips surrounding whitespace from the hospital name before it is shown in both
		// labels.
		viewHolder.txtHospitalName.setText(apptModel.getmHospitalName().trim());
		viewHolder.txtLocation.setText(apptModel.getmHospitalName().trim());

		viewHolder.txt_Reson.setText(apptModel.getmReason());


		try {
			// The zone time is split on '/', and index 2 must exist. For a value a/b/c, one day
			// label shows the whole string, the other shows a, and both month labels show "b c".
			// With fewer than three parts the exception is caught and the labels from that point
			// on keep their earlier text.
			String zoneTime=Utils.getAppZoneTime(apptModel.getmStartTime());
			String[] splitTime = zoneTime.split("/");

			viewHolder.txtapptday.setText(zoneTime);
			viewHolder.txtapptmon.setText(splitTime[1] + " " + splitTime[2]);
			viewHolder.txtapptday1.setText(splitTime[0]);
			viewHolder.txtapptmon1.setText(splitTime[1] + " " + splitTime[2]);
		}catch(Exception e){
			e.printStackTrace();

		}

		// The label text and colour follow getmAppointmentStatus, compared case-insensitively, and
		// any value outside these five leaves the label as it was. Button visibility further down
		// follows getmStatus instead, a separate field compared case-sensitively.
		if(status.equalsIgnoreCase("Cancelled")){
			viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
			viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
			viewHolder.txtApptStaus.setText(mActvity.getResources().getString(R.string.cancelledBtn));

		}else if(status.equalsIgnoreCase("Approved")){



			try {
				String createStart = gmodifyDateLayoutTIME(apptModel.getmStartTime());
				String createend = gmodifyDateLayoutTIME(apptModel.getmEndTime());
				String system_date = gmodifyDateLayoutTIME(Utils.getCurrentDateTimeNew());


				//date
				String apptmntdate = Utils.dateFormatConversion(apptModel.getmAppointmentDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
				// current date
				String currentdate = Utils.getCurrentDateNow();

				// The status icon is toggled only on the appointment's own day, found by comparing
				// the MM/dd/yyyy appointment date with Utils.getCurrentDateNow() as plain strings.
				// On any other day its visibility is left as is. On the day itself, a result of
				// "1" from getTimeValidation shows the icon.
				if(currentdate.equals(apptmntdate)) {
					String s = Utils.getTimeValidation(createStart, createend, system_date);
					if (s.equals("1")) {
						viewHolder.imgStatus.setVisibility(View.VISIBLE);

					} else {
						viewHolder.imgStatus.setVisibility(View.GONE);

					}
				}
				viewHolder.btnJoinSession.setText(mActvity.getResources().getString(R.string.JoinCallText));

			} catch (Exception e) {
				// A parse failure above lands here and skips the icon and the join-button text,
				// but the confirmed label and colours below are still set.
				Log.e("error cell1",e.toString());
			}
			viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.app_green));
			viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.app_green));
			viewHolder.txtApptStaus.setText(mActvity.getResources().getString(R.string.txtConfirmed));

		}else if(status.equalsIgnoreCase("Requested")){
			viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.app_lightblue));
			viewHolder.txtApptStaus.setText(mActvity.getResources().getString(R.string.requestedBtn));
		}else if(status.equalsIgnoreCase("Rejected")){
			viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_rejected));
			viewHolder.txtApptStaus.setText(mActvity.getResources().getString(R.string.rejectedBtn));
		}else if(status.equalsIgnoreCase("Completed")){
			viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appt_completed1));
			// Completed appointments relabel the join button with the free-call text. Whether the
			// button shows is decided later from the flags.
			viewHolder.btnJoinSession.setText(mActvity.getResources().getString(R.string.FreeCallsText));


			viewHolder.txtApptStaus.setText(mActvity.getResources().getString(R.string.completedBtn));
		}else if(status.equalsIgnoreCase("Expired")){
			viewHolder.txtApptStaus.setTextColor(mContext.getResources().getColor(R.color.appcolor));
			viewHolder.txtApptStaus.setText(mActvity.getResources().getString(R.string.expiredBtn));
		}
		try {
			// The detail date is the appointment date as "dd MMM yyyy". A timestamp not in
			// yyyy-MM-dd'T'HH:mm:ss form leaves the label unchanged.
			viewHolder.txtdate.setText(gmodifyDateLayout(apptModel.getmAppointmentDate()));
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("error cell",e.toString());
		}




		String status1 = apptModel.getmStatus();
		String type = apptModel.getmType();
		String apptId = apptModel.getId();


		// Button visibility is set in two passes. This pass hides everything when the duration is
		// over 3. Otherwise, an isfreecall of "true" hides everything, a Completed status hides
		// only cancel, any other value shows both, and the text "null" leaves visibility
		// untouched.
		if(Float.valueOf(apptModel.getmDuration())<=3){

			if(!apptModel.getmIsfreecall().equals("null")){

				if(apptModel.getmIsfreecall().equals("true")){

					viewHolder.btnJoinSession.setVisibility(View.GONE);
					viewHolder.btnApptCancel.setVisibility(View.GONE);
					viewHolder.relCancel.setVisibility(View.GONE);
					viewHolder.relJoin.setVisibility(View.GONE);

				}else if(status1.equals("Completed")){


					viewHolder.btnApptCancel.setVisibility(View.GONE);
					viewHolder.relCancel.setVisibility(View.GONE);
				}else{

					viewHolder.btnJoinSession.setVisibility(View.VISIBLE);
					viewHolder.btnApptCancel.setVisibility(View.VISIBLE);
					viewHolder.relCancel.setVisibility(View.VISIBLE);
					viewHolder.relJoin.setVisibility(View.VISIBLE);
				}
			}
		}else{
			viewHolder.btnJoinSession.setVisibility(View.GONE);
			viewHolder.btnApptCancel.setVisibility(View.GONE);
			viewHolder.relCancel.setVisibility(View.GONE);
			viewHolder.relJoin.setVisibility(View.GONE);



		}

		// The second pass is skipped when the test-call flag is "true" or "null". It hides both
		// controls for Cancelled, Expired and Rejected, and only join for Requested. For example,
		// with duration "2", isfreecall "false", status "Requested" and test-call "false", the
		// first pass shows both controls and this pass hides join, leaving only cancel.
		if(!apptModel.getmIsTestcall().equals("null")) {

			if (apptModel.getmIsTestcall().equals("true")) {
				// Button Enable
			} else {
				//Normal flow
				if (status1.equals("Cancelled")) {
					viewHolder.btnJoinSession.setVisibility(View.GONE);
					viewHolder.btnApptCancel.setVisibility(View.GONE);
					viewHolder.relCancel.setVisibility(View.GONE);
					viewHolder.relJoin.setVisibility(View.GONE);

				} else if (status1.equals("Expired")) {
					viewHolder.btnJoinSession.setVisibility(View.GONE);
					viewHolder.btnApptCancel.setVisibility(View.GONE);
					viewHolder.relCancel.setVisibility(View.GONE);
					viewHolder.relJoin.setVisibility(View.GONE);

				} else if (status1.equals("Rejected")) {
					viewHolder.btnJoinSession.setVisibility(View.GONE);
					viewHolder.btnApptCancel.setVisibility(View.GONE);
					viewHolder.relCancel.setVisibility(View.GONE);
					viewHolder.relJoin.setVisibility(View.GONE);
				} else if (status1.equals("Requested")) {
					viewHolder.btnJoinSession.setVisibility(View.GONE);
					viewHolder.relJoin.setVisibility(View.GONE);
				}
			}
		}
		viewHolder.txtOderid.setText(apptModel.getmOrderId());
		viewHolder.txtId.setText(apptModel.getmPaymentId());
		// Sets the initial amount text. The checks below overwrite it when the amount is not the
		// text "null".
		viewHolder.txtAmount.setText(apptModel.getmCurrency()+" "+apptModel.getmAmount());



		if(!apptModel.getmOrderId().equals("null")){
			viewHolder.txtOderid.setText(apptModel.getmOrderId());
		}



		if(!apptModel.getmPaymentStatus().equals("null")){
			// A "Failed" payment status displays the processed string resource. Other values are
			// shown verbatim, and "null" leaves the label unchanged.
			if(apptModel.getmPaymentStatus().equals("Failed")){
				viewHolder.paymentstatus.setText(R.string.processed);
			}else {
				viewHolder.paymentstatus.setText(apptModel.getmPaymentStatus());
			}

		}

		if(!apptModel.getmAmount().equals("null")){
			// An amount of "0" is shown with its currency, but "0.0" is shown as a bare "0"
			// without currency.
			if(apptModel.getmAmount().equals("0")){
				viewHolder.txtAmount.setText(apptModel.getmCurrency()+" "+apptModel.getmAmount());
			}else if(apptModel.getmAmount().equals("0.0")){
				viewHolder.txtAmount.setText("0");
			}else{
				// This drops the last four characters, so "250.0000" is shown as "250". A shorter
				// amount such as "5" is shown whole.
				String subAmount = apptModel.getmAmount().length() >= 4 ? apptModel.getmAmount().substring(0, apptModel.getmAmount().length()-4) : apptModel.getmAmount();
				viewHolder.txtAmount.setText(apptModel.getmCurrency()+" "+subAmount);
			}

		}

		try {
			String start = apptModel.getmStartTime();
			String end = apptModel.getmEndTime();
			// an unparsable end time skips setting the time labels
			gmodifyDateLayout1(end);
			String currentTime = Utils.getTime();

			// Both time labels show the start time as returned by Utils.getZoneTime. Any exception
			// in this block is ignored, and the labels keep their earlier text.
			String aptmtime = Utils.getZoneTime(start);

			viewHolder.txtapptime.setText(aptmtime);
			viewHolder.txtapptime1.setText(aptmtime);

		}catch (Exception e){

		}


		// Listeners are set again on every bind, so they capture this row's apptModel and replace
		// those left from the row the cell showed before.
		viewHolder.relCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String system_date = Utils.getCurrentDate();

					// Today's date (parsed as yyyy-MM-dd) and the appointment date are both
					// rendered as "dd MMM yyyy" before they are compared. A same-day appointment
					// only gets the not-allowed toast, while any other day opens CancelAppoiDialog
					// with the appointment id. A parse failure does neither.
					String todayDate =getmodifyDateLayout(system_date);
					String apptDate = gmodifyDateLayout(apptModel.getmAppointmentDate());

					if (todayDate.equals(apptDate)) {
						Toast.makeText(mActvity, mActvity.getResources().getString(R.string.notallowedtocancelthebooking), Toast.LENGTH_LONG).show();
					} else {

						CancelAppoiDialog cancelAppoiDialog1 = new CancelAppoiDialog(mActvity, apptModel.getId());
						cancelAppoiDialog1.show();

					}
				}catch (Exception e){

				}


            }
        });

		viewHolder.relJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {




				Bundle bundle = new Bundle();
				bundle.putSerializable("model",apptModel);
				String status = apptModel.getmStatus();
				String type1 = apptModel.getmType();
				String apptId1 = apptModel.getId();




				// Only types 3 and 6 start a call, and any other type, including 2, does nothing
				// on click. The call screen receives the id and type as extras and the whole model
				// under "model".
				if(type1.equalsIgnoreCase("3") || type1.equalsIgnoreCase("6")){

					// When SCREEN_OFF_TIMEOUT is unset this reads 1000 ms. Where the app may write
					// system settings, any value under one minute is raised device-wide to 30
					// minutes (1000*60*30 = 1,800,000 ms), and the new value stays after the call ends.
					int initScreenOffTimeout = Settings.System.getInt(
							mContext.getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT, 1000);
					System.out.println("1132016::: "+initScreenOffTimeout);
					if (initScreenOffTimeout < 1000 * 60) {
						try {
							Settings.System.putInt(mContext.getContentResolver(),
									Settings.System.SCREEN_OFF_TIMEOUT, 1000 * 60 * 30);
						} catch (SecurityException e) {
							e.printStackTrace();
						}
					}
					Intent intent1 = new Intent(mContext,VideocallActivity.class);
					intent1.putExtra("ApptId",apptId1);

					intent1.putExtra("ApptType",type1);
					intent1.putExtras(bundle);
					mContext.startActivity(intent1);

				}else if(type1.equalsIgnoreCase("2")){
				}
			}
		});

		viewHolder.img_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Latitude and longitude reach the location screen as the extras lat and lon.
				Intent intent =new Intent(mActvity,VideocallLocationActivity.class);
				intent.putExtra("lat",apptModel.getmLatitude());
				intent.putExtra("lon",apptModel.getmLongitude());
				mActvity.startActivity(intent);
			}
		});






        return cell;
    }

    // simple methods for register cell state changes
    public void registerToggle(int position) {
        // Flips the stored state for a position without touching any view. The new state takes
        // effect when getView next rebinds a reused cell.
        if (unfoldedIndexes.contains(position))
            registerFold(position);
        else
            registerUnfold(position);
    }

    public void registerFold(int position) {
        // The int is autoboxed to Integer, so remove and add work on the value, not an index.
        // Repeating either call has no further effect.
        unfoldedIndexes.remove(position);
    }

    public void registerUnfold(int position) {
        unfoldedIndexes.add(position);
    }

    public View.OnClickListener getDefaultRequestBtnClickListener() {
        return defaultRequestBtnClickListener;
    }

    public void setDefaultRequestBtnClickListener(View.OnClickListener defaultRequestBtnClickListener) {
        this.defaultRequestBtnClickListener = defaultRequestBtnClickListener;
    }

	// View lookup cache
	private static class ViewHolder {
		/**
		 * Pairs such as txtDocName and txtDocname, or txtapptday and txtapptday1, refer to
		 * separate views, and getView fills both.
		 */
		TextView txtDepartment,txtDptName;
		TextView txtdate,txtStatus,txt_docDepartment,txtTimeslote;
		TextView txtDocname,txtDocName,txtHospitalName,txtAmount,txt_Reson;
		TextView txtLocation,txtId,paymentstatus,txtOderid,txtapptday,txtapptmon,txtapptime;
		TextView txtapptday1,txtapptmon1,txtapptime1;
		TextView btnApptCancel,btnJoinSession,txtlablereson;
		TextView txtApptStaus;
		ImageView imgStatus,img_map,content_avatar,imgProfile;
		RelativeLayout relJoin,relCancel;
	}

	/**
	 * Rows report IGNORE_ITEM_VIEW_TYPE from getItemViewType, so their views are not recycled
	 * and each row is bound to a cell of its own. One type is declared, as the list view requires.
	 */
	public int getViewTypeCount() {

		return 1;
	}

	public String getmodifyDateLayout(String inputDate) throws ParseException {

		// Parses a yyyy-MM-dd date in the default time zone and returns it as "dd MMM yyyy" with
		// the default locale's month name. Unparsable input throws ParseException to the caller.
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse(inputDate);
		return new SimpleDateFormat("dd MMM yyyy").format(date);

	}
	public String gmodifyDateLayout(String inputDate) throws ParseException {

		// Gives the same output as getmodifyDateLayout, but the input carries a time. Because
		// parse reads from the start of the string, trailing text such as fractional seconds is
		// ignored.
		Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
		return new SimpleDateFormat("dd MMM yyyy").format(date);

	}
	public String gmodifyDateLayoutTIME(String inputDate) throws ParseException {

		Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
		// HH is the 24-hour clock while a adds an AM/PM marker, so 14:30 gives "14:30 PM" and
		// 09:05 gives "09:05 AM".
		return new SimpleDateFormat("HH:mm a").format(date);

	}
	public String gmodifyDateLayout1(String inputDate) throws ParseException {

		Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
		// Uses the 12-hour clock with a marker, so 14:30 becomes "02:30 PM" after the date part.
		// getView calls it only for the ParseException it may throw.
		return new SimpleDateFormat("yyyy-MM-dd'T'hh:mm a").format(date);

	}


	@Override
	public int getItemViewType(int position) {

		return IGNORE_ITEM_VIEW_TYPE;
	}
}
