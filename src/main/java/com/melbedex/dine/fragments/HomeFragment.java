/*
 * Runs the home screen's restaurant listing with three tabs (Home, Trending and Near By) plus a
 * featured strip that is fetched once when the view is built. Each tab click restyles the tab row,
 * resets the shared sort and filter state in Constants, and records the tab name under the
 * "selectedTab" preference. It then enqueues a Retrofit request whose callback swaps a fresh
 * adapter into one shared grid. Near By needs nonzero coordinates; without them it runs a chain of
 * permission check, doTaskAfterPermission and getLocation, and when GPS is off it adds a Play
 * services settings prompt whose answer returns through onActivityResult. Four completion flags
 * keep one progress dialog up until every request in flight has answered, and when no location can
 * be had the screen falls back to the Home tab.
 */
package com.melbedex.dine.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.FilterHotelActivity;
import com.melbedex.dine.activities.HomeActivity;
import com.melbedex.dine.activities.SearchActivity;
import com.melbedex.dine.activities.SearchLocationActivity;
import com.melbedex.dine.activities.SortHotelActivity;
import com.melbedex.dine.adapters.DistrictBasedRecyclerViewAdapter;
import com.melbedex.dine.adapters.FeaturedRecyclerViewAdapter;
import com.melbedex.dine.adapters.NearByRecyclerViewAdapter;
import com.melbedex.dine.adapters.TrendingRecyclerViewAdapter;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.interfaces.RuntimePermissionInterface;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.utils.Constants;
import com.melbedex.dine.utils.RunTimePermission;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.utils.Utils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own LocationManager listener, as the RuntimePermissionInterface callback handed to
 * RunTimePermission, and as connection callbacks for the Play services client. The connection
 * callbacks and three of the four LocationListener methods have empty bodies.
 */
