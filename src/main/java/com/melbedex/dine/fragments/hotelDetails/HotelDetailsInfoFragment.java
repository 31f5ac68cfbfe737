/*
 * Shows the info tab of a hotel's detail screen: name, rating, veg icon, category, cuisines,
 * location, hours with an open-now status, review, favorite and been-here counts, facility icons,
 * description, a map, and the distance from the user's stored position. newInstance packs the
 * model, hotel id and reviewed flag into the arguments, and onCreate reads them back. onCreateView
 * binds the views and calls displayData, which fills every field and wires the call, add-review,
 * share and directions buttons. The counts are kept as strings so the public update methods and
 * the add-review result can change the shown numbers later. The host activity is cast to
 * HotelDetailsActivity to register this fragment's tag, read the been-here status, switch tabs and
 * reach the reviews fragment.
 */
package com.melbedex.dine.fragments.hotelDetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.AddReviewActivity;
import com.melbedex.dine.activities.HotelDetailsActivity;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.models.hotelDetails.HotelDetailsInfoModel;
import com.melbedex.dine.utils.HttpHandler;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.utils.Utils;
import com.melbedex.dine.webService.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything this fragment shows depends on the arguments bundle from newInstance. The empty
 * constructor is what the framework uses when it re-creates the fragment.
 */
public class HotelDetailsInfoFragment extends Fragment {
    // Information Layout
    private LinearLayout mHotelDetailsInfoTopLayout;

    // Basic Information
    private TextView mTextInfoHotelName;
    private TextView mTextInfoHotelRating;
    private TextView mTextInfoHotelLocation;
    private TextView mTextInfoHotelReviewCount;
    private TextView mTextInfoHotelFavoritesCount;
    private TextView mTextInfoHotelVisitedCount;
    private TextView mTextInfoHotelCategoryAndCuisine;
    private ImageView mImageHotelInfoParking;
    private ImageView mImageHotelInfoAc;
    private ImageView mImageHotelInfoOutdoor;
    private ImageView mImageHotelInfoCard;
    private ImageView mImageHotelInfoWifi;
    private ImageView mImageInfoHotelVegOrNonveg;
    private TextView mTextInfoHotelOpenNowStatus;
    private TextView mTextInfoHotelTime;
    private TextView mTextInfoHotelOpenDays;

    // Description
    private TextView mTextInfoHotelDescription;
    private TextView cuisinesTV;

    // Google Map
    private GoogleMap googleMap;
    private MapView mMapView;

    // Footer Layout
    private LinearLayout mFooterLayoutHotelDetails;
    private LinearLayout mButtonHotelInfoCall;
    private LinearLayout mButtonHotelInfoAddReview;
    private LinearLayout mButtonHotelInfoShare;
    private LinearLayout mButtonHotelInfoGetDirection;

    private TextView mTextInfoHotelDistance;
    private TextView mTextPlaceholderFacilities;
    private TextView mTextLabelDirection;
    /**
     * getDistanceBetween writes this on the main thread just before GetData reads it on a
     * background thread.
     */
    private String mURL;

    /**
     * Set from the arguments, by updateReviewCount and after a returned review. The add-review
     * button reads it to choose between the reviews tab and the review form.
     */
    private boolean mIsUserReviewed = false;

    /**
     * These keys tie newInstance to onCreate: the model, the hotel id and the reviewed flag, in
     * that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private HotelDetailsInfoModel hotelDetailsInfoModel;
    private String mHotelId;
    /**
     * Distance text from the last successful fetch, empty until then. It lives on the fragment
     * rather than the view, so it outlasts a view that onCreateView builds again.
     */
    private String distance = "";
    /**
     * These two are reread from shared preferences on each add-review click, so a login made after
     * this view was built is seen.
     */
    private String mUserId;
    private boolean isLoginUser = false;
    private ViewProgressDialog progressDialog;

    // For updating count on user interaction
    private String mReviewCount = "0";
    private String mFavCount = "0";
    private String mBeenCount = "0";

