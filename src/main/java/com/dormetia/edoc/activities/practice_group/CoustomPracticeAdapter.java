/*
 * An ArrayAdapter for an autocomplete field that lists hospital locations by name, with an
 * optional "- code" suffix, and narrows them by text typed by the user. It keeps two lists:
 * tempItems, a snapshot of every entry taken at construction, and the adapter's live list, which
 * the filter clears and refills with matches. The filter always searches the snapshot. So a
 * shorter or different query can bring back entries that an earlier query removed.
 */
package com.dormetia.edoc.activities.practice_group;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.models.HospitalLocationsModel;

import java.util.ArrayList;
import java.util.List;

public class CoustomPracticeAdapter extends ArrayAdapter<HospitalLocationsModel> {

    Activity context;
    int resource, textViewResourceId;
    List<HospitalLocationsModel> items, tempItems, suggestions;
    /**
     * tempItems is copied here, before any filtering, so it holds the full set even after clear()
     * and add() empty and refill the adapter's own list.
     */
    public CoustomPracticeAdapter(Activity context, int resource, int textViewResourceId, List<HospitalLocationsModel> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = objects;
        // unfiltered copy used as the source for filtering
        tempItems = new ArrayList<HospitalLocationsModel>(items);
        suggestions = new ArrayList<HospitalLocationsModel>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.coucstom_autocomplete, parent, false);
        }
        // The position indexes items, the same list the adapter was built on and that
        // publishResults refills, so the row matches the current filtered set.
        HospitalLocationsModel practice = items.get(position);
        if (practice != null) {
            TextView lblName = (TextView) view.findViewById(R.id.lbl_name);
            TextView lbl_code = (TextView) view.findViewById(R.id.lbl_code);


            if (lblName != null) {
                lblName.setText(practice.getmLocationName());
                // A code that is null, empty or the literal text "null" shows as a blank suffix.
                // For example, the code "A12" is shown as "- A12". The else branch also clears
                // text left behind in a recycled view.
                if(!TextUtils.isEmpty(practice.getCustomCode()) && !practice.getCustomCode().equals("null") && !practice.getCustomCode().equals("")){
                    lbl_code.setText("- "+practice.getCustomCode());
                }else {
                    lbl_code.setText("");
                }
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and then publishResults on the UI thread.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When the user picks a suggestion, the field is filled with the location name, not
            // the code.
            String str = ((HospitalLocationsModel) resultValue).getmLocationName();
            return str;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns an empty result with a count of 0, and publishResults
            // ignores it.
            if (constraint != null) {
                List<HospitalLocationsModel> suggestions = new ArrayList<HospitalLocationsModel>();
                for (HospitalLocationsModel practice : tempItems) {
                    // The match is a case-insensitive substring test against either the name or
                    // the custom code. For example, "st" matches a location named "West Clinic".
                    if(practice.getmLocationName().toLowerCase().contains(constraint.toString().toLowerCase()) || practice.getCustomCode().toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(practice);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<HospitalLocationsModel> filterList = (ArrayList<HospitalLocationsModel>) results.values;
            // Only a non-empty result replaces the list. A query with no matches leaves the
            // previous suggestions on screen.
            if (results != null && results.count > 0) {
                clear();
                for (HospitalLocationsModel practice : filterList) {
                    add(practice);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