public class HomeFragment extends Fragment implements LocationListener, RuntimePermissionInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Inflated layout from onCreateView. findViews and every listener look views up through it, so
     * findViews can only run after inflation.
     */
    private View mRootView;
    /**
     * Created lazily by mEnableGps and reused by later calls; onDestroy disconnects it when it was
     * created.
     */
    private GoogleApiClient googleApiClient;

    /**
     * featuredRecyclerView is the horizontal featured strip. hotelListingRecyclerView is a single
     * two-column grid shared by all three tabs, so whichever callback or activity result sets an
     * adapter last decides what the grid shows.
     */
    private RecyclerView featuredRecyclerView, hotelListingRecyclerView;
    /**
     * The three tab buttons; their click listeners, attached in onCreateView, drive all tab
     * switching.
     */
    private LinearLayout homeCardView, trendingCardView, nearByCardview;
    private ImageView homeIcon, trendingIcon, nearByIcon, favoriteTextImageView;
    private TextView homeTV, trendingTV, nearByTV;
    private ImageView toolbarSearchIcon, toolbarLocationDownIcon, toolbarUserIcon;
    private TextView toolbarLocationNameTV;
    private RelativeLayout locationLayout;

    /**
     * Placeholders shown in place of the grid or the featured strip when a request fails or
     * returns a null or empty list.
     */
    private LinearLayout mLayoutPlaceholderRestaurant;
    private TextView mLayoutPlaceholderFeatured;

    /**
     * Hold the last non-empty list each request returned. Callbacks replace the reference rather
     * than adding to it, and lists that come back from sort or filter are not stored here.
     */
    private List<DineHotelListModel> mDineFeaturedListModelList, mDineTrendingListModelList, mDineDistrictBasedListModelList, mDineNearByListModel;

    private FeaturedRecyclerViewAdapter featuredRecyclerViewAdapter;
    private TrendingRecyclerViewAdapter trendingRecyclerViewAdapter;
    private NearByRecyclerViewAdapter nearByRecyclerViewAdapter;
    private DistrictBasedRecyclerViewAdapter districtBasedRecyclerViewAdapter;
    private ViewProgressDialog progressDialog;

    /**
     * Fetched from the system service in getLocation or in the 211 result branch. onDestroy
     * removes this fragment's updates through it only if it was set.
     */
    private LocationManager locationManager;
    /**
     * Rebuilt on every mLocationSetting call and used only to ask the settings client whether
     * high-accuracy location is possible.
     */
    private LocationRequest locationRequest;
    private LocationSettingsRequest.Builder locationSettingsRequest;
    /**
     * Snapshots of provider state taken by getLocation; the 211 result branch also refreshes
     * isGPSEnable.
     */
    private boolean isGPSEnable = false;
    private boolean isNetworkEnable = false;
    /**
     * Set by checkGpsLocation so that the next location found, or a permission refusal, knows it
     * was requested for the Near By tab. Each of those paths clears it, so later location updates
     * do not switch tabs on their own.
     */
    private boolean isNearByButtonClicked = false;

    /**
     * Zero in either coordinate means no location. The Near By click listener and getLocation both
     * test against 0.0 before using them.
     */
    private double latitude = 0, longitude = 0;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with the two strings stored in its arguments under the keys "s" and "d".
     */
    public static HomeFragment newInstance(String s, String d) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("s", s);
        args.putString("d", d);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tracks which tab is selected. Each tab listener clears the other two flags before testing
     * its own, so tapping the already-selected tab reloads nothing. getLocation and the
     * fallback-to-Home paths also read and change these flags.
     */
    boolean isHomeVisible = false;
    private boolean isTrendingVisible = false;
    private boolean isNearByVisible = false;

    /**
     * Toolbar badges shown only while Near By or Trending is selected; Home shows locationLayout
     * in their place.
     */
    private ImageView toolBarNearByIcon, toolBarTrendingIcon;
    private LinearLayout toolBarNearByLayout, toolBarTrendingLayout;

    /**
     * Binds every view from mRootView and sets up both lists. The model lists and adapters are
     * created here, before any request is enqueued, so each list already has an adapter when data
     * arrives. The featured strip scrolls horizontally, and the grid has two columns and starts
     * with an empty district adapter.
     */
    private void findViews() {
        //Tab Home
        homeCardView = (LinearLayout) mRootView.findViewById(R.id.homeCardView);
        homeIcon = (ImageView) mRootView.findViewById(R.id.homeIcon);
        homeTV = (TextView) mRootView.findViewById(R.id.homeTV);

        //Tab Trending
        trendingCardView = (LinearLayout) mRootView.findViewById(R.id.trendingCardView);
        trendingIcon = (ImageView) mRootView.findViewById(R.id.trendingIcon);
        trendingTV = (TextView) mRootView.findViewById(R.id.trendingTV);

        //Tab Near By
        nearByCardview = (LinearLayout) mRootView.findViewById(R.id.nearByCardview);
        nearByIcon = (ImageView) mRootView.findViewById(R.id.nearByIcon);
        nearByTV = (TextView) mRootView.findViewById(R.id.nearByTV);

        favoriteTextImageView = (ImageView) mRootView.findViewById(R.id.favoriteTextImageView);

        //Tool Bar Search
        toolbarSearchIcon = (ImageView) mRootView.findViewById(R.id.toolbarSearchIcon);
        toolbarLocationNameTV = (TextView) mRootView.findViewById(R.id.toolbarLocationNameTV);
        toolbarLocationDownIcon = (ImageView) mRootView.findViewById(R.id.toolbarLocationDownIcon);
        locationLayout = (RelativeLayout) mRootView.findViewById(R.id.locationLayout);
        toolbarUserIcon = (ImageView) mRootView.findViewById(R.id.toolbarUserIcon);

        mLayoutPlaceholderRestaurant = (LinearLayout) mRootView.findViewById(R.id.placeholder_no_restaurant_layout);
        mLayoutPlaceholderFeatured = (TextView) mRootView.findViewById(R.id.placeholder_featured_hotel);

        toolBarNearByLayout = (LinearLayout) mRootView.findViewById(R.id.toolBarNearByLayout);
        toolBarNearByIcon = (ImageView) mRootView.findViewById(R.id.toolBarNearByIcon);
        toolBarTrendingLayout = (LinearLayout) mRootView.findViewById(R.id.toolBarTrendingLayout);
        toolBarTrendingIcon = (ImageView) mRootView.findViewById(R.id.toolBarTrendingIcon);

        featuredRecyclerView = (RecyclerView) mRootView.findViewById(R.id.featuredRecyclerView);
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip relaying out itself on item updates.
        featuredRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        featuredRecyclerView.setLayoutManager(linearLayoutManager);

        mDineFeaturedListModelList = new ArrayList<>();
        mDineTrendingListModelList = new ArrayList<>();
        mDineDistrictBasedListModelList = new ArrayList<>();
        mDineNearByListModel = new ArrayList<>();

        featuredRecyclerViewAdapter = new FeaturedRecyclerViewAdapter(getContext(), mDineFeaturedListModelList);
        featuredRecyclerView.setAdapter(featuredRecyclerViewAdapter);

        hotelListingRecyclerView = (RecyclerView) mRootView.findViewById(R.id.favoriteRecyclerView);
        hotelListingRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager grLayoutManager = new GridLayoutManager(getContext(), 2);
        hotelListingRecyclerView.setLayoutManager(grLayoutManager);

        districtBasedRecyclerViewAdapter = new DistrictBasedRecyclerViewAdapter(getContext(), new ArrayList<DineHotelListModel>());
        hotelListingRecyclerView.setAdapter(districtBasedRecyclerViewAdapter);

        // One dialog is shared by every request; the completion flags decide when it is dismissed.
        progressDialog = new ViewProgressDialog(getContext());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_home_page, container, false);

        // Must run first, because everything below uses the bound views and adapters.
        findViews();

        // Zero coordinates force the nearByCardview.performClick at the end down its no-location
        // branch. As a result, each freshly built view asks for permission and a new location
        // instead of reusing old coordinates.
        clearLatitudeAndLongitude();

        toolBarNearByIcon.setColorFilter(Color.parseColor("#FFFFFF"));
        toolBarTrendingIcon.setColorFilter(Color.parseColor("#FFFFFF"));

        // The toolbar label shows the stored district, with "All Cities" displayed as "All". For
        // example, a stored "All Cities" shows "All", while "North" shows as is.
        String location = SharedPrefsUtils.getStringPreference(getContext(), "selectedDistrict", "All");
        if (location.equalsIgnoreCase("All Cities")) {
            location="All";
        }
        toolbarLocationNameTV.setText(location);
        // Near By is recorded as the selected tab up front, so sort or filter results returned
        // under request code 1011 go to the Near By adapter while the location is still being
        // fetched.
        SharedPrefsUtils.setStringPreference(getContext(), "selectedTab", "NearBy");
        // Lowering the featured flag before enqueuing keeps any tab request that finishes first
        // from dismissing the shared dialog while the featured strip is still loading.
        isFeaturedAPICallCompleted = false;
        featureWebService();
        favoriteTextImageView.setImageResource(R.drawable.nearby_text);
        // Styles the Near By tab as selected before the location flow starts, without setting
        // isNearByVisible. That way the later Near By success path still passes its
        // !isNearByVisible check and loads data.
        clickNearByButton();

        // Reloads only when Home was not already selected. The Home flag is lowered right before
        // showDialog, so the dialog stays up until getDistrictBasedList's callback, which reads
        // the stored "selectedDistrict", raises it again.
        homeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTrendingVisible = false;
                isNearByVisible = false;
                SharedPrefsUtils.setStringPreference(getContext(), "selectedTab", "Home");
                if (!isHomeVisible) {
                    isHomeVisible = true;
                    // Each tab change resets the sort and filter selections in Constants before
                    // the new tab's unsorted list is requested.
                    clearAllSortAndFilter();
                    toolBarNearByLayout.setVisibility(View.GONE);
                    toolBarTrendingLayout.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.VISIBLE);
                    homeCardView.setBackgroundResource(R.drawable.bg_home_tabs_selected_shadow);
                    trendingCardView.setBackgroundResource(R.drawable.bg_home_tabs);
                    nearByCardview.setBackgroundResource(R.drawable.bg_home_tabs);
                    homeIcon.setColorFilter(Color.parseColor("#ffffff"));
                    trendingIcon.setColorFilter(Color.parseColor("#ff4858"));
                    nearByIcon.setColorFilter(Color.parseColor("#ff4858"));
                    homeTV.setTextColor(Color.parseColor("#ffffff"));
                    trendingTV.setTextColor(Color.parseColor("#636371"));
                    nearByTV.setTextColor(Color.parseColor("#636371"));
                    favoriteTextImageView.setImageResource(R.drawable.dine_in_text);
                    isHomeAPICallCompleted = false;
                    progressDialog.showDialog("");
                    getDistrictBasedList();
                }
            }
        });
        // Follows the same pattern as Home: the toolbar switches to the Trending badge, and
        // getTrendingWebService fills the shared grid.
        trendingCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHomeVisible = false;
                isNearByVisible = false;
                SharedPrefsUtils.setStringPreference(getContext(), "selectedTab", "Trending");
                if (!isTrendingVisible) {
                    isTrendingVisible = true;
                    clearAllSortAndFilter();
                    locationLayout.setVisibility(View.GONE);
                    toolBarNearByLayout.setVisibility(View.GONE);
                    toolBarTrendingLayout.setVisibility(View.VISIBLE);
                    trendingCardView.setBackgroundResource(R.drawable.bg_home_tabs_selected_shadow);
                    homeCardView.setBackgroundResource(R.drawable.bg_home_tabs);
                    nearByCardview.setBackgroundResource(R.drawable.bg_home_tabs);
                    homeIcon.setColorFilter(Color.parseColor("#ff4858"));
                    trendingIcon.setColorFilter(Color.parseColor("#ffffff"));
                    nearByIcon.setColorFilter(Color.parseColor("#ff4858"));
                    homeTV.setTextColor(Color.parseColor("#636371"));
                    trendingTV.setTextColor(Color.parseColor("#ffffff"));
                    nearByTV.setTextColor(Color.parseColor("#636371"));
                    isTrendingAPICallCompleted=false;
                    progressDialog.showDialog("");
                    getTrendingWebService();
                    favoriteTextImageView.setImageResource(R.drawable.trending_text);
                }
            }
        });
        // With both coordinates nonzero, this restyles the tab and, if Near By was not already
        // marked visible, requests hotels around the current coordinates. With either coordinate
        // at zero, for example right after clearLatitudeAndLongitude, it starts the permission and
        // location chain instead.
        nearByCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (latitude != 0.0 && longitude != 0.0) {
                    clickNearByButton();
                    isHomeVisible = false;
                    isTrendingVisible = false;
                    SharedPrefsUtils.setStringPreference(getContext(), "selectedTab", "NearBy");
                    if (!isNearByVisible) {
                        isNearByVisible = true;
                        clearAllSortAndFilter();
                        locationLayout.setVisibility(View.GONE);
                        toolBarNearByLayout.setVisibility(View.VISIBLE);
                        toolBarTrendingLayout.setVisibility(View.GONE);
                        favoriteTextImageView.setImageResource(R.drawable.nearby_text);
                        isNearByAPICallCompleted = false;
                        progressDialog.showDialog("");
                        getNearByWebService(latitude, longitude);
                    }
                } else {
                    // checkGpsLocation marks the request as coming from this tab. getLocation then
                    // switches to Near By once a location arrives, and a refusal falls back to
                    // Home.
                    checkGpsLocation();
                }
            }
        });

        // The sort and filter buttons belong to HomeActivity, so this fragment takes them over
        // each time its view is built, and the cast requires HomeActivity as host. Both screens
        // answer with request code 1011, which onActivityResult applies to the currently selected
        // tab.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).mButtonSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SortHotelActivity.class);
                    startActivityForResult(intent, 1011);
                    getActivity().overridePendingTransition(R.anim.top,R.anim.fadelightout);
                }
            });

        }
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).mButtonFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FilterHotelActivity.class);
                    startActivityForResult(intent, 1011);
                    getActivity().overridePendingTransition(R.anim.top,R.anim.fadelightout);
                }
            });

        }

        // Search returns under request code 232. onActivityResult then updates the label, and
        // reloads Home, only when the stored district no longer matches the toolbar text.
        toolbarSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                    startActivityForResult(searchIntent, 232);
                }
            }
        });

        // Both the arrow and the whole location layout open the location picker under request code
        // 131.
        toolbarLocationDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent searchLocationIntent = new Intent(getActivity(), SearchLocationActivity.class);
                    startActivityForResult(searchLocationIntent, 131);
                }
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent searchLocationIntent = new Intent(getActivity(), SearchLocationActivity.class);
                    startActivityForResult(searchLocationIntent, 131);
                }
            }
        });

        // Opens HomeActivity's drawer from the end edge and, when the drawer fragment exists,
        // refreshes its logged-in user details.
        toolbarUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).mDrawerLayout.openDrawer(GravityCompat.END);
                    if (((HomeActivity) getActivity()).drawerFragment != null) {
                        ((HomeActivity) getActivity()).drawerFragment.setLoggedInUserData();
                    }
                }
            }
        });


        // Simulated click while both coordinates are still zero, so it always takes the
        // checkGpsLocation branch. The first Near By list therefore comes through the location
        // flow, not from a direct request.
        nearByCardview.performClick();

        return mRootView;
    }

    /**
     * Gives Near By the selected background and colors and the other two tabs the plain ones. It
     * changes no flags or preferences, so callers set isNearByVisible and "selectedTab"
     * themselves.
     */
    private void clickNearByButton(){
        nearByCardview.setBackgroundResource(R.drawable.bg_home_tabs_selected_shadow);
        homeCardView.setBackgroundResource(R.drawable.bg_home_tabs);
        trendingCardView.setBackgroundResource(R.drawable.bg_home_tabs);
        homeIcon.setColorFilter(Color.parseColor("#ff4858"));
        trendingIcon.setColorFilter(Color.parseColor("#ff4858"));
        nearByIcon.setColorFilter(Color.parseColor("#ffffff"));
        homeTV.setTextColor(Color.parseColor("#636371"));
        trendingTV.setTextColor(Color.parseColor("#636371"));
        nearByTV.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Entry point for getting a location on behalf of the Near By tab. The flag it sets is read in
     * onRequestPermissionsResult and getLocation.
     */
    private void checkGpsLocation() {
        isNearByButtonClicked = true;
        checkPermissions();
    }

    /**
     * Persists the cleared values as "0", the value Sort and Filter read as "no location", under
     * the same keys that getNearByWebService writes.
     */
    private void clearLatitudeAndLongitude() {
        // Resets the in-memory coordinates that the Near By listener tests against 0.0.
        latitude = 0;
        longitude = 0;
        SharedPrefsUtils.setStringPreference(getContext(), "KEY_LATITUDE", "0");
        SharedPrefsUtils.setStringPreference(getContext(), "KEY_LONGITUDE", "0");
    }

    /**
     * Asks RunTimePermission for fine location only. The helper receives this fragment twice: as
     * the Fragment and as the RuntimePermissionInterface whose doTaskAfterPermission runs
     * getLocation.
     */
    private void checkPermissions() {
        RunTimePermission runTimePermission = new RunTimePermission(this, this);
        List<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        runTimePermission.runtimePermissions(permission);
    }

    /**
     * Only Utils.MULTIPLE_PERMISSIONS is handled. Any denied entry, or an empty result array,
     * counts as refusal; for example, results {GRANTED, DENIED} give false. A refusal that follows
     * a Near By press falls back to Home unless Home or Trending is already selected, and clears
     * the flag so a later refusal does not repeat the fallback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Utils.MULTIPLE_PERMISSIONS:
                Boolean result = true;
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult == PackageManager.PERMISSION_DENIED)
                            result = false;
                    }
                }
                else
                    result = false;
                if (result) {
                    doTaskAfterPermission();
                } else {
                    if(isNearByButtonClicked){
                        isNearByButtonClicked = false;
                        if(!isHomeVisible && !isTrendingVisible)
                            homeCardView.performClick();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog in case requests are still pending when the fragment goes
        // away.
        if (progressDialog != null)
            progressDialog.dismissDialog();
        // Location updates and the services client end with the fragment too.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    /**
     * There is one flag per request type. Each starts true, meaning nothing is in flight. A caller
     * lowers its flag before enqueuing, and the callback raises it on success or failure. Every
     * callback dismisses the dialog only when all four are true: with featured and Near By both
     * pending, the first answer leaves the dialog up and the second closes it.
     */
    private boolean isFeaturedAPICallCompleted = true;
    private boolean isNearByAPICallCompleted = true;
    private boolean isTrendingAPICallCompleted = true;
    private boolean isHomeAPICallCompleted = true;

    /**
     * Fetches the featured list with the argument "1" and, on a non-empty body, installs a new
     * adapter on the horizontal strip. A null body, an empty list or a network failure shows the
     * featured placeholder instead. Retrofit hands non-2xx responses to onResponse with a null
     * body, so those land in the placeholder branch too.
     */
    private void featureWebService() {
        Call<List<DineHotelListModel>> featureCall = APIClient.dine().create(APIInterface.class).getDineFeaturedList("1");
        featureCall.enqueue(new Callback<List<DineHotelListModel>>() {
            @Override
            public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                // The flag is raised before the body is inspected, so the dialog closes even when
                // the list turns out to be empty.
                isFeaturedAPICallCompleted = true;
                if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                    progressDialog.dismissDialog();
                List<DineHotelListModel> dineFeaturedListModelList = response.body();
                if (dineFeaturedListModelList != null && dineFeaturedListModelList.size() > 0) {
                    featuredRecyclerView.setVisibility(View.VISIBLE);
                    mLayoutPlaceholderFeatured.setVisibility(View.GONE);
                    // The reference is replaced and a new adapter is built around it, so the
                    // adapter created in findViews is discarded.
                    mDineFeaturedListModelList = dineFeaturedListModelList;
                    featuredRecyclerViewAdapter = new FeaturedRecyclerViewAdapter(getContext(), mDineFeaturedListModelList);
                    featuredRecyclerView.setAdapter(featuredRecyclerViewAdapter);
                } else {
                    mLayoutPlaceholderFeatured.setVisibility(View.VISIBLE);
                    featuredRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                isFeaturedAPICallCompleted = true;
                if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                    progressDialog.dismissDialog();
                mLayoutPlaceholderFeatured.setVisibility(View.VISIBLE);
                featuredRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the shared grid with a TrendingRecyclerViewAdapter. An empty or null body still
     * installs an empty trending adapter before showing the placeholder, so the grid no longer
     * holds another tab's adapter.
     */
    private void getTrendingWebService() {
            Call<List<DineHotelListModel>> trendingCall = APIClient.dine().create(APIInterface.class).getDineTrendingList("1");
            trendingCall.enqueue(new Callback<List<DineHotelListModel>>() {
                @Override
                public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                    isTrendingAPICallCompleted=true;
                    if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                        progressDialog.dismissDialog();
                    List<DineHotelListModel> dineTrendingListModelList = response.body();

                    if (dineTrendingListModelList != null && dineTrendingListModelList.size() > 0) {
                        mDineTrendingListModelList = dineTrendingListModelList;
                        trendingRecyclerViewAdapter = new TrendingRecyclerViewAdapter(getContext(), mDineTrendingListModelList);
                        hotelListingRecyclerView.setAdapter(trendingRecyclerViewAdapter);
                        hotelListingRecyclerView.setVisibility(View.VISIBLE);
                        mLayoutPlaceholderRestaurant.setVisibility(View.GONE);
                    } else {
                        trendingRecyclerViewAdapter = new TrendingRecyclerViewAdapter(getContext(), new ArrayList<DineHotelListModel>());
                        hotelListingRecyclerView.setAdapter(trendingRecyclerViewAdapter);
                        mLayoutPlaceholderRestaurant.setVisibility(View.VISIBLE);
                        hotelListingRecyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    isTrendingAPICallCompleted=true;
                    if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                        progressDialog.dismissDialog();
                    // On network failure the grid's adapter is left as it was; only the
                    // placeholder is shown and the grid hidden.
                    mLayoutPlaceholderRestaurant.setVisibility(View.VISIBLE);
                    hotelListingRecyclerView.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Saves the request coordinates as strings under "KEY_LATITUDE" and "KEY_LONGITUDE", then
     * requests a path built from them; for 12.5 and 77.25 the path is "hotels/nearby/12.5/77.25".
     * The coordinates are captured as finals, so the adapter gets the ones this request used even
     * if the latitude and longitude fields change before the answer arrives.
     */
    private void getNearByWebService(final double requestLatitude, final double requestLongitude) {
        SharedPrefsUtils.setStringPreference(getContext(), "KEY_LATITUDE", String.valueOf(requestLatitude));
        SharedPrefsUtils.setStringPreference(getContext(), "KEY_LONGITUDE", String.valueOf(requestLongitude));
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<DineHotelListModel>> call = apiInterface.getDineNearByList("hotels/nearby/" + requestLatitude + "/" + requestLongitude);
        call.enqueue(new Callback<List<DineHotelListModel>>() {
            @Override
            public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                isNearByAPICallCompleted = true;
                if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                    progressDialog.dismissDialog();
                List<DineHotelListModel> dineNearByListModelList = response.body();
                if (dineNearByListModelList != null && dineNearByListModelList.size() > 0) {
                    mDineNearByListModel = dineNearByListModelList;
                    // Unlike the other adapters, this one also receives the activity and the
                    // coordinates the request was made with.
                    nearByRecyclerViewAdapter = new NearByRecyclerViewAdapter(getContext(), getActivity(), mDineNearByListModel, requestLatitude, requestLongitude);
                    hotelListingRecyclerView.setAdapter(nearByRecyclerViewAdapter);
                    hotelListingRecyclerView.setVisibility(View.VISIBLE);
                    mLayoutPlaceholderRestaurant.setVisibility(View.GONE);
                } else {
                    nearByRecyclerViewAdapter = new NearByRecyclerViewAdapter(getContext(), getActivity(), new ArrayList<DineHotelListModel>(), requestLatitude, requestLongitude);
                    hotelListingRecyclerView.setAdapter(nearByRecyclerViewAdapter);
                    mLayoutPlaceholderRestaurant.setVisibility(View.VISIBLE);
                    hotelListingRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                isNearByAPICallCompleted = true;
                if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                    progressDialog.dismissDialog();
                mLayoutPlaceholderRestaurant.setVisibility(View.VISIBLE);
                hotelListingRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picks the request from the stored "selectedDistrict". "All" or "All Cities", in any case,
     * fetch the full hotel list; any other value fetches "hotels/district/" plus that value, so
     * "North" becomes "hotels/district/North". An empty value builds a call but never enqueues it;
     * the Home flag is raised at once and the grid gets an empty adapter.
     */
    private void getDistrictBasedList() {
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<DineHotelListModel>> call = null;
        String location = SharedPrefsUtils.getStringPreference(getContext(), "selectedDistrict", "All");
        if (location.equalsIgnoreCase("All")) {
            call = apiInterface.getDineHotelList();
        } else if (location.equalsIgnoreCase("All Cities")) {
            call = apiInterface.getDineHotelList();
        } else {
            call = apiInterface.getDineDistrictBasedHotelsList("hotels/district/" + location);
        }
        if (!location.equals("")) {
            call.enqueue(new Callback<List<DineHotelListModel>>() {
                @Override
                public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                    isHomeAPICallCompleted = true;
                    if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                        progressDialog.dismissDialog();
                    // A null or empty body installs an empty district adapter before showing the
                    // placeholder, so the grid stops showing another tab's list.
                    List<DineHotelListModel> dineDistrictBasedListModelList = response.body();
                    if (dineDistrictBasedListModelList != null && dineDistrictBasedListModelList.size() > 0) {
                        mDineDistrictBasedListModelList = dineDistrictBasedListModelList;
                        districtBasedRecyclerViewAdapter = new DistrictBasedRecyclerViewAdapter(getContext(), mDineDistrictBasedListModelList);
                        hotelListingRecyclerView.setAdapter(districtBasedRecyclerViewAdapter);
                        hotelListingRecyclerView.setVisibility(View.VISIBLE);
                        mLayoutPlaceholderRestaurant.setVisibility(View.GONE);
                    } else {
                        districtBasedRecyclerViewAdapter = new DistrictBasedRecyclerViewAdapter(getContext(), new ArrayList<DineHotelListModel>());
                        hotelListingRecyclerView.setAdapter(districtBasedRecyclerViewAdapter);
                        mLayoutPlaceholderRestaurant.setVisibility(View.VISIBLE);
                        hotelListingRecyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    isHomeAPICallCompleted = true;
                    if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                        progressDialog.dismissDialog();
                    mLayoutPlaceholderRestaurant.setVisibility(View.VISIBLE);
                    hotelListingRecyclerView.setVisibility(View.GONE);
                }
            });


        } else {
            // No request is made, so the Home request counts as finished at once.
            isHomeAPICallCompleted = true;
            if (isFeaturedAPICallCompleted && isHomeAPICallCompleted && isTrendingAPICallCompleted && isNearByAPICallCompleted)
                progressDialog.dismissDialog();
            // Resets the grid to an empty district adapter without touching visibility or the
            // placeholder.
            districtBasedRecyclerViewAdapter = new DistrictBasedRecyclerViewAdapter(getContext(), new ArrayList<DineHotelListModel>());
            hotelListingRecyclerView.setAdapter(districtBasedRecyclerViewAdapter);
        }
    }

    /**
     * Each update from requestLocationUpdates reruns checkPermissions instead of reading the
     * passed Location. The coordinates change only where getLocation reads a last known location.
     */
    @Override
    public void onLocationChanged(Location location) {
        checkPermissions();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * RuntimePermissionInterface callback; once permission is in place, the next step is reading
     * provider state and a location in getLocation.
     */
    @Override
    public void doTaskAfterPermission() {
        getLocation();
    }

    /**
     * Routes results by request code: 1 for the location settings dialog from mResult, 211 for a
     * GPS recheck, 232 for search, 131 for the location picker, and 1011 for sort or filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only while attached. OK goes back to getLocation for coordinates; cancel falls
        // back to Home unless Home or Trending is already selected. Other result codes do nothing.
        if (requestCode == 1) {
            if (getActivity() != null)
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        if(!isHomeVisible && !isTrendingVisible)
                            homeCardView.performClick();
                        break;
                    case Activity.RESULT_OK:
                        getLocation();
                        break;
                }
        }

        // Only a canceled result is handled. GPS state is read again; if GPS is on anyway,
        // getLocation runs, otherwise the screen falls back to Home as above.
        if (requestCode == 211) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (getActivity() != null) {
                    locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        isGPSEnable = locationManager
                                .isProviderEnabled(LocationManager.GPS_PROVIDER);
                    }
                    if (isGPSEnable) {
                        getLocation();
                    }else{
                        if(!isHomeVisible && !isTrendingVisible)
                            homeCardView.performClick();
                    }
                }
            }
        } else if (requestCode == 232) {
            // Acts only when the stored district differs from the toolbar text. A stored "All
            // Cities" is displayed as "All" and so never equals the label; each return then
            // rewrites the label and, on Home, reloads the list.
            if (!toolbarLocationNameTV.getText().toString().equals(SharedPrefsUtils.getStringPreference(getContext(), "selectedDistrict", "All"))) {
                String location = SharedPrefsUtils.getStringPreference(getContext(), "selectedDistrict", "All");
                if (location.equalsIgnoreCase("All Cities")) {
                    location="All";
                }
                toolbarLocationNameTV.setText(location);
                String selectedButton = SharedPrefsUtils.getStringPreference(getContext(), "selectedTab", "");
                // Only the Home tab's list depends on the district, so on Trending or Near By just
                // the label changes.
                switch (selectedButton) {
                    case "Home":
                        clearAllSortAndFilter();
                        progressDialog.showDialog("");
                        getDistrictBasedList();
                        break;
                }
            }
        } else if (requestCode == 131) {
            // Same handling as the search result, applied to the location picker's answer.
            if (!toolbarLocationNameTV.getText().toString().equals(SharedPrefsUtils.getStringPreference(getContext(), "selectedDistrict", "All"))) {
                String location = SharedPrefsUtils.getStringPreference(getContext(), "selectedDistrict", "All");
                if (location.equalsIgnoreCase("All Cities")) {
                    location="All";
                }
                toolbarLocationNameTV.setText(location);
                String selectedButton = SharedPrefsUtils.getStringPreference(getContext(), "selectedTab", "");
                switch (selectedButton) {
                    case "Home":
                        clearAllSortAndFilter();
                        progressDialog.showDialog("");
                        getDistrictBasedList();
                        break;
                }
            }
        } else if (requestCode == 1011) {
            // Null data leaves the grid untouched. Otherwise, the "hotel_list" extra is shown with
            // the adapter type of the tab named in "selectedTab". The list is not saved in the
            // model list fields, and grid and placeholder visibility are left as they are.
            if (data != null) {
                List<DineHotelListModel> mDineHotelListWithFilter = (List<DineHotelListModel>) data.getSerializableExtra("hotel_list");
                String selectedButton = SharedPrefsUtils.getStringPreference(getContext(), "selectedTab", "");
                switch (selectedButton) {
                    case "Home":
                        districtBasedRecyclerViewAdapter = new DistrictBasedRecyclerViewAdapter(getContext(), mDineHotelListWithFilter);
                        hotelListingRecyclerView.setAdapter(districtBasedRecyclerViewAdapter);
                        break;
                    case "Trending":
                        trendingRecyclerViewAdapter = new TrendingRecyclerViewAdapter(getContext(), mDineHotelListWithFilter);
                        hotelListingRecyclerView.setAdapter(trendingRecyclerViewAdapter);
                        break;
                    case "NearBy":
                        // Uses the fragment's current latitude and longitude fields, not the
                        // coordinates the Near By list was requested with.
                        nearByRecyclerViewAdapter = new NearByRecyclerViewAdapter(getContext(), getActivity(), mDineHotelListWithFilter, latitude, longitude);
                        hotelListingRecyclerView.setAdapter(nearByRecyclerViewAdapter);
                        break;
                    default:
                        break;
                }
                System.out.println("*******Hotel List Filtered*******");
            }
        }
    }

    /**
     * Connects a Play services client (built once, disconnected in onDestroy) and checks the
     * location settings right away, without waiting for onConnected; the settings check does not
     * use the client.
     */
    public void mEnableGps() {
        if (getActivity() != null) {
            // Built only once; later calls reconnect the same client.
            if (googleApiClient == null)
                googleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
            googleApiClient.connect();
            mLocationSetting();
        }
    }

    /**
     * Describes a high-accuracy request with a 10 ms interval and fastest interval. It is used
     * only for the settings check; actual updates come from LocationManager in getLocation. A new
     * builder replaces the previous one on each call, before mResult reads it.
     */
    public void mLocationSetting() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10L);
        locationRequest.setFastestInterval(10L);
        locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        mResult();
    }

    /**
     * Asks the settings client whether the request built in mLocationSetting can be met, so
     * mLocationSetting must run first or locationSettingsRequest is null. A successful result is
     * not used. On RESOLUTION_REQUIRED the system settings dialog is started with request code 1,
     * which onActivityResult handles. Other status codes, and a failure to start the dialog, end
     * the flow without changing the screen.
     */
    public void mResult() {
        if (getActivity() != null) {
            SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest.build());
            task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                    try {
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                    } catch (ApiException e) {
                        switch (e.getStatusCode()) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                    resolvableApiException.startResolutionForResult(getActivity(), 1);
                                } catch (IntentSender.SendIntentException ex) {
                                } catch (ClassCastException ex) {
                                }
                                break;
                        }

                    }
                }
            });
        }
    }

    /**
     * Reads both provider states. With GPS off, it starts the settings flow through mEnableGps.
     * With GPS on, it first tries the network provider (only if enabled) and then the GPS
     * provider; each pass registers for updates every 1000 ms and reads that provider's last known
     * location. Only the pass that finds a location while isNearByButtonClicked is set switches to
     * Near By, and it clears the flag. So when both providers have a last location, the GPS pass
     * only refreshes the coordinates.
     */
    private void getLocation() {
        // The first service lookup only guards against a null service; the second stores it.
        if (getActivity() != null && getActivity().getSystemService(Context.LOCATION_SERVICE) != null) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                isGPSEnable = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetworkEnable = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }

            // With GPS off, the network provider is never tried, even when it is enabled.
            if (!isGPSEnable) {
                if (getActivity() != null) {
                    mEnableGps();
                }
            } else {
                if (isNetworkEnable) {
                    // The network pass needs fine or coarse permission; with neither, the method
                    // returns before the GPS pass as well.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (locationManager != null) {
                        // Registers this fragment for updates at most every 1000 ms with no
                        // minimum distance; each update reaches onLocationChanged.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                1000,
                                0, this);
                        // Null when the provider has no cached location; then the coordinates and
                        // tabs stay as they are, and only the registered updates remain.
                        Location location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            Log.e("latitude", location.getLatitude() + "");
                            Log.e("longitude", location.getLongitude() + "");
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            if (isNearByButtonClicked) {
                                isNearByButtonClicked = false;
                                if (latitude != 0.0 && longitude != 0.0) {
                                    SharedPrefsUtils.setStringPreference(getActivity(), "selectedTab", "NearBy");
                                    favoriteTextImageView.setImageResource(R.drawable.nearby_text);
                                    clickNearByButton();
                                    isHomeVisible = false;
                                    isTrendingVisible = false;
                                    // Same steps as the Near By click listener with coordinates:
                                    // the tab is restyled even when already visible, but data
                                    // loads only when it was not.
                                    if (!isNearByVisible) {
                                        isNearByVisible = true;
                                        clearAllSortAndFilter();
                                        locationLayout.setVisibility(View.GONE);
                                        toolBarNearByLayout.setVisibility(View.VISIBLE);
                                        toolBarTrendingLayout.setVisibility(View.GONE);
                                        isNearByAPICallCompleted = false;
                                        progressDialog.showDialog("");
                                        getNearByWebService(latitude, longitude);
                                    }
                                } else {
                                    // Coordinates of exactly 0.0 are treated as no location: a
                                    // toast tells the user, and the screen falls back to Home
                                    // unless Home or Trending is selected.
                                    StyleableToast st = new StyleableToast.Builder(getActivity())
                                            .duration(Toast.LENGTH_SHORT)
                                            .text("Sorry Unable to get your location right now. Please try again later!")
                                            .textColor(ContextCompat.getColor(getActivity(), R.color.stylable_toast_text_color))
                                            .strokeWidth(2)
                                            .typeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriadproregular.ttf"))
                                            .backgroundColor(ContextCompat.getColor(getActivity(), R.color.stylable_toast_bg_color))
                                            .build();
                                    st.show();
                                    if(!isHomeVisible && !isTrendingVisible)
                                        homeCardView.performClick();
                                }
                            }
                        }
                    }
                }
                // Repeats the steps for the GPS provider. It runs after the network pass, so its
                // coordinates overwrite the network ones whenever both have a last location.
                if (isGPSEnable) {
                    if (locationManager != null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                1000,
                                0, this);
                        Location location = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            Log.e("latitude", location.getLatitude() + "");
                            Log.e("longitude", location.getLongitude() + "");
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            if (isNearByButtonClicked) {
                                isNearByButtonClicked = false;
                                if (latitude != 0.0 && longitude != 0.0) {
                                    SharedPrefsUtils.setStringPreference(getActivity(), "selectedTab", "NearBy");
                                    favoriteTextImageView.setImageResource(R.drawable.nearby_text);
                                    clickNearByButton();
                                    isHomeVisible = false;
                                    isTrendingVisible = false;
                                    if (!isNearByVisible) {
                                        isNearByVisible = true;
                                        clearAllSortAndFilter();
                                        locationLayout.setVisibility(View.GONE);
                                        toolBarNearByLayout.setVisibility(View.VISIBLE);
                                        toolBarTrendingLayout.setVisibility(View.GONE);
                                        isNearByAPICallCompleted = false;
                                        progressDialog.showDialog("");
                                        getNearByWebService(latitude, longitude);
                                    }
                                } else {
                                    StyleableToast st = new StyleableToast.Builder(getActivity())
                                            .duration(Toast.LENGTH_SHORT)
                                            .text("Sorry Unable to get your location right now. Please try again later!")
                                            .textColor(ContextCompat.getColor(getActivity(), R.color.stylable_toast_text_color))
                                            .strokeWidth(2)
                                            .typeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriadproregular.ttf"))
                                            .backgroundColor(ContextCompat.getColor(getActivity(), R.color.stylable_toast_bg_color))
                                            .build();
                                    st.show();
                                    if(!isHomeVisible && !isTrendingVisible)
                                        homeCardView.performClick();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the sort and filter selections held in static Constants fields, both the working and
     * the FINAL copies: lists become new empty lists, flags false, ids empty, and the final sort
     * id 2. New lists are assigned rather than cleared, so any other holder of the old list
     * objects keeps their contents.
     */
    private void clearAllSortAndFilter() {
        Constants.mFilterSelectionServes = new ArrayList<>();
        Constants.mFilterSelectionCuisines = new ArrayList<>();
        Constants.mFilterSelectionOtherAmenities = new ArrayList<>();
        Constants.mFilterVegOnlySelected = false;
        Constants.mFINALFilterVegOnlySelected =false;
        Constants.mSortOpenNowSelected = false;
        Constants.mConstantServesId = "";
        Constants.mConstantCuisinesId = "";
        Constants.mFINALSortOpenNowSelected = false;
        Constants.mFINALConstantSortId = 2;
        Constants.mSortShopList = new ArrayList<>();
        Constants.mFINALSortShopList = new ArrayList<>();
    }
}
