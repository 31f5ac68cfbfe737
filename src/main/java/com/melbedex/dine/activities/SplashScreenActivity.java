/*
 * Shows a full-screen splash and, when a network is up, starts two background fetches that fill
 * SavedDataList, asks for fine location, then runs a background version check. When that check
 * finishes, the screen either shows a non-cancelable update dialog or waits three seconds and
 * opens HomeActivity or RegisterActivity, chosen by the stored "loginStatus" flag. Control
 * therefore runs: onCreate, the permission reply, doTaskAfterPermission, GetLatestAppVersion, then
 * onPostExecute, which hands off to a dialog listener or to the handler. A connectivity receiver
 * registered in onCreate shares viewProgressDialog with the lost-connection dialog and onDestroy,
 * which tears down the receiver, task, handler posts and dialog.
 */
package com.melbedex.dine.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.interfaces.RuntimePermissionInterface;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.models.Update;
import com.melbedex.dine.utils.AppUpdateChecker;
import com.melbedex.dine.utils.RunTimePermission;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.melbedex.dine.utils.Utils;
import com.melbedex.dine.webService.APIClient;
import com.melbedex.dine.webService.APIInterface;

import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Implements RuntimePermissionInterface so the permission helper created in checkPermissions can
 * call back into doTaskAfterPermission on this activity.
 */
public class SplashScreenActivity extends AppCompatActivity implements RuntimePermissionInterface
{

    /**
     * Lost-connection dialog, created lazily by showNetworkCheckingDialog and reused across
     * repeated drops; the receiver sets it back to null once the network returns, so null means no
     * such dialog is pending.
     */
    ViewProgressDialog viewProgressDialog;
    private String titleUpdate;
    private String btnUpdate;
    private String btnExit;
    /**
     * Set to false in onCreate and applied to the update dialog, so back or an outside touch
     * cannot dismiss it and the user must pick one of its two buttons.
     */
    private Boolean isDialogCancelable;
    // The version check and the delayed routing of this screen; both end with it in onDestroy.
    private GetLatestAppVersion getLatestAppVersion;
    private final Handler handler = new Handler();


