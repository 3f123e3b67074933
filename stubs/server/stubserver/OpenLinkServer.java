package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the attribution server of the bundled OpenInstall library (https://openlink.cc), an
 * outside service. It serves HTTPS on 127.0.0.1:9443 with a certificate for openlink.cc made when it
 * starts, which this JVM trusts until stop(); until then this JVM's HTTPS goes through its tunnel on
 * 127.0.0.1:9444 (https.proxyHost/Port), which hands every CONNECT, whatever host and port it names,
 * to that server, so no privileged port is needed. It answers from what it
 * is given: the links of each app key, the visits of a link's page (GET /h/id, as a phone's browser
 * opens it before the app is installed), and the stats it receives.
 */
public class OpenLinkServer {
    private static final String PASSWORD = "openlink";

    /** A link's data: channel (c) and custom data (d). */
    private static class Link {
        final String appKey;
        final String channel;
        final String data;

        Link(String appKey, String channel, String data) {
            this.appKey = appKey;
            this.channel = channel;
            this.data = data;
        }
    }

    private final Map<String, Link> links = new LinkedHashMap<>();
    /** Visits of links' pages not yet bound to an install: the link and the browser's User-Agent. */
    private final List<String[]> visits = new ArrayList<>();
    /** The stats received: kind (install, wakeup) and the form's fields. */
    public final List<Map<String, String>> stats = new ArrayList<>();
    private static final int PORT = 9443;
    private static final int TUNNEL_PORT = 9444;
    private static final String[] PROPERTIES = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
            "javax.net.ssl.trustStoreType", "https.proxyHost", "https.proxyPort"};

    private final HttpsServer server;
    private final ServerSocket tunnel;
    /** Made once a JVM: its default SSL context keeps the trust it first read. */
    private static File keyStore;
    private final String[] before = new String[PROPERTIES.length];

    private OpenLinkServer(SSLContext ssl) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        tunnel = new ServerSocket(TUNNEL_PORT, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptTunnels, "openlink-tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    /** Each CONNECT: answers 200 and then passes the bytes both ways between the caller and the server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                final Socket caller = tunnel.accept();
                InputStream in = caller.getInputStream();
                // the CONNECT request's head ends with an empty line
                int state = 0;
                while (state < 4) {
                    int b = in.read();
                    if (b < 0) {
                        break;
                    }
                    state = (b == '\r' && state % 2 == 0) || (b == '\n' && state % 2 == 1) ? state + 1 : 0;
                }
                caller.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                final Socket target = new Socket("127.0.0.1", PORT);
                pipe(in, target.getOutputStream(), caller, target);
                pipe(target.getInputStream(), caller.getOutputStream(), caller, target);
            } catch (IOException e) {
                // closed by stop(), or a caller that went away
            }
        }
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket a, final Socket b) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = from.read(buffer)) > 0) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException e) {
                // one side closed
            } finally {
                try {
                    a.close();
                    b.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }, "openlink-pipe");
        thread.setDaemon(true);
        thread.start();
    }

    /** Makes a key and certificate for openlink.cc, trusts it in this JVM and listens on loopback. */
    public static OpenLinkServer start() throws Exception {
        if (keyStore == null) {
            makeKeyStore();
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        OpenLinkServer openLink = new OpenLinkServer(ssl);
        String[] values = {keyStore.getPath(), PASSWORD, "PKCS12", "127.0.0.1", String.valueOf(TUNNEL_PORT)};
        for (int i = 0; i < PROPERTIES.length; i++) {
            openLink.before[i] = System.getProperty(PROPERTIES[i]);
            System.setProperty(PROPERTIES[i], values[i]);
        }
        return openLink;
    }

    /** Stops listening and takes the certificate and the tunnel out of this JVM's settings. */
    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        for (int i = 0; i < PROPERTIES.length; i++) {
            if (before[i] == null) {
                System.clearProperty(PROPERTIES[i]);
            } else {
                System.setProperty(PROPERTIES[i], before[i]);
            }
        }
    }

    private static void makeKeyStore() throws Exception {
        keyStore = File.createTempFile("openlink", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "openlink",
                "-keyalg", "EC", "-dname", "CN=openlink.cc", "-ext", "SAN=dns:openlink.cc", "-validity", "2")
                .redirectErrorStream(true).start();
        StubServer.readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the certificate");
        }
    }

    /** Gives the server a link of the app with this key: https://openlink.cc/h/id carries channel and data. */
    public synchronized void link(String appKey, String id, String channel, String data) {
        links.put(id, new Link(appKey, channel, data));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestURI().getRawQuery(),
                    StubServer.readAll(exchange.getRequestBody()));
            String answer;
            synchronized (this) {
                answer = answer(request, exchange.getRequestHeaders().getFirst("User-Agent"));
            }
            byte[] body = (answer == null ? "{\"error\":\"not found\"}" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /** The answer's body ("" for none), or null for 404. */
    private String answer(Request request, String userAgent) {
        String[] path = request.path.split("/");
        Map<String, String> params = request.params;
        if ("GET".equals(request.method) && path.length == 3 && "h".equals(path[1]) && links.containsKey(path[2])) {
            visits.add(new String[]{path[2], userAgent == null ? "" : userAgent});
            return "<!DOCTYPE html><html><body><p>请打开或安装应用</p></body></html>";
        }
        if ("POST".equals(request.method) && path.length == 3 && "decode".equals(path[1])) {
            Link link = links.get(path[2]);
            return link == null || !link.appKey.equals(params.get("appKey")) ? null : json(link);
        }
        if ("POST".equals(request.method) && request.path.equals("/unbind/")) {
            // the newest visit from a browser on this device model, of one of this app's links
            for (int i = visits.size() - 1; i >= 0; i--) {
                Link link = links.get(visits.get(i)[0]);
                String model = params.get("model");
                if (link.appKey.equals(params.get("appKey")) && model != null && visits.get(i)[1].contains(model)) {
                    visits.remove(i);
                    return json(link);
                }
            }
            return "";
        }
        if ("POST".equals(request.method) && path.length == 3 && "stats".equals(path[1])) {
            Map<String, String> received = new LinkedHashMap<>(params);
            received.put("kind", path[2]);
            stats.add(received);
            return "{}";
        }
        return null;
    }

    private static String json(Link link) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("c", link.channel);
        data.put("d", link.data);
        return new com.google.gson.Gson().toJson(data);
    }
}
