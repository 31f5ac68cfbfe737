/*
 * Runs a restaurant search screen with a text box and two lists. Each change to the box, or a
 * keyboard search action, sends a keyword request and shows the returned places in the result
 * list. The trending-term list shows while the box is empty or a search returns nothing. onCreate
 * inflates the layout, calls findViews, fills the trending list from the SavedDataList cache or
 * the network, and wires the listeners; the network callbacks and both inner adapters then read
 * and replace the activity's shared result list, adapters and views. Picking a trending term fills
 * the box and so searches; picking a result opens its details, and returning from them clears the
 * box.
 */
package com.melbedex.dine.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    private ImageView toolbarBackArrow;
    private ImageView searchPageSearchIcon;
    private EditText searchPageSearchText;
    private LinearLayout trendingSearchHeaderLayout;
    private RecyclerView trendingSearchListRecyclerView;
    private ImageView toolbarLocationDownIcon;
    private RelativeLayout locationLayout;
    private TextView toolbarLocationNameTV;
    private RecyclerView searchResultListRecyclerView;
    /**
     * Current search results, replaced as a whole on every update; each replacement is paired with
     * a new SearchResponseRecyclerViewAdapter built over the new list.
     */
    private List<DineHotelListModel> mDineSearchResultModelList;
    private TrendingSearchRecyclerViewAdapter trendingSearchRecyclerViewAdapter;
    private SearchResponseRecyclerViewAdapter searchResponseRecyclerViewAdapter;

    /**
     * Must run after setContentView and before any listener is wired, since onCreate and every
     * callback use these fields. Both lists start with empty adapters so the views have something
     * to draw before data arrives.
     */
    private void findViews() {
        searchPageSearchIcon = (ImageView) findViewById(R.id.searchPageSearchIcon);
        searchPageSearchText = (EditText) findViewById(R.id.searchPageSearchText);
        trendingSearchHeaderLayout = (LinearLayout) findViewById(R.id.trendingSearchHeaderLayout);
        toolbarBackArrow = (ImageView) findViewById(R.id.toolbarBackArrow);
        toolbarLocationNameTV = (TextView) findViewById(R.id.toolbarLocationNameTV);
        toolbarLocationDownIcon = (ImageView) findViewById(R.id.toolbarLocationDownIcon);
        locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
        trendingSearchListRecyclerView = (RecyclerView) findViewById(R.id.trendingSearchListRecyclerView);
        trendingSearchListRecyclerView.setHasFixedSize(true);
        LinearLayoutManager trendingLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        trendingSearchListRecyclerView.setLayoutManager(trendingLayoutManager);
        trendingSearchRecyclerViewAdapter = new TrendingSearchRecyclerViewAdapter(getApplicationContext(), new ArrayList<String>());
        trendingSearchListRecyclerView.setAdapter(trendingSearchRecyclerViewAdapter);
        mDineSearchResultModelList = new ArrayList<>();
        searchResultListRecyclerView = (RecyclerView) findViewById(R.id.searchResultListRecyclerView);
        searchResultListRecyclerView.setHasFixedSize(true);
        LinearLayoutManager searchResultLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        searchResultListRecyclerView.setLayoutManager(searchResultLayoutManager);
        searchResponseRecyclerViewAdapter = new SearchResponseRecyclerViewAdapter(getApplicationContext(), mDineSearchResultModelList);
        searchResultListRecyclerView.setAdapter(searchResponseRecyclerViewAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_page);
        findViews();
        // Shows the district saved by the location screen, or "All" when none has been saved yet.
        toolbarLocationNameTV.setText(SharedPrefsUtils.getStringPreference(getApplicationContext(), "selectedDistrict", "All"));
        toolbarBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A non-empty cached trending list is shown without a network call; a null or empty cache
        // falls back to trendingWebService, which fills the cache for later openings.
        if (SavedDataList.getSavedRecentSearchList() != null && SavedDataList.getSavedRecentSearchList().size() > 0) {
            trendingSearchRecyclerViewAdapter = new TrendingSearchRecyclerViewAdapter(getApplicationContext(), SavedDataList.getSavedRecentSearchList());
            trendingSearchListRecyclerView.setAdapter(trendingSearchRecyclerViewAdapter);
        } else {
            trendingWebService();
        }
        toolbarLocationDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchLocationIntent = new Intent(SearchActivity.this, SearchLocationActivity.class);
                // Request code 131 is the one onActivityResult checks to refresh the district
                // label; the location layout below starts the same screen with the same code.
                startActivityForResult(searchLocationIntent, 131);
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchLocationIntent = new Intent(SearchActivity.this, SearchLocationActivity.class);
                startActivityForResult(searchLocationIntent, 131);
            }
        });
        searchPageSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends its own request, so several may be in flight at once;
                // searchWebService drops answers whose keyword no longer matches the box.
                if (s.length() > 0) {
                    searchWebService(searchPageSearchText.getText().toString());
                } else if (s.length() == 0) {
                    trendingSearchHeaderLayout.setVisibility(View.VISIBLE);
                    trendingSearchListRecyclerView.setVisibility(View.VISIBLE);
                    mDineSearchResultModelList = new ArrayList<>();
                    searchResponseRecyclerViewAdapter = new SearchResponseRecyclerViewAdapter(getApplicationContext(), mDineSearchResultModelList);
                    searchResultListRecyclerView.setAdapter(searchResponseRecyclerViewAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchPageSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled: the keyboard is hidden first, then
                // the current text is searched. Returning true consumes the action; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    searchWebService(searchPageSearchText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fetches the trending terms asynchronously; Retrofit delivers the callback on the main thread
     * on Android, so the views can be touched there directly.
     */
    private void trendingWebService() {
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<String>> call = apiInterface.getTrendingSearchList();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                List<String> dineRecentSearchList = response.body();
                // A null body (unsuccessful response) or an empty list leaves the empty adapter
                // from findViews and the cache untouched, so the next opening of the screen tries
                // the network again.
                if (dineRecentSearchList != null && dineRecentSearchList.size() > 0) {
                    SavedDataList.setSavedRecentSearchList(dineRecentSearchList);
                    trendingSearchRecyclerViewAdapter = new TrendingSearchRecyclerViewAdapter(getApplicationContext(), SavedDataList.getSavedRecentSearchList());
                    trendingSearchListRecyclerView.setAdapter(trendingSearchRecyclerViewAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Sends one search for the given keyword and, when its answer still matches the box, either
     * shows the results or falls back to the trending list. An empty keyword is sent as is.
     */
    private void searchWebService(String searchKeyword) {
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        // The keyword is appended to "search/" and the whole string is passed to the interface as
        // the request path.
        Call<List<DineHotelListModel>> call = apiInterface.getDineSearchList("search/" + searchKeyword);
        call.enqueue(new Callback<List<DineHotelListModel>>() {
            @Override
            public void onResponse(Call<List<DineHotelListModel>> call, Response<List<DineHotelListModel>> response) {
                // A late answer for text no longer in the box is dropped; the answer for the box's
                // own text sets the list.
                if (!searchKeyword.equals(searchPageSearchText.getText().toString())) {
                    return;
                }
                List<DineHotelListModel> dineSearchResultModelList = response.body();
                // Only a non-empty result list hides the trending terms; a null body, including an
                // error response, is handled like an empty list by the else branch.
                if (dineSearchResultModelList != null && dineSearchResultModelList.size() > 0) {
                    mDineSearchResultModelList = dineSearchResultModelList;
                    searchResponseRecyclerViewAdapter = new SearchResponseRecyclerViewAdapter(getApplicationContext(), mDineSearchResultModelList);
                    searchResultListRecyclerView.setAdapter(searchResponseRecyclerViewAdapter);
                    if (trendingSearchHeaderLayout != null && trendingSearchListRecyclerView != null) {
                        trendingSearchHeaderLayout.setVisibility(View.GONE);
                        trendingSearchListRecyclerView.setVisibility(View.GONE);
                    }
                    // The box is empty here only for a search action on an empty box. The results
                    // just shown are then replaced by the trending list, as for the empty box.
                    if (searchPageSearchText != null && searchPageSearchText.getText().toString().length() == 0) {
                        if (trendingSearchHeaderLayout != null && trendingSearchListRecyclerView != null) {
                            trendingSearchHeaderLayout.setVisibility(View.VISIBLE);
                            trendingSearchListRecyclerView.setVisibility(View.VISIBLE);
                        }
                        mDineSearchResultModelList = new ArrayList<>();
                        searchResponseRecyclerViewAdapter = new SearchResponseRecyclerViewAdapter(getApplicationContext(), mDineSearchResultModelList);
                        searchResultListRecyclerView.setAdapter(searchResponseRecyclerViewAdapter);
                    }
                } else {
                    // No results: the list is emptied and the trending terms shown again, so the
                    // screen is never left with both lists blank.
                    mDineSearchResultModelList = new ArrayList<>();
                    searchResponseRecyclerViewAdapter = new SearchResponseRecyclerViewAdapter(getApplicationContext(), mDineSearchResultModelList);
                    searchResultListRecyclerView.setAdapter(searchResponseRecyclerViewAdapter);
                    if (trendingSearchHeaderLayout != null && trendingSearchListRecyclerView != null) {
                        trendingSearchHeaderLayout.setVisibility(View.VISIBLE);
                        trendingSearchListRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DineHotelListModel>> call, Throwable t) {
                // The shown results are for earlier text, so they go, and the user is told.
                if (searchKeyword.equals(searchPageSearchText.getText().toString())) {
                    mDineSearchResultModelList = new ArrayList<>();
                    searchResponseRecyclerViewAdapter = new SearchResponseRecyclerViewAdapter(getApplicationContext(), mDineSearchResultModelList);
                    searchResultListRecyclerView.setAdapter(searchResponseRecyclerViewAdapter);
                    showMessage("Sorry, Unable to search right now. Please try after some time!");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the saved district and updates the label only when it differs from what is
        // shown.
        if (requestCode == 131) {
            if (!toolbarLocationNameTV.getText().toString().equals(SharedPrefsUtils.getStringPreference(this, "selectedDistrict", "All"))) {
                toolbarLocationNameTV.setText(SharedPrefsUtils.getStringPreference(this, "selectedDistrict", "All"));
            }
        }
        // Code 191 comes back from the hotel details screen. Clearing the box fires the text
        // watcher, which empties the results and shows the trending list.
        if (requestCode == 191) {
            if (searchPageSearchText != null) {
                searchPageSearchText.setText("");
            }
        }
    }

    /**
     * Inner, not static, so item clicks can write into the activity's search box and click its
     * search icon.
     */
    public class TrendingSearchRecyclerViewAdapter extends RecyclerView.Adapter<TrendingSearchRecyclerViewAdapter.ViewHolder> {
        private Context mContext;
        private List<String> mDineTrendingSearchList;

        private TrendingSearchRecyclerViewAdapter(Context mContext, List<String> mDineTrendingSearchList) {
            this.mContext = mContext;
            this.mDineTrendingSearchList = mDineTrendingSearchList;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView searchItemName;

            ViewHolder(View v) {
                super(v);
                searchItemName = (TextView) v.findViewById(R.id.searchItemName);
            }
        }

        @Override
        public TrendingSearchRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.trending_search_recyclerview_adapter_layout, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Binds one trending term; the click handler reads the text back from the row rather
            // than the list, so it uses what the row shows.
            holder.searchItemName.setText(mDineTrendingSearchList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchPageSearchIcon != null && searchPageSearchText != null) {
                        // Setting the text fires onTextChanged, which starts a search for the
                        // chosen term before the icon click runs.
                        searchPageSearchText.setText(holder.searchItemName.getText().toString());
                        searchPageSearchIcon.performClick();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDineTrendingSearchList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView only
            // reuses a holder for the same position and a row never shows another row's state.
            return position;
        }
    }

    /**
     * Lays out search results with the trending row layout, which holds both a card and a plain
     * layout for the same name, location, image and background colour.
     */
    public class SearchResponseRecyclerViewAdapter extends RecyclerView.Adapter<SearchResponseRecyclerViewAdapter.ViewHolder> {
        private Context mContext;
        List<DineHotelListModel> mDineSearchResultModels;

        private SearchResponseRecyclerViewAdapter(Context mContext, List<DineHotelListModel> mDineSearchResultModels) {
            this.mContext = mContext;
            this.mDineSearchResultModels = mDineSearchResultModels;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView searchItemName;
            TextView searchItemLocation;
            LinearLayout parentLinearLayout;
            CardView parentCardLayout;
            ImageView hotelImage;
            ImageView hotelImageKitkat;

            ViewHolder(View v) {
                super(v);
                searchItemName = (TextView) v.findViewById(R.id.searchItemName);
                searchItemLocation = (TextView) v.findViewById(R.id.searchItemLocation);
                parentCardLayout = (CardView) v.findViewById(R.id.parentCardLayout);
                parentLinearLayout = (LinearLayout) v.findViewById(R.id.parentLinearLayout);
                hotelImage = (ImageView) v.findViewById(R.id.hotelImage);
                hotelImageKitkat = (ImageView) v.findViewById(R.id.hotelImageKitkat);
            }
        }

        @Override
        public SearchResponseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.trending_search_recyclerview_adapter_layout, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Lollipop and later show the card; earlier versions show the plain layout. Both
            // images are loaded below, since only one of them is visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.parentLinearLayout.setVisibility(View.GONE);
                holder.parentCardLayout.setVisibility(View.VISIBLE);
            } else {
                holder.parentLinearLayout.setVisibility(View.VISIBLE);
                holder.parentCardLayout.setVisibility(View.GONE);
            }
            holder.searchItemName.setText(mDineSearchResultModels.get(position).getName());
            holder.searchItemLocation.setVisibility(View.VISIBLE);
            holder.searchItemLocation.setText(mDineSearchResultModels.get(position).getLocation());
            // A real photo is stretched with FIT_XY; a missing or empty one uses FIT_CENTER so the
            // placeholder keeps its proportions.
            if (mDineSearchResultModels.get(position).getPhoto() != null && !mDineSearchResultModels.get(position).getPhoto().equals("")) {
                holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.hotelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // An empty photo string is turned into null, so Picasso shows the placeholder instead
            // of requesting an empty path; the image is resized to 124 by 104.
            Picasso.with(getApplicationContext()).load("".equals(mDineSearchResultModels.get(position).getPhoto()) ? null : mDineSearchResultModels.get(position).getPhoto()).resize(124, 104).
                    placeholder(R.drawable.placeholder_hotel_thumbnail).
                    error(R.drawable.placeholder_hotel_thumbnail).
                    into(holder.hotelImage);
            Picasso.with(getApplicationContext()).load("".equals(mDineSearchResultModels.get(position).getPhoto()) ? null : mDineSearchResultModels.get(position).getPhoto()).resize(124, 104).
                    placeholder(R.drawable.placeholder_hotel_thumbnail).
                    error(R.drawable.placeholder_hotel_thumbnail).
                    into(holder.hotelImageKitkat);
            // Colour the card by opening state: green open, orange closing within the hour, red closed
            try {
                Calendar calendar = Calendar.getInstance();
                // Every time goes through the same "HH.mm" pattern, so all parsed values share one
                // date and their differences measure only time of day.
                SimpleDateFormat mdformat = new SimpleDateFormat("HH.mm");
                String timeOfDay = mdformat.format(calendar.getTime());
                String closeTime = mDineSearchResultModels.get(position).getCloseTime();
                String openTime = mDineSearchResultModels.get(position).getTime();
                // Formatting the current time and parsing it back drops today's date, matching the
                // date the open and close times get.
                Date timeOfDayFormat = mdformat.parse(timeOfDay);
                // A missing close time counts as midnight; a bare hour such as "22" becomes
                // "22.00". The extra ".00" added at parse time is ignored because parse stops
                // after "HH.mm", so "22.30" and "22.30.00" give the same result.
                if (closeTime == null) {
                    closeTime = "00";
                } else if (closeTime.length() <= 2 && closeTime.length() > 0) {
                    closeTime += ".00";
                } else if (closeTime.length() == 0) {
                    closeTime += "00";
                }
                Date closeTimeFormat = mdformat.parse(closeTime + ".00");
                // Positive while the close time is still ahead of now; for example at 21.15 with
                // close "22" it is 45 minutes.
                long closeTimeDifference = closeTimeFormat.getTime() - timeOfDayFormat.getTime();
                if (openTime == null) {
                    openTime = "00";
                } else if (openTime.length() <= 2 && openTime.length() > 0) {
                    openTime += ".00";
                } else if (openTime.length() == 0) {
                    openTime += "00";
                }
                Date openTimeFormat = mdformat.parse(openTime + ".00");
                // Positive once the open time has passed. Open times get the same defaults as
                // close times, so a missing one means midnight.
                long openTimeDifference = timeOfDayFormat.getTime() - openTimeFormat.getTime();
                // A close time of day before the open time (such as "00", midnight) falls on the next
                // day: from the open time on, the close is a day later; before the close time, in the
                // early morning, the open was a day earlier.
                if (closeTimeFormat.before(openTimeFormat)) {
                    // Example: open "10", close "02". At 23.00 openTimeDifference is +13 h, so
                    // closeTimeDifference goes from -21 h to +3 h. At 01.00 openTimeDifference is
                    // -9 h but closeTimeDifference is +1 h, so openTimeDifference becomes +15 h.
                    // At 05.00 both are negative and nothing changes.
                    if (openTimeDifference >= 0) {
                        closeTimeDifference += 24 * 60 * 60 * 1000;
                    } else if (closeTimeDifference >= 0) {
                        openTimeDifference += 24 * 60 * 60 * 1000;
                    }
                }
                // Open means both differences are at least zero; anything else, including a close
                // time equal to the open time with now past it, falls to the closed colour.
                if (openTimeDifference >= 0 && closeTimeDifference >= 0) {
                    System.out.println("closeTime++++++++++++++++++++" + closeTime);
                    System.out.println("closeTimeDifferenceHour++++++++++++++++++++" + closeTimeDifference / (60 * 60 * 1000));
                    // Integer division truncates, so 59 minutes left gives 0 and the closing-soon
                    // colour, while 60 minutes or more gives the open colour.
                    if ((closeTimeDifference / (60 * 60 * 1000)) >= 1) {
                        holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#08d248"));
                        holder.parentLinearLayout.setBackgroundColor(Color.parseColor("#08d248"));
                    } else {
                        holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#ff9c00"));
                        holder.parentLinearLayout.setBackgroundColor(Color.parseColor("#ff9c00"));
                    }
                } else {
                    holder.parentCardLayout.setCardBackgroundColor(Color.parseColor("#fe505f"));
                    holder.parentLinearLayout.setBackgroundColor(Color.parseColor("#fe505f"));
                }
            } catch (ParseException e) {
                // A time string that does not start with "HH.mm" stops the colouring, and the row
                // keeps its current background.
                e.printStackTrace();
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent hotelDetailsIntent = new Intent(SearchActivity.this, HotelDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The position is read when the click happens, not when the row was bound, and
                    // the id is passed as a string under "hotel_id".
                    bundle.putString("hotel_id", String.valueOf(mDineSearchResultModels.get(holder.getAdapterPosition()).getId()));
                    hotelDetailsIntent.putExtras(bundle);
                    // Code 191 makes onActivityResult clear the search box when the details screen
                    // returns.
                    startActivityForResult(hotelDetailsIntent, 191);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDineSearchResultModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // As in the trending adapter, each position is its own view type, so holders are only
            // reused at the position they were created for.
            return position;
        }
    }
}
