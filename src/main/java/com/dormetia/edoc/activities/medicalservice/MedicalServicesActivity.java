/*
 * Fetches every medical service, caches the raw JSON in preferences, and pages the services of one
 * hospital through a ViewPager. initialiseUI reads the hospital from the intent and calls the list
 * API only when a connection is present. A valid JSON array is saved under "medicalserviceslist"
 * and then read back by setListFromPreferance, which builds models, filters them, and installs
 * MyViewPagerAdapter. Tapping a page opens MedicalSErvicesDeatilActivity with that service's
 * fields as extras.
 */
package com.dormetia.edoc.activities.medicalservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicalServiceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicalServicesActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
	private Activity mActivity;
	/**
	 * Holds a single layout, and every pager page inflates layouts[0].
	 */
	private int[] layouts;
	private ViewPager viewPager;
	MedicalServiceModel medicalServiceModel;
	/**
	 * The full list parsed from the cached JSON, in array order; the next list is the subset for
	 * hospitalId, and that subset is what the pager shows.
	 */
	ArrayList<MedicalServiceModel> medicalServiceModelArrayList;
	ArrayList<MedicalServiceModel> medicalServiceModelArrayListArray;
	/**
	 * A hospitalId of "0" means no hospital filter.
	 */
	String hospitalId,hospitalName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicalservicesviewpager);
		mActivity = this;
		setActionBar();
		initialiseUI();

	}

	private void initialiseUI() {
		layouts=new int[] {R.layout.actvity_medicalviewpager};
		hospitalId= getIntent().getExtras().getString("hospitalId");
		hospitalName= getIntent().getExtras().getString("hospitalName");
		viewPager=(ViewPager) findViewById(R.id.view_pager);
		if (Utils.checkInternetConnection(mActivity)) {
			getMedicalServicesListAPI();
		} else {
			Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
		}

	}

	public void setActionBar() {

	}

	private void getMedicalServicesListAPI() {
		// Always asks for ServiceId=0 and HospitalId=0 and filters by hospital locally; the string
		// from getLanguageAPI is appended unchanged.
		InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/Settings/ServiceList?ServiceId=0&HospitalId=0"+PrefernceManager.getLanguageAPI(mActivity));
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String response) {
				System.out.println("06092016 Response:"+response);
				try {
					// only cache the response if it parses as a JSON array
					new JSONArray(response);
					// The key is shared with setListFromPreferance, which reads the stored copy
					// back, so pages are built from preferences rather than from the response
					// directly.
					PrefernceManager.saveaData(mActivity,"medicalserviceslist",response);
					setListFromPreferance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failed request is ignored: no adapter is set and no message is shown.
			@Override
			public void responseFailure(String response) {
			}
		});
	}


	private void setListFromPreferance(){
		medicalServiceModelArrayList =new ArrayList<>();
		medicalServiceModelArrayListArray =new ArrayList<>();
		String serviceslist=PrefernceManager.getaData(mActivity,"medicalserviceslist");
		System.out.println("06092016 serviceslist:"+serviceslist);
		try {
			JSONArray jsonArray = new JSONArray(serviceslist);
			// An empty array shows the no-services toast without setting an adapter.
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					medicalServiceModelArrayList.add(setModels(jsonObject));
					// get(i) is valid because every element is appended to the full list first.
					// Example: with hospitalId "5" and items whose HospitalId is "5", "7", "5",
					// the pager gets the first and third, shown as "1 of 2" and "2 of 2".
					if(hospitalId.equals("0")){
						medicalServiceModelArrayListArray.add( medicalServiceModelArrayList.get(i));
					}else {
						if (medicalServiceModelArrayList.get(i).getmHospitalID().equals(hospitalId)) {
							medicalServiceModelArrayListArray.add( medicalServiceModelArrayList.get(i));
						}
					}

				}
				// The adapter is installed even when the filter kept nothing, and the toast below
				// then reports that.
				MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(medicalServiceModelArrayListArray,mActivity);
				viewPager.setAdapter(myViewPagerAdapter);
				if (medicalServiceModelArrayListArray.isEmpty()) {
					Toast.makeText(mActivity, getResources().getString(R.string.treatment1), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(mActivity, getResources().getString(R.string.treatment1), Toast.LENGTH_LONG).show();

			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	private MedicalServiceModel setModels(JSONObject jsonObject) {

		// A new instance is made on each call, so list entries stay distinct even though the field
		// is reused. optString yields "" for a missing key and "null" for a JSON null.
		medicalServiceModel =new MedicalServiceModel();
		medicalServiceModel.setmServiceId(jsonObject.optString("ServiceId"));
		medicalServiceModel.setmDescription(jsonObject.optString("Description"));
		medicalServiceModel.setmHosName(jsonObject.optString("HospitalName"));
		medicalServiceModel.setmCountryName(jsonObject.optString("CountryName"));
		medicalServiceModel.setmImage(jsonObject.optString("Image"));
		medicalServiceModel.setmServiceName(jsonObject.optString("ServiceName"));
		medicalServiceModel.setmCost(jsonObject.optString("Cost"));
		medicalServiceModel.setmCountryID(jsonObject.optString("CountryId"));
		medicalServiceModel.setmHospitalID(jsonObject.optString("HospitalId"));
		return medicalServiceModel;
	}
	public class MyViewPagerAdapter extends PagerAdapter {
		private Activity mContext;
		private LayoutInflater layoutInflater;
		private ArrayList<MedicalServiceModel> medicalServiceModelArrayListArray;

		public MyViewPagerAdapter(ArrayList<MedicalServiceModel> medicalServiceModelArrayListArray,Activity mContext){
			this.medicalServiceModelArrayListArray = medicalServiceModelArrayListArray;
			this.mContext = mContext;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The inner class has no getSystemService of its own, so this calls the enclosing
			// activity's method.
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(layouts[0], container, false);
			// The inflated view is itself the page key: it is returned here, matched by identity
			// in isViewFromObject, and removed in destroyItem.
			container.addView(view);
			TextView txtMedical = (TextView) view.findViewById(R.id.txtMedical);
			TextView txtPrice = (TextView) view.findViewById(R.id.txtPrice);
			TextView description= (TextView) view.findViewById(R.id.description);
			TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
			ImageView medicalImage = (ImageView)view.findViewById(R.id.medicalImage);
			RelativeLayout laymain=(RelativeLayout) view.findViewById(R.id.layMain);
			RelativeLayout layPrice=(RelativeLayout) view.findViewById(R.id.layPrice);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			txtMedical.setText(medicalServiceModelArrayListArray.get(position).getmServiceName());
			txtPrice.setText(medicalServiceModelArrayListArray.get(position).getmCost());

			txtCount.setText(medicalServiceModelArrayListArray.get(position).getmCost());

			// Replaces the cost text set just above with a 1-based counter; position 0 of 3 pages
			// shows "1 of 3".
			txtCount.setText(String.valueOf(position+1) + " of " + medicalServiceModelArrayListArray.size());
			String cost=medicalServiceModelArrayListArray.get(position).getmCost() ;
			description.setText(medicalServiceModelArrayListArray.get(position).getmDescription());
			// The description is filled but kept hidden on the page.
			description.setVisibility(View.GONE);
			Utils.setService(mContext, "https://app.clinic-portal.example/" + medicalServiceModelArrayListArray.get(position).getmImage(), medicalImage, progressBar);
			laymain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The extra keys here are the ones getIntentData reads in the detail screen.
					Intent intent = new Intent(mContext, MedicalSErvicesDeatilActivity.class);
					intent.putExtra("serviceId", medicalServiceModelArrayListArray.get(position).getmServiceId());
					intent.putExtra("serviceName", medicalServiceModelArrayListArray.get(position).getmServiceName());
					intent.putExtra("serviceimage", medicalServiceModelArrayListArray.get(position).getmImage());
					intent.putExtra("servicedescription", medicalServiceModelArrayListArray.get(position).getmDescription());
					intent.putExtra("hospitalName",medicalServiceModelArrayListArray.get(position).getmHosName());
					intent.putExtra("cost",medicalServiceModelArrayListArray.get(position).getmCost());
					intent.putExtra("hospialid",medicalServiceModelArrayListArray.get(position).getmHospitalID());
					intent.putExtra("countryid",medicalServiceModelArrayListArray.get(position).getmCountryID());
					mContext.startActivity(intent);
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			// Counts the filtered list, so the pager has zero pages when no service matched.
			return medicalServiceModelArrayListArray.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}
	}

}
