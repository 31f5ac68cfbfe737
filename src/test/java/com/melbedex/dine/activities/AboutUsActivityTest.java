/*
 * Clicks each social and policy link on About us, reached through Home's drawer, and expects one
 * VIEW intent per click for the matching web address. A browser activity is registered for http
 * and https views. checkActivities makes startActivity throw for an intent that no registered
 * activity resolves.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** About us, from Home's drawer, on a device with a browser and none of the social apps. */
@RunWith(DineRunner.class)
public class AboutUsActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void eachLinkOpensItsWebPageWhenItsAppIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Host.launch(new Intent(app, HomeActivity.class));
        // Drawer position 1 opens About us.
        Activity about = Host.launch(Host.tapDrawerItem(home, 1));
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Turned on after the drawer step, so only the link clicks are checked against registered
        // activities.
        shadowOf(app).checkActivities(true);
        // Parallel arrays: the i-th view should open the i-th address.
        int[] links = {R.id.aboutUsFB, R.id.aboutUsTwitter, R.id.aboutUsGooglePlus, R.id.privacyPolicyTV, R.id.termsAndConditionsTV};
        String[] pages = {"https://www.facebook.com/ExampleEatery", "https://twitter.com/ExampleEatery/",
                "https://plus.google.com/100000000000000000000/posts", "http://eatery.example/privacy", "http://eatery.example/terms"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // One recorded start is read per click, so an extra start would shift every later
            // check.
            Intent page = Host.nextStarted();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }
}
