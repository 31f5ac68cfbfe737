/*
 * Shows one hotel's reviews in a list, fetched over Retrofit from "hotel/reviews/<id>", with the
 * logged-in user's own reviews moved to the top. The hotel id and a review count in text form
 * arrive as arguments. The count lives in this fragment: it goes up by one after an add, down by
 * one after a delete, and each change is pushed to the info fragment the host activity finds by
 * tag. Adding and editing hand off to AddReviewActivity under request codes 1334 and 1335, and
 * onActivityResult fetches the list again when data comes back. The list adapter asks for edits
 * and deletes through the interface callback, and a delete removes the row locally once the server
 * answers "success".
 */
package com.melbedex.dine.fragments.hotelDetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedex.dine.R;
import com.melbedex.dine.activities.AddReviewActivity;
import com.melbedex.dine.activities.HotelDetailsActivity;
import com.melbedex.dine.adapters.hotelDetails.HotelDetailsReviewListAdapter;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.interfaces.HotelDetailsAddReviewVisibilityInterface;
import com.melbedex.dine.interfaces.HotelReviewsEditDeleteSelectionInterface;
import com.melbedex.dine.models.DineAddReviewModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsReviewsListModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both interfaces so the list adapter can report edit or delete choices and other code
 * can show or hide the add-review button.
 */
public class HotelDetailsReviewsFragment extends Fragment implements HotelReviewsEditDeleteSelectionInterface, HotelDetailsAddReviewVisibilityInterface {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * The two argument keys: param1 holds the hotel id and param2 holds the review count as text.
     */
    private static final String ARG_PARAM2 = "param2";

    private TextView mAddReview;
    private TextView reviewCount;


    /**
     * Starts as the empty string, so the equals("") checks can run even without arguments; an
     * empty id means no fetch is made.
     */
    private String mHotelId = "";
    /**
     * The count is kept as text and run through Integer.parseInt when it is changed, so it must be
     * a decimal integer string such as "3".
     */
    private String mReviewCount;
    /**
     * Filled from preferences in onCreateView; it is "0" when no user id is stored, because the
     * preference lookup defaults to 0.
     */
    private String mUserId;

    private LinearLayout layout_hotel_details_no_data;
    private LinearLayout layout_hotel_details_reviews;

    private RecyclerView mRecyclerView;
    private HotelDetailsReviewListAdapter mAdapter;

    private ViewProgressDialog progressDialog;

    /**
     * Holds the reviews in the server's order; the response replaces it on each successful fetch.
     */
    private List<HotelDetailsReviewsListModel> modelList = new ArrayList<>();
    /**
     * Holds the order shown on screen, which is also the list that delete positions index into; it
     * stays null until a non-empty response arrives while an activity is attached.
     */
    private List<HotelDetailsReviewsListModel> sortedList;

    /**
     * Read from preferences in onCreateView and checked on every add-review click.
     */
    private boolean isLoginUser = false;


    /**
     * Stores both values in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static HotelDetailsReviewsFragment newInstance(String hotelId, String reviewCount) {
        HotelDetailsReviewsFragment fragment = new HotelDetailsReviewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, hotelId);
        args.putString(ARG_PARAM2, reviewCount);
        fragment.setArguments(args);
        return fragment;
    }

    public HotelDetailsReviewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mHotelId stays "" and mReviewCount stays null.
        if (getArguments() != null) {
            mHotelId = getArguments().getString(ARG_PARAM1);
            mReviewCount = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Sets the count text from outside this fragment and hides the add-review button; the views
     * exist only after onCreateView, so it must be called after that.
     */
    @SuppressLint("SetTextI18n")
    public void updateReviewCount(String count){
        mReviewCount = count;
        reviewCount.setText(mReviewCount + " people reviewed");
        mAddReview.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hotel_details_reviews, container, false);
        // Binds the view fields first, because every later step and callback writes to them.
        findViews(rootView);
        String myTag = getTag();
        // Passes this fragment's tag to the host, which is cast to HotelDetailsActivity, so the
        // activity can find this fragment by tag.
        if (getActivity() != null){
            ((HotelDetailsActivity) getActivity()).setReviewsFragmentTag(myTag);
        }
        // The fetch and delete callbacks dismiss this dialog, so it must be created before any
        // request is made.
        progressDialog = new ViewProgressDialog(getContext());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        if (!mHotelId.equals("")) {
            mAPIGetHotelReviews(mHotelId);
        } else {
            System.out.println("**********No Hotel Id available**********");
        }
        // The add-review button is shown here only when the count is exactly "0"; for "5" its
        // visibility is left as the layout sets it.
        if (mReviewCount.equals("0")) {
            mAddReview.setVisibility(View.VISIBLE);
        }
        reviewCount.setText(mReviewCount + " people reviewed");

