/*
 * Stand-in (not part of the program) for the account service's hosts, part of server.StubServer:
 *   auth.service.example   /oauth/auth (sign-in page, any user name), /oauth/token (codes and refresh tokens), /oauth/callback
 *   auth.account.example   /account/connect/authorize and /account/connect/token, the same for the OpenID sign-in
 *   api.service.example    /v1/users/me (+ /settings/<title>/bookmarks/<id>, /sources/<id>, /devices/<id>, /activation,
 *                          /vendorIdToken) for the bearer token's user, and /v1/IdStatus?a=&d=
 *   www.service.example    /account/sign-up, /account/devices, /account/settings, /oauthcallback
 *   api.vendor.example     /v1/Anonymous/VendorIdToken
 * Users, tokens and everything the app PUTs are kept in memory while the server runs.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountHosts implements StubServer.Host {

    /** A stored JSON body and when it was stored. */
    static final class Record {
        final String json;
        final long modified;

        Record(String json) {
            this.json = json;
            this.modified = System.currentTimeMillis();
        }
    }

    static final class User {
        final String id, name, email;
        final Map<String, Map<String, Record>> bookmarks = new LinkedHashMap<>();
        final Map<String, Record> sources = new LinkedHashMap<>();
        final Map<String, Record> devices = new LinkedHashMap<>();
        Record activation;

        User(String id, String name) {
            this.id = id;
            this.name = name;
            this.email = name.contains("@") ? name : name.replaceAll("[^A-Za-z0-9._-]", ".") + "@mail.example";
        }
    }

    /** What a code or a token stands for. */
    static final class Grant {
        final User user;
        final String scope, redirectUri;
        final long expires;

        Grant(User user, String scope, String redirectUri, long expires) {
            this.user = user;
            this.scope = scope;
            this.redirectUri = redirectUri;
            this.expires = expires;
        }
    }

    final StubServer server;
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Grant> codes = new ConcurrentHashMap<>(), accessTokens = new ConcurrentHashMap<>(),
            refreshTokens = new ConcurrentHashMap<>();

    AccountHosts(StubServer server) {
        this.server = server;
    }

    User user(String name) {
        return users.computeIfAbsent(name.trim().toLowerCase(), n -> new User(String.valueOf(1000 + users.size()), name.trim()));
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        switch (call.host) {
            case "auth.service.example":
            case "auth.account.example":
                if (call.path.endsWith("/token")) token(call);
                else if (call.path.endsWith("/auth") || call.path.endsWith("/authorize")) authorize(call);
                else if (call.path.equals("/oauth/callback")) call.text(200, "text/html", StubServer.html("Signed in", "<p>You may close this page.</p>"));
                else call.error(404, "Not found");
                return;
            case "api.service.example":
                api(call);
                return;
            case "api.vendor.example":
                vendorToken(call);
                return;
            default:
                web(call);
        }
    }

    // ---------------------------------------------------------------- OAuth2

    /** The sign-in page: any user name is accepted; the code goes back to redirect_uri with the state. */
    void authorize(StubServer.Call call) throws IOException {
        Map<String, String> p = call.params();
        String redirect = p.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            call.text(400, "text/html", StubServer.html("Sign in", "<p>redirect_uri is missing.</p>"));
            return;
        }
        String name = p.getOrDefault("user", "").trim();
        if (name.isEmpty()) {
            StringBuilder form = new StringBuilder("<form method=\"get\" action=\"" + StubServer.xml(call.path) + "\">");
            for (Map.Entry<String, String> e : p.entrySet())
                form.append("<input type=\"hidden\" name=\"").append(StubServer.xml(e.getKey())).append("\" value=\"")
                        .append(StubServer.xml(e.getValue())).append("\">");
            form.append("<label>User name <input id=\"user\" name=\"user\"></label> <button type=\"submit\">Sign in</button></form>");
            call.text(200, "text/html", StubServer.html("Sign in", form.toString()));
            return;
        }
        String code = StubServer.token();
        codes.put(code, new Grant(user(name), p.getOrDefault("scope", ""), redirect, System.currentTimeMillis() + 600_000));
        String state = p.get("state");
        if (call.host.equals("auth.service.example"))
            call.setHeader("Set-Cookie", "user=" + StubServer.encode(name) + "; Domain=service.example; Path=/; Secure");
        call.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + StubServer.encode(code)
                + (state == null ? "" : "&state=" + StubServer.encode(state)));
    }

    void token(StubServer.Call call) throws IOException {
        Map<String, String> p = call.params();
        String type = p.getOrDefault("grant_type", "");
        Grant grant;
        if (type.equals("authorization_code")) {
            grant = codes.remove(p.getOrDefault("code", ""));
            if (grant != null && p.containsKey("redirect_uri") && !p.get("redirect_uri").equals(grant.redirectUri)) grant = null;
        } else if (type.equals("refresh_token")) {
            grant = refreshTokens.remove(p.getOrDefault("refresh_token", ""));
        } else {
            call.error(400, "unsupported_grant_type");
            return;
        }
        if (grant == null || grant.expires < System.currentTimeMillis() && type.equals("authorization_code")) {
            call.error(400, "invalid_grant");
            return;
        }
        int seconds = Integer.parseInt(server.settings.getProperty("tokenSeconds"));
        String access = StubServer.token(), refresh = StubServer.token();
        String scope = p.getOrDefault("scope", grant.scope);
        accessTokens.put(access, new Grant(grant.user, scope, grant.redirectUri, System.currentTimeMillis() + seconds * 1000L));
        refreshTokens.put(refresh, new Grant(grant.user, scope, grant.redirectUri, Long.MAX_VALUE));
        call.json(200, "{\"access_token\":" + StubServer.quote(access) + ",\"token_type\":\"bearer\",\"expires_in\":" + seconds
                + ",\"refresh_token\":" + StubServer.quote(refresh) + ",\"scope\":" + StubServer.quote(scope) + "}");
    }

    /** The user of the request's bearer token, or null after a 401 reply. */
    User bearer(StubServer.Call call) throws IOException {
        String auth = call.header("Authorization");
        Grant g = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? accessTokens.get(auth.substring(7).trim()) : null;
        if (g == null || g.expires < System.currentTimeMillis()) {
            call.error(401, "The access token is missing, unknown or expired");
            return null;
        }
        return g.user;
    }

    // ---------------------------------------------------------------- account API

    void api(StubServer.Call call) throws IOException {
        if (call.path.equals("/v1/IdStatus")) {
            idStatus(call);
            return;
        }
        if (!call.path.startsWith("/v1/users/me")) {
            call.error(404, "Not found");
            return;
        }
        User u = bearer(call);
        if (u == null) return;
        String[] s = call.path.substring("/v1/users/me".length()).split("/", -1);
        String area = s.length > 1 ? s[1] : "";
        synchronized (u) {
            switch (area) {
                case "":
                    call.json(200, "{\"id\":" + StubServer.quote(u.id) + ",\"name\":" + StubServer.quote(u.name) + ",\"email\":"
                            + StubServer.quote(u.email) + "}");
                    return;
                case "settings": // /settings/<title>/bookmarks/<id>
                    if (s.length < 4 || !s[3].equals("bookmarks")) break;
                    Map<String, Record> marks = u.bookmarks.computeIfAbsent(StubServer.decode(s[2]).toLowerCase(), t -> new LinkedHashMap<>());
                    collection(call, marks, s.length > 4 ? StubServer.decode(s[4]) : "", "settings", Integer.MAX_VALUE);
                    return;
                case "sources":
                    collection(call, u.sources, s.length > 2 ? StubServer.decode(s[2]).toLowerCase() : "", "sources", Integer.MAX_VALUE);
                    return;
                case "devices":
                    collection(call, u.devices, s.length > 2 ? StubServer.decode(s[2]) : "", "devices",
                            Integer.parseInt(server.settings.getProperty("maxDevices")));
                    return;
                case "activation":
                    if (call.method.equals("GET")) {
                        if (u.activation == null) call.error(404, "No activation is stored for this account");
                        else call.json(200, u.activation.json);
                    } else if (call.method.equals("DELETE")) {
                        u.activation = null;
                        call.bytes(204, "application/json", new byte[0]);
                    } else {
                        u.activation = new Record(call.body());
                        call.json(200, u.activation.json);
                    }
                    return;
                case "vendorIdToken":
                    call.json(200, "{\"token\":" + StubServer.quote(StubServer.token()) + ",\"userId\":" + StubServer.quote(u.id) + "}");
                    return;
                default:
            }
        }
        call.error(404, "Not found");
    }

    /**
     * GET without an id lists the entries stored after ?modifiedSince= (all without it) as {"<listName>":[...]},
     * with Last-Modified to send back next time; GET with an id returns that entry; PUT stores the body
     * (at most max entries); DELETE removes it.
     */
    void collection(StubServer.Call call, Map<String, Record> map, String id, String listName, int max) throws IOException {
        switch (call.method) {
            case "GET":
                if (!id.isEmpty()) {
                    Record r = map.get(id);
                    if (r == null) call.error(404, "Not found");
                    else call.json(200, r.json);
                    return;
                }
                long since = call.query.containsKey("modifiedSince") ? StubServer.parseIso(call.query.get("modifiedSince")) : -1;
                List<String> items = new ArrayList<>();
                for (Record r : map.values()) if (r.modified > since) items.add(r.json);
                call.setHeader("Last-Modified", StubServer.isoMillis(System.currentTimeMillis()));
                call.json(200, "{\"" + listName + "\":[" + String.join(",", items) + "]}");
                return;
            case "PUT":
            case "POST":
                if (id.isEmpty()) break;
                String body = call.body().trim();
                if (!body.startsWith("{")) {
                    call.error(400, "A JSON object is expected");
                    return;
                }
                if (!map.containsKey(id) && map.size() >= max) {
                    call.error(403, "Too many devices are registered for this account (" + max + ")");
                    return;
                }
                map.remove(id);
                map.put(id, new Record(body));
                call.json(200, body);
                return;
            case "DELETE":
                if (map.remove(id) == null) call.error(404, "Not found");
                else call.bytes(204, "application/json", new byte[0]);
                return;
            default:
        }
        call.error(405, "Method not allowed");
    }

    /**
     * Status of an activation id (a) for a device hash (d): 657 the account's activation is stored and this
     * device may use it; 655 (Adobe ID) or 658 (other sign-in) it is stored but the account has no room for
     * another device; 656 nothing is stored for it but the device is registered; 654 neither is known.
     */
    void idStatus(StubServer.Call call) throws IOException {
        String a = call.query.getOrDefault("a", ""), d = call.query.getOrDefault("d", "");
        int code = 654;
        for (User u : users.values()) {
            synchronized (u) {
                if (u.activation != null && a.equalsIgnoreCase(StubServer.jsonField(u.activation.json, "activationId"))) {
                    boolean room = u.devices.containsKey(d) || u.devices.size() < Integer.parseInt(server.settings.getProperty("maxDevices"));
                    code = room ? 657 : "AdobeID".equals(StubServer.jsonField(u.activation.json, "authType")) ? 655 : 658;
                    break;
                }
                if (u.devices.containsKey(d)) code = 656;
            }
        }
        call.json(200, "{\"code\":" + code + "}");
    }

    /** The anonymous token needs the device message (Base64 JSON naming the client) and its signature header. */
    void vendorToken(StubServer.Call call) throws IOException {
        if (!call.path.equals("/v1/Anonymous/VendorIdToken")) {
            call.error(404, "Not found");
            return;
        }
        String message = call.headerEndingWith("-AccountAPI-Message"), signature = call.headerEndingWith("-AccountAPI-Signature");
        String client = null;
        try {
            client = StubServer.jsonField(new String(java.util.Base64.getMimeDecoder().decode(message), "UTF-8"), "client");
        } catch (RuntimeException ignored) {
        }
        if (client == null || signature == null || signature.isEmpty()) {
            call.error(400, "The device message or its signature is missing");
            return;
        }
        call.json(200, "{\"token\":" + StubServer.quote(StubServer.token()) + ",\"client\":" + StubServer.quote(client) + "}");
    }

    // ---------------------------------------------------------------- account web pages

    void web(StubServer.Call call) throws IOException {
        String cookie = String.valueOf(call.header("Cookie"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|;\\s*)user=([^;]*)").matcher(cookie);
        User u = m.find() ? users.get(StubServer.decode(m.group(1)).trim().toLowerCase()) : null;
        switch (call.path) {
            case "/account/sign-up": {
                Map<String, String> p = call.params();
                String name = p.getOrDefault("user", "").trim(), back = p.getOrDefault("ReturnUrl", "");
                if (name.isEmpty()) {
                    call.text(200, "text/html", StubServer.html("Create an account", "<form method=\"get\"><input type=\"hidden\" name=\"ReturnUrl\" value=\""
                            + StubServer.xml(back) + "\"><label>User name <input name=\"user\"></label> <button type=\"submit\">Sign up</button></form>"));
                } else {
                    user(name);
                    if (back.isEmpty()) call.text(200, "text/html", StubServer.html("Account created", "<p>" + StubServer.xml(name) + "</p>"));
                    else call.redirect(back);
                }
                return;
            }
            case "/account/devices":
            case "/account/settings": {
                if (u == null) {
                    call.text(200, "text/html", StubServer.html("Account", "<p>Not signed in.</p>"));
                    return;
                }
                StringBuilder b = new StringBuilder("<p>" + StubServer.xml(u.name) + " (" + StubServer.xml(u.email) + ")</p><ul>");
                synchronized (u) {
                    if (call.path.endsWith("devices"))
                        for (Record r : u.devices.values()) b.append("<li>").append(StubServer.xml(StubServer.jsonField(r.json, "deviceName"))).append("</li>");
                    else
                        for (Record r : u.sources.values()) b.append("<li>").append(StubServer.xml(StubServer.jsonField(r.json, "name"))).append("</li>");
                }
                call.text(200, "text/html", StubServer.html(call.path.endsWith("devices") ? "Devices" : "Settings", b + "</ul>"));
                return;
            }
            case "/oauthcallback":
                call.text(200, "text/html", StubServer.html("Signed in", "<p>You may close this page.</p>"));
                return;
            default:
                call.text(404, "text/html", StubServer.html("Not found", ""));
        }
    }
}
