/*
 * Fetches a URL with one GET and returns the body as a string. Any failure is printed and becomes
 * null, which callers must check for. That includes an HTTP error status that makes getInputStream
 * throw.
 */
package com.melbedex.dine.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the calls outside the Retrofit API (distance matrix, latest version).
 */
public class HttpHandler {

    /**
     * Returns the response body, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so a body of "a\r\nb" comes back as "a\nb\n":
                // every ending becomes \n and the last line gains one.
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the return path and the catch path, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
