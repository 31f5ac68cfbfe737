/*
 * Renders filter options as rows with a name, an optional icon and a checkbox, and keeps their
 * checked state by the category string given at construction. In "serves" and "cuisines" one row
 * is checked at a time: it is the row whose id equals the stored id, a click replaces that id, and
 * every row is rebound. In "other_amenities" rows toggle independently in a private five-entry
 * working list. In "addHotel" the status flags of the given list are toggled. Each click sets the
 * static FilterHotelActivity.isValuechangedFilter flag and then reports to one of the two callback
 * interfaces.
 */
package com.melbedex.dine.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.activities.FilterHotelActivity;
import com.melbedex.dine.interfaces.AddHotelFeatureSelectionInterface;
import com.melbedex.dine.interfaces.FilterSelectionInterface;
import com.melbedex.dine.models.FilterShopSelectionRecyclerViewModel;
import com.melbedex.dine.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class FilterShopSelectionRecyclerViewAdapter extends RecyclerView.Adapter<FilterShopSelectionRecyclerViewAdapter.MyViewHolder> {

    /**
     * Adapter position of the last clicked row; -1 until the first click.
     */
    private int rowIndex = -1;
    private Context context;
    private List<FilterShopSelectionRecyclerViewModel> modelList;
    /**
     * Working copy used only for "other_amenities": null until the first bind in that category,
     * and from then on it holds the toggled statuses instead of modelList.
     */
    private List<FilterShopSelectionRecyclerViewModel> mFilterSelectionOtherAmenitiesTemp;
    /**
     * Selects the branch that binding and clicks follow. Any value other than the four handled
     * strings never sets the checkbox during binding.
     */
    private String mFilterSelectionCategory;
    private AddHotelFeatureSelectionInterface selectionInterface;
    private FilterSelectionInterface mFilterSelectionInterface;
    private int mSelectedItem;
    /**
     * Id of the checked "serves" row. It starts as the constructor argument, a click replaces it,
     * and binding compares every row id against it.
     */
    private String mConstantServesId;
    private String mConstantCuisinesId;


    /**
     * Keeps the caller's list reference, so status changes made in "addHotel" appear in the
     * caller's list too.
     */
    public FilterShopSelectionRecyclerViewAdapter(Context context, String constantServesId, String constantCuisinesId, List<FilterShopSelectionRecyclerViewModel> modelList, String mFilterSelectionCategory, FilterSelectionInterface selectionInterface, AddHotelFeatureSelectionInterface addHotelFeatureSelectionInterface) {
        this.context = context;
        this.modelList = modelList;
        this.mFilterSelectionCategory = mFilterSelectionCategory;
        this.mFilterSelectionInterface = selectionInterface;
        this.selectionInterface = addHotelFeatureSelectionInterface;
        this.mSelectedItem = 0;
        this.mConstantServesId = constantServesId;
        this.mConstantCuisinesId = constantCuisinesId;

    }

    @Override
    public FilterShopSelectionRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_filter_shop_selection_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.mTextFilterSelection.setText(modelList.get(position).getmFilterSelectionName());
        // A resource id of 0 means the row has no icon; INVISIBLE keeps the icon's space so the
        // text of every row stays aligned.
        if (modelList.get(position).getmFilterSelectionImage() == 0) {
            holder.mImageFilterSelection.setVisibility(View.INVISIBLE);
        } else {
            holder.mImageFilterSelection.setVisibility(View.VISIBLE);
            holder.mImageFilterSelection.setImageResource(modelList.get(position).getmFilterSelectionImage());
        }

        if (!mFilterSelectionCategory.equals("other_amenities")) {

            if (mFilterSelectionCategory.equals("serves")) {
                // The checked state is matched by id rather than by position, so the id passed in
                // at construction shows as checked on the first bind, before any click.
                if (modelList.get(position).getmFilterSelectionId().equals(mConstantServesId)) {
                    holder.mCheckboxFilterSelection.setChecked(true);
                } else {
                    holder.mCheckboxFilterSelection.setChecked(false);
                }

            } else if (mFilterSelectionCategory.equals("cuisines")) {
                if (modelList.get(position).getmFilterSelectionId().equals(mConstantCuisinesId)) {
                    holder.mCheckboxFilterSelection.setChecked(true);
                } else {
                    holder.mCheckboxFilterSelection.setChecked(false);
                }
            }
        } else {
            // The amenity list is built once, a fresh five-entry list that starts from the shown
            // statuses; clicks flip it. It is indexed by position, so this category must not have
            // more than five rows, or get() throws.
            if (mFilterSelectionOtherAmenitiesTemp == null) {
                // Example: if modelList statuses are 0,1,0,0,1, the working list starts with its
                // second and fifth entries set to 1, and the "AC" and "WiFi" rows bind as checked.
                mFilterSelectionOtherAmenitiesTemp = prepareDataFilterSelectionOtherAmenities();
                for (int i = 0; i < modelList.size(); i++) {
                    mFilterSelectionOtherAmenitiesTemp.get(i).setmFilterSelectionStatus(modelList.get(i).getmFilterSelectionStatus());
                }
            }
            if (mFilterSelectionOtherAmenitiesTemp.get(position).getmFilterSelectionStatus() == 1) {
                holder.mCheckboxFilterSelection.setChecked(true);
            } else {
                holder.mCheckboxFilterSelection.setChecked(false);
            }
        }

        // In "addHotel" the checkbox simply mirrors the status stored in modelList itself.
        if (mFilterSelectionCategory.equals("addHotel")) {
            if (modelList.get(position).getmFilterSelectionStatus() == 1) {
                holder.mCheckboxFilterSelection.setChecked(true);
            } else {
                holder.mCheckboxFilterSelection.setChecked(false);
            }
        }

        // The listener is replaced on each bind and captures the position the row had at bind
        // time.
        holder.mHolderFilterSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                FilterHotelActivity.isValuechangedFilter = true;
                if (!mFilterSelectionCategory.equals("other_amenities")) {

                    // The current adapter position is read from the holder; mSelectedItem only
                    // records it.
                    rowIndex = holder.getAdapterPosition();
                    if (mSelectedItem != rowIndex) {
                        mSelectedItem = rowIndex;
                    }

                    // The rebind runs on a later layout pass, after the new id has been stored
                    // below, so the clicked row draws as checked and the previous one as
                    // unchecked.
                    notifyDataSetChanged();
                    if (mFilterSelectionCategory.equals("serves")) {
                        mConstantServesId = modelList.get(position).getmFilterSelectionId();
                    } else if (mFilterSelectionCategory.equals("cuisines")) {
                        mConstantCuisinesId = modelList.get(position).getmFilterSelectionId();
                    }
                    // Checks the clicked row straight away, so it does not have to wait for the
                    // rebind.
                    if (rowIndex == position) {
                        holder.mCheckboxFilterSelection.setChecked(true);
                    } else {
                        holder.mCheckboxFilterSelection.setChecked(false);
                    }
                } else {

                    // Flips the stored status between 0 and 1. performClick then toggles the
                    // checkbox so that it matches, for example from 0 and unchecked to 1 and
                    // checked.
                    if (mFilterSelectionOtherAmenitiesTemp.get(position).getmFilterSelectionStatus() == 1) {
                        mFilterSelectionOtherAmenitiesTemp.get(position).setmFilterSelectionStatus(0);
                    } else {
                        mFilterSelectionOtherAmenitiesTemp.get(position).setmFilterSelectionStatus(1);
                    }
                    holder.mCheckboxFilterSelection.performClick();
                }

                // Toggles the flag in the caller's list and the checkbox, then passes only the
                // clicked row's id to the feature callback, not the list.
                if (mFilterSelectionCategory.equals("addHotel")) {
                    if (modelList.get(position).getmFilterSelectionStatus() == 1) {
                        modelList.get(position).setmFilterSelectionStatus(0);
                    } else {
                        modelList.get(position).setmFilterSelectionStatus(1);
                    }
                    holder.mCheckboxFilterSelection.performClick();

                    selectionInterface.selectFeatureCallback(modelList.get(position).getmFilterSelectionId());
                } else if (!mFilterSelectionCategory.equals("other_amenities")) {

                    if (!mFilterSelectionCategory.equals("addHotel")) {
                        // Sends the whole modelList with both current ids, so the receiver gets
                        // the latest serves and cuisines choices together.
                        mFilterSelectionInterface.FilterSelectionCallback(modelList, mFilterSelectionCategory, mConstantServesId, mConstantCuisinesId);
                    }
                } else {
                    // Amenity clicks report the working list, so the receiver sees the toggled
                    // statuses while modelList keeps the statuses it was given.
                    mFilterSelectionInterface.FilterSelectionCallback(mFilterSelectionOtherAmenitiesTemp, mFilterSelectionCategory, mConstantServesId, mConstantCuisinesId);
                }
            }
        });

    }

    /**
     * Stores the given list in the static Constants field that matches the category; any other
     * category leaves every field unchanged.
     */
    private void checkAndUpdateList(List<FilterShopSelectionRecyclerViewModel> modelList) {

        if (mFilterSelectionCategory.equals("serves")) {
            Constants.mFilterSelectionServes = modelList;
        } else if (mFilterSelectionCategory.equals("cuisines")) {
            Constants.mFilterSelectionCuisines = modelList;
        } else if (mFilterSelectionCategory.equals("other_amenities")) {
            Constants.mFilterSelectionOtherAmenities = modelList;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from modelList even in "other_amenities", where the checked states
        // come from the working list.
        return modelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextFilterSelection;
        ImageView mImageFilterSelection;
        RelativeLayout mHolderFilterSelection;
        CheckBox mCheckboxFilterSelection;

        MyViewHolder(View view) {

            super(view);
            mTextFilterSelection = (TextView) view.findViewById(R.id.text_filter_selection);
            mImageFilterSelection = (ImageView) view.findViewById(R.id.image_filter_selection);
            mHolderFilterSelection = (RelativeLayout) view.findViewById(R.id.filter_selection_holder);
            mCheckboxFilterSelection = (CheckBox) view.findViewById(R.id.checkbox_filter_selection);
        }
    }

    /**
     * Builds five fresh entries with ids "1" to "5", each with an icon and status 0. The empty
     * list this assigns to the field is replaced when the caller assigns the returned list.
     */
    private List<FilterShopSelectionRecyclerViewModel> prepareDataFilterSelectionOtherAmenities() {

        List<FilterShopSelectionRecyclerViewModel> modelListFilterSelectionOtherAmenities = new ArrayList<>();
        mFilterSelectionOtherAmenitiesTemp = new ArrayList<>();
        FilterShopSelectionRecyclerViewModel model = new FilterShopSelectionRecyclerViewModel("1", "Parking", R.drawable.ic_filter_shop_selection_other_parking, 0);
        modelListFilterSelectionOtherAmenities.add(model);
        model = new FilterShopSelectionRecyclerViewModel("2", "AC", R.drawable.ic_filter_shop_selection_other_ac, 0);
        modelListFilterSelectionOtherAmenities.add(model);
        model = new FilterShopSelectionRecyclerViewModel("3", "Outdoor Seating", R.drawable.ic_filter_shop_selection_other_outdoorseating, 0);
        modelListFilterSelectionOtherAmenities.add(model);
        model = new FilterShopSelectionRecyclerViewModel("4", "Card Payment", R.drawable.ic_filter_shop_selection_other_cardpayment, 0);
        modelListFilterSelectionOtherAmenities.add(model);
        model = new FilterShopSelectionRecyclerViewModel("5", "WiFi", R.drawable.ic_filter_shop_selection_other_wifi, 0);
        modelListFilterSelectionOtherAmenities.add(model);

        return modelListFilterSelectionOtherAmenities;
    }

}
