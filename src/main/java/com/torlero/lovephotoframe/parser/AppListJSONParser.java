/*
 * Fetches a JSON list of apps from a remote service with Volley and hands it back to the calling
 * screen as AppList objects. The two request methods differ only in the preference key that caches
 * the raw response and the listener callback they fire. The splash variant also copies two links
 * into static Utils fields. Both share one static request queue and require the given Context to
 * implement AppListListener, which receives the parsed list or null on any failure.
 */
package com.torlero.lovephotoframe.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torlero.lovephotoframe.gcm_notification.PreferencesUtils;
import com.torlero.lovephotoframe.model.AppList;
import com.torlero.lovephotoframe.utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser
{
    /**
     * Reassigned from the context on every callback, so it refers to whichever caller's request
     * completed most recently.
     */
    AppListListener objAppListListener;
    private PreferencesUtils pref;
    /**
     * Static so every parser instance reuses one Volley queue, created lazily by the first request
     * from either method.
     */
    private static RequestQueue queue;

    /**
     * Reads the three string keys from each element in order. Any missing key or non-object
     * element aborts the whole loop, so the caller never gets a partial list; an empty array
     * yields an empty list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonAppArray)
    {
        ArrayList<AppList> lstAppMasters = new ArrayList<>();

        try
        {
            for (int i = 0; i < jsonAppArray.length(); i++)
            {
                AppList objAppList = new AppList();

                objAppList.setAppName(jsonAppArray.getJSONObject(i).getString("application_name"));

                objAppList.setAppUrl(jsonAppArray.getJSONObject(i).getString("application_link"));

                objAppList.setAppImage(jsonAppArray.getJSONObject(i).getString("icon_link"));

                lstAppMasters.add(objAppList);
            }
        }
        catch (Exception ex)
        {
            // Null is the single failure signal that the listener callbacks pass on.
            lstAppMasters = null;
        }
        return lstAppMasters;
    }

    /**
     * Returns before any response arrives; the result is delivered later through OnAppListReceived
     * on the given context, which must implement AppListListener.
     */
    public void SelectAllApps(final Context context, String AppMethod)
    {
        pref = PreferencesUtils.getInstance(context);

        try
        {
            if (queue == null) queue = Volley.newRequestQueue(context);

            // Built as base + method + "/" + AppId, so a method of "apps" requests strURL followed
            // by "apps/" and the AppId.
            final String url = Utils.strURL + AppMethod + "/" +  Utils.AppId;



            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    url, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try
                    {
                        Log.e("reponse v splash", response.toString());

                        if (response != null)
                        {
                            // Stored before any field is read, so the cached raw JSON survives
                            // even if the parsing below fails.
                            pref.setPrefString("splash1_json", response.toString());

                            // getString throws when a key is absent, which jumps to the catch,
                            // skips the list entirely and reports null.
                            Utils.privacy_policy = response.getString("privacy_link");
                            Utils.acc_link = response.getString("ac_link");


                            // getJSONArray throws rather than returning null when "data" is
                            // missing, so that case also ends in the catch below.
                            JSONArray jsonsubarry = response.getJSONArray("data");
                            if (jsonsubarry != null)
                            {
                                // The cast makes the context's AppListListener implementation a
                                // precondition for receiving the list.
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(
                                        SetAppListPropertiesFromJSONArray(jsonsubarry));
                            }
                        } else
                        {
                            objAppListListener = (AppListListener) context;
                            objAppListListener.OnAppListReceived(null);
                        }
                    }
                    catch (Exception e)
                    {
                        // Parse failures are reported as null, the same as network errors, so the
                        // caller has one failure path.
                        e.printStackTrace();

                        objAppListListener = (AppListListener) context;
                        objAppListListener.OnAppListReceived(null);

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Log.e("Error", "Error: " + error.getMessage());

                    // HTTP and network errors reach the same null callback as parse failures.
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null);
                }
            });


            //add request to queue
            queue.add(jsonObjReq);

        } catch (Exception ex)
        {
            // Covers failures while creating the queue or building the request, before anything is
            // sent.
            ex.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null);
        }

    }

    /**
     * Same flow as SelectAllApps, but it caches under "exit_json", leaves the Utils links
     * untouched and reports through OnAppListReceivedExit.
     */
    public void SelectAllAppsExit(final Context context, String AppMethod)
    {
        pref = PreferencesUtils.getInstance(context);

        try
        {
            if (queue == null) queue = Volley.newRequestQueue(context);

            final String url = Utils.strURL + AppMethod + "/" + Utils.AppId;


            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    url, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponse v exit", response.toString());

                        if (response != null)
                        {
                            pref.setPrefString("exit_json", response.toString());

                            JSONArray jsonsubarry = response.getJSONArray("data");
                            if (jsonsubarry != null)
                            {
                                objAppListListener = (AppListJSONParser.AppListListener) context;
                                objAppListListener.OnAppListReceivedExit(
                                        SetAppListPropertiesFromJSONArray(jsonsubarry));
                            }
                        } else
                        {
                            objAppListListener = (AppListJSONParser.AppListListener) context;
                            objAppListListener.OnAppListReceivedExit(null);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                        objAppListListener = (AppListJSONParser.AppListListener) context;
                        objAppListListener.OnAppListReceivedExit(null);

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Log.e("Error", "Error: " + error.getMessage());

                    objAppListListener = (AppListJSONParser.AppListListener) context;
                    objAppListListener.OnAppListReceivedExit(null);
                }
            });


            //add request to queue
            queue.add(jsonObjReq);

        } catch (Exception ex)
        {
            ex.printStackTrace();
            objAppListListener = (AppListJSONParser.AppListListener) context;
            objAppListListener.OnAppListReceivedExit(null);
        }

    }

    /**
     * Implemented by the Context passed to the request methods; a null list argument means the
     * request or its parsing failed.
     */
    public interface AppListListener
    {
        public void OnAppListReceived(ArrayList<AppList> lstAppList);

        public void OnAppListReceivedExit(ArrayList<AppList> lstAppList);
    }
}
