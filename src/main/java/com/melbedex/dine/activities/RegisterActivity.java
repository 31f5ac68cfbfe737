/*
 * Runs the sign-up screen, which offers email sign-up, a link to login, a skip to the home screen,
 * and Facebook or Google sign-in through Firebase. A social sign-in goes from the provider SDK
 * result to a Firebase credential, then to mAPIRegisterUserWithSocialLogin, which registers the
 * Firebase user with the app's backend over Retrofit and stores the login in shared preferences.
 * Every failed step signs out of Firebase, Facebook and Google so the next attempt starts clean.
 * onActivityResult is the single entry point for both providers' results and must route each to
 * its handler. A static field exposes the live instance to other screens.
 */
package com.melbedex.dine.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.models.DineSignUpModel;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because the auto-managed GoogleApiClient built in onCreate
 * needs a listener to report connection failures to.
 */
public class RegisterActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private TextView welcomeGuestTV, whyLoginTV, loginDescTV, signUpOrLoginTV, facebookTV, emailTV, alreadyHaveAnAccountTV, loginNowTV, skipText;
    private LinearLayout fbLoginBtn, googleLoginBtn, loginNowBtn;
    private RelativeLayout eMailLoginBtn;
    private ViewProgressDialog progressDialog;
    /**
     * Read from the launching intent's "single_back_press" extra; when false, which is also the
     * default when the extra is absent, Back must be pressed twice to leave.
     */
    private boolean singleBackPress;
    private LoginButton mButtonFbClick;
    private SignInButton mButtonGoogleClick;
    /**
     * Request code that marks a Google sign-in result in onActivityResult; any other code is
     * passed on to the Facebook callback manager.
     */
    private int RC_SIGN_IN = 1;

    /**
     * Set in onCreate; both credential handlers check it for null before signing in.
     */
    private FirebaseAuth mAuth;

    /**
     * Holds the Facebook login callback registered in onCreate, and only fires it when
     * onActivityResult forwards results to it.
     */
    private CallbackManager mCallbackManager;

    /**
     * mGoogleSignInClient supplies the sign-in picker intent, while mGoogleApiClient is used only
     * to sign out of Google after a failure.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Must run right after setContentView, because every later step in onCreate uses these views
     * and would fail on null references if this were skipped or reordered.
     */
    private void findViews() {
        welcomeGuestTV = (TextView) findViewById(R.id.welcomeGuestTV);
        whyLoginTV = (TextView) findViewById(R.id.whyLoginTV);
        loginDescTV = (TextView) findViewById(R.id.loginDescTV);
        signUpOrLoginTV = (TextView) findViewById(R.id.signUpOrLoginTV);
        fbLoginBtn = findViewById(R.id.fbLoginBtn);
        googleLoginBtn = findViewById(R.id.googleLoginBtn);
        facebookTV = (TextView) findViewById(R.id.facebookTV);
        eMailLoginBtn = findViewById(R.id.eMailLoginBtn);
        emailTV = (TextView) findViewById(R.id.emailEditText);
        alreadyHaveAnAccountTV = (TextView) findViewById(R.id.alreadyHaveAnAccountTV);
        loginNowBtn = findViewById(R.id.loginNowBtn);
        skipText = findViewById(R.id.skipText);
        loginNowTV = (TextView) findViewById(R.id.loginNowTV);
        mButtonFbClick = (LoginButton) findViewById(R.id.button_fb_login_to_click);
        mButtonGoogleClick = (SignInButton) findViewById(R.id.button_google_login_to_click);
    }

    /**
     * Loads each font from assets on every call, so every view gets its own Typeface instance; it
     * runs once, from onCreate.
     */
    private void setTypeFace() {
        loginDescTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Regular.otf"));
        signUpOrLoginTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Regular.otf"));
        alreadyHaveAnAccountTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Regular.otf"));
        welcomeGuestTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
        whyLoginTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
        emailTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
        facebookTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));
        loginNowTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViews();
        setTypeFace();
        // Guarding on getExtras avoids a null Bundle when the screen is opened with no extras;
        // singleBackPress then keeps its default of false.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("single_back_press")) {
                singleBackPress = bundle.getBoolean("single_back_press", false);
            }
        }
        // Built before any listener can fire, since the Google button and the API call both show
        // and dismiss this dialog.
        progressDialog = new ViewProgressDialog(this);
        // Email sign-up replaces this screen: finish removes it, so Back from the email screen
        // does not return here.
        eMailLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, EmailSignUpActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Unlike email sign-up, this keeps the current screen alive, and tags the intent with
        // "backScreen" so the login screen knows where it was opened from.
        loginNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("backScreen", "RegisterActivity");
                startActivity(intent);
            }
        });

        // The visible layout only forwards its click to the SDK LoginButton, which starts the
        // Facebook flow and reports back through the callback registered below.
        fbLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonFbClick.performClick();
            }
        });

        // Shows a dialog, then starts the Google picker with RC_SIGN_IN; onActivityResult
        // dismisses the dialog for that request code, whether the result is success, failure or
        // cancel.
        googleLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.showDialog("Fetching Accounts ...");
                mButtonGoogleClick.performClick();
                // mGoogleSignInClient is assigned later in onCreate, which is fine because a click
                // can only come after onCreate has returned.
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        // Skipping clears the task, so the home screen becomes the only activity and Back from it
        // cannot come back to sign-up.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        mAuth = FirebaseAuth.getInstance();
        // requestIdToken is required, because firebaseAuthWithGoogle builds its Firebase
        // credential from the account's ID token; requestEmail makes the email available to the
        // backend call.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The callback manager has to exist before registerCallback is called with it, and before
        // any result is forwarded in onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();
        // Requesting email is needed because mAPIRegisterUserWithSocialLogin refuses to call the
        // backend when the Firebase user has no email.
        mButtonFbClick.setReadPermissions("email", "public_profile");
        mButtonFbClick.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("SOCIAL_LOGIN_FB", "facebook:onSuccess:" + loginResult);
                // Only a successful login moves on; cancel and error just log, so the screen stays
                // as it was with no message.
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d("SOCIAL_LOGIN_FB", "facebook:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("SOCIAL_LOGIN_FB", "facebook:onError", error);
            }
        });
        // Publishes this instance in the static field so other screens can reach it; onDestroy
        // clears it again.
        registerActivity = this;
    }

    /**
     * Exchanges a Facebook access token for a Firebase credential and signs in, then hands the
     * result to updateUI tagged "Facebook". A null token, credential or FirebaseAuth makes it
     * return without doing anything.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d("SOCIAL_LOGIN_FB", "handleFacebookAccessToken:" + token);
        if (token != null) {
            AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
            if (credential != null) {
                if (mAuth != null) {
                    mAuth.signInWithCredential(credential)
                            .addOnCompleteListener(RegisterActivity.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    // The listener is bound to this activity, so it is not called
                                    // once the activity is stopped.
                                    if (task.isSuccessful()) {
                                        // Sign in success, update UI with the signed-in user's information
                                        Log.d("SOCIAL_LOGIN_FB", "signInWithCredential:success");
                                        // After a successful sign-in, getCurrentUser returns the
                                        // user that was just signed in, which is then registered
                                        // with the backend.
                                        FirebaseUser user = mAuth.getCurrentUser();
                                        updateUI(user, "Facebook");
                                    } else {
                                        // If sign in fails, display a message to the user.
                                        try {
                                            // Signs out of all three providers, so a half-finished
                                            // session does not remain in any of them; any
                                            // exception is only printed so the user still gets a
                                            // message.
                                            FirebaseAuth.getInstance().signOut();
                                            LoginManager.getInstance().logOut();
                                            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Log.w("SOCIAL_LOGIN_FB", "signInWithCredential:failure", task.getException());
                                        // The exception's toString is compared, ignoring case,
                                        // against the full text of the Firebase user-collision
                                        // exception; if it matches, the message points the user to
                                        // the other provider.
                                        String errorString = task.getException().toString();
                                        String errorCollisionString = "com.google.firebase.auth.FirebaseAuthUserCollisionException: An account already exists with the same email address but different sign-in credentials. Sign in using a provider " +
                                                "associated with this email address.";
                                        String messageToShow;
                                        if (errorString.equalsIgnoreCase(errorCollisionString)) {
                                            messageToShow = "Your Mail id is already registered using Google. Please use Google Login to continue!";
                                        } else {
                                            messageToShow = "Authentication failed.";
                                        }
                                        StyleableToast styleableToast = new StyleableToast.Builder(RegisterActivity.this)
                                                .duration(Toast.LENGTH_SHORT)
                                                .text(messageToShow)
                                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                                .strokeWidth(2)
                                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                                .build();
                                        styleableToast.show();
                                        // updateUI with a null user still clears the stored social
                                        // image, but skips the backend call.
                                        updateUI(null, "Facebook");
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Google results are handled here directly; every other request code goes to the Facebook
     * callback manager, and without that forwarding the Facebook callback would never fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // Dismissed before the result is read, so the "Fetching Accounts" dialog closes on
            // cancel and on failure as well as on success.
            progressDialog.dismissDialog();
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in did not succeed, which moves
                // control to the catch block instead of firebaseAuthWithGoogle.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed; a cancelled picker needs no message
                Log.w("SOCIAL_LOGIN_GOOGLE", "Google sign in failed", e);
                // A user who cancels the picker gets no message; any other status code shows the
                // generic failure text.
                if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    showMessage("Authentication failed.");
                }
            }
        } else {
            // Pass the activity result back to the Facebook SDK
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Set by the first Back press and reset by a delayed runnable, which opens a window for a
     * second press to exit.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        // Example: with singleBackPress false, a press at 0 s shows the toast, and a second press
        // at 1.5 s exits; a second press at 2.5 s finds the flag reset and shows the toast again.
        if (singleBackPress) {
            super.onBackPressed();
        } else if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        } else {

            doubleBackToExitPressedOnce = true;
            StyleableToast styleableToast = new StyleableToast.Builder(this)
                    .duration(Toast.LENGTH_SHORT)
                    .text("Please click BACK again to exit")
                    .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                    .strokeWidth(2)
                    .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                    .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                    .build();
            styleableToast.show();
            // The Handler is created on the main thread, so the reset runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Same flow as handleFacebookAccessToken, but for Google: it builds the credential from the
     * account's ID token, signs in to Firebase, and passes the user to updateUI tagged "Google".
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("SOCIAL_LOGIN_GOOGLE", "firebaseAuthWithGoogle:" + acct.getId());
        if (acct != null) {

            // The second argument of getCredential is the access token, passed as null here, so
            // the ID token alone has to carry the sign-in.
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            if (credential != null) {
                if (mAuth != null) {
                    mAuth.signInWithCredential(credential)
                            .addOnCompleteListener(RegisterActivity.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        // Sign in success, update UI with the signed-in user's information
                                        Log.d("SOCIAL_LOGIN_GOOGLE", "signInWithCredential:success");
                                        FirebaseUser user = mAuth.getCurrentUser();
                                        updateUI(user, "Google");

                                    } else {
                                        // If sign in fails, display a message to the user.
                                        try {
                                            // Signs out of every provider so a failed Google
                                            // attempt leaves no Firebase, Facebook or Google
                                            // session behind.
                                            FirebaseAuth.getInstance().signOut();
                                            LoginManager.getInstance().logOut();
                                            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Log.w("SOCIAL_LOGIN_GOOGLE", "signInWithCredential:failure", task.getException());
                                        String errorString = task.getException().toString();
                                        String errorCollisionString = "com.google.firebase.auth.FirebaseAuthUserCollisionException: An account already exists with the same email address but different sign-in credentials. Sign in using a provider " +
                                                "associated with this email address.";
                                        String messageToShow;
                                        if (errorString.equalsIgnoreCase(errorCollisionString)) {
                                            // Mirrors the Facebook branch: a collision on the
                                            // Google path means the email is tied to the other
                                            // provider, so the message names it.
                                            messageToShow = "Your Mail id is already registered using Facebook. Please use Facebook Login to continue!";
                                        } else {
                                            messageToShow = "Authentication failed.";
                                        }
                                        StyleableToast styleableToast = new StyleableToast.Builder(RegisterActivity.this)
                                                .duration(Toast.LENGTH_SHORT)
                                                .text(messageToShow)
                                                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                                .strokeWidth(2)
                                                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                                .build();
                                        styleableToast.show();
                                        updateUI(null, "Google");
                                    }
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Every social sign-in result ends here. The stored image is cleared first, so an image from
     * an earlier login does not remain when this attempt fails or returns no user.
     */
    private void updateUI(FirebaseUser user, String provider) {
        SharedPrefsUtils.setStringPreference(getApplicationContext(), "socialMediaImage", "");
        mAPIRegisterUserWithSocialLogin(user, provider);
    }

    /**
     * Registers the Firebase user with the app backend. On success it stores login state, user id
     * and image in preferences and opens the home screen; with no email it signs out everywhere
     * and sends the user to email sign-up.
     */
    private void mAPIRegisterUserWithSocialLogin(FirebaseUser user, String provider) {
        Log.d("API_CALLED : ", "REGISTER USER WITH SOCIAL LOGIN");
        // A null user, passed by the failure branches above, makes this method a no-op.
        if (user != null) {
            APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
            String name = user.getDisplayName();
            String email = user.getEmail();
            String imageUrl = "";
            // The photo URL is optional on a Firebase user, so imageUrl stays empty when none is
            // set.
            if (user.getPhotoUrl() != null) {
                imageUrl = user.getPhotoUrl().toString();
            }
            if (provider.equals("Facebook")) {
                try {
                    // Scans the linked provider profiles for the "facebook.com" provider id; if
                    // several matched, the last one would win. An empty id leaves the Firebase
                    // photo URL in place.
                    String facebookUserID = "";
                    // find the Facebook profile and get the user's id
                    for (UserInfo profile : user.getProviderData()) {
                        // check if the provider id matches "facebook.com"
                        if ("facebook.com".equals(profile.getProviderId())) {
                            facebookUserID = profile.getUid();
                        }
                    }
                    // construct the URL to the profile picture, with a custom height
                    if (!facebookUserID.equals("")) {
                        imageUrl = "https://graph.facebook.com/" + facebookUserID + "/picture?height=400";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (provider.equals("Google")) {
                try {
                    // Swaps the path segment "/s96-c/" for "/s300-c/" in the Google photo URL; a
                    // URL without that segment is returned unchanged.
                    imageUrl = imageUrl.replace("/s96-c/", "/s300-c/");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("**************" + imageUrl);
            // Email is the key the backend registers with; without it the flow cannot continue and
            // falls to the else branch.
            if (email != null) {
                progressDialog.showDialog("Connecting ....");
                // Name, email and provider are sent, and the two middle fields are sent as empty
                // strings.
                Call<DineSignUpModel> call = apiInterface.dineUserSignUpSocialMedia(name, email, "", "", provider);
                // Copied into a local that is effectively final, so the anonymous callback can
                // capture it.
                String finalImageUrl = imageUrl;
                call.enqueue(new retrofit2.Callback<DineSignUpModel>() {
                    @Override
                    public void onResponse(Call<DineSignUpModel> call, Response<DineSignUpModel> response) {
                        Log.d("API_RESPONSE : ", response.raw().toString());
                        progressDialog.dismissDialog();
                        // A null body, for example from a non-2xx response, leaves the dialog
                        // closed and shows nothing.
                        DineSignUpModel nearDineSignUpModel = response.body();
                        if (nearDineSignUpModel != null) {
                            // Any status other than "success" or "failed" shows no message and
                            // changes no stored state.
                            if (nearDineSignUpModel.getStatus().equals("success")) {
                                // These preferences record the session: login state, the backend's
                                // user id, and a flag marking the login as social.
                                SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "loginStatus", true);
                                SharedPrefsUtils.setIntegerPreference(getApplicationContext(), "userId", nearDineSignUpModel.getUserid());
                                SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "socialLogin", true);
                                StyleableToast styleableToast = new StyleableToast.Builder(RegisterActivity.this)
                                        .duration(Toast.LENGTH_SHORT)
                                        .text(nearDineSignUpModel.getMessage())
                                        .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                                        .strokeWidth(2)
                                        .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                                        .build();
                                styleableToast.show();
                                // Stores the image only after backend success, replacing the empty
                                // value that updateUI wrote.
                                if (finalImageUrl != null) {
                                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "socialMediaImage", finalImageUrl);
                                }
                                Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else if (nearDineSignUpModel.getStatus().equals("failed")) {
                                progressDialog.dismissDialog();
                                StyleableToast styleableToast = new StyleableToast.Builder(RegisterActivity.this)
                                        .duration(Toast.LENGTH_SHORT)
                                        .text(nearDineSignUpModel.getMessage())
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
                    public void onFailure(Call<DineSignUpModel> call, Throwable t) {
                        Log.d("API_FAILURE_RESPONSE : ", String.valueOf(t.getMessage()));
                        progressDialog.dismissDialog();
                        t.printStackTrace();
                    }
                });
            } else {
                // With no email, the user is signed out of every provider and the image preference
                // cleared, so no partial session remains before switching to email sign-up.
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "socialMediaImage", "");
                try {
                    FirebaseAuth.getInstance().signOut();
                    LoginManager.getInstance().logOut();
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StyleableToast styleableToast = new StyleableToast.Builder(RegisterActivity.this)
                        .duration(Toast.LENGTH_SHORT)
                        .text("Sorry, Your Facebook Account is not connected with your mail id.We need your mail id to proceed!")
                        .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                        .strokeWidth(2)
                        .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                        .build();
                styleableToast.show();
                // The display name is passed along so the email sign-up screen can use it; finish
                // removes this screen from the back stack.
                Intent intent = new Intent(RegisterActivity.this, EmailSignUpActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Holding an Activity in a static field keeps it reachable from other classes, and this
     * screen's lint warning is silenced for it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity registerActivity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points to this instance, so destroying an older
        // instance does not erase a newer one that replaced it.
        if (registerActivity == this) {
            registerActivity = null;
        }
    }

}