    public HotelDetailsInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HotelDetailsInfoFragment.
     */
    public static HotelDetailsInfoFragment newInstance(HotelDetailsInfoModel hotelDetailsInfoModel, String hotelId, boolean isUserReviewed) {
        // The model goes in as a Serializable, so the framework restores it with the other
        // arguments when it re-creates the fragment.
        HotelDetailsInfoFragment fragment = new HotelDetailsInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, hotelDetailsInfoModel);
        args.putString(ARG_PARAM2, hotelId);
        args.putBoolean(ARG_PARAM3, isUserReviewed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was not built through newInstance. The model
        // then stays null and onCreateView skips displayData.
        if (getArguments() != null) {
            hotelDetailsInfoModel = (HotelDetailsInfoModel) getArguments().getSerializable(ARG_PARAM1);
            mHotelId = getArguments().getString(ARG_PARAM2);
            mIsUserReviewed = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    /**
     * Used to update review count when user added a new review of particular hotel.
     *
     * @param reviewCount
     */
    @SuppressLint("SetTextI18n")
    public void updateReviewCount(String reviewCount, boolean isUserReviewed) {
        // Takes the count as given rather than adding to it. The view fields must already have
        // been bound by onCreateView.
        mReviewCount = reviewCount;
        mTextInfoHotelReviewCount.setText(mReviewCount + " Reviews");
        mIsUserReviewed  = isUserReviewed;
    }

    /**
     * Used to update favorite count on a hotel by clicking favorite button.
     *
     * @param isFavCountIncremented
     */
    @SuppressLint("SetTextI18n")
    public void updateFavoriteCount(boolean isFavCountIncremented) {
        // The stored count must be a decimal integer or parseInt throws; it is "0" until
        // displayData copies the model's count. Example: "12" with true gives "13 Favorites", with
        // false "11 Favorites".
        int count = Integer.parseInt(mFavCount);
        if (isFavCountIncremented) {
            count++;
        } else {
            count--;
        }
        mFavCount = String.valueOf(count);
        mTextInfoHotelFavoritesCount.setText(mFavCount + " Favorites");
    }

    /**
     * Used to update been here count.
     *
     * @param isBeenCountIncremented
     */
    @SuppressLint("SetTextI18n")
    public void updateBeenHereCount(boolean isBeenCountIncremented) {
        // Same steps as updateFavoriteCount, applied to the been-here count: "3" with false
        // becomes "2 Been Here".
        int count = Integer.parseInt(mBeenCount);
        if (isBeenCountIncremented) {
            count++;
        } else {
            count--;
        }
        mBeenCount = String.valueOf(count);
        mTextInfoHotelVisitedCount.setText(mBeenCount + " Been Here");
    }

    /**
     * Binds every view field and, when a model arrived, fills them. The update methods and
     * onActivityResult write to these fields, so they rely on this having run.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hotel_details_info, container, false);
        mMapView = rootView.findViewById(R.id.mapView);
        // The MapView must receive onCreate before getMapAsync is called in displayData. Calling
        // onResume right away lets it render without waiting for further lifecycle calls; the
        // fragment's own resume, pause, low memory and view destruction are passed on below.
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();

        // Readies the maps library before displayData asks for the map. A failure is printed and
        // view binding goes on.
        try {
            if(getActivity() != null )
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Hands this fragment's tag to the host so the host can find it later. The cast requires
        // the host to be HotelDetailsActivity.
        String myTag = this.getTag();
        if(getActivity() != null) {
            ((HotelDetailsActivity)getActivity()).setInfoFragmentTag(myTag);
        }
        // Linear Layout
        mHotelDetailsInfoTopLayout = rootView.findViewById(R.id.hotel_details_info_top_layout);

        // Basic Information
        mTextInfoHotelName = rootView.findViewById(R.id.text_info_hotel_name);
        mTextInfoHotelRating = rootView.findViewById(R.id.text_info_hotel_rating);
        mImageInfoHotelVegOrNonveg = rootView.findViewById(R.id.image_info_hotel_veg_or_nonveg);
        mTextInfoHotelCategoryAndCuisine = rootView.findViewById(R.id.text_info_hotel_category_and_cuisine);
        cuisinesTV = rootView.findViewById(R.id.cuisinesTV);
        mTextInfoHotelLocation = rootView.findViewById(R.id.text_info_hotel_location);
        mTextInfoHotelOpenNowStatus = rootView.findViewById(R.id.text_info_hotel_open_now_status);
        mTextInfoHotelTime = rootView.findViewById(R.id.text_info_hotel_time);
        mTextInfoHotelOpenDays = rootView.findViewById(R.id.text_info_hotel_open_days);
        mTextInfoHotelReviewCount = rootView.findViewById(R.id.text_info_hotel_review_count);
        mTextInfoHotelFavoritesCount = rootView.findViewById(R.id.text_info_hotel_favorites_count);
        mTextInfoHotelVisitedCount = rootView.findViewById(R.id.text_info_hotel_visited_count);
        mImageHotelInfoParking = rootView.findViewById(R.id.image_hotel_info_parking);
        mImageHotelInfoAc = rootView.findViewById(R.id.image_hotel_info_ac);
        mImageHotelInfoOutdoor = rootView.findViewById(R.id.image_hotel_info_outdoor);
        mImageHotelInfoCard = rootView.findViewById(R.id.image_hotel_info_card);
        mImageHotelInfoWifi = rootView.findViewById(R.id.image_hotel_info_wifi);

        // Footer Layout
        mButtonHotelInfoCall = rootView.findViewById(R.id.button_hotel_info_call);
        mButtonHotelInfoAddReview = rootView.findViewById(R.id.button_hotel_info_add_review);
        mButtonHotelInfoShare = rootView.findViewById(R.id.button_hotel_info_share);

        // Description
        mTextInfoHotelDescription = rootView.findViewById(R.id.text_info_hotel_description);

        // Footer Layout
        mFooterLayoutHotelDetails = rootView.findViewById(R.id.footer_layout_hotel_details);
        mButtonHotelInfoGetDirection = rootView.findViewById(R.id.button_hotel_info_get_direction);
        mTextInfoHotelDistance = rootView.findViewById(R.id.text_info_hotel_distance);
        mTextPlaceholderFacilities= rootView.findViewById(R.id.text_placeholder_facilities);
        mTextLabelDirection = rootView.findViewById(R.id.text_label_direction);

        // The dialog covers the synchronous fill in displayData, which dismisses it at its end.
        // With no model, neither happens and the fields keep their layout defaults.
        progressDialog = new ViewProgressDialog(getContext());

        // Initialise values if not null.
        if (hotelDetailsInfoModel != null) {
            progressDialog.showDialog("");
            displayData(hotelDetailsInfoModel, mHotelId);
        }

        return rootView;
    }

    /**
     * Runs on the main thread and writes every bound field, so it must follow the binding in
     * onCreateView. The hotel id is only passed on to the review form.
     */
    @SuppressLint("SetTextI18n")
    private void displayData(final HotelDetailsInfoModel hotelDetailsInfoModel, final String hotelId) {
        mTextInfoHotelName.setText(hotelDetailsInfoModel.getName());

        // A null rating hides the field. Otherwise the string is parsed and rounded to one
        // decimal, so "4.26" shows as 4.3.
        if (hotelDetailsInfoModel.getRating() != null) {
            mTextInfoHotelRating.setVisibility(View.VISIBLE);
            mTextInfoHotelRating.setText(String.valueOf(roundToOne(Double.valueOf(hotelDetailsInfoModel.getRating()))));
        } else {
            mTextInfoHotelRating.setVisibility(View.GONE);
        }

        // Only "1" means vegetarian; any other value shows the non-veg icon.
        if (hotelDetailsInfoModel.getVeg().equals("1")) {
            mImageInfoHotelVegOrNonveg.setImageResource(R.drawable.hotel_is_veg);
        } else {
            mImageInfoHotelVegOrNonveg.setImageResource(R.drawable.hotel_is_nonveg);
        }

        String mCuisine = hotelDetailsInfoModel.getCuisines();
        String mCategory = Utils.getCategoryOfHotel(hotelDetailsInfoModel.getCategory());

        mTextInfoHotelCategoryAndCuisine.setText(mCategory);
        cuisinesTV.setText(mCuisine);
        mTextInfoHotelLocation.setText(hotelDetailsInfoModel.getLocation());
        // The status check and the range text below both take the raw open and close strings, in
        // "HH" or "HH.mm" form, such as "22" or "22.30".
        mCheckOpenNowStatus(hotelDetailsInfoModel.getTime(), hotelDetailsInfoModel.getCloseTime());
        mTextInfoHotelOpenDays.setText("( " + hotelDetailsInfoModel.getOpenDays() + " )");
        // Example: open "11" and close "22.30" show "11 AM to 10:30 PM" in an English locale.
        mTextInfoHotelTime.setText(parseTime(hotelDetailsInfoModel.getTime()) + " to " + parseTime(hotelDetailsInfoModel.getCloseTime()));

        // The model's counts become the base that the update methods and onActivityResult later
        // add to or take from.
        mReviewCount = hotelDetailsInfoModel.getReviewCount();
        mTextInfoHotelReviewCount.setText(mReviewCount + " Reviews");

        mFavCount = hotelDetailsInfoModel.getFavCount();
        mTextInfoHotelFavoritesCount.setText(mFavCount + " Favorites");

        mBeenCount = hotelDetailsInfoModel.getBeen();
        mTextInfoHotelVisitedCount.setText(mBeenCount + " Been Here");

        // A null or empty description shows "No description available" here. For an empty one, the
        // later check near the share button replaces it with "No details available"; a null one
        // keeps this text.
        if (hotelDetailsInfoModel.getDescription() != null && !hotelDetailsInfoModel.getDescription().equals("")) {
            mTextInfoHotelDescription.setText(hotelDetailsInfoModel.getDescription());
        } else {
            mTextInfoHotelDescription.setText("No description available");
        }


        // Each facility icon shows only for "1"; any other value hides it.
        if (hotelDetailsInfoModel.getParking().equals("1")) {
            mImageHotelInfoParking.setVisibility(View.VISIBLE);
        } else {
            mImageHotelInfoParking.setVisibility(View.GONE);
        }

        if (hotelDetailsInfoModel.getAc().equals("1")) {
            mImageHotelInfoAc.setVisibility(View.VISIBLE);
        } else {
            mImageHotelInfoAc.setVisibility(View.GONE);
        }

        if (hotelDetailsInfoModel.getOutdoor().equals("1")) {
            mImageHotelInfoOutdoor.setVisibility(View.VISIBLE);
        } else {
            mImageHotelInfoOutdoor.setVisibility(View.GONE);
        }

        if (hotelDetailsInfoModel.getCardAccepted().equals("1")) {
            mImageHotelInfoCard.setVisibility(View.VISIBLE);
        } else {
            mImageHotelInfoCard.setVisibility(View.GONE);
        }

        if (hotelDetailsInfoModel.getWifi().equals("1")) {
            mImageHotelInfoWifi.setVisibility(View.VISIBLE);
        } else {
            mImageHotelInfoWifi.setVisibility(View.GONE);
        }

        // The placeholder appears only when all five flags are exactly "0". A value that is
        // neither "0" nor "1" hides its icon and also keeps the placeholder hidden.
        if (hotelDetailsInfoModel.getParking().equals("0") &&
                hotelDetailsInfoModel.getAc().equals("0") &&
                hotelDetailsInfoModel.getWifi().equals("0") &&
                hotelDetailsInfoModel.getCardAccepted().equals("0") &&
                hotelDetailsInfoModel.getOutdoor().equals("0")) {
            mTextPlaceholderFacilities.setVisibility(View.VISIBLE);
        } else {
            mTextPlaceholderFacilities.setVisibility(View.GONE);
        }

        // Set listener for call button
        mButtonHotelInfoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user places the call.
                String phone = hotelDetailsInfoModel.getContact();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(intent);
            }

        });