    /**
     * Runs on each connectivity change: shows the lost-connection dialog when there is no
     * connected network, and on reconnection clears any pending dialog.
     */
    private final BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (!isNetworkAvailable())
            {
                showNetworkCheckingDialog();
            }
            else
            {
                if (viewProgressDialog != null)
                {
                    if (viewProgressDialog.isShowing())
                    {
                        viewProgressDialog.dismissDialog();
                        // recreate() reruns onCreate, so the fetches and the permission flow that
                        // were skipped while offline run now; this only happens if the dialog was
                        // still showing.
                        recreate();
                    }
                    // Cleared even if the dialog was already hidden, so the next drop builds a
                    // fresh dialog.
                    viewProgressDialog = null;
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Update-dialog texts are read once here because onPostExecute and the dialog builder use
        // these fields later.
        titleUpdate = getApplicationContext().getResources().getString(R.string.appupdater_update_available);
        btnUpdate = getApplicationContext().getResources().getString(R.string.appupdater_btn_update);
        btnExit = getApplicationContext().getResources().getString(R.string.appupdater_btn_disable);
        isDialogCancelable = false;

        printHashKey();
        // Registered before the network test so an offline launch still gets the lost-connection
        // dialog; it must be paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Offline, all three steps are skipped, and since the version check and routing only start
        // from the permission path, the screen stays until the receiver's recreate or the dialog's
        // Close button.
        if (isNetworkAvailable())
        {
            // Api to get trending search list
            trendingSearchWebService();

            // Api to get district list
            districtListWebService();

            //Permission
            checkPermissions();
        }
    }

    /**
     * Requests only ACCESS_FINE_LOCATION through RunTimePermission, passing this activity as both
     * the context and the callback interface; the system's answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermissions()
    {
        RunTimePermission runTimePermission = new RunTimePermission(SplashScreenActivity.this, SplashScreenActivity.this);
        List<String> permissionList = new ArrayList<String>();
        permissionList.add(ACCESS_FINE_LOCATION);
        runTimePermission.runtimePermissions(permissionList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only Utils.MULTIPLE_PERMISSIONS is handled; replies with any other request code are
        // ignored and do not start the version check.
        switch (requestCode)
        {
            case Utils.MULTIPLE_PERMISSIONS:
                Boolean result = true;
                if(grantResults.length>0)
                {
                    for(int i=0; i<grantResults.length; i++)
                    {
                        // A single denied entry, or an empty result array, makes the result false.
                        if(grantResults[i]==PackageManager.PERMISSION_DENIED)
                        {
                            result = false;
                        }
                    }
                }
                else
                {
                    result = false;
                }

                // Both outcomes call doTaskAfterPermission, so granting or denying location
                // continues the same way; the computed result does not change the flow.
                if (result)
                {
                    doTaskAfterPermission();
                }
                else
                {
                    doTaskAfterPermission();
                }
                break;
        }
    }

    @Override
    public void doTaskAfterPermission()
    {
        // Network is tested again because the permission prompt may have taken time; when offline
        // here no version check starts and no routing happens.
        if(isNetworkAvailable())
        {
            getLatestAppVersion = new GetLatestAppVersion(getApplicationContext());
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor; the reference is kept so
            // onDestroy can cancel it.
            getLatestAppVersion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void trendingSearchWebService()
    {
        // The call is enqueued, so it runs off the main thread and Retrofit delivers the callbacks
        // on the main thread on Android.
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<String>> call = apiInterface.getTrendingSearchList();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response)
            {
                List<String> nearDineRecentSearchList = response.body();
                // A null body (for example on a non-2xx response) or an empty list leaves the
                // previously saved list untouched; network failures are silently ignored in
                // onFailure.
                if(nearDineRecentSearchList!=null && nearDineRecentSearchList.size()>0)
                {
                    SavedDataList.setSavedRecentSearchList(nearDineRecentSearchList);
                }
            }
            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

    private void districtListWebService()
    {
        APIInterface apiInterface = APIClient.dine().create(APIInterface.class);
        Call<List<String>> call = apiInterface.getDistrictList();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response)
            {
                List<String> nearDineDistrictList = response.body();
                if(nearDineDistrictList!=null && nearDineDistrictList.size()>0)
                {
                    // The response list itself is changed: a server reply of ["A", "B"] is stored
                    // as ["All", "A", "B"], so "All" is always the first choice.
                    nearDineDistrictList.add(0, "All");
                    SavedDataList.setSavedDistrictList(nearDineDistrictList);

                    // Read selected district string from shared preference
                    String sharedselectedDistrict = SharedPrefsUtils.getStringPreference(getApplicationContext(), "selectedDistrict", "All");
                    System.out.println("selectedDistrict++++++++++++++++" + sharedselectedDistrict);

                    // Update value in shared preference
                    if (sharedselectedDistrict.equals("") || sharedselectedDistrict.trim().length() < 1)
                    {
                        // Save selected district string in shared preference
                        SharedPrefsUtils.setStringPreference(getApplicationContext(), "selectedDistrict", "All");
                        // get selected district string from shared preference
                        String selectedDistrict = SharedPrefsUtils.getStringPreference(getApplicationContext(), "selectedDistrict", "All");
                        System.out.println("selectedDistrict*****************" + selectedDistrict);
                    }
                }
            }
            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Returns true only when the connectivity service exists, there is an active network and it
     * reports connected; any exception while checking yields false.
     */
    private boolean isNetworkAvailable()
    {
        boolean response = false;
        try
        {
            ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null && connectivity.getActiveNetworkInfo() != null)
            {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected())
                {
                    response = true;
                }
            }
        }
        catch(Exception e)
        {
            response = false;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Each call shows the reused dialog again and sets a new click listener on its button;
     * pressing Close dismisses it and finishes the activity, ending the app flow here.
     */
    private void showNetworkCheckingDialog()
    {
        if (viewProgressDialog == null)
        {
            viewProgressDialog = new ViewProgressDialog(this);
        }
        TextView button = viewProgressDialog.showDialogWithButtonAndTitle("You cannot proceed because you have lost internet connection. Please make sure that you have active WIFI or Data Connection  enabled.", "Close", "Lost Internet");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                viewProgressDialog.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Order of teardown: dismiss the dialog so its window is not left attached, cancel the task so
     * onPostExecute never runs on a dead activity, drop every pending routing runnable, then
     * unregister the receiver.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (viewProgressDialog != null)
        {
            viewProgressDialog.dismissDialog();
            viewProgressDialog = null;
        }
        if (getLatestAppVersion != null)
        {
            getLatestAppVersion.cancel(true);
        }
        // A null token removes every callback and message on this handler, which covers all the
        // three-second routing runnables.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mConnectivityChangeReceiver);
    }

    /**
     * For each signing signature of this package, computes the "SHA" MessageDigest and prints its
     * Base64 form to standard output; Base64.DEFAULT ends the string with a newline, and any
     * exception is printed and ignored.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public void printHashKey()
    {
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures)
            {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                System.out.println("*****************************************printHashKey() Hash Key: " + hashKey);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog but does not show it, so the caller can set cancelability before calling
     * show().
     */
    AlertDialog showUpdateAvailableDialog(Activity context,
                                          String title,
                                          String content,
                                          String btnPositive,
                                          String btnNegative,
                                          DialogInterface.OnClickListener updateClickListener,
                                          DialogInterface.OnClickListener dismissClickListener)
    {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btnPositive, updateClickListener)
                .setNegativeButton(btnNegative, dismissClickListener)
                .create();
    }

