/*
 * Sends a contact message to the server once all three fields pass validation. onCreate fills the
 * email from the "profileEmail" preference, and the Send button runs validateInput and then
 * callSendMessageAPI with the trimmed text. The single progressDialog is shown while the request
 * runs, and it is dismissed in both callbacks and again in onDestroy. Only a parsed body whose
 * status is "success" closes the screen. Any other body just shows its message, and a network
 * failure leaves the screen open with the typed text kept.
 */
package com.melbedex.dine.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.models.DineUpdateProfileModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a message with the sender's email and phone. The email starts as the signed-in user's.
 * The screen closes once the server has taken the message.
 */
public class ContactUsActivity extends BaseActivity {

    private EditText emailEditText, phoneEditText, messageEditText;
    private ViewProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        emailEditText = findViewById(R.id.contactEmailEditText);
        phoneEditText = findViewById(R.id.contactPhoneEditText);
        messageEditText = findViewById(R.id.contactMessageEditText);
        ImageView backArrow = findViewById(R.id.contactBackArrow);
        TextView sendBtn = findViewById(R.id.contactSendBtn);
        progressDialog = new ViewProgressDialog(this);

        // When no email is stored, the "" default leaves the field blank, so validation stops at
        // the email check until the user types one.
        emailEditText.setText(SharedPrefsUtils.getStringPreference(this, "profileEmail", ""));

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    // The fields are read again here rather than passed back from validateInput;
                    // both places trim the same way, so the checked text is the text that is sent.
                    callSendMessageAPI(emailEditText.getText().toString().trim(), phoneEditText.getText().toString().trim(),
                            messageEditText.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request may still be running when the activity goes away, and its callback would then
        // never have dismissed the dialog.
        progressDialog.dismissDialog();
    }

    /**
     * Checks email, phone (as AddHotelActivity does) and message in order; the first failing
     * field shows its message.
     */
    private boolean validateInput() {
        String email = emailEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        // This holds whichever field failed, so focus moves once after the chain. The final else
        // returns before that point.
        EditText failed;
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            failed = emailEditText;
            failed.setError("Please Enter A Valid Email");
        } else if (phone.length() == 0) {
            failed = phoneEditText;
            failed.setError("Please Enter Your Phone Number");
        } else if (!Patterns.PHONE.matcher(phone).matches()) {
            failed = phoneEditText;
            failed.setError("Phone Number not valid");
        } else if (messageEditText.getText().toString().trim().length() == 0) {
            failed = messageEditText;
            failed.setError("Please Enter Your Message");
        } else {
            return true;
        }
        failed.requestFocus();
        return false;
    }

    private void callSendMessageAPI(String email, String phone, String message) {
        progressDialog.showDialog("");
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<DineUpdateProfileModel> call = apiInterface.dineSendMessage(email, phone, message);
        call.enqueue(new Callback<DineUpdateProfileModel>() {
            @Override
            public void onResponse(Call<DineUpdateProfileModel> call, Response<DineUpdateProfileModel> response) {
                progressDialog.dismissDialog();
                DineUpdateProfileModel dineSendMessageModel = response.body();
                // Retrofit gives a null body for a non-2xx response or a reply it cannot parse.
                // Nothing is shown then, because the dialog was already dismissed above.
                if (dineSendMessageModel != null) {
                    showMessage(dineSendMessageModel.getMessage());
                    // The server's message has already been shown whatever the status, so a
                    // refusal is reported while the screen stays open for another try.
                    if (dineSendMessageModel.getStatus().equals("success")) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<DineUpdateProfileModel> call, Throwable t) {
                progressDialog.dismissDialog();
                t.printStackTrace();
            }
        });
    }
}
