/*
 * Provider search screen with three horizontal pick lists and an optional keyword. A location row
 * is loaded from the country list API, with a near-me entry put in front. Once that list is shown,
 * the hospital list is fetched and its distinct business types become a second row. A third row of
 * care types is built locally. Click callbacks write the chosen IDs, coordinates and the value
 * flag into shared fields. The Go button reads those fields into a provider search query and, if
 * any results come back, hands them to NewFindProviderDetailActivity.
 */
package com.dormetia.edoc.activities.providerlocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.adapters.CounrylistAdapter;
import com.dormetia.edoc.adapters.HospitalnewlistAdapter;
import com.dormetia.edoc.adapters.TypeAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.CountryListModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.UpdateData;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFindProviderActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, CounrylistAdapter.CounryClickListener, HospitalnewlistAdapter.HospitalClickListener, TypeAdapter.TypeClickListener {
    private Activity mActivity;
    private RecyclerView relSpectype;
    RelativeLayout relDept, relSearch;
    LinearLayoutManager mManagerType, mManagerTime, mManagercounry, mManagerHospital, mManagerDoctor,mManagerDepartment;
    private CountryListModel countryListModel;
    private ArrayList<CountryListModel> countryListModelArrayList;
    private ArrayList<String> countryList, arryspctype;
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    private ArrayList<String> searchStrings, searchStringsID;
    /**
     * Each filter starts at "0" (type starts empty), which is what the query sends for an
     * unselected filter; distance becomes "50" only after a near-me GPS fix.
     */
    private String countryId = "0", buisnesstype = "0", typevalue = "0", distance = "0";
    private Double latitude = 0.0, longitude = 0.0;
    /**
     * Flag passed to the detail screen. The most recent selection sets it: "1" after choosing a
     * country, business type or care type, and "0" after choosing near-me or clearing any row.
     */
    String value = "0";
    EditText edtKeyword;
    Button btnGo;
    private RecyclerView relLocation, relProvider, relDoc;
    CounrylistAdapter countryadapter;
    HospitalnewlistAdapter hospitaladpter;
    TypeAdapter typeAdapter;
    String type = "";
    /**
     * Row index currently treated as selected in each list; -200 marks a row as cleared. All start
     * at 0, so the first tap on item 0 of a row counts as tapping the selected item again and
     * clears it.
     */
    int posLoc = 0, posBusinesstype = 0, posCareType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The country list is fetched only when online, while the care-type row needs no network
        // and is always built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfindprovider);
        mActivity = this;
        initialiseUI();
        setActionBar();
        PrefernceManager.saveaData(mActivity, "countdata", "1");
        if (Utils.checkInternetConnection(mActivity)) {
            getCountryListAPI();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

        getSpecType();
    }

    private void initialiseUI() {
        relLocation = (RecyclerView) findViewById(R.id.spnCountry);
        relProvider = (RecyclerView) findViewById(R.id.spnProvider);
        relSpectype = (RecyclerView) findViewById(R.id.spnType);
        relSearch = (RelativeLayout) findViewById(R.id.relSearch);
        relDept = (RelativeLayout) findViewById(R.id.relDept);
        edtKeyword = (EditText) findViewById(R.id.edtKeyword);
        btnGo = (Button) findViewById(R.id.btnBook);
        TextView txtSearch=(TextView)findViewById(R.id.txtSearch);
        Utils.setUnderline(txtSearch);

        // Reveals the keyword entry: the search link hides itself and the department row and
        // keyword field appear with a zoom-in animation.
        relSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relSearch.setVisibility(View.GONE);
                relDept.setVisibility(View.VISIBLE);
                edtKeyword.setVisibility(View.VISIBLE);
                Animation animationzoomin = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.zoom_in_animation);
                relDept.startAnimation(animationzoomin);
                edtKeyword.startAnimation(animationzoomin);
            }
        });
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked per tap, so a search is sent only if the device is
                // online at that moment.
                if (Utils.checkInternetConnection(mActivity)) {
                    getLocationsApiPrfernce();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txtHeader = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        txtHeader.setText(getResources().getString(R.string.providerlookupheader));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Back marks payment as "false" in preferences before closing, and hides any open
        // keyboard.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PrefernceManager.saveaData(mActivity, "payment", "false");
                mActivity.finish();
                Utils.hideKeyBoard(mActivity);
            }
        });
        imgleft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is mirrored by a negative scale so it points the right-to-left
        // way; other languages reset the scale to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1.0f);
            imgleft.setScaleY(-1.0f);
        } else {
            imgleft.setScaleX(1.0f);
            imgleft.setScaleY(1.0f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getCountryListAPI() {
        // The language suffix from preferences is appended to the request. On success both lists
        // are rebuilt from scratch, so a second response replaces rather than appends; failures
        // are ignored.
        new InternetManager("https://api.provider.example/api/Settings/CountryList" + PrefernceManager.getLanguageAPI(mActivity)).getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                countryListModelArrayList = new ArrayList<>();
                countryList = new ArrayList<>();
                System.out.println("Response:" + response);

                try {
                    // The near-me entry is added before the server rows, so index 0 is always
                    // near-me and server country i sits at index i+1 in both
                    // countryListModelArrayList and countryList.
                    countryListModelArrayList.add(getModelValuess1());
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        countryListModelArrayList.add(getModelValuess(jsonObject));
                    }
                    // The adapter is built only after every row parsed; a JSON error part way
                    // skips it and the row stays unset.
                    setAdaper1();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    /**
     * Relies on countryList already being created in the response handler, because each name is
     * appended there in the same order as the returned model.
     */
    private CountryListModel getModelValuess(JSONObject jsonObject) {
        countryListModel = new CountryListModel();
        countryListModel.setmLoacId(jsonObject.optString("CountryId"));
        countryListModel.setmLocName(jsonObject.optString("CountryName"));
        countryList.add(countryListModel.getmLocName());
        return countryListModel;
    }

    private CountryListModel getModelValuess1() {
        countryListModel = new CountryListModel();
        countryListModel.setmLoacId("0");
        countryListModel.setmLocName("mActivity.getResources().getString(R.string.neartome)");
        countryList.add(countryListModel.getmLocName());
        return countryListModel;
    }

    /**
     * Shows the locations in a horizontal list with item 0 highlighted, then starts the
     * business-type fetch. That fetch therefore runs only after a country response has parsed.
     */
    private void setAdaper1() {
        mManagercounry = new LinearLayoutManager(NewFindProviderActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mManagercounry.setReverseLayout(false);
        relLocation.setHasFixedSize(true);
        relLocation.setLayoutManager(mManagercounry);
        countryadapter = new CounrylistAdapter(getDataSet(), mActivity, 1);
        relLocation.setAdapter(countryadapter);
        countryadapter.setOnItemClickListener(this);
        countryadapter.selected(0);
        getLocationsBusiness();
    }

    /**
     * Wraps each name in UpdateData in list order, so an adapter position maps straight to the
     * same index in countryListModelArrayList.
     */
    private ArrayList<UpdateData> getDataSet() {
        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < countryList.size(); index++) {
            UpdateData obj = new UpdateData(countryList.get(index));
            results.add(index, obj);
        }
        return results;
    }

    /**
     * Forwards the position to the adapter's own mode handling without touching the filter fields.
     */
    public void CounrychangeMode(int position) {
        countryadapter.CounrychangeMode(position);
    }

    @Override
    public void onCounryClick(int posLoc1) {
        countryadapter.selected(posLoc1);
        // Tapping the selected item again clears the selection
        if (posLoc == posLoc1) {
            posLoc = -200;
            distance = "0";
            latitude = 0.0;
            longitude = 0.0;
            value = "0";
            countryId = "0";
        } else {
            posLoc = posLoc1;
            // Position 0 is the near-me entry, which asks GPS for coordinates. A country instead
            // clears coordinates and distance so the search filters by country ID only.
            if (posLoc1 == 0) {
                getCureentLoation();
            } else {
                distance = "0";
                latitude = 0.0;
                longitude = 0.0;
                value = "1";
            }
            // For near-me this stores the "0" ID set up in getModelValuess1, so the query sends
            // country 0 with coordinates.
            countryId = countryListModelArrayList.get(posLoc1).getmLoacId();

        }
    }


    public void getLocationsBusiness() {
        try {
            // The progress bar is skipped for this background fetch. Distances in the parsed
            // models use whatever latitude and longitude hold when the response arrives, which is
            // 0,0 unless a GPS fix was taken first.
            new InternetManager("https://api.provider.example/api/Settings/HospitalList?Type=Hospital&count=0&status=false" + PrefernceManager.getLanguageAPI(mActivity)).getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    hospitalLocationsModelArrayList = new ArrayList<>();
                    searchStrings = new ArrayList<>();
                    searchStringsID=new ArrayList<>();

                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Rows with AppointmentTypeId "2" are left out of the list
                                // entirely.
                                if (!jsonObject.optString("AppointmentTypeId").equals("2")) {
                                    hospitalLocationsModelArrayList.add(getModelValues(jsonObject));
                                    HospitalLocationsModel added = hospitalLocationsModelArrayList.get(hospitalLocationsModelArrayList.size() - 1);
                                    // Keeps the first occurrence of each business type and drops
                                    // "Others", so searchStrings and searchStringsID stay
                                    // parallel. For example, types A, B, A, Others give names [A,
                                    // B] with the IDs of the first A and the B row.
                                    if (added.getmBusinessType() != null && !added.getmBusinessType().equals("Others") && !searchStrings.contains(added.getmBusinessType())) {
                                        searchStrings.add(added.getmBusinessType());
                                        searchStringsID.add(added.getmBusinessId());
                                    }
                                }
                            }
                            // The business row is built only when the response has at least one
                            // element; an empty array leaves any earlier row as it was.
                            setHospitals();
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
     * Android's optString returns the text "null" for a JSON null, which is why the checks compare
     * against that string. A missing or non-numeric Latitude makes parseDouble throw, and the
     * catch returns the model with none of the later fields set.
     */
    private HospitalLocationsModel getModelValues(JSONObject jsonObject) {
        HospitalLocationsModel hospitalLocationsModel = new HospitalLocationsModel();
        try {
            if (!jsonObject.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonObject.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonObject.optString("Longitude")));
                hospitalLocationsModel.setmDistance(Utils.Distance(Double.parseDouble(jsonObject.optString("Latitude")), Double.parseDouble(jsonObject.optString("Longitude")), latitude, longitude));
            } else {
                // Rows without coordinates are placed at 0,0, and their distance is still computed
                // from that point.
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmDistance(Utils.Distance(Double.parseDouble("0"), Double.parseDouble("0"), latitude, longitude));
            }
            hospitalLocationsModel.setmHospitalId(jsonObject.optString("Id"));
            hospitalLocationsModel.setmLocationName(jsonObject.optString("LocationName"));
            hospitalLocationsModel.setmAddress(jsonObject.optString("Address"));
            hospitalLocationsModel.setmCountryId(jsonObject.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(jsonObject.optString("Image"));
            hospitalLocationsModel.setmType(jsonObject.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(jsonObject.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(jsonObject.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(jsonObject.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(jsonObject.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(jsonObject.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(jsonObject.optString("Email"));
            hospitalLocationsModel.setmVimeo(jsonObject.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(jsonObject.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
            hospitalLocationsModel.setmCountryName(jsonObject.optString("CountryName"));
            hospitalLocationsModel.setmFees(jsonObject.optString("Fees"));
            hospitalLocationsModel.setmBusinessId(jsonObject.optString("BusinessTypeId"));
            hospitalLocationsModel.setmAppointmentTypeId(jsonObject.optString("AppointmentTypeId"));

            // A null business type becomes "Others", which the caller then leaves out of the
            // business-type row.
            if (!jsonObject.optString("BusinessType").equals("null")) {
                hospitalLocationsModel.setmBusinessType(jsonObject.optString("BusinessType"));
            } else {
                hospitalLocationsModel.setmBusinessType("Others");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Builds the business-type row from the de-duplicated names and highlights item 0 to match
     * posBusinesstype's starting value.
     */
    private void setHospitals() {
        mManagerHospital = new LinearLayoutManager(NewFindProviderActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mManagerHospital.setReverseLayout(false);
        relProvider.setHasFixedSize(true);
        relProvider.setLayoutManager(mManagerHospital);
        hospitaladpter = new HospitalnewlistAdapter(getHospitalDataSet(), mActivity, 1);
        relProvider.setAdapter(hospitaladpter);
        hospitaladpter.setOnHospitalItemClickListener(this);
        hospitaladpter.selected(0);
    }

    private ArrayList<UpdateData> getHospitalDataSet() {
        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < searchStrings.size(); index++) {
            UpdateData obj = new UpdateData(searchStrings.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void HospitalMode(int position) {
        hospitaladpter.HospitalMode(position);
    }

    @Override
    public void HospitalClick(int posBusinesstype1) {
        hospitaladpter.selected(posBusinesstype1);
        if (posBusinesstype == posBusinesstype1) {
            posBusinesstype = -200;
            buisnesstype = "0";
            value = "0";
        } else {
            posBusinesstype = posBusinesstype1;
            buisnesstype = searchStringsID.get(posBusinesstype1);
            value = "1";
        }

    }

    /**
     * Three care-type labels are held in order. The selected label is later sent as the type
     * parameter with its spaces removed.
     */
    public void getSpecType() {
        arryspctype = new ArrayList<>();
        arryspctype.add("mActivity.getResources().getString(R.string.storeforward)");
        arryspctype.add("mActivity.getResources().getString(R.string.tab_virtual)");
        arryspctype.add("mActivity.getResources().getString(R.string.tab_instant)");

        mManagerType = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mManagerType.setReverseLayout(false);
        relSpectype.setHasFixedSize(true);
        relSpectype.setLayoutManager(mManagerType);
        typeAdapter = new TypeAdapter(getTypeDataSet(), mActivity, 1);
        relSpectype.setAdapter(typeAdapter);
        // Item 0 is highlighted before the click listener is attached, matching posCareType's
        // starting value of 0.
        typeAdapter.selected(0);
        typeAdapter.setTypeItemClickListener(this);
    }

    private ArrayList<UpdateData> getTypeDataSet() {
        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < arryspctype.size(); index++) {
            UpdateData obj = new UpdateData(arryspctype.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void TypeMode(int position) {
        typeAdapter.TypeMode(position);
    }

    @Override
    public void TypeClick(int posCareType1) {
        typeAdapter.selected(posCareType1);
        if (posCareType == posCareType1) {
            posCareType = -200;
            value = "0";
            type = "";
        } else {
            posCareType = posCareType1;
            value = "1";
            type = arryspctype.get(posCareType1);
        }
    }

    /**
     * Builds the search from the current field values. The keyword is trimmed and UTF-8
     * URL-encoded, spaces are removed from the type, and the language suffix is followed by an
     * empty TypeName.
     */
    public void getLocationsApiPrfernce() {
        System.out.println("06092016 API call");
        try {
          // An encoding exception here is caught by the outer catch, and no request is sent.
          String url="https://api.provider.example/api/Doctor/ProviderFind?countryid=" +countryId+"&keyword="+URLEncoder.encode(edtKeyword.getText().toString().trim(), "UTF-8")+"&businesstype="+buisnesstype+"&lat="+latitude+"&lng="+longitude+"&distance="+distance+"&type="+type.replace(" ","")+PrefernceManager.getLanguageAPI(mActivity)+"&TypeName=";
            new InternetManager(url).getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // On results, the raw response, the value flag and the exact query URL go
                        // to the detail screen, and this screen closes so back does not return
                        // here.
                        if (jsonArray.length() > 0) {
                            Intent intent = new Intent(mActivity, NewFindProviderDetailActivity.class);
                            intent.putExtra("response", response);
                            intent.putExtra("value", value);
                            intent.putExtra("url",url);
                            startActivity(intent);
                            finish();
                        } else {
                            // On an empty result the keyword and country ID are reset, but the row
                            // highlights are left as they were; coordinates, business type and
                            // type keep their values.
                            edtKeyword.setText("");
                            countryId = "0";
                            Toast.makeText(mActivity, getResources().getString(R.string.provider_mdg), Toast.LENGTH_LONG).show();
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
     * On a successful fix, the coordinates are stored both in fields and in preferences, and
     * distance is set to 50 with value "0". Without location access only the settings alert is
     * shown, and the earlier coordinates and distance stay in place.
     */
    public void getCureentLoation() {
        GPSTracker gpsTracker = new GPSTracker(mActivity);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            PrefernceManager.saveaData(mActivity, "providerlatitude", String.valueOf(latitude));
            PrefernceManager.saveaData(mActivity, "providerlongitude", String.valueOf(longitude));
            distance = "50";
            value = "0";
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

}
