/*
 * Fills a horizontal-style RecyclerView of featured restaurants from a list of DineHotelListModel
 * items shared with the caller. onCreateViewHolder inflates each card and sizes it to a quarter of
 * the screen width less a margin, and ViewHolder caches the child views. onBindViewHolder then
 * sets the name, the 24/7 badge and the Picasso image, plus a click that opens
 * HotelDetailsActivity with the item's id.
 */
package com.melbedex.dine.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.HotelDetailsActivity;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.utils.Utils;

import java.util.List;

public class FeaturedRecyclerViewAdapter
        extends RecyclerView.Adapter<FeaturedRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference; binds and clicks read it by position, so it must hold an item for every
     * position the adapter reports.
     */
    private List<DineHotelListModel> mDineFeaturedListModelList;

    public FeaturedRecyclerViewAdapter(Context context,
                                       List<DineHotelListModel> nearDineFeaturedListModelList) {

        this.mContext = context;
        this.mDineFeaturedListModelList = nearDineFeaturedListModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.featured_recyclerview_adapter_layout, parent, false);

        // Without a window manager the card keeps the width from its layout file.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            // Example: a 1080 px wide screen with 45 px from Utils.dpToPx gives 1035 / 4 = 258 px
            // per card, integer division dropping the remainder.
            width = width - (Utils.dpToPx(mContext, 15));
            // Editing getLayoutParams in place works because inflating with the parent gave the
            // view layout params.
            v.getLayoutParams().width = width / 4;
        }

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final @SuppressLint("RecyclerView") int position) {
        holder.featuredName.setText(mDineFeaturedListModelList.get(position).getName());

        // "1" shows the 24/7 layout and "0" hides it; other values leave it as it was.
        if (mDineFeaturedListModelList.get(position).getFulltime().equals("1")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.VISIBLE);
        } else if (mDineFeaturedListModelList.get(position).getFulltime().equals("0")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.GONE);
        }

        if (mDineFeaturedListModelList.get(position).getPhoto() != null &&
                !mDineFeaturedListModelList.get(position).getPhoto().equals("")) {
            holder.featuredImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            /* IF THERE IS NO ANY IMAGE OF RESTAURANT THAN THE IMAGE SCALE TYPE WILL WORK ON CENTER */
            holder.featuredImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // An empty photo becomes null, so Picasso shows the placeholder instead of rejecting the
        // path; images are resized to 192 by 170.
        Picasso.with(mContext)
                .load("".equals(mDineFeaturedListModelList.get(position).getPhoto()) ? null : mDineFeaturedListModelList.get(position).getPhoto())
                .resize(192, 170)
                .placeholder(R.drawable.placeholder_hotel_thumbnail)
                .error(R.drawable.placeholder_hotel_thumbnail)
                .into(holder.featuredImageView);

        // The whole card is clickable; the id is read from the list at click time and passed as
        // the "hotel_id" string extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent hotelDetailsIntent = new Intent(mContext, HotelDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("hotel_id", String.valueOf(mDineFeaturedListModelList.get(position).getId()));
                hotelDetailsIntent.putExtras(bundle);
                mContext.startActivity(hotelDetailsIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return (mDineFeaturedListModelList != null && mDineFeaturedListModelList.size() > 0)
                ? mDineFeaturedListModelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only for their own position.
        return position;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout twentyFourBySevenTVLayout;
        TextView twentyFourBySevenTV, featuredName;
        ImageView featuredImageView;

        /**
         * Looks up the card's child views once per inflated card.
         */
        ViewHolder(View v) {
            super(v);
            twentyFourBySevenTVLayout = (LinearLayout) v.findViewById(R.id.twentyFourBySevenTVLayout);
            featuredImageView = (ImageView) v.findViewById(R.id.featuredImageView);

            twentyFourBySevenTV = (TextView) v.findViewById(R.id.twentyFourBySevenTV);
            featuredName = (TextView) v.findViewById(R.id.featuredName);
        }
    }

}
