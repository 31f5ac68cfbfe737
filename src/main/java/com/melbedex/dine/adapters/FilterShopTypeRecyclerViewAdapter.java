/*
 * Shows shop types as a single-choice list. Each row has a name and an optional icon, and the
 * selected row is drawn with a white background while every other row uses the unselected colour.
 * Selection is tracked by position: mSelectedItem starts at 0, so the first row is highlighted
 * before any click. A click records the row's position, rebinds all rows, and passes the row's id
 * as an int to FilterShopTypeSelectionInterface.
 */
package com.melbedex.dine.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.interfaces.FilterShopTypeSelectionInterface;
import com.melbedex.dine.models.FilterShopTypeRecyclerViewModel;

import java.util.List;

public class FilterShopTypeRecyclerViewAdapter extends RecyclerView.Adapter<FilterShopTypeRecyclerViewAdapter.MyViewHolder> {

    /**
     * Adapter position of the last clicked row; -1 until a click.
     */
    private int rowIndex = -1;
    private Context context;
    private List<FilterShopTypeRecyclerViewModel> modelList;
    private FilterShopTypeSelectionInterface selectionInterface;
    /**
     * Position drawn as selected; starting at 0 highlights the first row.
     */
    private int mSelectedItem;

    public FilterShopTypeRecyclerViewAdapter(Context context, List<FilterShopTypeRecyclerViewModel> modelList, FilterShopTypeSelectionInterface selectionInterface) {
        this.context = context;
        this.modelList = modelList;
        this.selectionInterface = selectionInterface;
        this.mSelectedItem = 0;
    }

    @Override
    public FilterShopTypeRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_filter_shop_type_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FilterShopTypeRecyclerViewModel model = modelList.get(position);

        holder.mTextFilterType.setText(model.getmFilterTypeName());
        // A resource id of 0 means the row has no icon; GONE removes the icon's space from the
        // layout.
        if (model.getmFilterTypeImage() == 0) {
            holder.mImageFilterType.setVisibility(View.GONE);
        } else {
            holder.mImageFilterType.setVisibility(View.VISIBLE);
            holder.mImageFilterType.setImageResource(model.getmFilterTypeImage());
        }

        holder.mHolderFilterType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowIndex = holder.getAdapterPosition();
                if (mSelectedItem != rowIndex) {
                    mSelectedItem = rowIndex;
                }
                // Rebinding every row moves the white background from the old row to the new one,
                // because each bind compares its position with mSelectedItem.
                notifyDataSetChanged();
                // The id string must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException inside the click handler.
                selectionInterface.selectFilterTypeCallback(Integer.parseInt(model.getmFilterTypeId()));
            }
        });

        if(position == mSelectedItem){
            holder.mHolderFilterType.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.mHolderFilterType.setBackgroundColor(ContextCompat.getColor(context, R.color.filterTypeUnselected));
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextFilterType;
        ImageView mImageFilterType;
        RelativeLayout mHolderFilterType;

        MyViewHolder(View view) {

            super(view);
            mTextFilterType = (TextView) view.findViewById(R.id.text_filter_type);
            mImageFilterType = (ImageView) view.findViewById(R.id.image_filter_type);
            mHolderFilterType = (RelativeLayout) view.findViewById(R.id.filter_type_holder);
        }
    }
}
