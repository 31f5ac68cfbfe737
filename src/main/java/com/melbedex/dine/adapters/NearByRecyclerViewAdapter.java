/*
 * Binds a list of hotel entries to card rows and opens a details screen for the tapped hotel. On
 * each bind, onBindViewHolder first colours the card by comparing the entry's open and close hours
 * with the current time of day. It then fills in the 24/7 badge, name, rating, photo, cuisine
 * names, location and distance. The adapter keeps the caller's list and reads it by position on
 * every bind and every tap, so changes to that list need a notify call before they show. Each
 * position gets its own view type.
 */
package com.melbedex.dine.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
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
 * Description:- Adapter class for Nearby Recyclerview
 */
public class NearByRecyclerViewAdapter extends RecyclerView.Adapter<NearByRecyclerViewAdapter.ViewHolder> {
    /**
     * The hotel entries, one per row, held as the list passed in and read by index on each bind
     * and click.
     */
    private List<DineHotelListModel> mDineNearByListModelList;
    private Context mContext;
    private final Double mSourceLat;
    private final Double mSourceLon;
    private Activity mActivity;


    /**
     * Stores references only, so no copy of the list is made. The context given here inflates
     * rows, loads images through Picasso and starts the details screen.
     */
    public NearByRecyclerViewAdapter(Context mContext, Activity mActivity, List<DineHotelListModel> mDineNearByListModelList, Double sourceLat, Double sourceLon) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mDineNearByListModelList = mDineNearByListModelList;
        mSourceLat = sourceLat;
        mSourceLon = sourceLon;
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
         * Looks up each child view once when a row is inflated, so binding only sets values on
         * these cached references.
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
        // The row was inflated against parent with attachToRoot false, so it takes its layout
        // params from parent while RecyclerView does the attaching.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {
            //Opening time starts//

            Calendar calendar = Calendar.getInstance();
            // A pattern with only hour and minute puts every parsed time on the same base date, so
            // the current, open and close times can be compared by their millisecond values.
            SimpleDateFormat mdformat = new SimpleDateFormat("HH.mm");

            // Formatting the current time and parsing it back below drops today's date and keeps
            // only the hour and minute.
            String timeOfDay = mdformat.format(calendar.getTime());
            String closeTime = mDineNearByListModelList.get(position).getCloseTime();
            String openTime = mDineNearByListModelList.get(position).getTime();

            Date timeOfDayFormat = mdformat.parse(timeOfDay);

            long closeTimeDifference;

            // Normalises the close time: null and empty both become "00", and a one- or
            // two-character hour such as "9" becomes "9.00". Longer values are left as they are.
            if (closeTime == null) {
                closeTime = "00";
            } else if (closeTime.length() <= 2 && closeTime.length() > 0) {
                closeTime = (closeTime + ".00");
            } else if (closeTime.length() == 0) {
                closeTime = (closeTime + "00");
            }

            // A further ".00" is appended in every case, and DateFormat.parse reads only as much
            // text as "HH.mm" needs, so "9.00.00" parses as 09:00 and "00.00" as midnight. A
            // positive difference is time left before closing.
            closeTimeDifference = (mdformat.parse((closeTime + ".00")).getTime() - timeOfDayFormat.getTime());

            // The open time is normalised by the same rules as the close time.
            if (openTime == null) {
                openTime = "00";
            } else if (openTime.length() <= 2 && openTime.length() > 0) {
                openTime = (openTime + ".00");
            } else if (openTime.length() == 0) {
                openTime = (openTime + "00");
            }

            Date openTimeFormat = mdformat.parse((openTime + ".00"));
            // Positive from opening time on; with open "9" and now 21:30 it is 12.5 hours.
            long openTimeDifference = timeOfDayFormat.getTime() - openTimeFormat.getTime();
            // A close time of day before the open time (such as "00", midnight) falls on the next
            // day: from the open time on, the close is a day later; before the close time, in the
            // early morning, the open was a day earlier.
            if (mdformat.parse(closeTime + ".00").before(openTimeFormat)) {
                // Example: open "18", close "2", now 23:00 gives an open difference of 5 hours,
                // and the close difference of -21 hours becomes 3 hours. At 01:30 the open
                // difference of -16.5 hours becomes 7.5 hours, while the close difference is 0.5
                // hours.
                if (openTimeDifference >= 0) {
                    closeTimeDifference += 24 * 60 * 60 * 1000;
                } else if (closeTimeDifference >= 0) {
                    openTimeDifference += 24 * 60 * 60 * 1000;
                }
            }

