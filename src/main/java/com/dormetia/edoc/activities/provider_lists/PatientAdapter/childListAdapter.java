/*
 * Binds a list of ParentChildModel entries to rows that show each first name on a background
 * chosen by the entry's selection status. Taps are passed to the supplied OnItemClickListener
 * along with the tapped entry. The adapter keeps a reference to the caller's list rather than a
 * copy, and it uses the activity only to load the two background drawables.
 */
package com.dormetia.edoc.activities.provider_lists.PatientAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.provider_lists.models.ParentChildModel;

import java.util.ArrayList;

public class childListAdapter extends RecyclerView.Adapter<childListAdapter.ViewHolder> {
    ArrayList<ParentChildModel> parentChildModelArrayList;
    private final OnItemClickListener listener;
    Activity mActivity;

    public childListAdapter(ArrayList<ParentChildModel> parentChildModelArrayList,Activity mActivity,OnItemClickListener listener) {
        this.parentChildModelArrayList=parentChildModelArrayList;
        this.mActivity=mActivity;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.childlist,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.child_name.setText(parentChildModelArrayList.get(position).getFirstName());

        // Only the exact string "1" marks an entry as selected, and any other status gets the grey
        // background. The status must be non-null here, because equals is called on it.
        if (parentChildModelArrayList.get(position).getSelectedStatus().equals("1")){
            holder.child_carrier.setBackground(mActivity.getResources().getDrawable(R.drawable.selectedhorizontalist));
        }else {
            holder.child_carrier.setBackground(mActivity.getResources().getDrawable(R.drawable.background_grey_rounded));
        }


        // The click listener is replaced on every bind, so a recycled row reports the entry it was
        // most recently bound to rather than the one it first showed.
        holder.child_carrier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(parentChildModelArrayList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return parentChildModelArrayList.size();
    }

    /**
     * Looks up the name text and the clickable container once per inflated row, so binding does
     * not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView child_name;
        RelativeLayout child_carrier;

        public ViewHolder(View itemView) {
            super(itemView);
            child_name = (TextView) itemView.findViewById(R.id.child_name);
            child_carrier = (RelativeLayout) itemView.findViewById(R.id.child_carrier);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(ParentChildModel item);

    }
}
