/*
 * Shows a doctor's profile: an about text with a read-more toggle, certifications, and three lists
 * fetched over the network. The description is cut at the marker "EDUCATION AND EXPERIENCE", and
 * only the part before it shows until the reader expands it. Languages and specialities arrive as
 * codes in a bracketed, quoted, comma-separated string. They are turned into names by downloading
 * the full language or speciality list and matching the codes, while licensed states are fetched
 * by doctor id. The literal text "null" in any field counts as no data. onCreateView must bind the
 * views through initialiseUI before any lookup starts, because the callbacks write to those views.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements APIConstants,
		JsonTagConstants {

	private Activity mContext;
	private View mRootView;
	private TextView txtDocDesc;
	private String dec = "";
	CardView cardView;
	CardView specia;
	CardView certifi;
	CardView langu;
	CardView lice;
	private TextView txtspec;
	private TextView txtcert;
	private TextView txtlang;
	private TextView txtlice;
	String certification;
	String language;
	String speciality;
	String doc_id;
	TextView readmore;
	/**
	 * Read-more state: 0 means the description is cut at the marker, and 1 means it is shown in
	 * full.
	 */
	int rstatus = 0;
	ProgressBar pgrcert,pgrlang,pgrspec,pgrlic,pgrbar;
	String description;
	String license;

	public ProfileFragment() {
	}

	/**
	 * The values are also copied into the arguments bundle, so a copy rebuilt through the empty
	 * constructor can read them back in onCreateView.
	 */
	public ProfileFragment(String speciality,String description,String certification,
						   String language,String docid){
		this.speciality = speciality;
		this.description = description;
		this.certification = certification;
		this.language = language;
		this.doc_id = docid;
		Bundle arguments = new Bundle();
		arguments.putString("speciality", speciality);
		arguments.putString("description", description);
		arguments.putString("certification", certification);
		arguments.putString("language", language);
		arguments.putString("docid", docid);
		setArguments(arguments);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		mRootView = inflater.inflate(R.layout.activity_profiletab, container,
				false);
		mContext = getActivity();
		// A null doctor id means the argument constructor did not fill the fields, so they are
		// restored from the arguments bundle.
		if (doc_id == null) {
			speciality = getArguments().getString("speciality");
			description = getArguments().getString("description");
			certification = getArguments().getString("certification");
			language = getArguments().getString("language");
			doc_id = getArguments().getString("docid");
		}

		try {
			initialiseUI();
			if (language.equals("null")){
				txtlang.setText(mContext.getResources().getString(R.string.NoDataText));
				pgrlang.setVisibility(View.GONE);
			}else {
				setLanguages(language);
			}

			if (speciality.equals("null")){
				txtspec.setText(mContext.getResources().getString(R.string.NoDataText));
				pgrspec.setVisibility(View.GONE);
			}else {
				setSpeciality(speciality);
			}
			// When the marker is present, only the text before it shows and the toggle starts
			// collapsed; for example, "About me EDUCATION AND EXPERIENCE MD" displays "About me ".
			// Without the marker the full text shows and the toggle is hidden. These settings
			// override the first pass made in initialiseUI.
			if (description.contains("EDUCATION AND EXPERIENCE")){
				String[] aboutdoc=description.split("EDUCATION AND EXPERIENCE");
				txtDocDesc.setText(aboutdoc[0]);
				pgrbar.setVisibility(View.GONE);
				rstatus=0;
				readmore.setVisibility(View.VISIBLE);
				readmore.setText(mContext.getResources().
						getString(R.string.read_moretext));
			}else if(description.equals("null")){
				txtDocDesc.setText(mContext.getResources().getString(R.string.NoDataAvailable));
			}else{
				txtDocDesc.setText(description);
				pgrbar.setVisibility(View.GONE);
				rstatus=1;
				readmore.setVisibility(View.GONE);

			}

		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("error hree",e.toString());
		}
		return mRootView;
	}

	private void initialiseUI() throws ParseException {

		txtDocDesc = (TextView) mRootView.findViewById(R.id.txtDocDesc);
		txtspec = (TextView) mRootView.findViewById(R.id.txtspec);
		txtcert = (TextView) mRootView.findViewById(R.id.txt_certificates);
		txtlang = (TextView) mRootView.findViewById(R.id.txt_languages);
		txtlice = (TextView) mRootView.findViewById(R.id.txtlic);
		cardView = (CardView) mRootView.findViewById(R.id.card_view);
		specia = (CardView) mRootView.findViewById(R.id.speciality);
		certifi = (CardView) mRootView.findViewById(R.id.certificates);
		langu = (CardView) mRootView.findViewById(R.id.langu);
		lice = (CardView) mRootView.findViewById(R.id.license);
		readmore = (TextView)mRootView.findViewById(R.id.txtReadMore);
		pgrbar = (ProgressBar) mRootView.findViewById(R.id.prgbar);
		pgrspec = (ProgressBar) mRootView.findViewById(R.id.prgbar_spec);
		pgrcert = (ProgressBar) mRootView.findViewById(R.id.prgbar_certificates);
		pgrlang = (ProgressBar) mRootView.findViewById(R.id.prgbar_languages);
		pgrlic = (ProgressBar) mRootView.findViewById(R.id.prgbar_lic);


		// First pass at the description; onCreateView adjusts the text, the state and the toggle
		// afterwards.
		if (description.equals("null")){
			txtDocDesc.setText(mContext.getResources().getString(R.string.NoDataText));
			pgrbar.setVisibility(View.GONE);
		}else{
			readmore.setVisibility(View.VISIBLE);
			String[] aboutdoc=description.split("EDUCATION AND EXPERIENCE");
		  	txtDocDesc.setText(aboutdoc[0]);
			pgrbar.setVisibility(View.GONE);
		}

			if (certification.equals("null")){
				txtcert.setText(mContext.getResources().getString(R.string.NoDataText));
				pgrcert.setVisibility(View.GONE);
			}else {
				// Certifications are shown as given, with no lookup.
				txtcert.setText(certification);
				pgrcert.setVisibility(View.GONE);
				pgrcert.setVisibility(View.GONE);

			}
		readmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Expands to the full text and relabels the toggle; the else branch collapses back
				// to the part before the marker.
				if (rstatus==0){
					txtDocDesc.setText(description);
					rstatus=1;
					readmore.setText(mContext.getResources().
							getString(R.string.read_lesstext));
				}else{
					String[] aboutdoc=description.split("EDUCATION AND EXPERIENCE");
					txtDocDesc.setText(aboutdoc[0]);
					pgrbar.setVisibility(View.GONE);
					rstatus=0;
					readmore.setText(mContext.getResources().
							getString(R.string.read_moretext));
				}


			}
		});
		// Started last so that txtlice and pgrlic are bound before the reply can arrive.
		getlicenceState();
	}


	private void getlicenceState(){
		try {
			// A one-element array, because the anonymous listener can only capture effectively
			// final locals but still has to keep extending the string.
			final String[] lngs = {""};

			InternetManager mInternetManager = new InternetManager(
					"https://api.clinic.example/api/Settings/DoctorsLicensedStates?doctorId="+doc_id);
			mInternetManager.getResponse(getActivity(),
					new InternetManager.ResponseListener() {

						@Override
						public void responseSuccess(String response) {
							Log.e("licensedStates", response);

							try {
									// The reply is expected to be a JSON array of objects with a
									// CountryName field; anything else lands in the catch and
									// shows the no-data text.
									JSONArray rspsnArray = new JSONArray(response);


									pgrlic.setVisibility(View.GONE);
									if (rspsnArray.length()>0){


										for (int a = 0; a < rspsnArray.length(); a++) {

											JSONObject rspsnObject = rspsnArray.getJSONObject(a);
											lngs[0] += rspsnObject.optString("CountryName").trim();
											// The text is set before the separator is appended, so
											// no trailing comma is ever shown: for two states A
											// and B the view shows "A" and then "A, B".
											txtlice.setText(lngs[0]);
											lngs[0] += ", ";
										}
									}else{
										txtlice.setText(mContext.getResources()
												.getString(R.string.NoDataText));
										pgrlic.setVisibility(View.GONE);
									}

							}

							catch (Exception e){
                                e.printStackTrace();
                                Log.e("responseError",e.toString());
								txtlice.setText(mContext.getResources().getString(R.string.NoDataText));
								pgrlic.setVisibility(View.GONE);
							}
						}

						@Override
						public void responseFailure(String failureMessage) {
							Log.e("response failure Response",failureMessage);
							txtlice.setText(mContext.getResources().getString(R.string.NoDataText));
						}
					});
		} catch (Exception e) {
			// Covers failures while the request is built or started, as distinct from reply
			// parsing inside the listener.
			Log.e("requestError",e.toString());
			txtlice.setText(mContext.getResources().getString(R.string.NoDataText));
			pgrlic.setVisibility(View.GONE);
		}
	}



	public void setLanguages(String languages){

		String stringn = languages;
		// Strips the brackets and quotes, then splits at commas: ["2", "5"] becomes 2, 5 and then
		// the codes "2" and " 5". Spaces are removed when each code is compared below.
		stringn = stringn.replace("[", "").replace("]", "")
				.replace("\"", "");
		Log.e("string", stringn);
		String[] arrn = stringn.split(",");
		final String[] lngs = {""};
		if(arrn.length>0){

			InternetManager mInternetManager = new InternetManager("https://api.clinic.example/api/Settings/DoctorsLanguageList");
			mInternetManager.getResponseNoProgressBar(mContext,new InternetManager.ResponseListener() {

				@Override
				public void responseSuccess(String response) {
					try {
						JSONObject rspsnObject;
						JSONArray fronResponseobj = new JSONArray(response);

						if (fronResponseobj.length() == 0) {
							System.out.println("11112015:NO DOCTORS FOUND");
							pgrlang.setVisibility(View.GONE);
							txtlang.setText(mContext.getResources().getString(R.string.NoDataText));
						} else {

							// Every downloaded entry is checked against every code, so names
							// appear in the order of the downloaded list rather than the order of
							// the doctor's codes.
							for (int i = 0; i < fronResponseobj.length(); i++) {

								rspsnObject = fronResponseobj.getJSONObject(i);
								for (int j=0;j<arrn.length;j++){
									// Hidden on the first comparison, so it disappears as soon as
									// any entry is examined, even if nothing matches.
									pgrlang.setVisibility(View.GONE);
									if (rspsnObject.optString("DoctorLanguageInt").equals(arrn[j].replaceAll("\\s",""))){
										lngs[0] += rspsnObject.optString("DoctorlanguagesString");
										txtlang.setText(lngs[0]);
										lngs[0] += ", ";
									}

								}
							}
						}

					} catch (Exception e) {
						// A malformed reply or a failed request hides the whole languages card,
						// not just its text.
						langu.setVisibility(View.GONE);
						txtlang.setText(mContext.getResources().getString(R.string.NoDataText));
					}
				}

				@Override
				public void responseFailure(String failureMessage) {
					langu.setVisibility(View.GONE);
					txtlang.setText(mContext.getResources().getString(R.string.NoDataText));
				}
			});




		}else{
			langu.setVisibility(View.GONE);
			txtlang.setText(mContext.getResources().getString(R.string.NoDataText));
		}


	}

	/**
	 * Uses the same scheme as setLanguages: speciality codes are matched against DoctorTagsInt,
	 * the matching DoctorTagsString names are written to txtspec, and the speciality card is
	 * hidden on error.
	 */
	private void setSpeciality( String speciality){


		String stringn = speciality;
		stringn = stringn.replace("[", "").replace("]", "")
				.replace("\"", "");
		// For example, ["4"] leaves the single code 4.
		String[] arrn = stringn.split(",");
		final String[] lngs = {""};
		if(arrn.length>0){

			InternetManager mInternetManager = new InternetManager("https://api.clinic.example/api/Settings/DoctorsSpecialityList");
			mInternetManager.getResponseNoProgressBar(mContext,new InternetManager.ResponseListener() {

				@Override
				public void responseSuccess(String response) {
					try {
						JSONObject rspsnObject;
						JSONArray fronResponseobj = new JSONArray(response);

						if (fronResponseobj.length() == 0) {

							System.out.println("11112015:NO DOCTORS FOUND");
							pgrspec.setVisibility(View.GONE);
							txtspec.setText(mContext.getResources().getString(R.string.NoDataText));

						} else {

							for (int i = 0; i < fronResponseobj.length(); i++) {

								rspsnObject = fronResponseobj.getJSONObject(i);
								for (int j=0;j<arrn.length;j++){
									pgrspec.setVisibility(View.GONE);
									if (rspsnObject.optString("DoctorTagsInt").equals(arrn[j].replaceAll("\\s",""))){
										lngs[0] += rspsnObject.optString("DoctorTagsString");
										txtspec.setText(lngs[0]);
										lngs[0] += ", ";

									}
								}

							}
						}


					} catch (Exception e) {
						specia.setVisibility(View.GONE);
						txtspec.setText(mContext.getResources().getString(R.string.NoDataText));
					}
				}

				@Override
				public void responseFailure(String failureMessage) {
					specia.setVisibility(View.GONE);
					txtspec.setText(mContext.getResources().getString(R.string.NoDataText));
				}
			});

		}else{
			specia.setVisibility(View.GONE);
			txtspec.setText(mContext.getResources().getString(R.string.NoDataText));

		}

	}
}
