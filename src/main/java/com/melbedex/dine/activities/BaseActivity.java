/*
 * Watches connectivity for every activity that extends it. A receiver registered in onCreate and
 * unregistered in onDestroy checks the active network on each connectivity broadcast. When the
 * network is lost, it shows a blocking dialog whose Close button finishes the activity. When the
 * network returns, it dismisses that dialog. The shared viewProgressDialog field carries the state
 * between the receiver, the dialog builder and onDestroy. It also gives subclasses a styled toast
 * helper.
 */
package com.melbedex.dine.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedex.dine.R;
import com.melbedex.dine.customViews.ViewProgressDialog;
import com.melbedex.dine.customViews.stylableToast.StyleableToast;

public class BaseActivity extends AppCompatActivity{

    /**
     * Null means no lost-connection dialog is held. It is created lazily on the first loss and set
     * back to null on reconnect or in onDestroy. It is package-private, so subclasses in this
     * package can see it.
     */
    ViewProgressDialog viewProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is paired with the unregisterReceiver call in onDestroy; both must
        // stay on the same lifecycle pair.
        registerReceiver(mConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private final BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast re-checks the real state rather than reading the
            // intent's extras.
            if (!isNetworkAvailable()) {

                showNetworkCheckingDialog();
            } else {

                if(viewProgressDialog!=null) {
                    // Nulling the field after dismissing makes the next loss build a fresh dialog
                    // instead of reusing a dismissed one.
                    viewProgressDialog.dismissDialog();
                    viewProgressDialog = null;
                }
            }
        }
    };

    private boolean isNetworkAvailable() {
        boolean isConnected = false;
        try {
            // Any exception during the lookup is swallowed and leaves isConnected false, so a
            // failed check is treated as offline and shows the dialog.
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null && connMgr.getActiveNetworkInfo() != null) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                isConnected = networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    private void showNetworkCheckingDialog() {
        // Repeated loss broadcasts reuse the existing dialog and call showDialogWithButtonAndTitle
        // on it again, and a new click listener replaces the old one.
        if (viewProgressDialog == null) {
            viewProgressDialog = new ViewProgressDialog(this);
        }
        TextView button = viewProgressDialog.showDialogWithButtonAndTitle("You cannot proceed because you have lost internet connection. Please make sure that you have active WIFI or Data Connection  enabled.", "Close", "Lost Internet");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewProgressDialog!=null) {
                    viewProgressDialog.dismissDialog();
                }

                // Close dismisses the dialog but leaves the field set; the onDestroy that follows
                // finish dismisses it again and nulls it.
                finish();
            }
        });
    }

    /**
     * Shows a message (e.g. the server's answer) in the app's styled toast.
     */
    protected void showMessage(String message) {
        // The font is loaded from assets on every call, and the colours come from app resources.
        new StyleableToast.Builder(this)
                .duration(Toast.LENGTH_SHORT)
                .text(message)
                .textColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_text_color))
                .strokeWidth(2)
                .typeface(Typeface.createFromAsset(getAssets(), "fonts/Myriadproregular.ttf"))
                .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.stylable_toast_bg_color))
                .build()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(viewProgressDialog!=null) {
            viewProgressDialog.dismissDialog();
            viewProgressDialog=null;
        }
        // Unregistering after super.onDestroy still runs on every destroy, because onCreate always
        // registered the receiver.
        unregisterReceiver(mConnectivityChangeReceiver);
    }
}
