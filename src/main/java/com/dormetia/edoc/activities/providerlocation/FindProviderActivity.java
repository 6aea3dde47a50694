/*
 * Runs a provider search form with two autocomplete fields (country and business type), a
 * care-type spinner, a keyword box prefilled from the launching intent's "tag" extra, and a radio
 * button that toggles a location filter. On creation it opens the local database, requests the
 * country list from the server, and loads business types from the database, falling back to a
 * download that is stored locally and then reloaded. Listeners write the chosen country ID,
 * business ID, care type and coordinates into instance fields. The lookup button joins those
 * fields into one query, passes a non-empty JSON array result to FindProviderDetailActivity, and
 * resets the form.
 */
package com.dormetia.edoc.activities.providerlocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.HospitalLocationsModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The UI listeners and the network callbacks all read and overwrite the same instance fields, so a
 * value chosen in one listener stays in effect until a later reset sets it back to its default.
 */
public class FindProviderActivity extends AppCompatActivity implements
		APIConstants, JsonTagConstants {

	/**
	 * txtLocation suggests names from countryList and txtBuss suggests names from searchStrings;
	 * both fields accept free text, so each listener checks the text against its list.
	 */
	private AutoCompleteTextView txtLocation, txtBuss;

	private EditText edtKeyword;

	private Button btnLookup;

	private Spinner spnType;

	/**
	 * Care-type text sent as the type parameter; it starts as the first spinner entry and follows
	 * each selection.
	 */
	private String typevalue;

	/**
	 * Opened in onCreate before any query; getLaoctionLacalDB reads from it and
	 * getLocationsBusiness writes to it.
	 */
	private MedienDB db;

	/**
	 * Filled in server order together with countryList and countryID, so index i refers to the
	 * same country in all three.
	 */
	private ArrayList<CountryListModel> countryListModelArrayList;

	/**
	 * Both stay null until the country request succeeds; the lookup button treats a null
	 * countryList as a list with no match.
	 */
	private ArrayList<String> countryList, countryID;

	/**
	 * Distinct business-type names in the same order as hospitalLocationsModelArrayList after a
	 * local load; the business listeners look up IDs by this shared index.
	 */
	private ArrayList<String> searchStrings;

	/**
	 * After a local load it holds only the filtered rows that match searchStrings. During a
	 * download it briefly holds every parsed row, until the reload replaces it.
	 */
	private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;

	/**
	 * May be null when the intent has no "tag" extra.
	 */
	String hint;

	// array of spinner
	private String[] strType;

	/**
	 * Scratch instances overwritten by each parse call; the lists keep the returned references,
	 * not these fields.
	 */
	private CountryListModel countryListModel;
	private HospitalLocationsModel hospitalLocationsModel;

	/**
	 * Written with the index of the last matched country or business type.
	 */
	int position = 0;

	/**
	 * "0" means no country chosen; otherwise it holds the CountryId of the matched name.
	 */
	String countryId = "0";
	private String buisnesstype = "0";

	/**
	 * Used as an on/off toggle through falg, because a RadioButton does not uncheck itself when
	 * tapped a second time.
	 */
	private RadioButton radioLocation;

	/**
	 * Both stay 0.0 unless the location filter gets a GPS fix; getModelValues also measures
	 * hospital distances from this point.
	 */
	private Double latitude = 0.0;
	private Double longitude = 0.0;

	/**
	 * "50" while the location filter has a fix, "0" otherwise.
	 */
	private String distance = "0";

	private Activity mActivity;

	/**
	 * True while the location filter is switched on; every form reset clears it.
	 */
	private boolean falg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findprovider);
		mActivity = FindProviderActivity.this;
		// The database is opened before initialiseUI, because getCountryListAPI calls
		// getLaoctionLacalDB, which queries it.
		db = new MedienDB(FindProviderActivity.this);
		db.open();
		hint = getIntent().getStringExtra("tag");

		initialiseUI();
		setActionBar();
	}

	private void initialiseUI() {
		txtLocation = (AutoCompleteTextView) findViewById(R.id.txtLocation);
		txtBuss = (AutoCompleteTextView) findViewById(R.id.txtBusinessType);
		spnType = (Spinner) findViewById(R.id.spnType);
		edtKeyword = (EditText) findViewById(R.id.edtKeyword);
		btnLookup = (Button) findViewById(R.id.btnLookup);
		radioLocation = (RadioButton) findViewById(R.id.radioLocation);

		// A null hint shows as an empty box.
		edtKeyword.setText(hint);

		radioLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks the button first. The else branch then unchecks it and restores the
				// coordinate and distance defaults, so a second tap fully removes the filter.
				radioLocation.setChecked(true);
				if (!falg) {
					falg = true;
					radioLocation.setChecked(true);
					getCureentLoation();
				} else {
					falg = false;
					radioLocation.setChecked(false);
					latitude = 0.0;
					longitude = 0.0;
					distance = "0";
				}

			}
		});

		// typevalue is set directly so a lookup sent before any selection callback still carries
		// the first care type.
		strType = getResources().getStringArray(R.array.provider_care_types);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_spinner_dropdown_item, strType);
		spnType.setAdapter(arrayAdapter);
		spnType.setSelection(0, true);
		typevalue = strType[0];
		spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// pos indexes strType because the adapter was built from the same array.
				typevalue = strType[pos];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnLookup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Three outcomes, each using exact trimmed matches. If both fields are empty, the
				// search runs with whatever IDs are already set. If each field is either empty or
				// unmatched and at least one holds text, the whole form is reset. If either field
				// matches, the search runs. Example: country "Spain" is not in the list and
				// business is empty, so the first test fails and the second passes, because "" is
				// not among the business names; the form resets.
				if (txtLocation.getText().toString().trim().equals("")
						&& txtBuss.getText().toString().trim().equals("")) {
					if (Utils.checkInternetConnection(mActivity)) {
						getLocationsApiPrfernce();
					} else {
						Toast.makeText(
								mActivity,
								getResources().getString(R.string.NetworkOffline),
								Toast.LENGTH_LONG).show();
					}

				} else if ((countryList == null || !countryList.contains(txtLocation.getText()
						.toString().trim()))
						&& (searchStrings == null || !searchStrings.contains(txtBuss.getText().toString()
								.trim()))) {
					// Puts every filter back to its default so the next search starts clean.
					falg = false;
					distance = "0";
					radioLocation.setChecked(false);
					edtKeyword.setText("");
					buisnesstype = "0";
					txtBuss.setText("");
					countryId = "0";
					txtLocation.setText("");
					Toast.makeText(mActivity,
							getResources().getString(R.string.provider_mdg),
							Toast.LENGTH_LONG).show();
				} else {
					try {
						if (Utils.checkInternetConnection(mActivity)) {
							getLocationsApiPrfernce();
						} else {
							Toast.makeText(
									mActivity,
									getResources().getString(R.string.NetworkOffline),
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
					}
				}
			}
		});

		if (Utils.checkInternetConnection(mActivity)) {
			getCountryListAPI();
		} else {
			Toast.makeText(mActivity,
					getString(R.string.NetworkOffline),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the language suffix from PrefernceManager with the request. getLaoctionLacalDB is
	 * called after issuing the request, not from its callback, so business types load whether or
	 * not the country request succeeds.
	 */
	public void getCountryListAPI() {

		String url = "https://api.sample-clinic.example/api/Settings/CountryList"
				+ PrefernceManager.getLanguageAPI(mActivity);

		InternetManager imanager = new InternetManager(url);

		imanager.getResponseNoProgressBar(mActivity,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String response) {
						// The lists are recreated on each success so a repeated call does not
						// append duplicates.
						countryListModelArrayList = new ArrayList<CountryListModel>();
						countryList = new ArrayList<String>();
						countryID = new ArrayList<>();
						// Keeps the raw response in preferences under "countrylist".
						PrefernceManager.saveaData(mActivity,"countrylist",response);
						try {
							// Expects a top-level array of objects with CountryId and CountryName.
							// A parse error leaves the lists partly filled and skips setAdaper.
							JSONArray mJsonArray = new JSONArray(response);
							for (int i = 0; i < mJsonArray.length(); i++) {
								JSONObject mJsonObject = mJsonArray
										.getJSONObject(i);
								countryListModelArrayList
										.add(getModelValuess(mJsonObject));

							}
							setAdaper();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// On failure the lists stay null and txtLocation gets no adapter.
					@Override
					public void responseFailure(String failureResponse) {

					}
				});
		getLaoctionLacalDB(0);

	}

	/**
	 * Besides building the model, it appends the name and ID to countryList and countryID, so both
	 * lists must exist before it is called. optString yields "" for a missing key.
	 */
	private CountryListModel getModelValuess(JSONObject mJsonObject) {
		countryListModel = new CountryListModel();
		countryListModel.setmLoacId(mJsonObject.optString("CountryId"));
		countryListModel.setmLocName(mJsonObject.optString("CountryName"));
		countryList.add(countryListModel.getmLocName());
		countryID.add(countryListModel.getmLoacId());
		return countryListModel;
	}

	/**
	 * Attaches the country suggestions and two validators, one for picking an item and one for
	 * pressing Done, that set countryId from an exact, case-sensitive name match.
	 */
	private void setAdaper() {
		try {
			ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this,
					R.layout.spinner_layout,
					countryList);
			mArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			System.out.println("countylist:" + countryList.size());
			txtLocation.setAdapter(mArrayAdapter);
			txtLocation.setThreshold(0);
			txtLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										final int pos, long id) {
					txtLocation.showDropDown();
					// The loop does not break, so if two countries share a name, the last one's ID
					// wins.
					if (countryList.contains((txtLocation.getText().toString()))) {
						for (int i = 0; i < countryListModelArrayList.size(); i++) {
							if (txtLocation
									.getText()
									.toString()
									.equals(countryListModelArrayList.get(i)
											.getmLocName())) {
								position = i;
								countryId = countryListModelArrayList.get(i)
										.getmLoacId();
								Utils.hideKeyBoard(mActivity);
							}
						}
					} else {
						// Unmatched text clears both the field and the chosen ID.
						countryId = "0";
						txtLocation.setText("");
						Toast.makeText(mActivity,
								getResources().getString(R.string.add_searchinvalid),
								Toast.LENGTH_LONG).show();
					}
					Utils.hideKeyBoard(mActivity);
				}
			});

			txtLocation
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							txtLocation.showDropDown();
							// Only the Done action validates; any other action just opens the
							// dropdown. Returning false leaves the event unconsumed, so default
							// handling still runs.
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								if (!txtLocation.getText().toString().equals("")) {
									if (countryList.contains((txtLocation
											.getText().toString()))) {
										for (int i = 0; i < countryListModelArrayList
												.size(); i++) {
											if (txtLocation
													.getText()
													.toString()
													.equals(countryListModelArrayList
															.get(i)
															.getmLocName())) {
												position = i;
												countryId = countryListModelArrayList
														.get(i).getmLoacId();

												Utils.hideKeyBoard(mActivity);

											}
										}
									} else {
										countryId = "0";
										txtLocation.setText("");
										Toast.makeText(
												mActivity,
												getResources().getString(R.string.add_searchinvalid),
												Toast.LENGTH_LONG).show();
									}
									Utils.hideKeyBoard(mActivity);
								} else {
									// Pressing Done on an empty field shows an error but leaves
									// the previous countryId in place.
									Toast.makeText(FindProviderActivity.this,
											getResources().getString(R.string.search_error),
											Toast.LENGTH_SHORT).show();
									Utils.hideKeyBoard(mActivity);
								}
							}
							return false;
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * With a fix, it stores the coordinates in preferences under the provider keys and sets a 50
	 * search radius. Without one, it only shows the settings prompt and leaves latitude, longitude
	 * and distance unchanged.
	 */
	public void getCureentLoation() {

		GPSTracker gpsTracker = new GPSTracker(mActivity);
		if (gpsTracker.canGetLocation()) {
			latitude = gpsTracker.getLatitude();
			longitude = gpsTracker.getLongitude();

			PrefernceManager.saveaData(mActivity, "providerlatitude",
					String.valueOf(latitude));
			PrefernceManager.saveaData(mActivity, "providerlongitude",
					String.valueOf(longitude));
			distance = "50";
		} else {
			gpsTracker.showSettingsAlert();
		}
	}

	/**
	 * Builds the search query from the current field values. With nothing chosen, the tail reads
	 * countryid=0, lat=0.0, lng=0.0 and distance=0, because the Double fields concatenate as
	 * "0.0".
	 */
	public void getLocationsApiPrfernce() {

		System.out.println("06092016 API call");

		try {
			// Values are concatenated into the query, the keyword URL-encoded. "0" for countryId, businesstype
			// or distance is the value the form resets to when nothing is chosen.
			String url = "https://api.sample-clinic.example/api/Doctor/FindProvider"
					+ "?countryid=" + countryId + "&keyword="
					+ URLEncoder.encode(edtKeyword.getText().toString().trim(), "UTF-8") + "&businesstype="
					+ buisnesstype + "&lat=" + latitude + "&lng=" + longitude
					+ "&distance=" + distance + "&type=" + typevalue;

			InternetManager imanager = new InternetManager(url);

			imanager.getResponse(mActivity,
					new InternetManager.ResponseListener() {

						@Override
						public void responseSuccess(String response) {

							try {
								JSONArray mJsonArray = new JSONArray(response);
								// A non-empty result hands the raw JSON to the detail screen and
								// clears the form and falg. An empty result also clears them and
								// shows a message instead.
								if (mJsonArray.length() > 0) {
									// The detail screen receives the unparsed response string, not
									// parsed models.
									Intent mIntent = new Intent(
											FindProviderActivity.this,
											FindProviderDetailActivity.class);
									mIntent.putExtra("response", response);
									startActivity(mIntent);
									edtKeyword.setText("");
									buisnesstype = "0";
									txtBuss.setText("");
									countryId = "0";
									txtLocation.setText("");
									radioLocation.setChecked(false);
									falg = false;
									distance = "0";
								} else {
									falg = false;
									distance = "0";
									radioLocation.setChecked(false);
									edtKeyword.setText("");
									buisnesstype = "0";
									txtBuss.setText("");
									countryId = "0";
									txtLocation.setText("");
									Toast.makeText(
											mActivity,
											getResources().getString(R.string.provider_mdg),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								// A response that is not a JSON array shows no message and leaves
								// the form as it was.
								e.printStackTrace();
							}

						}

						// Failures are ignored, so the form stays filled in.
						@Override
						public void responseFailure(String failureResponse) {
						}
					});
		} catch (Exception e) {

		}
	}

	/**
	 * Both callers pass 0 as the flag. A row is kept when its type is "Hospital", its business
	 * type is not "Others", and that business type has not been seen yet. Example: rows (A,
	 * Clinic), (B, Clinic), (C, Others) and (D, Lab) give searchStrings [Clinic, Lab] and models
	 * [A, D]. Any exception, such as a null type, silently ends the load with the lists filled so
	 * far.
	 */
	public void getLaoctionLacalDB(int flag) {
		try {
			hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();
			searchStrings = new ArrayList<String>();
			List<HospitalLocationsModel> mLocationModels = db.getHospitalList(
					"Hospital", flag);
			if (!mLocationModels.isEmpty()) {

				for (HospitalLocationsModel model : mLocationModels) {
					if (model.getmType().equals("Hospital")
							&& !model.getmBusinessType().equals("Others")
							&& !searchStrings
							.contains(model.getmBusinessType())) {
						hospitalLocationsModelArrayList.add(model);
						searchStrings.add(model.getmBusinessType());
					}

				}
				setBusinessType();

			} else {
				// An empty database triggers a download. The download calls back into this method
				// only after it receives a non-empty array, so an empty server list cannot loop.
				if (Utils.checkInternetConnection(mActivity)) {
					getLocationsBusiness();
				} else {
					Toast.makeText(
							mActivity,
							getResources().getString(R.string.NetworkOffline),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Wires txtBuss the same way as the country field, except that matching breaks at the first
	 * hit and stores the business ID of the model at that index.
	 */
	public void setBusinessType() {
		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(this,
				R.layout.spinner_layout, searchStrings);
		mArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		txtBuss.setAdapter(mArrayAdapter);
		txtBuss.setThreshold(0);
		txtBuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int pos, long id) {

				txtBuss.showDropDown();
				if (searchStrings.contains((txtBuss.getText().toString()))) {
					// Looping over the model list while reading searchStrings.get(i) works because
					// getLaoctionLacalDB grows both lists together.
					for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
						if (txtBuss.getText().toString()
								.equals(searchStrings.get(i))) {
							position = i;
							buisnesstype = hospitalLocationsModelArrayList
									.get(i).getmBusinessId();
							break;
						}
					}
				} else {
					// Unmatched text clears both the field and the chosen business ID.
					buisnesstype = "0";
					txtBuss.setText("");
					Toast.makeText(
							mActivity,
							getResources().getString(R.string.add_searchinvalid),
							Toast.LENGTH_LONG).show();
				}
				Utils.hideKeyBoard(mActivity);

			}
		});

		txtBuss.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				txtBuss.showDropDown();
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (!txtBuss.getText().toString().equals("")) {
						if (searchStrings.contains((txtBuss.getText()
								.toString()))) {
							for (int i = 0; i < hospitalLocationsModelArrayList
									.size(); i++) {
								if (txtBuss.getText().toString()
										.equals(searchStrings.get(i))) {
									position = i;
									buisnesstype = hospitalLocationsModelArrayList
											.get(i).getmBusinessId();
									break;
								}
							}
						} else {
							buisnesstype = "0";
							txtBuss.setText("");
							Toast.makeText(
									mActivity,
									getResources().getString(R.string.add_searchinvalid),
									Toast.LENGTH_LONG).show();
						}
						Utils.hideKeyBoard(mActivity);
					} else {
						// Pressing Done on an empty field only shows an error; buisnesstype keeps
						// its previous value.
						Toast.makeText(
								FindProviderActivity.this,
								getResources().getString(R.string.search_error),
								Toast.LENGTH_SHORT).show();
						Utils.hideKeyBoard(mActivity);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Downloads every hospital row with the language suffix, stores each row in the local
	 * database, and then reloads through getLaoctionLacalDB so the filtering and the adapter come
	 * from stored data.
	 */
	public void getLocationsBusiness() {

		try {
			String businessUrl = "https://api.sample-clinic.example/api/Settings/HospitalList?Type=Hospital&count=0&status=false"
					+ PrefernceManager.getLanguageAPI(mActivity);

			InternetManager mInternetManager = new InternetManager(
					businessUrl);

			mInternetManager.getResponseNoProgressBar(mActivity,
					new InternetManager.ResponseListener() {

						@Override
						public void responseSuccess(String successResponse) {

							// Replaced before parsing; the reload at the end discards this full
							// list again.
							hospitalLocationsModelArrayList = new ArrayList<HospitalLocationsModel>();

							try {
								JSONArray mJsonArray = new JSONArray(
										successResponse);

								if (mJsonArray.length() > 0) {
									for (int i = 0; i < mJsonArray.length(); i++) {
										JSONObject jsonObject = mJsonArray
												.getJSONObject(i);
										HospitalLocationsModel mModel = getModelValues(jsonObject);
										hospitalLocationsModelArrayList
												.add(mModel);
									}
									for (int i = 0; i < hospitalLocationsModelArrayList
											.size(); i++) {

										System.out
												.println("06092016 waiting time::"
														+ hospitalLocationsModelArrayList
																.get(i)
																.getmWaitingTime());

										// Arguments are positional, so their order must match
										// insertLocation's parameters. Coordinates and distance go
										// in as strings, and an empty string fills the slot after
										// the country name.
										db.insertLocation(
												hospitalLocationsModelArrayList
														.get(i)
														.getmLatitude()
														.toString(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmLongitude()
														.toString(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmHospitalId(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmLocationName(),
												hospitalLocationsModelArrayList
														.get(i).getmAddress(),
												hospitalLocationsModelArrayList
														.get(i).getmCountryId(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmHospitalImage(),
												hospitalLocationsModelArrayList
														.get(i).getmType(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmWaitingTime(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmPhoneNumber(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmDescription(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmFacebookUrl(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmTwitterUrl(),
												hospitalLocationsModelArrayList
														.get(i).getmGooglePlus(),
												hospitalLocationsModelArrayList
														.get(i).getmEmail(),
												hospitalLocationsModelArrayList
														.get(i).getmVimeo(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmWebsiteUrl(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmDepartmentName(),
												hospitalLocationsModelArrayList
														.get(i).getmFees(),
												String.valueOf(hospitalLocationsModelArrayList
														.get(i).getmDistance()),
												hospitalLocationsModelArrayList
														.get(i)
														.getmCountryName(), "",
												hospitalLocationsModelArrayList
														.get(i).getmBusinessId(),
												hospitalLocationsModelArrayList
														.get(i)
														.getmBusinessType());
									}
									getLaoctionLacalDB(0);

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void responseFailure(String failureResponse) {

						}
					});
		} catch (Exception e) {
		}

	}

	/**
	 * Turns one hospital JSON object into a model and measures its distance from the current
	 * latitude and longitude, which are 0.0 unless the location filter had a fix. A missing
	 * Latitude key yields "", which fails to parse; the exception is caught, and the model is
	 * returned with only the fields set before the failure.
	 */
	private HospitalLocationsModel getModelValues(JSONObject mJsonObject) {

		try {
			hospitalLocationsModel = new HospitalLocationsModel();

			// A JSON null reads back from optString as the text "null", so that case gets 0
			// coordinates.
			if (!mJsonObject.optString("Latitude").equals(
					"null")) {
				hospitalLocationsModel.setmLatitude(Double.parseDouble(mJsonObject
						.optString("Latitude")));
				hospitalLocationsModel.setmLongitude(Double
						.parseDouble(mJsonObject
								.optString("Longitude")));

				// This local Double shadows the String field distance, so the query's radius is
				// left untouched.
				Double distance = Utils.Distance(Double
						.parseDouble(mJsonObject
								.optString("Latitude")), Double
						.parseDouble(mJsonObject
								.optString("Longitude")),
						latitude, longitude);
				hospitalLocationsModel.setmDistance(distance);
			} else {
				hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
				hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));

				Double distance = Utils.Distance(Double.parseDouble("0"),
						Double.parseDouble("0"), latitude, longitude);
				hospitalLocationsModel.setmDistance(distance);
			}

			hospitalLocationsModel
					.setmHospitalId(mJsonObject
							.optString("Id"));
			hospitalLocationsModel.setmLocationName(mJsonObject
					.optString("LocationName"));
			hospitalLocationsModel.setmAddress(mJsonObject
					.optString("Address"));
			hospitalLocationsModel.setmCountryId(mJsonObject
					.optString("CountryId"));
			hospitalLocationsModel.setmHospitalImage(mJsonObject
					.optString("Image"));
			hospitalLocationsModel.setmType(mJsonObject
					.optString("Type"));
			hospitalLocationsModel.setmWaitingTime(mJsonObject
					.optString("WaitingTime"));
			hospitalLocationsModel.setmPhoneNumber(mJsonObject
					.optString("PhoneNumber"));
			hospitalLocationsModel.setmDescription(mJsonObject
					.optString("Description"));
			hospitalLocationsModel.setmFacebookUrl(mJsonObject
					.optString("FacebookUrl"));
			hospitalLocationsModel.setmTwitterUrl(mJsonObject
					.optString("TwitterUrl"));
			hospitalLocationsModel.setmGooglePlus(mJsonObject
					.optString("GooglePlus"));
			hospitalLocationsModel.setmEmail(mJsonObject
					.optString("Email"));
			hospitalLocationsModel.setmVimeo(mJsonObject
					.optString("Vimeo"));
			hospitalLocationsModel.setmWebsiteUrl(mJsonObject
					.optString("WebsiteUrl"));
			hospitalLocationsModel.setmDepartmentName(mJsonObject
					.optString("DepartmentName"));
			hospitalLocationsModel.setmCountryName(mJsonObject
					.optString("CountryName"));
			hospitalLocationsModel.setmFees(mJsonObject
					.optString("Fees"));
			hospitalLocationsModel.setmBusinessId(mJsonObject
					.optString("BusinessTypeId"));

			// A JSON null business type becomes "Others", which getLaoctionLacalDB then leaves out
			// of the suggestions; a missing key gives "" instead.
			if (!mJsonObject.optString("BusinessType").equals(
					"null")) {
				hospitalLocationsModel.setmBusinessType(mJsonObject
						.optString("BusinessType"));
			} else {
				hospitalLocationsModel.setmBusinessType("Others");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hospitalLocationsModel;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Empty body; onCreate calls it after the UI is built.
	 */
	public void setActionBar() {
	}
}
