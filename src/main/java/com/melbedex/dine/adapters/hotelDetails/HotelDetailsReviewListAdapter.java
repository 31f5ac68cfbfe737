/*
 * Renders hotel reviews and ties each row to the user id stored in shared preferences under
 * "userId". Rows whose reviewer id matches that user show an edit/delete footer. Edit reports
 * straight to the selection callback, while delete first asks for confirmation in a two-button
 * dialog. Each bind also rescans the whole list and tells the visibility callback whether to offer
 * adding a review, which is withheld while any review belongs to the stored user. Per row it fills
 * the reviewer, a date trimmed from the update time, the rating, the message and up to five
 * photos.
 */
package com.melbedex.dine.adapters.hotelDetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;
import com.melbedex.dine.customViews.CircularImageView;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.interfaces.HotelDetailsAddReviewVisibilityInterface;
import com.melbedex.dine.interfaces.HotelReviewsEditDeleteSelectionInterface;
import com.melbedex.dine.models.hotelDetails.HotelDetailsReviewsListModel;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsReviewListAdapter extends RecyclerView.Adapter<HotelDetailsReviewListAdapter.MyViewHolder> {

    private final Context context;
    private List<HotelDetailsReviewsListModel> modelList = new ArrayList<>();
    private final HotelReviewsEditDeleteSelectionInterface selectionInterface;
    /**
     * Recomputed from scratch on each bind and read only inside it. False means some review in the
     * list carries the stored user's id.
     */
    private boolean isAddReviewRequired = true;
    /**
     * Called after every bind with whether an add-review option should be shown.
     */
    private HotelDetailsAddReviewVisibilityInterface mVisibilityInterface;

    /**
     * The list passed in is stored, not copied, so the caller's later changes are what
     * getItemCount and the scan in onBindViewHolder see.
     */
    public HotelDetailsReviewListAdapter(Context context, List<HotelDetailsReviewsListModel> modelList,HotelReviewsEditDeleteSelectionInterface selectionInterface,HotelDetailsAddReviewVisibilityInterface mVisibilityInterface){
        this.context = context;
        this.modelList = modelList;
        this.selectionInterface = selectionInterface;
        this.mVisibilityInterface = mVisibilityInterface;
        isAddReviewRequired = true;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_hotel_details_review_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final HotelDetailsReviewsListModel model = modelList.get(position);

        // An int preference is read with default 0, so 0 stands for no stored user, and it is read
        // through FacebookSdk's application context rather than this adapter's context. For a
        // stored id 42 the string is "42", which is then compared as text with the model's
        // getUserid().
        String mCurrentUserId = String.valueOf(SharedPrefsUtils.getIntegerPreference(FacebookSdk.getApplicationContext(),"userId",0));

        // The footer is shown only when the two ids match as strings, such as "42" against "42".
        // "042" would not match.
        if(!mCurrentUserId.equals("0") && !mCurrentUserId.equals("")) {
            if (model.getUserid().equals(mCurrentUserId)) {
                holder.mFooterLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.mFooterLayout.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on every bind, so each one captures the model of the row now
        // shown.
        holder.mButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument names the action. Edit sends the review's id, star and
                // message with 0 for both position and size.
                selectionInterface.selectEditOrDeleteOptionCallback("edit",model.getId(),model.getStar(),model.getMessage(),0,0);
            }
        });

        holder.mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and only the OK view it returns is given a
                // listener here.
                final ViewProgressDialog viewProgressDialog = new ViewProgressDialog(context);
                TextView mButtonOk = viewProgressDialog.showDialogWithTwoButton("Do you want to delete this review ?",context.getString(R.string.cancel),context.getString(R.string.ok));
                mButtonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs. position is the one
                        // this row had when it was bound, and the current list size is sent
                        // alongside it.
                        viewProgressDialog.dismissDialog();
                        selectionInterface.selectEditOrDeleteOptionCallback("delete",model.getId(),model.getStar(),model.getMessage(),position,modelList.size());

                    }
                });
            }
        });

        holder.mTextHotelReviewerName.setText(model.getReviewer());
        if(model.getUpdatedAt() != null && !model.getUpdatedAt().equals("")) {
            // Show only the date part of the timestamp
            String updatedAt = model.getUpdatedAt().trim();
            // Only the text before the first space is kept, so "A B" shows "A", and a value with
            // no space is shown unchanged.
            int spaceIndex = updatedAt.indexOf(" ");
            holder.mTextHotelReviewTime.setText(spaceIndex >= 0 ? updatedAt.substring(0, spaceIndex) : updatedAt);
        }
        // getStar() must parse as a float, or NumberFormatException is thrown. "4.5" sets the bar
        // to 4.5 and the label below it to "4.5/5".
        holder.mRatingBarHotelReview.setRating(Float.parseFloat(model.getStar()));
        holder.mTextRatingHotelReview.setText(model.getStar()+"/5");
        holder.mTextHotelReviewDescription.setText(model.getMessage());

        // Each of the five photo slots is shown and loaded at 110 by 110 pixels only when its URL
        // is non-null and non-empty, and it is hidden otherwise. A recycled row therefore does not
        // keep a previous review's slot visible.
        if(model.getPhoto1() != null && !model.getPhoto1().equals("")){
            holder.mImageReview1.setVisibility(View.VISIBLE);
            Picasso.with(context).load(model.getPhoto1()).resize(110,110).into(holder.mImageReview1);
        }
        else {
            holder.mImageReview1.setVisibility(View.GONE);
        }

        if(model.getPhoto2() != null && !model.getPhoto2().equals("")){
            holder.mImageReview2.setVisibility(View.VISIBLE);
            Picasso.with(context).load(model.getPhoto2()).resize(110,110).into(holder.mImageReview2);
        }
        else {
            holder.mImageReview2.setVisibility(View.GONE);
        }

        if(model.getPhoto3() != null && !model.getPhoto3().equals("")){
            holder.mImageReview3.setVisibility(View.VISIBLE);
            Picasso.with(context).load(model.getPhoto3()).resize(110,110).into(holder.mImageReview3);
        }
        else {
            holder.mImageReview3.setVisibility(View.GONE);
        }

        if(model.getPhoto4() != null && !model.getPhoto4().equals("")){
            holder.mImageReview4.setVisibility(View.VISIBLE);
            Picasso.with(context).load(model.getPhoto4()).resize(110,110).into(holder.mImageReview4);
        }
        else {
            holder.mImageReview4.setVisibility(View.GONE);
        }

        if(model.getPhoto5() != null && !model.getPhoto5().equals("")){
            holder.mImageReview5.setVisibility(View.VISIBLE);
            Picasso.with(context).load(model.getPhoto5()).resize(110,110).into(holder.mImageReview5);
        }
        else {
            holder.mImageReview5.setVisibility(View.GONE);
        }

        // The whole list is scanned on every bind, so binding n rows costs n² comparisons. The
        // flag starts true on each scan and turns false if any review belongs to the stored user,
        // so it follows the list as it is now, also after the user's own review is removed.
        isAddReviewRequired = true;
        // mCurrentUserId does not change inside the loop, so with no stored user the flag stays
        // true and adding a review is offered.
        for(HotelDetailsReviewsListModel modelToCheck: modelList){
            if (!mCurrentUserId.equals("0") && !mCurrentUserId.equals("")){
                if(modelToCheck.getUserid().equals(mCurrentUserId)){
                    isAddReviewRequired=false;
                }
            }
        }
        // This runs for every row bound, so the callback fires repeatedly with the same answer for
        // a given list.
        if(!isAddReviewRequired)
            mVisibilityInterface.setAddReviewVisibility(false);
        else
            mVisibilityInterface.setAddReviewVisibility(true);

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CircularImageView mImageHotelReviewer;
        TextView mTextHotelReviewerName, mTextHotelReviewTime, mTextHotelReviewCount;
        RatingBar mRatingBarHotelReview;
        TextView mTextRatingHotelReview, mTextHotelReviewDescription;
        /**
         * The five slots map in order to getPhoto1() through getPhoto5().
         */
        ImageView mImageReview1, mImageReview2, mImageReview3, mImageReview4, mImageReview5;
        TextView mTextHotelReviewViewAll, mTextHotelReviewHelpful, mButtonHotelReviewHelpfulYes, mButtonHotelReviewHelpfulNo;
        LinearLayout mFooterLayout;
        TextView mButtonEdit,mButtonDelete;

        MyViewHolder(View itemView) {
            super(itemView);

            mImageHotelReviewer  = (CircularImageView) itemView.findViewById(R.id.image_hotel_review);
            mTextHotelReviewerName  = (TextView) itemView.findViewById(R.id.text_hotel_reviewer_name);
            mTextHotelReviewTime  = (TextView) itemView.findViewById(R.id.text_hotel_review_time);
            mTextHotelReviewCount  = (TextView) itemView.findViewById(R.id.text_hotel_review_count);
            mRatingBarHotelReview  = (RatingBar) itemView.findViewById(R.id.rating_bar_hotel_review);
            mTextRatingHotelReview  = (TextView) itemView.findViewById(R.id.text_rating_hotel_review);
            mTextHotelReviewDescription  = (TextView) itemView.findViewById(R.id.text_hotel_review_description);
            mImageReview1  = (ImageView) itemView.findViewById(R.id.image_review_1);
            mImageReview2  = (ImageView) itemView.findViewById(R.id.image_review_2);
            mImageReview3  = (ImageView) itemView.findViewById(R.id.image_review_3);
            mImageReview4  = (ImageView) itemView.findViewById(R.id.image_review_4);
            mImageReview5  = (ImageView) itemView.findViewById(R.id.image_review_5);
            mTextHotelReviewViewAll  = (TextView) itemView.findViewById(R.id.text_hotel_review_view_all);
            mTextHotelReviewHelpful  = (TextView) itemView.findViewById(R.id.text_hotel_review_helpful);
            mButtonHotelReviewHelpfulYes  = (TextView) itemView.findViewById(R.id.button_hotel_review_helpful_yes);
            mButtonHotelReviewHelpfulNo  = (TextView) itemView.findViewById(R.id.button_hotel_review_helpful_no);
            mFooterLayout = (LinearLayout)itemView.findViewById(R.id.review_footer_layout);
            mButtonEdit = (TextView)itemView.findViewById(R.id.button_hotel_review_edit);
            mButtonDelete = (TextView)itemView.findViewById(R.id.button_hotel_review_delete);

        }
    }
}
