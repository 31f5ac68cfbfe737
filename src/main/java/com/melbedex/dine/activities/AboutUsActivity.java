/*
 * Shows the about screen and turns each tap into an outgoing Intent: a back arrow, three social
 * icons and two text links. For Facebook, Twitter and Google+ the code prefers the installed app
 * and falls back to a web address when it is missing. Each uses a different check:
 * getFacebookPageURL reads the package's version code, the Twitter handler looks up the package,
 * and the Google+ handler catches the failed launch.
 */
package com.melbedex.dine.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;

public class AboutUsActivity extends AppCompatActivity {

    /**
     * Filled by findViews and null until onCreate has called it.
     */
    private ImageView toolbarBackArrow,aboutUsFB,aboutUsTwitter,aboutUsGooglePlus;

    private TextView privacyPolicyTV, termsAndConditionsTV;

    /**
     * The full page URL is used both for the web fallback and for the newer app deep link, while
     * the page ID is only used for older app versions.
     */
    public String FACEBOOK_URL = "https://www.facebook.com/ExampleEatery";

    public String FACEBOOK_PAGE_ID = "ExampleEatery";


    private void findViews() {
        toolbarBackArrow = (ImageView) findViewById(R.id.toolbarBackArrow);

        aboutUsFB = (ImageView) findViewById(R.id.aboutUsFB);
        aboutUsTwitter = (ImageView) findViewById(R.id.aboutUsTwitter);
        aboutUsGooglePlus = (ImageView) findViewById(R.id.aboutUsGooglePlus);

        privacyPolicyTV = (TextView) findViewById(R.id.privacyPolicyTV);
        termsAndConditionsTV = (TextView) findViewById(R.id.termsAndConditionsTV);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must run before the listeners below are attached, since they dereference the view fields
        // it fills.
        findViews();

        //Toolbar back button
        toolbarBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Hides the soft keyboard before leaving; getCurrentFocus() is null when no
                    // view has focus, hence the check, and any exception is only logged so
                    // navigation still happens.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && getCurrentFocus()!= null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBackPressed();
            }
        });

        aboutUsFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                // The scheme of the returned URL decides whether the Facebook app or a browser
                // handles this Intent.
                String facebookUrl = getFacebookPageURL(AboutUsActivity.this);
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            }
        });

        aboutUsTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                try {
                    // Check if the Twitter app is installed on the phone.
                    AboutUsActivity.this.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + "ExampleEatery"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleEatery/"));
                }
                startActivity(intent);
            }
        });

        aboutUsGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String urlToShare = "100000000000000000000";
                    // Open the page in the Google+ app:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_VIEW);
                    // Targets one explicit component, so startActivity throws
                    // ActivityNotFoundException when that app is absent, which sends control to
                    // the browser fallback.
                    shareIntent.setClassName("com.google.android.apps.plus",
                            "com.google.android.apps.plus.phone.UrlGatewayActivity");
                    shareIntent.putExtra("customAppUri", urlToShare);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    //No Google+ app is installed, so launch the website:
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://plus.google.com/100000000000000000000/posts")));
                }
            }
        });

        privacyPolicyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://eatery.example/privacy")));
            }
        });

        termsAndConditionsTV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://eatery.example/terms")));
            }
        });

    }

    //method to get the right URL to use in the intent
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

}
