/*
 * Lets a logged-in user change their password. First the form is checked locally. Then the typed
 * old password is compared with the one kept in shared preferences. Only then is the change sent
 * to the server through Retrofit. validateInput sets four flags that the Done handler reads
 * afterwards to choose which single field gets an error. A successful server reply ends the
 * session by resetting the stored login and profile preferences, closes HomeActivity and opens
 * RegisterActivity. A failed reply or a network error only shows a toast.
 */
package com.melbedex.dine.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.models.DineChangePasswordModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {

    private TextView HeaderTV, DoneTV;
    private ImageView closeBtn;

    private EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;

    /**
     * This is the activity's own loading dialog, separate from BaseActivity's lost-connection
     * dialog. It is created in findViews, and onDestroy relies on that having run.
     */
    private ViewProgressDialog progressDialog;

    // Boolean flags for Form Validation
    private boolean isOldPasswordValid = false,
            isNewPasswordValid = false,
            isConfirmPasswordValid = false,
            isPasswordValid = false;

    private void findViews() {
        closeBtn = findViewById(R.id.closeBtn);
        HeaderTV = findViewById(R.id.HeaderTV);
        DoneTV = findViewById(R.id.DoneTV);

        oldPasswordEditText = findViewById(R.id.oldPasswordEditText);
        newPasswordEditText = findViewById(R.id.newPasswordEditText);
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText);

        progressDialog = new ViewProgressDialog(this);
    }

    /**
     * A Typeface is created from the asset for each of four views. This must run after findViews
     * because it dereferences the view fields.
     */
    private void setTypeFace() {
        HeaderTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
        confirmPasswordEditText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
        newPasswordEditText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
        DoneTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findViews();
        setTypeFace();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before finishing; any exception is only printed, so the
                // screen still closes.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ChangePasswordActivity.this.finish();

            }
        });

        DoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validateInput also refreshes the four flags that the else branch below reads.
                if (validateInput()) {

                    String oldPasswordText = oldPasswordEditText.getText().toString();

                    // The stored password is compared exactly, with case and surrounding spaces
                    // counting.
                    String userPassword = SharedPrefsUtils.getStringPreference(ChangePasswordActivity.this, "password", "");

                    if (userPassword.equals(oldPasswordText)) {

                        // The dialog is shown before the asynchronous call; both callbacks dismiss
                        // it.
                        progressDialog.showDialog("");

                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null && getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callChangePasswordAPI();
                    } else {
                        oldPasswordEditText.setError("Please Enter Your Correct Password");
                        oldPasswordEditText.requestFocus();
                    }

                } else {

                    // Only the first failing check in this order gets an error. For example, with
                    // the old field blank and the new passwords mismatched, only the old-password
                    // field is flagged.
                    if (!isOldPasswordValid) {
                        oldPasswordEditText.setError("Please Enter Your Old Password");
                        oldPasswordEditText.requestFocus();
                    } else if (!isNewPasswordValid) {
                        newPasswordEditText.setError("Please Enter Your New Password");
                        newPasswordEditText.requestFocus();
                    } else if (!isConfirmPasswordValid) {
                        confirmPasswordEditText.setError("Please Confirm Your Password");
                        confirmPasswordEditText.requestFocus();
                    } else if (!isPasswordValid) {
                        confirmPasswordEditText.setError("Please Enter The Same Password As Above");
                        confirmPasswordEditText.requestFocus();
                    }
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This dismisses only this activity's dialog; BaseActivity's onDestroy handles the network
        // dialog and the receiver.
        progressDialog.dismissDialog();
    }

    //Change password api call
    private void callChangePasswordAPI() {

        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);

        // The user id is 0 when none is stored.
        Integer userId = SharedPrefsUtils.getIntegerPreference(getApplicationContext(), "userId", 0);

        // The raw, untrimmed field texts are sent, which are the same strings that validation and
        // the stored-password check used.
        Call<DineChangePasswordModel> call = apiInterface.dineUserChangePassword(userId, oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString());

        call.enqueue(new Callback<DineChangePasswordModel>() {
            @Override
            public void onResponse(Call<DineChangePasswordModel> call, Response<DineChangePasswordModel> response) {
                // The dialog is dismissed first, whatever the reply holds.
                progressDialog.dismissDialog();

                // If the body is null, for example on a non-2xx reply, nothing is shown beyond
                // closing the dialog.
                DineChangePasswordModel nearDineChangePasswordModel = response.body();

                if (nearDineChangePasswordModel != null) {

                    StyleableToast st;

                    // Only the statuses "success" and "failed" produce a toast; any other status
                    // is ignored silently.
                    if (nearDineChangePasswordModel.getStatus().equals("success")) {

                        st = new StyleableToast.Builder(ChangePasswordActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineChangePasswordModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(ChangePasswordActivity.this.getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();

                        st.show();

                        // Resetting these preferences ends the session: loginStatus becomes false,
                        // userId becomes 0, the district goes back to "All", and the profile,
                        // password and social-login values are cleared.
                        SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "loginStatus", false);
                        SharedPrefsUtils.setIntegerPreference(getApplicationContext(), "userId", 0);
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "selectedDistrict", "All");
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileUserName", "");
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileEmail", "");
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileGender", "");
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileLocation", "");
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "password", "");
                        SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "socialLogin", false);
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "socialMediaImage", "");


                        // HomeActivity is finished through its static reference before
                        // RegisterActivity starts, so Back cannot return to the logged-in home
                        // screen.
                        HomeActivity.homeActivity.finish();
                        Intent loginIntent = new Intent(ChangePasswordActivity.this, RegisterActivity.class);
                        startActivity(loginIntent);

                        // This screen finishes too, leaving RegisterActivity as the only screen
                        // from this flow.
                        ChangePasswordActivity.this.finish();
                    } else if (nearDineChangePasswordModel.getStatus().equals("failed")) {

                        st = new StyleableToast.Builder(ChangePasswordActivity.this)
                                .duration(Toast.LENGTH_SHORT)
                                .text(nearDineChangePasswordModel.getMessage())
                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                .strokeWidth(2)
                                .typeface(Typeface.createFromAsset(ChangePasswordActivity.this.getAssets(), "fonts/Myriadproregular.ttf"))
                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                .build();

                        st.show();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressDialog.dismissDialog();
                // Network or conversion failures reuse BaseActivity's styled toast with a fixed
                // message.
                showMessage("Sorry, Unable to change your password right now. Please try after some time!");
            }
        });
    }


    // Method for validating form fields
    private boolean validateInput() {
        // All four flags are recomputed on every call, so they always match the current field text
        // when the Done handler reads them.
        String oldPasswordText = oldPasswordEditText.getText().toString();
        String newPasswordText = newPasswordEditText.getText().toString();
        String confirmPasswordText = confirmPasswordEditText.getText().toString();

        // A field with only spaces, such as "   ", trims to length 0 and counts as invalid.
        isOldPasswordValid = !oldPasswordText.equals("") && oldPasswordText.trim().length() > 0;
        isNewPasswordValid = !newPasswordText.equals("") && newPasswordText.trim().length() > 0;
        isConfirmPasswordValid = !confirmPasswordText.equals("") && confirmPasswordText.trim().length() > 0;

        // The match check runs even on blank fields; two blanks match, but they are already
        // rejected by the earlier flags.
        isPasswordValid = validatePassword(newPasswordText, confirmPasswordText);

        return isOldPasswordValid && isNewPasswordValid && isConfirmPasswordValid && isPasswordValid;
    }

    /**
     * Equality is exact, so "abc " and "abc" do not match.
     */
    private boolean validatePassword (String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }
}
