// Stand-in for the app server (it can't be had here): answers GET /app/detail?alias=..&country=..
// from apps.properties beside this file. Run from the project root: java stubs/server/AppServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AppServer {
    public static void main(String[] args) throws Exception {
        Properties apps = new Properties();
        try (FileReader reader = new FileReader("stubs/server/apps.properties")) {
            apps.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/app/detail", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String alias = query.get("alias"), country = query.get("country");
            String domain = apps.getProperty(alias + "/" + country);
            String body = alias == null || country == null ? "{\"code\":\"400\",\"message\":\"alias and country are required\"}"
                    : domain == null ? "{\"code\":\"404\",\"message\":\"unknown app " + alias + " in " + country + "\"}"
                    : "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"domain\":\"" + domain + "\"}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
