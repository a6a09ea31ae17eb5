/*
 * Launch screen that fetches the "/splash" app list whenever a connectivity broadcast arrives and
 * the network check passes, storing a non-null result in the static Utils.splashAppLists. Pressing
 * back opens BackActivity, which loads the exit list the same way into Utils.exitAppLists. The
 * receiver registered in onCreate is unregistered in onDestroy, so broadcasts stop reaching this
 * screen once it is gone.
 */
package com.torlero.lovephotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.torlero.lovephotoframe.model.AppList;
import com.torlero.lovephotoframe.parser.AppListJSONParser;
import com.torlero.lovephotoframe.parser.NetworkChangeReceiver;
import com.torlero.lovephotoframe.utility.Utils;

import java.util.ArrayList;

public class MainActivity extends Activity implements AppListJSONParser.AppListListener
{
    NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so this activity is not finished by back;
        // BackActivity is started on top of it instead.
        startActivity(new Intent(this, BackActivity.class));
    }

    public void setNetworkdetail()
    {
        if (Utils.CheckNet(this))
        {
            new AppListJSONParser().SelectAllApps(this, "/splash");
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> lstAppList)
    {
        if (lstAppList != null)
            Utils.splashAppLists = lstAppList;
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> lstAppList)
    {
    }
}
