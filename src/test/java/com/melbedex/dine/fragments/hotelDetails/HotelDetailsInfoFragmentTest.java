package com.melbedex.dine.fragments.hotelDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.HomeActivity;
import com.melbedex.dine.activities.ImageViewActivity;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A hotel's details from its card on Home: the Info tab, its actions, and the photos. */
@RunWith(DineRunner.class)
public class HotelDetailsInfoFragmentTest {

    private Host host;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        zone = Host.timeOfDay(12, 0);
    }

    @After
    public void tearDown() {
        host.stop();
        TimeZone.setDefault(zone);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void infoActionsAndPhotosOfAHotelOpenedFromHome() throws Exception {
        Host.placeDevice(9.9312, 76.2673);
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Host.answerPermissionPrompt(home, true);
        View list = home.findViewById(R.id.favoriteRecyclerView);
        assertTrue(Host.waitFor(() -> Host.tap(list, "Marine Breeze Restaurant")));
        Activity details = Host.launch(Host.nextStarted());
        assertTrue(Host.waitFor(() -> details.findViewById(R.id.text_info_hotel_name) != null
                && text(details, R.id.text_info_hotel_distance).equals("5.7 km")));

        assertEquals("Marine Breeze Restaurant", text(details, R.id.text_info_hotel_name));
        assertEquals("4.5", text(details, R.id.text_info_hotel_rating));
        assertEquals("Restaurant", text(details, R.id.text_info_hotel_category_and_cuisine));
        assertEquals("Kerala-Traditional, Continental, Chinese", text(details, R.id.cuisinesTV));
        assertEquals("Open Now", text(details, R.id.text_info_hotel_open_now_status));
        assertEquals("11 AM to 10:30 PM", text(details, R.id.text_info_hotel_time));
        assertEquals("2 Reviews", text(details, R.id.text_info_hotel_review_count));
        assertEquals("1 Favorites", text(details, R.id.text_info_hotel_favorites_count));
        assertEquals("2 Been Here", text(details, R.id.text_info_hotel_visited_count));
        assertEquals(View.VISIBLE, details.findViewById(R.id.image_hotel_info_wifi).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.text_placeholder_facilities).getVisibility());
        List<MarkerOptions>[] markers = new List[1];
        ((MapView) details.findViewById(R.id.mapView)).getMapAsync(map -> markers[0] = map.getMarkers());
        assertEquals("Marine Breeze Restaurant", markers[0].get(0).getTitle());
        assertEquals(76.2755, markers[0].get(0).getPosition().longitude, 1e-9);

        details.findViewById(R.id.button_hotel_info_call).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+91 484 2371234", dial.getData().getSchemeSpecificPart());
        details.findViewById(R.id.button_hotel_info_get_direction).performClick();
        assertEquals("http://maps.google.com/maps?daddr=9.9816,76.2755", Host.nextStarted().getDataString());
        details.findViewById(R.id.button_hotel_info_share).performClick();
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Take a look at Marine Breeze Restaurant"));

        // signed out: adding a review is refused
        details.findViewById(R.id.button_hotel_info_add_review).performClick();
        assertTrue(Host.dialogMessage().contains("only available for logged in users"));

        ViewPager photos = details.findViewById(R.id.viewpager_hotel_details_images);
        assertEquals(2, photos.getAdapter().getCount());
        photos.findViewById(R.id.image_hotel_details).performClick();
        Intent viewer = Host.nextStarted();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("imageList").size());
        Activity images = Host.launch(viewer);
        assertEquals("1 / 2", text(images, R.id.imageViewCounterTV));
        ((ViewPager) images.findViewById(R.id.imageViewPager)).setCurrentItem(1);
        assertEquals("2 / 2", text(images, R.id.imageViewCounterTV));
        images.findViewById(R.id.imageViewCloseBtn).performClick();
        assertTrue(images.isFinishing());
    }

    @Test
    public void openPastMidnightAndAHotelWithoutCoordinates() throws Exception {
        // Kakkanad Chaya Kada opens at 4 PM; now it closes at 2 at night
        host.server.changeHotel(4, "closeTime", "2");
        Host.timeOfDay(23, 0);
        assertEquals("Open Now", text(Host.openDetails("4"), R.id.text_info_hotel_open_now_status));
        Host.timeOfDay(1, 30);
        assertEquals("Closing Soon", text(Host.openDetails("4"), R.id.text_info_hotel_open_now_status));
        Host.timeOfDay(3, 0);
        assertEquals("Closed", text(Host.openDetails("4"), R.id.text_info_hotel_open_now_status));

        host.server.changeHotel(2, "lat", "");
        Activity details = Host.openDetails("2");
        assertEquals("Fort Spice Cafe", text(details, R.id.text_info_hotel_name));
        assertEquals(View.GONE, details.findViewById(R.id.mapView).getVisibility());
    }
}
