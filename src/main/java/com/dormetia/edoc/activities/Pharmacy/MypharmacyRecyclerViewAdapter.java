package com.dormetia.edoc.activities.Pharmacy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.Pharmacy.model.PharmacyModel;

import java.util.ArrayList;

public class MypharmacyRecyclerViewAdapter extends RecyclerView.Adapter<MypharmacyRecyclerViewAdapter.ViewHolder> {

    Activity mActivity;
    ArrayList<PharmacyModel> pharmacyModels;
    String type;


    public MypharmacyRecyclerViewAdapter(Activity mActivity, ArrayList<PharmacyModel> pharmacyModels, String type) {
        this.mActivity = mActivity;
        this.pharmacyModels = pharmacyModels;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_pharmacy, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.storeitem.setText(pharmacyModels.get(position).getStoreName());
        holder.AddressItem.setText(pharmacyModels.get(position).getAddress1());
        holder.CityItem.setText(pharmacyModels.get(position).getCity());
        holder.StateItem.setText(pharmacyModels.get(position).getState());
        holder.ZipcodeItem.setText(pharmacyModels.get(position).getZipCode());
        holder.primary_phoneitem.setText(pharmacyModels.get(position).getPrimaryPhone());


        holder.listLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("All")){
                    pharmacyFragment.ShowPracticeAlert(pharmacyModels.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return pharmacyModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

         public final TextView storeitem;
        public final TextView AddressItem;
        public final TextView CityItem;
        public final TextView StateItem;
        public final TextView ZipcodeItem;
        public final TextView primary_phoneitem;
        RelativeLayout listLay;




        public ViewHolder(View view) {
            super(view);
            mView = view;
            listLay = mView.findViewById(R.id.listLay);

            storeitem = (TextView) view.findViewById(R.id.storeitem);
            AddressItem = (TextView) view.findViewById(R.id.AddressItem);
            CityItem = (TextView) view.findViewById(R.id.CityItem);
            StateItem = (TextView) view.findViewById(R.id.StateItem);
            ZipcodeItem = (TextView) view.findViewById(R.id.ZipcodeItem);
            primary_phoneitem = (TextView) view.findViewById(R.id.primary_phoneitem);



        }


    }
}
