/*
 * Lets the user pick a district from a saved list and stores the pick in shared preferences under
 * "selectedDistrict" when Done is tapped. findViews reads the stored value (default "All"),
 * attaches the list adapter over SavedDataList's districts and sets rowIndex to the matching row.
 * The adapter's row click handler writes rowIndex and selectedLocation, fields shared with the
 * activity, then redraws the list to move the highlight. The close icon leaves without saving,
 * while Done writes selectedLocation first.
 */
package com.melbedex.dine.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.interfaces.ExpandableListChildClickListener;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.util.List;

public class SearchLocationActivity extends BaseActivity implements
        ExpandableListChildClickListener {
    /**
     * Adapter position of the highlighted row; it stays -1 when the stored district matches no row
     * after the first, so no row is highlighted.
     */
    private int rowIndex = -1;
    private String selectedLocation = "";
    private ImageView toolbarCloseIcon;
    private TextView toolbarDoneV;

    /**
     * Must run after setContentView, since it looks up views in the inflated layout.
     */
    private void findViews() {
        toolbarCloseIcon = (ImageView) findViewById(R.id.toolbarCloseIcon);
        toolbarDoneV = (TextView) findViewById(R.id.toolbarDoneV);

        // Falls back to "All" when nothing has been stored yet.
        selectedLocation = SharedPrefsUtils.getStringPreference(this, "selectedDistrict", "All");

        RecyclerView locationListRecyclerView = (RecyclerView) findViewById(R.id.locationListRecyclerView);
        locationListRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        locationListRecyclerView.setLayoutManager(linearLayoutManager);
        List<String> mNearDineDistrictListModelList = SavedDataList.getSavedDistrictList();
        LocationListRecyclerViewAdapter locationListRecyclerViewAdapter = new LocationListRecyclerViewAdapter(this.getApplicationContext(), mNearDineDistrictListModelList);
        locationListRecyclerView.setAdapter(locationListRecyclerViewAdapter);

        // Row 0 can be highlighted only through "All", because the loop starts at 1. The loop does
        // not break, so if two entries match ignoring case, the later index wins.
        if (selectedLocation.equalsIgnoreCase("All")) {
            rowIndex = 0;
        } else {
            for (int i = 1; i < mNearDineDistrictListModelList.size(); i++) {
                if (selectedLocation.equalsIgnoreCase(mNearDineDistrictListModelList.get(i))) {
                    rowIndex = i;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        findViews();

        toolbarCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbarDoneV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this path persists the choice; the close icon discards it.
                SharedPrefsUtils.setStringPreference(SearchLocationActivity.this, "selectedDistrict", selectedLocation);
                onBackPressed();
            }
        });
    }


    @Override
    public void onClick(int groupPosition, int childPosition) {

    }

    public class LocationListRecyclerViewAdapter extends RecyclerView.Adapter<LocationListRecyclerViewAdapter.ViewHolder> {
        private Context mContext;
        private List<String> mDineDistrictListModelList;

        LocationListRecyclerViewAdapter(Context context, List<String> nearDineDistrictListModelList) {
            mContext = context;
            mDineDistrictListModelList = nearDineDistrictListModelList;
        }

        @Override
        public LocationListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.district_heading, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // A null or empty entry skips setText, so that row keeps the text from the inflated
            // layout.
            if (mDineDistrictListModelList.get(position) != null && !(mDineDistrictListModelList.get(position).equals(""))) {
                holder.districtTitleTV.setText(mDineDistrictListModelList.get(position));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than taken from the bound
                    // position, so it reflects where the row currently sits.
                    rowIndex = holder.getAdapterPosition();
                    // "All Cities" is stored as "All", which findViews maps back to row 0. For
                    // example, tapping it, then Done, and reopening highlights row 0.
                    if (mDineDistrictListModelList.get(holder.getAdapterPosition()).equalsIgnoreCase("All Cities"))
                        selectedLocation = "All";
                    else
                        selectedLocation = mDineDistrictListModelList.get(holder.getAdapterPosition());

                    // Rebinds every row so the old highlight is cleared and the new one is drawn.
                    notifyDataSetChanged();
                }
            });

            // The highlighted row gets the accent colour and a visible check image; every other
            // row is reset, which matters when holders are rebound.
            if (rowIndex == position) {
                holder.districtTitleTV.setTextColor(Color.parseColor("#ff4858"));
                holder.citySelectedImg.setVisibility(View.VISIBLE);
            } else {
                holder.districtTitleTV.setTextColor(Color.parseColor("#5a5a5a"));
                holder.citySelectedImg.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            // A null or empty list yields 0 rows.
            return (mDineDistrictListModelList != null && mDineDistrictListModelList.size() > 0) ? mDineDistrictListModelList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so a holder is reused only for the same
            // position.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView districtTitleTV;
            ImageView citySelectedImg;

            ViewHolder(View v) {
                super(v);
                districtTitleTV = (TextView) v.findViewById(R.id.districtTitleTV);
                citySelectedImg = (ImageView) v.findViewById(R.id.citySelectedImg);
            }
        }
    }
}