            // Counts as open only when now is at or after opening and not past closing; a close
            // time equal to the current minute still counts as open.
            if ((openTimeDifference >= 0) && (closeTimeDifference >= 0)) {

                System.out.println("closeTime++++++++++++++++++++" + closeTime);
                System.out.println("closeTimeDifferenceHour++++++++++++++++++++" + (closeTimeDifference / DateUtils.HOUR_IN_MILLIS));

                // Integer division by HOUR_IN_MILLIS (one hour) truncates, so 59 minutes left gives 0.
                // At least one whole hour left picks the first colour, and less picks the second.
                if ((closeTimeDifference / DateUtils.HOUR_IN_MILLIS) >= 1) {
                    // Example: open "9", close "22", now 20:00 leaves 2 hours and gives this
                    // colour. At 21:30 only 0.5 hours remain, which truncates to 0.
                    holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#08d248"));
                } else {
                    holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#ff9c00"));
                }
            } else {
                // Before opening or after closing, the card takes the third colour.
                holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#fe505f"));
            }

            //Opening time ends//

        } catch (ParseException e) {
            // A time that "HH.mm" cannot parse ends the colouring step here with a printed stack
            // trace, and the card colour is not set in this bind. The rest of the row is still
            // filled in.
            e.printStackTrace();
        }

        // Only "1" and "0" change the badge's visibility; any other string leaves it as the view
        // already had it.
        if (mDineNearByListModelList.get(position).getFulltime().equals("1")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.VISIBLE);
        } else if (mDineNearByListModelList.get(position).getFulltime().equals("0")) {
            holder.twentyFourBySevenTVLayout.setVisibility(View.GONE);
        }

        holder.restaurantNameTV.setText(mDineNearByListModelList.get(position).getName());
        // A null rating hides the field. Otherwise it shows rounded to one decimal, so 4.26 shows
        // as 4.3.
        if (mDineNearByListModelList.get(position).getRating() == null) {
            holder.ratingTV.setVisibility(View.GONE);
        } else {
            holder.ratingTV.setVisibility(View.VISIBLE);
            holder.ratingTV.setText(String.valueOf(round(mDineNearByListModelList.get(position).getRating(), 1)));
        }

        // Real photos are stretched with FIT_XY to fill the view; with no photo, the placeholder
        // keeps its proportions with FIT_CENTER.
        if ((mDineNearByListModelList.get(position).getPhoto() != null) && !(mDineNearByListModelList.get(position).getPhoto().equals(""))) {
            holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // An empty photo string is passed as null, so Picasso makes no request and shows the
        // placeholder. Loaded images are resized to 320 by 240 pixels, and the same placeholder
        // also covers load errors.
        Picasso.with(mContext).load("".equals(mDineNearByListModelList.get(position).getPhoto()) ? null : mDineNearByListModelList.get(position).getPhoto()).resize(320, 240).placeholder(R.drawable.placeholder_hotel_thumbnail).error(R.drawable.placeholder_hotel_thumbnail).into(holder.hotelImage);

        /*Display cuisine of Hotel*/
        if (((mDineNearByListModelList.get(position).getCuisine()) != null) && !(mDineNearByListModelList.get(position).getCuisine().equals(""))) {
            String cuisines = mDineNearByListModelList.get(position).getCuisine();
            String mCuisineText = "";

            // Splits on commas along with any whitespace around them, so "1 , 2" gives "1" and
            // "2". Each part goes through Utils.getCuisineOfHotel and the results are joined with
            // ", ". Text without a comma is mapped whole.
            if (cuisines.contains(",")) {
                List<String> cuisineList = Arrays.asList(cuisines.split("\\s*,\\s*"));
                for (String eachCuisine : cuisineList) {
                    // The first name is taken alone so the joined text starts without a separator.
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

        holder.hotelLocationTV.setText(mDineNearByListModelList.get(position).getLocation());

        // A distance shows rounded to two decimals with " Km" added, so 1.23456 becomes "1.23 Km".
        // A null distance makes the field INVISIBLE, which keeps its space in the layout.
        if (mDineNearByListModelList.get(position).getDistance() != null) {
            holder.distanceTV.setVisibility(View.VISIBLE);
            holder.distanceTV.setText(String.valueOf(round(mDineNearByListModelList.get(position).getDistance(), 2)) + " " + "Km");
        } else {
            holder.distanceTV.setVisibility(View.INVISIBLE);
        }

        // The listener reads the entry at the position captured when the row was bound and passes
        // its id, as a string under "hotel_id", to HotelDetailsActivity.
        holder.parentCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent hotelDetailsIntent = new Intent(mContext, HotelDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("hotel_id", String.valueOf(mDineNearByListModelList.get(position).getId()));
                hotelDetailsIntent.putExtras(bundle);
                mContext.startActivity(hotelDetailsIntent);
            }
        });
    }

    // Return the size of your data	set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (mDineNearByListModelList != null && mDineNearByListModelList.size() > 0) {
            return mDineNearByListModelList.size();
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Since each position is its own view type, a holder created for one position is reused
        // only for that same position; onCreateViewHolder ignores the type.
        return position;
    }

    // places = number of decimals
    private static double round(double value, int places) {
        // Negative places are rejected with IllegalArgumentException.
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        long factor = (long) Math.pow(10, places);
        // Scales up, rounds half up to a whole number with Math.round, then scales back. For
        // example, 1.23456 with 2 places gives 123.456, then 123, then 1.23.
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }
}