    /**
     * When the release notes are non-empty, the text is formatted from the latest version and the
     * notes; otherwise it uses the latest version and the app name.
     */
    private String getDescriptionUpdate(Context context, Update update)
    {
        return (update.getReleaseNotes() != null) && (!TextUtils.isEmpty(update.getReleaseNotes())) ?
                String.format(context.getResources().getString(R.string.appupdater_update_available_description_dialog_before_release_notes), update.getLatestVersion(), update.getReleaseNotes()) :
                String.format(context.getResources().getString(R.string.appupdater_update_available_description_dialog), update.getLatestVersion(), AppUpdateChecker.getAppName(context));
    }

    /**
     * This is a non-static inner class, so it keeps a reference to the activity until it ends;
     * onDestroy cancels it, so onPostExecute runs only while the activity is alive and uses that
     * reference to show the dialog and start activities.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetLatestAppVersion extends AsyncTask<Void, Void, Update>
    {
        /**
         * The application context passed in from doTaskAfterPermission; it is used for the HTTP
         * check and the update listener, while dialogs and activity starts use
         * SplashScreenActivity.this.
         */
        private Context mContext;

        private GetLatestAppVersion(Context context)
        {
            mContext = context;
        }

        @Override
        protected Update doInBackground(Void ... voids)
        {
            // The package name is only printed and not used further.
            String pkg = AppUpdateChecker.getAppPackageName(getApplicationContext());
            System.out.println("pkg>>>>>>>>>>>>>>>>" + pkg);
            // A null Update is passed through to onPostExecute, which treats it like "no update"
            // and routes onward.
            Update update = AppUpdateChecker.getLatestAppVersionHttp(mContext);

            return update;
        }

