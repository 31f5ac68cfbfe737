/*
 * Shows one hotel's page by sending up to five asynchronous Retrofit requests from onCreate.
 * Details, reviews and photos are always requested; the favourite and been-here lists are
 * requested only for a logged-in user. Each request clears its own completion flag just before it
 * is sent and sets the flag again in its callback, and every callback closes the shared progress
 * dialog once all five flags are true. The Info, Menu and Reviews tabs are built by whichever of
 * the details and reviews callbacks finishes second. The favourite and been-here buttons change
 * the screen first and then send an add or remove request, whose failure callback restores the
 * earlier state.
 */
package com.melbedex.dine.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.adapters.hotelDetails.HotelDetailsImagesViewPagerAdapter;
import com.melbedex.dine.customViews.LinePageIndicator;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.fragments.hotelDetails.HotelDetailsInfoFragment;
import com.melbedex.dine.fragments.hotelDetails.HotelDetailsMenuFragment;
import com.melbedex.dine.fragments.hotelDetails.HotelDetailsReviewsFragment;
import com.melbedex.dine.models.DineAddToFavModel;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.models.DineUpdateBeenHereModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsImagesViewPagerModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsInfoModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsReviewsListModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows one hotel, named by the "hotel_id" intent extra. A photo pager sits on top, with Info,
 * Menu and Reviews tabs below. The tabs are built only once both the details and the reviews
 * requests have finished. Logged-in users can also toggle favourite and been-here status.
 */
public class HotelDetailsActivity extends BaseActivity {
    /**
     * Pager for the three fragments. It gets its adapter only in setupViewPager, so before then
     * TabLayout has no tabs and the select*Tab methods find nothing to select.
     */
    private ViewPager mViewpagerTabLayout;
    private TabLayout mTabs;
    private TextView mToolbarTitle;
    private AppBarLayout appBarLayout;
    private ImageView closeBtn;
    private String reviewsFragmentTag;

    String infoFragmentTag;
    private Animation animationToolbarTitle;
    /**
     * Stays null until setupViewPager runs. The click handlers and failure callbacks check for
     * null, so a favourite or been-here click made before the tabs exist changes only the button,
     * not the Info counts.
     */
    private HotelDetailsInfoFragment mHotelDetailsInfoFragment;
    private HotelDetailsMenuFragment mHotelDetailsMenuFragment;
    private HotelDetailsReviewsFragment mHotelDetailsReviewsFragment;
    /**
     * Text views that act as the visible tab buttons. The select*Tab methods colour them so that
     * only the current tab shows R.color.tab_selected.
     */
    private TextView mTabButtonInfo, mTabButtonMenu, mTabButtonReviews;
    private ImageView mButtonAddToFav;
    private LinearLayout mButtonBeenHere;
    private CheckBox mCheckBoxBeenHere;
    /**
     * Holds what the favourite button currently shows. The favourite-list response sets it, a
     * click flips it, and a failed add or remove request puts it back, so it can differ from the
     * server until a request finishes.
     */
    public boolean mFavoriteStatus = false;
    public boolean mBeenHereStatus = false;

    private ViewProgressDialog progressDialog;
    private Bundle mHotelDetailsBundle;

    private ViewPager mViewPagerImages;
    private HotelDetailsImagesViewPagerAdapter mAdapterImages;
    /**
     * Starts empty so that findViews can give the image pager an adapter before any photos are
     * known. The photo response replaces this list; it never appends to it.
     */
    private List<HotelDetailsImagesViewPagerModel> modelList = new ArrayList<>();
    private LinePageIndicator pageIndicator;
    /**
     * Stays "" when the intent has no "hotel_id" extra. Every request in onCreate is sent only
     * when this is non-empty.
     */
    private String mHotelId = "";
    /**
     * The saved integer user id as a string. It is "0" when no id is stored, and it is placed
     * directly into the favourite and been-here paths.
     */
    private String mUserId;

    /**
     * Kept by the details response so that the reviews callback can still build the tabs when
     * reviews arrive second.
     */
    private HotelDetailsInfoModel hotelDetailsInfoModel;

