/*
 * Stand-in for the panel server (issue 3).
 *
 * The app takes every list it shows, and its activation, from one panel server at
 * ApiConfig.getUrl() (https://panel.service.example/app/config.php), which can't be had here.
 * This program replaces it on this machine so that the app can be run and tried: it speaks the
 * app's protocol and answers from data.json beside this file. It is not the real panel and holds
 * no real content; every stream and icon URL in data.json points at 127.0.0.1 or example.com.
 *
 * Run (JDK only, no dependencies, source-file mode):
 *     java stubs/panel/PanelServer.java [port] [data.json]
 * or with -Dpanel.port=... / -Dpanel.data=... before the file name. It listens on 127.0.0.1,
 * default port 8089, as an https proxy: it answers each CONNECT itself and then speaks TLS for
 * the panel's host name, with a key that keytool makes at every start in the PKCS12 store
 * -Dpanel.keystore (default: panel-stand-in.p12 in the temp folder, password "stand-in"). Point
 * the app's JVM at it with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=8089 and that store as
 * its trust store: any path is answered, so the URL in the app stays as it is.
 *
 * Protocol: a POST whose multipart/form-data body has one field "json", holding the request JSON
 * passed through the app's cipher (per-character XOR with the app id "YOUR_APP_ID"). The answer
 * is the answer JSON passed through the same cipher, sent as UTF-8 text. The request's "mode"
 * picks the answer:
 *     movies_latest                      the movies
 *     packages / channels                live categories / live channels
 *     movies_cat, kids, music, series_cat the categories of that section
 *     movies_list                        movies of "catid" ("all" = every one) in section "for"
 *                                        (kids, music, or absent for movies)
 *     series_list                        series of "catid"
 *     series_details                     {"info":..., "seasons":[...]} of "series_id"
 *     search_movies, search_series       hits whose title contains "search" ("base64:" + Base64),
 *                                        ignoring case, in the app's search result shape
 *     active                             activation: always refused (status 102)
 *     anything else                      {"status":0,"message":...}
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PanelServer {

    /** The app id of app.network.ApiConfig.getAppId(), the cipher key. */
    static final String APP_ID = "YOUR_APP_ID";
    /** Activation answer status: neither 100 nor 101, which the app reads as activated. */
    static final int STATUS_REFUSED = 102;

    static Map<String, Object> data;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("panel.port", "8089"));
        Path dataFile = args.length > 1 ? Paths.get(args[1]) : findDataFile();
        data = asMap(new JsonReader(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).readDocument());

        Path keystore = Paths.get(System.getProperty("panel.keystore",
                Paths.get(System.getProperty("java.io.tmpdir"), "panel-stand-in.p12").toString()));
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls(keystore)));
        server.createContext("/", PanelServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("Panel stand-in on 127.0.0.1:" + port + ", data " + dataFile.toAbsolutePath()
                + ", key store " + keystore.toAbsolutePath());
        ExecutorService tunnels = Executors.newCachedThreadPool();
        try (ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                Socket client = proxy.accept();
                tunnels.execute(() -> tunnel(client, server.getAddress(), tunnels));
            }
        }
    }

    // ---------------------------------------------------------------- the https proxy

    static final char[] KEYSTORE_PASSWORD = "stand-in".toCharArray();

    /** A new key and certificate for the panel's host name, made by keytool, in a TLS context. */
    static SSLContext tls(Path keystore) throws Exception {
        Files.deleteIfExists(keystore);
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "panel", "-keyalg", "EC", "-dname", "CN=panel.service.example",
                "-ext", "SAN=dns:panel.service.example", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", keystore.toString(), "-storepass", "stand-in", "-keypass", "stand-in")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        return tls;
    }

    /** Answers the client's CONNECT, then passes the bytes both ways between it and the TLS server. */
    static void tunnel(Socket client, InetSocketAddress target, ExecutorService pool) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) throw new IOException("closed before its request ended");
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Socket server = new Socket(target.getAddress(), target.getPort());
            pool.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException e) {
            System.out.println("tunnel: " + e.getMessage());
        }
    }

    static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** data.json beside this file: -Dpanel.data, else next to the source file, else ./stubs/panel or ./ */
    static Path findDataFile() {
        String explicit = System.getProperty("panel.data");
        if (explicit != null) return Paths.get(explicit);
        String source = System.getProperty("jdk.launcher.sourcefile");
        if (source != null) {
            Path beside = Paths.get(source).toAbsolutePath().resolveSibling("data.json");
            if (Files.exists(beside)) return beside;
        }
        Path inTree = Paths.get("stubs", "panel", "data.json");
        return Files.exists(inTree) ? inTree : Paths.get("data.json");
    }

    // ---------------------------------------------------------------- the cipher

    /** The app's cipher: per-character XOR with the key; applying it twice gives the input back. */
    static String crypt(String input, String key) {
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            out.append((char) (input.charAt(i) ^ key.charAt(i % key.length())));
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange exchange) throws IOException {
        Object answer;
        String mode = "?";
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String field = "POST".equalsIgnoreCase(exchange.getRequestMethod())
                    ? formField(exchange.getRequestHeaders().getFirst("Content-Type"), body, "json") : null;
            if (field == null) {
                answer = error("Expected a POST with a multipart form field \"json\"");
            } else {
                Map<String, Object> request = asMap(new JsonReader(crypt(field, APP_ID)).readDocument());
                mode = String.valueOf(request.get("mode"));
                answer = answer(mode, request);
            }
        } catch (RuntimeException e) {
            answer = error("Bad request: " + e.getMessage());
        }
        byte[] out = crypt(JsonWriter.write(answer), APP_ID).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " mode=" + mode);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    /** The UTF-8 value of form field {@code name} of a multipart/form-data body, or null. */
    static String formField(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return null;
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = param.substring(9).replace("\"", "");
        }
        if (boundary == null) return null;
        // ISO-8859-1 maps bytes to chars one to one, so offsets found here are byte offsets.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = raw.indexOf(delimiter);
        while (pos >= 0) {
            int headersStart = raw.indexOf("\r\n", pos) + 2;
            int headersEnd = raw.indexOf("\r\n\r\n", headersStart);
            int next = raw.indexOf("\r\n" + delimiter, headersEnd);
            if (headersStart < 2 || headersEnd < 0 || next < 0) return null;
            String headers = raw.substring(headersStart, headersEnd).toLowerCase(Locale.ROOT);
            if (headers.contains("name=\"" + name + "\"")) {
                return new String(body, headersEnd + 4, next - headersEnd - 4, StandardCharsets.UTF_8);
            }
            pos = next + 2;
        }
        return null;
    }

    // ---------------------------------------------------------------- answers

    static Object answer(String mode, Map<String, Object> request) {
        switch (mode) {
            case "active":
                // The licence check: refused whatever the code, always.
                Map<String, Object> refusal = new LinkedHashMap<>();
                refusal.put("status", (long) STATUS_REFUSED);
                refusal.put("message", "Activation is not available on this stand-in panel server.");
                return refusal;
            case "movies_latest":
                return section("movies").get("movies");
            case "packages":
                return data.get("live_categories");
            case "channels":
                return data.get("channels");
            case "movies_cat":
                return section("movies").get("categories");
            case "kids":
            case "music":
                return section(mode).get("categories");
            case "series_cat":
                return data.get("series_categories");
            case "movies_list": {
                Object forSection = request.get("for");
                String name = "kids".equals(forSection) || "music".equals(forSection) ? (String) forSection : "movies";
                return ofCategory(asList(section(name).get("movies")), request.get("catid"));
            }
            case "series_list":
                return ofCategory(asList(data.get("series")), request.get("catid"));
            case "series_details": {
                String id = idText(request.get("series_id"));
                for (Object details : asList(data.get("series_details"))) {
                    if (idText(asMap(asMap(details).get("info")).get("id")).equals(id)) return details;
                }
                return error("No series " + id);
            }
            case "search_movies":
                return search(asList(section("movies").get("movies")), "stream_display_name", "stream_icon", "stream_url", request);
            case "search_series":
                return search(asList(data.get("series")), "title", "icon", "url", request);
            default:
                return error("Unknown mode: " + mode);
        }
    }

    static Map<String, Object> section(String name) {
        return asMap(asMap(data.get("sections")).get(name));
    }

    /** Items whose category_id is catid; "all" (or -1, the app's "no category") gives every one. */
    static List<Object> ofCategory(List<Object> items, Object catid) {
        String wanted = idText(catid);
        if (wanted.equals("all") || wanted.equals("-1")) return items;
        List<Object> out = new ArrayList<>();
        for (Object item : items) {
            if (idText(asMap(item).get("category_id")).equals(wanted)) out.add(item);
        }
        return out;
    }

    /** Title hits as the app's search result objects (TSearchResult). */
    static List<Object> search(List<Object> items, String titleKey, String iconKey, String urlKey, Map<String, Object> request) {
        String query = decodeQuery(String.valueOf(request.get("search"))).trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            Map<String, Object> item = asMap(o);
            String title = String.valueOf(item.get(titleKey));
            if (!title.toLowerCase(Locale.ROOT).contains(query)) continue;
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("id", item.get("id"));
            hit.put("stream_display_name", title);
            hit.put("stream_icon", item.get(iconKey));
            hit.put("stream_url", item.get(urlKey));
            hit.put("category_id", Long.parseLong(idText(item.get("category_id"))));
            hit.put("live", false);
            out.add(hit);
        }
        return out;
    }

    /** "base64:" + Base64 of the UTF-8 text; Android's flag 0 adds a line break, so decode leniently. */
    static String decodeQuery(String search) {
        if (!search.startsWith("base64:")) return search;
        byte[] bytes = Base64.getMimeDecoder().decode(search.substring(7).trim());
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** An id as text whether it came as a number or a string: 3, 3.0 and "3" all give "3". */
    static String idText(Object id) {
        if (id instanceof Number) return String.valueOf(((Number) id).longValue());
        return String.valueOf(id).trim();
    }

    static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", 0L);
        error.put("message", message);
        return error;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        if (o instanceof Map) return (Map<String, Object>) o;
        throw new IllegalArgumentException("expected a JSON object");
    }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object o) {
        if (o instanceof List) return (List<Object>) o;
        throw new IllegalArgumentException("expected a JSON array");
    }

    // ---------------------------------------------------------------- tiny JSON

    /** Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class JsonReader {
        final String s;
        int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object readDocument() {
            Object value = read();
            skipSpace();
            if (i != s.length()) throw fail("trailing text");
            return value;
        }

        Object read() {
            skipSpace();
            if (i >= s.length()) throw fail("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                if (peek() == '}') { i++; return map; }
                do {
                    skipSpace();
                    String key = readString();
                    expect(':');
                    map.put(key, read());
                } while (take(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                if (peek() == ']') { i++; return list; }
                do {
                    list.add(read());
                } while (take(','));
                expect(']');
                return list;
            }
            if (c == '"') return readString();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw fail("unexpected '" + c + "'");
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        String readString() {
            if (peek() != '"') throw fail("expected a string");
            i++;
            StringBuilder out = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') { out.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: out.append(e); // \" \\ \/
                }
            }
        }

        void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        char peek() {
            skipSpace();
            return i < s.length() ? s.charAt(i) : 0;
        }

        boolean take(char c) {
            if (peek() != c) return false;
            i++;
            return true;
        }

        void expect(char c) {
            if (!take(c)) throw fail("expected '" + c + "'");
        }

        IllegalArgumentException fail(String why) {
            return new IllegalArgumentException("JSON: " + why + " at " + i);
        }
    }

    /** Writes what JsonReader reads; non-ASCII is escaped, so the output is plain ASCII. */
    static final class JsonWriter {
        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        static void write(Object v, StringBuilder out) {
            if (v == null || v instanceof Boolean || v instanceof Long || v instanceof Integer) {
                out.append(v);
            } else if (v instanceof Number) {
                double d = ((Number) v).doubleValue();
                out.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
            } else if (v instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) out.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (v instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<?>) v) {
                    if (!first) out.append(',');
                    first = false;
                    write(item, out);
                }
                out.append(']');
            } else {
                String s = String.valueOf(v);
                out.append('"');
                for (int k = 0; k < s.length(); k++) {
                    char c = s.charAt(k);
                    if (c == '"' || c == '\\') out.append('\\').append(c);
                    else if (c < 0x20 || c > 0x7e) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
                }
                out.append('"');
            }
        }
    }
}