        @Override
        protected void onPostExecute(Update update)
        {
            super.onPostExecute(update);

            // The installed version name and code are wrapped in an Update at the next step, so
            // isUpdateAvailable compares two values of the same type.
            String appInstalledVersion = AppUpdateChecker.getAppInstalledVersion(getApplicationContext());
            Integer appInstalledVersionCode = AppUpdateChecker.getAppInstalledVersionCode(getApplicationContext());

            System.out.println("appInstalledVersion>>>>>>>>>>>>>>>>" + appInstalledVersion);
            System.out.println("appInstalledVersionCode>>>>>>>>>>>>>>>>" +  appInstalledVersionCode);

            System.out.println("update>>>>>>>>>>>>>>>>" + update);
            if(update!=null)
            {
                System.out.println("appVersion>>>>>>>>>>>>>>>>" + update.getLatestVersion());
                System.out.println("appVersionCode>>>>>>>>>>>>>>>>" + update.getLatestVersionCode());
                System.out.println("url>>>>>>>>>>>>>>>>" + update.getUrlToDownload());
            }

            // Create new Instance for app installed details
            Update updateInstalled = new Update();
            updateInstalled.setLatestVersion(appInstalledVersion);
            updateInstalled.setLatestVersionCode(appInstalledVersionCode);

            // With no update information, the else branch below does the same login-based routing
            // as when no newer version exists.
            if(update!=null)
            {
                // Compare installed app version and available app version
                Boolean isUpdateAvailable = AppUpdateChecker.isUpdateAvailable(updateInstalled, update);
                System.out.println("isUpdateAvailable>>>>>>>>>>>>>>>>" + isUpdateAvailable);

                if (isUpdateAvailable)
                {
                    // The update button gets the download URL from the fetched Update; the other
                    // button routes onward.
                    DialogInterface.OnClickListener updateClickListener = new UpdateClickListener(mContext, update.getUrlToDownload());
                    DialogInterface.OnClickListener disableClickListener = new DisableClickListener();

                    AlertDialog alertDialog = showUpdateAvailableDialog(
                              SplashScreenActivity.this
                            , titleUpdate
                            , getDescriptionUpdate(mContext, update)
                            , btnUpdate
                            , btnExit
                            , updateClickListener
                            , disableClickListener);

                    alertDialog.setCancelable(isDialogCancelable);
                    alertDialog.show();
                }
                else
                {
                    // check for shared prefs and redirect accordingly
                    Boolean loginStatus =  SharedPrefsUtils.getBooleanPreference(getApplicationContext(), "loginStatus", false);

                    if(loginStatus)
                    {
                        // The three-second delay keeps the splash visible; posting on the shared
                        // handler lets onDestroy cancel it, and finish() takes the splash off the
                        // back stack.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                Intent mainIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                                startActivity(mainIntent);
                                finish();
                            }
                        }, 3000L);
                    }
                    else
                    {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {

                                Intent mainIntent = new Intent(SplashScreenActivity.this, RegisterActivity.class);
                                startActivity(mainIntent);
                                finish();
                            }
                        }, 3000L);
                    }
                }
            }
            else
            {
                // check for shared prefs and redirect accordingly
                Boolean loginStatus =  SharedPrefsUtils.getBooleanPreference(getApplicationContext(), "loginStatus", false);

                if(loginStatus)
                {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            Intent mainIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                    }, 3000L);
                }
                else
                {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {

                            Intent mainIntent = new Intent(SplashScreenActivity.this, RegisterActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                    }, 3000L);
                }
            }

        }
    }

    /**
     * Handles the update button: hands the download URL to AppUpdateChecker.goToUpdate, then
     * finishes the splash without routing to any other screen of the app.
     */
    private class UpdateClickListener implements DialogInterface.OnClickListener
    {
        private final Context context;
        private final URL apk;

        private UpdateClickListener(Context context, URL apk)
        {
            this.context = context;
            this.apk = apk;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            AppUpdateChecker.goToUpdate(context, apk);
            finish();
        }
    }

    /**
     * Handles the second update-dialog button: dismisses the dialog and, like a missing update,
     * opens HomeActivity or RegisterActivity after the same three-second delay based on
     * "loginStatus".
     */
    private class DisableClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            // check for shared prefs and redirect accordingly
            Boolean loginStatus =  SharedPrefsUtils.getBooleanPreference(getApplicationContext(), "loginStatus", false);

            if(loginStatus)
            {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        Intent mainIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }, 3000L);
            }
            else
            {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        Intent mainIntent = new Intent(SplashScreenActivity.this, RegisterActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }, 3000L);
            }
        }
    }
}
