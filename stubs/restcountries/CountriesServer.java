/*
 * Stub of the REST countries service (the real one can't be had here): serves
 * GET /rest/v2/region/{name}, the countries of countries.json whose "region" is that name, ignoring
 * case, or 404 with a JSON error for a region it doesn't know; and GET /rest/v2/flags/{file}, the
 * flag images that the data names. Run from the project's root; the app's R.string.restcountries
 * points at it.
 */
package restcountries;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;

public final class CountriesServer {

    public static final int PORT = 8089;
    public static final File DATA = new File("stubs/restcountries");
    static final String NOT_FOUND = "{\"status\":404,\"message\":\"Not Found\"}";

    public static void main(String[] args) throws Exception {
        start(PORT);
        System.out.println("countries stub server on http://localhost:" + PORT + "/rest/v2/region/");
    }

    public static HttpServer start(int port) throws IOException, JSONException {
        // countries.json is read once at start, so this stub answers from that file on localhost
        // only, and edits to the file need a restart, unlike the live service, which serves its
        // own data.
        final JSONArray countries = new JSONArray(new String(Files.readAllBytes(new File(DATA, "countries.json").toPath()), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/rest/v2/region/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String region = exchange.getRequestURI().getPath().substring("/rest/v2/region/".length());
                JSONArray found = new JSONArray();
                for (int i = 0; i < countries.length(); i++) {
                    if (countries.optJSONObject(i).optString("region").equalsIgnoreCase(region)) {
                        found.put(countries.opt(i));
                    }
                }
                if (found.length() == 0) {
                    send(exchange, 404, "application/json", NOT_FOUND.getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "application/json", found.toString().getBytes("UTF-8"));
                }
            }
        });
        server.createContext("/rest/v2/flags/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File flag = new File(new File(DATA, "flags"), new File(exchange.getRequestURI().getPath()).getName());
                if (flag.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(flag.toPath()));
                } else {
                    send(exchange, 404, "application/json", NOT_FOUND.getBytes("UTF-8"));
                }
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
