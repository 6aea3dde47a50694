/*
 * Binds each speciality row to a check box whose text is the speciality name and whose tick
 * follows the row's SelectStatus. A tap sends the name, "add" or "remove" according to the new
 * tick state, and the row's position to StateFilterActivity.onSpecialityEvent.
 */
package com.dormetia.edoc.activities.filter.stateFilter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.filter.stateFilter.StateData.specialityModel;

import java.util.ArrayList;

/** The specialities of StateFilterActivity, one check box each; a tap tells the screen (onSpecialityEvent). */
public class Specialityadapter extends RecyclerView.Adapter<Specialityadapter.ViewHolder> {

    /**
     * Must be a StateFilterActivity, since each click casts it to that type.
     */
    Activity mActivity;
    /**
     * The caller's own list, held by reference, so changes made to it are picked up on the next
     * bind.
     */
    private final ArrayList<specialityModel> mValues;

    public Specialityadapter(ArrayList<specialityModel> items, Activity mActivity) {
        mValues = items;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the state row layout, fragment_state, which holds the check box with id check.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.check.setText(mValues.get(position).getDoctorTagsString());
        // Only a status equal to "true", ignoring case, shows ticked; any other text shows
        // unticked.
        holder.check.setChecked(mValues.get(position).getSelectStatus().equalsIgnoreCase("true"));
        // The check box has already toggled itself when the click listener runs, so isChecked() is
        // the new state: ticking sends "add" and unticking sends "remove".
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StateFilterActivity) mActivity).onSpecialityEvent(mValues.get(position).getDoctorTagsString(),
                        holder.check.isChecked() ? "add" : "remove", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox check;

        public ViewHolder(View view) {
            super(view);
            check = (AppCompatCheckBox) view.findViewById(R.id.check);
        }
    }
}
