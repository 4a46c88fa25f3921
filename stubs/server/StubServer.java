/*
 * Stand-in (not part of the program): one HTTPS server on 127.0.0.1:443 that answers for the outside
 * hosts the phone part calls, so runs and tests reach it without changing the code's URLs. The JVM that
 * runs the program gets -Djdk.net.hosts.file=stubs/server/hosts (those names mapped to 127.0.0.1) and
 * -Djavax.net.ssl.trustStore=target/stubserver/trust.p12 (the self-signed certificate for those names,
 * made at start with the JDK's keytool). Every answer is computed from the request, the data files in
 * stubs/server/data and what earlier requests stored (in memory):
 *   AccountHosts  account API, account web pages, both OAuth2 sign-ins, the anonymous vendor token
 *   LendingHosts  library finder (Atom), library sites, loans (ODM, parts, EPUB, return), loan licences
 *                 and playback tokens, video catalogue and media
 *   CatalogueHost the library catalogue API (libraries, pages, collections, titles, search)
 *   ReviewHost    the review site (OAuth 1.0a, shelves and reviews per user)
 *   the DRM activation host is a licence server: its stand-in always refuses (see refuseActivation).
 * By hand, from the project root (as root, for port 443; it prints the two JVM options, Ctrl-C stops it):
 *   mvn -q -o compile && java -cp target/classes server.StubServer
 */
package server;

