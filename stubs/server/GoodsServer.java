// Stand-in for the outside goods service (https, ports 10003 and 10001) and gold-price service (http, port 80)
// that the app calls. Written from the app's callers; it serves the catalogue in goods.tsv and the price
// settings in price.properties. Run from the project root: java stubs/server/GoodsServer.java [key dir]
// On start it makes a certificate for api.zhetaoke.com with keytool in the key dir (target/stub by default);
// clients trust it through -Djavax.net.ssl.trustStore=<key dir>/truststore.p12 and reach this machine through
// -Djdk.net.hosts.file=stubs/hosts. It prints "stub ready" once it listens.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class GoodsServer {
    static final String HOST = "api.zhetaoke.com";
    static final String PASSWORD = "changeit";
    static final String[] COLUMNS = {"tao_id", "title", "quanhou_jiage", "size", "coupon_info_money", "volume",
            "user_type", "jianjie", "shop_title", "listed"};
    static final List<Map<String, String>> catalogue = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        File keys = new File(args.length > 0 ? args[0] : "target/stub");
        for (String line : Files.readAllLines(Paths.get("stubs/server/goods.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t");
            Map<String, String> item = new HashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) item.put(COLUMNS[i], cells[i]);
            catalogue.add(item);
        }
        Properties price = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/server/price.properties")) {
            price.load(in);
        }

        SSLContext ssl = sslContext(keys);
        for (int port : new int[]{10003, 10001}) {
            HttpsServer goods = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            goods.setHttpsConfigurator(new HttpsConfigurator(ssl));
            goods.createContext("/", GoodsServer::goods);
            goods.start();
        }
        HttpServer gold = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        gold.createContext("/api/recovery/price/setting", exchange -> send(exchange, 200,
                "{\"code\":200,\"data\":{\"nowPrice\":" + Double.parseDouble(price.getProperty("nowPrice"))
                        + ",\"deduction\":" + Double.parseDouble(price.getProperty("deduction")) + "}}"));
        gold.start();
        System.out.println("stub ready");
    }

    /** Makes (once) a key pair for HOST and a trust store that holds its certificate. */
    static SSLContext sslContext(File dir) throws Exception {
        File keyStore = new File(dir, "keystore.p12");
        File trustStore = new File(dir, "truststore.p12");
        if (!trustStore.exists()) {
            dir.mkdirs();
            keyStore.delete();
            File cert = new File(dir, "stub.cer");
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-keystore", keyStore.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD);
            keytool("-exportcert", "-alias", "stub", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(),
                    "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) throw new IOException("keytool failed: " + command);
    }

    static void goods(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> item = null;
        for (Map<String, String> candidate : catalogue) {
            if (candidate.get("tao_id").equals(query.get("num_iid"))) item = candidate;
        }
        String base = "https://" + HOST + ":" + exchange.getLocalAddress().getPort();
        if (path.endsWith("/api_quanwang.ashx")) {
            send(exchange, 200, "{\"status\":200,\"content\":" + search(query) + "}");
        } else if (item == null) {
            send(exchange, 200, "{\"status\":404,\"msg\":\"no item " + json(query.get("num_iid")) + "\"}");
        } else if (path.endsWith("/open_gaoyongzhuanlian.ashx")) {
            send(exchange, 200, "{\"status\":200,\"url\":\"" + base + "/api/privilege.ashx?num_iid=" + item.get("tao_id") + "\"}");
        } else if (path.endsWith("/privilege.ashx")) {
            send(exchange, 200, "{\"tbk_privilege_get_response\":{\"result\":{\"data\":{\"coupon_click_url\":\""
                    + base + "/coupon.html?num_iid=" + item.get("tao_id") + "\"}}}}");
        } else if (path.endsWith("/coupon.html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(exchange, 200, "<html><body><h3>" + item.get("title") + "</h3><p>" + item.get("coupon_info_money")
                    + "元券，券后价 " + item.get("quanhou_jiage") + " 元</p></body></html>");
        } else {
            send(exchange, 404, "{\"status\":404}");
        }
    }

    /** The page of goods whose title holds q, in the order that sort names. */
    static String search(Map<String, String> query) {
        String q = query.getOrDefault("q", "");
        String sort = query.getOrDefault("sort", "new");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("page_size", "20"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : catalogue) {
            if (item.get("title").contains(q)) found.add(item);
        }
        Comparator<Map<String, String>> order;
        if (sort.startsWith("price")) order = Comparator.comparingDouble(item -> Double.parseDouble(item.get("quanhou_jiage")));
        else if (sort.startsWith("total_sale_num")) order = Comparator.comparingInt(item -> Integer.parseInt(item.get("volume")));
        else order = Comparator.comparing((Map<String, String> item) -> item.get("listed")).reversed();
        if (sort.endsWith("_desc")) order = order.reversed();
        found.sort(order);
        StringBuilder out = new StringBuilder("[");
        for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(found.size(), page * pageSize); i++) {
            if (out.length() > 1) out.append(',');
            out.append('{');
            for (String column : COLUMNS) {
                out.append('"').append(column).append("\":\"").append(json(found.get(i).get(column))).append("\",");
            }
            out.append("\"small_images\":\"\",\"pict_url\":\"\"}");
        }
        return out.append(']').toString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static String json(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
