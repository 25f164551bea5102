/*
 * Stand-in for the app's backend (api.php on service.example), which can't be had here. It serves
 * every API the app posts from the data in standin-data.json, computing each answer from the
 * request: filters, sorting, paging, distances, password checks and tokens. The app reaches it
 * unchanged: start() points the JVM's http and https proxies at it; it takes absolute-URI requests
 * and CONNECT tunnels, whose TLS uses target/standin.jks (made by build/android.sh with keytool).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer {
    public static final String KEYSTORE = "target/standin.jks";
    public static final String TRUSTSTORE = "target/standin-trust.jks";
    public static final String PASSWORD = "changeit";
    private static StandInServer instance;

    private final JsonObject data;
    private final int pageSize;
    private final ServerSocket serverSocket;
    private SSLContext sslContext;
    /** token → mobile of a signed-in user. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** token → push registration id bound to it. */
    private final Map<String, String> registrations = new ConcurrentHashMap<>();
    /** mobile → balance left after payments. */
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        pageSize = data.get("page_size").getAsInt();
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "stand-in backend");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the server once and points this JVM's proxies and trust store at it.
     */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer();
            String port = String.valueOf(instance.serverSocket.getLocalPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            System.setProperty("javax.net.ssl.trustStore", TRUSTSTORE);
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        }
        return instance;
    }

    /** The registration id bound to a token, null when none was. */
    public String registrationOf(String token) {
        return registrations.get(token);
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "stand-in connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String requestLine;
            while ((requestLine = readLine(in)) != null && !requestLine.isEmpty()) {
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                if ("CONNECT".equals(parts[0])) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // Unlike a forwarding proxy, which would pipe the CONNECT bytes on to the
                    // named host, this ends TLS here with the certificate from KEYSTORE and feeds
                    // the decrypted requests back into this same loop, so each https call gets a
                    // local answer.
                    SSLSocket tls = (SSLSocket) ssl().getSocketFactory().createSocket(s, "service.example", s.getPort(), false);
                    tls.setUseClientMode(false);
                    serve(tls);
                    return;
                }
                byte[] body = readBody(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String path = parts[1].replaceFirst("^https?://[^/]+", "");
                boolean api = "POST".equals(parts[0]) && path.startsWith("/api.php");
                byte[] answer = (api ? handle(parseForm(new String(body, StandardCharsets.UTF_8))) : error("404", "not found"))
                        .toString().getBytes(StandardCharsets.UTF_8);
                out.write(((api ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                        + "Content-Length: " + answer.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(answer);
                out.flush();
            }
        } catch (Exception e) {
            // The client went away or the handshake failed: only this connection ends.
        }
    }

    private synchronized SSLContext ssl() throws Exception {
        if (sslContext == null) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);
        }
        return sslContext;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private static byte[] readBody(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        return body;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    // ---- the API ----

    JsonObject handle(Map<String, String> form) {
        String api = form.getOrDefault("API", "");
        String raw = form.getOrDefault("data", "");
        JsonObject params = raw.trim().startsWith("{") ? new JsonParser().parse(raw).getAsJsonObject() : new JsonObject();
        String token = form.getOrDefault("TOKEN", "");
        switch (api) {
            case "client/passport/login":
                return login(str(params, "mobile"), str(params, "passwd"));
            case "magic/citycode":
                return cityCode(str(params, "code"), str(params, "citycode"));
            case "client/passport/loginout":
                return tokens.remove(token) != null ? ok(null) : notSignedIn();
            case "client/house/ucenter/index":
                return tokens.containsKey(token) ? ok(ucenter(tokens.get(token))) : notSignedIn();
            case "client/bind/bind":
                return bind(token, form.getOrDefault("REGISTER_ID", ""));
            case "client/payment/card":
            case "client/payment/money":
            case "client/payment/spread":
            case "client/payment/order":
                return pay(api.substring(api.lastIndexOf('/') + 1), token, params);
            default:
                break;
        }
        JsonObject city = find(data.getAsJsonArray("cities"), c -> str(c, "city_id").equals(form.get("CITY_ID")));
        if (city == null || !city.get("open").getAsBoolean()) {
            return error("2", "该城市暂未开通");
        }
        boolean hasServices = city.get("has_services").getAsBoolean();
        int page = params.has("page") ? params.get("page").getAsInt() : 1;
        switch (api) {
            case "client/house/index":
                return ok(home(page, hasServices));
            case "client/house/service/cate":
                return ok(catesAndOrderBy(hasServices));
            case "client/house/service/stafflist":
                return ok(list("staff", page, form, params, hasServices, true));
            case "client/house/company/index":
                return ok(list("companies", page, form, params, hasServices, false));
            case "client/house/card/index":
                return ok(cards(page, token));
            default:
                return error("404", "未知接口：" + api);
        }
    }

    private JsonObject login(String mobile, String passwd) {
        if (mobile.isEmpty() || passwd.isEmpty()) {
            return error("1", "请输入手机号和密码");
        }
        JsonObject user = user(mobile);
        if (user == null || !passwd.equals(str(user, "passwd"))) {
            return error("1", "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, mobile);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        return ok(result);
    }

    /**
     * The city is found by its code, or by its name (sent as citycode).
     */
    private JsonObject cityCode(String code, String name) {
        JsonObject city = find(data.getAsJsonArray("cities"),
                c -> (!code.isEmpty() && code.equals(str(c, "code"))) || (!name.isEmpty() && name.equals(str(c, "name"))));
        if (city == null || !city.get("open").getAsBoolean()) {
            return error("3", "该城市暂未开通：" + name);
        }
        JsonObject result = new JsonObject();
        result.addProperty("city_id", str(city, "city_id"));
        return ok(result);
    }

    private JsonObject ucenter(String mobile) {
        JsonObject user = user(mobile);
        JsonObject member = new JsonObject();
        for (String key : new String[]{"face", "mobile", "nickname"}) {
            member.addProperty(key, str(user, key));
        }
        member.addProperty("money", String.format(Locale.ROOT, "%.2f", balance(mobile)));
        JsonObject result = data.getAsJsonObject("ucenter").deepCopy();
        result.add("member", member);
        result.addProperty("hongbao_count", str(user, "hongbao_count"));
        return result;
    }

    private JsonObject bind(String token, String registrationId) {
        if (!tokens.containsKey(token)) {
            return notSignedIn();
        }
        if (registrationId.isEmpty()) {
            return error("1", "缺少推送注册ID");
        }
        registrations.put(token, registrationId);
        return ok(null);
    }

    /**
     * "money" pays from the balance at once (no order); "wxpay" answers with a WeChat order.
     */
    private JsonObject pay(String from, String token, JsonObject params) {
        if (!tokens.containsKey(token)) {
            return notSignedIn();
        }
        String mobile = tokens.get(token);
        String code = str(params, "code");
        double amount;
        switch (from) {
            case "card":
                JsonObject card = find(data.getAsJsonArray("cards"), c -> str(c, "card_id").equals(str(params, "card_id")));
                if (card == null) {
                    return error("1", "计次卡不存在");
                }
                amount = parse(str(card, "sell_price"));
                break;
            case "money":
                amount = parse(str(params, "amount"));
                if (amount <= 0 || "money".equals(code)) {
                    return error("1", "充值金额有误");
                }
                break;
            default:
                JsonObject order = find(data.getAsJsonArray("orders"), o -> str(o, "order_id").equals(str(params, "order_id")));
                if (order == null) {
                    return error("1", "订单不存在");
                }
                amount = parse(str(order, "amount"));
                break;
        }
        if ("money".equals(code)) {
            if (balance(mobile) < amount) {
                return error("1", "余额不足");
            }
            balances.put(mobile, balance(mobile) - amount);
            return ok(null);
        }
        if (!"wxpay".equals(code)) {
            return error("1", "不支持的支付方式");
        }
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("appid", str(data, "wx_appid"));
        // The partnerid here is fixed and the prepayid is random, not issued by WeChat Pay, and
        // the sign below is only the hex hashCode of the method name and amount, not WeChat Pay's
        // signature over the order fields with the merchant key, so WeChat Pay cannot verify this
        // order.
        payOrder.addProperty("partnerid", "1900000109");
        payOrder.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        payOrder.addProperty("wxpackage", "Sign=WXPay");
        payOrder.addProperty("noncestr", UUID.randomUUID().toString().substring(0, 16));
        payOrder.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        payOrder.addProperty("sign", Integer.toHexString((from + amount).hashCode()));
        payOrder.addProperty("total_fee", String.format(Locale.ROOT, "%.2f", amount));
        return ok(payOrder);
    }

    private JsonObject home(int page, boolean hasServices) {
        JsonObject result = page == 1 ? data.getAsJsonObject("home").deepCopy() : new JsonObject();
        result.add("items", page(hasServices ? data.getAsJsonArray("services") : new JsonArray(), page));
        return result;
    }

    private JsonObject catesAndOrderBy(boolean hasServices) {
        JsonObject result = new JsonObject();
        result.add("cate", hasServices ? data.get("cate") : new JsonArray());
        result.add("orderby", hasServices ? data.get("orderby") : new JsonObject());
        return result;
    }

    /**
     * Staff or companies: filtered by cate_id (and service_id for staff), labelled with the
     * distance from LAT/LNG, sorted by the orderby key, then paged.
     */
    private JsonObject list(String name, int page, Map<String, String> form, JsonObject params, boolean hasServices, boolean staff) {
        List<JsonObject> rows = new ArrayList<>();
        double lat = parse(form.get("LAT"));
        double lng = parse(form.get("LNG"));
        for (JsonElement element : hasServices ? data.getAsJsonArray(name) : new JsonArray()) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (matches(params, row, "cate_id") && (!staff || matches(params, row, "service_id"))) {
                double km = distanceKm(lat, lng, row.get("lat").getAsDouble(), row.get("lng").getAsDouble());
                row.addProperty("juli", km);
                row.addProperty("juli_label", String.format(Locale.ROOT, "%.1fkm", km));
                rows.add(row);
            }
        }
        String orderby = str(params, "orderby");
        if (data.getAsJsonObject("orderby").has(orderby)) {
            Comparator<JsonObject> order = Comparator.comparingDouble(row -> parse(str(row, orderby)));
            rows.sort("juli".equals(orderby) ? order : order.reversed());
        }
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        JsonObject result = new JsonObject();
        result.add("items", page(all, page));
        return result;
    }

    private JsonObject cards(int page, String token) {
        JsonObject result = data.getAsJsonObject("card_page").deepCopy();
        result.addProperty("card_nums", tokens.containsKey(token) ? "1" : "0");
        result.add("items", page(data.getAsJsonArray("cards"), page));
        return result;
    }

    private JsonArray page(JsonArray rows, int page) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < rows.size() && i < page * pageSize; i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    private static boolean matches(JsonObject params, JsonObject row, String key) {
        String wanted = str(params, key);
        return wanted.isEmpty() || wanted.equals(str(row, key));
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject user(String mobile) {
        return find(data.getAsJsonArray("users"), u -> str(u, "mobile").equals(mobile));
    }

    private double balance(String mobile) {
        return balances.computeIfAbsent(mobile, m -> parse(str(user(m), "money")));
    }

    private static JsonObject find(JsonArray rows, Predicate<JsonObject> test) {
        for (JsonElement element : rows) {
            if (test.test(element.getAsJsonObject())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "0");
        answer.addProperty("message", "success");
        answer.add("data", result);
        return answer;
    }

    private static JsonObject notSignedIn() {
        return error("101", "请先登录");
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("message", message);
        return answer;
    }
}
