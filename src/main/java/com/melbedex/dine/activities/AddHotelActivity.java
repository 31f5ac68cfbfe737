/*
 * Collects a new hotel's name, address, location, description, phone number and five yes/no
 * features, validates the form and posts it to the dine web service. prepareData builds the
 * feature rows and publishes the same list object as Constants.mAddHotelFeatureList, which the
 * submit handler, selectFeatureCallback and mAPIAddHotel then read by position or id. Submitting
 * runs validateAddHotelInput, which sets mClearValidations. Only when that flag is true is the
 * progress dialog shown and the request sent. The callback dismisses the dialog and, on "success",
 * restarts HomeActivity as a fresh task.
 */
package com.melbedex.dine.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedex.dine.R;
import com.melbedex.dine.adapters.FilterShopSelectionRecyclerViewAdapter;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.interfaces.AddHotelFeatureSelectionInterface;
import com.melbedex.dine.models.DineAddHotelModel;
import com.melbedex.dine.models.FilterShopSelectionRecyclerViewModel;
import com.melbedex.dine.utils.Constants;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddHotelActivity extends BaseActivity implements AddHotelFeatureSelectionInterface {
    private EditText mEditTextHotelName, mEditTextAddress, mEditTextLocation, mEditTextDescription, mEditTextPhoneNumber;
    private TextView mToolbarTitle, mToolbarButtonSubmit;
    private RecyclerView mRecyclerViewAddHotelFeatures;
    private ImageView mToolbarClose;
    private Toolbar mToolbar;
    private FilterShopSelectionRecyclerViewAdapter mAdapter;
    /**
     * Backs the feature RecyclerView; prepareData fills it with five rows after the adapter is
     * created, then shares it through Constants.
     */
    private List<FilterShopSelectionRecyclerViewModel> modelList = new ArrayList<>();
    private ViewProgressDialog progressDialog;
    private String mFeatureList = "";
    /**
     * Output flag of validateAddHotelInput, read by the submit handler right after that call.
     */
    private boolean mClearValidations = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hotel);
        findViews();
        progressDialog = new ViewProgressDialog(this);
        // The default action bar is hidden and replaced by the layout's toolbar; its built-in
        // title is turned off so only the toolbar_title_sub TextView shows a title.
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        mToolbar = (Toolbar) findViewById(R.id.toolbar_home_sub_custom);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title_sub);
        mToolbarButtonSubmit = (TextView) findViewById(R.id.toolbar_button_sub);
        mToolbarClose = (ImageView) findViewById(R.id.closeBtn);
        mToolbarClose.setImageResource(R.drawable.back_arrow);
        mToolbarTitle.setText("Add Hotel");
        mToolbarButtonSubmit.setText("Submit");
        mToolbarButtonSubmit.setVisibility(View.VISIBLE);
        mToolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation runs first; the keyboard is then hidden if a focused view still
                // exists.
                AddHotelActivity.super.onBackPressed();
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mToolbarButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Creating feature list (space separated) of the selected features
                 */
                for (int i = 0; i < Constants.mAddHotelFeatureList.size(); i++) {
                    if (Constants.mAddHotelFeatureList.get(i).getmFilterSelectionStatus() == 1) {
                        // For example, with Parking and WiFi at status 1 and mFeatureList empty,
                        // the string becomes " Parking WiFi", leading space included.
                        mFeatureList = mFeatureList + " " + Constants.mAddHotelFeatureList.get(i).getmFilterSelectionName();
                    }
                }
                validateAddHotelInput();
                // Only a fully valid form reaches the network; otherwise validateAddHotelInput has
                // already put an error and focus on the first bad field.
                if (mClearValidations) {
                    // The dialog stays up until onResponse or onFailure dismisses it.
                    progressDialog.showDialog("");
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAPIAddHotel(mEditTextHotelName.getText().toString().trim(), mEditTextAddress.getText().toString().trim(),
                            mEditTextLocation.getText().toString().trim(), mEditTextDescription.getText().toString().trim(),
                            mEditTextPhoneNumber.getText().toString().trim());
                }
            }
        });

        mRecyclerViewAddHotelFeatures = (RecyclerView) findViewById(R.id.recycler_view_add_hotel_features);
        // The adapter receives the still-empty modelList and this activity as its
        // feature-selection callback; prepareData fills the list afterwards.
        mAdapter = new FilterShopSelectionRecyclerViewAdapter(this, "", "", modelList, "addHotel", null, this);
        RecyclerView.LayoutManager mLayoutManagerFilterSelection = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewAddHotelFeatures.setLayoutManager(mLayoutManagerFilterSelection);
        mRecyclerViewAddHotelFeatures.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewAddHotelFeatures.setAdapter(mAdapter);
        // Must run after mAdapter is created, since it calls notifyDataSetChanged on it.
        prepareData();
    }

    private void validateAddHotelInput() {
        // Reset first so an earlier pass cannot leave the flag true.
        mClearValidations = false;
        // Fields are checked in a fixed order and checking stops at the first failure, so at most
        // one error appears per pass; the address field is not checked and may be empty.
        if (mEditTextHotelName.getText().toString().trim().length() <= 0) {
            mEditTextHotelName.setError("Enter valid value");
            mEditTextHotelName.requestFocus();
        } else if (mEditTextLocation.getText().toString().trim().length() <= 0) {
            mEditTextLocation.setError("Enter valid value");
            mEditTextLocation.requestFocus();
        } else if (mEditTextDescription.getText().toString().trim().length() <= 0) {
            mEditTextDescription.setError("Enter valid value");
            mEditTextDescription.requestFocus();
        } else if (mEditTextPhoneNumber.getText().toString().trim().length() <= 0) {
            mEditTextPhoneNumber.setError("Enter valid value");
            mEditTextPhoneNumber.requestFocus();
        } else if (!isValidMobile(mEditTextPhoneNumber.getText().toString().trim())) {
            mEditTextPhoneNumber.setError("Phone Number not valid");
            mEditTextPhoneNumber.requestFocus();
        } else {
            mClearValidations = true;
        }
    }

    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    private void mAPIAddHotel(String hotelName, String address, String location, String description, String phoneNumber) {
        Log.d("API_CALLED : ", "ADD HOTEL");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        // Sends the five feature statuses by position 0 to 4, following prepareData's order
        // Parking, AC, Outdoor Seating, Card Payment, WiFi; the list must hold at least five
        // entries or get() throws IndexOutOfBoundsException.
        Call<DineAddHotelModel> call = apiInterface.dineAddHotel(hotelName, address, location, description,
                phoneNumber, Constants.mAddHotelFeatureList.get(0).getmFilterSelectionStatus(),
                Constants.mAddHotelFeatureList.get(1).getmFilterSelectionStatus(), Constants.mAddHotelFeatureList.get(2).getmFilterSelectionStatus(),
                Constants.mAddHotelFeatureList.get(3).getmFilterSelectionStatus(), Constants.mAddHotelFeatureList.get(4).getmFilterSelectionStatus());
        call.enqueue(new Callback<DineAddHotelModel>() {
            @Override
            public void onResponse(Call<DineAddHotelModel> call, Response<DineAddHotelModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ", response.raw().toString());
                // Dismissed before the body is checked, so the dialog closes on every response.
                progressDialog.dismissDialog();
                // Retrofit's body() is null for a non-2xx response; in that case this callback
                // shows nothing to the user.
                DineAddHotelModel nearDineAddHotelModel = response.body();
                if (nearDineAddHotelModel != null) {
                    // Only the exact strings "success" and "failed" are handled; any other status
                    // just closes the dialog.
                    if (nearDineAddHotelModel.getStatus().equals("success")) {
                        final StyleableToast styleableToast = new StyleableToast.Builder(AddHotelActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineAddHotelModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();
                        styleableToast.show();

                        Intent submitHotelIntent = new Intent(AddHotelActivity.this, HomeActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so
                        // HomeActivity starts as the only screen and Back cannot return to this
                        // form.
                        submitHotelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(submitHotelIntent);

                        AddHotelActivity.this.finish();
                    } else if (nearDineAddHotelModel.getStatus().equals("failed")) {
                        progressDialog.dismissDialog();
                        final StyleableToast styleableToast = new StyleableToast.Builder(AddHotelActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineAddHotelModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();
                        styleableToast.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DineAddHotelModel> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.d("API_FAILURE_RESPONSE : ", String.valueOf(t.getMessage()));
                progressDialog.dismissDialog();
                t.printStackTrace();
            }
        });
    }

    private void findViews() {
        mEditTextHotelName = (EditText) findViewById(R.id.edit_text_hotel_name);
        mEditTextAddress = (EditText) findViewById(R.id.edit_text_address);
        mEditTextLocation = (EditText) findViewById(R.id.edit_text_location);
        mEditTextDescription = (EditText) findViewById(R.id.edit_text_description);
        // Changing only the raw input type to plain text, together with IME_ACTION_NEXT, lets the
        // keyboard offer a Next action here rather than a newline key.
        mEditTextDescription.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEditTextDescription.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mEditTextPhoneNumber = (EditText) findViewById(R.id.edit_text_phone_number);
    }

    private void prepareData() {
        // Ids "1" to "5" are what selectFeatureCallback matches against; every feature starts at
        // status 0, unselected.
        FilterShopSelectionRecyclerViewModel model = new FilterShopSelectionRecyclerViewModel("1", "Parking", R.drawable.ic_filter_shop_selection_other_parking, 0);
        modelList.add(model);

        model = new FilterShopSelectionRecyclerViewModel("2", "AC", R.drawable.ic_filter_shop_selection_other_ac, 0);
        modelList.add(model);

        model = new FilterShopSelectionRecyclerViewModel("3", "Outdoor Seating", R.drawable.ic_filter_shop_selection_other_outdoorseating, 0);
        modelList.add(model);

        model = new FilterShopSelectionRecyclerViewModel("4", "Card Payment", R.drawable.ic_filter_shop_selection_other_cardpayment, 0);
        modelList.add(model);

        model = new FilterShopSelectionRecyclerViewModel("5", "WiFi", R.drawable.ic_filter_shop_selection_other_wifi, 0);
        modelList.add(model);

        // The adapter was built with this list before it had rows, so it must be told the data
        // changed.
        mAdapter.notifyDataSetChanged();

        // Assigns the same list object, so statuses changed through Constants are the ones the
        // adapter rows hold.
        Constants.mAddHotelFeatureList = modelList;
    }

    @Override
    public void selectFeatureCallback(String mFeatureId) {
        // Matches mFeatureId against each id in the shared list; a status of 1 is written as 1 and
        // any other value as 0, so the matched entry ends up 0 or 1.
        for (int i = 0; i < Constants.mAddHotelFeatureList.size(); i++) {
            if (mFeatureId.equals(Constants.mAddHotelFeatureList.get(i).getmFilterSelectionId())) {
                if (Constants.mAddHotelFeatureList.get(i).getmFilterSelectionStatus() == 1) {
                    Constants.mAddHotelFeatureList.get(i).setmFilterSelectionStatus(1);
                } else {
                    Constants.mAddHotelFeatureList.get(i).setmFilterSelectionStatus(0);
                }
            }
        }
    }
}
