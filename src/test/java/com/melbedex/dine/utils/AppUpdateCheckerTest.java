package com.melbedex.dine.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melbedex.dine.models.Update;

import org.junit.Test;

/** When the latest version counts as newer than the installed one. */
public class AppUpdateCheckerTest {

    private static Update version(String name, Integer code) {
        Update update = new Update();
        update.setLatestVersion(name);
        update.setLatestVersionCode(code);
        return update;
    }

    @Test
    public void newerByVersionCodeElseByTheVersionNameParts() {
        assertTrue(AppUpdateChecker.isUpdateAvailable(version("1.0", 1), version("1.0.1", 2)));
        assertFalse(AppUpdateChecker.isUpdateAvailable(version("1.0", 2), version("1.1", 2)));
        assertFalse(AppUpdateChecker.isUpdateAvailable(version("1.0", 3), version("2.0", 2)));
        assertTrue(AppUpdateChecker.isUpdateAvailable(version("1.9", 0), version("1.10", null)));
        assertFalse(AppUpdateChecker.isUpdateAvailable(version("1.10", 0), version("1.9", null)));
        assertFalse(AppUpdateChecker.isUpdateAvailable(version("1.0", 0), version("1.0.0", null)));
    }
}
