// Stand-in for the video API server (api.videoapp.example), which can't be had here. It answers
// GET /api/application?package=P and GET /api/videos?package=P, building each body from the apps in
// stubs/api/apps.json; a package it doesn't hold gets {"data":[]}. The app reaches it through the JVM
// proxy setting (http.proxyHost/http.proxyPort), so it reads the path and query of the proxied request.
package videoapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ApiServer {

    /** Starts the server on 127.0.0.1 at the port (0 for any free one), serving the data file. */
    public static HttpServer start(int port) throws IOException {
        JsonArray apps = JsonParser.parseString(Files.readString(Path.of("stubs/api/apps.json")))
                .getAsJsonObject().getAsJsonArray("apps");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, apps));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonArray apps) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean known = path.equals("/api/videos") || path.equals("/api/application");
        String pkg = parameter(exchange.getRequestURI().getRawQuery(), "package");
        JsonArray data = new JsonArray();
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            if (known && app.get("package_name").getAsString().equals(pkg)) {
                if (path.equals("/api/videos")) {
                    data = app.getAsJsonArray("videos");
                } else {
                    data.add(application(app));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        byte[] bytes = (known ? body.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(known ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app with its categories, each listing its videos as sub_categories with their titles. */
    private static JsonObject application(JsonObject app) {
        JsonObject titles = new JsonObject();
        for (JsonElement video : app.getAsJsonArray("videos")) {
            titles.add(video.getAsJsonObject().get("video_id").getAsString(), video.getAsJsonObject().get("title"));
        }
        JsonArray categories = new JsonArray();
        for (JsonElement element : app.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonArray subCategories = new JsonArray();
            for (JsonElement id : category.remove("videos").getAsJsonArray()) {
                JsonObject sub = new JsonObject();
                sub.add("video_id", id);
                sub.add("video_title", titles.get(id.getAsString()));
                subCategories.add(sub);
            }
            category.add("sub_categories", subCategories);
            categories.add(category);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("counts", categories.size());
        JsonObject categoryData = new JsonObject();
        categoryData.add("data", categories);
        categoryData.add("meta", meta);
        JsonObject result = app.deepCopy();
        result.remove("videos");
        result.add("categories", categoryData);
        return result;
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