    // Completion flags of the parallel API calls; the progress dialog closes when all are done
    private boolean isAPIGetHotelDetailsCompleted = true;
    private boolean isAPICheckFavoritesCompleted = true;
    private boolean isAPICheckBeenHereCompleted = true;
    private boolean isGetHotelPhotosAPICompleted = true;
    private boolean isGetHotelReviewsAPICompleted = true;
    /**
     * Becomes true when any fetched review carries the saved user id. It is passed to the Info
     * fragment when the tabs are built, and it is never set back to false.
     */
    private boolean isUserReviewed = false;

    /**
     * Public accessors let other classes store and read fragment tags on this activity. This class
     * never reads either tag itself.
     */
    public void setReviewsFragmentTag(String fragmentTag) {
        this.reviewsFragmentTag = fragmentTag;
    }

    public String getReviewsFragmentTag() {
        return reviewsFragmentTag;
    }

    public void setInfoFragmentTag(String fragmentTag) {
        this.infoFragmentTag = fragmentTag;
    }

    public String getInfoFragmentTag() {
        return infoFragmentTag;
    }

    /**
     * Views are looked up before the progress dialog and listeners are made, because every
     * listener below uses those fields. Then the hotel id is read, the dialog is shown and the
     * requests start. The login flag decides whether the two per-user requests are sent.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details);

        // Lays content out behind the status bar. The layout flags need API 16 and a transparent
        // status bar needs API 21, so older devices skip each step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setAnimations();

        findViews();

        progressDialog = new ViewProgressDialog(HotelDetailsActivity.this);

        // Shows the title only while the app bar is fully collapsed. The scroll range is cached on
        // the first call, with -1 meaning not yet read. Example: with a range of 400, an offset of
        // -400 gives 400 + -400 = 0, so the title is shown. A later offset of -390 then takes the
        // else branch, which re-applies the window flags and blanks the title.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @SuppressLint("SetTextI18n")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    mToolbarTitle.setText("Hotel Details");
                    isShow = true;
                } else if (isShow) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    mToolbarTitle.setText(" ");
                    isShow = false;
                }
            }
        });

        // Closing goes through onBackPressed, so it behaves the same as the system back key.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Extras are null when the activity is started without any, and then the id stays "".
        mHotelDetailsBundle = getIntent().getExtras();
        if (mHotelDetailsBundle != null) {
            if (mHotelDetailsBundle.containsKey("hotel_id")) {
                mHotelId = mHotelDetailsBundle.getString("hotel_id");
            }
        }

        //*********Get Hotels Info*******************************************************************
        progressDialog.showDialog("");
        // Retrofit delivers these callbacks on the main thread after onCreate returns. So every
        // flag cleared here is false before any callback checks the flags, and the dialog cannot
        // close while a request from this method is still outstanding.
        if (!mHotelId.equals("")) {
            isAPIGetHotelDetailsCompleted = false;
            mAPIGetHotelDetails(mHotelId);
        } else {
            // With no id, no request is sent anywhere in onCreate. All flags stay true, so each
            // else branch closes the dialog that was just shown.
            isAPIGetHotelDetailsCompleted = true;

            if (isAPIGetHotelDetailsCompleted
                    && isAPICheckBeenHereCompleted
                    && isAPICheckFavoritesCompleted
                    && isGetHotelPhotosAPICompleted
                    && isGetHotelReviewsAPICompleted) {
                progressDialog.dismissDialog();
            }

            System.out.println("******Hotel Id Not Found ********");
        }

        //*********Get Hotels Reviews*******************************************************************
        if (!mHotelId.equals("")) {
            isGetHotelReviewsAPICompleted = false;
            mAPIGetHotelReviews(mHotelId);
        } else {
            isGetHotelReviewsAPICompleted = true;

            if (isAPIGetHotelDetailsCompleted
                    && isAPICheckBeenHereCompleted
                    && isAPICheckFavoritesCompleted
                    && isGetHotelPhotosAPICompleted
                    && isGetHotelReviewsAPICompleted) {
                progressDialog.dismissDialog();
            }
            System.out.println("******Hotel Id Not Found ********");
        }
        //**********GET HOTEL PHOTOS**************************************************************
        if (!mHotelId.equals("")) {
            isGetHotelPhotosAPICompleted = false;
            callGetHotelPhotosAPI(mHotelId);
        } else {
            isGetHotelPhotosAPICompleted = true;

            if (isAPIGetHotelDetailsCompleted
                    && isAPICheckBeenHereCompleted
                    && isAPICheckFavoritesCompleted
                    && isGetHotelPhotosAPICompleted
                    && isGetHotelReviewsAPICompleted) {
                progressDialog.dismissDialog();
            }
            System.out.println("******Hotel Id Not Found ********");
        }

        // Read once here. The reviews callback reads the same preference again on its own.
        mUserId = String.valueOf(SharedPrefsUtils.getIntegerPreference(getApplicationContext(), "userId", 0));
        // Final so the click listeners can read it. It is fixed for the life of this activity, so
        // logging in elsewhere does not enable the buttons here.
        final Boolean isLoginUser = SharedPrefsUtils.getBooleanPreference(getApplicationContext(), "loginStatus", false);
        // For a logged-out user, neither list is fetched. Both flags stay true and both buttons
        // keep their unselected start state.
        if (isLoginUser) {
            progressDialog.showDialog("");
            if (!mHotelId.equals("")) {
                isAPICheckFavoritesCompleted = false;
                mAPICheckFavorites(mUserId, mHotelId);
            } else {
                isAPICheckFavoritesCompleted = true;

                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                System.out.println("******Hotel Id Not Found ********");
            }
        }
        if (isLoginUser) {
            progressDialog.showDialog("");
            if (!mHotelId.equals("")) {
                isAPICheckBeenHereCompleted = false;
                mAPICheckBeenHere(mUserId, mHotelId);
            } else {
                isAPICheckBeenHereCompleted = true;

                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                System.out.println("******Hotel Id Not Found ********");
            }
        }

        // Each text button acts only when its tab is not already current. Before the tabs exist,
        // getTabAt returns null and select*Tab does nothing.
        mTabButtonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTabs.getSelectedTabPosition() != 0) {
                    selectInfoTab();
                }
            }
        });

        mTabButtonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTabs.getSelectedTabPosition() != 1) {
                    selectMenuTab();
                }
            }
        });

        mTabButtonReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTabs.getSelectedTabPosition() != 2) {
                    selectReviewsTab();
                }
            }
        });

        // Keeps the text buttons in step with swipes on the pager. When select*Tab calls select()
        // on the tab that is already selected, TabLayout reports a reselect, which is ignored
        // here, so the two paths do not call each other in a loop.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    selectInfoTab();
                } else if (tab.getPosition() == 1) {
                    selectMenuTab();
                } else if (tab.getPosition() == 2) {
                    selectReviewsTab();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The icon, the status flag and the Info tab count change before the request is sent. The
        // server's answer is only logged; only a failed request changes them back.
        mButtonAddToFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoginUser) {
                    if (!mFavoriteStatus) {
                        mButtonAddToFav.setImageResource(R.drawable.fav_selected);
                        mFavoriteStatus = true;
                        if (mHotelDetailsInfoFragment != null) {
                            mHotelDetailsInfoFragment.updateFavoriteCount(true);
                        }
                        mAPIAddToFav(mUserId, mHotelId);
                    } else {
                        mButtonAddToFav.setImageResource(R.drawable.fav_unselected);
                        mFavoriteStatus = false;
                        if (mHotelDetailsInfoFragment != null) {
                            mHotelDetailsInfoFragment.updateFavoriteCount(false);
                        }
                        mAPIRemoveFromFav(mUserId, mHotelId);
                    }
                } else {
                    progressDialog.showDialogWithButton("Sorry. This functionality is only available for logged in users. Please signup/login to continue.",
                            "Close");
                }
            }
        });

        // Follows the same order as the favourite button: the checkbox, flag and Info count change
        // first, then the add or remove request is sent. The click is handled by the surrounding
        // layout, not the checkbox itself.
        mButtonBeenHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoginUser) {
                    if (!mBeenHereStatus) {
                        mCheckBoxBeenHere.setChecked(true);
                        mBeenHereStatus = true;
                        if (mHotelDetailsInfoFragment != null) {
                            mHotelDetailsInfoFragment.updateBeenHereCount(true);
                        }
                        mAPIAddBeenHere(mUserId, mHotelId);
                    } else {
                        mCheckBoxBeenHere.setChecked(false);
                        mBeenHereStatus = false;
                        if (mHotelDetailsInfoFragment != null) {
                            mHotelDetailsInfoFragment.updateBeenHereCount(false);
                        }
                        mAPIRemoveBeenHere(mUserId, mHotelId);
                    }
                } else {
                    progressDialog.showDialogWithButton("Sorry. This functionality is only available for logged in users. Please signup/login to continue.",
                            "Close");
                }
            }
        });
    }

    /**
     * setupWithViewPager is called while the pager has no adapter. The tabs come from the adapter
     * that setupViewPager sets later.
     */
    private void findViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title_sub);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        mViewpagerTabLayout = (ViewPager) findViewById(R.id.viewpager_tab_layout_hotel_details);
        mViewpagerTabLayout.setOffscreenPageLimit(6);
        mTabs = (TabLayout) findViewById(R.id.tab_hotel_details);
        mTabs.setupWithViewPager(mViewpagerTabLayout);
        mTabButtonInfo = (TextView) findViewById(R.id.tab_info_hotel_details);
        mTabButtonMenu = (TextView) findViewById(R.id.tab_menu_hotel_details);
        mTabButtonReviews = (TextView) findViewById(R.id.tab_reviews_hotel_details);

        mButtonAddToFav = (ImageView) findViewById(R.id.button_add_to_fav);

        mButtonBeenHere = (LinearLayout) findViewById(R.id.button_checkbox_viewpager_hotel_details);
        mCheckBoxBeenHere = (CheckBox) findViewById(R.id.checkbox_been_here_hotel_details);

        mViewPagerImages = (ViewPager) findViewById(R.id.viewpager_hotel_details_images);
        // Built around the empty modelList so the pager and line indicator can be wired up now.
        // The photo callback swaps in a new adapter once photos arrive.
        mAdapterImages = new HotelDetailsImagesViewPagerAdapter(HotelDetailsActivity.this, HotelDetailsActivity.this, modelList);
        mViewPagerImages.setAdapter(mAdapterImages);
        pageIndicator = (LinePageIndicator) findViewById(R.id.view_pager_indicator);
        pageIndicator.setViewPager(mViewPagerImages);
    }

