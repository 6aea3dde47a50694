/*
 * Shows one call's details in a dialog. The constructor stores texts that the caller has already
 * formatted, plus an image URL. onCreateView inflates dialog_call_history_details, loads the
 * picture with Glide and binds each string to its own TextView. The OK button closes the dialog.
 * Nothing is fetched or reformatted here, so the dialog shows exactly what the caller passed in.
 */
package com.dormetia.edoc.activities.callHistory;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.dormetia.edoc.R;

/**
 * The details of one call-history row, shown by CallHistoryAdapter with the texts as the row
 * formatted them.
 */
public class CallHistoryDetailsFragment extends DialogFragment {

    /**
     * Used only as Glide's context when the picture loads. It is the activity handed to the
     * constructor, not one looked up later.
     */
    Activity mActivity;
    String image, name, practiceGroup, duration, callRate, callTime, callDate, callCase;
    CallHistoryModel callHistoryModel;
    long timeDifferents;

    /**
     * Each string is shown exactly as given, so duration, rate, time, date and status must already
     * be formatted. A null string shows as empty text in its TextView.
     */
    public CallHistoryDetailsFragment(Activity mActivity, String image, String name, String practiceGroup, String duration, String callRate, String callTime, String callDate, String callCase, CallHistoryModel callHistoryModel, long timeDifferents) {
        this.mActivity = mActivity;
        this.image = image;
        this.name = name;
        this.practiceGroup = practiceGroup;
        this.duration = duration;
        this.callRate = callRate;
        this.callTime = callTime;
        this.callDate = callDate;
        this.callCase = callCase;
        this.callHistoryModel = callHistoryModel;
        this.timeDifferents = timeDifferents;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_call_history_details, container, false);
        // default_image shows while the picture loads. It also stays in place when the URL is null
        // or fails to load.
        Glide.with(mActivity).load(image).placeholder(R.drawable.default_image).error(R.drawable.default_image).into((ImageView) view.findViewById(R.id.chat_dialogue_image));
        ((TextView) view.findViewById(R.id.chat_dislogue_header)).setText(name);
        ((TextView) view.findViewById(R.id.practice_name)).setText(practiceGroup);
        ((TextView) view.findViewById(R.id.callduration)).setText(duration);
        ((TextView) view.findViewById(R.id.callRate)).setText(callRate);
        ((TextView) view.findViewById(R.id.callTime)).setText(callTime);
        ((TextView) view.findViewById(R.id.callDate)).setText(callDate);
        ((TextView) view.findViewById(R.id.callStatus)).setText(callCase);
        Button ok = (Button) view.findViewById(R.id.buttonOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog. No result goes back to the caller.
                dismiss();
            }
        });
        return view;
    }
}
