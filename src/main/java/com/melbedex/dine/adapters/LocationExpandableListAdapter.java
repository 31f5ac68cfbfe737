/*
 * Supplies an ExpandableListView with districts as groups and each district's cities as children.
 * The selected city is the (group, child) pair clicked last, held in rowGroupIndex and rowIndex.
 * Each time a city is drawn, the adapter writes the selected flag back into that city's model, so
 * drawn cities other than the clicked one are cleared. A click stores the pair, asks the list to
 * redraw, and passes both positions to ExpandableListChildClickListener.
 */
package com.melbedex.dine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.interfaces.ExpandableListChildClickListener;
import com.melbedex.dine.models.DineCityListModel;
import com.melbedex.dine.models.DineDistrictListModel;

import java.util.List;

public class LocationExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    private List<DineDistrictListModel> mDineDistrictListModelList;

    /**
     * Child and group positions of the last clicked city, both -1 until a click. Until then every
     * drawn city is shown and flagged as unselected.
     */
    private int rowIndex = -1, rowGroupIndex = -1;
    /**
     * Like mSelectedGroup, this starts at 0 and copies the clicked positions, but drawing relies
     * on rowIndex and rowGroupIndex.
     */
    private int mSelectedItem;
    private int mSelectedGroup;

    private ExpandableListChildClickListener mExpandableListChildClickListener;

    public LocationExpandableListAdapter(Context mContext, List<DineDistrictListModel> nearDineDistrictListModelList, ExpandableListChildClickListener expandableListChildClickListener) {
        this.mContext = mContext;
        this.mDineDistrictListModelList = nearDineDistrictListModelList;
        this.mSelectedItem = 0;
        this.mSelectedGroup = 0;
        this.mExpandableListChildClickListener = expandableListChildClickListener;
    }

    @Override
    public DineCityListModel getChild(int groupPosition, int childPosition) {
        return this.mDineDistrictListModelList.get(groupPosition).getDineCityListModelList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only its position within its group, so two groups can share the same ids;
        // hasStableIds returns false to match this.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final DineCityListModel nearDineCityListModel = getChild(groupPosition, childPosition);

        // If no inflater is available, the view that was passed in is returned without being
        // bound.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // A new row is inflated on every call and convertView is ignored, so the click
            // listener and colours always belong to a fresh view.
            convertView = inflater.inflate(R.layout.city_item, null);

            TextView cityTitleTV = (TextView) convertView.findViewById(R.id.cityTitleTV);
            ImageView citySelectedImg = (ImageView) convertView.findViewById(R.id.citySelectedImg);
            View cityNameStarter = convertView.findViewById(R.id.cityNameStarter);
            cityTitleTV.setText(nearDineCityListModel.getCityHeading());

            // The colours set here come from the model flag, and the rowIndex check below
            // overrides them on the same view.
            if (nearDineCityListModel.getSelected()) {
                cityTitleTV.setTextColor(Color.parseColor("#ff4858"));
                cityNameStarter.setBackgroundColor(Color.parseColor("#ff4858"));
                citySelectedImg.setVisibility(View.VISIBLE);
            } else {
                cityTitleTV.setTextColor(Color.parseColor("#5a5a5a"));
                cityNameStarter.setBackgroundColor(Color.parseColor("#5a5a5a"));
                citySelectedImg.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both positions are captured when the view is drawn. The redraw that follows
                    // reapplies the highlight from these stored indices.
                    rowIndex = childPosition;
                    rowGroupIndex = groupPosition;
                    if (mSelectedItem != rowIndex || mSelectedGroup != rowGroupIndex) {
                        mSelectedItem = rowIndex;
                        mSelectedGroup = rowGroupIndex;
                    }
                    notifyDataSetChanged();
                    mExpandableListChildClickListener.onClick(groupPosition, childPosition);
                }
            });

            // Example: after a click on child 2 of group 1, only that city gets setSelected(true)
            // and the highlight colour. Every other city drawn afterwards is set to false and the
            // default colour.
            if (rowIndex == childPosition && rowGroupIndex == groupPosition) {
                this.mDineDistrictListModelList.get(groupPosition).getDineCityListModelList().get(childPosition).setSelected(true);
                cityTitleTV.setTextColor(Color.parseColor("#ff4858"));
                cityNameStarter.setBackgroundColor(Color.parseColor("#ff4858"));
                citySelectedImg.setVisibility(View.VISIBLE);
            } else {
                this.mDineDistrictListModelList.get(groupPosition).getDineCityListModelList().get(childPosition).setSelected(false);
                cityTitleTV.setTextColor(Color.parseColor("#5a5a5a"));
                cityNameStarter.setBackgroundColor(Color.parseColor("#5a5a5a"));
                citySelectedImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count reads the district's city list directly, so an empty list gives a group
        // with no children.
        return this.mDineDistrictListModelList.get(groupPosition).getDineCityListModelList().size();
    }

    @Override
    public DineDistrictListModel getGroup(int groupPosition) {
        return this.mDineDistrictListModelList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mDineDistrictListModelList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DineDistrictListModel nearDineDistrictListModel = getGroup(groupPosition);
        // Group views are reused when one is passed in; a new one is inflated only when
        // convertView is null.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.district_heading, null);
            }
        }
        // Recycled group views must show the heading of their current group
        if (convertView != null) {
            TextView districtTitleTV = (TextView) convertView.findViewById(R.id.districtTitleTV);
            districtTitleTV.setText(nearDineDistrictListModel.getDistrictHeading());
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, so ids are not stable when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on every city row.
        return true;
    }
}