// ****************************** API Call To Get Hotel Details *************************************
    private void mAPIGetHotelDetails(final String mHotelId) {
        String mURLHotelDetails = "hotel/" + mHotelId;
        Log.d("API_CALLED : ", "GET HOTEL DETAILS");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<HotelDetailsInfoModel> call = apiInterface.getDineHotelDetailsInfo(mURLHotelDetails);
        call.enqueue(new retrofit2.Callback<HotelDetailsInfoModel>() {
            @Override
            public void onResponse(Call<HotelDetailsInfoModel> call, Response<HotelDetailsInfoModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                // The flag is set before the shared check so that this request counts as finished
                // there.
                isAPIGetHotelDetailsCompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                // Stored even when null. The reviews callback checks for null before it builds.
                hotelDetailsInfoModel = response.body();
                if (isAPIGetHotelDetailsCompleted
                        && isGetHotelReviewsAPICompleted) {

                    if (hotelDetailsInfoModel != null) {
                        System.out.println("******CALL SUCCESS ********");
                        displayData(hotelDetailsInfoModel, mHotelId, isUserReviewed);
                    }
                }
            }

            @Override
            public void onFailure(Call<HotelDetailsInfoModel> call, Throwable t) {
                // A failed details request leaves hotelDetailsInfoModel null, so neither callback
                // builds the tabs.
                isAPIGetHotelDetailsCompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                t.printStackTrace();
            }
        });
    }

    // ****************************** API Call To Get Hotel Reviews *************************************
    private void mAPIGetHotelReviews(final String mHotelId) {
        String mReviewURL = "hotel/reviews/" + mHotelId;
        Log.d("API_CALLED : ", "GET HOTEL REVIEWS");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<HotelDetailsReviewsListModel>> call = apiInterface.dineHotelDetailsReviews(mReviewURL);
        call.enqueue(new retrofit2.Callback<List<HotelDetailsReviewsListModel>>() {
            @Override
            public void onResponse(Call<List<HotelDetailsReviewsListModel>> call, Response<List<HotelDetailsReviewsListModel>> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                isGetHotelReviewsAPICompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                // Example: a stored id of 42 gives "42", and any review whose getUserid() is "42"
                // sets the flag. A stored id of 0 gives "0", which skips the match entirely.
                String userId = String.valueOf(SharedPrefsUtils.getIntegerPreference(HotelDetailsActivity.this, "userId", 0));
                List<HotelDetailsReviewsListModel> hotelDetailsReviewsListModels = response.body();

                if (hotelDetailsReviewsListModels != null) {
                    for (HotelDetailsReviewsListModel hotelDetailsReviewsListModel : hotelDetailsReviewsListModels) {
                        // The loop does not stop at a match, and a later non-matching review never
                        // clears the flag.
                        if (!userId.equals("0") && !userId.equals("")){
                            if (hotelDetailsReviewsListModel.getUserid().equals(userId)) {
                                isUserReviewed = true;
                            }
                        }
                    }
                }

                // The same gate as in the details callback, so whichever of the two answers last
                // builds the tabs.
                if (isAPIGetHotelDetailsCompleted
                        && isGetHotelReviewsAPICompleted) {

                    if (hotelDetailsInfoModel != null) {
                        System.out.println("******CALL SUCCESS ********");
                        displayData(hotelDetailsInfoModel, mHotelId, isUserReviewed);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<HotelDetailsReviewsListModel>> call, Throwable t) {
                isGetHotelReviewsAPICompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                t.printStackTrace();
                // A details response that came first still gets its tabs.
                if (isAPIGetHotelDetailsCompleted && hotelDetailsInfoModel != null) {
                    displayData(hotelDetailsInfoModel, mHotelId, isUserReviewed);
                }
            }
        });
    }


    /**
     * Only forwards to setupViewPager, using the pager field.
     */
    private void displayData(HotelDetailsInfoModel hotelDetailsInfoModel, String mHotelId, final boolean isUserReviewed) {
        setupViewPager(mViewpagerTabLayout, hotelDetailsInfoModel, mHotelId, isUserReviewed);
    }

// *************************** API Call To Check Favorites Status ***************************************

    private void mAPICheckFavorites(final String mUserId, final String mHotelId) {
        String mFavoriteListURL = "fav/list/" + mUserId;
        Log.d("API_CALLED : ", "FAVORITE LIST");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<DineHotelListModel>> call = apiInterface.getFavouriteList(mFavoriteListURL);
        call.enqueue(new retrofit2.Callback<List<DineHotelListModel>>() {
            @Override
            public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                isAPICheckFavoritesCompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                List<DineHotelListModel> nearDineHotelListModelList = response.body();
                if (nearDineHotelListModelList != null) {
                    if (nearDineHotelListModelList.size() > 0) {
                        for (int i = 0; i < nearDineHotelListModelList.size(); i++) {
                            if (nearDineHotelListModelList.get(i).getHotelid().equals(mHotelId)) {
                                mButtonAddToFav.setImageResource(R.drawable.fav_selected);
                                mFavoriteStatus = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DineHotelListModel>> call, Throwable t) {
                isAPICheckFavoritesCompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                t.printStackTrace();
            }
        });
    }

//************************************** API Call to Add To Favourites **********************************

    private void mAPIAddToFav(final String mUserId, final String mHotelId) {
        // Path "fav/<user>/<hotel>" adds the favourite. A failed request undoes the change
        // already made by the click and says so.
        String mAddToFavURL = "fav/" + mUserId + "/" + mHotelId;
        Log.d("API_CALLED : ", "ADD TO FAVORITE");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineAddToFavModel> call = apiInterface.dineAddToFavHotel(mAddToFavURL);
        call.enqueue(new retrofit2.Callback<DineAddToFavModel>() {
            @Override
            public void onResponse(Call<DineAddToFavModel> call, Response<DineAddToFavModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                DineAddToFavModel nearDineAddToFavModel = response.body();
                if (nearDineAddToFavModel != null) {
                    if (nearDineAddToFavModel.getStatus().equals("success")) {
                        System.out.println("********" + nearDineAddToFavModel.getMessage() + "**********");
                    } else if (nearDineAddToFavModel.getStatus().equals("failed")) {
                        System.out.println("********" + nearDineAddToFavModel.getMessage() + "**********");
                    }
                }
            }

            @Override
            public void onFailure(Call<DineAddToFavModel> call, Throwable t) {
                // onFailure runs when the request could not be completed or its body could not be
                // read. It restores the unselected icon, the flag and the Info count that the
                // click changed.
                mButtonAddToFav.setImageResource(R.drawable.fav_unselected);
                mFavoriteStatus = false;
                if (mHotelDetailsInfoFragment != null) {
                    mHotelDetailsInfoFragment.updateFavoriteCount(false);
                }
                showMessage("Sorry, Unable to update your favourites right now. Please try after some time!");
            }
        });
    }

//************************************ API Call to Remove from Favourites ******************************
    private void mAPIRemoveFromFav(final String mUserId, final String mHotelId) {
        // The same dineAddToFavHotel call as adding, but with the "fav/delete/" path, so the path
        // alone chooses add or remove. On failure the selected state comes back.
        String mRemoveFromFavURL = "fav/delete/" + mUserId + "/" + mHotelId;
        Log.d("API_CALLED : ", "REMOVE FROM FAVORITE");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineAddToFavModel> call = apiInterface.dineAddToFavHotel(mRemoveFromFavURL);
        call.enqueue(new retrofit2.Callback<DineAddToFavModel>() {
            @Override
            public void onResponse(Call<DineAddToFavModel> call, Response<DineAddToFavModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                DineAddToFavModel nearDineAddToFavModel = response.body();
                if (nearDineAddToFavModel != null) {
                    if (nearDineAddToFavModel.getStatus().equals("success")) {
                        System.out.println("********" + nearDineAddToFavModel.getMessage() + "**********");
                    } else if (nearDineAddToFavModel.getStatus().equals("failed")) {
                        System.out.println("********" + nearDineAddToFavModel.getMessage() + "**********");
                    }
                }
            }

            @Override
            public void onFailure(Call<DineAddToFavModel> call, Throwable t) {
                mButtonAddToFav.setImageResource(R.drawable.fav_selected);
                mFavoriteStatus = true;
                if (mHotelDetailsInfoFragment != null) {
                    mHotelDetailsInfoFragment.updateFavoriteCount(true);
                }
                showMessage("Sorry, Unable to update your favourites right now. Please try after some time!");
            }
        });
    }

//***************************************** API Call To Check Been Here **************************************

    private void mAPICheckBeenHere(final String mUserId, final String mHotelId) {
        // Uses the same list call and model as the favourite check, with the "been/list/<user>"
        // path. A matching hotel id ticks the checkbox. setChecked does not trigger the click
        // listener on the surrounding layout, so no request is sent here.
        String mBeenHereURL = "been/list/" + mUserId;
        Log.d("API_CALLED : ", "BEEN HERE LIST");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<DineHotelListModel>> call = apiInterface.getFavouriteList(mBeenHereURL);
        call.enqueue(new retrofit2.Callback<List<DineHotelListModel>>() {
            @Override
            public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                isAPICheckBeenHereCompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                List<DineHotelListModel> nearDineHotelListModelList = response.body();
                if (nearDineHotelListModelList != null) {
                    if (nearDineHotelListModelList.size() > 0) {
                        for (int i = 0; i < nearDineHotelListModelList.size(); i++) {
                            if (nearDineHotelListModelList.get(i).getHotelid().equals(mHotelId)) {
                                mCheckBoxBeenHere.setChecked(true);
                                mBeenHereStatus = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DineHotelListModel>> call, Throwable t) {
                isAPICheckBeenHereCompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                t.printStackTrace();
            }
        });
    }

//************************************* API Call To Update Been Here Status ****************************

    private void mAPIAddBeenHere(final String mUserId, final String mHotelId) {
        // The response is only logged. The checkbox was already changed by the click; a failed
        // request changes it back and says so.
        String mAddBeenHereURL = "been/" + mUserId + "/" + mHotelId;
        Log.d("API_CALLED : ", "ADD BEEN HERE STATUS");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineUpdateBeenHereModel> call = apiInterface.dineUpdateBeenHereHotel(mAddBeenHereURL);
        call.enqueue(new retrofit2.Callback<DineUpdateBeenHereModel>() {
            @Override
            public void onResponse(Call<DineUpdateBeenHereModel> call, Response<DineUpdateBeenHereModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                DineUpdateBeenHereModel nearDineUpdateBeenHereModel = response.body();
                if (nearDineUpdateBeenHereModel != null) {
                    if (nearDineUpdateBeenHereModel.getStatus().equals("success")) {
                        System.out.println("********" + nearDineUpdateBeenHereModel.getMessage() + "**********");
                    } else if (nearDineUpdateBeenHereModel.getStatus().equals("failed")) {
                        System.out.println("********" + nearDineUpdateBeenHereModel.getMessage() + "**********");
                    }
                }
            }

            @Override
            public void onFailure(Call<DineUpdateBeenHereModel> call, Throwable t) {
                // Undoes the tick, the flag and the Info count that the click set, then tells the
                // user.
                mCheckBoxBeenHere.setChecked(false);
                mBeenHereStatus = false;
                if (mHotelDetailsInfoFragment != null) {
                    mHotelDetailsInfoFragment.updateBeenHereCount(false);
                }
                showMessage("Sorry, Unable to update your been-here mark right now. Please try after some time!");
            }
        });
    }

    private void mAPIRemoveBeenHere(final String mUserId, final String mHotelId) {
        // "been/delete/" goes through the same dineUpdateBeenHereHotel call as adding. A failure
        // ticks the box again and adds the count back.
        String mRemoveBeenHereURL = "been/delete/" + mUserId + "/" + mHotelId;
        Log.d("API_CALLED : ", "ADD BEEN HERE STATUS");

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineUpdateBeenHereModel> call = apiInterface.dineUpdateBeenHereHotel(mRemoveBeenHereURL);
        call.enqueue(new retrofit2.Callback<DineUpdateBeenHereModel>() {
            @Override
            public void onResponse(Call<DineUpdateBeenHereModel> call, Response<DineUpdateBeenHereModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                DineUpdateBeenHereModel nearDineUpdateBeenHereModel = response.body();
                if (nearDineUpdateBeenHereModel != null) {
                    if (nearDineUpdateBeenHereModel.getStatus().equals("success")) {
                        System.out.println("********" + nearDineUpdateBeenHereModel.getMessage() + "**********");
                    } else if (nearDineUpdateBeenHereModel.getStatus().equals("failed")) {
                        System.out.println("********" + nearDineUpdateBeenHereModel.getMessage() + "**********");
                    }
                }
            }

            @Override
            public void onFailure(Call<DineUpdateBeenHereModel> call, Throwable t) {
                mCheckBoxBeenHere.setChecked(true);
                mBeenHereStatus = true;
                if (mHotelDetailsInfoFragment != null) {
                    mHotelDetailsInfoFragment.updateBeenHereCount(true);
                }
                showMessage("Sorry, Unable to update your been-here mark right now. Please try after some time!");
            }
        });
    }

//***************************** Fit Image Pager Indicator Line To Screen Width *********************************
    private void setViewPagerIndicatorLineWidth(int size) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        pageIndicator.setLineWidth(width / size);
    }

    /**
     * Selecting the tab moves the pager through setupWithViewPager, then the three buttons are
     * recoloured. Before the tabs exist, tab 0 is null and nothing changes.
     */
    private void selectInfoTab() {
        if (mTabs != null && mTabs.getTabAt(0) != null) {
            mTabs.getTabAt(0).select();
            mTabButtonInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_selected));
            mTabButtonMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected));
            mTabButtonReviews.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected));
        }
    }

    private void selectMenuTab() {
        if (mTabs != null && mTabs.getTabAt(1) != null) {
            mTabs.getTabAt(1).select();
            mTabButtonMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_selected));
            mTabButtonReviews.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected));
            mTabButtonInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected));
        }
    }

    /**
     * Public, unlike the other two, so it can be called from outside this class; it behaves the
     * same way for tab 2.
     */
    public void selectReviewsTab() {
        if (mTabs != null && mTabs.getTabAt(2) != null) {
            mTabs.getTabAt(2).select();
            mTabButtonReviews.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_selected));
            mTabButtonInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected));
            mTabButtonMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected));

        }
    }

    /**
     * Each call makes a new adapter and three new fragments. The add order INFO, MENU, REVIEWS
     * fixes positions 0, 1 and 2, which the tab buttons and listener depend on. Info gets the
     * whole model and the reviewed flag, Menu gets the id and "", and Reviews gets the id and the
     * model's review count.
     */
    private void setupViewPager(ViewPager mViewpagerTabLayout, HotelDetailsInfoModel hotelDetailsInfoModel, String mHotelId, boolean isReviewed) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mHotelDetailsInfoFragment = HotelDetailsInfoFragment.newInstance(hotelDetailsInfoModel, mHotelId, isReviewed);
        mHotelDetailsMenuFragment = HotelDetailsMenuFragment.newInstance(mHotelId, "");
        mHotelDetailsReviewsFragment = HotelDetailsReviewsFragment.newInstance(mHotelId,hotelDetailsInfoModel.getReviewCount());

        adapter.addFragment(mHotelDetailsInfoFragment, "INFO");
        adapter.addFragment(mHotelDetailsMenuFragment, "MENU");
        adapter.addFragment(mHotelDetailsReviewsFragment, "REVIEWS");

        mViewpagerTabLayout.setAdapter(adapter);
    }

    /**
     * Two parallel lists that addFragment keeps the same length, indexed by tab position. getItem
     * hands back the stored instance, so the fields above refer to the fragments in the pager.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Loads the toolbar-title fade-in into its field. onCreate calls this once, right after the
     * toolbar is set.
     */
    private void setAnimations() {
        animationToolbarTitle = AnimationUtils.loadAnimation(this, R.anim.fade_in_hotel_details_toolbar_title);
    }

    /**
     * Requests "hotel/photos/<id>". A non-empty list replaces modelList, gets a fresh adapter and
     * resizes the indicator lines. A null or empty list keeps the empty adapter from findViews, so
     * no division by zero can occur.
     */
    private void callGetHotelPhotosAPI(final String hotelId) {
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<HotelDetailsImagesViewPagerModel>> call = apiInterface.dineHotelDetailsPhotos("hotel/photos/"+hotelId);
        call.enqueue(new retrofit2.Callback<List<HotelDetailsImagesViewPagerModel>>() {
            @Override
            public void onResponse(Call<List<HotelDetailsImagesViewPagerModel>> call, Response<List<HotelDetailsImagesViewPagerModel>> response) {
                isGetHotelPhotosAPICompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
                List<HotelDetailsImagesViewPagerModel> hotelDetailsImagesViewPagerModelList = response.body();
                if (hotelDetailsImagesViewPagerModelList != null && hotelDetailsImagesViewPagerModelList.size() > 0) {
                    modelList = hotelDetailsImagesViewPagerModelList;
                    // Built with the application context first and the activity second, matching
                    // the argument order used in findViews.
                    mAdapterImages = new HotelDetailsImagesViewPagerAdapter(getApplicationContext(), HotelDetailsActivity.this, modelList);
                    mViewPagerImages.setAdapter(mAdapterImages);
                    setViewPagerIndicatorLineWidth(modelList.size());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Only marks the request done for the dialog check. No message is shown, and the
                // image pager stays empty.
                isGetHotelPhotosAPICompleted = true;
                if (isAPIGetHotelDetailsCompleted
                        && isAPICheckBeenHereCompleted
                        && isAPICheckFavoritesCompleted
                        && isGetHotelPhotosAPICompleted
                        && isGetHotelReviewsAPICompleted) {
                    progressDialog.dismissDialog();
                }
            }
        });
    }
}
