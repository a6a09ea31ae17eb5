/*
 * Stand-in for the "more apps" list service at Utils.strURL, which can't be reached here: a small HTTP server
 * on 127.0.0.1 that holds the app list put under each method and answers GET <base><method>/<AppId> with
 * {"privacy_link", "ac_link", "data": [...]}, or 404 for a method it holds nothing under.
 */
package com.torlero.lovephotoframe.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListService
{
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> lists = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AppListService() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String base()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // Without apps (null) the answer has no "data".
    public void put(String method, String privacyLink, String accountLink, JSONArray apps) throws JSONException
    {
        lists.put(method, new JSONObject().put("privacy_link", privacyLink).put("ac_link", accountLink)
                .putOpt("data", apps));
    }

    private void answer(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        JSONObject list = lists.get(path.substring(0, path.lastIndexOf('/')));
        byte[] body = (list == null ? "{}" : list.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(list == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    public void stop()
    {
        server.stop(0);
    }
}
