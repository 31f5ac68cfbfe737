/*
 * Feeds a RecyclerView of menu card images, one row per model, each loaded with Picasso and made
 * clickable. The constructor gathers every model's photo into imageList, and each row's click
 * opens ImageViewActivity with that whole list rather than a single image.
 */
package com.melbedex.dine.adapters.hotelDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.ImageViewActivity;
import com.melbedex.dine.models.hotelDetails.HotelDetailsMenuCardModel;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsMenuCardAdapter extends RecyclerView.Adapter<HotelDetailsMenuCardAdapter.MyViewHolder> {

    private Context mContext;
    private List<HotelDetailsMenuCardModel> modelList;
    private Activity mActivity;
    /**
     * Built once from the model list in the constructor, so later changes to that list do not
     * reach the viewer.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    public HotelDetailsMenuCardAdapter(Context mContext, Activity mActivity, List<HotelDetailsMenuCardModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
        this.mActivity = mActivity;

        imageList = new ArrayList<String>();
        for(HotelDetailsMenuCardModel hotelDetailsMenuCardModel : this.modelList) {
            imageList.add(hotelDetailsMenuCardModel.getPhoto());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_hotel_details_menu_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HotelDetailsMenuCardModel model = modelList.get(position);
        // The same placeholder drawable shows while loading and stays if the load fails. A
        // recycled row therefore shows the placeholder, not the previous picture, while the new
        // one loads.
        Picasso.with(mContext).load(model.getPhoto())
                .placeholder(R.drawable.placeholder_hotel_thumbnail)
                .error(R.drawable.placeholder_hotel_thumbnail)
                .into(holder.mItemImage);

        // A fresh listener is set on every bind. It captures nothing row-specific, so every row
        // opens the same list.
        holder.mItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        ImageView mItemImage;

        MyViewHolder(View itemView) {
            super(itemView);

            mItemImage  = (ImageView) itemView.findViewById(R.id.image_menu_card);
            // setClipToOutline exists only from API 21, so on older devices the image is drawn
            // without clipping to the view's outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mItemImage.setClipToOutline(true);
            }
        }
    }
}
