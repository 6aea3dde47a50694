/*
 * Feeds a ListView with symptom names, each row having a cancel icon and a wider cancel area that
 * do the same thing. Either click removes the entry at the row's position from the static symptom
 * name list and the static symptom id list in InfermedicaQuastionActivity, then calls its
 * setSymptomsVale. Removal is by index in both lists, so they must hold matching entries at
 * matching positions for a name and its id to leave together.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.infermedica.InfermedicaQuastionActivity;

import java.util.ArrayList;

public class InfermedicaAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<String> symptomsarray = new ArrayList<String>();
    private String status;

    public InfermedicaAdapter(Activity mActivity, ArrayList<String> symptomsarray,
                              String status) {
        this.mActivity = mActivity;
        this.symptomsarray = symptomsarray;
        this.status = status;
        mInflater = mActivity.getLayoutInflater();
    }

    // Deal with getting individual elements etc.

    @Override
    public int getCount() {
        return symptomsarray.size();
    }

    @Override
    public Object getItem(int pos) {
        return symptomsarray.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_infermedica, parent, false);
        }

        TextView mTextView01 = (TextView) view.findViewById(R.id.txtName);
        ImageView mCancelView = (ImageView) view.findViewById(R.id.cancel);
        RelativeLayout mCancelrestricte = (RelativeLayout) view.findViewById(R.id.relCancel);

        mTextView01.setText(symptomsarray.get(pos));

        // pos is captured when the row is bound, and both listeners are replaced on each bind, so
        // a reused row removes the position it currently shows.
        mCancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Name first, then id, at the same index; setSymptomsVale runs only after both
                // lists have lost their entry.
                InfermedicaQuastionActivity.symtomsarray.remove(pos);
                InfermedicaQuastionActivity.symtomsidss.remove(pos);
                InfermedicaQuastionActivity.setSymptomsVale();
            }
        });

        mCancelrestricte.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                InfermedicaQuastionActivity.symtomsarray.remove(pos);
                InfermedicaQuastionActivity.symtomsidss.remove(pos);
                InfermedicaQuastionActivity.setSymptomsVale();
            }
        });

        return view;
    }

}
