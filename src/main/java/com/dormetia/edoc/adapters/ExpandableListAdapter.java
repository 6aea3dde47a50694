/*
 * Backs an expandable list whose groups are header title strings and whose children are looked up
 * in a map keyed by those titles. Each child row gets an icon chosen purely by its group and child
 * position. A click converts the group and child pair into an index into a separate flat list of
 * tracker models, then sends that tracker's id along with display details. The header list, the
 * child map and the tracker list are held by reference and must stay consistent with one another
 * for lookups and indexing to work.
 */
package com.dormetia.edoc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.healthtracker.HealthVitalActivity;
import com.dormetia.edoc.models.TrackerTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows tracker names grouped under headers. Header rows are hidden, and tapping a child opens
 * HealthVitalActivity for the tracker at the child's place in the flat tracker list.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity mActivity; // activity context
    /**
     * Written only inside the click handler, just before it is put into the intent. Nothing else
     * in this class reads it.
     */
    private String trackerId;
    private List<String> _listDataHeader; // header titles
    /**
     * Every header title must be a key here, because a missing key makes get return null and the
     * chained call throw. Two equal titles would share one child list.
     */
    private HashMap<String, List<String>> _listDataChild; // child data in format of header title, child title
    /**
     * Must list trackers in the same order as the children taken group by group, with at least as
     * many entries as there are children in total.
     */
    private ArrayList<TrackerTypeModel> trackerTypeModelArrayList;


    /**
     * Constructor of the class
     *
     * @param activity                  context of the activity
     * @param listDataHeader            list of group items
     * @param listChildData             hashmap of child items
     * @param trackerTypeModelArrayList list of tracker types
     */
    public ExpandableListAdapter(Activity activity, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData, ArrayList<TrackerTypeModel> trackerTypeModelArrayList) {
        mActivity = activity;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.trackerTypeModelArrayList = trackerTypeModelArrayList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions within the group, so they change whenever the data changes,
        // which matches hasStableIds returning false.
        return childPosition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);
        if (null == convertView) {
            LayoutInflater infalInflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the inflater does not apply the layout parameters
            // declared on the row's root element.
            convertView = infalInflater.inflate(R.layout.custom_healthtracker, null);
        }
        final TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        ImageView imgListIcon = (ImageView) convertView.findViewById(R.id.imgListIcon);
        ImageView imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
        txtListChild.setText(childText);

        // Icons are fixed by position, not by the child text, so reordering a group's children
        // changes which icon each name gets. In group 0, children 0 to 7 get blood pressure, blood
        // sugar, oxygen, pulse, respiratory, temperature, height and weight in that order.
        if (groupPosition == 0) {

            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.bloodpressure);
            } else if (childPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.bloodsugar);
            } else if (childPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.oxygenlevel);
            } else if (childPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.pulse);
            } else if (childPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.respiratoryrates);
            } else if (childPosition == 5) {
                imgListIcon.setBackgroundResource(R.drawable.temperature);
            } else if (childPosition == 6) {
                imgListIcon.setBackgroundResource(R.drawable.height);
            } else if (childPosition == 7) {
                imgListIcon.setBackgroundResource(R.drawable.weight);
            }

        }  else if (groupPosition == 1) {

            // Group 1 maps children 0 to 4 to height, weight, sleep, waist and exercise.
            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.height);
            } else if (childPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.weight);
            } else if (childPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.sleep);
            } else if (childPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.waistmeasurement);
            } else if (childPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }

        } else if (groupPosition == 2) {

            // Groups 2 to 8 use the exercise drawable for every listed position. Any group or
            // child position not covered anywhere in this chain leaves the view's existing
            // background unchanged.
            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }

        } else if (groupPosition == 3) {

            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }

        } else if (groupPosition == 4) {

            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 5) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }

        } else if (groupPosition == 5) {

            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }

        } else if (groupPosition == 6) {

            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 1) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 2) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 3) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 4) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 5) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            } else if (childPosition == 6) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }


        } else if (groupPosition == 7) {

            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }

        } else if (groupPosition == 8) {

            if (childPosition == 0) {
                imgListIcon.setBackgroundResource(R.drawable.excercise);
            }

        }

        // A new listener is set on every bind, so it always uses this call's group and child
        // positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flat list holds the groups' children in order, so the child's place is the
                // children of the groups before it plus its own position.
                int index = childPosition;
                // For example, with 8 children in group 0 and 5 in group 1, a tap on group 2 child
                // 1 gives index = 1 + 8 + 5 = 14. getChildrenCount is called on each click, so the
                // index follows the current map sizes.
                for (int i = 0; i < groupPosition; i++) {
                    index += getChildrenCount(i);
                }
                // Throws IndexOutOfBoundsException when the tracker list is shorter than the
                // flattened children.
                trackerId = trackerTypeModelArrayList.get(index).getmTrackerId();

                Intent intent = new Intent(mActivity, HealthVitalActivity.class);
                intent.putExtra("TrackerId", trackerId);
                // The name is read back from the row's text view, which this bind set to
                // childText.
                intent.putExtra("trackname", txtListChild.getText().toString());
                intent.putExtra("groupPosition", groupPosition);
                // trackmain is always the vital-signs string resource, whatever the group.
                // position is the child's place within its group, not the flat index computed
                // above.
                intent.putExtra("trackmain", mActivity.getResources().getString(R.string.vital_signs));
                intent.putExtra("position", childPosition);
                mActivity.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Depends on the same header-to-map lookup as getChild, so a header without a map entry
        // throws here too.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getGroupCount() {
        // The group count comes from the headers alone. The child map may hold extra keys that are
        // never shown.
        return this._listDataHeader.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (null == convertView) {
            LayoutInflater infalInflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, for the same reason as the child rows.
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // The header is built and bold-styled but hidden, so only child rows take space. Children
        // still appear only under groups that are expanded.
        convertView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts clicks, which the row listener set in getChildView relies on.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getChildTypeCount() {
        // The map holds one view type per entry. Since getChildType returns the group position,
        // each group position must be below this count, so the map needs at least as many entries
        // as there are header titles.
        return _listDataChild.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Child views are recycled only between children of the same group, because the view type
        // is the group position.
        return groupPosition;
    }
}
