/*
 * Binds each comment to a row that shows its text under a header of formatted creation time and
 * author name, with edit and delete icons. Beyond the list and the host activity it was built
 * with, the adapter keeps no state. Taps are forwarded to the static UpdateData or
 * Delete_comment_Data method on whichever of VisitHistory or Staff_Add_Encounter_Activity hosts
 * it, and that class carries out the change.
 */
package com.dormetia.edoc.activities.visithistory;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.models.CommentModel;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.util.ArrayList;

public class CommenListAdapter extends RecyclerView.Adapter<CommenListAdapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list reference. After changing that list, the host must
     * call a notify method before the rows show the change.
     */
    ArrayList<CommentModel> CommentModelArrayList;

    Activity mActivity;

    public CommenListAdapter(Activity activity, ArrayList<CommentModel> arrayList) {
        this.CommentModelArrayList = arrayList;
        this.mActivity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Relies on the row layout giving viewCarrier a LayoutTransition; otherwise
        // getLayoutTransition returns null. Enabling CHANGING also animates size changes of the
        // row, not only children being added or removed.
        holder.viewCarrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Only the author of a comment may edit or delete it
        if (!CommentModelArrayList.get(position).getUserID().equals(PrefernceManager.getSignUpDoctorId(mActivity))) {
            holder.delesubCarriere.setVisibility(View.GONE);
        } else {
            holder.delesubCarriere.setVisibility(View.VISIBLE);
        }
        holder.viewCarrier.setVisibility(View.VISIBLE);
        holder.comment_editText.setText(CommentModelArrayList.get(position).getComment());
        // Stored on the holder only to build the header, which is the formatted time, a space, the
        // user name and a colon.
        holder.date_time = Utils.DateTimeformatToString(CommentModelArrayList.get(position).getCreatedDate());
        holder.comment_header.setText(holder.date_time + " " + CommentModelArrayList.get(position).getUserName() + ":");
        // position is captured when the row is bound, so a tap acts on whatever item sat at that
        // index then. A host other than the two checked ignores the tap.
        holder.edit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof VisitHistory) {
                    VisitHistory.UpdateData(CommentModelArrayList.get(position).getComment(), CommentModelArrayList.get(position));
                } else if (mActivity instanceof Staff_Add_Encounter_Activity) {
                    Staff_Add_Encounter_Activity.UpdateData(CommentModelArrayList.get(position).getComment(), CommentModelArrayList.get(position));
                }
            }
        });
        holder.delete_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof VisitHistory) {
                    VisitHistory.Delete_comment_Data(CommentModelArrayList.get(position));
                } else if (mActivity instanceof Staff_Add_Encounter_Activity) {
                    Staff_Add_Encounter_Activity.Delete_comment_Data(CommentModelArrayList.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return CommentModelArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView comment_editText, comment_header;
        RelativeLayout message_carrier, viewCarrier;
        ImageView edit_comment, delete_comment;
        String date_time;
        LinearLayout delesubCarriere;

        public ViewHolder(View itemView) {
            super(itemView);
            comment_editText = itemView.findViewById(R.id.comment_editText);
            delesubCarriere = itemView.findViewById(R.id.delesubCarriere);
            comment_header = itemView.findViewById(R.id.comment_header);
            message_carrier = itemView.findViewById(R.id.message_carrier);
            viewCarrier = itemView.findViewById(R.id.viewCarrier);
            edit_comment = itemView.findViewById(R.id.edit_comment);
            delete_comment = itemView.findViewById(R.id.delete_comment);
        }
    }
}
