/*
 * Binds trending hotel entries to card rows in the same way as the near-by adapter. Each bind
 * colours the card by comparing the entry's open and close hours with the current time of day. It
 * then fills in the 24/7 badge, name, rating, photo, cuisine names and location, and sets a tap
 * handler that opens the details screen with the hotel's id. The distance field is always hidden
 * here. The list passed in is kept and read by position, and each position is its own view type.
 */
package com.melbedex.dine.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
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

/**
 * Project:-  Dine
 * Package:-  com.melbedex.dine.adapters
 * Description:- Adapter class for Trending Hotels Recyclerview
 */
public class TrendingRecyclerViewAdapter extends RecyclerView.Adapter<TrendingRecyclerViewAdapter.ViewHolder> {
    /**
     * Entries read by index on every bind and every tap.
     */
    private List<DineHotelListModel> mDineTrendingListModelList;
    private Context mContext;

    /**
     * The context inflates rows, loads images through Picasso and starts the details screen; the
     * list is kept as given, not copied.
     */
    public TrendingRecyclerViewAdapter(Context mContext, List<DineHotelListModel> mDineTrendingListModelList) {
        this.mContext = mContext;
        this.mDineTrendingListModelList = mDineTrendingListModelList;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout twentyFourBySevenTVLayout;
        LinearLayout ratingTVLayout;
        CardView parentCardLayout;
        TextView restaurantNameTV;
        TextView ratingTV;
        TextView twentyFourBySevenTV;
        TextView hotelTypeTV;
        TextView hotelLocationTV;
        TextView distanceTV;
        ImageView hotelImage;

        /**
         * Caches each child view of the inflated row once, so binds only set values.
         */
        ViewHolder(View v) {
            super(v);
            twentyFourBySevenTVLayout = v.findViewById(R.id.twentyFourBySevenTVLayout);
            ratingTVLayout = v.findViewById(R.id.ratingTVLayout);
            parentCardLayout = v.findViewById(R.id.parentCardLayout);
            restaurantNameTV = v.findViewById(R.id.restaurantNameTV);
            ratingTV = v.findViewById(R.id.ratingTV);
            twentyFourBySevenTV = v.findViewById(R.id.twentyFourBySevenTV);
            hotelTypeTV = v.findViewById(R.id.hotelTypeTV);
            hotelLocationTV = v.findViewById(R.id.hotelLocationTV);
            distanceTV = v.findViewById(R.id.distanceTV);
            hotelImage = v.findViewById(R.id.hotelImage);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext).inflate(R.layout.restauarnt_list_recyclerview_adapter_layout, parent, false);
        // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {
            //Opening time starts//

            Calendar calendar = Calendar.getInstance();
            // Parsing with only hour and minute puts all three times on one base date, so their
            // millisecond values can be subtracted directly.
            SimpleDateFormat mdformat = new SimpleDateFormat("HH.mm");

            // The current time is formatted and parsed back below, which strips today's date.
            String timeOfDay = mdformat.format(calendar.getTime());
            String closeTime = mDineTrendingListModelList.get(position).getCloseTime();
            String openTime = mDineTrendingListModelList.get(position).getTime();

            Date timeOfDayFormat = mdformat.parse(timeOfDay);

            long closeTimeDifference;

            // Null and empty close times mean midnight ("00"), and a one- or two-character value
            // is a whole hour, so "22" becomes "22.00".
            if (closeTime == null) {
                closeTime = "00";
            } else if (closeTime.length() <= 2 && closeTime.length() > 0) {
                closeTime = (closeTime + ".00");
            } else if (closeTime.length() == 0) {
                closeTime = (closeTime + "00");
            }

            // Parsing stops once "HH.mm" is matched, so the extra ".00" is ignored and "22.00.00"
            // reads as 22:00. A positive result is time left before closing.
            closeTimeDifference = (mdformat.parse((closeTime + ".00")).getTime() - timeOfDayFormat.getTime());

            // The open time follows the same normalisation as the close time.
            if (openTime == null) {
                openTime = "00";
            } else if (openTime.length() <= 2 && openTime.length() > 0) {
                openTime = (openTime + ".00");
            } else if (openTime.length() == 0) {
                openTime = (openTime + "00");
            }

            Date openTimeFormat = mdformat.parse((openTime + ".00"));
            // Negative before opening: with open "9" and now 08:00 it is -1 hour.
            long openTimeDifference = timeOfDayFormat.getTime() - openTimeFormat.getTime();
            // A close time of day before the open time (such as "00", midnight) falls on the next
            // day: from the open time on, the close is a day later; before the close time, in the
            // early morning, the open was a day earlier.
            if (mdformat.parse(closeTime + ".00").before(openTimeFormat)) {
                // Example: open "20", close "00", now 22:00 turns a close difference of -22 hours
                // into 2 hours.
                if (openTimeDifference >= 0) {
                    closeTimeDifference += 24 * 60 * 60 * 1000;
                } else if (closeTimeDifference >= 0) {
                    openTimeDifference += 24 * 60 * 60 * 1000;
                }
            }

            // Open only when both differences are zero or more.
            if ((openTimeDifference >= 0) && (closeTimeDifference >= 0)) {

                System.out.println("closeTime++++++++++++++++++++" + closeTime);
                System.out.println("closeTimeDifferenceHour++++++++++++++++++++" + (closeTimeDifference / DateUtils.HOUR_IN_MILLIS));

                // Whole hours left, truncated. With close "22" and now 21:15, the 45 minutes give
                // 0 and the second colour; an hour or more gives the first.
                if ((closeTimeDifference / DateUtils.HOUR_IN_MILLIS) >= 1) {
                    holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#08d248"));
                } else {
                    holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#ff9c00"));
                }
            } else {
                // Outside the open window the card takes the third colour.
                holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#fe505f"));
            }

            //Opening time ends//

        } catch (ParseException e) {
            // A parse failure stops the colouring with a printed stack trace, leaving the card
            // colour unset in this bind; the other fields are still bound.
            e.printStackTrace();
        }

