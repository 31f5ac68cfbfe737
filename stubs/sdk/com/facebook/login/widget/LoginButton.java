/* Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton: its click starts the login. */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * A button whose click starts LoginManager.ACTION_LOGIN for a result from its activity (see
 * LoginManager for the request code and extras).
 */
public class LoginButton extends Button {

    private String[] readPermissions = new String[0];

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Intent intent = new Intent(LoginManager.ACTION_LOGIN).putExtra(LoginManager.EXTRA_PERMISSIONS, readPermissions);
        ((Activity) context).startActivityForResult(intent, LoginManager.REQUEST_CODE);
        return true;
    }
}
