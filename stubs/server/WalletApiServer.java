// Stand-in for the wallet API server (wallet-api.example:8087) and for the chain node that
// transfers go to, which can't be had here. A JDK HttpServer holding projects, banners, contracts,
// refund plans and prices from wallet-api-seed.json, and in memory the purchases and transactions
// it is sent; every answer is computed from that state and the request. The app keeps its URLs:
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> sends them here.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class WalletApiServer {

    private static final int PAGE_SIZE = 10;
    private static boolean started;

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final List<JsonObject> purchases = new ArrayList<>();
    private final List<JsonObject> transactions = new ArrayList<>();

    private WalletApiServer(JsonObject seed) {
        this.seed = seed;
    }

    /** Starts the stand-in once, on the port that http.proxyPort names. */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        JsonObject seed;
        try (InputStream in = WalletApiServer.class.getResourceAsStream("wallet-api-seed.json")) {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        WalletApiServer api = new WalletApiServer(seed);
        try {
            HttpServer server = HttpServer.create(
                    new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 18087)), 0);
            server.createContext("/", api::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "wallet-api");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        } catch (BindException e) {
            // Another class loader of this JVM (a second Robolectric sandbox) already serves the port.
        }
        started = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        JsonElement reply;
        synchronized (this) {
            reply = "/".equals(path) ? rpc(gson.fromJson(text, JsonObject.class)) : api(path, form(text));
        }
        byte[] bytes = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject api(String path, Map<String, String> form) {
        switch (path) {
            case "/wallet/product/getProductList":
                return ok(productList(number(form.get("page"), 0), number(form.get("number"), PAGE_SIZE)));
            case "/wallet/index/getBanner":
                List<JsonElement> banners = new ArrayList<>();
                seed.getAsJsonArray("banners").forEach(banners::add);
                banners.sort((a, b) -> Long.compare(rank(a), rank(b)));
                return ok(gson.toJsonTree(banners));
            case "/wallet/product/getProjectDetail":
                return projectPart(form.get("projectId"), "detail");
            case "/wallet/project/getRefundPlan":
                return projectPart(form.get("projectId"), "refundPlan");
            case "/wallet/product/purchase/getList":
                return ok(purchasePage(form.get("id"), number(form.get("page"), 0)));
            case "/wallet/product/purchase":
                return purchase(form);
            case "/wallet/contract/getContractList":
                return ok(seed.get("contracts"));
            case "/wallet/token/getPrice":
                JsonObject prices = seed.getAsJsonObject("prices").getAsJsonObject(
                        String.valueOf(form.get("contractAddress")).toLowerCase());
                JsonElement price = prices == null ? null : prices.get(form.get("currency"));
                return ok(gson.toJsonTree(price == null ? "" : price.getAsString()));
            default:
                return null;
        }
    }

    private JsonObject productList(int page, int number) {
        JsonArray projects = seed.getAsJsonArray("projects");
        JsonArray content = new JsonArray();
        for (int i = page * number; i < Math.min(projects.size(), (page + 1) * number); i++) {
            JsonObject project = projects.get(i).getAsJsonObject().deepCopy();
            project.remove("detail");
            project.remove("refundPlan");
            content.add(project);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        return result;
    }

    private JsonObject projectPart(String projectId, String part) {
        JsonObject project = project(projectId);
        return project == null ? fail("项目不存在") : ok(project.get(part));
    }

    private JsonObject purchasePage(String productId, int page) {
        List<JsonObject> records = new ArrayList<>();
        for (int i = purchases.size() - 1; i >= 0; i--) {
            if (purchases.get(i).get("productId").getAsString().equals(productId)) {
                records.add(purchases.get(i));
            }
        }
        int from = Math.min(records.size(), page * PAGE_SIZE);
        List<JsonObject> content = records.subList(from, Math.min(records.size(), from + PAGE_SIZE));
        int totalPages = (records.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonObject result = new JsonObject();
        result.add("content", gson.toJsonTree(content));
        result.addProperty("first", page == 0);
        result.addProperty("last", page >= totalPages - 1);
        result.addProperty("number", page);
        result.addProperty("numberOfElements", content.size());
        result.addProperty("size", PAGE_SIZE);
        result.addProperty("totalElements", records.size());
        result.addProperty("totalPages", totalPages);
        return result;
    }

    private JsonObject purchase(Map<String, String> form) {
        JsonObject project = project(form.get("id"));
        long shares = number(form.get("purchaseNumber"), 0);
        if (project == null) {
            return fail("项目不存在");
        }
        if (shares <= 0) {
            return fail("购买份数必须大于0");
        }
        boolean paid = false;
        for (JsonObject transaction : transactions) {
            paid |= transaction.get("hash").getAsString().equals(form.get("transactionId"));
        }
        Date now = new Date();
        JsonObject record = gson.toJsonTree(form).getAsJsonObject();
        record.addProperty("id", purchases.size() + 1);
        record.addProperty("productId", project.get("id").getAsString());
        record.add("purchaseTime", gson.toJsonTree(now));
        record.addProperty("purchaseTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        record.addProperty("purchaseShare", shares);
        record.addProperty("purchaseShareStr", shares + "份");
        record.addProperty("status", paid ? "已支付" : "待确认");
        purchases.add(record);
        return ok(record);
    }

    private JsonObject rpc(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("jsonrpc", "2.0");
        reply.add("id", request.get("id"));
        JsonArray params = request.getAsJsonArray("params");
        JsonObject transaction = params == null || params.size() == 0 || !params.get(0).isJsonObject()
                ? null : params.get(0).getAsJsonObject();
        String error = null;
        // Only eth_sendTransaction is answered here, and every error gets code -32602; an Ethereum
        // node serves many more methods and, under JSON-RPC 2.0, reports an unknown method with
        // -32601.
        if (!"eth_sendTransaction".equals(request.get("method").getAsString())) {
            error = "the method does not exist";
        } else if (transaction == null || blank(transaction, "from") || blank(transaction, "to")) {
            error = "invalid params: from and to are required";
        }
        if (error != null) {
            JsonObject body = new JsonObject();
            body.addProperty("code", -32602);
            body.addProperty("message", error);
            reply.add("error", body);
            return reply;
        }
        // The hash is SHA-256 of the request JSON plus the count of earlier transactions, not the
        // Keccak-256 hash of a signed transaction that a node returns; only the 0x-plus-64-hex
        // shape matches, and nothing is signed, mined or sent on.
        String hash = "0x" + sha256(transaction + "#" + transactions.size());
        transaction.addProperty("hash", hash);
        transactions.add(transaction);
        reply.addProperty("result", hash);
        return reply;
    }

    private JsonObject project(String id) {
        for (JsonElement project : seed.getAsJsonArray("projects")) {
            if (project.getAsJsonObject().get("id").getAsString().equals(id)) {
                return project.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean blank(JsonObject object, String key) {
        return !object.has(key) || object.get(key).getAsString().isEmpty();
    }

    private static long rank(JsonElement banner) {
        return banner.getAsJsonObject().get("rank").getAsLong();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 1);
        reply.addProperty("message", "ok");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 0);
        reply.addProperty("message", message);
        return reply;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
