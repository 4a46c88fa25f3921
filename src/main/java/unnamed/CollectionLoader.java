package unnamed;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.ContentFormatAdapter;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.ContentTypeAdapter;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Format;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollection;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryPage;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.SearchResult;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The library catalogue API's network loader. Every call carries the patron's OpenID token; the
 * library, its pages, a collection, related titles and search results are posted on
 * EventBusProvider's bus as they arrive; a failure is logged and leaves the screen as it was.
 */
public final class CollectionLoader {
    public static final String ENDPOINT = "https://catalogue.thunder.example/v1";
    private static CollectionLoader shared;

    public final CatalogueApi api;

    public interface CatalogueApi {
        @GET("/libraries/{library}")
        void library(@Path("library") String library, Callback<Library> callback);

        @GET("/libraries/{library}/pages")
        void pages(@Path("library") String library, Callback<ArrayList<LibraryPage>> callback);

        @GET("/libraries/{library}/collections/{collection}")
        void collection(@Path("library") String library, @Path("collection") String collection, Callback<LibraryCollection> callback);

        @GET("/libraries/{library}/media/{mediaId}")
        void media(@Path("library") String library, @Path("mediaId") String mediaId, Callback<MediaItem> callback);

        /** The titles like this one, as a collection whose id is the title's media id. */
        @GET("/libraries/{library}/media/{mediaId}/related")
        void related(@Path("library") String library, @Path("mediaId") String mediaId, Callback<LibraryCollection> callback);

        /** Null criteria are left out of the query. */
        @GET("/libraries/{library}/media")
        void search(@Path("library") String library, @Query("query") String query, @Query("creatorId") String creatorId,
                    @Query("publisherId") Integer publisherId, @Query("imprintId") Integer imprintId, @Query("series") String series,
                    @Query("sort") Integer sort, @Query("filter") Integer filter, @Query("perPage") int perPage, Callback<SearchResult> callback);
    }

    public CollectionLoader(CatalogueApi api) {
        this.api = api;
    }

    public static CollectionLoader create() {
        GsonBuilder gson = new GsonBuilder()
                .registerTypeAdapter(MediaType.class, new ContentTypeAdapter())
                .registerTypeAdapter(Format.class, new ContentFormatAdapter());
        // The token is read (and refreshed when due) for each call, on the loader's thread.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(ENDPOINT).setConverter(new GsonConverter(gson.create()))
                .setRequestInterceptor(request -> request.addHeader("Authorization",
                        "Bearer " + OmcApplication.instance.getAccessToken().getAccessToken()))
                .build();
        return new CollectionLoader(adapter.create(CatalogueApi.class));
    }

    /** The shared loader, made on first use. */
    public static synchronized CollectionLoader prepare() {
        if (shared == null) {
            shared = create();
        }
        return shared;
    }

    /** A callback that posts the answer on the bus. */
    public static <T> Callback<T> toBus() {
        return new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                EventBusProvider.getBus().post(result);
            }

            @Override
            public void failure(RetrofitError error) {
                AppUtils.logError(8005, error);
            }
        };
    }

    /** Posts the library, then its pages. */
    public void loadLibrary(String libraryKey) {
        api.library(libraryKey, toBus());
        api.pages(libraryKey, toBus());
    }
}