        // The integer user id is turned into text so it can be compared with review user ids and
        // sent as an extra; no stored id gives "0".
        mUserId = String.valueOf(SharedPrefsUtils.getIntegerPreference(getContext(), "userId", 0));
        isLoginUser = SharedPrefsUtils.getBooleanPreference(getContext(), "loginStatus", false);

        mAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click passes only if the user is logged in and the activity's mBeenHereStatus
                // is true; each of the other cases shows a dialog with a Close button.
                if (isLoginUser) {
                    if (getActivity() != null){
                        // The flag is read at click time, so it reflects whatever the activity
                        // holds at that moment.
                        boolean beenHereStatus = ((HotelDetailsActivity) getActivity()).mBeenHereStatus;
                        if (beenHereStatus) {
                            Intent addReviewIntent = new Intent(getActivity(), AddReviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("hotel_id", mHotelId);
                            bundle.putString("user_id", mUserId);
                            addReviewIntent.putExtras(bundle);
                            // Request code 1334 marks a new review; onActivityResult raises the
                            // count by one only for this code.
                            startActivityForResult(addReviewIntent, 1334);
                        } else {
                            progressDialog.showDialogWithButton(getString(R.string.beenhere), "Close");
                        }
                    }
                }else{
                    progressDialog.showDialogWithButton("Sorry. This functionality is only available for logged in users. Please signup/login to continue.", "Close");
                }
            }
        });
        return rootView;
    }

    private void mAPIGetHotelReviews(String hotelId) {
        // The path is built by appending the id; for hotel "42" it is "hotel/reviews/42".
        String mReviewURL = "hotel/reviews/" + hotelId;
        Log.d("API_CALLED : ", "GET HOTEL REVIEWS");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<HotelDetailsReviewsListModel>> call = apiInterface.dineHotelDetailsReviews(mReviewURL);
        // The request runs asynchronously; Retrofit on Android delivers both callbacks on the main
        // thread, which is why they can touch views directly.
        call.enqueue(new Callback<List<HotelDetailsReviewsListModel>>() {
            @Override
            public void onResponse(Call<List<HotelDetailsReviewsListModel>> call, Response<List<HotelDetailsReviewsListModel>> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                // Closes the "Loading reviews" dialog that onActivityResult opens before fetching
                // again.
                progressDialog.dismissDialog();
                List<HotelDetailsReviewsListModel> hotelDetailsReviewsListModels = response.body();
                // A null body, as Retrofit returns for non-success responses, and an empty list
                // both lead to the no-data layout.
                if (hotelDetailsReviewsListModels != null && hotelDetailsReviewsListModels.size() > 0) {
                    layout_hotel_details_reviews.setVisibility(View.VISIBLE);
                    layout_hotel_details_no_data.setVisibility(View.GONE);
                    modelList = hotelDetailsReviewsListModels;

                    // A fresh list is built for each response, so the positions the adapter
                    // reports always match this list.
                    sortedList = new ArrayList<>();
                    if (getActivity() != null){

                        String userId = String.valueOf(SharedPrefsUtils.getIntegerPreference(getActivity(), "userId", 0));
                        // The logged-in user's own reviews are moved to the top
                        for (HotelDetailsReviewsListModel hotelDetailsReviewsListModel : modelList) {
                            // An id of "0" or "" means no logged-in user, so the server order is
                            // kept. Example: with user 7 and reviews by users 3, 7, 5 and 7, each
                            // review by 7 is inserted at index 0, giving 7 (the later one), 7, 3,
                            // 5.
                            if (!userId.equals("0") && !userId.equals("")) {
                                if (hotelDetailsReviewsListModel.getUserid().equals(userId)) {
                                    sortedList.add(0, hotelDetailsReviewsListModel);
                                } else {
                                    sortedList.add(hotelDetailsReviewsListModel);
                                }
                            } else {
                                sortedList.add(hotelDetailsReviewsListModel);
                            }
                        }
                        // The fragment is passed twice, once for each callback interface the
                        // adapter uses.
                        mAdapter = new HotelDetailsReviewListAdapter(getContext(),
                                sortedList, HotelDetailsReviewsFragment.this, HotelDetailsReviewsFragment.this);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else {
                    layout_hotel_details_reviews.setVisibility(View.GONE);
                    layout_hotel_details_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<HotelDetailsReviewsListModel>> call, Throwable t) {
                // On a network failure the dialog is closed and the no-data layout replaces the
                // list.
                progressDialog.dismissDialog();
                t.printStackTrace();
                layout_hotel_details_reviews.setVisibility(View.GONE);
                layout_hotel_details_no_data.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The ids must exist in fragment_hotel_details_reviews; each lookup fills a field that later
     * code uses.
     */
    private void findViews(View rootView) {
        mAddReview = rootView.findViewById(R.id.button_add_review);
        reviewCount = rootView.findViewById(R.id.reviewCount);

        mRecyclerView = rootView.findViewById(R.id.recycler_hotel_details_review);

        layout_hotel_details_no_data = rootView.findViewById(R.id.layout_hotel_details_no_data);
        layout_hotel_details_reviews = rootView.findViewById(R.id.layout_hotel_details_reviews);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs when a pager page becomes visible or hidden; each time this page becomes visible with a
     * hotel id, the reviews are fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!mHotelId.equals("") && !mHotelId.equals("")) {
                mAPIGetHotelReviews(mHotelId);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1334 is a new review. The list is fetched again using the hotel id sent back by
        // AddReviewActivity, the count goes up by one ("3" becomes "4"), and the info fragment is
        // told with true.
        if (requestCode == 1334) {
            if (data != null) {
                // The refresh uses the hotel id sent back by AddReviewActivity, not the field.
                String hotelId = data.getStringExtra("hotel_id");
                progressDialog.showDialog("Loading reviews. . .");
                mAPIGetHotelReviews(hotelId);

                // parseInt throws NumberFormatException if the count is not a decimal integer
                // string.
                int count = Integer.parseInt(mReviewCount);
                count++;
                mReviewCount = String.valueOf(count);
                reviewCount.setText(mReviewCount + " people reviewed");
                mAddReview.setVisibility(View.GONE);
                if (getActivity() != null){

                    // The info fragment is found through the tag the activity keeps, then cast to
                    // HotelDetailsInfoFragment.
                    String infoFragmentTag = ((HotelDetailsActivity) getActivity()).getInfoFragmentTag();
                    HotelDetailsInfoFragment hotelDetailsInfoFragment = (HotelDetailsInfoFragment) getActivity().getSupportFragmentManager().findFragmentByTag(infoFragmentTag);
                    hotelDetailsInfoFragment.updateReviewCount(mReviewCount, true);
                }
            }
        }
        // Code 1335 is an edit. Only a fresh fetch happens, because an edit leaves the number of
        // reviews unchanged.
        if (requestCode == 1335) {
            if (data != null) {
                String hotelId = data.getStringExtra("hotel_id");
                progressDialog.showDialog("Loading reviews. . .");
                mAPIGetHotelReviews(hotelId);
            }
        }
    }

    @Override
    public void selectEditOrDeleteOptionCallback(String status, Integer id, String star, String message, int position, int size) {
        // Only "edit" and "delete" lead to an action; any other status string is ignored.
        if (status.equals("edit")) {
            // An edit needs a non-null id. The delete branch does no such check, and
            // String.valueOf gives the text "null" for a null id.
            if (id != null) {
                Intent addReviewIntent = new Intent(getActivity(), AddReviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("edit_status", true);
                bundle.putString("review_id", String.valueOf(id));
                bundle.putString("star_rating", star);
                bundle.putString("message", message);
                bundle.putString("hotel_id", mHotelId);
                bundle.putString("user_id", mUserId);
                addReviewIntent.putExtras(bundle);
                // The edit screen is prefilled from these extras; code 1335 makes onActivityResult
                // fetch again without touching the count.
                startActivityForResult(addReviewIntent, 1335);
            }
        } else if (status.equals("delete")) {
            // The dialog opened here is closed in whichever delete callback runs.
            progressDialog.showDialog("");
            mAPIDeleteReview(String.valueOf(id), position, size);
        }
    }

    private void mAPIDeleteReview(String mReviewId, int position, int size) {
        // The review id is appended to the path; for review 15 it becomes "review/delete/15".
        String mDeleteReviewURL = "review/delete/" + mReviewId;
        Log.d("API_CALLED : ", "DELETE HOTEL REVIEW");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineAddReviewModel> call = apiInterface.dineDeleteHotelDetailsReview(mDeleteReviewURL);
        call.enqueue(new Callback<DineAddReviewModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<DineAddReviewModel> call, Response<DineAddReviewModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                progressDialog.dismissDialog();
                DineAddReviewModel nearDineAddReviewModel = response.body();
                if (nearDineAddReviewModel != null) {
                    // Only "success" changes the list and count; "failed" shows the server's
                    // message, and any other status or a null body only closes the dialog.
                    if (nearDineAddReviewModel.getStatus().equals("success")) {
                        if (getContext() != null) {
                            StyleableToast styleableToast = new StyleableToast.Builder(getContext())
                                    .duration(Toast.LENGTH_SHORT)
                                    .text(nearDineAddReviewModel.getMessage())
                                    .textColor(ContextCompat.getColor(getContext(), R.color.stylable_toast_text_color))
                                    .strokeWidth(2)
                                    .typeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Myriadproregular.ttf"))
                                    .backgroundColor(ContextCompat.getColor(getContext(), R.color.stylable_toast_bg_color))
                                    .build();
                            styleableToast.show();
                        }
                        // Removes the row at the position the adapter reported, which assumes
                        // sortedList has not been rebuilt since. The count then drops by one, and
                        // "1" becoming "0" switches to the no-data layout.
                        sortedList.remove(position);
                        int count = Integer.parseInt(mReviewCount);
                        count--;
                        mReviewCount = String.valueOf(count);
                        reviewCount.setText(mReviewCount + " people reviewed");
                        // The adapter is rebuilt over the shortened list rather than being
                        // notified of the removal.
                        mAdapter = new HotelDetailsReviewListAdapter(getContext(),
                                sortedList, HotelDetailsReviewsFragment.this, HotelDetailsReviewsFragment.this);
                        mRecyclerView.setAdapter(mAdapter);
                        mAddReview.setVisibility(View.VISIBLE);
                        if (mReviewCount.equals("0")) {
                            mAddReview.setVisibility(View.VISIBLE);
                            layout_hotel_details_reviews.setVisibility(View.GONE);
                            layout_hotel_details_no_data.setVisibility(View.VISIBLE);
                        }
                        if (getActivity() != null) {
                            String infoFragmentTag = ((HotelDetailsActivity) getActivity()).getInfoFragmentTag();
                            HotelDetailsInfoFragment hotelDetailsInfoFragment = (HotelDetailsInfoFragment) getActivity().getSupportFragmentManager().findFragmentByTag(infoFragmentTag);
                            // false tells the info fragment that this count change came from a
                            // delete, while the add path passes true.
                            hotelDetailsInfoFragment.updateReviewCount(mReviewCount, false);
                        }
                    } else if (nearDineAddReviewModel.getStatus().equals("failed")) {
                        progressDialog.dismissDialog();
                        if (getContext() != null) {
                            StyleableToast styleableToast = new StyleableToast.Builder(getContext())
                                    .duration(Toast.LENGTH_SHORT)
                                    .text(nearDineAddReviewModel.getMessage())
                                    .textColor(ContextCompat.getColor(getContext(), R.color.stylable_toast_text_color))
                                    .strokeWidth(2)
                                    .typeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Myriadproregular.ttf"))
                                    .backgroundColor(ContextCompat.getColor(getContext(), R.color.stylable_toast_bg_color))
                                    .build();
                            styleableToast.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DineAddReviewModel> call, Throwable t) {
                // A failed request only closes the dialog and shows a toast; the list and count
                // stay as they were.
                progressDialog.dismissDialog();
                // The toast needs a context, so it is skipped when the fragment is no longer
                // attached.
                if (getContext() != null) {
                    StyleableToast styleableToast = new StyleableToast.Builder(getContext())
                            .duration(Toast.LENGTH_SHORT)
                            .text("Sorry, Unable to delete your review right now. Please try after some time!")
                            .textColor(ContextCompat.getColor(getContext(), R.color.stylable_toast_text_color))
                            .strokeWidth(2)
                            .typeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Myriadproregular.ttf"))
                            .backgroundColor(ContextCompat.getColor(getContext(), R.color.stylable_toast_bg_color))
                            .build();
                    styleableToast.show();
                }
            }
        });
    }

    @Override
    public void setAddReviewVisibility(boolean isVisible) {
        // Maps the flag straight to VISIBLE or GONE; it requires mAddReview to be bound, so it
        // must run after onCreateView.
        if (isVisible) {
            mAddReview.setVisibility(View.VISIBLE);
        } else {
            mAddReview.setVisibility(View.GONE);
        }
    }
}
