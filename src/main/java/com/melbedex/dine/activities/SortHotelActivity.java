/*
 * Lets the user pick a hotel sort order and an open-now toggle, then fetches a matching hotel list
 * and hands it back to the calling screen as the activity result. On start, the committed choices
 * in the FINAL fields of Constants set the switch and the highlighted row. Row taps arrive through
 * sortSelectionCallback and update mSortType and rowIndex. Save, or Save in the unsaved-changes
 * dialog on close, copies the switch into Constants.mSortOpenNowSelected, turns the sort and the
 * filter values held in Constants into numeric flags, and queries the endpoint picked by the tab
 * stored in shared preferences. Open-now is applied on the device to the response, and only a
 * non-empty response commits the working values back to the FINAL fields; the static
 * isValuechanged flag decides whether closing asks to save.
 */
package com.melbedex.dine.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.melbedex.dine.R;
import com.melbedex.dine.adapters.SortShopRecyclerViewAdapter;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.interfaces.SortShopClearSelectionInterface;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.models.FilterShopSelectionRecyclerViewModel;
import com.melbedex.dine.models.SortShopRecyclerViewModel;
import com.melbedex.dine.utils.Constants;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SortShopClearSelectionInterface so the adapter it builds can report row taps through
 * sortSelectionCallback.
 */
public class SortHotelActivity extends BaseActivity implements SortShopClearSelectionInterface {

