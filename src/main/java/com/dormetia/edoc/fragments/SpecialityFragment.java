/*
 * Inflates the specialties layout and sets its header to the speciality title string; it loads no
 * data.
 */
package com.dormetia.edoc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dormetia.edoc.R;

public class SpecialityFragment extends Fragment {

    private View mRootView;
    private FragmentActivity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_specialties, container, false);
        mContext = getActivity();

        initialiseUI();

        return mRootView;
    }

    /**
     * Only the header title is set; everything else comes from the layout as inflated.
     */
    private void initialiseUI() {
        ((TextView) mRootView.findViewById(R.id.custom_header_title_text)).setText(getResources().getString(R.string.SpecialtyText));
    }


}
