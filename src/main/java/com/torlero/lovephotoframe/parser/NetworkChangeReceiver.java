/*
 * Forwards any received broadcast to the screen it was constructed with, calling setNetworkdetail
 * when that screen is a MainActivity or BackActivity.
 */
package com.torlero.lovephotoframe.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.torlero.lovephotoframe.activities.BackActivity;
import com.torlero.lovephotoframe.activities.MainActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver
{
    Context context;

    public NetworkChangeReceiver() {

    }

    public NetworkChangeReceiver(Context c) {

        this.context = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the context stored by the constructor, not the one passed in; an instance made with
        // the no-arg constructor therefore does nothing.
        if (this.context instanceof MainActivity) {
            ((MainActivity) this.context).setNetworkdetail();
        } else if (this.context instanceof BackActivity) {
            ((BackActivity) this.context).setNetworkdetail();
        }

    }
}
