/*
 * Drives MainActivity and BackActivity under Robolectric against a local HTTP list service,
 * sending connectivity broadcasts and checking which paths were requested and what ends up in the
 * static Utils lists and saved preferences. setUp points Utils.strURL at the local service and
 * replaces both lists with new empty ones, so each test starts clean and can use assertSame to
 * prove a failed answer left the list untouched. networkChanged must be given the running count of
 * answers expected so far in that test, because the parser's log lines accumulate.
 */
package com.torlero.lovephotoframe.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.torlero.lovephotoframe.model.AppList;
import com.torlero.lovephotoframe.stubs.AppListService;
import com.torlero.lovephotoframe.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppListTest
{
    /**
     * Read when the class loads, before setUp swaps in the local address, so it keeps the app's
     * real base URL.
     */
    private static final String givenURL = Utils.strURL;
    private final Context context = RuntimeEnvironment.getApplication();
    private AppListService service;

    @Before
    public void setUp() throws Exception
    {
        service = new AppListService();
        Utils.strURL = service.base();
        Utils.splashAppLists = new ArrayList<>();
        Utils.exitAppLists = new ArrayList<>();
    }

    @After
    public void tearDown()
    {
        service.stop();
    }

    private static JSONArray apps(String name) throws Exception
    {
        return new JSONArray().put(new JSONObject().put("application_name", name)
                .put("application_link", "http://store/" + name).put("icon_link", "http://icon/" + name));
    }

    // Sends a network change, then waits until the parser has logged its answer number `requests`.
    private void networkChanged(int requests) throws Exception
    {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Up to 200 rounds of 25 ms, about five seconds, running queued main-looper work each
        // round so the parser's result can be delivered.
        for (int i = 0; i < 200; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            // Counts every log line tagged with a "reponse" prefix or "Error", one per finished
            // request whether it succeeded or failed.
            if (ShadowLog.getLogs().stream().filter(log -> log.tag.matches("reponse.*|Error")).count() == requests)
                return;
            Thread.sleep(25);
        }
        fail("no answer from the list service");
    }

    private String preference(String key)
    {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void mainActivityLoadsSplashListOnNetworkChange() throws Exception
    {
        assertTrue(givenURL.startsWith("https://"));
        service.put("/splash", "http://privacy", "http://account", apps("Frames"));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.torlero.lovephotoframe");
        // Checks that the manifest launches MainActivity, so this test covers the screen the app
        // starts on.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        networkChanged(1);

        assertEquals(Arrays.asList("/splash/264"), service.requests);
        assertEquals(1, Utils.splashAppLists.size());
        AppList app = Utils.splashAppLists.get(0);
        assertEquals(Arrays.asList("Frames", "http://store/Frames", "http://icon/Frames"),
                Arrays.asList(app.getAppName(), app.getAppUrl(), app.getAppImage()));
        assertEquals("http://privacy", Utils.privacy_policy);
        assertEquals("http://account", Utils.acc_link);
        // The raw answer is expected in the package-named preferences file, the same one
        // PreferencesUtils writes.
        assertTrue(preference("splash1_json").contains("Frames"));
    }

    @Test
    public void splashListStaysOnNoNetworkNotFoundOrMissingData() throws Exception
    {
        ArrayList<AppList> before = Utils.splashAppLists;
        Robolectric.buildActivity(MainActivity.class).setup();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        var up = manager.getActiveNetworkInfo();

        // With no active network the broadcast must send no request: only the two later ones
        // appear in service.requests.
        shadowOf(manager).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).setActiveNetworkInfo(up);
        // Nothing is held under /splash yet, so this request gets a 404.
        networkChanged(1);
        // Null apps leave out "data", so the second answer carries links but no list.
        service.put("/splash", "http://privacy", "http://account", null);
        networkChanged(2);

        assertEquals(Arrays.asList("/splash/264", "/splash/264"), service.requests);
        assertSame(before, Utils.splashAppLists);
    }

    @Test
    public void backOpensExitScreenThatLoadsExitList() throws Exception
    {
        service.put("/exit", "http://privacy", "http://account", apps("Collage"));
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onBackPressed();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), next.getComponent().getClassName());
        // Destroying MainActivity unregisters its receiver; otherwise the next broadcast would
        // also request /splash and the request list would hold two paths.
        main.pause().stop().destroy();
        Robolectric.buildActivity(BackActivity.class, next).setup();

        networkChanged(1);

        assertEquals(Arrays.asList("/exit/264"), service.requests);
        assertEquals(1, Utils.exitAppLists.size());
        assertEquals("http://icon/Collage", Utils.exitAppLists.get(0).getAppImage());
        assertTrue(preference("exit_json").contains("Collage"));
    }

    @Test
    public void exitListStaysWhenAnAppLacksAField() throws Exception
    {
        ArrayList<AppList> before = Utils.exitAppLists;
        JSONArray apps = apps("Collage");
        // With icon_link gone the whole list is expected to be rejected, not saved with a missing
        // image.
        apps.getJSONObject(0).remove("icon_link");
        service.put("/exit", "http://privacy", "http://account", apps);
        Robolectric.buildActivity(BackActivity.class).setup();

        networkChanged(1);

        assertSame(before, Utils.exitAppLists);
    }
}
