// Stand-in for Google's Places nearby-search web service, which can't be reached from here: a plain HTTP
// server that answers GET ...?location=LAT,LNG&radius=METERS&type=TYPE with the places of that type within
// the radius, read from a tab-separated file (type, name, vicinity, latitude, longitude), in the service's
// JSON form ("OK" with "results", or "ZERO_RESULTS").
// Start: java stubs/server/places/PlacesServer.java 8089 stubs/server/places/places.tsv
package places;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacesServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            if (!line.isEmpty()) places.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Any path is answered and no key is needed here, while Google's service answers
        // REQUEST_DENIED without a key.
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            String[] location = query.get("location").split(",");
            double lat = Double.parseDouble(location[0]), lng = Double.parseDouble(location[1]);
            double radius = Double.parseDouble(query.get("radius"));
            StringBuilder results = new StringBuilder();
            for (String[] place : places) {
                if (place[0].equals(query.get("type"))
                        && distance(lat, lng, Double.parseDouble(place[3]), Double.parseDouble(place[4])) <= radius) {
                    // Results come in file order, with only name, vicinity and location and all at
                    // once, while the real service ranks by prominence, adds more fields and pages
                    // twenty at a time.
                    results.append(results.length() == 0 ? "" : ",").append(String.format(
                            "{\"name\":\"%s\",\"vicinity\":\"%s\",\"geometry\":{\"location\":{\"lat\":%s,\"lng\":%s}}}",
                            place[1], place[2], place[3], place[4]));
                }
            }
            byte[] body = ("{\"status\":\"" + (results.length() == 0 ? "ZERO_RESULTS" : "OK")
                    + "\",\"results\":[" + results + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Great-circle distance in meters. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Places stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
