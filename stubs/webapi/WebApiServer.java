// Stand-in for the app's web API (a PHP server), written from this app's callers
// (JsonPlaceHolderApi): a small HTTP server on this machine's loopback address for the two
// endpoints the app calls. GET getDBUpdateCounter.php answers {"counter": "<n>"} from the
// class-path resource "webapi-data.json"; POST report.php keeps each report, read back by reports().
package webapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebApiServer {
    /** The app's base URL setting (MyClient.BASE_URL_SETTING), set by start(). */
    public static final String BASE_URL_SETTING = "webapi.base.url";

    private static HttpServer server;
    private static String counter;
    private static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Starts the server once per process and points the app's base URL setting at it; returns that URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try (InputStreamReader in = new InputStreamReader(
                    WebApiServer.class.getClassLoader().getResourceAsStream("webapi-data.json"), StandardCharsets.UTF_8)) {
                counter = new JsonParser().parse(in).getAsJsonObject().get("counter").getAsString();
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/getDBUpdateCounter.php", exchange -> {
                JsonObject answer = new JsonObject();
                answer.addProperty("counter", counter);
                reply(exchange, answer.toString());
            });
            server.createContext("/report.php", exchange -> {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                Map<String, String> report = form(exchange.getRequestBody());
                reports.add(report);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", "1");
                answer.addProperty("message", "Report saved");
                reply(exchange, answer.toString());
            });
            server.start();
            System.setProperty(BASE_URL_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty(BASE_URL_SETTING);
    }

    /** The counter that getDBUpdateCounter.php answers. */
    public static synchronized String counter() {
        return counter;
    }

    /** The reports received by report.php, oldest first (old_question_id, user_report_message, user_id). */
    public static List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
