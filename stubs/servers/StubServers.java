// Stand-ins for the rates server and the market server, which can't be had here. Started from the
// project folder, as root: java stubs/servers/StubServers.java
// Rates server, http on 127.0.0.1:80:
//   POST /index.php/apis/getplandetails/{operatorCode}/{circleCode}/{circleId}/ answers with
//   plans/{operatorCode}_{circleCode}.json beside this file, and 404 for a pair it has no file for;
//   GET /images/{name}.png serves the coupon images of images/.
// Market server, https on 127.0.0.1:443: POST /api/market?app=ID answers ({"version":"V"}) with V from
//   market.properties, "null" for an app it does not know. Its certificate for
//   androidquery.appspot.com is made at each start in target/stub-tls.p12, the app JVM's trust store.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {
    static final Path DIR = Paths.get("stubs", "servers");
    static final String PASSWORD = "stubpass";
    static final Pattern PLANS = Pattern.compile("/index.php/apis/getplandetails/(\\w+)/(\\w+)/\\w*/?");
    static final Pattern IMAGE = Pattern.compile("/images/(\\w+\\.png)");
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("rates server on http://127.0.0.1:80, market server on https://127.0.0.1:443");
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        HttpServer rates = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        rates.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher plans = PLANS.matcher(path);
            Matcher image = IMAGE.matcher(path);
            Path file = plans.matches() ? DIR.resolve("plans/" + plans.group(1) + "_" + plans.group(2) + ".json")
                    : image.matches() ? DIR.resolve("images/" + image.group(1)) : null;
            reply(exchange, file != null && Files.exists(file) ? Files.readAllBytes(file) : null);
        });
        rates.start();

        Path store = Paths.get("target", "stub-tls.p12");
        Files.createDirectories(store.getParent());
        Files.deleteIfExists(store);
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "market", "-keyalg", "RSA", "-validity", "30",
                "-dname", "CN=androidquery.appspot.com", "-ext", "SAN=dns:androidquery.appspot.com",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool could not make the certificate");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        Properties versions = new Properties();
        try (InputStream in = Files.newInputStream(DIR.resolve("market.properties"))) {
            versions.load(in);
        }
        HttpsServer market = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        market.setHttpsConfigurator(new HttpsConfigurator(tls));
        market.createContext("/api/market", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String app = query != null && query.startsWith("app=") ? query.substring(4) : "";
            reply(exchange, ("({\"version\":\"" + versions.getProperty(app, "null") + "\"})")
                    .getBytes(StandardCharsets.UTF_8));
        });
        market.start();
        started = true;
    }

    static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
