/*
 * Lets the user pick a doctor tag and a search radius, then runs a provider lookup around the
 * device's location and opens ProviderlocationActivity when it finds results. On creation it
 * fetches the active tag list, whose names and ids feed an autocomplete field as parallel lists,
 * and it stores the current GPS coordinates in preferences. Choosing a tag, from the dropdown or
 * with the Done key, replaces the selection with that one tag and shows it in a grid, and the
 * static delete method removes entries from the same static lists. The lookup button sends the
 * distance, the stored coordinates and the selected tag ids, and moves on only when the response
 * array is non-empty.
 */
package com.dormetia.edoc.activities.providerlocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.ProviderTagGridAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProviderLookupModel;
import com.dormetia.edoc.models.ProviderLookupTagModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderTagActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants{

    private Button btnLookup, btnSkip;
    private TextView progresscount, progresscount1, mTitleTextView;
    /**
     * Overwritten with the seek bar value before each lookup, so this initial value never reaches
     * the request.
     */
    private String strDistance = "5000";
    /**
     * Radius in km sent to the lookup; stays 10 until the user moves the seek bar.
     */
    private int progressChanged = 10;
    private Double latitude = 0.0, longitude = 0.0;
    private ProviderLookupModel hospitalLocationsModel;
    private ArrayList<ProviderLookupModel> hospitalLocationsModelArrayList;
    /**
     * Selected tag names and their ids, kept index-aligned; they are static so that delete can
     * reach them without an instance.
     */
    public static ArrayList<String> values;
    public static ArrayList<String> valuesid;
    private SeekBar distanceControl;
    public static GridView grid;
    private ArrayList<ProviderLookupTagModel> providerModelArrayList;
    /**
     * Shared with the static delete and cleared in onDestroy only while it still points at this
     * instance.
     */
    public static Activity mActivity;
    private ProviderLookupTagModel providerLookupTagModel;
    /**
     * Tag names and ids from the tag response, aligned by index in response order; null until that
     * response arrives.
     */
    private ArrayList<String> searchStrings;
    private ArrayList<String> serachid;
    private ArrayList<String> tagsArray;
    private AutoCompleteTextView txtSearch;
    /**
     * Index into searchStrings of the last chosen tag; setGridAdapter reads it to refill the
     * search field.
     */
    private int position;
    private String tagsName;
    MedienDB db;
    public static ProviderTagGridAdapter providerTagGridAdapter;
    public static ArrayList<ProviderLookupTagModel> providerModelArrayList1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providertag);
        // Set before initialiseUI and getTagAPI because their listeners and the network call use
        // mActivity.
        mActivity = this;
        tagsName = getIntent().getStringExtra("tag");
        initialiseUI();
        getTagAPI();
        setActionBar();
        db=new MedienDB(this);
        db.open();
        // Saves the coordinates that getLocationsApiPrfernce later reads back from preferences.
        getCureentLoation();
    }
    /**
     * initializing UI components
     */
    private void initialiseUI() {
        progresscount = (TextView) findViewById(R.id.progresscount);
        progresscount1 = (TextView) findViewById(R.id.progresscount1);
        btnLookup = (Button) findViewById(R.id.btnLookup);
        btnSkip = (Button) findViewById(R.id.btnSkip);
        mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.providerlookupheader));
        distanceControl = (SeekBar) findViewById(R.id.volume_bar);
        grid = (GridView) findViewById(R.id.grid);
        txtSearch = (AutoCompleteTextView) findViewById(R.id.txtSearch);
        txtSearch.setText("");
        providerModelArrayList1=new ArrayList<>();
        values = new ArrayList<>();
        valuesid = new ArrayList<>();
        tagsArray = new ArrayList<>();
        try {
            distanceControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only the stored value changes here; it is sent when the lookup button is
                    // pressed.
                    progressChanged = progress;
                    progresscount1.setText(String.valueOf(progress) + "Km");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception ex) {
        }
        btnLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                        // With no connection a toast is shown and no request is made.
                        if (Utils.checkInternetConnection(mActivity)) {
                            getLocationsApiPrfernce();
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                        }

                } catch (Exception ex) {

                }
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Utils.hideKeyBoard(mActivity);
                                           // Closes the screen without a lookup; the keyboard is
                                           // hidden first so it does not stay open over the
                                           // previous screen.
                                           finish();

                                       }
                                   }
        );
    }

    /** Set auto complete search */
    private void setAutoSerach() {
        // Rows alternate two background colours: odd positions get the first, even positions the
        // second.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, searchStrings) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    view.setBackgroundColor(Color.parseColor("#EDF3F9"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#EFF0F1"));
                }
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Suggestions appear after one typed character.
        txtSearch.setThreshold(1);
        txtSearch.setAdapter(adapter);
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // New lists replace the old selection, so picking a tag leaves exactly one
                // selected entry unless several tag names are equal, in which case each equal name
                // is appended and position ends on the last one.
                values = new ArrayList<String>();
                valuesid = new ArrayList<String>();
                txtSearch.showDropDown();
                // The chosen text is matched back to its index so the id can be taken from
                // serachid at the same position.
                for(int i=0;i<searchStrings.size();i++){
                    if(txtSearch.getText().toString().equals(searchStrings.get(i))){
                        position = i;
                        values.add(searchStrings.get(position));
                        valuesid.add(serachid.get(position));
                        setGridAdapter(values);
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });

        /** Called when an action is pressed from IMM or keyboard */
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for every editor action, but only Done is handled below; returning false
                // lets the default handling run as well.
                txtSearch.showDropDown();
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // Matching is exact and case-sensitive against lowercased tag names, so
                        // typing "Cardio" does not match "cardio" and nothing is selected.
                        if (!txtSearch.getText().toString().equals("")) {
                            // If the typed text matches no tag name, no tag is picked.
                            int match = -1;
                            for(int i=0;searchStrings != null && i<searchStrings.size();i++){
                                if(txtSearch.getText().toString().equals(searchStrings.get(i))){
                                    match = i;
                                }
                            }
                            if (match >= 0) {
                                position = match;
                                serchKey(txtSearch.getText().toString(), position);
                            }
                            Utils.hideKeyBoard(mActivity);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                            Utils.hideKeyBoard(mActivity);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    public void getTagAPI() {
        try {
            String url = "https://api.clinic.example/api/DoctorTag/ActiveList";
            InternetManager internetManager = new InternetManager(url);
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    // Each response rebuilds all three lists, so a repeated call does not keep
                    // earlier entries.
                    providerModelArrayList = new ArrayList<ProviderLookupTagModel>();
                    searchStrings = new ArrayList<String>();
                    serachid = new ArrayList<String>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Entries are added in response order, which keeps
                                // providerModelArrayList, searchStrings and serachid aligned by
                                // index.
                                providerModelArrayList.add(i, getModelValues(jsonObject));
                            }
                           for(int i=0;i<providerModelArrayList.size();i++){
                               searchStrings.add(providerModelArrayList.get(i).getmTagName().toString());
                                serachid.add(providerModelArrayList.get(i).getmDoctorTagId().toString());
                            }
                            // The autocomplete is wired only after the lists exist; with an empty
                            // array it is never set up and only a toast is shown.
                            setAutoSerach();

                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String response) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * A new model is created on each call, so each list entry is a distinct object even though the
     * field is reused.
     */
    private ProviderLookupTagModel getModelValues(JSONObject jsonObject) {
        try {
            providerLookupTagModel = new ProviderLookupTagModel();
            providerLookupTagModel.setmDoctorTagId(jsonObject.optString("DoctorTagId"));
            // optString gives an empty string for a missing key; names are lowercased, which is
            // why search input must be lowercase to match.
            providerLookupTagModel.setmTagName(jsonObject.optString("TagName").toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return providerLookupTagModel;
    }

    public void setGridAdapter(ArrayList<String> elements) {
        // Shows the name at position, not an element of the given list, so position must be set
        // before this is called.
        txtSearch.setText(searchStrings.get(position));
        grid.setVisibility(View.VISIBLE);
         providerTagGridAdapter = new ProviderTagGridAdapter(mActivity, elements);
        grid.setAdapter(providerTagGridAdapter);
        // Sizes the grid to its items, assuming two columns, so it shows all selected tags without
        // scrolling.
        Utils.setGridViewHeightBasedOnChildren(grid, 2);
    }

    /**
     * Removes the same index from both parallel lists to keep them aligned; the index must be
     * valid for both, and the grid is hidden once nothing remains selected.
     */
    public static void delete(int position) {
        values.remove(position);
        valuesid.remove(position);
        if(valuesid.isEmpty()) {
            grid.setVisibility(View.GONE);
        }else {
            grid.setVisibility(View.VISIBLE);
        }
        // A new adapter over the shortened list replaces the old one so the grid redraws without
        // the removed tag.
        providerTagGridAdapter = new ProviderTagGridAdapter(mActivity, values);
        grid.setAdapter( providerTagGridAdapter);
    }

    /**
     * Searching the key word that matched from dropdown
     *
     * @param keyWord
     * @param pos
     */
    public void serchKey(String keyWord, int pos) {
        // Done-key selection follows the same single-tag replacement as a dropdown pick.
        values = new ArrayList<String>();
        valuesid = new ArrayList<String>();
        txtSearch.setText(searchStrings.get(pos));
        values.add(searchStrings.get(pos));
        valuesid.add(serachid.get(pos));
        setGridAdapter(values);
    }

    public void getLocationsApiPrfernce() {
        System.out.println("06092016 API call");
        try {
            strDistance = String.valueOf(progressChanged);
            // Turns the id list into a comma-separated query value, e.g. [3, 7] becomes "3, 7"
            // here and "3,7" after the whitespace is stripped below.
            String str = valuesid.toString().replace("[", "").replace("]", "");
            System.out.println(str+"values 1022017");
            // Latitude and longitude come from the values last saved under these keys by
            // getCureentLoation, not from the fields.
            String lookupPath = "Doctor/LookUp?distance=" + strDistance + "&lat=" + PrefernceManager.getaData(mActivity, "providerlatitude") + "&lng=" + PrefernceManager.getaData(mActivity, "providerlongitude")+"&tagIds="+ str.replaceAll("\\s+","");
            String url = "https://api.clinic.example/api/" + lookupPath;
            InternetManager internetManager = new InternetManager(url);
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {
                    hospitalLocationsModelArrayList = new ArrayList<ProviderLookupModel>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            // The next screen gets the selected ids and the distance, not the
                            // response body.
                            Intent intent = new Intent(mActivity, ProviderlocationActivity.class);
                            intent.putStringArrayListExtra("tags",valuesid);
                            intent.putExtra("distance",String.valueOf(progressChanged));
                            startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.provider_mdg), Toast.LENGTH_LONG).show();
                        }
                        txtSearch.setText("");
                        // The lists are replaced with new ones rather than cleared, so the list
                        // handed to the intent keeps its ids.
                        valuesid=new ArrayList<>();
                        values=new ArrayList<>();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                @Override
                public void responseFailure(String response) {

                }
            });
        } catch (Exception e) {

        }
    }

    //cureent loation based lookimg provider
    public void getCureentLoation() {
        GPSTracker gpsTracker = new GPSTracker(mActivity);
        // When location is available the coordinates are both kept in the fields and saved for the
        // lookup request.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            PrefernceManager.saveaData(mActivity, "providerlatitude", String.valueOf(latitude));
            PrefernceManager.saveaData(mActivity, "providerlongitude", String.valueOf(longitude));
        } else {
            // Without location nothing is saved, so the lookup uses whatever was last stored under
            // those keys.
            gpsTracker.showSettingsAlert();
        }
    }

    public void setActionBar() {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced these statics; clearing them only for the
        // matching instance avoids wiping its references.
        if (mActivity == this) {
            mActivity = null;
            grid = null;
            providerTagGridAdapter = null;
        }
        super.onDestroy();
    }
    }
