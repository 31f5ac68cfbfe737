/*
 * Runs a filter screen for the hotel list with a left list of three filter groups, a right list of
 * options for the chosen group, and a veg-only switch. Edits go into working lists held by the
 * activity. onCreate seeds these from the shared selections in Constants, or from built-in option
 * lists when those are empty. Apply, or Save in the unsaved-changes dialog opened by the close
 * button, copies the working state into Constants, turns it into integer query values and requests
 * filtered hotels through the Retrofit interface. A non-empty result goes back to the caller as a
 * serialized list with RESULT_OK; an empty result, a failure or a missing location keeps the
 * screen open with a message.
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
import com.melbedex.dine.adapters.FilterShopSelectionRecyclerViewAdapter;
import com.melbedex.dine.adapters.FilterShopTypeRecyclerViewAdapter;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.interfaces.FilterSelectionInterface;
import com.melbedex.dine.interfaces.FilterShopTypeSelectionInterface;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.models.FilterShopSelectionRecyclerViewModel;
import com.melbedex.dine.models.FilterShopTypeRecyclerViewModel;
import com.melbedex.dine.utils.Constants;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to both adapters as their listener. The two overridden callbacks at the end of the
 * class are how group switches and option picks come back into the working fields.
 */
public class FilterHotelActivity extends BaseActivity implements FilterShopTypeSelectionInterface, FilterSelectionInterface {

    /*********************************** PRIVATE VARIABLES *********************************/

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private ImageView mToolbarClose;

    private SwitchButton mCheckBoxVegOnly;
    private TextView mButtonClear, mButtonApply;
    private RecyclerView mRecyclerViewFilterType;
    private RecyclerView mRecyclerViewFilterSelection;
    /**
     * Rows of the left group list. The list is empty when its adapter is built and is filled once
     * by prepareDataFilterType.
     */
    private List<FilterShopTypeRecyclerViewModel> modelListFilterType = new ArrayList<>();
    private FilterShopTypeRecyclerViewAdapter mAdapterFilterType;
    /**
     * Scratch lists that the prepare methods rebuild. Each prepare call then points the matching
     * working Temp field at its new list.
     */
    private List<FilterShopSelectionRecyclerViewModel> modelListFilterSelectionServes = new ArrayList<>();
    private List<FilterShopSelectionRecyclerViewModel> modelListFilterSelectionCuisines = new ArrayList<>();
    private List<FilterShopSelectionRecyclerViewModel> modelListFilterSelectionOtherAmenities = new ArrayList<>();
    private FilterShopSelectionRecyclerViewAdapter mAdapterFilterSelection;
    /**
     * Group whose options the right list shows: "serves", "cuisines" or "other_amenities". It
     * starts as "serves" to match the adapter built in onCreate, and clearSelection rebuilds the
     * adapter for whichever value it holds.
     */
    private String mFilterSelectionCategory = "serves";
    /**
     * Read from shared preferences on every request, so the endpoint follows the tab chosen on the
     * home screen at request time.
     */
    private String mSelectedTab;

    private ViewProgressDialog progressDialog;

    // Variables for API call
    private String mFilterServesStatus = "", mFilterCuisinesStatus = "", mFilterAmenitiesStatus = "";
    /**
     * The three Status strings are read only by the log line after a successful response. Each
     * Apply or Save pass appends amenity names to mFilterAmenitiesStatus with a leading space.
     */
    private boolean mValidateServes = false, mValidateCuisines = false, mValidateAmenities = false, mClearValidations = false;

    /*********************************** PUBLIC VARIABLES *********************************/

    public static boolean isValuechangedFilter = false;
    /**
     * Working copies of the three option lists that the screen edits. Serves and cuisines are
     * published into Constants by plain assignment, so afterwards both names refer to one list
     * object until either side is reassigned.
     */
    public List<FilterShopSelectionRecyclerViewModel> mFilterSelectionServesTemp = new ArrayList<>();
    public List<FilterShopSelectionRecyclerViewModel> mFilterSelectionCuisinesTemp = new ArrayList<>();
    public List<FilterShopSelectionRecyclerViewModel> mFilterSelectionOtherAmenitiesTemp = new ArrayList<>();
    /**
     * Id of the single picked option per group, with "" meaning none. These are the string ids of
     * the option models, later parsed into the SERVES and CUISINE query values.
     */
    public String mConstantServesId = "", mConstantCuisinesId = "";

