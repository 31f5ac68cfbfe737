package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start, from the launcher intent, against the stand-in server. */
@RunWith(DineRunner.class)
public class SplashScreenActivityTest {

    private Host host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
        SavedDataList.setSavedDistrictList(new ArrayList<>());
        SavedDataList.setSavedRecentSearchList(new ArrayList<>());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String screenAfterStart() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next = Host.nextScreen(Host.launch(launch));
        return next.getComponent().getClassName();
    }

    @Test
    public void signedOutStartLoadsListsAndOpensRegister() throws Exception {
        assertEquals(RegisterActivity.class.getName(), screenAfterStart());
        assertEquals("All", SavedDataList.getSavedDistrictList().get(0));
        assertEquals(5, SavedDataList.getSavedDistrictList().size());
        assertFalse(SavedDataList.getSavedRecentSearchList().isEmpty());
    }

    @Test
    public void signedInStartOpensHome() throws Exception {
        SharedPrefsUtils.setBooleanPreference(app, "loginStatus", true);
        assertEquals(HomeActivity.class.getName(), screenAfterStart());
    }
}
