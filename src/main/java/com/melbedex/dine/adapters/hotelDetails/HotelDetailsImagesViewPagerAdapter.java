/*
 * Shows hotel photos as ViewPager pages, each with its image, a "position of total" counter and a
 * tap handler that opens ImageViewActivity. The constructor copies every model's photo into
 * imageList once, and every page's click hands that same list to the viewer. instantiateItem
 * inflates and attaches a page and returns the page view itself as the pager's key, and
 * destroyItem removes it again.
 */
package com.melbedex.dine.adapters.hotelDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.ImageViewActivity;
import com.melbedex.dine.models.hotelDetails.HotelDetailsImagesViewPagerModel;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsImagesViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<HotelDetailsImagesViewPagerModel> mModelList;
    private Activity mActivity;
    /**
     * Photo strings taken from the model list at construction, so models added or changed later
     * are not seen here. getCount and the page counter read the live list.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    public HotelDetailsImagesViewPagerAdapter(Context mContext, Activity mActivity, List<HotelDetailsImagesViewPagerModel> mModelList) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mModelList = mModelList;

        imageList = new ArrayList<String>();
        for(HotelDetailsImagesViewPagerModel hotelDetailsImagesViewPagerModel : mModelList) {
            imageList.add(hotelDetailsImagesViewPagerModel.getPhoto());
        }
    }

    @Override
    public int getCount() {
        return mModelList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key object, so an identity check is the
        // match test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final HotelDetailsImagesViewPagerModel model = mModelList.get(position);
        View viewItem = null;
        if(layoutInflater != null) {
            viewItem = layoutInflater.inflate(R.layout.viewpager_hotel_details_images, container, false);

            ImageView mImageHotelDetails = (ImageView) viewItem.findViewById(R.id.image_hotel_details);
            TextView mNumberSelectedHotelDetails = (TextView) viewItem.findViewById(R.id.number_selected_hotel_details);
            TextView mNumberTotalHotelDetails = (TextView) viewItem.findViewById(R.id.number_total_hotel_details);

            // The counter is one-based: the page at position 0 of a four-item list shows "1" and
            // "4".
            mNumberSelectedHotelDetails.setText(String.valueOf(position + 1));
            mNumberTotalHotelDetails.setText(String.valueOf(mModelList.size()));
            // Picasso loads the photo asynchronously and resizes it to 532 by 345 pixels before
            // setting it into the ImageView.
            Picasso.with(mContext)
                    .load(model.getPhoto())
                    .resize(532, 345)
                    .into(mImageHotelDetails);

            mImageHotelDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position goes with the intent, so the viewer receives the full photo list
                    // whichever page was tapped.
                    Intent intent = new Intent(mActivity, ImageViewActivity.class);
                    intent.putStringArrayListExtra("imageList", imageList);
                    mActivity.startActivity(intent);
                }
            });
        }

        container.addView(viewItem);
        return viewItem;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the inflated layout's root to be a RelativeLayout. Any other root type
        // fails here with ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
