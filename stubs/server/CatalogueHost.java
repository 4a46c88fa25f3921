/*
 * Stand-in (not part of the program) for the library catalogue API that unnamed.CollectionLoader calls, part of
 * server.StubServer, from the libraries and titles of LendingHosts (data/libraries.tsv, data/titles.tsv). Every call
 * but the logo needs the bearer token of a sign-in (AccountHosts); a library lends the titles its site lends, one
 * copy each, available while no active loan holds it. Under https://catalogue.thunder.example/v1:
 *   /libraries/<library>                      the library: name, logo, brand colours (from its library system)
 *   /libraries/<library>/logo.png             its logo, a plain bar in its primary colour
 *   /libraries/<library>/pages                its one page: a collection per kind of title it lends
 *   /libraries/<library>/collections/<kind>   that collection's titles (kind: audiobook, ebook, video)
 *   /libraries/<library>/media/<id>           one title (its publisher as a named id, its subtitle as its series; the
 *                                             data name no imprints)
 *   /libraries/<library>/media/<id>/related   titles sharing its author, publisher or kind, as a collection whose
 *                                             id is the title's id
 *   /libraries/<library>/media?query=&creatorId=&publisherId=&imprintId=&series=&sort=&filter=&perPage=&page=
 *                                             search: every word of query in the title's texts; creator by id or
 *                                             name; publisher (and imprint) by id; series by subtitle; sort 1 title,
 *                                             2 author, 3 rating; filter 1 available only; pages with links
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class CatalogueHost implements StubServer.Host {

    static final String BASE = "https://catalogue.thunder.example/v1/libraries/";
    static final String[][] KINDS = {{"audiobook", "Audiobooks"}, {"ebook", "eBooks"}, {"video", "Videos"}};

    final AccountHosts account;
    final LendingHosts lending;
    final List<String> authors = new ArrayList<>(), publishers = new ArrayList<>();

    CatalogueHost(AccountHosts account, LendingHosts lending) {
        this.account = account;
        this.lending = lending;
        authors.addAll(lending.titles.values().stream().map(t -> t.author).collect(Collectors.toCollection(LinkedHashSet::new)));
        publishers.addAll(lending.titles.values().stream().map(t -> t.publisher).collect(Collectors.toCollection(LinkedHashSet::new)));
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        String[] s = call.path.substring(1).split("/", -1);
        LendingHosts.Library library = s.length >= 3 && s[0].equals("v1") && s[1].equals("libraries") ? lending.libraries.get(s[2]) : null;
        if (library == null) {
            call.text(404, "text/plain", "Not found");
        } else if (s.length == 4 && s[3].equals("logo.png")) {
            logo(call, library);
        } else if (account.bearer(call) == null) {
            return;
        } else if (s.length == 3) {
            call.json(200, library(library));
        } else if (s.length == 4 && s[3].equals("pages")) {
            StringBuilder items = new StringBuilder();
            for (String[] kind : KINDS)
                if (lent(library).stream().anyMatch(t -> kind(t).equals(kind[0])))
                    items.append(items.length() > 0 ? "," : "").append("{\"key\":\"").append(kind[0]).append("\",\"libraryKey\":")
                            .append(StubServer.quote(library.id)).append('}');
            call.json(200, "[{\"libraryName\":" + StubServer.quote(library.name) + ",\"libraryUrl\":" + StubServer.quote(LendingHosts.SITE + "/"
                    + system(library).id + "/") + ",\"items\":[" + items + "],\"featuredItems\":[]}]");
        } else if (s.length == 5 && s[3].equals("collections")) {
            String[] kind = java.util.Arrays.stream(KINDS).filter(k -> k[0].equals(s[4])).findFirst().orElse(null);
            if (kind == null) call.text(404, "text/plain", "No such collection");
            else call.json(200, collection(kind[0], kind[0], kind[1], library, lent(library).stream().filter(t -> kind(t).equals(kind[0])).collect(Collectors.toList())));
        } else if (s.length >= 5 && s[3].equals("media") && lent(library).contains(lending.titles.get(s[4]))) {
            LendingHosts.Title title = lending.titles.get(s[4]);
            if (s.length == 5) call.json(200, media(library, title, 0));
            else if (s.length == 6 && s[5].equals("related"))
                call.json(200, collection(title.id, "related", "Recommended", library, lent(library).stream().filter(t -> t != title
                        && (t.author.equals(title.author) || t.publisher.equals(title.publisher) || kind(t).equals(kind(title)))).collect(Collectors.toList())));
            else call.text(404, "text/plain", "Not found");
        } else if (s.length == 4 && s[3].equals("media")) {
            search(call, library);
        } else {
            call.text(404, "text/plain", "Not found");
        }
    }

    void search(StubServer.Call call, LendingHosts.Library library) throws IOException {
        String query = call.query.getOrDefault("query", ""), creator = call.query.get("creatorId"), series = call.query.get("series");
        String publisher = call.query.getOrDefault("publisherId", call.query.get("imprintId"));
        int sort = Integer.parseInt(call.query.getOrDefault("sort", "1")), perPage = Integer.parseInt(call.query.getOrDefault("perPage", "24"));
        int page = Integer.parseInt(call.query.getOrDefault("page", "1"));
        List<LendingHosts.Title> found = new ArrayList<>();
        for (LendingHosts.Title t : lent(library)) {
            String text = String.join(" ", t.title, t.subtitle, t.author, t.narrator, t.publisher).toLowerCase(Locale.US);
            boolean match = creator == null || creator.equals(String.valueOf(authors.indexOf(t.author) + 1)) || creator.equalsIgnoreCase(t.author);
            match &= publisher == null || publisher.equals(String.valueOf(publishers.indexOf(t.publisher) + 1));
            match &= series == null || series.equalsIgnoreCase(t.subtitle);
            match &= !"1".equals(call.query.get("filter")) || available(library, t);
            for (String word : query.toLowerCase(Locale.US).trim().split("\\s+")) match &= text.contains(word);
            if (match) found.add(t);
        }
        found.sort(sort == 2 ? Comparator.comparing(t -> t.author) : sort == 3 ? Comparator.comparing((LendingHosts.Title t) -> -Double.parseDouble(t.rating))
                : Comparator.comparing(t -> t.title));
        int last = Math.max(1, (found.size() + perPage - 1) / perPage);
        StringBuilder items = new StringBuilder();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++)
            items.append(items.length() > 0 ? "," : "").append(media(library, found.get(i), i));
        String self = BASE + library.id + "/media?" + (call.rawQuery == null ? "" : call.rawQuery.replaceAll("&?page=\\d+", ""));
        String[][] sorts = {{"1", "Title"}, {"2", "Author"}, {"3", "Rating"}};
        call.json(200, "{\"query\":" + StubServer.quote(query) + ",\"totalItems\":" + found.size() + ",\"items\":[" + items + "],\"sorting\":{\"current\":"
                + pair(sort, sorts[Math.max(1, Math.min(sort, 3)) - 1][1]) + ",\"options\":[" + java.util.Arrays.stream(sorts).map(o -> pair(Integer.parseInt(o[0]), o[1]))
                .collect(Collectors.joining(",")) + "]},\"links\":{\"selfLink\":" + link(self, page) + ",\"nextLink\":" + (page < last ? link(self, page + 1) : "null")
                + ",\"previousLink\":" + (page > 1 ? link(self, page - 1) : "null") + ",\"lastLink\":" + link(self, last) + "}}");
    }

    List<LendingHosts.Title> lent(LendingHosts.Library library) {
        return lending.titles.values().stream().filter(t -> library.formats.contains(t.format) || t.format.equals("ebook-epub-open"))
                .collect(Collectors.toList());
    }

    boolean available(LendingHosts.Library library, LendingHosts.Title title) {
        return lending.loans.values().stream().noneMatch(l -> l.active() && l.title == title && system(l.library) == system(library));
    }

    LendingHosts.Library system(LendingHosts.Library library) {
        return library.system == null ? library : lending.libraries.get(library.system);
    }

    static String kind(LendingHosts.Title t) {
        return t.format.substring(0, t.format.indexOf('-'));
    }

    /** The library system's hue: primary dark enough for white text, secondary lighter. */
    String colour(LendingHosts.Library library, float brightness) {
        return String.format("#%06X", Color.HSBtoRGB((system(library).id.hashCode() & 0xff) / 255f, 0.6f, brightness) & 0xFFFFFF);
    }

    String library(LendingHosts.Library l) {
        String primary = StubServer.quote(colour(l, 0.55f)), secondary = StubServer.quote(colour(l, 0.8f));
        return "{\"id\":" + StubServer.quote(l.id) + ",\"key\":" + StubServer.quote(l.id) + ",\"name\":" + StubServer.quote(l.name)
                + ",\"branding\":{\"logo\":{\"url\":" + StubServer.quote(BASE + l.id + "/logo.png") + "},\"colors\":{\"primary\":" + primary + "}}"
                + ",\"colors\":{\"primary\":{\"hex\":" + primary + ",\"value\":" + primary + "},\"secondary\":{\"hex\":" + secondary + ",\"value\":" + secondary + "}}}";
    }

    String collection(String id, String key, String title, LendingHosts.Library library, List<LendingHosts.Title> titles) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < titles.size(); i++) items.append(i > 0 ? "," : "").append(media(library, titles.get(i), i));
        return "{\"id\":" + StubServer.quote(id) + ",\"key\":" + StubServer.quote(key) + ",\"title\":" + StubServer.quote(title) + ",\"length\":"
                + titles.size() + ",\"items\":[" + items + "]}";
    }

    String media(LendingHosts.Library library, LendingHosts.Title t, int position) {
        String cover = "{\"url\":" + StubServer.quote(LendingHosts.SITE + "/cover/" + t.id + ".png") + "}";
        return "{\"mediaId\":" + StubServer.quote(t.id) + ",\"title\":" + StubServer.quote(t.title) + ",\"name\":" + StubServer.quote(t.title)
                + ",\"subtitle\":" + StubServer.quote(t.subtitle) + ",\"description\":" + StubServer.quote(t.chapters[0]) + ",\"publisher\":"
                + StubServer.quote(t.publisher) + ",\"publisherId\":" + pair(publishers.indexOf(t.publisher) + 1, t.publisher)
                + (t.subtitle.isEmpty() ? "" : ",\"series\":" + StubServer.quote(t.subtitle)) + ",\"language\":\"en\",\"isbn\":" + StubServer.quote(t.isbn) + ",\"available\":" + available(library, t)
                + ",\"position\":" + position + ",\"sortOrder\":" + position + ",\"rating\":" + t.rating + ",\"covers\":{\"thumbnail\":" + cover
                + ",\"medium\":" + cover + ",\"large\":" + cover + "},\"author\":" + pair(authors.indexOf(t.author) + 1, t.author)
                + (t.narrator.isEmpty() ? "" : ",\"narrator\":" + pair(authors.size() + 1, t.narrator)) + ",\"mediaType\":{\"id\":\"" + kind(t) + "\"}}";
    }

    static String pair(int id, String name) {
        return "{\"id\":" + id + ",\"name\":" + StubServer.quote(name) + "}";
    }

    static String link(String href, int page) {
        return "{\"page\":" + page + ",\"href\":" + StubServer.quote(href + "&page=" + page) + "}";
    }

    void logo(StubServer.Call call, LendingHosts.Library library) throws IOException {
        BufferedImage image = new BufferedImage(96, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour(library, 0.55f).substring(1), 16);
        for (int y = 0; y < 32; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        call.bytes(200, "image/png", out.toByteArray());
    }
}
