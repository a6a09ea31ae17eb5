/*
 * Holds static settings and lists that screens share across the app, plus a connectivity check.
 */
package com.torlero.lovephotoframe.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlero.lovephotoframe.model.AppList;
import com.torlero.lovephotoframe.model.CustomAdMaster;

import java.util.ArrayList;

public class Utils
{
    public static String DEVICE_ID = "DEVICE_ID";

    /**
     * Appended as the final path segment of the request URLs that AppListJSONParser builds.
     */
    public static String AppId = "264";

    /**
     * Stays null until a splash response sets it, together with privacy_policy.
     */
    public static String acc_link;

    public static String privacy_policy;

    public static String strURL = "https://frames.example/diversity/service";

    public static ArrayList<AppList> splashAppLists = new ArrayList<AppList>();

    public static ArrayList<AppList> exitAppLists = new ArrayList<AppList>();


    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
            return true;
        else
            return false;
    }

    public static String status = "false";

	public static ArrayList<CustomAdMaster> customAdMasters = new ArrayList<CustomAdMaster>();
	public static ArrayList<Bitmap> customAdMastersBitmap = new ArrayList<>();

	public static String showbannerads = "https://frames.example/diversity/images/banner/";
}
