/*
 * Shows a list of sort options with one highlighted row and reports taps to a
 * SortShopClearSelectionInterface. The selected position lives in mRowIndex. A tap updates it,
 * sets the static SortHotelActivity.isValuechanged flag and rebinds every row so that only the new
 * selection is highlighted. It then passes the option's sort type id to the callback.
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
import com.melbedex.dine.activities.SortHotelActivity;
import com.melbedex.dine.interfaces.SortShopClearSelectionInterface;
import com.melbedex.dine.models.SortShopRecyclerViewModel;

import java.util.List;

public class SortShopRecyclerViewAdapter extends RecyclerView.Adapter<SortShopRecyclerViewAdapter.MyViewHolder> {


    private Context context;
    /**
     * Position of the highlighted row; the constructor sets it and each tap replaces it.
     */
    private int mRowIndex = 0;
    private List<SortShopRecyclerViewModel> modelList;
    private SortShopClearSelectionInterface selectionInterface;

    /**
     * rowIndex chooses which row starts highlighted. The list is used as given and must be
     * non-null, since getItemCount reads its size.
     */
    public SortShopRecyclerViewAdapter(Context context, List<SortShopRecyclerViewModel> mList, SortShopClearSelectionInterface sortShopClearSelectionInterface, int rowIndex) {
        this.context = context;
        modelList = mList;
        selectionInterface = sortShopClearSelectionInterface;
        mRowIndex = rowIndex;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mHolderSortType;
        TextView mTextSortType;
        ImageView mImageSortType;
        ImageView mTickSortType;

        /**
         * Finds the row's container, label, icon and tick once per inflated row.
         */
        MyViewHolder(View view) {
            super(view);

            mHolderSortType = view.findViewById(R.id.sort_type_holder);
            mTextSortType = (TextView) view.findViewById(R.id.text_sort_type);
            mImageSortType = (ImageView) view.findViewById(R.id.image_sort_type);
            mTickSortType = (ImageView) view.findViewById(R.id.tick_sort_type);


        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context and attachToRoot false, so the row takes the parent's
        // layout params and RecyclerView attaches it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_sort_shop_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SortShopRecyclerViewModel model = modelList.get(position);
        holder.mTextSortType.setText(model.getmSortType());
        holder.mImageSortType.setImageResource(model.getmSortImage());

        holder.mHolderSortType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortHotelActivity.isValuechanged = true;
                // getAdapterPosition gives the row's position at the moment of the tap rather than
                // the one captured when it was bound.
                mRowIndex = holder.getAdapterPosition();
                // Rebinding all rows removes the highlight from the previously selected row and
                // applies it to the new one. The callback runs only after this.
                notifyDataSetChanged();
                selectionInterface.sortSelectionCallback(model.getmSortTypeId());
            }
        });

        // Both branches set the text colour, icon tint and tick visibility, so a reused row never
        // keeps the look of the position it showed before.
        if (mRowIndex == position) {
            holder.mTextSortType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.mImageSortType.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.mTickSortType.setVisibility(View.VISIBLE);
        } else {
            holder.mTextSortType.setTextColor(ContextCompat.getColor(context, R.color.sortTypeUnselected));
            holder.mImageSortType.setColorFilter(ContextCompat.getColor(context, R.color.sortTypeUnselected));
            holder.mTickSortType.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


}
