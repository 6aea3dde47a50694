/*
 * Hosts the appointment list by placing an AppointmentFragment in the pharmacy_container layout
 * and sets up the header bar with only a back arrow. Back first pops any fragment entry, then
 * finishes the activity, so one press leaves the screen.
 */
package com.dormetia.edoc.activities.appoinments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.AppointmentFragment;
import com.dormetia.edoc.manager.PrefernceManager;

public class AppoinmentListActivity extends AppCompatActivity {
	Activity mActivity;
	Fragment homeFragment;

	TextView addPharmacy;

	/**
	 * This field is not read anywhere in this class.
	 */
	String Status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicalservices);
		mActivity = this;

		setActionBar();

		homeFragment = new AppointmentFragment();
		changeFragment(homeFragment);

	}

	/**
	 * Uses mActivity, so it must run after onCreate assigns it. Because the fragment is added to
	 * the back stack, back would pop it before leaving the screen if onBackPressed did not also
	 * call finish.
	 */
	public void changeFragment(final Fragment fragment) {
		// The transaction is committed on the main thread, and any exception it throws is
		// discarded.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					FragmentManager manager = ((AppoinmentListActivity) mActivity)
							.getSupportFragmentManager();
					FragmentTransaction ft = manager.beginTransaction();
					ft.replace(R.id.pharmacy_container, fragment);
					ft.addToBackStack(null);
					ft.commit();
				} catch (Exception e) {

				}

			}
		});

	}

	public void setActionBar() {
		ImageView left_image = (ImageView) findViewById(R.id.imgleft);
		ImageView right_image = (ImageView) findViewById(R.id.imgright);
		ImageView right_nextimg = (ImageView) findViewById(R.id.imgrightnext);
		TextView title = (TextView) findViewById(R.id.header_title);
		left_image.setImageResource(R.drawable.back);
		right_image.setImageResource(R.drawable.add);
		right_nextimg.setImageResource(R.drawable.add);
		title.setText(getResources().getString(R.string.tab_Appointments));
		left_image.setVisibility(View.VISIBLE);
		// Both right-hand icons are hidden, so their click listeners below never fire while the
		// layout keeps them gone.
		right_image.setVisibility(View.GONE);
		right_nextimg.setVisibility(View.GONE);

		 right_image.setOnClickListener(new View.OnClickListener() {

		
		 @Override
		 public void onClick(View v) {
		 onBackPressed();

		 }
		 });
		right_nextimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		left_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// For Arabic, both scales are set to -1, turning the back arrow through 180 degrees.
		if (PrefernceManager.getLanguage(this).equals("ar")) {

			left_image.setScaleX(-1);
			left_image.setScaleY(-1);
		} else {

			left_image.setScaleX(1);
			left_image.setScaleY(1);
		}

	}

	@Override
	public void onBackPressed() {
		// super pops the fragment entry first, and finish then closes the activity, so one press
		// always leaves.
		super.onBackPressed();

		finish();

	}
}
