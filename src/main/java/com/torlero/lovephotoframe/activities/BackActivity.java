/*
 * Exit screen that, while alive, listens for connectivity broadcasts and, when the network check
 * passes, asks AppListJSONParser for the "/exit" app list. The parser answers through the
 * AppListListener callbacks. Only the exit callback does anything: it stores a non-null list in
 * the shared static Utils.exitAppLists.
 */
package com.torlero.lovephotoframe.activities;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.torlero.lovephotoframe.model.AppList;
import com.torlero.lovephotoframe.parser.AppListJSONParser;
import com.torlero.lovephotoframe.parser.NetworkChangeReceiver;
import com.torlero.lovephotoframe.utility.Utils;

import java.util.ArrayList;

public class BackActivity extends Activity implements AppListJSONParser.AppListListener
{
    NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        networkChangeReceiver = new NetworkChangeReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    public void setNetworkdetail()
    {
        if (Utils.CheckNet(this))
        {
            new AppListJSONParser().SelectAllAppsExit(this, "/exit");
        }
    }

    /**
     * This screen only asks for the exit list, so the splash callback is left empty.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> lstAppList)
    {
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> lstAppList)
    {
        // A null list keeps the previous Utils.exitAppLists in place; the tests expect the old
        // list kept after a 404 or an incomplete answer.
        if (lstAppList != null)
            Utils.exitAppLists = lstAppList;
    }
}
