/*
 * Stand-in (not part of the program) for the lending side, part of server.StubServer, from data/libraries.tsv and
 * data/titles.tsv:
 *   sitefinder.example      /WebsiteFinder/Library/Countries?formats=   Atom feed of the countries with libraries
 *                           /WebsiteFinder/Library/Branches?q=&country=&formats=   Atom feed of the matching libraries
 *   lendingportal.example   /<library>/                   the library's site: its titles with borrow links
 *                           /<library>/borrow/<title>.odm  lends an audiobook or video: a new loan, answered with its ODM
 *                           /<library>/borrow/<title>.epub lends an eBook: 302 to the loan's EPUB with the loan in the query
 *                           /content/<loan>/<file>         the loan's parts (generated silent MP3) and EPUB, with Range
 *                           /return/<loan>                 early return (200, then 403 once returned)
 *                           /license/<loan>                the loan's licence (License XML naming the client), which
 *                                                         the DRM title's part downloads must then send back
 *                           /token/<loan>                  playback licence: the video account, a token and the loan's end
 *                           /cover/<title>.png             a plain one-colour cover
 *   playback.video.example  /playback/v1/accounts/<account>/videos/<title>  the video catalogue entry (JSON); a Bearer
 *                                                         token, when sent, must be one issued for an active loan of it
 *                           /media/<title>.mp3, /media/<title>.vtt           its source and captions
 * Loans expire after the title's loan days; expired and returned loans get no more content, licences or tokens.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class LendingHosts implements StubServer.Host {

    static final String SITE = "https://lendingportal.example", VIDEO = "https://playback.video.example";

    static final class Library {
        String id, system, country, name, city;
        List<String> formats;
    }

    static final class Title {
        String id, format, title, subtitle, author, narrator, publisher, isbn, rating;
        double loanDays;
        boolean drm;
        int[] partSeconds;
        String[] chapters;
    }

    static final class Loan {
        String id;
        Title title;
        Library library;
        long start, expires;
        boolean returned;
        final Set<String> licences = ConcurrentHashMap.newKeySet();

        boolean active() {
            return !returned && System.currentTimeMillis() < expires;
        }
    }

    final StubServer server;
    final Map<String, Library> libraries = new LinkedHashMap<>();
    final Map<String, Title> titles = new LinkedHashMap<>();
    final Map<String, Loan> loans = new ConcurrentHashMap<>();
    final Map<String, Loan> playTokens = new ConcurrentHashMap<>();

    LendingHosts(StubServer server) throws IOException {
        this.server = server;
        for (String[] r : server.table("libraries.tsv")) {
            Library l = new Library();
            l.id = r[0];
            l.system = r[1].equals("-") ? null : r[1];
            l.country = r[2];
            l.name = r[3];
            l.city = r[4].equals("-") ? "" : r[4];
            l.formats = Arrays.asList(r[5].split(","));
            libraries.put(l.id, l);
        }
        for (Title t : titles(server)) titles.put(t.id, t);
    }

    static List<Title> titles(StubServer server) throws IOException {
        List<Title> list = new ArrayList<>();
        for (String[] r : server.table("titles.tsv")) {
            Title t = new Title();
            t.id = r[0];
            t.format = r[1];
            t.title = r[2];
            t.subtitle = r[3].equals("-") ? "" : r[3];
            t.author = r[4];
            t.narrator = r[5].equals("-") ? "" : r[5];
            t.publisher = r[6];
            t.isbn = r[7];
            t.loanDays = Double.parseDouble(r[8]);
            t.drm = r[9].equals("yes");
            t.partSeconds = r[10].equals("-") ? new int[0] : Arrays.stream(r[10].split(",")).mapToInt(Integer::parseInt).toArray();
            t.rating = r[11];
            t.chapters = r[12].split("\\|");
            list.add(t);
        }
        return list;
    }

    @Override
    public void handle(StubServer.Call call) throws IOException {
        String[] s = call.path.substring(1).split("/", -1);
        if (call.host.equals("sitefinder.example")) finder(call, s);
        else if (call.host.equals("playback.video.example")) video(call, s);
        else if (s[0].equals("content") && s.length == 3) content(call, loans.get(s[1]), StubServer.decode(s[2]));
        else if (s[0].equals("return") && s.length == 2) giveBack(call, loans.get(s[1]));
        else if (s[0].equals("license") && s.length == 2) licence(call, loans.get(s[1]));
        else if (s[0].equals("token") && s.length == 2) playback(call, loans.get(s[1]));
        else if (s[0].equals("cover") && s.length == 2) cover(call, titles.get(s[1].replace(".png", "")));
        else if (libraries.containsKey(s[0]) && s.length == 2 && s[1].isEmpty()) site(call, libraries.get(s[0]));
        else if (libraries.containsKey(s[0]) && s.length == 3 && s[1].equals("borrow")) borrow(call, libraries.get(s[0]), s[2]);
        else call.text(404, "text/plain", "Not found");
    }

    // ---------------------------------------------------------------- library finder

    void finder(StubServer.Call call, String[] s) throws IOException {
        String base = "https://sitefinder.example/WebsiteFinder/Library/";
        String formats = call.query.getOrDefault("formats", "");
        List<String> wanted = formats.isEmpty() ? null : Arrays.asList(formats.split(","));
        List<Library> found = new ArrayList<>();
        for (Library l : libraries.values())
            if (wanted == null || l.formats.stream().anyMatch(wanted::contains)) found.add(l);
        StringBuilder entries = new StringBuilder();
        String title;
        String last = s[s.length - 1];
        if (last.equals("Countries")) {
            title = "Countries";
            Set<String> countries = new LinkedHashSet<>();
            for (Library l : found) countries.add(l.country);
            for (String c : countries)
                entries.append(entry(c, c, "", "application/atom+xml", base + "Branches?country=" + StubServer.encode(c) + "&formats="
                        + StubServer.encode(formats), "country"));
        } else if (last.equals("Branches")) {
            String q = call.query.getOrDefault("q", "").toLowerCase(Locale.US).trim(), country = call.query.getOrDefault("country", "");
            title = q.isEmpty() ? country : "Libraries matching \"" + call.query.get("q") + "\"";
            for (Library l : found) {
                Library system = l.system == null ? l : libraries.get(l.system);
                String text = (l.name + " " + l.city + " " + l.country + " " + system.name).toLowerCase(Locale.US);
                boolean match = country.isEmpty() || country.equals(l.country);
                for (String word : q.split("\\s+")) match &= text.contains(word);
                if (match)
                    entries.append(entry(l.id, l.name, (l.city.isEmpty() ? "" : l.city + ", ") + l.country + " (" + system.name + ")",
                            "text/html", SITE + "/" + system.id + "/", l.system == null ? "library-system" : "branch"));
            }
        } else {
            call.text(404, "text/plain", "Not found");
            return;
        }
        String self = base + last + (call.rawQuery == null ? "" : "?" + call.rawQuery);
        call.text(200, "application/atom+xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><id>"
                + StubServer.xml(self) + "</id><title>" + StubServer.xml(title) + "</title><updated>" + StubServer.iso(System.currentTimeMillis())
                + "</updated><link rel=\"self\" type=\"application/atom+xml\" href=\"" + StubServer.xml(self) + "\"/>" + entries + "</feed>");
    }

    static String entry(String id, String title, String summary, String type, String href, String kind) {
        return "<entry><id>" + StubServer.xml(id) + "</id><title>" + StubServer.xml(title) + "</title><summary>" + StubServer.xml(summary)
                + "</summary><category term=\"" + kind + "\"/><link rel=\"alternate\" type=\"" + type + "\" href=\"" + StubServer.xml(href)
                + "\"/></entry>";
    }

    // ---------------------------------------------------------------- library site and loans

    void site(StubServer.Call call, Library library) throws IOException {
        StringBuilder b = new StringBuilder("<ul>");
        for (Title t : titles.values()) {
            boolean lent = library.formats.contains(t.format) || t.format.equals("ebook-epub-open");
            if (!lent) continue;
            String ext = t.format.startsWith("ebook") ? ".epub" : ".odm";
            b.append("<li>").append(StubServer.xml(t.title)).append(" by ").append(StubServer.xml(t.author)).append(" <a href=\"")
                    .append(SITE).append('/').append(library.id).append("/borrow/").append(t.id).append(ext).append("?format=")
                    .append(t.format).append("\">Borrow</a></li>");
        }
        call.text(200, "text/html", StubServer.html(library.name, b + "</ul>"));
    }

    void borrow(StubServer.Call call, Library library, String file) throws IOException {
        Title t = titles.get(file.replaceAll("\\.(odm|epub)$", ""));
        if (t == null || !(library.formats.contains(t.format) || t.format.equals("ebook-epub-open"))) {
            call.text(404, "text/plain", "This library does not lend that title");
            return;
        }
        Loan loan = new Loan();
        String hex = StubServer.token();
        loan.id = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16);
        loan.title = t;
        loan.library = library;
        loan.start = System.currentTimeMillis();
        loan.expires = loan.start + (long) (t.loanDays * 86_400_000L);
        loans.put(loan.id, loan);
        if (file.endsWith(".epub")) {
            call.redirect(SITE + "/content/" + loan.id + "/" + slug(t.title) + ".epub?transactionId=" + loan.id + "&loanEarlyReturnUrl="
                    + StubServer.encode(SITE + "/return/" + loan.id) + "&sourceId=" + library.id + "&loanExpirationDate="
                    + StubServer.encode(StubServer.iso(loan.expires)));
        } else {
            call.text(200, "application/x-od-media", odm(loan));
        }
    }

    /** The loan's ODM: metadata (in CDATA), parts under the download protocol, rights, loan dates and source. */
    String odm(Loan loan) {
        Title t = loan.title;
        boolean video = t.format.equals("video-streaming");
        StringBuilder parts = new StringBuilder();
        for (int i = 0; i < t.partSeconds.length; i++) {
            int sec = t.partSeconds[i];
            parts.append("<Part number=\"").append(i + 1).append("\" name=\"Part ").append(i + 1).append("\" filename=\"")
                    .append(video ? t.id : slug(t.title) + "-Part" + String.format("%02d", i + 1) + ".mp3").append("\" filesize=\"")
                    .append(video ? 0 : mp3(sec).length).append("\" duration=\"").append(String.format("%02d:%02d", sec / 60, sec % 60))
                    .append("\"").append(video ? " hd=\"false\"" : "").append("/>");
        }
        String metadata = "<Metadata><ContentType>" + (video ? "StreamingVideo" : "MP3 Audiobook") + "</ContentType><Title>" + StubServer.xml(t.title)
                + "</Title><SubTitle>" + StubServer.xml(t.subtitle) + "</SubTitle><Creators><Creator role=\"Author\" file-as=\"" + StubServer.xml(fileAs(t.author))
                + "\">" + StubServer.xml(t.author) + "</Creator>" + (t.narrator.isEmpty() ? "" : "<Creator role=\"Narrator\" file-as=\""
                + StubServer.xml(fileAs(t.narrator)) + "\">" + StubServer.xml(t.narrator) + "</Creator>") + "</Creators><Publisher>"
                + StubServer.xml(t.publisher) + "</Publisher><ThumbnailUrl>" + SITE + "/cover/" + t.id + ".png</ThumbnailUrl><CoverUrl>" + SITE
                + "/cover/" + t.id + ".png</CoverUrl><Description>" + StubServer.xml(t.chapters[0]) + "</Description></Metadata>";
        String rights = video
                ? "<GetTokenURL>" + SITE + "/token/" + loan.id + "</GetTokenURL><AcquisitionCheckURL>" + SITE + "/return/" + loan.id
                        + "</AcquisitionCheckURL><AcquisitionID>" + loan.id + "</AcquisitionID><UserID>" + loan.library.id + "</UserID><VUID>" + t.id + "</VUID>"
                : t.drm ? "<AcquisitionUrl>" + SITE + "/license/" + loan.id + "</AcquisitionUrl>" : "";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><" + ODM_ROOT + " id=\"" + t.id + "\" ODMVersion=\"1.2\"><![CDATA[" + metadata + "]]>"
                + "<TransactionID>" + loan.id + "</TransactionID><AcquiredDate>" + StubServer.iso(loan.start) + "</AcquiredDate><EarlyReturnURL>"
                + SITE + "/return/" + loan.id + "</EarlyReturnURL>" + rights + "<DrmInfo><ExpirationDate>" + StubServer.iso(loan.expires)
                + "</ExpirationDate>" + (!video ? "<Hash>" + rightsHash(t, loan.expires) + "</Hash>" : "") + "</DrmInfo><Formats><Format name=\"" + (video ? "Streaming Video" : "MP3 Format") + "\"><Protocols>"
                + "<Protocol method=\"download\" baseurl=\"" + SITE + "/content/" + loan.id + "\"/></Protocols><Parts count=\"" + t.partSeconds.length
                + "\">" + parts + "</Parts></Format></Formats><Source id=\"omcinapp-" + loan.library.id + "\"><Name>" + StubServer.xml(loan.library.name)
                + "</Name><WebsiteUrl>" + SITE + "/" + loan.library.id + "/</WebsiteUrl><BannerUrl></BannerUrl></Source></" + ODM_ROOT + ">";
    }

    /** The root element that MediaImportHelper.loadMediaFromXml reads an ODM from (a name the format fixes). */
    static final String ODM_ROOT = "OverDriveMedia";

    void content(StubServer.Call call, Loan loan, String file) throws IOException {
        if (loan == null || !loan.active()) {
            call.text(403, "application/xml", "<Error><ErrorCode>1002</ErrorCode><ErrorMessage>" + (loan == null ? "Unknown loan"
                    : loan.returned ? "The loan was returned" : "The loan expired on " + StubServer.iso(loan.expires)) + "</ErrorMessage></Error>");
            return;
        }
        Title t = loan.title;
        if (t.drm) {
            String license = call.header("License"), clientId = call.header("ClientID");
            boolean sameClient = license != null && clientId != null && license.contains("<ClientID>" + StubServer.xml(clientId) + "</ClientID>");
            if (license == null || !sameClient || !loan.licences.contains(license)) {
                call.text(403, "application/xml", "<Error><ErrorCode>2001</ErrorCode><ErrorMessage>" + (license == null ? "A licence is required"
                        : !sameClient ? "The ClientID does not match the licence" : "No such licence was issued for this loan") + "</ErrorMessage></Error>");
                return;
            }
        }
        if (file.endsWith(".epub") && t.format.startsWith("ebook")) {
            call.ranged("application/epub+zip", epub(t, loan.library));
            return;
        }
        for (int i = 0; i < t.partSeconds.length; i++)
            if (file.equals(slug(t.title) + "-Part" + String.format("%02d", i + 1) + ".mp3")) {
                call.ranged("audio/mpeg", mp3(t.partSeconds[i]));
                return;
            }
        call.text(404, "text/plain", "No such file in this loan");
    }

    void giveBack(StubServer.Call call, Loan loan) throws IOException {
        if (loan == null) call.text(404, "text/plain", "Unknown loan");
        else if (loan.returned) call.text(403, "text/plain", "The loan was already returned");
        else {
            loan.returned = true;
            call.text(200, "text/plain", "Returned: " + loan.title.title);
        }
    }

    /**
     * Licence acquisition (?MediaID=&ClientID=&OMC=&OS=&Hash=, Hash being StorageCrypto's SHA-1/Base64 of client id, app version,
     * OS and the scrambled User-Agent): for an active loan of that title, a License whose Signed part names the loan, the client
     * and the loan's end; else refused with the ErrorCode/ErrorMessage body the importer shows.
     */
    void licence(StubServer.Call call, Loan loan) throws IOException {
        String client = call.query.getOrDefault("ClientID", ""), agent = call.header("User-Agent");
        String hash = sha1Base64(client + "|" + call.query.get("OMC") + "|" + call.query.get("OS") + "|"
                + new StringBuilder(agent == null ? "" : agent.toUpperCase(Locale.US).replace(' ', '*')).reverse());
        String reason = loan == null || !loan.title.id.equals(call.query.get("MediaID")) ? "1001|Unknown loan"
                : !loan.active() ? "1002|The loan is no longer active"
                : client.isEmpty() || !hash.equals(call.query.getOrDefault("Hash", "").replace(' ', '+')) ? "1003|The request does not match its hash" : null;
        if (reason != null) {
            call.text(403, "application/xml", "<LicenseResponse><ErrorCode>" + reason.split("\\|")[0] + "</ErrorCode><ErrorMessage>"
                    + reason.split("\\|")[1] + "</ErrorMessage></LicenseResponse>");
            return;
        }
        String licence = "<License><Signed><ContentID>" + loan.title.id + "</ContentID><TransactionID>" + loan.id + "</TransactionID><ClientID>"
                + StubServer.xml(client) + "</ClientID><ExpirationDate>" + StubServer.iso(loan.expires) + "</ExpirationDate></Signed></License>";
        loan.licences.add(licence);
        call.text(200, "application/xml", licence);
    }

    /**
     * The playback-licence request (m: Base64 JSON naming the transaction and, for playback, the embed code; s: a signature
     * made with a key the program keeps hidden, so not checked here). An active loan gets the video account, a token the
     * catalogue then accepts and the loan's end in seconds (the program adds the embed code itself); an ended loan gets
     * errorCode 14 (the program's expired dialog), an unknown loan or another video 12.
     */
    void playback(StubServer.Call call, Loan loan) throws IOException {
        String request = "";
        try {
            request = new String(java.util.Base64.getMimeDecoder().decode(call.query.getOrDefault("m", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
        }
        String transaction = StubServer.jsonField(request, "transactionID"), embed = StubServer.jsonField(request, "embedCode");
        if (loan == null || !loan.active() || embed != null && !embed.isEmpty() && !embed.equals(loan.title.id)) {
            int code = loan == null || loan.active() ? 12 : 14;
            call.json(200, "{\"errorCode\":" + code + ",\"errorMessage\":" + StubServer.quote(code == 12 ? "Unknown loan or video" : "The loan has expired")
                    + ",\"errorDetails\":" + StubServer.quote("transaction " + (transaction == null ? "?" : transaction)) + "}");
            return;
        }
        String token = StubServer.token();
        playTokens.put(token, loan);
        call.json(200, "{\"accountId\":" + StubServer.quote(server.settings.getProperty("videoAccount")) + ",\"jwt\":\"" + token
                + "\",\"newExpirationDate\":\"" + loan.expires / 1000 + "\"}");
    }

    void cover(StubServer.Call call, Title t) throws IOException {
        if (t == null) {
            call.text(404, "text/plain", "Not found");
            return;
        }
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((t.id.hashCode() & 0xff) / 255f, 0.5f, 0.7f);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 60; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        call.bytes(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- video catalogue

    void video(StubServer.Call call, String[] s) throws IOException {
        String account = server.settings.getProperty("videoAccount");
        if (s.length == 6 && s[0].equals("playback") && s[2].equals("accounts") && s[4].equals("videos")) {
            Title t = titles.get(StubServer.decode(s[5]));
            if (!s[3].equals(account) || t == null || !t.format.equals("video-streaming")) {
                call.json(404, "{\"error_code\":\"VIDEO_NOT_FOUND\",\"message\":" + StubServer.quote("No video " + s[5] + " in account " + s[3]) + "}");
                return;
            }
            String bearer = call.header("Authorization");
            Loan loan = bearer == null ? null : playTokens.get(bearer.replaceFirst("^Bearer ", ""));
            if (bearer != null && (loan == null || !loan.active() || loan.title != t)) {
                call.json(401, "{\"error_code\":\"TOKEN_REJECTED\",\"message\":\"The token is not for an active loan of this video\"}");
                return;
            }
            int seconds = Arrays.stream(t.partSeconds).sum();
            call.json(200, "{\"id\":" + StubServer.quote(t.id) + ",\"name\":" + StubServer.quote(t.title) + ",\"duration\":" + seconds * 1000
                    + ",\"sources\":[{\"src\":\"" + VIDEO + "/media/" + t.id + ".mp3\",\"type\":\"audio/mpeg\"}],\"text_tracks\":[{\"src\":\""
                    + VIDEO + "/media/" + t.id + ".vtt\",\"srclang\":\"en\",\"kind\":\"captions\",\"label\":\"English\"}]}");
            return;
        }
        Title t = s.length == 2 && s[0].equals("media") ? titles.get(s[1].replaceAll("\\.(mp3|vtt)$", "")) : null;
        if (t == null || !t.format.equals("video-streaming")) call.text(404, "text/plain", "Not found");
        else if (s[1].endsWith(".mp3")) call.ranged("audio/mpeg", mp3(Arrays.stream(t.partSeconds).sum()));
        else {
            StringBuilder vtt = new StringBuilder("WEBVTT\n");
            int seconds = Arrays.stream(t.partSeconds).sum(), each = Math.max(1, seconds / t.chapters.length);
            for (int i = 0; i < t.chapters.length; i++)
                vtt.append('\n').append(i + 1).append('\n').append(cue(i * each)).append(" --> ").append(cue((i + 1) * each)).append('\n')
                        .append(t.chapters[i]).append('\n');
            call.text(200, "text/vtt", vtt.toString());
        }
    }

    static String cue(int seconds) {
        return String.format("00:%02d:%02d.000", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- generated files

    static String slug(String title) {
        return title.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /**
     * The DrmInfo Hash that MediaImportHelper.applyRights recomputes (StorageCrypto.buildNuggetSignature, MP3 kind): the eight
     * rights counts, which the ODM does not carry (0 each), the loan's end as the ODM gives it, then the hash of the reversed
     * lower-case title id.
     */
    static String rightsHash(Title t, long expires) {
        return sha1Base64("0|0|0|0|0|0|0|0|" + StubServer.iso(expires) + "|" + sha1Base64(new StringBuilder(t.id.toLowerCase(Locale.US)).reverse().toString()));
    }

    /** StorageCrypto.sha1HexToBase64: Base64 of the SHA-1 of the text's UTF-16LE bytes. */
    static String sha1Base64(String text) {
        try {
            return java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_16LE)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String fileAs(String name) {
        int space = name.lastIndexOf(' ');
        return space < 0 ? name : name.substring(space + 1) + ", " + name.substring(0, space);
    }

    /** Silence as MPEG-1 Layer III, 32 kbit/s, 32 kHz, mono: 144-byte frames of 1152 samples each. */
    static byte[] mp3(int seconds) {
        int frames = (int) Math.ceil(seconds * 32000 / 1152.0);
        byte[] data = new byte[frames * 144];
        for (int f = 0; f < frames; f++) {
            data[f * 144] = (byte) 0xFF;
            data[f * 144 + 1] = (byte) 0xFB;
            data[f * 144 + 2] = (byte) 0x18;
            data[f * 144 + 3] = (byte) 0xC4;
        }
        return data;
    }

    /** A small EPUB 2 of the title: its text as chapters, with the library site as dc:source. Same bytes every time. */
    static byte[] epub(Title t, Library library) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            first.setTime(0);
            zip.putNextEntry(first);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int i = 1; i <= t.chapters.length; i++) {
                manifest.append("<item id=\"ch").append(i).append("\" href=\"ch").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"ch").append(i).append("\"/>");
                nav.append("<navPoint id=\"np").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>Chapter ").append(i)
                        .append("</text></navLabel><content src=\"ch").append(i).append(".xhtml\"/></navPoint>");
                put(zip, "OEBPS/ch" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Chapter "
                        + i + "</title></head><body><h2>Chapter " + i + "</h2><p>" + StubServer.xml(t.chapters[i - 1]) + "</p></body></html>");
            }
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" "
                    + "unique-identifier=\"uid\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:opf=\"http://www.idpf.org/2007/opf\">"
                    + "<dc:title>" + StubServer.xml(t.title) + "</dc:title><dc:creator opf:role=\"aut\">" + StubServer.xml(t.author) + "</dc:creator>"
                    + "<dc:identifier id=\"uid\">urn:uuid:" + t.id + "</dc:identifier><dc:identifier opf:scheme=\"ISBN\">" + t.isbn + "</dc:identifier>"
                    + "<dc:publisher>" + StubServer.xml(t.publisher) + "</dc:publisher><dc:language>en</dc:language><dc:description>"
                    + StubServer.xml(t.chapters[0]) + "</dc:description><dc:source>" + SITE + "/" + library.id + "/</dc:source></metadata><manifest>"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest + "</manifest><spine toc=\"ncx\">" + spine
                    + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
                    + "<head><meta name=\"dtb:uid\" content=\"urn:uuid:" + t.id + "\"/></head><docTitle><text>" + StubServer.xml(t.title)
                    + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
        }
        return bytes.toByteArray();
    }

    static void put(ZipOutputStream zip, String name, String text) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        zip.putNextEntry(e);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