    /*********************************** OVERRIDDEN METHODS ***********************************/

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_hotel);
        // setContentView must come first so findViews can resolve the widgets, and findViews must
        // run before any listener or adapter below touches those fields.
        findViews();
        progressDialog = new ViewProgressDialog(FilterHotelActivity.this);

        // Get the toolbar view inside the activity layout
        // Sets the Toolbar to act as the ActionBar for this Activity window
        if (getSupportActionBar() != null) {
            // Hides the default action bar and installs the layout's toolbar instead. Turning the
            // built-in title off leaves only the custom title TextView visible.
            getSupportActionBar().hide();
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar_home_sub_custom);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title_sub);
        mToolbarClose = (ImageView) findViewById(R.id.closeBtn);

        mToolbarTitle.setText("Filter");
        mToolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With unsaved changes the button asks whether to save; otherwise it closes at
                // once. The flag is cleared before the dialog opens, so a second tap on the close
                // button closes without asking.
                if (isValuechangedFilter) {
                    isValuechangedFilter = false;
                    final Dialog dialog = new Dialog(FilterHotelActivity.this);
                    dialog.setCancelable(false);
                    // Window.setClipToOutline exists only from API 22, so older devices get the
                    // same layout without clipping.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        dialog.setContentView(R.layout.custom_progress_dailog_title);
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setClipToOutline(true);
                        }
                    } else {
                        dialog.setContentView(R.layout.custom_progress_dailog_title);
                    }
                    TextView text = (TextView) dialog.findViewById(R.id.textview_custom_progress_view);
                    ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar_custom_progress_dialog);

                    TextView button_ok_cancel = (TextView) dialog.findViewById(R.id.button_custom_progress_view);
                    TextView button_save = (TextView) dialog.findViewById(R.id.button_two_custom_progress_view);

                    // Reuses the progress-dialog layout as a two-button prompt by hiding its
                    // progress bar and showing both buttons.
                    progressBar.setVisibility(View.GONE);
                    button_ok_cancel.setVisibility(View.VISIBLE);
                    button_save.setVisibility(View.VISIBLE);
                    text.setText(getString(R.string.label_changes));
                    button_ok_cancel.setText(getString(R.string.cancel));
                    button_save.setText(getString(R.string.label_save));

                    button_ok_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isValuechangedFilter = false;
                            dialog.dismiss();

                            // Cancel finishes without running the publish steps that Save runs, so
                            // the Constants fields keep the values they had before this tap.
                            FilterHotelActivity.super.onBackPressed();
                            overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
                            FilterHotelActivity.this.finish();
                        }
                    });
                    button_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Save runs the same steps as Apply. The screen closes only from the
                            // response handler and only when the result is non-empty, so an empty
                            // result leaves it open after the dialog is gone.
                            dialog.dismiss();
                            isValuechangedFilter = false;
                            Constants.mFilterSelectionServes = new ArrayList<>();
                            Constants.mFilterSelectionServes = mFilterSelectionServesTemp;
                            Constants.mFilterSelectionCuisines = new ArrayList<>();
                            Constants.mFilterSelectionCuisines = mFilterSelectionCuisinesTemp;
                            Constants.mFilterSelectionOtherAmenities = new ArrayList<>();
                            Constants.mFilterSelectionOtherAmenities.addAll(mFilterSelectionOtherAmenitiesTemp);
                            Constants.mConstantServesId = mConstantServesId;
                            Constants.mConstantCuisinesId = mConstantCuisinesId;
                            // Finds the option whose id equals the picked id and keeps its name
                            // for logging. With id "" nothing matches, since every built-in id is
                            // non-empty.
                            for (int i = 0; i < Constants.mFilterSelectionServes.size(); i++) {
                                if (Constants.mFilterSelectionServes.get(i).getmFilterSelectionId().equals(mConstantServesId)) {
                                    mFilterServesStatus = Constants.mFilterSelectionServes.get(i).getmFilterSelectionName();
                                    mValidateServes = true;
                                }
                            }
                            for (int j = 0; j < Constants.mFilterSelectionCuisines.size(); j++) {
                                if (Constants.mFilterSelectionCuisines.get(j).getmFilterSelectionId().equals(mConstantCuisinesId)) {
                                    mFilterCuisinesStatus = Constants.mFilterSelectionCuisines.get(j).getmFilterSelectionName();
                                    mValidateCuisines = true;
                                }
                            }

                            // Collects the names of every ticked amenity. For example, Parking and
                            // WiFi ticked appends " Parking WiFi".
                            for (int k = 0; k < Constants.mFilterSelectionOtherAmenities.size(); k++) {
                                if (Constants.mFilterSelectionOtherAmenities.get(k).getmFilterSelectionStatus() == 1) {
                                    mFilterAmenitiesStatus = mFilterAmenitiesStatus + " " + Constants.mFilterSelectionOtherAmenities.get(k).getmFilterSelectionName();
                                    mValidateAmenities = true;
                                }
                            }

                            // get veg-only switch status
                            if (mCheckBoxVegOnly.isChecked()) {
                                Constants.mFilterVegOnlySelected = true;
                            } else {
                                Constants.mFilterVegOnlySelected = false;
                            }

                            mPrepareValuesForAPI(Constants.mFilterVegOnlySelected, mConstantServesId, mConstantCuisinesId, Constants.mFilterSelectionOtherAmenities);
                        }
                    });
                    // A transparent window background leaves only the layout's own background
                    // drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                } else {
                    // Nothing changed, so the screen closes without a prompt, using the same
                    // animation as the other exits.
                    isValuechangedFilter = false;
                    FilterHotelActivity.super.onBackPressed();
                    overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
                    FilterHotelActivity.this.finish();
                }
            }
        });

        // The adapter starts on the still-empty list. prepareDataFilterType adds the three rows
        // later and notifies it.
        mAdapterFilterType = new FilterShopTypeRecyclerViewAdapter(FilterHotelActivity.this, modelListFilterType, FilterHotelActivity.this);
        RecyclerView.LayoutManager mLayoutManagerFilterType = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewFilterType.setLayoutManager(mLayoutManagerFilterType);
        mRecyclerViewFilterType.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewFilterType.setAdapter(mAdapterFilterType);

        // A size of 0 means no selection has been published yet, so the built-in options are
        // seeded and the id starts empty. Otherwise the earlier state is restored: after applying
        // Cafe, reopening gives the published list back with id "3".
        if (Constants.mFilterSelectionServes.size() == 0) {
            prepareDataFilterSelectionServes();
            // Constants now refers to the same list object as the working field, not to a copy.
            Constants.mFilterSelectionServes = mFilterSelectionServesTemp;
            mConstantServesId = "";
        } else {
            mFilterSelectionServesTemp = Constants.mFilterSelectionServes;
            mConstantServesId = Constants.mConstantServesId;
        }
        if (Constants.mFilterSelectionCuisines.size() == 0) {
            prepareDataFilterSelectionCuisines();
            Constants.mFilterSelectionCuisines = mFilterSelectionCuisinesTemp;
            mConstantCuisinesId = "";
        } else {
            mFilterSelectionCuisinesTemp = Constants.mFilterSelectionCuisines;
            mConstantCuisinesId = Constants.mConstantCuisinesId;
        }

        // Amenities are copied with addAll into a new list. Adding or removing elements in one
        // list therefore leaves the other alone, though both hold the same model objects. On the
        // seed path Constants stays empty until something is published.
        if (Constants.mFilterSelectionOtherAmenities.size() == 0) {
            prepareDataFilterSelectionOtherAmenities();
        } else {
            mFilterSelectionOtherAmenitiesTemp = new ArrayList<>();
            mFilterSelectionOtherAmenitiesTemp.addAll(Constants.mFilterSelectionOtherAmenities);
        }

        // Opens on the serves options. Both picked ids are passed so the adapter has the current
        // selection of either group.
        mAdapterFilterSelection = new FilterShopSelectionRecyclerViewAdapter(FilterHotelActivity.this, mConstantServesId, mConstantCuisinesId, mFilterSelectionServesTemp, mFilterSelectionCategory, FilterHotelActivity.this, null);
        RecyclerView.LayoutManager mLayoutManagerFilterSelection = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewFilterSelection.setLayoutManager(mLayoutManagerFilterSelection);
        mRecyclerViewFilterSelection.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewFilterSelection.setAdapter(mAdapterFilterSelection);

        prepareDataFilterType();
        // Uses the veg flag from the last successful filter, not from the last Apply attempt,
        // because the FINAL value is updated only when results arrive.
        if (Constants.mFINALFilterVegOnlySelected) {
            mCheckBoxVegOnly.setChecked(true);
        } else {
            mCheckBoxVegOnly.setChecked(false);
        }
        mButtonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });

        mButtonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isValuechangedFilter = false;
                // Publishes the working state into Constants, records names for logging and the
                // veg switch, then builds and sends the request. The screen closes only if the
                // request returns hotels.
                Constants.mFilterSelectionServes = new ArrayList<>();
                Constants.mFilterSelectionServes = mFilterSelectionServesTemp;
                Constants.mFilterSelectionCuisines = new ArrayList<>();
                Constants.mFilterSelectionCuisines = mFilterSelectionCuisinesTemp;
                Constants.mFilterSelectionOtherAmenities = new ArrayList<>();
                Constants.mFilterSelectionOtherAmenities.addAll(mFilterSelectionOtherAmenitiesTemp);
                Constants.mConstantServesId = mConstantServesId;
                Constants.mConstantCuisinesId = mConstantCuisinesId;
                for (int i = 0; i < Constants.mFilterSelectionServes.size(); i++) {
                    if (Constants.mFilterSelectionServes.get(i).getmFilterSelectionId().equals(mConstantServesId)) {
                        mFilterServesStatus = Constants.mFilterSelectionServes.get(i).getmFilterSelectionName();
                        mValidateServes = true;
                    }
                }
                for (int j = 0; j < Constants.mFilterSelectionCuisines.size(); j++) {
                    if (Constants.mFilterSelectionCuisines.get(j).getmFilterSelectionId().equals(mConstantCuisinesId)) {
                        mFilterCuisinesStatus = Constants.mFilterSelectionCuisines.get(j).getmFilterSelectionName();
                        mValidateCuisines = true;
                    }
                }

                for (int k = 0; k < Constants.mFilterSelectionOtherAmenities.size(); k++) {
                    if (Constants.mFilterSelectionOtherAmenities.get(k).getmFilterSelectionStatus() == 1) {
                        mFilterAmenitiesStatus = mFilterAmenitiesStatus + " " + Constants.mFilterSelectionOtherAmenities.get(k).getmFilterSelectionName();
                        mValidateAmenities = true;
                    }
                }

                // get veg-only switch status
                if (mCheckBoxVegOnly.isChecked()) {
                    Constants.mFilterVegOnlySelected = true;
                } else {
                    Constants.mFilterVegOnlySelected = false;
                }

                // Sends the published amenity list, so the query matches what was just stored in
                // Constants.
                mPrepareValuesForAPI(Constants.mFilterVegOnlySelected, mConstantServesId, mConstantCuisinesId, Constants.mFilterSelectionOtherAmenities);
            }
        });

    }

    /**
     * Caches the widgets from the layout and marks the filter as changed whenever the veg switch
     * is toggled.
     */
    private void findViews() {
        mCheckBoxVegOnly = (SwitchButton) findViewById(R.id.switch_sort_open_now);
        mButtonClear = (TextView) findViewById(R.id.button_sort_clear);
        mButtonApply = (TextView) findViewById(R.id.button_sort_save);
        mRecyclerViewFilterType = (RecyclerView) findViewById(R.id.recycler_view_filter_type);
        mRecyclerViewFilterSelection = (RecyclerView) findViewById(R.id.recycler_view_filter_selection);

        mCheckBoxVegOnly.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                isValuechangedFilter = true;
            }
        });

    }

    /**
     * Turns the selection into eight integer query values, with 0 meaning "not filtered". For
     * example, veg on, serves id "2", no cuisine, and Parking and WiFi ticked give 1, 2, 0, 1, 0,
     * 0, 0, 1.
     */
    private void mPrepareValuesForAPI(boolean mFilterVegOnlySelected, String mConstantServesId, String mConstantCuisinesId, List<FilterShopSelectionRecyclerViewModel> mFilterSelectionOtherAmenities) {
        int VEG_ONLY = 0, SERVES = 0, CUISINE = 0, PARKING = 0, AC = 0, OUTDOORSEATING = 0, CARDPAYMENT = 0, WIFI = 0;

        // Get veg-only, serves and cuisines
        if (mFilterVegOnlySelected) {
            VEG_ONLY = 1;
        }
        // A null or empty id gives 0. The check is needed because Integer.parseInt throws
        // NumberFormatException on "". Any other non-numeric id would also throw here.
        if (mConstantServesId != null && !mConstantServesId.equals("")) {
            SERVES = Integer.parseInt(mConstantServesId);
        }
        if (mConstantCuisinesId != null && !mConstantCuisinesId.equals("")) {
            CUISINE = Integer.parseInt(mConstantCuisinesId);
        }

        // Reads amenities by position, not by id, so a non-empty list must hold at least five
        // entries in the order prepareDataFilterSelectionOtherAmenities creates them. A list of
        // one to four entries throws IndexOutOfBoundsException, and an empty or null list leaves
        // all five at 0.
        if (mFilterSelectionOtherAmenities != null && mFilterSelectionOtherAmenities.size() > 0) {
            if (mFilterSelectionOtherAmenities.get(0).getmFilterSelectionStatus() == 1) {
                PARKING = 1;
            }
            if (mFilterSelectionOtherAmenities.get(1).getmFilterSelectionStatus() == 1) {
                AC = 1;
            }
            if (mFilterSelectionOtherAmenities.get(2).getmFilterSelectionStatus() == 1) {
                OUTDOORSEATING = 1;
            }
            if (mFilterSelectionOtherAmenities.get(3).getmFilterSelectionStatus() == 1) {
                CARDPAYMENT = 1;
            }
            if (mFilterSelectionOtherAmenities.get(4).getmFilterSelectionStatus() == 1) {
                WIFI = 1;
            }
        }

        // The progress dialog opens before the request; each Retrofit callback dismisses it.
        progressDialog.showDialog("");
        mAPIFilterHotels(VEG_ONLY, SERVES, CUISINE, PARKING, AC, OUTDOORSEATING, CARDPAYMENT, WIFI);
    }

    /**
     * Chooses the endpoint path from the stored tab and, when a path is chosen, sends the filter
     * values asynchronously.
     */
    private void mAPIFilterHotels(int VEG_ONLY, int SERVES, int CUISINE, int PARKING, int AC, int OUTDOORSEATING, int CARDPAYMENT, int WIFI) {
        Log.d("API_CALLED : ", "FILTER HOTEL");
        Call<List<DineHotelListModel>> call = null;
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        // An unset preference counts as "NearBy".
        mSelectedTab = SharedPrefsUtils.getStringPreference(FilterHotelActivity.this, "selectedTab", "NearBy");
        if (mSelectedTab.equals("Home")) {
            String location = SharedPrefsUtils.getStringPreference(FilterHotelActivity.this, "selectedDistrict", "All");
            if (location.equals("All")) {
                // Home sends "hotels", or "hotels/district/<name>" for one district, with 0 as the
                // third argument. Trending sends "hotels" with 1, and NearBy builds its path from
                // the stored coordinates.
                call = apiInterface.getDineHotelListWithFilter("hotels", "", 0, VEG_ONLY, SERVES, CUISINE, PARKING, AC, OUTDOORSEATING, CARDPAYMENT, WIFI);
            } else {
                call = apiInterface.getDineHotelListWithFilter("hotels/district/" + location, "", 0, VEG_ONLY, SERVES, CUISINE, PARKING, AC, OUTDOORSEATING, CARDPAYMENT, WIFI);
            }
        } else if (mSelectedTab.equals("Trending")) {
            call = apiInterface.getDineHotelListWithFilter("hotels", "", 1, VEG_ONLY, SERVES, CUISINE, PARKING, AC, OUTDOORSEATING, CARDPAYMENT, WIFI);
        } else if (mSelectedTab.equals("NearBy")) {
            // "0" is the default for an unset coordinate. A stored value of exactly "0" therefore
            // also counts as missing and shows the location message instead of sending a request.
            String latitude = SharedPrefsUtils.getStringPreference(FilterHotelActivity.this, "KEY_LATITUDE", "0");
            String longitude = SharedPrefsUtils.getStringPreference(FilterHotelActivity.this, "KEY_LONGITUDE", "0");
            if (latitude.equals("0") || longitude.equals("0")) {
                progressDialog.showDialogWithButton("Location Coordinates Not Available", "Close");
            } else {
                call = apiInterface.getDineHotelListWithFilter("hotels/nearby/" + latitude + "/" + longitude, "", 0, VEG_ONLY, SERVES, CUISINE, PARKING, AC, OUTDOORSEATING, CARDPAYMENT, WIFI);
            }
        }

        // call is still null when the tab value matches none of the three names, or when NearBy
        // had no coordinates, which keeps its own message.
        if (call != null) {
            // Retrofit enqueues the call on a background thread and, on Android, runs the
            // callbacks on the main thread, so the UI can be updated directly inside them.
            call.enqueue(new Callback<List<DineHotelListModel>>() {
                @Override
                public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                    Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                    progressDialog.dismissDialog();
                    List<DineHotelListModel> nearDineHotelListModelList = response.body();

                    // Retrofit gives a null body for unsuccessful HTTP responses, so error
                    // responses and empty lists both get the no-results message and the screen
                    // stays open.
                    if (nearDineHotelListModelList == null || nearDineHotelListModelList.size() <= 0) {
                        progressDialog.showDialogWithButton("Sorry. No results found.", "Close");
                    } else {
                        Intent returnIntent = new Intent(FilterHotelActivity.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        // The caller reads the result from the extras under "hotel_list".
                        bundle.putSerializable("hotel_list", (Serializable) nearDineHotelListModelList);
                        returnIntent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, returnIntent);
                        overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
                        System.out.println("***####++++" + "VEG-ONLY : " + Constants.mFilterVegOnlySelected + " " + "SERVES : " + mFilterServesStatus + " CUISINES : " + mFilterCuisinesStatus + " AMENITIES" + mFilterAmenitiesStatus);
                        finish();
                        // finish() only schedules the close, so this line still runs. The veg
                        // value applied here is the one the switch shows on the next open.
                        Constants.mFINALFilterVegOnlySelected = Constants.mFilterVegOnlySelected;
                    }
                }

                @Override
                public void onFailure(Call<List<DineHotelListModel>> call, Throwable t) {
                    // A network or parsing failure shows a message, keeps the screen open and
                    // leaves Constants with the values already published for this attempt.
                    Log.d("API_FAILURE_RESPONSE : ", String.valueOf(t.getMessage()));
                    progressDialog.dismissDialog();
                    t.printStackTrace();
                    showMessage("Sorry, Unable to get the hotels right now. Please try after some time!");
                }

            });
        } else if (!mSelectedTab.equals("NearBy")) {
            // Shown for a tab value other than the three names; NearBy's own missing-location
            // message covers the other null case.
            progressDialog.showDialogWithButton("NULL VALUE", "Close");
        }
    }

    private void validateSelection() {
        if (Constants.mFilterVegOnlySelected || mValidateServes || mValidateCuisines || mValidateAmenities) {
            mClearValidations = true;
        }
    }

    /**
     * Resets the working state to unticked built-in options with empty ids and the switch off, and
     * marks the screen as changed. Constants lists and ids keep their published values until the
     * next Apply or Save.
     */
    private void clearSelection() {
        isValuechangedFilter = true;
        // Preparing Dummy Filter Selection Data
        mFilterSelectionServesTemp = new ArrayList<>();
        // Each prepare method builds new model objects and assigns its working field itself, so no
        // earlier ticked models are reused.
        prepareDataFilterSelectionServes();
        mFilterSelectionCuisinesTemp = new ArrayList<>();
        prepareDataFilterSelectionCuisines();
        mFilterSelectionOtherAmenitiesTemp = new ArrayList<>();
        prepareDataFilterSelectionOtherAmenities();
        // Only the veg flag in Constants is reset here; its FINAL value is left as it was.
        Constants.mFilterVegOnlySelected = false;
        mCheckBoxVegOnly.setChecked(false);
        mConstantServesId = "";
        mConstantCuisinesId = "";
        // Rebuilds the adapter for the group on screen so its rows show the reset state right
        // away; the other groups pick up the reset lists when selected.
        if (mFilterSelectionCategory.equals("serves")) {
            mAdapterFilterSelection = new FilterShopSelectionRecyclerViewAdapter(FilterHotelActivity.this, mConstantServesId, mConstantCuisinesId, mFilterSelectionServesTemp, mFilterSelectionCategory, FilterHotelActivity.this, null);
            mRecyclerViewFilterSelection.setAdapter(mAdapterFilterSelection);
        } else if (mFilterSelectionCategory.equals("cuisines")) {
            mAdapterFilterSelection = new FilterShopSelectionRecyclerViewAdapter(FilterHotelActivity.this, mConstantServesId, mConstantCuisinesId, mFilterSelectionCuisinesTemp, mFilterSelectionCategory, FilterHotelActivity.this, null);
            mRecyclerViewFilterSelection.setAdapter(mAdapterFilterSelection);
        } else if (mFilterSelectionCategory.equals("other_amenities")) {
            mAdapterFilterSelection = new FilterShopSelectionRecyclerViewAdapter(FilterHotelActivity.this, mConstantServesId, mConstantCuisinesId, mFilterSelectionOtherAmenitiesTemp, mFilterSelectionCategory, FilterHotelActivity.this, null);
            mRecyclerViewFilterSelection.setAdapter(mAdapterFilterSelection);
        }
    }

    /**
     * Builds the five serves options with string ids "1" to "5". The id of the picked option
     * becomes the SERVES query value, so Cafe sends 3.
     */
    private void prepareDataFilterSelectionServes() {
        modelListFilterSelectionServes = new ArrayList<>();
        FilterShopSelectionRecyclerViewModel model_one = new FilterShopSelectionRecyclerViewModel("1", "Hotel", 0, 0);
        modelListFilterSelectionServes.add(model_one);
        FilterShopSelectionRecyclerViewModel model_two = new FilterShopSelectionRecyclerViewModel("2", "Restaurant", 0, 0);
        modelListFilterSelectionServes.add(model_two);
        FilterShopSelectionRecyclerViewModel model_three = new FilterShopSelectionRecyclerViewModel("3", "Cafe", 0, 0);
        modelListFilterSelectionServes.add(model_three);
        FilterShopSelectionRecyclerViewModel model_four = new FilterShopSelectionRecyclerViewModel("4", "Thattukada", 0, 0);
        modelListFilterSelectionServes.add(model_four);
        FilterShopSelectionRecyclerViewModel model_five = new FilterShopSelectionRecyclerViewModel("5", "Toddy Shop", 0, 0);
        modelListFilterSelectionServes.add(model_five);
        mFilterSelectionServesTemp = modelListFilterSelectionServes;

    }

    /**
     * Builds the sixteen cuisine options with ids "1" to "16". The picked id is sent as CUISINE,
     * so Chinese sends 13.
     */
    private void prepareDataFilterSelectionCuisines() {
        modelListFilterSelectionCuisines = new ArrayList<>();
        FilterShopSelectionRecyclerViewModel model_one = new FilterShopSelectionRecyclerViewModel("1", "Kerala-Traditional", 0, 0);
        modelListFilterSelectionCuisines.add(model_one);
        FilterShopSelectionRecyclerViewModel model_two = new FilterShopSelectionRecyclerViewModel("2", "South Indian", 0, 0);
        modelListFilterSelectionCuisines.add(model_two);
        FilterShopSelectionRecyclerViewModel model_three = new FilterShopSelectionRecyclerViewModel("3", "Continental", 0, 0);
        modelListFilterSelectionCuisines.add(model_three);
        FilterShopSelectionRecyclerViewModel model_four = new FilterShopSelectionRecyclerViewModel("4", "Arabian", 0, 0);
        modelListFilterSelectionCuisines.add(model_four);
        FilterShopSelectionRecyclerViewModel model_five = new FilterShopSelectionRecyclerViewModel("5", "Kerala-Malabar", 0, 0);
        modelListFilterSelectionCuisines.add(model_five);
        FilterShopSelectionRecyclerViewModel model_six = new FilterShopSelectionRecyclerViewModel("6", "Ice Cream & Desert", 0, 0);
        modelListFilterSelectionCuisines.add(model_six);
        FilterShopSelectionRecyclerViewModel model_seven = new FilterShopSelectionRecyclerViewModel("7", "Drinks & Beverage", 0, 0);
        modelListFilterSelectionCuisines.add(model_seven);
        FilterShopSelectionRecyclerViewModel model_eight = new FilterShopSelectionRecyclerViewModel("8", "Italian", 0, 0);
        modelListFilterSelectionCuisines.add(model_eight);
        FilterShopSelectionRecyclerViewModel model_nine = new FilterShopSelectionRecyclerViewModel("9", "Cafe", 0, 0);
        modelListFilterSelectionCuisines.add(model_nine);
        FilterShopSelectionRecyclerViewModel model_ten = new FilterShopSelectionRecyclerViewModel("10", "Bakers", 0, 0);
        modelListFilterSelectionCuisines.add(model_ten);
        FilterShopSelectionRecyclerViewModel model_eleven = new FilterShopSelectionRecyclerViewModel("11", "Vegetarian", 0, 0);
        modelListFilterSelectionCuisines.add(model_eleven);
        FilterShopSelectionRecyclerViewModel model_twelve = new FilterShopSelectionRecyclerViewModel("12", "North Indian", 0, 0);
        modelListFilterSelectionCuisines.add(model_twelve);
        FilterShopSelectionRecyclerViewModel model_thirteen = new FilterShopSelectionRecyclerViewModel("13", "Chinese", 0, 0);
        modelListFilterSelectionCuisines.add(model_thirteen);
        FilterShopSelectionRecyclerViewModel model_fourteen = new FilterShopSelectionRecyclerViewModel("14", "Thai", 0, 0);
        modelListFilterSelectionCuisines.add(model_fourteen);
        FilterShopSelectionRecyclerViewModel model_fifteen = new FilterShopSelectionRecyclerViewModel("15", "BBQ", 0, 0);
        modelListFilterSelectionCuisines.add(model_fifteen);
        FilterShopSelectionRecyclerViewModel model_sixteen = new FilterShopSelectionRecyclerViewModel("16", "Pizza & Burger", 0, 0);
        modelListFilterSelectionCuisines.add(model_sixteen);
        mFilterSelectionCuisinesTemp = modelListFilterSelectionCuisines;

    }

    /**
     * Builds the five amenity options with icons. Their order must stay Parking, AC, Outdoor
     * Seating, Card Payment, WiFi, because mPrepareValuesForAPI reads the ticks by index 0 to 4.
     */
    public void prepareDataFilterSelectionOtherAmenities() {
        modelListFilterSelectionOtherAmenities = new ArrayList<>();
        FilterShopSelectionRecyclerViewModel model_one = new FilterShopSelectionRecyclerViewModel("1", "Parking", R.drawable.ic_filter_shop_selection_other_parking, 0);
        modelListFilterSelectionOtherAmenities.add(model_one);
        FilterShopSelectionRecyclerViewModel model_two = new FilterShopSelectionRecyclerViewModel("2", "AC", R.drawable.ic_filter_shop_selection_other_ac, 0);
        modelListFilterSelectionOtherAmenities.add(model_two);
        FilterShopSelectionRecyclerViewModel model_three = new FilterShopSelectionRecyclerViewModel("3", "Outdoor Seating", R.drawable.ic_filter_shop_selection_other_outdoorseating, 0);
        modelListFilterSelectionOtherAmenities.add(model_three);
        FilterShopSelectionRecyclerViewModel model_four = new FilterShopSelectionRecyclerViewModel("4", "Card Payment", R.drawable.ic_filter_shop_selection_other_cardpayment, 0);
        modelListFilterSelectionOtherAmenities.add(model_four);
        FilterShopSelectionRecyclerViewModel model_five = new FilterShopSelectionRecyclerViewModel("5", "WiFi", R.drawable.ic_filter_shop_selection_other_wifi, 0);
        modelListFilterSelectionOtherAmenities.add(model_five);
        mFilterSelectionOtherAmenitiesTemp = modelListFilterSelectionOtherAmenities;
    }

    /**
     * Appends three group rows and refreshes the left list. Each call adds three more rows, so it
     * is called once, from onCreate.
     */
    private void prepareDataFilterType() {
        FilterShopTypeRecyclerViewModel model_one = new FilterShopTypeRecyclerViewModel("1", "SERVES", R.drawable.ic_filter_shop_type_serves);
        modelListFilterType.add(model_one);
        FilterShopTypeRecyclerViewModel model_two = new FilterShopTypeRecyclerViewModel("2", "CUISINE", R.drawable.ic_filter_shop_type_cuisine);
        modelListFilterType.add(model_two);
        FilterShopTypeRecyclerViewModel model_three = new FilterShopTypeRecyclerViewModel("3", "OTHER\nAMENITIES", 0);
        modelListFilterType.add(model_three);

        mAdapterFilterType.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before the reset, and finish() is then called as well.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadelightin, R.anim.bottom);
        // Resets the working selection and the veg flag in Constants. mFINALFilterVegOnlySelected
        // is not touched, so the switch shows the last applied value on the next open. The change
        // flag that clearSelection sets is cleared again, as the screen is gone.
        clearSelection();
        isValuechangedFilter = false;
        this.finish();
    }

    @Override
    public void selectFilterTypeCallback(int mFilterTypeSelection) {
        // Values 1 to 3 select serves, cuisines and other amenities in the order of the rows from
        // prepareDataFilterType; any other value leaves the current list in place.
        if (mFilterTypeSelection == 1) {
            mFilterSelectionCategory = "serves";
            // A new adapter is built on every switch, with both picked ids, so it shows the
            // current working state of that group.
            mAdapterFilterSelection = new FilterShopSelectionRecyclerViewAdapter(FilterHotelActivity.this, mConstantServesId, mConstantCuisinesId, mFilterSelectionServesTemp, mFilterSelectionCategory, FilterHotelActivity.this, null);
            mRecyclerViewFilterSelection.setAdapter(mAdapterFilterSelection);
        } else if (mFilterTypeSelection == 2) {
            mFilterSelectionCategory = "cuisines";
            mAdapterFilterSelection = new FilterShopSelectionRecyclerViewAdapter(FilterHotelActivity.this, mConstantServesId, mConstantCuisinesId, mFilterSelectionCuisinesTemp, mFilterSelectionCategory, FilterHotelActivity.this, null);
            mRecyclerViewFilterSelection.setAdapter(mAdapterFilterSelection);
        } else if (mFilterTypeSelection == 3) {
            mFilterSelectionCategory = "other_amenities";
            // This tab shows the working copy, which onCreate starts from the applied list and
            // clearSelection resets, so the ticks shown are the ones that Apply sends.
            mAdapterFilterSelection = new FilterShopSelectionRecyclerViewAdapter(FilterHotelActivity.this, mConstantServesId, mConstantCuisinesId, mFilterSelectionOtherAmenitiesTemp, mFilterSelectionCategory, FilterHotelActivity.this, null);
            mRecyclerViewFilterSelection.setAdapter(mAdapterFilterSelection);
        }
    }

    @Override
    public void FilterSelectionCallback(List<FilterShopSelectionRecyclerViewModel> modelList, String mFilterSelectionCategory, String mConstantServesId, String mConstantCuisinesId) {
        if (mFilterSelectionCategory.equals("other_amenities")) {
            // Amenities are copied into a new list, unlike serves and cuisines, which keep the
            // list passed in by reference.
            mFilterSelectionOtherAmenitiesTemp = new ArrayList<>();
            mFilterSelectionOtherAmenitiesTemp.addAll(modelList);
            // Logs the published Constants list, not the working copy just stored.
            for (FilterShopSelectionRecyclerViewModel filterShopSelectionRecyclerViewModel : Constants.mFilterSelectionOtherAmenities) {
                System.out.println("*****************************" + filterShopSelectionRecyclerViewModel.getmFilterSelectionName() + "#########" + filterShopSelectionRecyclerViewModel.getmFilterSelectionStatus());
            }
        } else if (mFilterSelectionCategory.equals("serves")) {
            // Stores the adapter's list and the picked id as the working serves state; nothing
            // reaches Constants until Apply or Save.
            mFilterSelectionServesTemp = modelList;
            this.mConstantServesId = mConstantServesId;
        } else if (mFilterSelectionCategory.equals("cuisines")) {
            mFilterSelectionCuisinesTemp = modelList;
            this.mConstantCuisinesId = mConstantCuisinesId;
        }
    }

}
