package com.melbedex.dine.fragments.hotelDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.ImageViewActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The Menu tab of a hotel's details: special dishes and menu card photos, each opening the viewer. */
@RunWith(DineRunner.class)
public class HotelDetailsMenuFragmentTest {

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
    public void specialDishesAndMenuCardPhotosOpenTheViewer() throws Exception {
        Activity details = Host.openDetails("1");
        details.findViewById(R.id.tab_menu_hotel_details).performClick();
        View dishes = details.findViewById(R.id.recycler_view_hotel_details_special_items);
        assertTrue(Host.waitFor(() -> Host.texts(dishes, R.id.text_name_special_item).size() == 2));
        assertEquals(Arrays.asList("Karimeen Pollichathu", "Appam with Stew"), Host.texts(dishes, R.id.text_name_special_item));
        assertEquals("\u20B9 380/-", Host.texts(dishes, R.id.text_price_special_item).get(0));
        dishes.findViewById(R.id.image_special_item).performClick();
        Intent viewer = Host.nextStarted();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("imageList").get(1).endsWith("photos/yellow.png"));

        details.findViewById(R.id.button_menu_card).performClick();
        RecyclerView menu = details.findViewById(R.id.recycler_view_hotel_details_menu_card);
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_hotel_details_menu_card).getVisibility());
        assertEquals(2, menu.getAdapter().getItemCount());
        Host.waitFor(() -> menu.findViewById(R.id.image_menu_card) != null);
        menu.findViewById(R.id.image_menu_card).performClick();
        viewer = Host.nextStarted();
        assertEquals(2, viewer.getStringArrayListExtra("imageList").size());
        assertTrue(viewer.getStringArrayListExtra("imageList").get(0).endsWith("photos/yellow.png"));
    }
}
