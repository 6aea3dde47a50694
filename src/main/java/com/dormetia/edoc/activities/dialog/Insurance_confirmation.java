/*
 * Confirms a booking by showing a doctor's name, address and phone number, and marks
 * "appointment_status" as "refresh" in stored data when it is built. Tapping the underlined number
 * opens the dialer with that number filled in. Finish closes this dialog and, when one was passed
 * in, the parent dialog too.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class Insurance_confirmation extends Dialog implements
		View.OnClickListener, APIConstants, JsonTagConstants {

	public Activity mActivity;
	public Dialog d;
	String docName, docAddress, docPhone;
	/**
	 * Parent dialog closed together with this one on Finish; it stays null when the four-argument
	 * constructor is used.
	 */
	Dialog myDialogFragment;

	public Insurance_confirmation(Activity a, String docName,
			String docAddress, String docPhone, Dialog myDialogFragment) {
		super(a);
		this.mActivity = a;
		this.docAddress = docAddress;
		this.docName = docName;
		this.docPhone = docPhone;
		this.myDialogFragment = myDialogFragment;
	}

	public Insurance_confirmation(Activity a, String docName,
			String docAddress, String docPhone) {
		super(a);
		this.mActivity = a;
		this.docAddress = docAddress;
		this.docName = docName;
		this.docPhone = docPhone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_appinsurnceconfirmation);
		init();
	}

	private void init() {
		TextView tvAddress = (TextView) findViewById(R.id.providername);
		TextView tvPhone = (TextView) findViewById(R.id.phone);
		TextView tvdocname = (TextView) findViewById(R.id.docname);
		Button btnFinish = (Button) findViewById(R.id.btnFinish);
		RelativeLayout footerCallLayout = (RelativeLayout) findViewById(R.id.relCall);
		tvdocname.setText(docName);
		// Saved every time the dialog is created, before any button is pressed.
		PrefernceManager.saveaData(mActivity, "appointment_status", "refresh");
		// The literal string "null" leaves the layout's default address text; a real null
		// docAddress would throw here.
		if (!docAddress.equals("null")) {
			tvAddress.setText(docAddress);
		}
		tvPhone.setText(docPhone);
		// OR-ing keeps the existing paint flags while adding the underline.
		tvPhone.setPaintFlags(tvPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Insurance_confirmation.this.dismiss();
				// the four-argument constructor leaves no parent dialog
				if (myDialogFragment != null) {
					myDialogFragment.dismiss();
				}

			}
		});

		tvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// formatNumber adds separators and convertKeypadLettersToDigits maps letters to
				// keypad digits, so "ABC" becomes "222".
				String res = PhoneNumberUtils.formatNumber(docPhone);
				String code = PhoneNumberUtils.convertKeypadLettersToDigits(res);
				try {
					System.out.println("18092015phonenumber" + code);
				} catch (Exception ex) {
					System.out.println("18092015Exception" + ex);
				}
				// ACTION_DIAL only opens the dialer with the number filled in and places no call,
				// so it needs no call permission.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + code));
				mActivity.startActivity(callIntent);

			}
		});

	}

	@Override
	public void onClick(View v) {

		dismiss();
	}
}
