/*
 * Lists candidate conditions in a ListView, each with its name, a percentage and a read-only bar
 * showing the probability. The probability string from InfermedicaModel is read as a fraction
 * between 0 and 1 and turned into a whole percentage, which drives the bar, its colour and the
 * text. Rows with a probability open InfermedicaConditionsDetails on click, passing the condition
 * id and that percentage.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.infermedica.InfermedicaConditionsDetails;
import com.dormetia.edoc.models.InfermedicaModel;

import java.util.ArrayList;

public class InfermedicaConditionAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<InfermedicaModel> infermedicaModelArrayList = new ArrayList<InfermedicaModel>();


    public InfermedicaConditionAdapter(Activity mActivity, ArrayList<InfermedicaModel> mInfermedicaModelArrayList) {
        this.mActivity = mActivity;
        this.infermedicaModelArrayList = mInfermedicaModelArrayList;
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
            view = mInflater.inflate(R.layout.adapter_infermedicacondition, parent, false);
        }

        TextView mTextView01 = (TextView) view.findViewById(R.id.txtName);
        TextView mTextView02 = (TextView) view.findViewById(R.id.txtValue);
        SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.volume_bar);

        // With an empty probability string, the row shows only the name, with no value, an empty
        // bar and no click listener.
        if (!infermedicaModelArrayList.get(pos).getmConditionprobability().isEmpty()) {
            // Double.valueOf throws NumberFormatException for text that is not a number, so a
            // non-empty probability must be numeric.
            Double localDouble = Double.valueOf(infermedicaModelArrayList.get(pos).getmConditionprobability());
            // Scales and truncates toward zero: "0.756" gives 75.6 and then 75, so the bar and the
            // text never round up.
            int percentage = Integer.valueOf((int) (localDouble * 100));
            System.out.println(percentage + "8888");
            // Disabled so the user cannot drag the bar; it only displays the value.
            mSeekBar.setEnabled(false);
            mSeekBar.setProgress(percentage);

            // 50 and above uses the seekbar_progress drawable, anything below uses
            // seekbar_noprogress; "0.5" gives exactly 50 and takes the first.
            if (percentage >= 50) {
                mSeekBar.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.seekbar_progress));
            } else {
                mSeekBar.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.seekbar_noprogress));
            }

            mTextView01.setText(infermedicaModelArrayList.get(pos).getmConditionname());
            mTextView02.setText(String.valueOf(percentage) + "%");

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View mView) {
                    Intent mIntent = new Intent(mActivity, InfermedicaConditionsDetails.class);
                    mIntent.putExtra("id", infermedicaModelArrayList.get(pos).getmConditionid());
                    // Sent as a string, the same truncated value shown in the row.
                    mIntent.putExtra("percentage", String.valueOf(percentage));
                    mActivity.startActivity(mIntent);
                }

            });


        } else {
            mTextView01.setText(infermedicaModelArrayList.get(pos).getmConditionname());
            mTextView02.setText("");
            mSeekBar.setProgress(0);
            // Clearing matters because a recycled row may still carry the listener set while it
            // showed a row with a probability.
            view.setOnClickListener(null);
        }


        return view;
    }

}
