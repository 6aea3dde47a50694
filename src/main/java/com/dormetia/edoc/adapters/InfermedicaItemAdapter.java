/*
 * Shows the answer choices for the current question as grid cells and drives the question flow in
 * InfermedicaQuastionActivity through its static fields and methods. A tap hides the activity's
 * tag grid, counts one more question and calls getConditionDB. Below ten questions it then posts
 * the chosen answer's name and a fixed marker message to the chat. One second later it appends the
 * current symptom id and the chosen item id to two parallel lists and requests the next question
 * with them.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.infermedica.InfermedicaQuastionActivity;
import com.dormetia.edoc.models.InfermedicaModel;

import java.util.ArrayList;

public class InfermedicaItemAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<InfermedicaModel> infermedicaModelArrayList = new ArrayList<InfermedicaModel>();
    /**
     * Reassigned on every bind to the GridView inside the row just bound, so it holds the most
     * recently bound row's grid.
     */
    private GridView relTags;
    static boolean isMine = false;


    public InfermedicaItemAdapter(Activity mActivity, ArrayList<InfermedicaModel> infermedicaModelArrayList) {
        this.mActivity = mActivity;
        this.infermedicaModelArrayList = infermedicaModelArrayList;
        mInflater = mActivity.getLayoutInflater();
    }

    // Deal with getting individual elements etc.

    @Override
    public int getCount() {
        return infermedicaModelArrayList.size();
    }

    @Override
    public Object getItem(int pos) {
        return infermedicaModelArrayList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }


    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_infermedicaitem, parent, false);
        }

        TextView mTextView01 = (TextView) view.findViewById(R.id.btnName);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.btn_qunty);
        relTags = (GridView) view.findViewById(R.id.reltags);
        mTextView01.setText(infermedicaModelArrayList.get(pos).getmItemName());

        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                InfermedicaQuastionActivity.relTags.setVisibility(View.GONE);
                // The count is raised and getConditionDB called before the limit check, so the
                // tenth answer still triggers both.
                InfermedicaQuastionActivity.qusCount++;
                InfermedicaQuastionActivity.getConditionDB();
                // If the count was 9 before this tap it is now 10, so no chat message or next
                // question follows.
                if (InfermedicaQuastionActivity.qusCount >= 10) {
                    InfermedicaQuastionActivity.relTags.setVisibility(View.GONE);
                } else {
                    InfermedicaQuastionActivity.sendChat(infermedicaModelArrayList.get(pos).getmItemName());
                    InfermedicaQuastionActivity.sendChat("012##");
                    // Handler() binds to the looper of the thread running onClick, the main
                    // thread, so the delayed task runs there too.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            // Any exception from the two adds or the request is caught and
                            // ignored, so a failure here posts nothing further.
                            try {
                                // Both adds come before the request, so the two id lists grow
                                // together, one pair per answered question.
                                InfermedicaQuastionActivity.symtomsid.add(InfermedicaQuastionActivity.symptomsID);
                                InfermedicaQuastionActivity.choice_id.add(infermedicaModelArrayList.get(pos).getmItemID());

                                InfermedicaQuastionActivity.getQuastionAPI(InfermedicaQuastionActivity.symtomsid, InfermedicaQuastionActivity.choice_id);
                            } catch (Exception e) {
                            }
                        }
                    }, 1000);
                }

            }
        });


        return view;
    }


}
