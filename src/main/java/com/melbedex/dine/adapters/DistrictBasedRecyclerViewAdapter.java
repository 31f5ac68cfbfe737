/*
 * Binds a list of DineHotelListModel restaurants into district list cards for a RecyclerView.
 * onCreateViewHolder inflates a card and ViewHolder caches its child views. onBindViewHolder
 * compares the current hour and minute with the item's open and close times to pick the card
 * background, then fills the name, 24/7 badge, rating, image and cuisine text. It also sets a
 * click that opens HotelDetailsActivity with the item's id. The list given to the constructor is
 * read on every bind and click, so the adapter and its caller share it.
 */
package com.melbedex.dine.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.HotelDetailsActivity;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DistrictBasedRecyclerViewAdapter
        extends RecyclerView.Adapter<DistrictBasedRecyclerViewAdapter.ViewHolder> {
    /**
     * Used to inflate rows, to load images with Picasso and to start the details activity.
     */
    private Context mContext;
    /**
     * Stored by reference, not copied; binds and clicks read it by position.
     */
    private List<DineHotelListModel> mDineDistrictBasedListModelList;

    public DistrictBasedRecyclerViewAdapter(Context context,
                                            List<DineHotelListModel> nearDineDistrictBasedListModelList) {

        this.mContext = context;
        this.mDineDistrictBasedListModelList = nearDineDistrictBasedListModelList;
    }

    /**
     * Inflates one card with the parent for its layout params but without attaching it, since
     * RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.restauarnt_list_recyclerview_adapter_layout, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final @SuppressLint("RecyclerView")
            int position) {

        // Only the open-status coloring sits inside this try; a ParseException skips the
        // background color for this bind, but the rest of the row is still filled.
        try {
            /* GETTING CURRENT TIME OF DAY */
            Calendar calendar = Calendar.getInstance();
            // Formatting now and parsing it back keeps only hour and minute on one fixed day, so
            // now, open and close compare as times of day.
            SimpleDateFormat mdformat = new SimpleDateFormat("HH.mm");
            String timeOfDay = mdformat.format(calendar.getTime());
            /* GETTING CURRENT TIME OF DAY */

            String closeTime = mDineDistrictBasedListModelList.get(position).getCloseTime();
            String openTime = mDineDistrictBasedListModelList.get(position).getTime();

            Date timeOfDayFormat = mdformat.parse(timeOfDay);

            // COUNTING HOTEL CLOSING HOUR
            if (closeTime == null) {
                closeTime = "00";
            } else if (closeTime.length() <= 2 && closeTime.length() > 0) {
                // A bare hour such as "22" becomes "22.00"; longer values such as "22.30" are
                // kept, and a missing or empty time counts as hour "00".
                closeTime = closeTime + ".00";
            } else if (closeTime.length() == 0) {
                closeTime += "00";
            }

            // The extra ".00" is trailing text that parse(String) ignores, so "22.00.00" and
            // "22.30.00" read as 22:00 and 22:30, and "00" becomes "00.00".
            Date closeTimeFormat = mdformat.parse(closeTime + ".00");
            // This is positive while now is before closing on the same day; a close time past
            // midnight is moved to the next day below.
            long closeTimeDifference = closeTimeFormat.getTime() - timeOfDayFormat.getTime();
            // COUNTING HOTEL CLOSING HOUR

            // COUNTING HOTEL OPENING HOUR
            if (openTime == null) {
                openTime = "00";
            } else if (openTime.length() <= 2 && openTime.length() > 0) {
                openTime = openTime + ".00";
            } else if (openTime.length() == 0) {
                openTime += "00";
            }

            Date openTimeFormat = mdformat.parse(openTime + ".00");
            // Zero or positive once now is at or past the opening time.
            long openTimeDifference = timeOfDayFormat.getTime() - openTimeFormat.getTime();
            // A close time of day before the open time (such as "00", midnight) falls on the next
            // day: from the open time on, the close is a day later; before the close time, in the
            // early morning, the open was a day earlier.
            if (closeTimeFormat.before(openTimeFormat)) {
                if (openTimeDifference >= 0) {
                    // Example: open "18", close "02" and now 23:00 give openTimeDifference 5 h and
                    // closeTimeDifference -21 h, raised here to 3 h.
                    closeTimeDifference += 24 * 60 * 60 * 1000;
                } else if (closeTimeDifference >= 0) {
                    // Example: the same hours at 01:00 give closeTimeDifference 1 h and
                    // openTimeDifference -17 h, raised here to 7 h.
                    openTimeDifference += 24 * 60 * 60 * 1000;
                }
            }
            // COUNTING HOTEL OPENING HOUR

            if (openTimeDifference >= 0 && closeTimeDifference >= 0) {
                System.out.println("closeTime++++++++++++++++++++" + closeTime);

                System.out.println("closeTimeDifferenceHour++++++++++++++++++++" +
                        (closeTimeDifference / (60 * 60 * 1000)));

                // Integer division keeps only whole hours, so less than a full hour before closing
                // picks "#ff9c00"; for example, open "10", close "22" and now 21:30 give 30
                // minutes, which is hour 0.
                if ((closeTimeDifference / (60 * 60 * 1000)) >= 1) {
                    holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#08d248"));
                } else {
                    holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#ff9c00"));
                }

            } else {
                // Before opening or after closing, the card gets "#fe505f".
                holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#fe505f"));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // "1" shows the 24/7 layout and "0" hides it; any other value leaves the visibility from
        // this holder's last bind.
        if (mDineDistrictBasedListModelList.get(position).getFulltime().equals("1")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.VISIBLE);
        } else if (mDineDistrictBasedListModelList.get(position).getFulltime().equals("0")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.GONE);
        }

        holder.restaurantNameTV.setText(mDineDistrictBasedListModelList.get(position).getName());

        if (mDineDistrictBasedListModelList.get(position).getRating() != null) {
            holder.ratingTV.setVisibility(View.VISIBLE);
            // Rounded to one decimal, so a rating of 4.25 shows as 4.3.
            holder.ratingTV.setText(String.valueOf(round(mDineDistrictBasedListModelList.get(position).getRating(), 1)));
        } else {
            holder.ratingTV.setVisibility(View.GONE);
        }

        if (mDineDistrictBasedListModelList.get(position).getPhoto() != null &&
                !mDineDistrictBasedListModelList.get(position).getPhoto().equals("")) {
            holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            /* IF THERE IS NO ANY IMAGE OF RESTAURANT THAN THE IMAGE SCALE TYPE WILL WORK ON CENTER */
            holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Picasso rejects an empty path, so "" is mapped to null, which loads nothing and leaves
        // the placeholder; a failed load shows the same drawable.
        Picasso.with(mContext)
                .load("".equals(mDineDistrictBasedListModelList.get(position).getPhoto()) ? null : mDineDistrictBasedListModelList.get(position).getPhoto())
                .resize(320, 240)
                .placeholder(R.drawable.placeholder_hotel_thumbnail)
                .error(R.drawable.placeholder_hotel_thumbnail)
                .into(holder.hotelImage);

        // A null or empty cuisine leaves hotelTypeTV with whatever text it already held.
        if (mDineDistrictBasedListModelList.get(position).getCuisine() != null &&
                !mDineDistrictBasedListModelList.get(position).getCuisine().equals("")) {

            String cuisines = mDineDistrictBasedListModelList.get(position).getCuisine();
            String mCuisineText = "";
            if (cuisines.contains(",")) {
                // Splits on commas with any surrounding spaces, so "1 , 3" gives "1" and "3"; each
                // is mapped through Utils.getCuisineOfHotel and joined with ", ".
                List<String> cuisineList = Arrays.asList(cuisines.split("\\s*,\\s*"));
                for (String cuisine : cuisineList) {
                    if (mCuisineText.equals("")) {
                        mCuisineText = Utils.getCuisineOfHotel(cuisine);
                    } else {
                        mCuisineText = mCuisineText + ", " + Utils.getCuisineOfHotel(cuisine);
                    }
                }
            } else {
                mCuisineText = Utils.getCuisineOfHotel(cuisines);
            }
            holder.hotelTypeTV.setText(mCuisineText);

        }

        holder.hotelLocationTV.setText(mDineDistrictBasedListModelList.get(position).getLocation());

        // Distance is hidden on every card in this list.
        holder.distanceTV.setVisibility(View.GONE);


        holder.parentCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent hotelDetailsIntent = new Intent(mContext, HotelDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The id is read from the list at click time, at the position captured when the
                // card was bound, and is passed as the "hotel_id" string extra.
                bundle.putString("hotel_id", String.valueOf(mDineDistrictBasedListModelList.get(position).getId()));
                hotelDetailsIntent.putExtras(bundle);
                mContext.startActivity(hotelDetailsIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mDineDistrictBasedListModelList != null && mDineDistrictBasedListModelList.size() > 0)
                ? mDineDistrictBasedListModelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout twentyFourBySevenTVLayout, ratingTVLayout;
        CardView parentCardLayout;
        TextView restaurantNameTV, ratingTV, twentyFourBySevenTV, hotelTypeTV, hotelLocationTV, distanceTV;
        ImageView hotelImage;

        /**
         * Finds each child view once per inflated card, so binds don't search the view tree again.
         */
        ViewHolder(View v) {
            super(v);
            twentyFourBySevenTVLayout = (LinearLayout) v.findViewById(R.id.twentyFourBySevenTVLayout);
            ratingTVLayout = (LinearLayout) v.findViewById(R.id.ratingTVLayout);
            parentCardLayout = (CardView) v.findViewById(R.id.parentCardLayout);

            restaurantNameTV = (TextView) v.findViewById(R.id.restaurantNameTV);
            ratingTV = (TextView) v.findViewById(R.id.ratingTV);
            twentyFourBySevenTV = (TextView) v.findViewById(R.id.twentyFourBySevenTV);
            hotelTypeTV = (TextView) v.findViewById(R.id.hotelTypeTV);
            hotelLocationTV = (TextView) v.findViewById(R.id.hotelLocationTV);
            distanceTV = (TextView) v.findViewById(R.id.distanceTV);

            hotelImage = (ImageView) v.findViewById(R.id.hotelImage);
        }

    }

    private static double round(double value, int places) {
        // Scales by 10^places, rounds half up to a whole number with Math.round, then scales back;
        // negative places are rejected.
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
