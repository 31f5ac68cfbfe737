package com.melbedex.dine.webService;

import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.models.DineLoginModel;
import com.melbedex.dine.models.DineSignUpModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's web API calls (APIInterface through APIClient) against the stand-in server.
 */
public class APIInterfaceTest {

    private StubServer server;
    private APIInterface api;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        api = APIClient.dine().create(APIInterface.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        DineSignUpModel signUp = api.dineUserSignUp("Meera Das", "meera@example.com", "secret1", "Female").execute().body();
        assertEquals("success", signUp.getStatus());

        DineLoginModel login = api.dineUserLogin("meera@example.com", "secret1").execute().body();
        assertEquals("success", login.getStatus());
        assertEquals(signUp.getUserid(), login.getUserid());

        DineLoginModel refused = api.dineUserLogin("meera@example.com", "wrong").execute().body();
        assertEquals("failed", refused.getStatus());
        assertFalse(refused.getMessage().isEmpty());
    }

    @Test
    public void passwordsGoInTheRequestBodyNotTheAddress() {
        assertFalse(api.dineUserLogin("meera@example.com", "secret1").request().url().toString().contains("secret1"));
        assertFalse(api.dineUserSignUp("Meera Das", "meera@example.com", "secret1", "Female").request().url().toString().contains("secret1"));
        assertFalse(api.dineUserChangePassword(5, "secret1", "secret2").request().url().toString().contains("secret"));
    }

    @Test
    public void everyHotelIsInExactlyOneDistrict() throws Exception {
        List<DineHotelListModel> all = api.getDineHotelList().execute().body();
        Set<Integer> seen = new HashSet<>();
        for (String district : api.getDistrictList().execute().body()) {
            List<DineHotelListModel> hotels = api.getDineDistrictBasedHotelsList("hotels/district/" + district).execute().body();
            assertFalse(hotels.isEmpty());
            for (DineHotelListModel hotel : hotels) {
                assertTrue(seen.add(hotel.getId()));
            }
        }
        assertEquals(all.size(), seen.size());
    }

    @Test
    public void nearbyHotelsComeNearestFirst() throws Exception {
        List<DineHotelListModel> hotels = api.getDineNearByList("hotels/nearby/9.9816/76.2755").execute().body();
        assertTrue(hotels.size() > 1);
        for (int i = 1; i < hotels.size(); i++) {
            assertTrue(hotels.get(i - 1).getDistance() <= hotels.get(i).getDistance());
        }
        assertTrue(hotels.get(0).getDistance() < 1);
        assertTrue(hotels.get(hotels.size() - 1).getDistance() < 50);
    }
}
