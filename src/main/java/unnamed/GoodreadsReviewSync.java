/*
 * Syncs a user's review of one book with Goodreads through OAuth 1.0a signed requests. The
 * constructor runs four reads in order: the authenticated user, a book search built from the
 * nugget, the user's exclusive shelves, and any existing review of that book. Each read fills
 * fields that the next step needs, and a missing service, token, user id, nugget or book ends the
 * constructor early with the later fields left null. saveReview then uses these fields to move the
 * book to another shelf and update the review, or to create a new one. Every request logs its own
 * error code and rethrows.
 */
package unnamed;

import android.content.Context;

import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class GoodreadsReviewSync {
    public Context context;
    /**
     * Left null when the constructor returns at its first checks; searchBook and saveReview read
     * the service and token from these fields.
     */
    public OAuth10aService oauthService = null;
    public OAuth1AccessToken accessToken = null;
    public String userId;
    public String reviewId;
    /**
     * The constructor gives this and shelfName the same value, so saveReview only posts a shelf
     * change after a caller makes them differ.
     */
    public String matchedShelf;
    public String shelfName;
    /**
     * Sent to the server truncated to an int, so 3.9 becomes 3.
     */
    public float userRating;
    public String reviewBody;
    public String userName = "";
    public String bookId;
    public String bookTitle;
    public String authorName;
    /**
     * Scaled into the 0–5 range by searchBook when the server reports a larger number.
     */
    public float averageRating;
    public String imageUrl;
    /**
     * Names of the user's shelves whose exclusive_flag parses as true; only these can become the
     * review's shelf.
     */
    public final ArrayList exclusiveShelves = new ArrayList();

    public GoodreadsReviewSync(Context ctx, MediaNugget nugget, OAuth10aService svc, OAuth1AccessToken token) throws Exception {
        // A null service or token returns before context is stored, leaving every field at its
        // default.
        if(svc == null) {
            return;
        }
        if(token == null) {
            return;
        }
        context = ctx;
        oauthService = svc;
        accessToken = token;
        ByteArrayInputStream stream = null;

        try {
            OAuthRequest request = new OAuthRequest(Verb.GET, "https://www.goodreads.com/api/auth_user");
            svc.signRequest(token, request);
            Response response = svc.execute(request);
            GoodreadsOAuthApi.checkResponseCode(context, response.getCode());
            stream = new ByteArrayInputStream(
                (response.getBody()).getBytes("UTF-8"));
            Document dom = XmlUtils.parseDocument(stream, false, true, true);
            Element user = dom.getDocumentElement();
            // The id comes from the first user element, but the name is read as a child of the
            // root element, not of that user element.
            NodeList users = dom.getElementsByTagName("user");
            if(users != null && users.getLength() > 0) {
                Node u = users.item(0);
                userId = XmlUtils.getAttribute(u, "id");
            }
            userName = XmlUtils.getChildText(user, "name");
            AppUtils.initPreferences(ctx);
            String storedName = AppUtils.preferences.getString("grName", null);
            // Stored only once: when no name is cached yet, the text name||id (e.g. reader||42) is
            // encrypted with the package name as the first argument and saved.
            if(storedName == null) {
                String currentUserId = userId;
                AppUtils.setGrName(context, 
                    StorageCrypto.encryptValue(ctx.getPackageName(), 
                        (new StringBuilder(String.valueOf(userName))).append("||").append(currentUserId).toString()));
            }
        } catch(Throwable e) {
            // Each request has its own log code, 5007 to 5013. The error is logged, then rethrown,
            // and the finally block still closes the stream.
            AppUtils.logError(5008, e);
            throw e;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        if(userId == null) {
            return;
        }
        if(nugget == null) {
            return;
        }
        // The searches go from strictest to loosest: title with author and hash, then title with
        // hash, then the title alone. Each runs only while bookId is still null, and because
        // searchBook writes bookId only on a hit, a later search cannot clear an earlier one.
        searchBook(nugget, true, true);
        if(bookId == null) {
            searchBook(nugget, false, true);
        }
        if(bookId == null) {
            searchBook(nugget, false, false);
        }
        if(bookId == null) {
            return;
        }

        stream = null;
        try {
            OAuthRequest request = new OAuthRequest(Verb.GET, "https://www.goodreads.com/shelf/list.xml");
            request.addQuerystringParameter("user_id", userId.toString());
            svc.signRequest(token, request);
            Response response = svc.execute(request);
            GoodreadsOAuthApi.checkResponseCode(context, response.getCode());
            stream = new ByteArrayInputStream(
                (response.getBody()).getBytes("UTF-8"));
            Document dom = XmlUtils.parseDocument(stream, false, true, true);
            NodeList shelves = dom.getElementsByTagName("user_shelf");
            for(int i = 0, l = shelves.getLength(); i < l; i++) {
                String name = XmlUtils.getChildText(shelves.item(i), "name");
                String exclusiveFlag = XmlUtils.getChildText(shelves.item(i), "exclusive_flag");
                // parseBoolean is true only for the text true (any case); a missing or other flag
                // skips the shelf.
                if(!(Boolean.parseBoolean(exclusiveFlag))) {
                    continue;
                }
                exclusiveShelves.add(name);
            }
        } catch(Throwable e) {
            AppUtils.logError(5009, e);
            throw e;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        stream = null;
        try {
            OAuthRequest request = new OAuthRequest(Verb.GET, "https://www.goodreads.com/review/show_by_user_and_book.xml");
            request.addQuerystringParameter("user_id", userId.toString());
            request.addQuerystringParameter("book_id", bookId.toString());
            svc.signRequest(token, request);
            Response response = svc.execute(request);
            // A 404 skips checkResponseCode so that a book with no review still gets parsed, which
            // leaves reviewId null.
            if(response.getCode() != 404) {
                GoodreadsOAuthApi.checkResponseCode(context, response.getCode());
            }
            stream = new ByteArrayInputStream(
                (response.getBody()).getBytes("UTF-8"));
            Document dom = XmlUtils.parseDocument(stream, false, true, true);
            NodeList rvw = dom.getElementsByTagName("review");
            if(rvw.getLength() > 0) {
                reviewId = XmlUtils.getChildText(rvw.item(0), "id");
            }
            if(reviewId == null) {
                // Returning here still runs the finally block; shelf, rating and body stay unset,
                // so saveReview will create a new review.
                return;
            }
            NodeList shelves = dom.getElementsByTagName("shelf");
            int l = shelves.getLength();
            if(l > 0) {
                String name = null;
                // The loop does not stop at a match, so the last exclusive shelf in document order
                // wins.
                for(int i = 0; i < l; i++) {
                    name = XmlUtils.getAttribute(shelves.item(i), "name");
                    if(exclusiveShelves.contains(name)) {
                        matchedShelf = name;
                        shelfName = name;
                    }
                }
            }
            // Any rating element in the document allows parsing, but the value is read with
            // getChildText on the root element.
            if(dom.getElementsByTagName("rating").getLength() > 0) {
                userRating = Float.parseFloat(XmlUtils.getChildText(dom.getDocumentElement(), "rating"));
            }
            if(dom.getElementsByTagName("body").getLength() > 0) {
                // The body is trimmed and each literal <br /> becomes a newline.
                reviewBody = XmlUtils.getChildText(dom.getDocumentElement(), "body").trim().replace("<br />", "\n");
            }
        } catch(Throwable e) {
            AppUtils.logError(5010, e);
            throw e;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Builds the query from the title, optionally the author and the hash, then strips every
     * character except letters, digits, underscore, space, asterisk, apostrophe and hyphen.
     * Example: Dune, F. Herbert and hash abc give Dune F. Herbert abc, which becomes Dune F
     * Herbert abc.
     */
    public final void searchBook(MediaNugget posting, boolean includeAuthor, boolean includeHash) throws Exception {
        String query;
        ByteArrayInputStream stream = null;
        try {
            OAuth10aService svc = oauthService;
            OAuthRequest request = new OAuthRequest(Verb.GET, "https://www.goodreads.com/search.xml");
            String title = posting.title;
            query = title;
            if(includeAuthor) {
                String author = posting.author;
                if(author != null) {
                    // The author is added only when it is non-null and non-empty.
                    if(author.length() > 0) {
                        String baseTitle = title;
                        query = (new StringBuilder(String.valueOf(baseTitle))).append(" ").append(posting.author).toString();
                    }
                }
            }
            if(includeHash) {
                String baseQuery = query;
                query = (new StringBuilder(String.valueOf(baseQuery))).append(" ").append(posting.hash).toString();
            }
            query = query.replaceAll("[^\\p{L}\\p{N}_ \\*'-]", "");
            request.addQuerystringParameter("q", query);
            svc.signRequest(accessToken, request);
            Response response = svc.execute(request);
            // A 404 skips checkResponseCode; the body is still parsed and simply yields no
            // best_book.
            if(response.getCode() != 404) {
                GoodreadsOAuthApi.checkResponseCode(context, response.getCode());
            }
            stream = new ByteArrayInputStream((response.getBody()).getBytes("UTF-8"));
            Node bookNode = null;
            Document dom = XmlUtils.parseDocument(stream, false, true, true);
            NodeList books = dom.getElementsByTagName("best_book");
            if(books != null) {
                if(books.getLength() > 0) {
                    // Only the first best_book is used. A value above 5 is divided by 100, so 412
                    // becomes 4.12.
                    averageRating = Float.valueOf(XmlUtils.getChildText(dom.getDocumentElement(), "average_rating"));
                    bookNode = books.item(0);
                    bookId = XmlUtils.getChildText(bookNode, "id");
                    bookTitle = XmlUtils.getChildText(bookNode, "title");
                    imageUrl = XmlUtils.getChildText(bookNode, "image_url");
                    if(averageRating > 5.0F) {
                        averageRating /= 100F;
                    }
                    NodeList authors = null;
                    // The author name comes from the first author element anywhere in the
                    // document, not only inside bookNode.
                    authors = dom.getElementsByTagName("author");
                    if(authors != null && authors.getLength() > 0) {
                        authorName = XmlUtils.getChildText(authors.item(0), "name");
                    }
                }
            }
        } catch(Throwable e) {
            AppUtils.logError(5007, e);
            throw e;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * First, if a review exists and shelfName differs from a non-empty matchedShelf, the book is
     * posted to that shelf. Then, with no review, a new one is created with book, body, rating and
     * shelf; with a review, that review is updated by id. Returns false when a step answers
     * outside 2xx, and exceptions are logged and rethrown.
     */
    public final Boolean saveReview() throws Exception {
        Boolean flag = Boolean.TRUE;
        OAuth10aService svc = oauthService;
        OAuth1AccessToken token = accessToken;
        String existingReviewId = reviewId;
        if(existingReviewId != null) {
            try {
                if(shelfName != null) {
                    String targetShelf;
                    String shelf = shelfName;
                    targetShelf = matchedShelf;
                    if(!(shelf.equals(targetShelf))) {
                        targetShelf = matchedShelf;
                        if(targetShelf != null) {
                            targetShelf = matchedShelf;
                            if(targetShelf.length() > 0) {
                                OAuthRequest request = new OAuthRequest(Verb.POST, "https://www.goodreads.com/shelf/add_to_shelf.xml");
                                String shelfParam = matchedShelf;
                                request.addBodyParameter("name", shelfParam);
                                request.addBodyParameter("book_id", bookId.toString());
                                svc.signRequest(token, request);
                                // Status / 100 == 2 holds for 200–299: 201 gives 2, so true; 404
                                // gives 4, so false. Unlike the later requests, this one is not
                                // passed to checkResponseCode.
                                flag = (svc.execute(request).getCode() / 100) == 2;
                            }
                        }
                    }
                }
            } catch(Throwable e) {
                AppUtils.logError(5013, e);
                throw e;
            }
        }
        String reviewToken = reviewId;
        Context dispatcher = context;
        Boolean boolean1;
        if(reviewToken == null) {
            // Flag can only change inside the existing-review block, so it is always TRUE here and
            // creation is always attempted.
            if(flag) {
                try {
                    OAuthRequest request = new OAuthRequest(Verb.POST, "https://www.goodreads.com/review.xml");
                    request.addBodyParameter("book_id", bookId.toString());
                    request.addBodyParameter("review[review]", reviewBody);
                    request.addBodyParameter("review[rating]", String.valueOf((int) userRating));
                    request.addBodyParameter("shelf", matchedShelf);
                    svc.signRequest(token, request);
                    Response response = svc.execute(request);
                    GoodreadsOAuthApi.checkResponseCode(dispatcher, response.getCode());
                    flag = (response.getCode() / 100) == 2;
                } catch(Throwable e) {
                    AppUtils.logError(5011, e);
                    throw e;
                }
            }
            boolean1 = flag;
            return boolean1;
        }
        // A shelf move that answered outside 2xx skips the update, and false is returned.
        if(flag) {
            try {
                OAuthRequest request = new OAuthRequest(Verb.POST, "https://www.goodreads.com/review/" + reviewToken + ".xml");
                request.addBodyParameter("review[review]", reviewBody);
                request.addBodyParameter("review[rating]", String.valueOf((int) userRating));
                svc.signRequest(token, request);
                Response response = svc.execute(request);
                GoodreadsOAuthApi.checkResponseCode(dispatcher, response.getCode());
                flag = (response.getCode() / 100) == 2;
            } catch(Throwable e) {
                AppUtils.logError(5012, e);
                throw e;
            }
        }
        boolean1 = flag;
        return boolean1;
    }
}
