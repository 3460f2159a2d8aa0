// Plain stand-in for the cloud server (not served here): an HTTP server on 127.0.0.1 that serves what it
// is given. getcf.php / getct.php give the website config (encrypted the way AESHelper decrypts)
// and its timestamp, with type=1 the ad-block host file and its timestamp; satellite.xml and
// sat_md5.txt, version.json; a POST to ?m=remote&a=translate (desc, lang) answers {"data": command}
// with the remote command that the phrase names ("volume up" gives "VOL UP"), or no command.
// Anything it was not given answers 404. pointApp() points the app's base URLs at it.
package com.callatro.stb.hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInCloud {

    /** The config key that the app's AESHelper holds. */
    private static final byte[] KEY = "ecast-config-key".getBytes(StandardCharsets.US_ASCII);
    /** The command names that RemoteFragment acts on. */
    private static final String[] COMMANDS = {"VOL UP", "VOL DOWN", "CH UP", "CH DOWN", "MUTE", "MENU", "BACK"};

    private final HttpServer server;
    private final Map<String, String> files = Collections.synchronizedMap(new HashMap<String, String>());
    /** The app's settings as they were before pointApp(). */
    private final Map<String, String> before = new HashMap<>();
    /** Each request as "METHOD /path?query", in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at port (0: any free port). */
    public StandInCloud(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Sets the app's base URLs for config (3), speech (4), satellites (5) and version.json; stop()
     * puts back what they were.
     */
    public StandInCloud pointApp() {
        for (int type = 3; type <= 5; type++) {
            point("elinkcast.host." + type, url());
        }
        point("elinkcast.version.url", url() + "version.json");
        return this;
    }

    private void point(String name, String value) {
        if (!before.containsKey(name)) {
            before.put(name, System.getProperty(name));
        }
        System.setProperty(name, value);
    }

    /** The website config as plain JSON; it is served encrypted. */
    public StandInCloud config(String json, int timestamp) throws GeneralSecurityException {
        files.put("/getcf.php", encrypt(json));
        files.put("/getct.php", String.valueOf(timestamp));
        return this;
    }

    public StandInCloud hostFile(String text, int timestamp) {
        files.put("/getcf.php?type=1", text);
        files.put("/getct.php?type=1", String.valueOf(timestamp));
        return this;
    }

    /** satellite.xml, with its MD5 in sat_md5.txt as the app writes one (32 hex characters). */
    public StandInCloud satellites(String xml) throws GeneralSecurityException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(xml.getBytes(StandardCharsets.UTF_8));
        files.put("/satellite.xml", xml);
        files.put("/sat_md5.txt", String.format("%032x", new BigInteger(1, md5)));
        return this;
    }

    public StandInCloud version(String json) {
        files.put("/version.json", json);
        return this;
    }

    public void stop() {
        server.stop(0);
        for (Map.Entry<String, String> property : before.entrySet()) {
            if (property.getValue() == null) {
                System.clearProperty(property.getKey());
            } else {
                System.setProperty(property.getKey(), property.getValue());
            }
        }
        before.clear();
    }

    /** A text file of the test class path, e.g. "cloud/websites.json". */
    public static String resource(String name) throws IOException {
        try (InputStream in = StandInCloud.class.getClassLoader().getResourceAsStream(name)) {
            return read(in);
        }
    }

    /** Base64 of a random 16-byte IV followed by AES/CBC over the zero-padded UTF-8 text. */
    public static String encrypt(String text) throws GeneralSecurityException {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(padded);
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** The command the phrase names: "volume" reads as "vol", "channel" as "ch"; null for none. */
    static String match(String phrase) {
        String said = phrase.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ")
                .replace("volume", "vol").replace("channel", "ch");
        for (String command : COMMANDS) {
            if (command.toLowerCase(Locale.ROOT).equals(said)) {
                return command;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String key = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
        requests.add(exchange.getRequestMethod() + " " + key);
        String reply;
        if ("POST".equals(exchange.getRequestMethod()) && "/?m=remote&a=translate".equals(key)) {
            Map<String, String> form = form(read(exchange.getRequestBody()));
            String command = match(form.containsKey("desc") ? form.get("desc") : "");
            reply = command == null ? "{\"data\":\"\"}" : "{\"data\":\"" + command + "\"}";
        } else {
            reply = files.get(key);
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
