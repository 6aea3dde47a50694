/*
 * A RecyclerView adapter that shows the practice groups the patient can switch to. Each row has a
 * name, an image, and an icon tinted with the saved app colour. Tapping the icon calls back into
 * the hosting PracticeGroupActivity, so this adapter must only be given that activity. A row whose
 * id is the default group's id switches at once through onDefault. Any other row goes through
 * onEvent, which asks for a joining code first.
 */
package com.dormetia.edoc.activities.practice_group;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.practice_group.practiceGroupData.PracticeGroupModel;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

/**
 * mValues is the activity's list, held by reference, so rows reflect that list as it stood when
 * the adapter was built.
 */
public class MypracticegroupAdapter extends RecyclerView.Adapter<MypracticegroupAdapter.ViewHolder> {

    Activity mActivity;
    private final ArrayList<PracticeGroupModel> mValues;

    EventListener listener;


    public MypracticegroupAdapter(ArrayList<PracticeGroupModel> items, Activity mActivity) {
        mValues = items;
        this.mActivity=mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_practicegroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mContentView.setText(mValues.get(position).getName());
        // The image field already carries the asset base URL, which setPracticeGroup in the
        // activity prepended.
        Utils.setImageProgress(mActivity, mValues.get(position).getImage(), holder.pimg);

        // Color.parseColor needs a form such as "#ff4d7b". The activity's update step saves the
        // colour with a leading "#" for this reason. A malformed saved value makes parseColor
        // throw.
        holder.pswitch.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        holder.pswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "60833" is the default practice group, which needs no code to join
                if(mValues.get(position).getId().equals("60833")){
                    ((PracticeGroupActivity) mActivity).onDefault(mValues.get(position).getId(), mValues.get(position).getName());
                } else{
                    ((PracticeGroupActivity) mActivity).onEvent(mValues.get(position).getId(), mValues.get(position).getName());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The holder caches the row's child views once, so binding does not look them up again on
     * every scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;
        public final TextView mdiscription;
        ImageView pswitch, pimg;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = (TextView) view.findViewById(R.id.content);
            mdiscription = (TextView) view.findViewById(R.id.description);
            pswitch = (ImageView) view.findViewById(R.id.pswitch);
            pimg = (ImageView) view.findViewById(R.id.pimg);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }


    public interface EventListener {
        void onEvent(String id, String name);
    }
}