import java.io.File;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer implements AutoCloseable {

    /** One host area: answers the calls for the host names it was registered under. */
    interface Host {
        void handle(Call call) throws IOException;
    }

    public final File dataDir;
    public final Properties settings = new Properties();
    final Map<String, Host> hosts = new HashMap<>();
    ServerSocket socket;
    /** The server's certificate (Base64 DER), which the activation stand-in publishes as its own. */
    String certificate;
    ExecutorService workers;

    public StubServer(File stubDir) throws IOException {
        this.dataDir = new File(stubDir, "data");
        try (InputStream in = new FileInputStream(new File(dataDir, "service.properties"))) {
            settings.load(in);
        }
        AccountHosts account = new AccountHosts(this);
        LendingHosts lending = new LendingHosts(this);
        for (String name : new String[] {"api.service.example", "www.service.example", "auth.service.example",
                "auth.account.example", "api.vendor.example"}) hosts.put(name, account);
        for (String name : new String[] {"sitefinder.example", "lendingportal.example", "playback.video.example"})
            hosts.put(name, lending);
        hosts.put("catalogue.thunder.example", new CatalogueHost(account, lending));
        hosts.put("www.goodreads.com", new ReviewHost(this));
        hosts.put("adeactivate.adobe.com", this::refuseActivation);
    }

    /**
     * Listens on 127.0.0.1:port with a certificate for the names in stubDir/hosts, made with keytool into workDir
     * (kept while it is less than 20 days old and newer than the hosts file, since a JVM keeps the trust store it
     * read first). Returns the trust store that holds the certificate.
     */
    public File start(File stubDir, File workDir, int port) throws Exception {
        workDir.mkdirs();
        File hostsFile = new File(stubDir, "hosts");
        File keys = new File(workDir, "server.p12"), cert = new File(workDir, "server.cer"), trust = new File(workDir, "trust.p12");
        String pass = "changeit";
        if (!trust.exists() || keys.lastModified() < Math.max(hostsFile.lastModified(), System.currentTimeMillis() - 20 * 86_400_000L)) {
            keys.delete();
            cert.delete();
            trust.delete();
            StringBuilder san = new StringBuilder("SAN=");
            for (String name : hostNames(hostsFile)) san.append(san.length() > 4 ? "," : "").append("dns:").append(name);
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=stub server",
                    "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", pass, "-keypass", pass);
            keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", keys.getPath(), "-storepass", pass, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(), "-storetype", "PKCS12",
                    "-keystore", trust.getPath(), "-storepass", pass);
        }
        certificate = new String(Files.readAllBytes(cert.toPath()), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        socket = ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        ServerSocket listening = socket;
        workers.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return trust;
    }

    @Override
    public void close() throws IOException {
        if (socket != null) socket.close();
        if (workers != null) workers.shutdownNow();
        socket = null;
    }

    /** Starts the server until the process ends; prints the two JVM options that reach it. */
    public static void main(String[] args) throws Exception {
        File stubDir = new File(args.length > 0 ? args[0] : "stubs/server");
        File trust = new StubServer(stubDir).start(stubDir, new File("target/stubserver"), 443);
        System.out.println("Listening on https://127.0.0.1:443 for the names in " + new File(stubDir, "hosts"));
        System.out.println("JVM options: -Djdk.net.hosts.file=" + new File(stubDir, "hosts").getAbsolutePath()
                + " -Djavax.net.ssl.trustStore=" + trust.getAbsolutePath() + " -Djavax.net.ssl.trustStorePassword=changeit");
        Thread.currentThread().join();
    }

    static List<String> hostNames(File hostsFile) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String line : Files.readAllLines(hostsFile.toPath())) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < words.length; i++) names.add(words[i]);
        }
        return new ArrayList<>(names);
    }

    static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String a : args) command.add(a);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** One request per connection: the reply closes it. */
    void serve(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(20000);
            Call call = Call.read(new BufferedInputStream(c.getInputStream()), c.getOutputStream());
            if (call == null) return;
            try {
                Host host = hosts.get(call.host);
                if (host == null) call.text(404, "text/plain", "No such host: " + call.host);
                else host.handle(call);
            } catch (Throwable t) {
                if (!call.replied) call.text(500, "text/plain", String.valueOf(t));
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The DRM activation service is a licence server, so its stand-in refuses every sign-in, activation and
     * licence request, in the protocol's own error form (HTTP 200 with an error element whose data starts with
     * the error code). Only its public service info is served, naming this server's certificate as its own,
     * since a client reads that before it signs in.
     */
    void refuseActivation(Call call) throws IOException {
        String cert = "<certificate>" + certificate + "</certificate>", ns = " xmlns=\"http://ns.adobe.com/adept\">";
        if (call.path.equals("/adept/ActivationServiceInfo")) {
            call.text(200, "application/vnd.adobe.adept+xml", "<activationServiceInfo" + ns + "<authURL>https://" + call.host
                    + "/adept</authURL><userInfoURL>https://" + call.host + "/adept</userInfoURL>" + cert + "</activationServiceInfo>");
            return;
        }
        if (call.path.equals("/adept/AuthenticationServiceInfo")) {
            call.text(200, "application/vnd.adobe.adept+xml", "<authenticationServiceInfo" + ns + cert + "</authenticationServiceInfo>");
            return;
        }
        call.text(200, "application/vnd.adobe.adept+xml", "<error xmlns=\"http://ns.adobe.com/adept\" data=\"E_AUTH_FAIL https://"
                + call.host + xml(call.path) + " This stand-in activates no device\"/>");
    }

    // ---------------------------------------------------------------- shared helpers

    /** One request and its reply (header names are written as given, since the program's HTTP client reads them by exact name). */
    static final class Call {
        final String host, method, path, rawQuery;
        final Map<String, String> query;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        final byte[] body;
        final OutputStream out;
        boolean replied;

        Call(String method, String target, Map<String, String> headers, byte[] body, OutputStream out) {
            this.method = method;
            URI uri = URI.create(target);
            this.path = uri.getRawPath();
            this.rawQuery = uri.getRawQuery();
            this.query = form(rawQuery);
            this.headers.putAll(headers);
            String h = this.headers.get("Host");
            this.host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase(Locale.US);
            this.body = body;
            this.out = out;
        }

        /** Reads the request line, the headers and the body (Content-Length or chunked); null at end of stream. */
        static Call read(InputStream in, OutputStream out) throws IOException {
            String requestLine = line(in);
            if (requestLine == null || requestLine.isEmpty()) return null;
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                for (int n = Integer.parseInt(line(in).replaceAll(";.*", "").trim(), 16); n > 0; n = Integer.parseInt(line(in).replaceAll(";.*", "").trim(), 16)) {
                    body.write(in.readNBytes(n));
                    line(in);
                }
                line(in);
            } else if (headers.containsKey("Content-Length")) {
                body.write(in.readNBytes(Integer.parseInt(headers.get("Content-Length"))));
            }
            String[] parts = requestLine.split(" ");
            return new Call(parts[0], parts[1], headers, body.toByteArray(), out);
        }

        static String line(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b < 0) return sb.length() == 0 ? null : sb.toString();
                if (b != '\r') sb.append((char) b);
            }
            return sb.toString();
        }

        String header(String name) {
            return headers.get(name);
        }

        /** The first request header whose name ends with the suffix (names are compared ignoring case). */
        String headerEndingWith(String suffix) {
            for (String name : headers.keySet())
                if (name.toLowerCase(Locale.US).endsWith(suffix.toLowerCase(Locale.US))) return header(name);
            return null;
        }

        String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query and form body parameters together (the body wins). */
        Map<String, String> params() {
            Map<String, String> all = new HashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) all.putAll(form(body()));
            return all;
        }

        void text(int code, String type, String text) throws IOException {
            bytes(code, type + (type.startsWith("text/") || type.contains("json") || type.contains("xml") ? "; charset=utf-8" : ""),
                    text.getBytes(StandardCharsets.UTF_8));
        }

        void json(int code, String json) throws IOException {
            text(code, "application/json", json);
        }

        /** JSON error in the shape the account API's callers read: {"error":{"message":...}}. */
        void error(int code, String message) throws IOException {
            json(code, "{\"error\":{\"message\":" + quote(message) + "}}");
        }

        void redirect(String location) throws IOException {
            setHeader("Location", location);
            bytes(302, "text/plain", new byte[0]);
        }

        void setHeader(String name, String value) {
            replyHeaders.put(name, value);
        }

        void bytes(int code, String type, byte[] data) throws IOException {
            replied = true;
            StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " " + (code < 300 ? "OK" : code < 400 ? "Found" : "Error") + "\r\n");
            head.append("Date: ").append(java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC))).append("\r\nConnection: close\r\nContent-Type: ").append(type)
                    .append("\r\nContent-Length: ").append(data.length).append("\r\n");
            for (Map.Entry<String, String> h : replyHeaders.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!method.equals("HEAD")) out.write(data);
            out.flush();
        }

        /** A file body that honours "Range: bytes=a-" and "bytes=a-b" (206, or 416 past the end). */
        void ranged(String type, byte[] data) throws IOException {
            setHeader("Accept-Ranges", "bytes");
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(header("Range")));
            if (!m.matches()) {
                bytes(200, type, data);
                return;
            }
            long from = Long.parseLong(m.group(1));
            long to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
            if (from >= data.length || from > to) {
                setHeader("Content-Range", "bytes */" + data.length);
                bytes(416, "text/plain", new byte[0]);
                return;
            }
            setHeader("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(data, (int) from, part, 0, part.length);
            bytes(206, type, part);
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static final SecureRandom random = new SecureRandom();

    static String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String quote(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** The string value of a top-level "key" in a flat JSON text, or null. */
    static String jsonField(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\/", "/").replace("\\\\", "\\") : null;
    }

    static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + xml(title) + "</title></head><body><h1>"
                + xml(title) + "</h1>" + body + "</body></html>";
    }

    /** Dates as the program writes and reads them: UTC, ISO 8601, e.g. 2026-05-01T12:00:00Z. */
    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** Sync markers keep milliseconds, so that nothing stored within the same second is missed. */
    static String isoMillis(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static long parseIso(String s) {
        for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(s).getTime();
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        return -1;
    }

    /** Rows of a tab-separated data file, without blank lines and # comments. */
    List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        return rows;
    }
}
