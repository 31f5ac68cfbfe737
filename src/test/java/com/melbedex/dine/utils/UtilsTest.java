package com.melbedex.dine.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The category and cuisine names that the codes of the server's hotels stand for. */
public class UtilsTest {

    @Test
    public void categoryAndCuisineCodesGiveTheirNames() {
        String[] categories = {"", "Hotel", "Restaurant", "Cafe", "Thattukada", "Toddy Shop", ""};
        for (int code = 0; code < categories.length; code++) {
            assertEquals(categories[code], Utils.getCategoryOfHotel(String.valueOf(code)));
        }
        assertEquals("Kerala-Traditional", Utils.getCuisineOfHotel("1"));
        assertEquals("Ice Cream & Desert", Utils.getCuisineOfHotel("6"));
        assertEquals("Vegetarian", Utils.getCuisineOfHotel("11"));
        assertEquals("Pizza & Burger", Utils.getCuisineOfHotel("16"));
        assertEquals("", Utils.getCuisineOfHotel("17"));
        assertEquals("", Utils.getCuisineOfHotel("1, 3"));
    }
}
