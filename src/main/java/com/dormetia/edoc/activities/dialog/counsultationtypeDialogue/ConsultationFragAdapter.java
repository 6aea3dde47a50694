/*
 * Shows ConsultationModel entries as rows of the fragadapter_videolist layout, with the type name,
 * a dollar amount and colours chosen by each entry's selected flag. A tap reports the entry to the
 * ConsultTypeFlag owner in two calls: Save_Consult with the type id and amount, then print_Consult
 * with the position. Selection state is only read here, through getSelected.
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
import com.dormetia.edoc.models.ConsultationModel;

import java.util.ArrayList;

public class ConsultationFragAdapter extends RecyclerView.Adapter<ConsultationFragAdapter.ViewHolder> {

	private Activity mContext;
	private LayoutInflater mInflater;
	ArrayList<String> setvalues;
	ArrayList<ConsultationModel> arrayList;
	ConsultTypeFlag consultTypeFlag;
	String isFirst;

	int pos;

	/**
	 * consultTypeFlag receives every click and must be non-null before any row is tapped.
	 */
	public ConsultationFragAdapter(Activity mContext, ArrayList<ConsultationModel> arrayList, int pos, ConsultTypeFlag consultTypeFlag, String isFirst) {
		this.mContext = mContext;
		this.arrayList = arrayList;
		this.pos = pos;
		this.consultTypeFlag = consultTypeFlag;
		this.isFirst = isFirst;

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

		holder.txtLabel.setText(arrayList.get(position).getTypeName());
		// The amount is wrapped in a prefix and a trailing space, so an amount of 25 shows as "$
		// 25 ".
		holder.prmoney.setText("$ " + arrayList.get(position).getAmount()+" ");
		// The name and the price are recoloured together in each branch, so recycled rows match
		// their current item.
		if (arrayList.get(position).getSelected()) {
			holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.prmoney.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.rel.setBackgroundResource(R.drawable.selectedhorizontalist);
		} else {
			holder.txtLabel.setTextColor(mContext.getResources().getColor(R.color.appcolor));
			holder.prmoney.setTextColor(mContext.getResources().getColor(R.color.appcolor));
			holder.rel.setBackgroundResource(R.drawable.background_grey_rounded);
		}
		holder.rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id and amount are read from arrayList when the tap happens, using the
				// position captured at bind time. The owner gets Save_Consult before
				// print_Consult.
				consultTypeFlag.Save_Consult(arrayList.get(position).getTypeId(),arrayList.get(position).getAmount());
				consultTypeFlag.print_Consult(position);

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
