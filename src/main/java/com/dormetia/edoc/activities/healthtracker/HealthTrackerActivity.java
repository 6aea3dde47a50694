/*
 * Shows the patient's health trackers as an expandable list, with groups and children built from a
 * JSON string read through PrefernceManager. onCreate inflates the layout, then initialiseUI
 * parses the string into a list of group names, a map from group name to child names, and a flat
 * list of child tracker models, and hands all three to ExpandableListAdapter. setActionBar then
 * sets up the header. The first group is expanded when any exist, and group clicks are consumed so
 * a tap never collapses a group.
 */
package com.dormetia.edoc.activities.healthtracker;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.ExpandableListAdapter;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.TrackerTypeModel;
import com.dormetia.edoc.models.TrackerTypeParentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class gives the information about multiple healthtrackers of a given loggedin
 * patient
 */
public class HealthTrackerActivity extends AppCompatActivity {

    PreferenceManager preferenceManager;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    /**
     * listDataHeader holds group names in JSON order, and listDataChild maps each group name to
     * the names of its children.
     */
    HashMap<String, List<String>> listDataChild;
    private Activity mActivity;
    private TrackerTypeParentModel trackerTypeParentModel;
    private TrackerTypeModel trackerTypeModel;
    private ArrayList<TrackerTypeParentModel> trackerTypeParentModelArrayList;
    /**
     * Child tracker models from every group in one flat list, in the order groups and children
     * appear in the JSON.
     */
    private ArrayList<TrackerTypeModel> trackerTypeModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthtracker);
        mActivity = this;
        initialiseUI();
        setActionBar();

    }

    private void initialiseUI() {

        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        trackerTypeParentModelArrayList = new ArrayList<TrackerTypeParentModel>();
        trackerTypeModelArrayList = new ArrayList<TrackerTypeModel>();

        // preparing list data

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        // Expected shape is an array of objects with TypeName, TrackerTypeId and an optional
        // ChildType array of objects with the same two keys. For example,
        // [{"TypeName":"Vitals","TrackerTypeId":"1","ChildType":[{"TypeName":"Weight","TrackerTypeId":"2"}]}]
        // gives headers [Vitals], the map {Vitals=[Weight]} and one child model with id 2.
        String healthTrackersData = PrefernceManager.getHealthTrackers(mActivity);

        System.out.println("Health tracker data :" + healthTrackersData);
        try {

            // Any exception, such as unparsable data, is caught below. A missing ChildType is
            // read as an empty array. Groups parsed before a failure stay in the lists, and the
            // adapter is still built.
            JSONArray jsonArray = new JSONArray(healthTrackersData);
            System.out.println("07102015:jsonArray" + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                List<String> childType = new ArrayList<String>();
                JSONObject object = jsonArray.getJSONObject(i);

                System.out.println("07102015:jsonObject" + object);

                TrackerTypeParentModel trackerTypeParentModel = getTrackerParentModelValues(object);
                trackerTypeParentModelArrayList.add(trackerTypeParentModel);
                // A missing TypeName becomes an empty header through optString. The still-empty
                // childType list goes into the map before its children are read; the map holds
                // that same list, so children added below still appear. Two groups with the same
                // TypeName share one key, so the later group's list serves both headers.
                listDataHeader.add(object.optString("TypeName"));
                // Every group gets an entry, even one whose ChildType is empty.
                listDataChild.put(listDataHeader.get(i), childType); // Header, Child data
                JSONArray childTypeArray = object.optJSONArray("ChildType");
                // optJSONArray also returns null when ChildType holds something other than an
                // array, and that case is handled the same way.
                if (childTypeArray == null) {
                    childTypeArray = new JSONArray();
                }
                System.out.println("07102015: JSONArray childType " + childTypeArray);

                for (int j = 0; j < childTypeArray.length(); j++) {

                    // getJSONObject throws when an element is not an object, and that ends the
                    // parse through the catch below.
                    JSONObject object1 = childTypeArray.getJSONObject(j);
                    System.out.println("07102015: JSONObject object " + object1);
                    childType.add(object1.optString("TypeName"));
                    // This local hides the trackerTypeModel field. The helper still writes each
                    // new model into that field, so after the loop the field holds the last child
                    // parsed.
                    TrackerTypeModel trackerTypeModel = getTrackerModelValues(object1);

                    trackerTypeModelArrayList.add(trackerTypeModel);

                }

            }

        } catch (Exception e) {
            Log.e("vital error", e.toString());
        }

        // The adapter is built even after a failed parse, from whatever the lists hold by then;
        // with no groups the list shows nothing.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, trackerTypeModelArrayList);
        // setting list adapter
        expListView.setAdapter(listAdapter);
        // The guard stops expandGroup from being called for group 0 when no group was parsed.
        if (listAdapter.getGroupCount() > 0) {
            expListView.expandGroup(0);
        }
        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the list never toggles a group on
                // a tap and group 0 stays open.
                return true;
            }
        });
    }

    private TrackerTypeModel getTrackerModelValues(JSONObject object) {

        // Each call creates a new model and also stores it in the field. Keys that are missing
        // become empty strings through optString.
        trackerTypeModel = new TrackerTypeModel();
        trackerTypeModel.setmTrackerId(object.optString("TrackerTypeId"));
        trackerTypeModel.setmTrackerName(object.optString("TypeName"));
        return trackerTypeModel;
    }

    private TrackerTypeParentModel getTrackerParentModelValues(JSONObject object) {

        // Same pattern as the child helper, but it stores the result in the trackerTypeParentModel
        // field.
        trackerTypeParentModel = new TrackerTypeParentModel();
        trackerTypeParentModel.setmTrackerId(object.optString("TrackerTypeId"));
        trackerTypeParentModel.setmTrackerName(object.optString("TypeName"));
        return trackerTypeParentModel;
    }

    /**
     * Action Bar On Toolbar
     */
    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView mHeaderTitle = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        mHeaderTitle.setText(getResources().getString(R.string.health_vitals));

        imgLeft.setVisibility(View.VISIBLE);
        // The add icons are hidden with GONE, so only the back icon and the title show.
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back only here; this screen does not hide the keyboard the way the health
                // profile screen does.
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // For "ar", scaling both axes by -1 turns the back icon half a turn; any other language
        // keeps a scale of 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {

            imgLeft.setScaleX(-1.0f);
            imgLeft.setScaleY(-1.0f);
        } else {
            imgLeft.setScaleX(1.0f);
            imgLeft.setScaleY(1.0f);
        }
    }
}
