/*
 * Stand-in (not part of the program) for the review site www.goodreads.com, part of server.StubServer. OAuth 1.0a
 * (/oauth/request_token, /oauth/authorize with any user name, /oauth/access_token; the user of a call is the one its
 * oauth_token was authorized by) and the XML calls GoodreadsReviewSync makes: /api/auth_user, /search.xml (the titles
 * of data/titles.tsv), /shelf/list.xml, /review/show_by_user_and_book.xml, /shelf/add_to_shelf.xml, /review.xml and
 * /review/<id>.xml. Shelves and reviews are kept per user in memory.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ReviewHost implements StubServer.Host {

    static final class Reader {
        final String id, name;
        final Set<String> shelves = new LinkedHashSet<>(List.of("read", "currently-reading", "to-read"));
        final Map<String, Review> reviews = new LinkedHashMap<>(); // by book id

        Reader(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Review {
        String id, shelf = "read", body = "";
        int rating;
    }

    /** A request or access token: its secret, callback and (once authorized) its reader. */
    static final class OAuthToken {
        final String secret = StubServer.token(), verifier = StubServer.token();
        String callback;
        Reader reader;
        boolean access;
    }

    static final Set<String> EXCLUSIVE = Set.of("read", "currently-reading", "to-read");

    final StubServer server;
    final List<LendingHosts.Title> books;
    final Map<String, Reader> readers = new ConcurrentHashMap<>();
    final Map<String, OAuthToken> tokens = new ConcurrentHashMap<>();
    int reviewCount;

    ReviewHost(StubServer server) throws IOException {
        this.server = server;
        this.books = LendingHosts.titles(server);
    }

    static String oauthParam(StubServer.Call call, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(String.valueOf(call.header("Authorization")));
        return m.find() ? StubServer.decode(m.group(1)) : call.query.get(name);
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        switch (call.path) {
            case "/oauth/request_token": {
                OAuthToken t = new OAuthToken();
                String callback = oauthParam(call, "oauth_callback");
                t.callback = callback == null || callback.equals("oob") ? server.settings.getProperty("reviewCallback") : callback;
                String key = StubServer.token();
                tokens.put(key, t);
                call.text(200, "application/x-www-form-urlencoded", "oauth_token=" + key + "&oauth_token_secret=" + t.secret
                        + "&oauth_callback_confirmed=true");
                return;
            }
            case "/oauth/authorize": {
                String key = call.query.getOrDefault("oauth_token", "");
                OAuthToken t = tokens.get(key);
                String name = call.query.getOrDefault("user", "").trim();
                if (t == null || t.access) call.text(400, "text/html", StubServer.html("Sign in", "<p>Unknown request token.</p>"));
                else if (name.isEmpty())
                    call.text(200, "text/html", StubServer.html("Sign in", "<form method=\"get\"><input type=\"hidden\" name=\"oauth_token\" value=\""
                            + StubServer.xml(key) + "\"><input type=\"hidden\" name=\"mobile\" value=\"1\"><label>User name <input name=\"user\"></label>"
                            + " <button type=\"submit\">Allow access</button></form>"));
                else {
                    t.reader = readers.computeIfAbsent(name.toLowerCase(Locale.US), n -> new Reader(String.valueOf(5000 + readers.size()), name));
                    call.redirect(t.callback + (t.callback.contains("?") ? "&" : "?") + "oauth_token=" + key + "&oauth_verifier=" + t.verifier + "&authorize=1");
                }
                return;
            }
            case "/oauth/access_token": {
                OAuthToken request = tokens.get(String.valueOf(oauthParam(call, "oauth_token")));
                String verifier = oauthParam(call, "oauth_verifier");
                if (request == null || request.access || request.reader == null || verifier != null && !verifier.equals(request.verifier)) {
                    call.text(401, "text/plain", "The request token is unknown, not authorized or its verifier differs");
                    return;
                }
                tokens.remove(oauthParam(call, "oauth_token"));
                OAuthToken access = new OAuthToken();
                access.access = true;
                access.reader = request.reader;
                String key = StubServer.token();
                tokens.put(key, access);
                call.text(200, "application/x-www-form-urlencoded", "oauth_token=" + key + "&oauth_token_secret=" + access.secret);
                return;
            }
            case "/user/sign_out":
                call.text(200, "text/html", StubServer.html("Signed out", ""));
                return;
            default:
        }
        OAuthToken t = tokens.get(String.valueOf(oauthParam(call, "oauth_token")));
        if (t == null || !t.access) {
            call.text(401, "text/plain", "Not signed in");
            return;
        }
        Reader r = t.reader;
        Map<String, String> p = call.params();
        synchronized (r) {
            if (call.path.equals("/api/auth_user")) {
                xml(call, 200, "<user id=\"" + r.id + "\"><name>" + StubServer.xml(r.name) + "</name><link>https://www.goodreads.com/user/show/" + r.id
                        + "</link></user>");
            } else if (call.path.equals("/search.xml")) {
                search(call, p.getOrDefault("q", ""));
            } else if (call.path.equals("/shelf/list.xml")) {
                StringBuilder b = new StringBuilder("<shelves>");
                for (String s : r.shelves)
                    b.append("<user_shelf><name>").append(StubServer.xml(s)).append("</name><exclusive_flag>").append(EXCLUSIVE.contains(s))
                            .append("</exclusive_flag><book_count>").append(r.reviews.values().stream().filter(v -> v.shelf.equals(s)).count())
                            .append("</book_count></user_shelf>");
                xml(call, 200, b + "</shelves>");
            } else if (call.path.equals("/review/show_by_user_and_book.xml")) {
                Review v = r.reviews.get(p.getOrDefault("book_id", ""));
                if (v == null || !r.id.equals(p.get("user_id"))) xml(call, 404, "<error>No review</error>");
                else xml(call, 200, review(v, p.get("book_id")));
            } else if (call.path.equals("/shelf/add_to_shelf.xml") && call.method.equals("POST")) {
                String shelf = p.getOrDefault("name", "").trim(), book = p.getOrDefault("book_id", "");
                if (shelf.isEmpty() || book(book) == null) {
                    xml(call, 422, "<error>A shelf name and a known book_id are required</error>");
                    return;
                }
                r.shelves.add(shelf);
                Review v = r.reviews.computeIfAbsent(book, b -> newReview());
                if (EXCLUSIVE.contains(shelf)) v.shelf = shelf;
                xml(call, 201, "<shelf><name>" + StubServer.xml(shelf) + "</name><book-id>" + StubServer.xml(book) + "</book-id></shelf>");
            } else if ((call.path.equals("/review.xml") || call.path.matches("/review/[^/]+\\.xml")) && call.method.equals("POST")) {
                String book;
                Review v;
                if (call.path.equals("/review.xml")) {
                    book = p.getOrDefault("book_id", "");
                    if (book(book) == null) {
                        xml(call, 422, "<error>Unknown book_id</error>");
                        return;
                    }
                    v = r.reviews.computeIfAbsent(book, b -> newReview());
                    String shelf = p.get("shelf");
                    if (shelf != null && !shelf.isEmpty()) {
                        r.shelves.add(shelf);
                        if (EXCLUSIVE.contains(shelf)) v.shelf = shelf;
                    }
                } else {
                    String id = call.path.substring("/review/".length(), call.path.length() - 4);
                    book = null;
                    v = null;
                    for (Map.Entry<String, Review> e : r.reviews.entrySet())
                        if (e.getValue().id.equals(id)) {
                            book = e.getKey();
                            v = e.getValue();
                        }
                    if (v == null) {
                        xml(call, 404, "<error>No review " + StubServer.xml(id) + "</error>");
                        return;
                    }
                }
                if (p.containsKey("review[review]")) v.body = p.get("review[review]");
                if (p.containsKey("review[rating]")) v.rating = Math.max(0, Math.min(5, Integer.parseInt(p.get("review[rating]"))));
                xml(call, call.path.equals("/review.xml") ? 201 : 200, review(v, book));
            } else {
                xml(call, 404, "<error>Not found</error>");
            }
        }
    }

    synchronized Review newReview() {
        Review v = new Review();
        v.id = String.valueOf(90000 + ++reviewCount);
        return v;
    }

    LendingHosts.Title book(String id) {
        for (LendingHosts.Title t : books) if (t.isbn.equals(id)) return t;
        return null;
    }

    static String review(Review v, String book) {
        return "<review><id>" + v.id + "</id><book><id>" + StubServer.xml(book) + "</id></book><rating>" + v.rating + "</rating><body>"
                + StubServer.xml(v.body.replace("\n", "<br />")) + "</body><shelves><shelf name=\"" + StubServer.xml(v.shelf) + "\"/></shelves></review>";
    }

    /** The best match is the first title whose title, author and ISBN hold every word of the query. */
    void search(StubServer.Call call, String q) throws IOException {
        List<LendingHosts.Title> hits = new ArrayList<>();
        for (LendingHosts.Title t : books) {
            String text = (t.title + " " + t.author + " " + t.isbn).toLowerCase(Locale.US).replaceAll("[^\\p{L}\\p{N}]+", " ");
            boolean match = !q.isBlank();
            for (String word : q.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) match &= word.isEmpty() || (" " + text + " ").contains(" " + word + " ");
            if (match) hits.add(t);
        }
        StringBuilder b = new StringBuilder("<search><query>" + StubServer.xml(q) + "</query><total-results>" + hits.size() + "</total-results>");
        if (!hits.isEmpty()) {
            LendingHosts.Title t = hits.get(0);
            b.append("<average_rating>").append(t.rating).append("</average_rating><best_book><id>").append(t.isbn).append("</id><title>")
                    .append(StubServer.xml(t.title)).append("</title><author><name>").append(StubServer.xml(t.author)).append("</name></author><image_url>")
                    .append(LendingHosts.SITE).append("/cover/").append(t.id).append(".png</image_url></best_book>");
        }
        xml(call, 200, b + "</search>");
    }

    static void xml(StubServer.Call call, int code, String body) throws IOException {
        call.text(code, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body);
    }
}
