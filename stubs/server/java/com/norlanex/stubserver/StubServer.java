/*
 * Stand-in for the app's server (AppController.RE "Dokandar" / AppController.CHEMIST "Chemist"), written from the
 * app's calls in network/RequestHelper, network/MultipartRequest, network/JsonInterface and model/*. It answers
 * every endpoint the app calls from and into its state, loaded from stubs/server/data.json (system property
 * stubserver.data overrides the path), and answers errors as the app's Message {id, title, description}.
 */
package com.norlanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {

    /** One multipart request as received: its path, request headers (case-insensitive), text parts and file parts. */
    public static class Upload {
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Upload(String path, Map<String, String> headers) {
            this.path = path;
            this.headers = headers;
        }
    }

    private static class Exchange {
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        String rawQuery;
    }

    private static class Fail extends RuntimeException {
        final int status;
        final int id;
        final String title;

        Fail(int status, int id, String title, String description) {
            super(description);
            this.status = status;
            this.id = id;
            this.title = title;
        }
    }

    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'i', 's', 'o', '2'};
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<>());
    private final AtomicInteger requests = new AtomicInteger();
    private String base;

    private StubServer(int port) throws IOException {
        // State is read once per instance and kept in memory only; requests change it, but nothing
        // is written back, so each new server starts again from the file.
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    // A plain socket server: com.sun.net.httpserver rejects the "//path" request lines the app sends.
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        new Thread(() -> {
            while (!stub.socket.isClosed()) {
                try {
                    Socket client = stub.socket.accept();
                    stub.pool.execute(() -> stub.handle(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "StubServer").start();
        return stub;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        pool.shutdownNow();
    }

    /** The live state: data.json as loaded, changed by the requests since. */
    public JsonObject data() {
        return data;
    }

    public List<Upload> uploads() {
        return uploads;
    }

    public int requests() {
        return requests.get();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("StubServer listening on http://127.0.0.1:" + stub.port() + "/");
    }

    private void handle(Socket client) {
        try (client; InputStream in = new BufferedInputStream(client.getInputStream())) {
            Exchange ex = new Exchange();
            String target = readLine(in).split(" ")[1];
            requests.incrementAndGet();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                ex.headers.put(line.substring(0, line.indexOf(':')).trim(), line.substring(line.indexOf(':') + 1).trim());
            }
            // Only Content-Length sizes the body; a chunked body, which HTTP/1.1 allows, is not
            // decoded and is read as empty.
            byte[] body = in.readNBytes(Integer.parseInt(ex.headers.getOrDefault("Content-Length", "0")));
            // Repeated slashes are collapsed before routing, so the target //ob/order-list?obId=1
            // gives the path /ob/order-list and the raw query obId=1.
            String path = (target.contains("?") ? target.substring(0, target.indexOf('?')) : target).replaceAll("/+", "/");
            ex.rawQuery = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
            String json = "application/json; charset=utf-8";
            try {
                if (path.startsWith("/files/")) {
                    String name = path.substring(7), type = URLConnection.guessContentTypeFromName(name);
                    send(client.getOutputStream(), 200, type != null ? type : "application/octet-stream", file(name), ex);
                    return;
                }
                JsonElement answer;
                // The base URL and all state changes are made under the server's lock, so requests
                // are routed one at a time and base always matches the request being routed.
                synchronized (this) {
                    base = "http://" + ex.headers.get("Host") + "/";
                    answer = route(path, ex, body);
                }
                send(client.getOutputStream(), 200, json, answer.toString().getBytes(StandardCharsets.UTF_8), ex);
            } catch (Fail f) {
                send(client.getOutputStream(), f.status, json, message(f.id, f.title, f.getMessage()).toString().getBytes(StandardCharsets.UTF_8), ex);
            } catch (Exception e) {
                send(client.getOutputStream(), 500, json, message(3, "Server error", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8), ex);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private JsonElement route(String path, Exchange ex, byte[] body) {
        String version = ex.headers.get("version");
        // A version header that differs from appVersion fails every endpoint with 400 and url and
        // version response headers, before any other check.
        if (version != null && !version.equals(data.get("appVersion").getAsString())) {
            ex.responseHeaders.put("url", base + data.get("updateUrl").getAsString());
            ex.responseHeaders.put("version", data.get("appVersion").getAsString());
            throw new Fail(400, 4, "Update available", "A new version with updated features is now available. Press update to download");
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        Map<String, String> query = new HashMap<>();
        if (ex.rawQuery != null) {
            for (String pair : ex.rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        // JSON body keys only fill gaps: with ?obId=1 and a body of {"obId":2}, obId stays 1;
        // nested values are kept as JSON text.
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            query.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        switch (path) {
            case "/app/ob-login": {
                JsonObject ob = find(list("orderBookers"), "code", query.get("obCode"));
                if (ob == null || !ob.get("password").getAsString().equals(query.get("password"))) {
                    throw new Fail(400, 2, "Login failed", "Invalid order booker code or password");
                }
                return copy(ob, "password", "usertoken");
            }
            case "/ob/order-list": {
                JsonArray orders = new JsonArray();
                for (JsonElement order : list("orders")) {
                    if (order.getAsJsonObject().get("obId").getAsString().equals(need(query, "obId"))) {
                        orders.add(orderJson(order.getAsJsonObject(), "mobile"));
                    }
                }
                return orders;
            }
            case "/app/shop-order-list": {
                LocalDate start = date(need(query, "startDate")), end = date(need(query, "endDate"));
                JsonArray orders = new JsonArray();
                for (JsonElement element : list("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    LocalDate day = LocalDate.parse(order.get("orderDateTime").getAsString().substring(0, 10));
                    if (order.get("obId").getAsString().equals(need(query, "obId")) && !day.isBefore(start) && !day.isAfter(end)) {
                        orders.add(orderJson(order, "mobile"));
                    }
                }
                return orders;
            }
            case "/ob/shop-order-detail": {
                JsonObject order = order(need(query, "orderId"));
                JsonArray details = new JsonArray();
                for (JsonElement product : order.getAsJsonArray("products")) {
                    JsonObject detail = copy(product.getAsJsonObject(), "deliverQty", "rejectReason");
                    detail.add("orderId", order.get("orderId"));
                    detail.add("orderStatus", order.get("orderStatus"));
                    detail.add("orderType", order.get("orderType"));
                    details.add(detail);
                }
                JsonObject summary = new JsonObject();
                summary.add("shop", orderJson(order, "userMobile"));
                summary.add("orderdetail", details);
                return summary;
            }
            case "/obAssignOrder": {
                JsonObject order = order(need(query, "orderId"));
                order.addProperty("orderType", "ASSIGNED");
                order.addProperty("assigned", "Y");
                order.addProperty("obId", Integer.parseInt(need(query, "obId")));
                return orderJson(order, "mobile");
            }
            case "/ob/update-order-status": {
                JsonArray changed = new JsonArray();
                for (JsonElement element : JsonParser.parseString(need(query, "orderData")).getAsJsonArray()) {
                    JsonObject line = element.getAsJsonObject();
                    JsonObject product = setProductStatus(line.get("orderId").getAsString(), line.get("shopOrderProductId").getAsString(),
                            line.get("remarkId").getAsInt() == 155 ? "Rejected" : "Delivered");
                    product.add("deliverQty", line.get("deliverQty"));
                    changed.add(product);
                }
                JsonObject answer = new JsonObject();
                answer.add("orderData", changed);
                return answer;
            }
            case "/updateOrderStatus": {
                JsonObject product = setProductStatus(need(query, "orderId"), need(query, "shopOrderProductId"),
                        "155".equals(query.get("remarkId")) ? "Rejected" : "Delivered");
                if (query.containsKey("rejectReason")) {
                    product.addProperty("rejectReason", query.get("rejectReason"));
                }
                return product;
            }
            case "/app/refreshtokenre": {
                JsonObject user = find(list("orderBookers"), "id", need(query, "userId"));
                if (user == null) {
                    throw new Fail(400, 2, "Token", "Unknown order booker " + query.get("userId"));
                }
                user.addProperty("usertoken", need(query, "usertoken"));
                return message(1, "Token", "Token updated");
            }
            case "/updateProfile": {
                Upload upload = upload(path, ex, body);
                JsonObject user = JsonParser.parseString(need(upload.fields, "user")).getAsJsonObject();
                JsonObject ob = find(list("orderBookers"), "id", user.get("id").getAsString());
                if (ob == null) {
                    throw new Fail(400, 2, "Profile", "Unknown order booker " + user.get("id"));
                }
                for (String key : new String[]{"name", "phone", "email", "cnic"}) {
                    if (user.has(key) && !user.get(key).isJsonNull()) {
                        ob.add(key, user.get(key));
                    }
                }
                if (upload.files.containsKey("1")) {
                    files.put("profile_" + ob.get("id").getAsString() + ".jpg", upload.files.get("1"));
                    ob.addProperty("imageUrl", "files/profile_" + ob.get("id").getAsString() + ".jpg");
                }
                ob.addProperty("updateCount", ob.get("updateCount").getAsInt() + 1);
                return copy(ob, "password", "usertoken");
            }
            case "/login": {
                JsonObject surveyor = find(list("surveyors"), "mCode", query.get("surveyorCode"));
                if (surveyor == null) {
                    throw new Fail(400, 2, "Login failed", "Invalid merchandiser code");
                }
                return loginData(surveyor);
            }
            case "/app/refreshList":
                return loginData(surveyor(query.get("userId")));
            case "/chk/updates":
                surveyor(ex.headers.get("surveyorId"));
                return message(1, "Up to date", "Version " + data.get("appVersion").getAsString() + " is the latest");
            case "/ceDayActivity":
            case "/app/syncCeShop":
            case "/ceSync":
            case "/app/oosSyncShop": {
                JsonObject sync = JsonParser.parseString(need(upload(path, ex, body).fields, "syncData")).getAsJsonObject();
                // Only /app/syncCeShop changes state; the other sync paths just parse syncData and
                // echo back clientSurveyId for the survey paths or id otherwise, under the key
                // clientServeyId.
                boolean survey = path.equals("/ceSync") || path.equals("/app/oosSyncShop");
                if (path.equals("/app/syncCeShop")) {
                    JsonObject shop = find(list("ceShops"), "id", sync.get("id").getAsString());
                    if (shop == null) {
                        throw new Fail(400, 3, "Shop sync", "Unknown shop " + sync.get("id"));
                    }
                    for (String key : new String[]{"latitude", "longitude", "visitDateTime", "remarkId"}) {
                        if (sync.has(key)) {
                            shop.add(key, sync.get(key));
                        }
                    }
                }
                JsonObject ack = new JsonObject();
                ack.add("clientServeyId", sync.get(survey ? "clientSurveyId" : "id"));
                return ack;
            }
            case "/ceEmergency": {
                JsonObject emergency = JsonParser.parseString(need(upload(path, ex, body).fields, "emergency")).getAsJsonObject();
                return message(1, "Emergency", "Emergency received: " + emergency.get("type").getAsString());
            }
            case "/": {
                JsonArray received = JsonParser.parseString(need(query, "location_list")).getAsJsonArray();
                if (!data.has("locations")) {
                    data.add("locations", new JsonArray());
                }
                data.getAsJsonArray("locations").addAll(received);
                return received;
            }
            case "/auth": {
                upload(path, ex, body);
                JsonObject surveyor = surveyor(ex.headers.get("surveyorId"));
                if (!"Y".equals(surveyor.get("isUploadAllowed").getAsString())) {
                    throw new Fail(400, 2, "Upload", "Database upload is not allowed for " + surveyor.get("mCode").getAsString());
                }
                return message(1, "Upload", "Upload allowed");
            }
            case "/file-upload": {
                byte[] database = upload(path, ex, body).files.get("Database");
                if (database == null) {
                    throw new Fail(400, 3, "Upload", "Database part missing");
                }
                return message(1, "Upload", "Database received, " + database.length + " bytes");
            }
            case "/CeBrandPromotion": {
                JsonArray promos = new JsonArray();
                for (JsonElement promo : list("brandPromosList")) {
                    if (promo.getAsJsonObject().get("brandId").getAsString().equals(need(query, "brandId"))
                            && promo.getAsJsonObject().get("promoType").getAsString().equalsIgnoreCase(need(query, "type"))) {
                        promos.add(promo);
                    }
                }
                return promos;
            }
            case "/app/planogram":
                return absoluteUrls(list("planograms"));
            case "/app/videoLink":
                return list("videoLinks");
            default:
                throw new Fail(404, 3, "Not found", "No endpoint " + path);
        }
    }

    private JsonObject loginData(JsonObject surveyor) {
        JsonObject login = new JsonObject();
        login.add("surveyor", copy(surveyor, "configuration", "usertoken"));
        login.add("configuration", surveyor.get("configuration"));
        for (String key : new String[]{"remark", "brands", "ceRoutes", "ceShops", "forms", "formFields", "field", "fieldValues",
                "brandPromosList", "items", "campaignItems", "campaign"}) {
            login.add(key, data.get(key));
        }
        JsonArray routeShops = new JsonArray();
        for (JsonElement route : list("ceRoutes")) {
            for (JsonElement shopId : route.getAsJsonObject().getAsJsonArray("shopIds")) {
                JsonObject routeShop = new JsonObject();
                routeShop.add("routeId", route.getAsJsonObject().get("id"));
                routeShop.add("shopId", shopId);
                routeShops.add(routeShop);
            }
        }
        login.add("ceRouteShopsList", routeShops);
        login.add("tvcsList", absoluteUrls(list("tvcsList")));
        return login;
    }

    private JsonObject orderJson(JsonObject order, String mobileKey) {
        JsonObject json = new JsonObject();
        json.add("orderId", order.get("orderId"));
        for (Map.Entry<String, JsonElement> e : find(list("shops"), "id", order.get("shopId").getAsString()).entrySet()) {
            json.add(e.getKey().equals("mobile") ? mobileKey : e.getKey(), e.getValue());
        }
        for (String key : new String[]{"orderStatus", "orderDateTime", "assigned", "updateStatusDateTime", "orderType"}) {
            if (order.has(key)) {
                json.add(key, order.get(key));
            }
        }
        double amount = 0;
        for (JsonElement product : order.getAsJsonArray("products")) {
            amount += product.getAsJsonObject().get("price").getAsDouble() * product.getAsJsonObject().get("orderQuantity").getAsInt();
        }
        json.addProperty("products", order.getAsJsonArray("products").size());
        json.addProperty("orderAmount", amount);
        return json;
    }

    private JsonObject setProductStatus(String orderId, String shopOrderProductId, String status) {
        JsonObject order = order(orderId);
        JsonObject product = find(order.getAsJsonArray("products"), "shopOrderProductId", shopOrderProductId);
        if (product == null) {
            throw new Fail(400, 3, "Order", "Order " + orderId + " has no product line " + shopOrderProductId);
        }
        product.addProperty("productStatus", status);
        int pending = 0, delivered = 0, lines = order.getAsJsonArray("products").size();
        for (JsonElement line : order.getAsJsonArray("products")) {
            String lineStatus = line.getAsJsonObject().get("productStatus").getAsString();
            pending += lineStatus.equals("Pending") ? 1 : 0;
            delivered += lineStatus.equals("Delivered") ? 1 : 0;
        }
        // Derived from all lines: 3 lines with 1 Delivered and 2 Pending give Partially Delivered;
        // 1 Pending and 1 Rejected give Pending; only when no line is Pending or Delivered is it
        // Rejected.
        order.addProperty("orderStatus", delivered == lines ? "Delivered" : delivered > 0 ? "Partially Delivered" : pending > 0 ? "Pending" : "Rejected");
        order.addProperty("updateStatusDateTime", LocalDateTime.now().format(DATE_TIME));
        return product;
    }

    private JsonObject order(String orderId) {
        JsonObject order = find(list("orders"), "orderId", orderId);
        if (order == null) {
            throw new Fail(404, 3, "Order", "No order " + orderId);
        }
        return order;
    }

    private JsonObject surveyor(String id) {
        JsonObject surveyor = find(list("surveyors"), "id", id);
        if (surveyor == null) {
            throw new Fail(400, 2, "Surveyor", "Unknown user " + id);
        }
        return surveyor;
    }

    private Upload upload(String path, Exchange ex, byte[] body) {
        String type = String.valueOf(ex.headers.get("Content-Type"));
        if (!type.contains("boundary=")) {
            throw new Fail(400, 3, "Upload", "Expected multipart/form-data");
        }
        Upload upload = new Upload(path, ex.headers);
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so the offsets found in the string are
        // byte offsets and binary file parts survive unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int at = all.indexOf(delimiter);
        // Parts run until the delimiter followed by --; a part with a filename, or with a content
        // type that is neither text nor JSON, is kept as a file, and the rest as text fields, read
        // as UTF-8 only when the part's type says so.
        while (at >= 0 && !all.startsWith("--", at + delimiter.length())) {
            int next = all.indexOf("\r\n" + delimiter, at + delimiter.length());
            String part = all.substring(all.indexOf("\r\n", at) + 2, next);
            String head = part.substring(0, part.indexOf("\r\n\r\n"));
            byte[] content = part.substring(head.length() + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = group(";\\s*name=\"([^\"]*)\"", head), fileName = group(";\\s*filename=\"([^\"]*)\"", head);
            String partType = group("(?im)^content-type:\\s*(.+)$", head);
            if (fileName != null || (partType != null && !partType.startsWith("text/") && !partType.contains("json"))) {
                upload.files.put(name, content);
            } else {
                upload.fields.put(name, new String(content, partType != null && partType.toUpperCase().contains("UTF-8")
                        ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1));
            }
            at = next + 2;
        }
        uploads.add(upload);
        return upload;
    }

    private synchronized byte[] file(String name) throws IOException {
        byte[] stored = files.get(name);
        if (stored != null) {
            return stored;
        }
        // A file that was never uploaded is served only if the data names files/<name>; its bytes
        // are made up per extension: the fixed MP4 bytes, an empty zip for apk, or an 8 by 8 image
        // in one colour whose hue comes from the name's hash.
        if (!data.toString().contains("files/" + name + "\"")) {
            throw new Fail(404, 3, "Not found", "No file " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (extension.equals("mp4")) {
            out.write(MP4);
        } else if (extension.equals("apk")) {
            new ZipOutputStream(out).close();
        } else {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.getHSBColor((float) (name.hashCode() * 0.618033988749895 % 1), 0.5f, 0.9f));
            graphics.fillRect(0, 0, 8, 8);
            ImageIO.write(image, extension, out);
        }
        return out.toByteArray();
    }

    private JsonArray absoluteUrls(JsonArray items) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            // Copies are rewritten, so the stored urls stay relative and get the base of whichever
            // request asks.
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.addProperty("url", base + copy.get("url").getAsString());
            result.add(copy);
        }
        return result;
    }

    private JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().has(key) && item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject source, String... without) {
        JsonObject copy = source.deepCopy();
        for (String key : without) {
            copy.remove(key);
        }
        return copy;
    }

    private static String need(Map<String, String> values, String key) {
        if (values.get(key) == null) {
            throw new Fail(400, 3, "Bad request", key + " is missing");
        }
        return values.get(key);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new Fail(400, 3, "Bad request", "Bad date " + text);
        }
    }

    private static String group(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    private static JsonObject message(int id, String title, String description) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("title", title);
        message.addProperty("description", description);
        return message;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1).trim();
    }

    private static void send(OutputStream out, int status, String contentType, byte[] bytes, Exchange ex) throws IOException {
        // Every non-200 status gets the reason Error, and each response closes the connection, so
        // a client never reuses it.
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + contentType
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n");
        ex.responseHeaders.forEach((key, value) -> head.append(key).append(": ").append(value).append("\r\n"));
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
