/*
 * Shows BillingModel entries as rows of the fragadapter_videolist layout, styling each row by its
 * selected flag and passing a tapped row's position to whichever owner built the adapter. The
 * constructor chosen sets the mode: the ConsultTypeFlag one stores "Consultation" and the
 * AddAppoinmentFragment one stores "appointment". The click handler reads that mode to call
 * Select_Bill on the matching owner. The adapter itself only reads getSelected and never writes
 * it.
 */
package com.dormetia.edoc.activities.dialog.counsultationtypeDialogue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.AddAppoinmentFragment;

import java.util.ArrayList;

public class ConsultationBillingAdapter extends RecyclerView.Adapter<ConsultationBillingAdapter.ViewHolder> {

	private Activity mContext;
	private LayoutInflater mInflater;
	ArrayList<String> setvalues;
	ArrayList<BillingModel> arrayList;
	AddAppoinmentFragment SchedueAppoint;
	ConsultTypeFlag consultTypeFlag;
	/**
	 * Mode string set by the constructor. Only "appointment" is tested, so any other value sends
	 * clicks to consultTypeFlag.
	 */
	String isFirst;
	int pos;

	/**
	 * Consultation mode: SchedueAppoint stays null here, so clicks must route to consultTypeFlag.
	 */
	public ConsultationBillingAdapter(Activity mContext, ArrayList<BillingModel> arrayList, ConsultTypeFlag consultTypeFlag) {
		this.mContext = mContext;
		this.arrayList = arrayList;
		this.consultTypeFlag = consultTypeFlag;
		isFirst="Consultation";

		mInflater = mContext.getLayoutInflater();
	}

	/**
	 * Appointment mode: consultTypeFlag stays null here, so clicks must route to the fragment.
	 */
	public ConsultationBillingAdapter(Activity mContext, ArrayList<BillingModel> arrayList, AddAppoinmentFragment SchedueAppoint) {
		this.mContext = mContext;
		this.arrayList = arrayList;
		this.SchedueAppoint = SchedueAppoint;
		isFirst="appointment";
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Create a new view.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragadapter_videolist, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		holder.txtLabel.setText(arrayList.get(position).getBillingName());
		// Billing rows carry no amount, so the price field is blanked on every bind.
		holder.prmoney.setText("");
		// Both branches set the text colour and the background, so a recycled row never keeps the
		// previous item's style.
		if (arrayList.get(position).getSelected()) {
			holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.rel.setBackgroundResource(R.drawable.selectedhorizontalist);
		} else {
			holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.appcolor));
			holder.rel.setBackgroundResource(R.drawable.background_grey_rounded);
		}
		holder.rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The match ignores case. The position is the one captured when this row was
				// bound.
				if(isFirst.equalsIgnoreCase("appointment")) {
					SchedueAppoint.Select_Bill(position);
				}else{
					consultTypeFlag.Select_Bill(position);
				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return arrayList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView txtLabel,prmoney;
		RelativeLayout rel;

		public ViewHolder(View v) {
			super(v);

			txtLabel = (TextView) v.findViewById(R.id.txtLabel);
			prmoney = (TextView) v.findViewById(R.id.prmoney);
			rel = v.findViewById(R.id.lay);
		}
	}
}
