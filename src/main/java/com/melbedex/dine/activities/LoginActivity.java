/*
 * Signs in an existing email account or asks the server to reset a password. Both actions first
 * pass validateEmail. Login also requires a non-blank password and then calls callLoginAPI, while
 * forgot password goes straight to callForgotPasswordAPI. A "success" login writes the signed-in
 * preferences, finishes the RegisterActivity instance held in its static field if one is set, and
 * starts Home in a cleared task. Both requests share progressDialog, which each callback dismisses
 * and onDestroy dismisses again.
 */
package com.melbedex.dine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.models.DineForgotPasswordModel;
import com.melbedex.dine.models.DineLoginModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in with email and password, started from RegisterActivity, which stays below it. A login
 * saves the signed-in state and opens Home in a new task; "forgot password" asks the server to
 * reset the password of the typed email.
 */
public class LoginActivity extends BaseActivity {

    private EditText emailEditText, passwordEditText;
    private ViewProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailEditText = findViewById(R.id.loginEmailEditText);
        passwordEditText = findViewById(R.id.loginPasswordEditText);
        ImageView backArrow = findViewById(R.id.loginBackArrow);
        TextView loginBtn = findViewById(R.id.loginBtn);
        TextView forgotPasswordTV = findViewById(R.id.forgotPasswordTV);
        progressDialog = new ViewProgressDialog(this);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateEmail()) {
                    // The blank check trims, but the untrimmed password is sent. A password of
                    // only spaces is therefore refused, while one with surrounding spaces is sent
                    // as typed.
                    if (passwordEditText.getText().toString().trim().length() == 0) {
                        passwordEditText.setError("Please Enter Your Password");
                        passwordEditText.requestFocus();
                    } else {
                        callLoginAPI(emailEditText.getText().toString().trim(), passwordEditText.getText().toString());
                    }
                }
            }
        });

        forgotPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateEmail()) {
                    // Only the email matters for a reset; the password field is neither checked
                    // nor sent.
                    callForgotPasswordAPI(emailEditText.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismissDialog();
    }

    /**
     * Marks the email field when it is empty or not an email address.
     */
    private boolean validateEmail() {
        String email = emailEditText.getText().toString().trim();
        // The empty case comes first so it gets its own message, since an empty string would also
        // fail the pattern.
        if (email.length() == 0) {
            emailEditText.setError("Please Enter Your Email");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError("Please Enter A Valid Email");
        } else {
            return true;
        }
        // Both failure branches reach this point; the success branch returns before focus moves.
        emailEditText.requestFocus();
        return false;
    }

    /**
     * The password is final so the callback can store it after the request completes.
     */
    private void callLoginAPI(String email, final String password) {
        progressDialog.showDialog("Logging in ....");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineLoginModel> call = apiInterface.dineUserLogin(email, password);
        call.enqueue(new Callback<DineLoginModel>() {
            @Override
            public void onResponse(Call<DineLoginModel> call, Response<DineLoginModel> response) {
                progressDialog.dismissDialog();
                DineLoginModel dineLoginModel = response.body();
                if (dineLoginModel == null) {
                    return;
                }
                if (dineLoginModel.getStatus().equals("success")) {
                    // The plain password is kept: ChangePasswordActivity compares the typed old one with it.
                    SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "loginStatus", true);
                    SharedPrefsUtils.setIntegerPreference(getApplicationContext(), "userId", dineLoginModel.getUserid());
                    SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "socialLogin", false);
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "password", password);
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "socialMediaImage", "");
                    showMessage(dineLoginModel.getMessage());
                    // When the static reference is non-null, that screen is finished explicitly
                    // before Home starts in a fresh task.
                    if (RegisterActivity.registerActivity != null) {
                        RegisterActivity.registerActivity.finish();
                    }
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (dineLoginModel.getStatus().equals("failed")) {
                    showMessage(dineLoginModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DineLoginModel> call, Throwable t) {
                progressDialog.dismissDialog();
                t.printStackTrace();
            }
        });
    }

    private void callForgotPasswordAPI(String email) {
        progressDialog.showDialog("");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineForgotPasswordModel> call = apiInterface.dineUserForgotPassword(email);
        call.enqueue(new Callback<DineForgotPasswordModel>() {
            @Override
            public void onResponse(Call<DineForgotPasswordModel> call, Response<DineForgotPasswordModel> response) {
                progressDialog.dismissDialog();
                DineForgotPasswordModel dineForgotPasswordModel = response.body();
                // The message is shown whatever the status, and the screen stays open so the user
                // can log in afterwards.
                if (dineForgotPasswordModel != null) {
                    showMessage(dineForgotPasswordModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DineForgotPasswordModel> call, Throwable t) {
                progressDialog.dismissDialog();
                t.printStackTrace();
            }
        });
    }
}
