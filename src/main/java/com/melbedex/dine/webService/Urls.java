/*
 * Holds the server, distance-matrix and version-check addresses as mutable static strings, so
 * reassigning one changes every later read.
 */
package com.melbedex.dine.webService;

/**
 * The addresses the app calls. The tests and the start point them at the stand-in server.
 */
public class Urls {

    public static String baseURL = "http://www.app-host.example/api/";

    public static String distanceMatrixURL = "https://maps.googleapis.com/maps/api/distancematrix/json";

    public static String latestVersionURL = "http://www.app-host.example/api/version/latest";
}
