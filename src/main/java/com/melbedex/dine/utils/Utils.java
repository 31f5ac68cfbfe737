/*
 * Static helpers: a dp-to-pixel conversion, saving and loading a user's profile bitmap under a
 * dine/saved folder in external storage, and mapping numeric category and cuisine codes to display
 * names. storeProfileImage creates any missing folders before storeImage writes the JPEG, and
 * readStoredProfileImage decodes a file from the same base folder. File errors are printed and
 * swallowed, so callers see null or no file rather than an exception.
 */
package com.melbedex.dine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Request code that RunTimePermission passes with each permission request. A result handler
     * can compare against it to recognise that request.
     */
    public static final int MULTIPLE_PERMISSIONS = 150;

    /**
     * Scales dp by the screen's physical horizontal dots per inch over DENSITY_DEFAULT (160), then
     * rounds. For example, 10 dp at an xdpi of 320 gives 10 * 2.0 = 20 px. Because it uses
     * measured xdpi rather than the density bucket, results can differ from the system's own dp
     * scaling.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Builds the path by appending userId and imageName directly, with no separator between them,
     * after /dine/saved/ in external storage, then decodes it. Returns null if the file is
     * missing, cannot be opened or cannot be decoded, since exceptions are caught and only
     * printed.
     */
    public static Bitmap readStoredProfileImage(String userId, String imageName) {
        Bitmap imageBitmap = null;
        try {
            File imageFile = new File(Environment.getExternalStorageDirectory(), "/dine/saved/" + userId + imageName);
            FileInputStream in = new FileInputStream(imageFile);
            imageBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBitmap;
    }

    /**
     * Creates each missing level of /dine, /dine/saved and /dine/saved/<userId> one at a time with
     * mkdir. It writes the image only when every level it had to create succeeded. For example, if
     * /dine exists but saved does not, it creates saved, then the user folder, then writes. If any
     * mkdir returns false, nothing is written and no error is reported.
     */
    public static void storeProfileImage(Context context, String userId, Bitmap bm, String imageName) {
        try {
            //if image directory does not created
            File dir = new File(Environment.getExternalStorageDirectory(), "/dine");
            if (!dir.exists()) {
                if (dir.mkdir()) {
                    dir = new File(Environment.getExternalStorageDirectory(), "/dine/saved");
                    if (dir.mkdir()) {
                        dir = new File(Environment.getExternalStorageDirectory(), "/dine/saved/" + userId);
                        if (dir.mkdir()) {
                            storeImage(bm, userId, imageName);
                        }
                    }
                }
            } else {
                //if saved folder does not created
                dir = new File(Environment.getExternalStorageDirectory(), "dine/saved");
                if (!dir.exists()) {
                    if (dir.mkdir()) {
                        dir = new File(Environment.getExternalStorageDirectory(), "/dine/saved/" + userId);
                        if (dir.mkdir()) {
                            storeImage(bm, userId, imageName);
                        }
                    }
                } else {
                    //if folder with userId does not created
                    dir = new File(Environment.getExternalStorageDirectory(), "/dine/saved/" + userId);
                    if (!dir.exists()) {
                        if (dir.mkdir()) {
                            storeImage(bm, userId, imageName);
                        }
                    } else {
                        //if all other folder exists
                        storeImage(bm, userId, imageName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("**************" + e);
        }
    }

    /**
     * Writes bm as a JPEG at quality 80 (range 0 to 100) to /dine/saved/<userId>/<imageName>,
     * replacing any existing file.
     */
    private static void storeImage(Bitmap bm, String userId, String imageName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "/dine/saved/" + userId);
        File pictureFile = new File(dir, imageName);

        FileOutputStream out = null;
        try {
            // Opening the stream truncates any existing file. The finally block closes it whether
            // or not compress succeeds, and a failed close is printed, not thrown.
            out = new FileOutputStream(pictureFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                System.out.println("**************" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps codes 1 to 5 to category names and returns an empty string for any other number.
     * parseInt is not guarded, so a null or non-numeric id throws NumberFormatException to the
     * caller. For example "3" gives Cafe and "7" gives an empty string.
     */
    public static String getCategoryOfHotel(String categoryId) {
        String mCategory = "";
        switch (Integer.parseInt(categoryId)) {
            case 1:
                mCategory = "Hotel";
                break;

            case 2:
                mCategory = "Restaurant";
                break;

            case 3:
                mCategory = "Cafe";
                break;

            case 4:
                mCategory = "Thattukada";
                break;

            case 5:
                mCategory = "Toddy Shop";
                break;
        }
        return mCategory;
    }

    /**
     * Maps codes 1 to 16 to cuisine names. Unlike getCategoryOfHotel, a parse failure is caught
     * and printed, so null, non-numeric or unknown codes all return an empty string. For example
     * "16" gives Pizza & Burger, while "1,2" fails to parse and gives an empty string.
     */
    public static String getCuisineOfHotel(String cuisineTypeCodes) {
        String mCuisineType = "";
        try {
            switch (Integer.parseInt(cuisineTypeCodes)) {
                case 1:
                    mCuisineType = "Kerala-Traditional";
                    break;

                case 2:
                    mCuisineType = "South Indian";
                    break;

                case 3:
                    mCuisineType = "Continental";
                    break;

                case 4:
                    mCuisineType = "Arabian";
                    break;

                case 5:
                    mCuisineType = "Kerala-Malabar";
                    break;

                case 6:
                    mCuisineType = "Ice Cream & Desert";
                    break;

                case 7:
                    mCuisineType = "Drinks & Beverage";
                    break;

                case 8:
                    mCuisineType = "Italian";
                    break;

                case 9:
                    mCuisineType = "Cafe";
                    break;

                case 10:
                    mCuisineType = "Bakers";
                    break;

                case 11:
                    mCuisineType = "Vegetarian";
                    break;

                case 12:
                    mCuisineType = "North Indian";
                    break;

                case 13:
                    mCuisineType = "Chinese";
                    break;

                case 14:
                    mCuisineType = "Thai";
                    break;

                case 15:
                    mCuisineType = "BBQ";
                    break;

                case 16:
                    mCuisineType = "Pizza & Burger";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCuisineType;
    }
}
