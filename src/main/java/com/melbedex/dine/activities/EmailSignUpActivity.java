/*
 * Registers a new email account and, on success, leaves the user signed in on Home. The system
 * Back and the arrow both reopen RegisterActivity. The sign-up button runs validateInput and then
 * callSignUpAPI, with the gender taken from the radio group that validation has required to be
 * checked. A "success" body writes the signed-in preferences and replaces the whole task with
 * HomeActivity. A "failed" body only shows the server's message, and any other outcome leaves the
 * form untouched.
 */
package com.melbedex.dine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.models.DineSignUpModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign up with name, email, password and gender. The name may come prefilled in the "name" extra.
 * RegisterActivity finishes itself before starting this screen, so Back opens it again.
 */
public class EmailSignUpActivity extends BaseActivity {

    private EditText nameEditText, emailEditText, passwordEditText;
    private RadioGroup genderRadioGroup;
    private ViewProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_sign_up);
        nameEditText = findViewById(R.id.signUpNameEditText);
        emailEditText = findViewById(R.id.signUpEmailEditText);
        passwordEditText = findViewById(R.id.signUpPasswordEditText);
        genderRadioGroup = findViewById(R.id.signUpGenderRadioGroup);
        ImageView backArrow = findViewById(R.id.signUpBackArrow);
        TextView signUpBtn = findViewById(R.id.signUpBtn);
        progressDialog = new ViewProgressDialog(this);

        String name = getIntent().getStringExtra("name");
        // The extra is optional; without it the name field keeps whatever the layout gives it.
        if (name != null) {
            nameEditText.setText(name);
        }

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed so that both the arrow and the system Back
                // reopen RegisterActivity.
                onBackPressed();
            }
        });

        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    // Any checked id other than signUpMaleRadio counts as "Female". The unchecked
                    // case (-1) has already been refused by validateInput.
                    String gender = genderRadioGroup.getCheckedRadioButtonId() == R.id.signUpMaleRadio ? "Male" : "Female";
                    // Name and email are trimmed, but the password is sent as typed. For example,
                    // "  " fails validation, while " ab " is sent as " ab ", spaces included.
                    callSignUpAPI(nameEditText.getText().toString().trim(), emailEditText.getText().toString().trim(),
                            passwordEditText.getText().toString(), gender);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismissDialog();
    }

    /**
     * Checks the fields in order; the first failing one shows its message.
     */
    private boolean validateInput() {
        String email = emailEditText.getText().toString().trim();
        EditText failed;
        // The checks run in the order name, empty email, email format, blank password, gender.
        // Only the first failure is reported per tap.
        if (nameEditText.getText().toString().trim().length() == 0) {
            failed = nameEditText;
            failed.setError("Please Enter Your Name");
        } else if (email.length() == 0) {
            failed = emailEditText;
            failed.setError("Please Enter Your Email");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            failed = emailEditText;
            failed.setError("Please Enter A Valid Email");
        } else if (passwordEditText.getText().toString().trim().length() == 0) {
            failed = passwordEditText;
            failed.setError("Please Enter A Password");
        } else if (genderRadioGroup.getCheckedRadioButtonId() == -1) {
            showMessage("Please Select Your Gender");
            return false;
        } else {
            return true;
        }
        failed.requestFocus();
        return false;
    }

    /**
     * The password is final because the callback stores it in preferences after the request
     * completes.
     */
    private void callSignUpAPI(String name, String email, final String password, String gender) {
        progressDialog.showDialog("Signing up ....");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineSignUpModel> call = apiInterface.dineUserSignUp(name, email, password, gender);
        call.enqueue(new Callback<DineSignUpModel>() {
            @Override
            public void onResponse(Call<DineSignUpModel> call, Response<DineSignUpModel> response) {
                progressDialog.dismissDialog();
                DineSignUpModel dineSignUpModel = response.body();
                // With a null body there is no message and the form keeps its values; the dialog
                // is already dismissed.
                if (dineSignUpModel == null) {
                    return;
                }
                if (dineSignUpModel.getStatus().equals("success")) {
                    // The same signed-in state as LoginActivity leaves.
                    SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "loginStatus", true);
                    SharedPrefsUtils.setIntegerPreference(getApplicationContext(), "userId", dineSignUpModel.getUserid());
                    SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "socialLogin", false);
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "password", password);
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "socialMediaImage", "");
                    showMessage(dineSignUpModel.getMessage());
                    Intent intent = new Intent(EmailSignUpActivity.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity of the current
                    // task, so Back from Home cannot return to sign-up or to Register.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (dineSignUpModel.getStatus().equals("failed")) {
                    showMessage(dineSignUpModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DineSignUpModel> call, Throwable t) {
                progressDialog.dismissDialog();
                t.printStackTrace();
            }
        });
    }
}
