/*
 * Stand-in for the app's back-office web API (ws/APIChargingBackoffice), a server this machine
 * does not have. It answers the seven endpoints from data.json beside it, serves the images that
 * the data names, keeps the ratings, and records the contacts and statistics that are sent.
 * Start: mvn -q compile exec:java -Dexec.mainClass=backoffice.BackOfficeServer [-Dbackoffice.port=8080]
 */
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackOfficeServer {

    private static final String DEFAULT_LANGUAGE = "pt";

    private final Path dataDir;
    private final JsonObject data;
    private final HttpServer server;
    /** Ratings by rent id and device id. */
    private final Map<String, JsonObject> ratings = new LinkedHashMap<>();
    /** What was sent to each endpoint, by its path after api/{version}/app/. */
    private final Map<String, List<JsonObject>> received = new LinkedHashMap<>();

    public BackOfficeServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.data = new JsonParser().parse(new String(Files.readAllBytes(dataDir.resolve("data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement rating : data.getAsJsonArray("ratings")) {
            storeRating(rating.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackOfficeServer server = new BackOfficeServer(Paths.get("stubs", "backoffice"), Integer.getInteger("backoffice.port", 8080));
        server.start();
        System.out.println("Back-office stand-in at " + server.url() + " (run the app with -Dcharging.service.url=" + server.url() + ")");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL for AppConfigurations' charging.service.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What was posted to an endpoint such as "users/send_contact.php", oldest first. */
    public synchronized List<JsonObject> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("images/")) {
            Path image = dataDir.resolve(path).normalize();
            if (image.startsWith(dataDir.resolve("images")) && Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String endpoint = path.replaceFirst("^api/[^/]+/app/", "");
        JsonElement body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        }
        JsonElement answer;
        switch (endpoint) {
            case "product_lines/get.php":
                answer = productLines(exchange.getRequestHeaders().getFirst("language"));
                break;
            case "charge_spots/get_available.php":
                answer = data.get("chargeSpots");
                break;
            case "partners/get_all.php":
                answer = partners();
                break;
            case "partners/get_data.php":
                answer = partner(body.getAsJsonObject().get("clientId").getAsString());
                break;
            case "users/send_contact.php":
            case "users/send_statistic.php":
                record(endpoint, body.getAsJsonObject());
                answer = status("ok");
                break;
            case "users/send_rating.php":
                record(endpoint, body.getAsJsonObject());
                answer = status(rate(body.getAsJsonObject()));
                break;
            default:
                answer = null;
        }
        if (answer == null) {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray productLines(String language) {
        JsonArray lines = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("productLines")) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            line.addProperty("name", translated(line.getAsJsonObject("name"), language));
            line.addProperty("description", translated(line.getAsJsonObject("description"), language));
            lines.add(line);
        }
        return lines;
    }

    private static String translated(JsonObject texts, String language) {
        JsonElement text = language == null ? null : texts.get(language);
        return (text != null ? text : texts.get(DEFAULT_LANGUAGE)).getAsString();
    }

    /** The partners without their rents. */
    private JsonArray partners() {
        JsonArray partners = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("partners")) {
            JsonObject partner = element.getAsJsonObject().deepCopy();
            partner.remove("rents");
            partners.add(partner);
        }
        return partners;
    }

    /** The partner with its rents, each with the count and average of its ratings. */
    private JsonObject partner(String clientId) {
        for (JsonElement element : data.getAsJsonArray("partners")) {
            JsonObject partner = element.getAsJsonObject();
            if (partner.get("id").getAsString().equals(clientId)) {
                JsonObject answer = partner.deepCopy();
                for (JsonElement rent : answer.getAsJsonArray("rents")) {
                    rent.getAsJsonObject().add("ratingInfos", ratingInfos(rent.getAsJsonObject().get("rentId").getAsString()));
                }
                return answer;
            }
        }
        return null;
    }

    private JsonObject ratingInfos(String rentId) {
        int count = 0;
        int sum = 0;
        for (JsonObject rating : ratings.values()) {
            if (rating.get("rentId").getAsString().equals(rentId)) {
                count++;
                sum += rating.get("evaluation").getAsInt();
            }
        }
        JsonObject infos = new JsonObject();
        infos.addProperty("totalEvaluations", String.valueOf(count));
        infos.addProperty("evaluation", count == 0 ? null : String.valueOf((double) sum / count));
        return infos;
    }

    /** "ok" for a first rating of a rent by a device, "updated" when it replaces one, else "error". */
    private String rate(JsonObject rating) {
        int evaluation = rating.has("evaluation") ? rating.get("evaluation").getAsInt() : 0;
        if (evaluation < 1 || evaluation > 5 || !rating.has("deviceId") || !rating.has("rentId")
                || !rentExists(rating.get("rentId").getAsString())) {
            return "error";
        }
        return storeRating(rating) ? "updated" : "ok";
    }

    /** Stores the rating, and tells whether it replaced one by the same device. */
    private boolean storeRating(JsonObject rating) {
        String key = rating.get("rentId").getAsString() + "/" + rating.get("deviceId").getAsString();
        return ratings.put(key, rating) != null;
    }

    private boolean rentExists(String rentId) {
        for (JsonElement partner : data.getAsJsonArray("partners")) {
            for (JsonElement rent : partner.getAsJsonObject().getAsJsonArray("rents")) {
                if (rent.getAsJsonObject().get("rentId").getAsString().equals(rentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void record(String endpoint, JsonObject body) {
        received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(body);
        System.out.println("back-office: " + endpoint + " " + body);
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
