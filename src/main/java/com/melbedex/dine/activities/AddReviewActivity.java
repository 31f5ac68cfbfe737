/*
 * Runs a screen where the user writes a new review, or edits an existing one, with a 1 to 5 rating
 * chosen on a seek bar and a text message. onCreate reads the hotel, user and edit-mode extras
 * from the launching intent, binds the views and attaches listeners. The seek bar listener keeps
 * mProgressText and the segment views in step with the rating. On submit, the star value is taken
 * from mProgressText and checked by validateReviewInput. Then either mAPIEditReview or
 * mAPIAddHotelReview sends it through Retrofit. Their callbacks close the progress dialog, show a
 * toast and, on a "success" status, return RESULT_OK with the hotel id and close the screen.
 */
package com.melbedex.dine.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.models.DineAddReviewModel;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddReviewActivity extends BaseActivity {

    private RelativeLayout reviewLayout;
    private TextView reviewTV;
    private TextView reviewHintHeadingTV;
    private TextView reviewHintDescriptionTV;
    private EditText reviewEditText;
    private SeekBar seekBar;
    private ImageView toolbarBackArrow;
    private TextView toolbarSubmitV;
    /**
     * Filled rating segments and the gaps after them; segments one through n are shown for a
     * rating of n, and the rest are GONE.
     */
    private View progressOne;
    private View progressOneGap;
    private View progressTwo;
    private View progressTwoGap;
    private View progressThree;
    private View progressThreeGap;
    private View progressFour;
    private View progressFourGap;
    private View progressFive;
    /**
     * Unfilled placeholder segments; for a rating of n, placeholders one through n are INVISIBLE
     * and the rest stay VISIBLE, so together with the filled segments all five positions are
     * always drawn.
     */
    private View secondaryProgressOne;
    private View secondaryProgressTwo;
    private View secondaryProgressThree;
    private View secondaryProgressFour;
    private View secondaryProgressFive;
    /**
     * Rating label in the form "n/5", written only by the seek bar listener; submit takes the
     * digits before the slash as the star value.
     */
    private String mProgressText;
    /**
     * Shared by validateReviewInput for its error dialogs and by submit as the busy indicator that
     * the network callbacks dismiss.
     */
    private ViewProgressDialog progressDialog;
    private String mHotelId;
    private String mUserId;
    /**
     * Values from the launching intent, used only in edit mode to prefill the form and address the
     * update request; each stays null when its extra is absent.
     */
    private String mBundleReviewId;
    private String mBundleStarRating;
    private String mBundleMessage;
    /**
     * Result of the most recent validateReviewInput call; submit sends a request only when this is
     * true.
     */
    private boolean mClearValidations = false;
    /**
     * Starts as "0", which validation treats as no rating; it keeps its last value between
     * submits.
     */
    private String mStar = "0";
    private String mMessage;
    /**
     * True when the intent asks to edit an existing review, which selects prefilling and the
     * update endpoint instead of the add endpoint.
     */
    private boolean mEditStatus = false;

    /**
     * Must run after setContentView, since every lookup searches the inflated activity_add_review
     * layout.
     */
    private void findViews() {
        reviewLayout = (RelativeLayout) findViewById(R.id.reviewLayout);
        reviewTV = (TextView) findViewById(R.id.reviewTV);
        reviewHintHeadingTV = (TextView) findViewById(R.id.reviewHintHeadingTV);
        reviewHintDescriptionTV = (TextView) findViewById(R.id.reviewHintDescriptionTV);
        reviewEditText = (EditText) findViewById(R.id.reviewEditText);
        // Asks the keyboard for a Done action; setRawInputType sets the content type the keyboard
        // sees without changing any other state of the view.
        reviewEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        reviewEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        toolbarBackArrow = (ImageView) findViewById(R.id.toolbarBackArrow);
        toolbarSubmitV = (TextView) findViewById(R.id.toolbarSubmitV);
        progressOne=findViewById(R.id.progressOne);
        progressOneGap=findViewById(R.id.progressOneGap);
        progressTwo=findViewById(R.id.progressTwo);
        progressTwoGap=findViewById(R.id.progressTwoGap);
        progressThree=findViewById(R.id.progressThree);
        progressThreeGap=findViewById(R.id.progressThreeGap);
        progressFour=findViewById(R.id.progressFour);
        progressFourGap=findViewById(R.id.progressFourGap);
        progressFive=findViewById(R.id.progressFive);
        secondaryProgressOne=findViewById(R.id.secondaryProgressOne);
        secondaryProgressTwo=findViewById(R.id.secondaryProgressTwo);
        secondaryProgressThree=findViewById(R.id.secondaryProgressThree);
        secondaryProgressFour=findViewById(R.id.secondaryProgressFour);
        secondaryProgressFive=findViewById(R.id.secondaryProgressFive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);

        findViews();

        progressDialog = new ViewProgressDialog(this);

        // getExtras is null when the intent carries no extras, so each block checks the bundle
        // first; a missing key leaves its field at its default.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("hotel_id")) {
                mHotelId = mBundle.getString("hotel_id");
            }
            if(mBundle.containsKey("user_id")){
                mUserId = mBundle.getString("user_id");
            }
        }

        if(mBundle!=null) {
            if (mBundle.containsKey("edit_status")) {
                mEditStatus = mBundle.getBoolean("edit_status");
            }
            if(mBundle.containsKey("review_id")) {
                mBundleReviewId = mBundle.getString("review_id");
            }
            if(mBundle.containsKey("star_rating")){
                mBundleStarRating = mBundle.getString("star_rating");
            }
            if(mBundle.containsKey("message")){
                mBundleMessage = mBundle.getString("message");
            }
        }

        // Tapping anywhere in the review area focuses the message box and opens the keyboard, not
        // just tapping the box itself.
        reviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(reviewEditText);
            }
        });

        //show keyboard
        reviewEditText.requestFocus();

        reviewEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint texts show only while the message is empty; INVISIBLE rather than GONE
                // keeps their space so the layout does not shift while typing.
                if (s.length() > 0) {
                    reviewHintHeadingTV.setVisibility(View.INVISIBLE);
                    reviewHintDescriptionTV.setVisibility(View.INVISIBLE);
                } else {
                    reviewHintHeadingTV.setVisibility(View.VISIBLE);
                    reviewHintDescriptionTV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Range is 0 to 5 in steps of 1; the listener below raises 0 to 1. The listener is not
        // attached yet, so this first setProgress changes no label or segment.
        seekBar.setMax(5);
        seekBar.setProgress(4);
        seekBar.incrementProgressBy(1);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                //to disable zero scale of seekbar progress and make default 1
                if (progress < 1) {
                    // Setting the bar back to 1 keeps the rating at 1 or above. The switch below
                    // has no case for 0, so for that call only the label is updated here.
                    seekBar.setProgress(1);
                    mProgressText = "" + 1 + "/5";
                } else {
                    mProgressText = "" + progress + "/5";
                }
                // Example for progress 3: filled segments one to three and their gaps are shown,
                // four, its gap and five are GONE, and placeholders four and five stay visible to
                // draw the empty part.
                switch (progress) {
                    case 1:
                        progressOne.setVisibility(View.VISIBLE);
                        progressOneGap.setVisibility(View.VISIBLE);
                        progressTwo.setVisibility(View.GONE);
                        progressTwoGap.setVisibility(View.GONE);
                        progressThree.setVisibility(View.GONE);
                        progressThreeGap.setVisibility(View.GONE);
                        progressFour.setVisibility(View.GONE);
                        progressFourGap.setVisibility(View.GONE);
                        progressFive.setVisibility(View.GONE);
                        secondaryProgressOne.setVisibility(View.INVISIBLE);
                        secondaryProgressTwo.setVisibility(View.VISIBLE);
                        secondaryProgressThree.setVisibility(View.VISIBLE);
                        secondaryProgressFour.setVisibility(View.VISIBLE);
                        secondaryProgressFive.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        progressOne.setVisibility(View.VISIBLE);
                        progressOneGap.setVisibility(View.VISIBLE);
                        progressTwo.setVisibility(View.VISIBLE);
                        progressTwoGap.setVisibility(View.VISIBLE);
                        progressThree.setVisibility(View.GONE);
                        progressThreeGap.setVisibility(View.GONE);
                        progressFour.setVisibility(View.GONE);
                        progressFourGap.setVisibility(View.GONE);
                        progressFive.setVisibility(View.GONE);
                        secondaryProgressOne.setVisibility(View.INVISIBLE);
                        secondaryProgressTwo.setVisibility(View.INVISIBLE);
                        secondaryProgressThree.setVisibility(View.VISIBLE);
                        secondaryProgressFour.setVisibility(View.VISIBLE);
                        secondaryProgressFive.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        progressOne.setVisibility(View.VISIBLE);
                        progressOneGap.setVisibility(View.VISIBLE);
                        progressTwo.setVisibility(View.VISIBLE);
                        progressTwoGap.setVisibility(View.VISIBLE);
                        progressThree.setVisibility(View.VISIBLE);
                        progressThreeGap.setVisibility(View.VISIBLE);
                        progressFour.setVisibility(View.GONE);
                        progressFourGap.setVisibility(View.GONE);
                        progressFive.setVisibility(View.GONE);
                        secondaryProgressOne.setVisibility(View.INVISIBLE);
                        secondaryProgressTwo.setVisibility(View.INVISIBLE);
                        secondaryProgressThree.setVisibility(View.INVISIBLE);
                        secondaryProgressFour.setVisibility(View.VISIBLE);
                        secondaryProgressFive.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                        progressOne.setVisibility(View.VISIBLE);
                        progressOneGap.setVisibility(View.VISIBLE);
                        progressTwo.setVisibility(View.VISIBLE);
                        progressTwoGap.setVisibility(View.VISIBLE);
                        progressThree.setVisibility(View.VISIBLE);
                        progressThreeGap.setVisibility(View.VISIBLE);
                        progressFour.setVisibility(View.VISIBLE);
                        progressFourGap.setVisibility(View.VISIBLE);
                        progressFive.setVisibility(View.GONE);
                        secondaryProgressOne.setVisibility(View.INVISIBLE);
                        secondaryProgressTwo.setVisibility(View.INVISIBLE);
                        secondaryProgressThree.setVisibility(View.INVISIBLE);
                        secondaryProgressFour.setVisibility(View.INVISIBLE);
                        secondaryProgressFive.setVisibility(View.VISIBLE);
                        break;

                    case 5:
                        progressOne.setVisibility(View.VISIBLE);
                        progressOneGap.setVisibility(View.VISIBLE);
                        progressTwo.setVisibility(View.VISIBLE);
                        progressTwoGap.setVisibility(View.VISIBLE);
                        progressThree.setVisibility(View.VISIBLE);
                        progressThreeGap.setVisibility(View.VISIBLE);
                        progressFour.setVisibility(View.VISIBLE);
                        progressFourGap.setVisibility(View.VISIBLE);
                        progressFive.setVisibility(View.VISIBLE);
                        secondaryProgressOne.setVisibility(View.INVISIBLE);
                        secondaryProgressTwo.setVisibility(View.INVISIBLE);
                        secondaryProgressThree.setVisibility(View.INVISIBLE);
                        secondaryProgressFour.setVisibility(View.INVISIBLE);
                        secondaryProgressFive.setVisibility(View.INVISIBLE);
                        break;
                }
                reviewTV.setText(mProgressText);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Repeated after the listener is attached; the label is written directly as "4/5", so
        // mProgressText still holds only what the listener has set.
        seekBar.setMax(5);
        seekBar.setProgress(4);
        reviewTV.setText("4/5");

        toolbarBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard through the focused view's window token before closing; any
                // exception from that is printed and finish still runs.
                onBackPressed();
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        toolbarSubmitV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "3/5" gives mStar "3". While mProgressText is still null, mStar keeps
                // its earlier value, initially "0", and validateReviewInput reports that no rating
                // was chosen.
                if (mProgressText != null && !mProgressText.equals("")) {
                    mStar = mProgressText.substring(0, mProgressText.indexOf('/'));
                }
                mMessage = reviewEditText.getText().toString();
                // Shows its own error dialog when input is rejected and sets mClearValidations,
                // which the next line reads.
                validateReviewInput();

                if(mClearValidations) {
                    // The progress dialog stays up until one of the callbacks dismisses it. A
                    // response with a status other than "success" or "failed" only dismisses it
                    // and shows nothing; a null body shows that the review was not saved.
                    progressDialog.showDialog("");

                    // The keyboard is hidden so it does not cover the progress dialog; a failure
                    // here is printed and the request is still sent.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // In edit mode the review id from the intent addresses the update; otherwise
                    // the hotel and user ids from the intent identify the new review.
                    if(mEditStatus){
                        mAPIEditReview(mBundleReviewId, mStar, mMessage);
                    } else {
                        // The five trailing arguments are sent as empty strings, so this screen
                        // never attaches any photos.
                        mAPIAddHotelReview(mHotelId, mUserId, mStar, mMessage, "", "",
                                "", "", "");
                    }
                }
            }
        });

        // Runs last so the setProgress(4) calls above cannot overwrite the prefilled rating, and
        // so the seek bar listener is already attached to redraw the segments and set
        // mProgressText.
        if(mEditStatus){
            setEditReviewValues(mBundleReviewId, mBundleStarRating, mBundleMessage);
        }

    }

    /**
     * Prefills the form for edit mode: the rating goes through the seek bar, so its listener
     * updates the label and segments, and the message is filled only when it is non-empty.
     */
    private void setEditReviewValues(String mReviewId, String mStarRating, String mBundleMessage) {
        // star_rating must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException for null or other text. A value of 0 is raised to 1 by the
        // listener.
        seekBar.setProgress(Integer.parseInt(mStarRating));
        if(mBundleMessage!=null && !mBundleMessage.equalsIgnoreCase("")){
            // The hints are hidden explicitly here as well as by the text watcher that this
            // setText triggers.
            reviewEditText.setText(mBundleMessage);
            reviewHintHeadingTV.setVisibility(View.INVISIBLE);
            reviewHintDescriptionTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the updated rating and message for an existing review and handles the reply the same
     * way mAPIAddHotelReview does.
     */
    private void mAPIEditReview(String mReviewId, String mStarRating, String mMessage) {
        // Relative path joined to the review id; a null id produces the text "review/update/null".
        String mEditReviewURL = "review/update/"+mReviewId;
        Log.d("API_CALLED : ","EDIT HOTEL REVIEW");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);

        Call<DineAddReviewModel> call = apiInterface.
                dineEditHotelDetailsReview(mEditReviewURL, mStarRating, mMessage);
        // enqueue returns at once; exactly one of the two callbacks runs when the request
        // finishes, and until then the progress dialog from submit stays on screen.
        call.enqueue(new Callback<DineAddReviewModel>() {
            @Override
            public void onResponse(Call<DineAddReviewModel> call, Response<DineAddReviewModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ",response.raw().toString());

                // Dismissed before the body is inspected, so every onResponse path clears the busy
                // indicator.
                progressDialog.dismissDialog();

                DineAddReviewModel nearDineAddReviewModel = response.body();
                // Retrofit gives a null body for non-2xx HTTP replies, as well as for an empty
                // one, so both reach the generic "unable to save" message.
                if (nearDineAddReviewModel != null) {
                    // The toast text comes from the server's message field, not from this screen.
                    if (nearDineAddReviewModel.getStatus().equals("success")) {
                        StyleableToast styleableToast = new StyleableToast.Builder(AddReviewActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineAddReviewModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();
                        styleableToast.show();

                        // The result intent carries hotel_id so the caller can refresh that hotel;
                        // in edit mode this is whatever hotel_id the intent held, possibly null.
                        Intent finishedReviewIntent = new Intent(AddReviewActivity.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("hotel_id", mHotelId);
                        finishedReviewIntent.putExtras(bundle);
                        setResult(RESULT_OK, finishedReviewIntent);
                        finish();

                    } else if (nearDineAddReviewModel.getStatus().equals("failed")) {
                        progressDialog.dismissDialog();
                        StyleableToast styleableToast = new StyleableToast.Builder(AddReviewActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineAddReviewModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();
                        styleableToast.show();
                    }
                } else {
                    showMessage("Sorry, Unable to save your review right now. Please try after some time!");
                }
            }

            // Reached when no HTTP response arrives, such as a connection error or a failure to
            // convert the reply; the dialog is cleared and a fixed apology is shown.
            @Override
            public void onFailure(Call<DineAddReviewModel> call, Throwable t) {
                Log.d("API_FAILURE_RESPONSE : ", String.valueOf(t.getMessage()));
                progressDialog.dismissDialog();
                t.printStackTrace();
                StyleableToast styleableToast = new StyleableToast.Builder(AddReviewActivity.this)
                        .duration(Toast.LENGTH_SHORT)
                        .text("Sorry, Unable to save your review right now. Please try after some time!")
                        .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                        .strokeWidth(2)
                        .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                        .build();
                styleableToast.show();
            }
        });
    }

    /**
     * Posts a new review for the hotel and user with the rating, message and five photo fields; on
     * a "success" status it returns RESULT_OK with the hotel id and closes the screen.
     */
    private void mAPIAddHotelReview(String mHotelId, String mUserId, String mStar, String mMessage,
                                    String mPhoto1, String mPhoto2, String mPhoto3, String mPhoto4,
                                    String mPhoto5) {
        Log.d("API_CALLED : ","ADD HOTEL REVIEW");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);

        Call<DineAddReviewModel> call = apiInterface.
                dineAddHotelReview(mHotelId, mUserId, mStar, mMessage, mPhoto1, mPhoto2, mPhoto3, mPhoto4, mPhoto5);
        // Same handling as the edit call: the dialog is dismissed first, a null body shows the
        // fixed message, and only "success" and "failed" statuses show a server toast.
        call.enqueue(new Callback<DineAddReviewModel>() {
            @Override
            public void onResponse(Call<DineAddReviewModel> call, Response<DineAddReviewModel> response) {
                Log.d("API_SUCCESS_RESPONSE : ",response.raw().toString());

                progressDialog.dismissDialog();

                DineAddReviewModel nearDineAddReviewModel = response.body();
                if (nearDineAddReviewModel != null) {
                    if (nearDineAddReviewModel.getStatus().equals("success")) {
                        StyleableToast styleableToast = new StyleableToast.Builder(AddReviewActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineAddReviewModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();
                        styleableToast.show();

                        // mHotelId here is the parameter, which shadows the field but holds the
                        // same value passed in from submit.
                        Intent finishedReviewIntent = new Intent(AddReviewActivity.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("hotel_id", mHotelId);
                        finishedReviewIntent.putExtras(bundle);
                        setResult(RESULT_OK, finishedReviewIntent);
                        finish();

                    } else if (nearDineAddReviewModel.getStatus().equals("failed")) {
                        progressDialog.dismissDialog();
                        StyleableToast styleableToast = new StyleableToast.Builder(AddReviewActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineAddReviewModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();
                        styleableToast.show();
                    }
                } else {
                    showMessage("Sorry, Unable to add your review right now. Please Try again after some time!");
                }
            }

            // Covers requests that produced no usable response; the wording differs from the edit
            // path but the steps are the same.
            @Override
            public void onFailure(Call<DineAddReviewModel> call, Throwable t) {
                Log.d("API_FAILURE_RESPONSE : ", String.valueOf(t.getMessage()));
                progressDialog.dismissDialog();
                t.printStackTrace();
                StyleableToast styleableToast = new StyleableToast.Builder(AddReviewActivity.this)
                        .duration(Toast.LENGTH_SHORT)
                        .text("Sorry, Unable to add your review right now. Please Try again after some time!")
                        .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                        .strokeWidth(2)
                        .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                        .build();
                styleableToast.show();
            }
        });

    }


    /**
     * Resets mClearValidations first, so a failed check never leaves it true from an earlier
     * submit. The rating is checked before the message, and at most one error dialog is shown.
     */
    private void validateReviewInput() {
        mClearValidations = false;
        // The rating test uses mStar as derived at submit, not the label on screen.
        if (mStar.equals("0")) {
            progressDialog.showDialogWithButton("Please select a rating to continue.", "Close");
            seekBar.requestFocus();
        } else if(reviewEditText.getText().toString().trim().length()<=0){
            // Whitespace-only messages are rejected because the text is trimmed before its length
            // is tested, but the untrimmed text is what gets sent.
            progressDialog.showDialogWithButton("Please enter your message for review.", "Close");
            reviewEditText.requestFocus();
        } else {
            mClearValidations = true;
        }
    }

    /**
     * Focuses the view before asking for the keyboard, since showSoftInput applies to the view
     * that has focus; flags 0 requests a normal, non-forced show.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

}
