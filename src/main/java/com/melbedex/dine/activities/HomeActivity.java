/*
 * Runs the main screen. It puts a HomeFragment into the container_home slot and sets up a
 * navigation drawer on the END side, whose item clicks go through displayView. It also builds a
 * Google sign-in client that is used only at logout. Login state is kept in shared preferences
 * under keys such as "loginStatus" and "socialLogin": displayView reads them to decide which menu
 * layout the clicked position belongs to, while onBackPressed and the logout dialog both reset the
 * same set of keys and open RegisterActivity. Results from child screens arrive in
 * onActivityResult, which either refreshes the drawer's user data or passes request code 1 on to
 * the fragment in the container.
 */
package com.melbedex.dine.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.melbedex.dine.R;
import com.melbedex.dine.customViews.FullDrawerLayout;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;
import com.melbedex.dine.fragments.FragmentDrawer;
import com.melbedex.dine.fragments.HomeFragment;
import com.melbedex.dine.interfaces.OnFragmentInteractionListener;
import com.melbedex.dine.utils.SharedPrefsUtils;

public class HomeActivity extends BaseActivity implements OnFragmentInteractionListener, FragmentDrawer.OnNavigationDrawerCloseClick, FragmentDrawer.FragmentDrawerListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Public and static, so it can be reached without an instance; it is set to the newest
     * HomeActivity at the end of onCreate and is never cleared in this class.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity homeActivity;
    public LinearLayout mContainer_footer;
    public FullDrawerLayout mDrawerLayout;
    public FragmentDrawer drawerFragment;
    /**
     * Both buttons are looked up in onCreate but get no listeners in this class.
     */
    public RelativeLayout mButtonSort, mButtonFilter;
    /**
     * Set true by the first back press while logged in and reset to false by a Handler 2000 ms
     * later; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Only showLogOutDialog creates this dialog, so it stays null until the first logout prompt,
     * which is why onDestroy checks for null.
     */
    private ViewProgressDialog viewProgressDialog;
    /**
     * Built with enableAutoManage, so its connection follows this activity's lifecycle; the logout
     * handler passes it to the Google sign-out call.
     */
    private GoogleApiClient mGoogleApiClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate view & obtain view reference.
        setContentView(R.layout.activity_home);
        mContainer_footer = (LinearLayout) findViewById(R.id.container_footer);
        // initialise drawer view.
        mDrawerLayout = (FullDrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer fragment is declared in the layout, so it already exists after
        // setContentView; setUp gets its own id and the drawer layout found above.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, mDrawerLayout);
        drawerFragment.setDrawerListener(this);
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        mDrawerLayout.setScrimColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));

        mButtonSort = (RelativeLayout) findViewById(R.id.button_sort_home);
        mButtonFilter = (RelativeLayout) findViewById(R.id.button_filter_home);

        // starting HomeFragment on this activity.
        try {
            // replace removes whatever fragment is already in container_home, so after a
            // recreation the restored fragment is swapped for a fresh one; any exception is
            // printed and onCreate goes on to build the Google client.
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = HomeFragment.newInstance("HomeFragment", "");
            if (fragment != null) {
                fm.beginTransaction().replace(R.id.container_home, fragment).commit();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The options ask for an ID token for the default_web_client_id string and for the user's
        // email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        // This activity is both the auto-manage owner and the connection-failure listener, so
        // failures arrive at onConnectionFailed below.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

        homeActivity = this;

    }

    @Override
    public void changePage(Fragment fragment, boolean status, boolean next) {
        try {

            FragmentManager fm = getSupportFragmentManager();
            if (fragment != null) {

                if (status) {

                    fm.beginTransaction().replace(R.id.container_home, fragment).commit();

                } else if (next) {

                    fm.beginTransaction().replace(R.id.container_home, fragment).commit();

                } else {

                    fm.beginTransaction().replace(R.id.container_home, fragment).commit();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changNextPage(Fragment fragment, boolean status, boolean next) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss dialog on Destroy
        if (viewProgressDialog != null) {
            viewProgressDialog.dismissDialog();
        }
    }


    // Handle Click on Cancel button of Drawer.
    @Override
    public void onNavigationCloseClick() {
        // END matches the gravity that onBackPressed checks, so the drawer is expected on the end
        // side.
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    // Handle click on Drawer Item.
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    // Handle item Selection on Drawer.
    public void displayView(int position) {
        //check loginStatus
        Boolean loginStatus = SharedPrefsUtils.getBooleanPreference(getApplicationContext(), "loginStatus", false);
        Boolean socialLogin = SharedPrefsUtils.getBooleanPreference(getApplicationContext(), "socialLogin", false);
        if (loginStatus) {
            if (socialLogin) {
                if (position == 0) {
                    Intent intent = new Intent(this, AddHotelActivity.class);
                    // Request codes 177 and 434 are the ones matched in onActivityResult to
                    // refresh the drawer.
                    startActivityForResult(intent, 157);
                }
                else if (position == 1) {
                    Intent intent = new Intent(this, FavoriteActivity.class);
                    startActivityForResult(intent, 434);
                }
                else if (position == 2) {
                    Intent intent = new Intent(this, EditProfileActivity.class);
                    startActivityForResult(intent, 177);
                }
                  else if (position == 3) {
                    Intent intent = new Intent(this, AboutUsActivity.class);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(this, ContactUsActivity.class);
                    startActivity(intent);
                } else if (position == 5) {
                    showLogOutDialog();
                }
            } else {
                 if (position == 0) {
                    Intent intent = new Intent(this, AddHotelActivity.class);
                    startActivityForResult(intent, 157);
                } else if (position == 1) {
                    Intent intent = new Intent(this, FavoriteActivity.class);
                    startActivityForResult(intent, 434);
                } else if (position == 2) {

                    Intent intent = new Intent(this, EditProfileActivity.class);
                    startActivityForResult(intent, 177);
                } else if (position == 3) {
                    Intent intent = new Intent(this, ChangePasswordActivity.class);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(this, AboutUsActivity.class);
                    startActivity(intent);
                } else if (position == 5) {
                    Intent intent = new Intent(this, ContactUsActivity.class);
                    startActivity(intent);

                } else if (position == 6) {
                    showLogOutDialog();
                }
            }
        } else {
            if (position == 0) {

                Intent intent = new Intent(this, RegisterActivity.class);
                Bundle bundle = new Bundle();
                // RegisterActivity gets single_back_press set to true when it is opened from the
                // logged-out menu.
                bundle.putBoolean("single_back_press", true);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(this, ContactUsActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // user edit profile callBack
        if (requestCode == 177 && data != null) {
            if (data.getExtras() != null) {

                if (data.getExtras().getBoolean("isDataChanged", false)) {
                    if (drawerFragment != null) {
                        drawerFragment.setLoggedInUserData();
                    }
                }

            }
        }

        // favorites callBack
        if (requestCode == 434 && data != null) {
            if (data.getExtras() != null) {

                if (data.getExtras().getBoolean("isDataChanged", false)) {
                    if (drawerFragment != null) {
                        drawerFragment.setLoggedInUserData();
                    }
                }

            }
        }

        // forward request code 1 results to the HomeFragment.
        if (requestCode == 1) {
            // Whatever fragment is in container_home is cast to HomeFragment and given the result
            // directly.
            HomeFragment fragment = (HomeFragment)
                    getSupportFragmentManager().findFragmentById(R.id.container_home);
            if (fragment != null) {

                fragment.onActivityResult(requestCode, resultCode, data);

            }

        }
    }

    // Closes the drawer, clears user data when not logged in, or asks for a second back press to exit.
    @Override
    public void onBackPressed() {
        // While the drawer is open, a back press only closes it and skips the login and exit logic
        // below.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {


            Boolean loginStatus = SharedPrefsUtils.getBooleanPreference(getApplicationContext(), "loginStatus", false);
            // When not logged in, the profile keys are reset to their defaults and
            // RegisterActivity is started with NEW_TASK and CLEAR_TASK, which removes this
            // activity's task so that back on the register screen does not come back here.
            if (!loginStatus) {
                SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "loginStatus", false);
                SharedPrefsUtils.setIntegerPreference(getApplicationContext(), "userId", 0);
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "selectedDistrict", "All");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileUserName", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileEmail", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileGender", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileLocation", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "password", "");
                SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "socialLogin", false);
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // Exit needs two presses within 2000 ms: a press at t=0 shows the toast, and a
                // press at t=1500 calls super.onBackPressed; if the second press instead comes at
                // t=2500, the flag has already been reset and the toast appears again.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                } else {
                    doubleBackToExitPressedOnce = true;

                    StyleableToast st = new StyleableToast.Builder(this).duration(Toast.LENGTH_SHORT)
                            .text("Please click BACK again to exit").textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color)).strokeWidth(2)
                            .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf")).backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                            .build();


                    st.show();

                    // The Handler is created on the main thread, so the reset runs on the main
                    // thread and does not race with onBackPressed.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    // Shows the log out confirmation dialog and logs the user out on confirm.
    private void showLogOutDialog() {
        // A new dialog is made on each call, and the field keeps only the latest one for onDestroy
        // to dismiss.
        viewProgressDialog = new ViewProgressDialog(this);
        TextView okButton = viewProgressDialog.showDialogWithTwoButton(getString(R.string.log_out), getString(R.string.cancel), getString(R.string.ok));

        // Only the OK button gets a listener here; on confirm it clears the same preference keys
        // that onBackPressed resets.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "loginStatus", false);
                SharedPrefsUtils.setIntegerPreference(getApplicationContext(), "userId", 0);
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "selectedDistrict", "All");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileUserName", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileEmail", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileGender", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "profileLocation", "");
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "password", "");
                SharedPrefsUtils.setBooleanPreference(getApplicationContext(), "socialLogin", false);


                // The three sign-outs (Firebase, Facebook, Google) share one try block, so if one
                // throws, the ones after it are skipped, but the toast, the dismissal and the
                // navigation below still run.
                try {
                    FirebaseAuth.getInstance().signOut();
                    LoginManager.getInstance().logOut();
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                StyleableToast st = new StyleableToast.Builder(HomeActivity.this).duration(Toast.LENGTH_SHORT)
                        .text("Successfully Logged Out").textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color)).strokeWidth(2)
                        .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf")).backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                        .build();

                st.show();
                viewProgressDialog.dismissDialog();

                // Unlike the onBackPressed path, no clear-task flags are set; finish() removes
                // only this activity.
                Intent registerIntent = new Intent(HomeActivity.this, RegisterActivity.class);
                startActivity(registerIntent);
                finish();


            }
        });


    }

    /**
     * Receives connection failures from the auto-managed Google client; it takes no action.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
