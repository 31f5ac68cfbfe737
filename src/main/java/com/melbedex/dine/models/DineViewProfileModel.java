/*
 * Gson fills the four fields by name. FragmentDrawer copies them into the profile preferences.
 */
package com.melbedex.dine.models;

/**
 * A user's profile as the server keeps it.
 */
public class DineViewProfileModel {

    private String name;
    private String email;
    private String gender;
    private String location;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }
}