    private RecyclerView mRecyclerView;
    private SortShopRecyclerViewAdapter mAdapter;
    private SwitchButton mSwitchOpenNow;
    private TextView mButtonClear;
    private TextView mButtonSave;
    private List<SortShopRecyclerViewModel> modelList = new ArrayList<SortShopRecyclerViewModel>();
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private ImageView mToolbarClose;
    /**
     * Sort key chosen on this screen: "user_rating", "most_visited" or "" for none;
     * mPrepareValuesForAPI maps it to "rating", "been" or an empty string.
     */
    private String mSortType = "";
    private boolean mValidateSortType = false;
    private boolean mClearValidations = false;
    /**
     * Highlighted row passed to the adapter; the rows have ids 0 and 1, so the default 2, also
     * restored by Clear, means no row is highlighted.
     */
    private int rowIndex = 2;
    private ViewProgressDialog progressDialog;
    private String mSelectedTab;
    /**
     * Static, so it outlives this instance; set by the switch listener and by Clear. The close
     * button and both save paths reset it to false, while system back does not.
     */
    public static boolean isValuechanged = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_hotel);

        progressDialog = new ViewProgressDialog(SortHotelActivity.this);

        //FILL AMENITIES DATA IF EMPTY
        if (Constants.mFilterSelectionOtherAmenities.size() == 0) {
            // mPrepareValuesForAPI reads entries 0 to 4 of this list when it is non-empty; a
            // separate FilterHotelActivity instance is created only to run its fill method.
            new FilterHotelActivity().prepareDataFilterSelectionOtherAmenities();
        }

        // The theme's action bar is hidden and replaced by the layout's toolbar, whose own
        // TextView shows the title instead of the default one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mToolbar = findViewById(R.id.toolbar_home_sub_custom);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mToolbarTitle = findViewById(R.id.toolbar_title_sub);
        mToolbarClose = findViewById(R.id.closeBtn);
        mToolbarTitle.setText("Sort By");

        mToolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With unsaved changes, a non-cancelable dialog forces a choice between discarding
                // (Cancel) and saving (Save); otherwise the screen closes at once.
                if (isValuechanged) {
                    isValuechanged = false;
                    final Dialog dialog = new Dialog(SortHotelActivity.this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_progress_dailog_title);
                    // Window.setClipToOutline exists only from API 22, hence the version check.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setClipToOutline(true);
                        }
                    }
                    TextView textView = (TextView) dialog.findViewById(R.id.textview_custom_progress_view);
                    ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar_custom_progress_dialog);
                    TextView textViewButtonOne = (TextView) dialog.findViewById(R.id.button_custom_progress_view);
                    TextView textViewButtonTwo = (TextView) dialog.findViewById(R.id.button_two_custom_progress_view);
                    // The shared layout also serves as a progress dialog, so the spinner is hidden
                    // and both buttons are shown to turn it into a two-choice prompt.
                    progressBar.setVisibility(View.GONE);
                    textViewButtonOne.setVisibility(View.VISIBLE);
                    textViewButtonTwo.setVisibility(View.VISIBLE);
                    textView.setText(getString(R.string.label_changes));
                    textViewButtonOne.setText(getString(R.string.cancel));
                    textViewButtonTwo.setText(getString(R.string.label_save));
                    textViewButtonOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isValuechanged = false;
                            dialog.dismiss();
                            // Discard: the FINAL sort id and open-now flag in Constants are not
                            // touched, so the next opening shows the last committed choices.
                            SortHotelActivity.super.onBackPressed();
                            overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
                            finish();
                        }
                    });
                    textViewButtonTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same steps as the Save button below.
                            isValuechanged = false;
                            dialog.dismiss();
                            if (mSwitchOpenNow.isChecked()) {
                                Constants.mSortOpenNowSelected = true;
                            } else {
                                Constants.mSortOpenNowSelected = false;
                            }
                            if (mSortType != null) {
                                mValidateSortType = true;
                            }
                            validateSelection();
                            mPrepareValuesForAPI(Constants.mSortOpenNowSelected, mSortType, Constants.mFilterVegOnlySelected, Constants.mConstantServesId, Constants.mConstantCuisinesId, Constants.mFilterSelectionOtherAmenities);
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                } else {
                    isValuechanged = false;
                    SortHotelActivity.super.onBackPressed();
                    overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
                    finish();
                }
            }
        });

        // findViews must run before checkSortSelection, which sets the switch and attaches the
        // adapter to mRecyclerView.
        findViews();

        checkSortSelection();

        mButtonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
            }
        });

        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the switch into the working flag, then builds the request; the FINAL
                // fields change only after a non-empty response.
                isValuechanged = false;
                if (mSwitchOpenNow.isChecked()) {
                    Constants.mSortOpenNowSelected = true;
                } else {
                    Constants.mSortOpenNowSelected = false;
                }
                if (mSortType != null) {
                    mValidateSortType = true;
                }
                validateSelection();
                mPrepareValuesForAPI(Constants.mSortOpenNowSelected, mSortType, Constants.mFilterVegOnlySelected, Constants.mConstantServesId, Constants.mConstantCuisinesId, Constants.mFilterSelectionOtherAmenities);
            }
        });
    }

    /**
     * Restores the committed state: the switch from mFINALSortOpenNowSelected, and both the
     * highlighted row and mSortType from mFINALConstantSortId. For example, a committed id of 1
     * gives rowIndex 1 and mSortType "most_visited"; an id matching no row leaves rowIndex 2 and
     * mSortType "".
     */
    private void checkSortSelection() {
        if (Constants.mFINALSortOpenNowSelected) {
            mSwitchOpenNow.setChecked(true);
        } else {
            mSwitchOpenNow.setChecked(false);
        }
        //PREPARE DATA
        if (Constants.mFINALSortShopList.size() == 0) {
            // An empty committed list means no rows were built yet; prepareData creates the two
            // rows and also assigns them to mFINALSortShopList.
            prepareData();
        }
        //CHECK SORT ID
        for (SortShopRecyclerViewModel sortShopRecyclerViewModel : Constants.mFINALSortShopList) {
            if (Constants.mFINALConstantSortId == sortShopRecyclerViewModel.getmSortTypeId()) {
                rowIndex = Constants.mFINALConstantSortId;
            }
        }
        //SET SORT TYPE
        if (Constants.mFINALConstantSortId == 0) {
            mSortType = "user_rating";
        } else if (Constants.mFINALConstantSortId == 1) {
            mSortType = "most_visited";
        }
        // The adapter gets this activity twice: as context and as the
        // SortShopClearSelectionInterface that receives row taps.
        mAdapter = new SortShopRecyclerViewAdapter(SortHotelActivity.this, Constants.mFINALSortShopList, SortHotelActivity.this, rowIndex);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void findViews() {
        mRecyclerView = findViewById(R.id.recycler_view_sort_shop);
        mButtonClear = findViewById(R.id.button_sort_clear);
        mButtonSave = findViewById(R.id.button_sort_save);
        mSwitchOpenNow = findViewById(R.id.switch_sort_open_now);
        // Any toggle of the switch, in either direction, marks unsaved changes; toggling back does
        // not clear the flag.
        mSwitchOpenNow.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                isValuechanged = true;
            }
        });
    }

    //PREPARE VALUES FOR API
    private void mPrepareValuesForAPI(boolean mSortOpenNowSelected, String mSortType, boolean mFilterVegOnlySelected,
                                      String mConstantServesId, String mConstantCuisinesId,
                                      List<FilterShopSelectionRecyclerViewModel> mFilterSelectionOtherAmenities) {
        // Converts the selections to integer flags, true to 1 and false to 0. The open-now flag is
        // never sent to the server; mAPISortHotels uses it only to filter the response locally.
        int openNow = 0;
        String selectedSortType = "";
        if (mSortOpenNowSelected) {
            openNow = 1;
        }
        // mSortType must not be null here; an empty or unknown value leaves selectedSortType
        // empty.
        if (mSortType.equals("user_rating")) {
            selectedSortType = "rating";
        } else if (mSortType.equals("most_visited")) {
            selectedSortType = "been";
        }

        int vegOnly = 0;
        int selectedServes = 0;
        int selectedCuisine = 0;
        int parking = 0;
        int ac = 0;
        int outdoor = 0;
        int card = 0;
        int wifi = 0;
        if (mFilterVegOnlySelected) {
            vegOnly = 1;
        }
        // Serves and cuisine ids are numeric strings; null or empty sends 0, and a non-numeric
        // value makes parseInt throw NumberFormatException.
        if (mConstantServesId != null && !mConstantServesId.equals("")) {
            selectedServes = Integer.parseInt(mConstantServesId);
        }
        if (mConstantCuisinesId != null && !mConstantCuisinesId.equals("")) {
            selectedCuisine = Integer.parseInt(mConstantCuisinesId);
        }
        // Amenity flags rely on a fixed order: index 0 parking, 1 ac, 2 outdoor, 3 card, 4 wifi,
        // with status 1 meaning selected. A non-empty list therefore needs at least five entries,
        // or get throws IndexOutOfBoundsException.
        if (mFilterSelectionOtherAmenities != null && mFilterSelectionOtherAmenities.size() > 0) {
            if (mFilterSelectionOtherAmenities.get(0).getmFilterSelectionStatus() == 1) {
                parking = 1;
            }
            if (mFilterSelectionOtherAmenities.get(1).getmFilterSelectionStatus() == 1) {
                ac = 1;
            }
            if (mFilterSelectionOtherAmenities.get(2).getmFilterSelectionStatus() == 1) {
                outdoor = 1;
            }
            if (mFilterSelectionOtherAmenities.get(3).getmFilterSelectionStatus() == 1) {
                card = 1;
            }
            if (mFilterSelectionOtherAmenities.get(4).getmFilterSelectionStatus() == 1) {
                wifi = 1;
            }
        }
        // The progress dialog stays up until the response, the failure callback, or a message that
        // replaces it when no request can be built.
        progressDialog.showDialog("");
        mAPISortHotels(openNow, selectedSortType, vegOnly, selectedServes, selectedCuisine, parking, ac, outdoor, card, wifi);
    }

    private void mAPISortHotels(final int openNow, String selectedSortType, int vegOnly, final int selectedServes, int selectedCuisine,
                                int parking, int ac, int outdoor, int card, int wifi) {
        Log.d("API_CALLED : ", "SORT HOTEL");
        Call<List<DineHotelListModel>> call = null;
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        // The endpoint depends on the tab stored under "selectedTab", defaulting to "NearBy": Home
        // uses all hotels or one district, Trending all hotels with 1 instead of 0 in the third
        // argument, and NearBy the stored coordinates.
        mSelectedTab = SharedPrefsUtils.getStringPreference(SortHotelActivity.this, "selectedTab", "NearBy");
        if (mSelectedTab.equals("Home")) {
            String location = SharedPrefsUtils.getStringPreference(SortHotelActivity.this, "selectedDistrict", "All");
            // District "All", also the default, means no district path segment.
            if (location.equals("All")) {
                call = apiInterface.getDineHotelListWithFilter("hotels", selectedSortType, 0, vegOnly, selectedServes, selectedCuisine, parking, ac, outdoor, card, wifi);
            } else {
                call = apiInterface.getDineHotelListWithFilter("hotels/district/" + location, selectedSortType, 0, vegOnly, selectedServes, selectedCuisine, parking, ac, outdoor, card, wifi);
            }
        } else if (mSelectedTab.equals("Trending")) {
            call = apiInterface.getDineHotelListWithFilter("hotels", selectedSortType, 1, vegOnly, selectedServes, selectedCuisine, parking, ac, outdoor, card, wifi);

        } else if (mSelectedTab.equals("NearBy")) {
            String latitude = SharedPrefsUtils.getStringPreference(SortHotelActivity.this, "KEY_LATITUDE", "0");
            String longitude = SharedPrefsUtils.getStringPreference(SortHotelActivity.this, "KEY_LONGITUDE", "0");
            // Coordinates stored as "0", the default when none are saved, count as unavailable and
            // build no request.
            if (!latitude.equals("0") && !longitude.equals("0")) {
                call = apiInterface.getDineHotelListWithFilter("hotels/nearby/" + latitude + "/" + longitude, selectedSortType, 0, vegOnly, selectedServes, selectedCuisine, parking, ac, outdoor, card, wifi);
            } else {
                progressDialog.showDialogWithButton("Location Coordinates Not Available", "Close");
            }
        }
        // call stays null for an unknown tab or missing coordinates. No request is made in those
        // cases; missing coordinates keep their own message.
        if (call != null) {
            call.enqueue(new Callback<List<DineHotelListModel>>() {
                @Override
                public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                    Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                    progressDialog.dismissDialog();
                    // A null body, which Retrofit gives for non-success responses, is handled like
                    // an empty list.
                    List<DineHotelListModel> nearDineHotelListModelList = response.body();
                    if (nearDineHotelListModelList != null && nearDineHotelListModelList.size() > 0) {
                        // Open-now filtering happens here on the device because the request
                        // carries no open-now parameter.
                        if (openNow == 1) {
                            List<DineHotelListModel> mOpenNowList = new ArrayList<DineHotelListModel>();
                            Calendar calendar = Calendar.getInstance();
                            // Now is formatted and parsed back with the same "HH.mm" pattern, so
                            // it shares the base date the parsed open and close times get, leaving
                            // only the time of day to compare.
                            SimpleDateFormat mdformat = new SimpleDateFormat("HH.mm");
                            String timeOfDay = mdformat.format(calendar.getTime());
                            for (DineHotelListModel nearDineHotelListModel : nearDineHotelListModelList) {
                                String closeTime = nearDineHotelListModel.getCloseTime();
                                String openTime = nearDineHotelListModel.getTime();
                                Date timeOfDayFormat = null;
                                try {
                                    // If parsing now fails, both differences stay 0 and every
                                    // hotel whose times parse is kept.
                                    timeOfDayFormat = mdformat.parse(timeOfDay);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Null or empty becomes "00" (midnight), and a one- or
                                    // two-digit hour such as "22" becomes "22.00". The parse below
                                    // appends ".00", which DateFormat.parse ignores once "HH.mm"
                                    // is read, so "22.00.00" parses as 22:00 and "22.30.00" as
                                    // 22:30.
                                    if (closeTime == null) {
                                        closeTime = "00";
                                    } else if (closeTime.length() <= 2 && closeTime.length() > 0) {
                                        closeTime = closeTime + ".00";
                                    } else if (closeTime.length() == 0) {
                                        closeTime = closeTime + "00";
                                    }
                                    Date closeTimeFormat = mdformat.parse(closeTime + ".00");
                                    // Milliseconds until closing, negative once closed;
                                    // openTimeDifference below is milliseconds since opening.
                                    long closeTimeDifference = 0;
                                    if (timeOfDayFormat != null) {
                                        closeTimeDifference = closeTimeFormat.getTime() - timeOfDayFormat.getTime();
                                    }
                                    if (openTime == null) {
                                        openTime = "00";
                                    } else if (openTime.length() <= 2 && openTime.length() > 0) {
                                        openTime = openTime + ".00";
                                    } else if (openTime.length() == 0) {
                                        openTime = openTime + "00";
                                    }
                                    Date openTimeFormat = mdformat.parse(openTime + ".00");
                                    long openTimeDifference = 0;
                                    if (timeOfDayFormat != null) {
                                        openTimeDifference = timeOfDayFormat.getTime() - openTimeFormat.getTime();
                                    }
                                    // A close time of day before the open time (such as
                                    // "00", midnight) falls on the next day: from the open
                                    // time on, the close is a day later; before the close
                                    // time, in the early morning, the open was a day earlier.
                                    if (closeTimeFormat.before(openTimeFormat)) {
                                        if (openTimeDifference >= 0) {
                                            closeTimeDifference += 24 * 60 * 60 * 1000;
                                        } else if (closeTimeDifference >= 0) {
                                            openTimeDifference += 24 * 60 * 60 * 1000;
                                        }
                                    }
                                    // A hotel is kept only if opening time <= now <= closing time.
                                    // For example, at 14.30 with open "10" and close "22", both
                                    // differences are positive and the hotel is kept. With open 18
                                    // and close 02, it is kept from 18.00 to 02.00.
                                    if (openTimeDifference >= 0 && closeTimeDifference >= 0) {
                                        mOpenNowList.add(nearDineHotelListModel);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // When no hotel is open, the unfiltered list is returned rather than
                            // an empty one.
                            if (mOpenNowList != null && mOpenNowList.size() > 0) {
                                nearDineHotelListModelList = mOpenNowList;
                            }
                        }
                        // The intent only carries the result under "hotel_list" back to the
                        // caller; it is not started.
                        Intent intent = new Intent(SortHotelActivity.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hotel_list", (Serializable) nearDineHotelListModelList);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
                        System.out.println("**********OPENNOW : " + Constants.mSortOpenNowSelected + " SORTTYPE : " + mSortType + "************");
                        finish();

                        // These run after finish(), which only schedules closing. Only a non-empty
                        // response commits the working choices to the FINAL fields read by
                        // checkSortSelection; the sort list is shared by reference, not copied.
                        Constants.mFINALSortOpenNowSelected = Constants.mSortOpenNowSelected;
                        Constants.mFINALConstantSortId = rowIndex;
                        Constants.mFINALSortShopList = Constants.mSortShopList;
                    } else {
                        // An empty result keeps the screen open and leaves the FINAL fields
                        // unchanged.
                        progressDialog.showDialogWithButton("Sorry. No results found.", "Close");
                    }
                }

                @Override
                public void onFailure(Call<List<DineHotelListModel>> call, Throwable t) {
                    Log.d("API_FAILURE_RESPONSE : ", String.valueOf(t.getMessage()));
                    progressDialog.dismissDialog();
                    t.printStackTrace();
                    // On a network or conversion failure the screen stays open and nothing is
                    // committed.
                    showMessage("Sorry, Unable to get the hotels right now. Please try after some time!");
                }
            });
        } else if (!mSelectedTab.equals("NearBy")) {
            progressDialog.showDialogWithButton("NULL VALUE", "Close");
        }
    }

    /**
     * Sets mClearValidations once open-now is on or a sort has been validated; nothing here sets
     * it back to false.
     */
    private void validateSelection() {
        if (Constants.mSortOpenNowSelected) {
            mClearValidations = true;
        } else if (mValidateSortType) {
            mClearValidations = true;
        }
    }

    /**
     * Resets the working choices and marks them changed. The FINAL sort id and open-now flag stay
     * as they were until a save succeeds, but prepareData also points mFINALSortShopList at the
     * rebuilt rows.
     */
    private void clearSelection() {
        isValuechanged = true;
        rowIndex = 2;
        mSortType = "";
        // Clearing first keeps prepareData from appending duplicates once mSortShopList is this
        // activity's modelList, as it is after an earlier prepareData here.
        Constants.mSortShopList.clear();
        prepareData();
        // A new adapter with rowIndex 2 redraws the rows with none highlighted.
        mAdapter = new SortShopRecyclerViewAdapter(SortHotelActivity.this, Constants.mSortShopList, SortHotelActivity.this, rowIndex);
        mRecyclerView.setAdapter(mAdapter);
        Constants.mSortOpenNowSelected = false;
        mSwitchOpenNow.setChecked(false);
    }

    /**
     * Appends the two rows, ids 0 and 1, which match the sort ids used elsewhere, then points the
     * working list and the non-null committed list at modelList. It appends without clearing, so
     * it relies on callers to start from an empty modelList.
     */
    private void prepareData() {
        SortShopRecyclerViewModel userRatingModel = new SortShopRecyclerViewModel(0, "User Rating", R.drawable.ic_sort_shop_user_rating);
        modelList.add(userRatingModel);
        SortShopRecyclerViewModel mostVisitedModel = new SortShopRecyclerViewModel(1, "Most Visited", R.drawable.ic_sort_shop_most_visited);
        modelList.add(mostVisitedModel);
        Constants.mSortShopList = modelList;
        if (Constants.mFINALSortShopList != null) {
            Constants.mFINALSortShopList = modelList;
        }
    }

    /**
     * Called by the adapter when a row is tapped; ids other than 0 and 1 leave the choice
     * unchanged. Only the working fields change, and nothing is sent until Save.
     */
    @Override
    public void sortSelectionCallback(int sortTypeId) {
        if (sortTypeId == 0) {
            mSortType = "user_rating";
            rowIndex = 0;
        } else if (sortTypeId == 1) {
            mSortType = "most_visited";
            rowIndex = 1;
        }
    }

    /**
     * System back closes without the unsaved-changes prompt and without resetting isValuechanged,
     * unlike the toolbar close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
        finish();
    }
}
