/*
 * Lists vaccinations with a due date for each, and marks the earliest one that is still in the
 * future. getView works out the due date as the date of birth plus the item's month count, fills
 * the row, and compares that date with the current time. Each future row that is drawn is added to
 * SottList and the list is re-sorted. The row at index 0 gets the highlight colour, and its date
 * is saved to preferences. When the last position is drawn, the earliest position is also
 * published in the static nextvalue. SottList lives across getView calls, so what gets highlighted
 * depends on which rows have been drawn and in what order.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.CustomAppoinment;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CalenderModel;
import com.dormetia.edoc.models.VaccinationScheduleAppoinmentModel;
import com.dormetia.edoc.models.VaccinationScheduleModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class VaccinationScheduleAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	/**
	 * Future due dates gathered as rows are drawn, each paired with its row position; it is kept
	 * sorted by date, so index 0 is the earliest upcoming vaccination seen so far.
	 */
	private ArrayList<VaccinationScheduleAppoinmentModel> SottList = new ArrayList<VaccinationScheduleAppoinmentModel>();
	private ArrayList<VaccinationScheduleModel> mListItems;
	private Integer[] mListIcons;
	/**
	 * List size taken at construction; getView compares against it to detect the last row, so it
	 * does not follow later changes to the list's size.
	 */
	private int maxarraySize;
	CalenderModel calModel = new CalenderModel();
	VaccinationScheduleAppoinmentModel ap;
	private int NumberOfMonths;
	private Date DateOfBirth;
	int loggedIn;
	/**
	 * Position of the earliest upcoming row, written when the last row is drawn; because it is
	 * static, every instance of the adapter shares it.
	 */
	public  static int  nextvalue;
	

	// constructor
	public VaccinationScheduleAdapter(Activity context, Date DateOfBirth,
			ArrayList<VaccinationScheduleModel> mListItems) {

		this.maxarraySize = mListItems.size();
		this.mActivity = context;
		this.mListItems = mListItems;
		this.DateOfBirth = DateOfBirth;
		mInflater = context.getLayoutInflater();

	}

	@Override
	public int getViewTypeCount() {

		// One view type per row (never fewer than one, so an empty list still reports a valid
		// count); together with getItemViewType returning the position, a recycled view only ever
		// comes back for the same position.
		return Math.max(1, getCount());
	}

	@Override
	public int getItemViewType(int position) {

		return position;
	}

	@Override
	public int getCount() {

		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {

		return mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = null;
		if (convertView == null) {
			// for get a inflater object ...
			v = mInflater
					.inflate(R.layout.custom_lv_vacc_schedule, parent, false);
		} else {
			v = convertView;
		}
		// Due date is the birth date moved forward by the item's month count, e.g. born 10 Jan
		// 2020 with "6" gives 10 Jul 2020, and born 31 Jan with "1" gives the last day of
		// February; parseInt throws if the month text is not a whole number.
		NumberOfMonths = Integer.parseInt(mListItems.get(position)
				.getmNumberOfMonths());
		final Calendar c = Calendar.getInstance();
		c.setTime(DateOfBirth);
		c.add(Calendar.MONTH, NumberOfMonths);
		final Date dueDate = c.getTime();
		final String dayOfTheWeek = (String) DateFormat
				.format("EEEE", dueDate);
		final String monthName = (String) DateFormat.format("MMM", dueDate);
		final String monthstring = (String) DateFormat.format("MM",
				dueDate);

		final String year = (String) DateFormat.format("yyyy", dueDate);

		final String date = (String) DateFormat.format("dd", dueDate);
		TextView txtTitle = (TextView) v.findViewById(R.id.txtVaccTitle);
		TextView txtMonth = (TextView) v.findViewById(R.id.txtVaccMonth);
		TextView txtDay = (TextView) v.findViewById(R.id.txtVaccDay);
		TextView txtYear = (TextView) v.findViewById(R.id.txtVaccYear);

		// for background of the row
		final RelativeLayout relrow = (RelativeLayout) v
				.findViewById(R.id.relrow);

		final ImageView imageView = (ImageView) v.findViewById(R.id.imgIcon);
		imageView.setBackgroundResource(R.drawable.schedule);
		imageView.setVisibility(View.GONE);

		txtTitle.setText(mListItems.get(position).getmDescription().trim());
		txtMonth.setText(monthName);
		txtDay.setText(date);
		txtYear.setText(year);

		final Calendar cc = Calendar.getInstance();

		// Negative when the due moment is before now, positive when after; full timestamps are
		// compared, so a date falling on today is kept apart by isSameDay below.
		final int compareresult = c.compareTo(cc);

		// SORTING BASED ON DATE

		if(position == maxarraySize-1 )
		{

			// On the last row, sort the collected future dates so index 0 is the earliest; only
			// rows already drawn can be in the list.
			Collections.sort(SottList, new ScheduleDateComp());

			System.out.println("Sorted list entries: ");

			for (VaccinationScheduleAppoinmentModel ap : SottList) {
				System.out.println(ap);

			}

			// SKIP "NEXT DUE" NOTIFICATION IF THER ARE ALL EXCEPT THE PAST ROWS

			if (SottList.size() != 0) {
				// Row position of the earliest collected due date; it goes into nextvalue, and if
				// it is this last row, the row is highlighted.
				int getposition = SottList.get(0).getposition();
				
				
				
				System.out.println("26102015:highlight position................"+getposition);
				System.out.println("26102015:current position........................"+position);
				
				nextvalue=getposition;
				
				
				if (position == getposition) {

					relrow.setBackgroundColor(mActivity.getResources().getColor(
							R.color.listtransparency));

				}

			}

		}

		// Rows due today get neither the past nor the future styling below and keep the layout's
		// own look.
		if (!isSameDay(c, cc)) {

			if (compareresult < 0) {

				
				// Past due dates get a transparent background and black text.
				v.setBackgroundColor(Color.TRANSPARENT);


				txtTitle.setTextColor(mActivity.getResources().getColor(
						R.color.black));
				txtDay.setTextColor(mActivity.getResources().getColor(
						R.color.black));
				txtMonth.setTextColor(mActivity.getResources().getColor(
						R.color.black));
				txtYear.setTextColor(mActivity.getResources().getColor(
						R.color.black));

			}

			else if (compareresult > 0) {

				// Record this future row with its due date and position, then re-sort so index 0
				// holds the earliest future date collected.
				ap = new VaccinationScheduleAppoinmentModel(dueDate,
						position);
				SottList.add(ap);

				relrow.setBackgroundColor(mActivity.getResources().getColor(
						R.color.listtransparency));
				Collections.sort(SottList, new ScheduleDateComp());
				// Only the row holding the earliest future date is highlighted and has its date
				// saved. E.g. rows due in March and May drawn in that order: March is added first
				// and is the earliest, so it is highlighted; May then gets the grey background.
				if ((position == SottList.get(0).getposition())) {

					relrow.setBackgroundColor(mActivity.getResources().getColor(
							R.color.listtransparency));

					txtTitle.setTextColor(Color.BLACK);
					txtDay.setTextColor(Color.BLACK);
					txtMonth.setTextColor(Color.BLACK);
					txtYear.setTextColor(Color.BLACK);
					try
					{
						String mKey="ccnotifydate";
						// Stored text is the short month name, day and year joined by spaces, e.g.
						// "Jul 10 2020"; any failure while saving is ignored.
						String mData=txtMonth.getText().toString()+" "+txtDay.getText().toString()+" "+txtYear.getText().toString();
						PrefernceManager.saveaData(mActivity,mKey,mData);
					}
					catch(Exception e)
					{
					}
				}

				else {

					relrow.setBackgroundColor(mActivity.getResources().getColor(
							R.color.app_graylight));

					txtTitle.setTextColor(mActivity.getResources().getColor(
							R.color.black));
					txtDay.setTextColor(mActivity.getResources().getColor(
							R.color.black));
					txtMonth.setTextColor(mActivity.getResources().getColor(
							R.color.black));
					txtYear.setTextColor(mActivity.getResources().getColor(
							R.color.black));

				}

			}

		}
		
	
			

		// For a logged-in user (a non-zero flag), opens the custom appointment screen with this
		// vaccine's description as the title and the type "vaccine"; otherwise shows the guest
		// alert.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				loggedIn = PrefernceManager.getLoggedIn(mActivity);

				if (loggedIn != 0) {

					Intent i = new Intent(mActivity, CustomAppoinment.class);
					String title = mListItems.get(position).getmDescription();
					i.putExtra("mTitle", title);
					i.putExtra("mType", "vaccine");
					mActivity.startActivity(i);
				} else {

					Utils.showtoast(mActivity, mActivity.getResources()
							.getString(R.string.alert_for_guest));

				}

			}

		});

		return v;

	}

	/**
	 * Orders appointments by ascending date. Two equal dates compare as 0.
	 */
	class ScheduleDateComp implements Comparator<VaccinationScheduleAppoinmentModel> {

		@Override
		public int compare(VaccinationScheduleAppoinmentModel left,
				VaccinationScheduleAppoinmentModel right) {

			return left.getDate().compareTo(right.getDate());
		}

	}

	/**
	 * True only when both calendars are non-null and share era, year and day of year; the time of
	 * day is ignored.
	 */
	public boolean isSameDay(final Calendar calendar1,
			final Calendar calendar2) {
		final boolean result;
		if ((calendar1 == null) || (calendar2 == null)) {
			result = false;
		} else {
			result = (calendar1.get(Calendar.ERA) == calendar2
					.get(Calendar.ERA))
					&& (calendar1.get(Calendar.YEAR) == calendar2
							.get(Calendar.YEAR))
					&& (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
							.get(Calendar.DAY_OF_YEAR));
		}
		return result;
	}

}
