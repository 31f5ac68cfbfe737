/*
 * Lets the signed-in user view and edit their profile. onCreate fills name, mail, gender and
 * location from shared preferences, and the save button sends name, location and the gender
 * label's text to the server. For pictures, a click handler raises either the profile flag or the
 * cover flag and calls checkPermissions; once every requested permission is granted,
 * onRequestPermissionsResult calls doTaskAfterPermission, which opens the crop screen. The crop
 * result comes back through onActivityResult to getImageFromUrl, which shows and stores the
 * picture. onCreate also runs checkPermissions with both flags clear, so that path loads stored
 * pictures from disk instead. isDataChanged is handed back to the caller in onBackPressed.
 */
package com.melbedex.dine.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.melbedex.dine.R;
import com.melbedex.dine.customViews.CircularImageView;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.interfaces.RuntimePermissionInterface;
import com.melbedex.dine.models.DineUpdateProfileModel;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.utils.RunTimePermission;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.utils.Utils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ConstantConditions")
public class EditProfileActivity extends BaseActivity implements RuntimePermissionInterface {

    /**
     * Filled in onCreate with Male at index 0 and Female at index 1; the setSelection calls that
     * restore the stored gender depend on this order.
     */
    private List<String> genderList = new ArrayList<>();
    private ViewProgressDialog progressDialog;
    /**
     * Becomes true after a cropped picture is stored or after the server reports a successful
     * save; onBackPressed returns it to the calling screen.
     */
    private boolean isDataChanged = false;
    /**
     * At most one of the two picture flags is raised by the click handlers. Both are clear at
     * start, which makes the first doTaskAfterPermission load stored images instead of opening the
     * crop screen; getImageFromUrl clears the flag it used.
     */
    private boolean isChangeProfileBtnClicked = false;
    private boolean isChangeCoverBtnClicked = false;
    private ImageView headerCoverImage;
    private CircularImageView headerProfileImage;
    private LinearLayout changePhotoBtn;
    private TextView saveTV, changeCoverTV;
    private EditText nameEditText;
    private TextView mailEditText;
    private TextView genderTV;
    private Spinner genderSpinner;
    private LinearLayout genderLayout;
    private AutoCompleteTextView locationName;
    private LinearLayout editNameLayout, editMailLayout, editLocationLayout;
    private ImageView backArrow;
    /**
     * Set in onCreate when a stored social-media picture URL exists, so doTaskAfterPermission does
     * not overwrite that picture with the stored profile.jpg.
     */
    private boolean socialMediaImageUsed = false;
    // The spinner's first selection call comes from its first layout, not from a user's choice.
    private boolean isGenderSpinnerLaidOut = false;

    /**
     * Must run after setContentView and before any listener is attached, because every view field
     * is null until it runs; it also creates the progress dialog the save flow uses.
     */
    private void findViews() {
        backArrow = findViewById(R.id.backArrow);
        headerCoverImage = findViewById(R.id.headerCoverImage);
        headerProfileImage = findViewById(R.id.headerProfileImage);
        changePhotoBtn = findViewById(R.id.changePhotoBtn);
        saveTV = findViewById(R.id.saveTV);
        changeCoverTV = findViewById(R.id.changeCoverTV);
        nameEditText = findViewById(R.id.nameEditText);
        mailEditText = findViewById(R.id.mailEditText);
        genderTV = findViewById(R.id.genderTV);
        genderSpinner = findViewById(R.id.genderSpinner);
        genderLayout = findViewById(R.id.genderLayout);
        locationName = findViewById(R.id.locationName);
        editNameLayout = findViewById(R.id.editNameLayout);
        editMailLayout = findViewById(R.id.editMailLayout);
        editLocationLayout = findViewById(R.id.editLocationLayout);
        progressDialog = new ViewProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that may still be showing from a pending save when the screen
        // goes away.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Together with the transparent status bar set below, this lays the content out underneath
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        findViews();

        genderList.add("Male");
        genderList.add("Female");
        //Creating the ArrayAdapter instance having the gender list
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_gender, genderList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item_layout);
        genderSpinner.setAdapter(spinnerArrayAdapter);