        // Set listener for add review button
        mButtonHotelInfoAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read on every click. A missing user id defaults to 0 and is sent as "0".
                isLoginUser = SharedPrefsUtils.getBooleanPreference(getContext(), "loginStatus", false);
                mUserId = String.valueOf(SharedPrefsUtils.getIntegerPreference(getContext(), "userId", 0));

                // Three checks run in order: logged in, the host activity's been-here status, then
                // whether this user has already reviewed. A failed check shows a dialog or
                // switches tabs instead of opening the form.
                if (isLoginUser) {
                    if(getActivity() != null) {
                        boolean beenHereStatus = ((HotelDetailsActivity) getActivity()).mBeenHereStatus;
                        if (beenHereStatus) {
                            // A user who has already reviewed is sent to the reviews tab rather
                            // than to a second review form.
                            if (mIsUserReviewed) {
                                if(getActivity() != null) {
                                    ((HotelDetailsActivity)getActivity()).selectReviewsTab();
                                }
                            } else {
                                Intent addReviewIntent = new Intent(getActivity(), AddReviewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("hotel_id", hotelId);
                                bundle.putString("user_id", mUserId);
                                addReviewIntent.putExtras(bundle);
                                // Request code 1332 is matched in onActivityResult, which counts
                                // the new review when a result intent comes back.
                                startActivityForResult(addReviewIntent, 1332);
                            }
                        } else {
                            // Users whose been-here status in the host is false get this message
                            // from the string resource instead of the form.
                            progressDialog.showDialogWithButton(getString(R.string.beenhere),"Close");
                        }
                    }
                } else {
                    progressDialog.showDialogWithButton("Sorry. This functionality is only "
                            + "available for logged in users. Please signup/login to continue.", "Close");
                }
            }
        });

        // Set listener for share button
        mButtonHotelInfoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIntent(hotelDetailsInfoModel);
            }
        });

        if (hotelDetailsInfoModel.getDescription() != null) {
            if (hotelDetailsInfoModel.getDescription().equals("")) {
                mTextInfoHotelDescription.setText("No details available");
            } else {
                mTextInfoHotelDescription.setText(hotelDetailsInfoModel.getDescription());
            }
        }

        // A map needs both coordinates as non-empty strings; they are parsed to numbers only
        // inside the ready callback.
        if (hotelDetailsInfoModel.getLat() == null || hotelDetailsInfoModel.getLat().equals("") ||
                hotelDetailsInfoModel.getLon() == null || hotelDetailsInfoModel.getLon().equals("")) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);

            try {
                // The map loads asynchronously, so this callback can run after displayData has
                // returned and the dialog is gone.
                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap mMap) {
                        googleMap = mMap;
                        // For showing a move to my location button
                        if (getActivity() != null
                                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // With neither location permission granted, the whole map is hidden,
                            // marker included, since setMyLocationEnabled needs one of them.
                            mMapView.setVisibility(View.GONE);
                        } else {
                            googleMap.setMyLocationEnabled(true);

                            // For dropping a marker at desired latitude and longitude
                            LatLng location = new LatLng(Double.parseDouble(hotelDetailsInfoModel.getLat()), Double.parseDouble(hotelDetailsInfoModel.getLon()));
                            // Title and snippet both carry the hotel name.
                            googleMap.addMarker(new MarkerOptions().position(location).title(hotelDetailsInfoModel.getName()).snippet(hotelDetailsInfoModel.getName()));

                            // For zooming automatically to the location of the marker
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(location).zoom(12).build();
                            // Animates to the hotel at zoom level 12 rather than jumping there.
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    }
                });
            } catch (Exception e) {
                // If requesting the map throws, the map is hidden instead of leaving an empty
                // frame.
                e.printStackTrace();
                mMapView.setVisibility(View.GONE);
            }
        }

        mButtonHotelInfoGetDirection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the hotel's lat,lon as the daddr destination of a maps URL to whichever
                // app handles ACTION_VIEW for it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + hotelDetailsInfoModel.getLat() + "," + hotelDetailsInfoModel.getLon()));
                startActivity(intent);
            }
        });

        // Checked before any fetch in this call, so on first display the label stays hidden;
        // onPostExecute shows it once a distance arrives. A view built again later starts from the
        // last fetched distance.
        if (!distance.equals("")) {
            mTextLabelDirection.setVisibility(View.VISIBLE);
        } else {
            mTextLabelDirection.setVisibility(View.GONE);
        }


        // The user's position comes from preferences as strings. With none stored, both default to
        // "0", so the origin becomes 0.0,0.0.
        Double latitude = Double.parseDouble(SharedPrefsUtils.getStringPreference(getActivity(), "KEY_LATITUDE", "0"));
        Double longitude = Double.parseDouble(SharedPrefsUtils.getStringPreference(getActivity(), "KEY_LONGITUDE", "0"));

        // A hotel without both coordinates gets no distance, as it gets no map above.
        if (hotelDetailsInfoModel.getLat() != null && !hotelDetailsInfoModel.getLat().equals("") &&
                hotelDetailsInfoModel.getLon() != null && !hotelDetailsInfoModel.getLon().equals("")) {
            // Only starts the network request; the distance text fills in later from GetData.
            getDistanceBetween(latitude, longitude, Double.parseDouble(hotelDetailsInfoModel.getLat()), Double.parseDouble(hotelDetailsInfoModel.getLon()));
        }

        // Dismissed once the synchronous fill ends, before the map callback or the distance fetch
        // has finished.
        progressDialog.dismissDialog();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Counts a review only for request 1332 with a returned intent, whatever the result code.
        if (requestCode == 1332) {
            if (data != null) {
                data.getStringExtra("hotel_id");

                // Example: "4" becomes "5 Reviews".
                int count = Integer.parseInt(mReviewCount);
                mReviewCount = String.valueOf(count + 1);
                mTextInfoHotelReviewCount.setText(mReviewCount + " Reviews");
                // From now on the add-review button opens the reviews tab.
                mIsUserReviewed = true;

                if(getActivity() != null) {
                    // Finds the reviews fragment by the tag the host recorded for it and gives it
                    // the same new count, so both tabs show one number.
                    String reviewsFragmentTag = ((HotelDetailsActivity)getActivity()).getReviewsFragmentTag();
                    HotelDetailsReviewsFragment hotelDetailsReviewsFragment = (HotelDetailsReviewsFragment) getActivity().getSupportFragmentManager().findFragmentByTag(reviewsFragmentTag);
                    hotelDetailsReviewsFragment.updateReviewCount(mReviewCount);
                }
            }
        }
    }

    /**
     * Compares the current time of day with the open and close times and writes Open Now, Closing
     * Soon or Closed in a matching colour. All three times go through the same "HH.mm" pattern, so
     * the Dates share one base day and their differences measure time of day alone.
     */
    @SuppressLint("SetTextI18n")
    private void mCheckOpenNowStatus(String openTime, String closeTime) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("HH.mm");
        // Formatting and then reparsing drops today's date, leaving only hours and minutes.
        String timeOfDay = mdformat.format(calendar.getTime());

        Date timeOfDayFormat = null;
        try {
            timeOfDayFormat = mdformat.parse(timeOfDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Null or empty becomes "00" and a bare hour such as "22" gets ".00". Another ".00" is
            // then appended; the parser stops after the minutes, so "22" and "22.30" both parse.
            if (closeTime == null) {
                closeTime = "00";
            } else if(closeTime.length() <= 2 && closeTime.length() > 0) {
                closeTime += ".00";
            } else if(closeTime.length() == 0) {
                closeTime += "00";
            }

            Date closeTimeFormat = mdformat.parse(closeTime + ".00");

            // Positive while the close time is still ahead; stays zero if the current time could
            // not be parsed.
            long closeTimeDifference = 0;
            if (timeOfDayFormat != null) {
                closeTimeDifference = closeTimeFormat.getTime() - timeOfDayFormat.getTime();
            }

            // Same normalization as the close time.
            if (openTime == null) {
                openTime = "00";
            } else if(openTime.length() <= 2 && openTime.length() > 0) {
                openTime += ".00";
            } else if(openTime.length() == 0) {
                openTime += "00";
            }

            Date openTimeFormat = mdformat.parse(openTime + ".00");
            long openTimeDifference = 0;
            if (timeOfDayFormat != null) {
                // Positive once the open time has passed.
                openTimeDifference = timeOfDayFormat.getTime() - openTimeFormat.getTime();
            }

            // A close time of day before the open time (such as "00", midnight) falls on the next
            // day: from the open time on, the close is a day later; before the close time, in the
            // early morning, the open was a day earlier.
            if (closeTimeFormat.before(openTimeFormat)) {
                // Example: open "18", close "02". At 23:00 the open difference is 5 hours, so the
                // close difference of -21 hours becomes 3. At 01:00 the open difference is -17
                // hours but the close difference is 1, so the open difference becomes 7.
                if (openTimeDifference >= 0) {
                    closeTimeDifference += 24 * 60 * 60 * 1000;
                } else if (closeTimeDifference >= 0) {
                    openTimeDifference += 24 * 60 * 60 * 1000;
                }
            }

            // Open means the open time has passed and the close time is still ahead; both
            // differences are in milliseconds.
            if (openTimeDifference >= 0 && closeTimeDifference >= 0) {
                // Integer division keeps whole hours, so under 60 minutes left gives 0 and
                // "Closing Soon". With close "22", 21:15 leaves 45 minutes.
                long remainingTime = closeTimeDifference / (1000 * 60 * 60);
                if (remainingTime >= 1) {
                    mTextInfoHotelOpenNowStatus.setText("Open Now");
                    mTextInfoHotelOpenNowStatus.setTextColor(Color.parseColor("#08d248"));
                } else {
                    mTextInfoHotelOpenNowStatus.setText("Closing Soon");
                    mTextInfoHotelOpenNowStatus.setTextColor(Color.parseColor("#ff9c00"));
                }
            } else {
                // Before opening or after closing, such as 10:00 for hours "11" to "22".
                mTextInfoHotelOpenNowStatus.setText("Closed");
                mTextInfoHotelOpenNowStatus.setTextColor(Color.parseColor("#fe505f"));
            }
        } catch (ParseException e) {
            // A time the pattern cannot parse leaves the status text as it was.
            e.printStackTrace();
        }
    }

    /**
     * Builds the Distance Matrix request from the user's position to the hotel, with the key from
     * string resources, then starts GetData.
     */
    private void getDistanceBetween(Double sourceLat, Double sourceLon, Double destLat, Double destLon) {
        mURL = Urls.distanceMatrixURL +
                "?origins=" + sourceLat + "," + sourceLon +
                "&destinations=" + destLat + "," + destLon +
                "&key=" + getString(R.string.distance_matrix_api_key);

        new GetData().execute();
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    private void shareIntent(HotelDetailsInfoModel hotelDetailsInfoModel) {

        if(getActivity() != null) {

            String hotelDetailsMessage = "Take a look at " + hotelDetailsInfoModel.getName() + " with NearDine.\n\n" +
                    hotelDetailsInfoModel.getDescription() + "\n\n" +
                    "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, hotelDetailsMessage);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Hotel..."));
        }
    }

    /**
     * Turns an "HH" or "HH.mm" string into a 12-hour label; a parse failure returns an empty
     * string.
     */
    @SuppressLint("SimpleDateFormat")
    private String parseTime(String time) {
        Date date = null;
        String formattedTime = "";

        // Same normalization as in mCheckOpenNowStatus: a bare hour such as "9" becomes "9.00".
        if (time == null) {
            time = "00";
        } else if(time.length() <= 2 && time.length() > 0) {
            time += ".00";
        } else if(time.length() == 0) {
            time += "00";
        }

        String inputPattern = "HH.mm";
        // Minutes are shown only when the time has them: "22" gives 10 PM, "22.30" gives 10:30 PM.
        String outputPattern = time.endsWith(".00") ? "hh a" : "hh:mm a";

        // "hh" pads the hour to two digits, so "9" gives "09 AM" and "13.05" gives "01:05 PM".
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        try {
            date = inputFormat.parse(time);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            formattedTime = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedTime;
    }

    /**
     * Rounds half up to one decimal by scaling by 10: 4.25 becomes 42.5, rounds to 43 and returns
     * 4.3.
     */
    private static double roundToOne(double value) {
        double scale = Math.pow(10, 1);
        return Math.round(value * scale) / scale;
    }


    /**
     * Fetches the distance off the main thread and writes it to the view in onPostExecute, which
     * runs on the main thread. It shares mURL and distance with the fragment.
     */
    private class GetData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(mURL);

            // A null response leaves distance as it was, so onPostExecute changes nothing.
            if (jsonStr != null) {
                try {
                    // Distance of the first element of the first row
                    JSONObject distanceObject = new JSONObject(jsonStr).getJSONArray("rows").getJSONObject(0)
                            .getJSONArray("elements").getJSONObject(0).getJSONObject("distance");
                    // Keeps only the service's readable "text" value. A reply without these keys
                    // throws JSONException, which is printed, and distance is left as it was.
                    distance = distanceObject.getString("text");
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("PaymentJSONResponse", "Couldn't get json from server.");
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("***********Couldn't get json from server. Check LogCat for possible errors!*********");
                        }
                    });
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a non-empty distance updates the views, and the direction label is shown with
            // it.
            if (!distance.equals("")) {
                mTextInfoHotelDistance.setText(distance);
                mTextLabelDirection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The MapView needs the fragment's lifecycle calls forwarded to manage its map.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment itself does.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to the view, which onCreateView builds again if it is needed.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
