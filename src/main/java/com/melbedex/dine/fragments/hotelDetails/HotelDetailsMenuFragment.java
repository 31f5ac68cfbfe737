/*
 * Shows a hotel's dishes and its menu as two tabs. Two text buttons switch between them by
 * swapping highlight colours and toggling which list layout is visible. The hotel id arrives
 * through the fragment arguments; onCreateView builds both grids over empty lists and starts two
 * Retrofit requests, and setUserVisibleHint starts them again. Each response swaps in a new
 * adapter and records, in isSpecialItemsAvailable or isMenuAvailable, whether items came back.
 * prepareSpecialItemsData and prepareMenuCardData read those flags to choose between the tab's
 * list and the shared no-data layout.
 */
package com.melbedex.dine.fragments.hotelDetails;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.adapters.hotelDetails.HotelDetailsMenuCardAdapter;
import com.melbedex.dine.adapters.hotelDetails.HotelDetailsMenuSpecialItemsAdapter;
import com.melbedex.dine.models.hotelDetails.HotelDetailsMenuCardModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsMenuSpecialItemsModel;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelDetailsMenuFragment extends Fragment {

    /**
     * Argument keys. ARG_PARAM1 carries the hotel id that newInstance stores and onCreate reads
     * back into mHotelId.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mHotelId;
    private String mParam2;

    private TextView mButtonSpecialItem, mButtonMenuCard;
    private RecyclerView mRecyclerViewSpecialItems, mRecyclerViewMenuCard;
    private HotelDetailsMenuSpecialItemsAdapter mAdapterSpecialItems;
    private HotelDetailsMenuCardAdapter mAdapterMenuCard;
    private LinearLayout mLayoutSpecialItems, mLayoutMenuCard, mLayoutHeader, layout_hotel_details_no_data;

    /**
     * These lists start empty so the adapters built in onCreateView have something to bind before
     * any response arrives. Responses replace the references rather than adding to these lists.
     */
    private List<HotelDetailsMenuSpecialItemsModel> modelListSpecialItems = new ArrayList<>();
    private List<HotelDetailsMenuCardModel> modelListMenuCard = new ArrayList<>();

    /**
     * Both flags stay false until a response brings at least one item. They are set by the request
     * callbacks and read by the two prepare methods.
     */
    private boolean isMenuAvailable=false, isSpecialItemsAvailable=false;

    public HotelDetailsMenuFragment() {
        // Required empty public constructor
    }

    public static HotelDetailsMenuFragment newInstance(String hotelId, String param2) {
        HotelDetailsMenuFragment fragment = new HotelDetailsMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, hotelId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mHotelId stays null, and the equals call in onCreateView then throws,
        // so the fragment is meant to be created through newInstance.
        if (getArguments() != null) {
            mHotelId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hotel_details_menu, container, false);

        mButtonSpecialItem = (TextView) rootView.findViewById(R.id.button_special_items);
        mButtonMenuCard = (TextView) rootView.findViewById(R.id.button_menu_card);
        mRecyclerViewSpecialItems = (RecyclerView) rootView.findViewById(R.id.recycler_view_hotel_details_special_items);
        mRecyclerViewMenuCard = (RecyclerView) rootView.findViewById(R.id.recycler_view_hotel_details_menu_card);
        mLayoutSpecialItems = (LinearLayout) rootView.findViewById(R.id.layout_hotel_details_special_items);
        layout_hotel_details_no_data = (LinearLayout) rootView.findViewById(R.id.layout_hotel_details_no_data);
        mLayoutMenuCard = (LinearLayout) rootView.findViewById(R.id.layout_hotel_details_menu_card);
        mLayoutHeader = (LinearLayout) rootView.findViewById(R.id.layout_hotel_details_menu_header);

        mAdapterSpecialItems = new HotelDetailsMenuSpecialItemsAdapter(getContext(),getActivity(), modelListSpecialItems);
        // The dishes grid has two columns, and the menu grid below has three.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerViewSpecialItems.setLayoutManager(mLayoutManager);
        mRecyclerViewSpecialItems.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewSpecialItems.setAdapter(mAdapterSpecialItems);

        mAdapterMenuCard = new HotelDetailsMenuCardAdapter(getContext(), getActivity(),modelListMenuCard);
        RecyclerView.LayoutManager mLayoutManager2 = new GridLayoutManager(getContext(), 3);
        mRecyclerViewMenuCard.setLayoutManager(mLayoutManager2);
        mRecyclerViewMenuCard.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewMenuCard.setAdapter(mAdapterMenuCard);

        // Opens on the dishes tab: its button gets the highlight background and white text, and
        // the menu button gets grey.
        if (getContext() != null )
            mButtonSpecialItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_rating));
        mButtonSpecialItem.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mButtonMenuCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_menu_card_grey));
        mButtonMenuCard.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorDarkGrey));

        mLayoutSpecialItems.setVisibility(View.VISIBLE);
        mLayoutMenuCard.setVisibility(View.GONE);
        // On a fresh fragment, isSpecialItemsAvailable is still false here, so the no-data layout
        // shows until the dishes response arrives.
        prepareSpecialItemsData();

        // Selects the menu tab. prepareMenuCardData then picks the menu list or the no-data layout
        // from isMenuAvailable.
        mButtonMenuCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonMenuCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_rating));
                mButtonMenuCard.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mButtonSpecialItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_menu_card_grey));
                mButtonSpecialItem.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorDarkGrey));

                mLayoutMenuCard.setVisibility(View.VISIBLE);
                mLayoutSpecialItems.setVisibility(View.GONE);
                prepareMenuCardData();
            }
        });

        // Selects the dishes tab, mirroring the menu handler with the two buttons and layouts
        // swapped.
        mButtonSpecialItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mButtonSpecialItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_rating));
                mButtonSpecialItem.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mButtonMenuCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_menu_card_grey));
                mButtonMenuCard.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorDarkGrey));

                mLayoutSpecialItems.setVisibility(View.VISIBLE);
                mLayoutMenuCard.setVisibility(View.GONE);
                prepareSpecialItemsData();
            }
        });

        // Both requests run in parallel, and either may finish first. An empty id skips them and
        // leaves both tabs on their no-data state.
        if (!mHotelId.equals("")){
            callGetDishesAPI(mHotelId);
            callGetMenuAPI(mHotelId);
        }else {
            System.out.println("**********No Hotel Id available*******");
        }

        return rootView;
    }

    /**
     * Refreshes the current adapter, then shows the menu list or the no-data layout. For example,
     * with isMenuAvailable false the menu layout becomes INVISIBLE and the no-data layout VISIBLE.
     */
    private void prepareMenuCardData() {
        mAdapterMenuCard.notifyDataSetChanged();
        mLayoutHeader.requestFocus();
        if (isMenuAvailable){
            mLayoutMenuCard.setVisibility(View.VISIBLE);
            layout_hotel_details_no_data.setVisibility(View.GONE);
        }else {
            // INVISIBLE, unlike GONE, keeps the list's space in the layout while the shared
            // no-data layout is shown.
            mLayoutMenuCard.setVisibility(View.INVISIBLE);
            layout_hotel_details_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same choice as prepareMenuCardData, but driven by isSpecialItemsAvailable and the dishes
     * layout.
     */
    private void prepareSpecialItemsData() {

        mAdapterSpecialItems.notifyDataSetChanged();
        mLayoutHeader.requestFocus();
        if (isSpecialItemsAvailable){
            mLayoutSpecialItems.setVisibility(View.VISIBLE);
            layout_hotel_details_no_data.setVisibility(View.GONE);
        }else {
            mLayoutSpecialItems.setVisibility(View.INVISIBLE);
            layout_hotel_details_no_data.setVisibility(View.VISIBLE);
        }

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
     * Fetches the dishes asynchronously. Retrofit on Android delivers the callback on the main
     * thread, so the view updates inside it run there.
     */
    private void callGetDishesAPI(String hotelId) {


        // Making the ApiCall
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        // The path is relative to the client's base URL: hotel id "42" gives "hotels/dish/42".
        Call<List<HotelDetailsMenuSpecialItemsModel>> call = apiInterface.dineHotelDetailsDishes("hotels/dish/" + hotelId);
        call.enqueue(new Callback<List<HotelDetailsMenuSpecialItemsModel>>() {
            @Override
            public void onResponse(Call<List<HotelDetailsMenuSpecialItemsModel>> call, Response<List<HotelDetailsMenuSpecialItemsModel>> response) {

                // body() is null for an unsuccessful HTTP response, so that case is treated like
                // an empty list.
                List<HotelDetailsMenuSpecialItemsModel> hotelDetailsDishesModelList = response.body();
                if (hotelDetailsDishesModelList != null && hotelDetailsDishesModelList.size()>0) {
                    // Only applies a result while the flag is false. If a first visit loads 5
                    // dishes and a later refetch returns 6, the refetch is skipped and the 5 stay
                    // shown.
                    if (!isSpecialItemsAvailable) {
                        isSpecialItemsAvailable = true;
                        if (getContext() != null) {
                            mButtonSpecialItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_rating));
                            mButtonSpecialItem.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            mButtonMenuCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_menu_card_grey));
                            mButtonMenuCard.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorDarkGrey));
                        }

                        mLayoutSpecialItems.setVisibility(View.VISIBLE);
                        mLayoutMenuCard.setVisibility(View.GONE);
                        // The flag is already true here, so this shows the dishes layout and hides
                        // no-data before the new list is attached below.
                        prepareSpecialItemsData();

                        modelListSpecialItems = hotelDetailsDishesModelList;


                        // A new adapter is built over the response list, because the existing
                        // adapter was given the earlier list reference.
                        mAdapterSpecialItems = new HotelDetailsMenuSpecialItemsAdapter(getContext(), getActivity(), modelListSpecialItems);
                        mRecyclerViewSpecialItems.setAdapter(mAdapterSpecialItems);

                        mLayoutHeader.requestFocus();
                    }

                }else {
                    // Clearing the flag does not change what is on screen. The layouts update only
                    // when a prepare method runs next.
                    isSpecialItemsAvailable=false;

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network or parsing failure counts the same as an empty result.
                isSpecialItemsAvailable=false;

            }
        });
    }

    /**
     * Fetches the menu. Unlike the dishes request, every non-empty response replaces the list, and
     * the tab and layout visibility are left alone until prepareMenuCardData runs on a tab click.
     */
    private void callGetMenuAPI(String hotelId) {

        // Making the ApiCall
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<HotelDetailsMenuCardModel>> call = apiInterface.dineHotelDetailsMenu("hotels/menu/" +hotelId);
        call.enqueue(new Callback<List<HotelDetailsMenuCardModel>>() {
            @Override
            public void onResponse(Call<List<HotelDetailsMenuCardModel>> call, Response<List<HotelDetailsMenuCardModel>> response) {

                List<HotelDetailsMenuCardModel> hotelDetailsMenuModelList = response.body();
                if (hotelDetailsMenuModelList !=null && hotelDetailsMenuModelList.size()>0) {
                    // The flag is set before the adapter swap, so a later tap on the menu tab
                    // shows the list rather than no-data.
                    isMenuAvailable=true;
                    modelListMenuCard = hotelDetailsMenuModelList;

                    // A new adapter is built over the response list instead of notifying the old
                    // one, which still holds the previous list.
                    mAdapterMenuCard = new HotelDetailsMenuCardAdapter(getContext(), getActivity(), modelListMenuCard);
                    mRecyclerViewMenuCard.setAdapter(mAdapterMenuCard);

                    mLayoutHeader.requestFocus();

                }else {
                    // An empty or null body marks the menu as unavailable, so the next menu-tab
                    // tap shows the no-data layout.
                    isMenuAvailable=false;
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                isMenuAvailable=false;

            }
        });
    }

    /**
     * Whenever the fragment becomes visible, it resets to the special items tab and requests both
     * lists again. This uses the views and mHotelId set in onCreateView and onCreate, so it waits
     * for the view: a pager may mark the page visible before that, and onCreateView then does the
     * same itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {

            if (getContext() != null) {
                mButtonSpecialItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_rating));
                mButtonSpecialItem.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mButtonMenuCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hotel_details_menu_card_grey));
                mButtonMenuCard.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorDarkGrey));
            }
            mLayoutSpecialItems.setVisibility(View.VISIBLE);
            mLayoutMenuCard.setVisibility(View.GONE);
            prepareSpecialItemsData();

            // Because of the flag check in the dishes callback, refetched dishes take effect only
            // if no earlier dishes response brought items, while refetched menu items always
            // replace the list.
            if (!mHotelId.equals("")) {
                callGetDishesAPI(mHotelId);
                callGetMenuAPI(mHotelId);
            }

        }
    }
}