        // Only "1" shows and "0" hides the badge; other strings leave its visibility unchanged.
        if (mDineTrendingListModelList.get(position).getFulltime().equals("1")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.VISIBLE);
        } else if (mDineTrendingListModelList.get(position).getFulltime().equals("0")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.GONE);
        }

        holder.restaurantNameTV.setText(mDineTrendingListModelList.get(position).getName());
        // A null rating hides the field. Otherwise it is rounded to one decimal, so 3.75 gives
        // 37.5, then 38, then 3.8.
        if (mDineTrendingListModelList.get(position).getRating() == null) {
            holder.ratingTV.setVisibility(View.GONE);
        } else {
            holder.ratingTV.setVisibility(View.VISIBLE);
            holder.ratingTV.setText(String.valueOf(round(mDineTrendingListModelList.get(position).getRating(), 1)));
        }

        // FIT_XY stretches a real photo to fill the view, while FIT_CENTER keeps the placeholder's
        // proportions.
        if ((mDineTrendingListModelList.get(position).getPhoto() != null) && !(mDineTrendingListModelList.get(position).getPhoto().equals(""))) {
            holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // An empty photo string becomes null so Picasso skips the request and shows the
        // placeholder; loaded images are resized to 320 by 240, and errors show the same
        // placeholder.
        Picasso.with(mContext).load("".equals(mDineTrendingListModelList.get(position).getPhoto()) ? null : mDineTrendingListModelList.get(position).getPhoto()).resize(320, 240).placeholder(R.drawable.placeholder_hotel_thumbnail).error(R.drawable.placeholder_hotel_thumbnail).into(holder.hotelImage);

        /*Display cuisine of Hotel*/
        if (((mDineTrendingListModelList.get(position).getCuisine()) != null) && !(mDineTrendingListModelList.get(position).getCuisine().equals(""))) {
            String cuisines = mDineTrendingListModelList.get(position).getCuisine();
            String mCuisineText = "";

            // A comma list is split with surrounding whitespace removed, each code is mapped
            // through Utils.getCuisineOfHotel, and the results are joined with ", ". A single
            // value is mapped whole.
            if (cuisines.contains(",")) {
                List<String> cuisineList = Arrays.asList(cuisines.split("\\s*,\\s*"));
                for (String eachCuisine : cuisineList) {
                    if (mCuisineText.equals("")) {
                        mCuisineText = Utils.getCuisineOfHotel(eachCuisine);
                    } else {
                        mCuisineText = mCuisineText + ", " + Utils.getCuisineOfHotel(eachCuisine);
                    }
                }
            } else {
                mCuisineText = Utils.getCuisineOfHotel(cuisines);
            }
            holder.hotelTypeTV.setText(mCuisineText);
        }

        holder.hotelLocationTV.setText(mDineTrendingListModelList.get(position).getLocation());
        // Trending rows carry no distance, so the field is removed from the layout with GONE.
        holder.distanceTV.setVisibility(View.GONE);

        // Opens HotelDetailsActivity with the tapped entry's id as a string under "hotel_id",
        // using the position captured at bind time.
        holder.parentCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent hotelDetailsIntent = new Intent(mContext, HotelDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("hotel_id", String.valueOf(mDineTrendingListModelList.get(position).getId()));
                hotelDetailsIntent.putExtras(bundle);
                mContext.startActivity(hotelDetailsIntent);
            }
        });
    }

    // Return the size of your data	set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (mDineTrendingListModelList != null && mDineTrendingListModelList.size() > 0) {
            return mDineTrendingListModelList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are reused only for the position they were
        // created for.
        return position;
    }

    // places = number of decimals
    private static double round(double value, int places) {
        // Negative places throw IllegalArgumentException.
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        long factor = (long) Math.pow(10, places);
        // Rounds half up after scaling by 10 to the power of places: 7.049 with 2 places gives
        // 704.9, then 705, then 7.05.
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }
}
