/*
 * Fragment form of the health tracker list. It reads the stored tracker JSON through
 * PrefernceManager, builds group names, a name-to-children map and a flat child model list, and
 * passes them to ExpandableListAdapter. onCreateView inflates the tracker layout without attaching
 * it, keeps the host activity and runs initialiseUI, which also sets the title inside the inflated
 * view. After a parse failure the header list is cut back to the groups that finished. Groups are
 * then expanded by index, and group clicks are consumed so they stay open.
 */
package com.dormetia.edoc.activities.healthtracker;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
public class HealthTrackerFrgment extends Fragment {

    PreferenceManager preferenceManager;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private View mRootView;
    private Activity mActivity;
    private TrackerTypeParentModel trackerTypeParentModel;
    private TrackerTypeModel trackerTypeModel;
    private ArrayList<TrackerTypeParentModel> trackerTypeParentModelArrayList;
    private ArrayList<TrackerTypeModel> trackerTypeModelArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_healthtracker, container, false);
        // mActivity is the host activity and serves as the Context for the preference reads and
        // the adapter.
        mActivity = getActivity();
        initialiseUI();

        return mRootView;
    }

    private void initialiseUI() {

        expListView = (ExpandableListView) mRootView.findViewById(R.id.lvExp);
        trackerTypeParentModelArrayList = new ArrayList<TrackerTypeParentModel>();
        trackerTypeModelArrayList = new ArrayList<TrackerTypeModel>();

        // preparing list data

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // The title goes into custom_header_title_text in the inflated view, while the activity
        // version writes to header_title.
        TextView mHeaderTitle = (TextView) mRootView.findViewById(R.id.custom_header_title_text);
        mHeaderTitle.setText(getResources().getString(R.string.health_vitals));

        String healthTrackersData = PrefernceManager.getHealthTrackers(mActivity);

        // Exceptions are logged. Whatever groups were fully parsed before the failure
        // are still shown.
        int parsedGroups = 0;
        try {

            JSONArray jsonArray = new JSONArray(healthTrackersData);
            System.out.println("07102015:jsonArray" + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                List<String> childType = new ArrayList<String>();
                JSONObject object = jsonArray.getJSONObject(i);

                System.out.println("07102015:jsonObject" + object);

                TrackerTypeParentModel trackerTypeParentModel = getTrackerParentModelValues(object);
                trackerTypeParentModelArrayList.add(trackerTypeParentModel);
                listDataHeader.add(object.optString("TypeName"));
                // Every group gets a map entry; a missing ChildType is read as no children.
                listDataChild.put(listDataHeader.get(i), childType); // Header, Child data
                JSONArray childTypeArray = object.optJSONArray("ChildType");
                if (childTypeArray == null) {
                    childTypeArray = new JSONArray();
                }
                System.out.println("07102015: JSONArray childType " + childTypeArray);

                for (int j = 0; j < childTypeArray.length(); j++) {

                    // getJSONObject throws when a child element is not an object, which ends the
                    // parse through the catch.
                    JSONObject object1 = childTypeArray.getJSONObject(j);
                    System.out.println("07102015: JSONObject object " + object1);
                    childType.add(object1.optString("TypeName"));
                    TrackerTypeModel trackerTypeModel = getTrackerModelValues(object1);

                    trackerTypeModelArrayList.add(trackerTypeModel);

                }
                // The counter goes up only once a group's children are all read, so it equals the
                // number of groups that finished.
                parsedGroups++;
            }
        } catch (Exception e) {
            Log.e("HealthTrackerFrgment", "Unable to read health trackers", e);
            // Example: with three groups where the third has a child that is not an object, three
            // headers were added but parsedGroups is 2, so one header is removed and two remain.
            while (listDataHeader.size() > parsedGroups) {
                listDataHeader.remove(listDataHeader.size() - 1);
            }
        }

        // The adapter receives these same list objects, including the trimmed header list.
        listAdapter = new ExpandableListAdapter(mActivity, listDataHeader, listDataChild, trackerTypeModelArrayList);
        // setting list adapter
        expListView.setAdapter(listAdapter);
        // Groups 0 to 8 are expanded by index, then any further groups. Header clicks are consumed
        // below, so the groups stay expanded.
        expListView.expandGroup(0);
        expListView.expandGroup(1);
        expListView.expandGroup(2);
        expListView.expandGroup(3);
        expListView.expandGroup(4);
        expListView.expandGroup(5);
        expListView.expandGroup(6);
        expListView.expandGroup(7);
        expListView.expandGroup(8);
        // With 12 groups this loop expands 9, 10 and 11; with 9 or fewer groups it does not run.
        for (int g = 9; g < listDataHeader.size(); g++) {
            expListView.expandGroup(g);
        }
        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the click means the list never collapses a group, so every expanded
                // group stays open.
                return true;
            }
        });
    }

    private TrackerTypeModel getTrackerModelValues(JSONObject object) {

        // Each call creates a new model and also stores it in the trackerTypeModel field; missing
        // keys read as empty strings.
        trackerTypeModel = new TrackerTypeModel();
        trackerTypeModel.setmTrackerId(object.optString("TrackerTypeId"));
        trackerTypeModel.setmTrackerName(object.optString("TypeName"));
        return trackerTypeModel;
    }

    private TrackerTypeParentModel getTrackerParentModelValues(JSONObject object) {

        // Same as the child helper, but the new model is kept in the trackerTypeParentModel field.
        trackerTypeParentModel = new TrackerTypeParentModel();
        trackerTypeParentModel.setmTrackerId(object.optString("TrackerTypeId"));
        trackerTypeParentModel.setmTrackerName(object.optString("TypeName"));
        return trackerTypeParentModel;
    }
}
