/*
 * Binds special menu items into RecyclerView rows that show a name, a formatted price and a
 * Picasso-loaded photo. Every photo is collected into imageList at construction, and tapping any
 * row's image opens ImageViewActivity with that complete list. The holder caches the three views,
 * so binding only sets their content.
 */
package com.melbedex.dine.adapters.hotelDetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.ImageViewActivity;
import com.melbedex.dine.models.hotelDetails.HotelDetailsMenuSpecialItemsModel;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsMenuSpecialItemsAdapter extends RecyclerView.Adapter<HotelDetailsMenuSpecialItemsAdapter.MyViewHolder> {

    private Context mContext;
    private List<HotelDetailsMenuSpecialItemsModel> modelList;
    private Activity mActivity;
    /**
     * Snapshot of the photo strings in model order, fixed once the constructor has run.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    public HotelDetailsMenuSpecialItemsAdapter(Context mContext, Activity mActivity, List<HotelDetailsMenuSpecialItemsModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
        this.mActivity = mActivity;

        imageList = new ArrayList<String>();
        for(HotelDetailsMenuSpecialItemsModel hotelDetailsMenuSpecialItemsModel : this.modelList) {
            imageList.add(hotelDetailsMenuSpecialItemsModel.getPhoto());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_hotel_details_menu_special_items, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Lint's warning about concatenated setText is suppressed because the price string is
     * assembled in code.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HotelDetailsMenuSpecialItemsModel model = modelList.get(position);
        holder.mItemName.setText(model.getName());
        holder.mItemPrice.setText("\u20B9" + " " + model.getRs() + "/-");
        // The placeholder covers both the loading time and a failed load, so a recycled row does
        // not keep showing the previous item's photo.
        Picasso.with(mContext).load(modelList.get(position).getPhoto())
                .placeholder(R.drawable.placeholder_hotel_thumbnail)
                .error(R.drawable.placeholder_hotel_thumbnail)
                .into(holder.mItemImage);

        holder.mItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position is not passed, so the viewer receives the whole list.
                Intent intent = new Intent(mActivity, ImageViewActivity.class);
                intent.putStringArrayListExtra("imageList", imageList);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mItemName, mItemPrice;
        ImageView mItemImage;

        MyViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per holder, and onBindViewHolder reuses the fields for every
            // row bound into it.
            mItemName =  (TextView) itemView.findViewById(R.id.text_name_special_item);
            mItemPrice  = (TextView) itemView.findViewById(R.id.text_price_special_item);
            mItemImage  = (ImageView) itemView.findViewById(R.id.image_special_item);
        }
    }
}