        // The label, not the spinner, is what gets saved, so the first-layout guard stops a stored
        // gender such as "Female" from being replaced by the spinner's initial item.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This keeps the visible gender label in step with the user's choice in the
                // spinner, and the label text is what gets sent on save. The first call, from the
                // first layout, leaves the stored gender (or none) in the label.
                if (isGenderSpinnerLaidOut) {
                    genderTV.setText(genderList.get(position));
                }
                isGenderSpinnerLaidOut = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Hides the keyboard first, then goes through onBackPressed so the isDataChanged result is
        // set before the screen closes.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBackPressed();
            }
        });
        // Makes the whole gender row open the spinner's drop-down.
        genderLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                genderSpinner.performClick();
            }
        });
        // Each field falls back to an empty string when no value is stored, and an empty value
        // shows a hint in place of text.
        String profileUserName = SharedPrefsUtils.getStringPreference(this, "profileUserName", "");
        String profileEmail = SharedPrefsUtils.getStringPreference(this, "profileEmail", "");
        String profileGender = SharedPrefsUtils.getStringPreference(this, "profileGender", "");
        String profileLocation = SharedPrefsUtils.getStringPreference(this, "profileLocation", "");

        if (profileUserName == null || profileUserName.equals("")) {
            nameEditText.setHint(getString(R.string.label_enter_your_name));
        } else {
            nameEditText.setText(profileUserName);
        }

        if (profileEmail == null || profileEmail.equals("")) {
            mailEditText.setHint(getString(R.string.label_enter_your_mail_id));
        } else {
            mailEditText.setText(profileEmail);
            mailEditText.setSelected(true);
        }

        // A stored gender that is neither Male nor Female still appears in the label, but the
        // spinner stays at its default item. For example, "Other" shows as "Other" while the
        // spinner rests on Male until the user picks something.
        if (profileGender == null || profileGender.equals("")) {
            genderTV.setText("");
        } else {
            genderTV.setText(profileGender);
            if(profileGender.equals("Male")){
                genderSpinner.setSelection(0);
            }else if(profileGender.equals("Female")){
                genderSpinner.setSelection(1);
            }
        }

        if (profileLocation == null || profileLocation.equals("")) {
            locationName.setHint("Enter Your Location");
        } else {
            locationName.setText(profileLocation);
        }
        // Shows the progress dialog before starting the request; both request callbacks dismiss
        // it.
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.showDialog("");
                callSaveProfileAPI();
            }
        });

        // Both profile-picture triggers raise the profile flag and clear the cover flag, so
        // getImageFromUrl knows which image the cropped result replaces.
        changePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isChangeProfileBtnClicked = true;
                isChangeCoverBtnClicked = false;
                checkPermissions();

            }
        });
        headerProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isChangeProfileBtnClicked = true;
                isChangeCoverBtnClicked = false;
                checkPermissions();
            }
        });
        // The cover trigger clears the profile flag so a later crop result goes only to the cover
        // image.
        changeCoverTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isChangeProfileBtnClicked = false;
                isChangeCoverBtnClicked = true;
                checkPermissions();
            }
        });

        //Set onClickListers

        editLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row focuses the location field and opens the keyboard
                // for it.
                showSoftKeyboard(locationName);
            }
        });
        // Mail is shown in a plain TextView and is not part of the save request, so its row does
        // nothing when tapped.
        editMailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        editNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(nameEditText);
            }
        });

        // The threshold of 2 matches the length check in onTextChanged, so suggestions are built
        // and shown from the same character on.
        locationName.setThreshold(2);//suggestions start from the second character
        locationName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // From two characters on, each change rebuilds the suggestions from the full saved
                // district list and sets a fresh adapter on the field.
                if (s.length() > 1) {
                    String searchString = s.toString();

                    List<String> districtList = SavedDataList.getSavedDistrictList();
                    List<String> suggestionList = new ArrayList<>();

                    for (String district : districtList) {
                        // This is a case-insensitive substring match. For example, "pa" matches
                        // any district containing "PA" or "Pa". "All" is never offered as a
                        // location.
                        if (district.toLowerCase().contains(searchString.toLowerCase())) {

                            if (!district.equalsIgnoreCase("All")) {
                                suggestionList.add(district);
                            }
                        }
                    }
                    System.out.println("suggestionList*********" + suggestionList);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(EditProfileActivity.this, R.layout.simple_spinner_item, suggestionList);
                    // Replacing the adapter on every change means the drop-down always reflects
                    // the current text and never an earlier filter.
                    locationName.setAdapter(arrayAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Acts only when some view already has focus; otherwise it does nothing.
        hideSoftKeyboard();

        String socialMediaImage = SharedPrefsUtils.getStringPreference(EditProfileActivity.this, "socialMediaImage", "");
        // A stored URL takes priority over the profile.jpg on disk; picking a new profile picture
        // later empties this preference.
        if(!socialMediaImage.equals("")){
            socialMediaImageUsed = true;
            Picasso.with(this).load(socialMediaImage).into(headerProfileImage);
        }

        // Both flags are clear here, so only the storage permission is requested, and once it is
        // granted doTaskAfterPermission loads the stored profile and cover pictures.
        checkPermissions();
    }

    /**
     * Camera is requested only when a picture button started the check; storage is always
     * requested. For example, a cover tap requests CAMERA and WRITE_EXTERNAL_STORAGE, while the
     * check from onCreate requests only WRITE_EXTERNAL_STORAGE.
     */
    private void checkPermissions() {
        RunTimePermission runTimePermission = new RunTimePermission(this, this);
        List<String> permissions = new ArrayList<>();
        if (isChangeCoverBtnClicked || isChangeProfileBtnClicked) {
            permissions.add(Manifest.permission.CAMERA);
        }
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        runTimePermission.runtimePermissions(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored. A single denial, or an empty result array when the
        // request was interrupted, means nothing further happens until the next permission check.
        switch (requestCode) {
            // request code used by RunTimePermission
            case Utils.MULTIPLE_PERMISSIONS:
                Boolean gotAllPermissions = true;
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            gotAllPermissions = false;
                        }
                    }
                } else {
                    gotAllPermissions = false;
                }
                if (gotAllPermissions) {
                    doTaskAfterPermission();
                }
                break;
        }
    }

    @Override
    public void doTaskAfterPermission() {
        if (isChangeCoverBtnClicked || isChangeProfileBtnClicked) {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
        } else {
            // Without a stored user id this falls back to 0, so files are then looked up under
            // "0".
            Integer userId = SharedPrefsUtils.getIntegerPreference(getApplicationContext(), "userId", 0);
            if(!socialMediaImageUsed) {
                // The profile file is read only when no social-media picture is in use; the cover
                // file is always read. A missing file yields null and leaves the current image
                // unchanged.
                Bitmap profileBitmap = Utils.readStoredProfileImage(String.valueOf(userId), "/" + "profile" + ".jpg");
                if (profileBitmap != null) {
                    headerProfileImage.setImageBitmap(profileBitmap);
                }
            }
            Bitmap coverBitmap = Utils.readStoredProfileImage(String.valueOf(userId), "/" + "cover" + ".jpg");
            if (coverBitmap != null) {
                headerCoverImage.setImageBitmap(coverBitmap);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop screen's result is handled. On success the cropped file's URI goes to
        // getImageFromUrl; an error is printed, and any other result code changes nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                getImageFromUrl(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The result is set before super.onBackPressed so the caller receives isDataChanged when
        // this screen finishes.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isDataChanged", isDataChanged);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
        finish();
    }

    /**
     * Reads the cropped image as a bitmap and checks the cover flag first. The image is shown,
     * stored under the user's id as cover.jpg or profile.jpg, and the flag is cleared so a later
     * crop cannot reuse it. A read failure is printed and leaves everything as it was.
     */
    private void getImageFromUrl(Uri resultUri) {
        try {
            Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            Integer userId = SharedPrefsUtils.getIntegerPreference(getApplicationContext(), "userId", 0);
            if (isChangeCoverBtnClicked) {
                isChangeCoverBtnClicked = false;
                headerCoverImage.setImageBitmap(bm);
                isDataChanged = true;
                Utils.storeProfileImage(this, String.valueOf(userId), bm, "cover.jpg");
            } else if (isChangeProfileBtnClicked) {
                isChangeProfileBtnClicked = false;
                headerProfileImage.setImageBitmap(bm);
                isDataChanged = true;
                Utils.storeProfileImage(this, String.valueOf(userId), bm, "profile.jpg");
                // Emptying the social-media URL means that on the next visit onCreate leaves
                // socialMediaImageUsed false, and the stored profile.jpg is shown instead.
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "socialMediaImage", "");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request path from the stored user id, so user id 42 gives "profile/42". It sends
     * the current name text, location text and gender label, which may be an empty string if no
     * gender was ever stored or picked. The call runs asynchronously and both outcomes are handled
     * in the callback.
     */
    private void callSaveProfileAPI() {
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineUpdateProfileModel> call = apiInterface.UpdateUserProfile("profile/" + SharedPrefsUtils.getIntegerPreference
                (getApplicationContext(), "userId", 0), nameEditText.getText().toString(), locationName.getText().toString(), genderTV.getText().toString());

        call.enqueue(new Callback<DineUpdateProfileModel>() {
            @Override
            public void onResponse(Call<DineUpdateProfileModel> call, Response<DineUpdateProfileModel> response) {
                // The dialog is dismissed before the body is read. A null body, which Retrofit
                // returns for a non-2xx response, only closes the dialog with no message.
                progressDialog.dismissDialog();
                DineUpdateProfileModel nearDineUpdateProfileModel = response.body();
                if (nearDineUpdateProfileModel != null) {
                    // Both branches show the server's own message in the same styled toast; only a
                    // "success" status marks the data as changed.
                    if (nearDineUpdateProfileModel.getStatus().equals("success")) {
                        isDataChanged = true;
                        StyleableToast st = new StyleableToast.Builder(EditProfileActivity.this).duration(Toast.LENGTH_SHORT).
                                text(nearDineUpdateProfileModel.getMessage()).
                                textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color)).strokeWidth(2).typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color)).build();
                        st.show();
                    } else {
                        StyleableToast st = new StyleableToast.Builder(EditProfileActivity.this).duration(Toast.LENGTH_SHORT).
                                text(nearDineUpdateProfileModel.getMessage()).
                                textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color)).strokeWidth(2).typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color)).build();
                        st.show();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressDialog.dismissDialog();
                showMessage("Sorry, Unable to save your profile right now. Please try after some time!");
            }
        });
    }

    /**
     * Hides the keyboard for whichever view currently has focus; with no focused view there is no
     * window token to use, so it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public void showSoftKeyboard(View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method opens for the focused view; without it
        // the keyboard may not appear for this field.
        view.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }
}
