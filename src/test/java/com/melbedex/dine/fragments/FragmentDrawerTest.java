package com.melbedex.dine.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.AboutUsActivity;
import com.melbedex.dine.activities.AddHotelActivity;
import com.melbedex.dine.activities.ChangePasswordActivity;
import com.melbedex.dine.activities.ContactUsActivity;
import com.melbedex.dine.activities.EditProfileActivity;
import com.melbedex.dine.activities.FavoriteActivity;
import com.melbedex.dine.activities.HomeActivity;
import com.melbedex.dine.activities.RegisterActivity;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Home's drawer for a guest, an email user and a social user, against the stand-in server. */
@RunWith(DineRunner.class)
public class FragmentDrawerTest {

    private Host host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Opens the drawer as the toolbar's user icon does and checks its items, then taps each: all
     * but the last open the given screens.
     */
    private static void checkItems(HomeActivity home, List<String> items, Class<?>... screens) {
        home.findViewById(R.id.toolbarUserIcon).performClick();
        Host.advance(0);
        RecyclerView list = home.findViewById(R.id.drawerRecyclerView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.advance(0);
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.drawerRowTitleTV)).getText().toString());
        }
        assertEquals(items, shown);
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), Host.tapDrawerItem(home, i).getComponent().getClassName());
        }
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsFollowTheSignedInStateAndHeaderShowsTheProfile() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch(new Intent(app, HomeActivity.class));
        checkItems(home, Arrays.asList("Login / Sign Up", "About Us", "Contact Us"),
                RegisterActivity.class, AboutUsActivity.class, ContactUsActivity.class);
        assertEquals("Welcome Guest", text(home, R.id.drawerUserNameTV));

        HomeActivity emailUser = (HomeActivity) Host.launch(Host.logIn("anjali@example.com", "anjali123"));
        checkItems(emailUser, Arrays.asList("Add Hotel", "Favorites", "Edit Profile", "Change Password", "About Us",
                "Contact Us", "Log Out"), AddHotelActivity.class, FavoriteActivity.class, EditProfileActivity.class,
                ChangePasswordActivity.class, AboutUsActivity.class, ContactUsActivity.class);
        assertTrue(Host.waitFor(() -> "Anjali Menon".equals(text(emailUser, R.id.drawerUserNameTV))));
        assertEquals("anjali@example.com", text(emailUser, R.id.drawerUserEmailTV));

        // The state a Google sign-in leaves (RegisterActivityTest).
        SharedPrefsUtils.setBooleanPreference(app, "socialLogin", true);
        SharedPrefsUtils.setIntegerPreference(app, "userId", 4);
        SharedPrefsUtils.setStringPreference(app, "socialMediaImage", host.server.baseUrl().replace("api/", "photos/red.png"));
        checkItems(emailUser, Arrays.asList("Add Hotel", "Favorites", "Edit Profile", "About Us", "Contact Us", "Log Out"),
                AddHotelActivity.class, FavoriteActivity.class, EditProfileActivity.class, AboutUsActivity.class,
                ContactUsActivity.class);
        ImageView photo = emailUser.findViewById(R.id.drawerProfileImage);
        // Picasso hands its images over in batches, after a short delay.
        assertTrue(Host.waitFor(() -> {
            Host.advance(200);
            return "Arun Kumar".equals(text(emailUser, R.id.drawerUserNameTV)) && photo.getDrawable() instanceof BitmapDrawable;
        }));
    }
}
