/*
 * Shows one library's collections in a vertical list. handleIntent takes a source from the intent,
 * clears the previous state and, when the app's access token has one exact scope, calls
 * loadLibrary with the source's nameId. The three event handlers receive the Library, its pages
 * and single collections. The first two store their part and call showLibrary, which builds
 * placeholder slots in the shared static array and requests each collection.
 * onEvent(LibraryCollection) swaps each loaded collection into its slot. The activity is on the
 * event bus only from onResume to onPause, and it holds the service binding from onStart to
 * onStop.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.scribejava.core.model.OAuth2AccessToken;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollection;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollectionStub;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryPage;

import java.util.List;

import unnamed.CollectionLoader;
import unnamed.EventBusProvider;
import unnamed.EventSubscriber;
import unnamed.ImageLoader;
import unnamed.LibraryListAdapter;
import unnamed.LogoCallback;
import unnamed.OmcServiceConnection;
import unnamed.StreamUtils;

public class Activity_Library extends OmcActivity {

  public CollectionLoader collectionLoader;
  public List pages;
  public RecyclerView recyclerView;
  public Library library;
  /**
   * Static, so every instance shares one array. The adapter is handed this same array object,
   * which is why replacing a slot in onEvent(LibraryCollection) shows up after
   * notifyDataSetChanged.
   */
  public static LibraryCollection[] collections;
  public final OmcServiceConnection serviceConnection4 = new OmcServiceConnection(3, this);

  @Override
  public final void onStop() {
    StreamUtils.unbindSafely(this, serviceConnection4);
    super.onStop();
  }

  public final void showLibrary() {
    // Library and pages can arrive in either order, so nothing happens until both are set and at
    // least one page exists. Any later Library or pages event runs the whole build again and
    // requests every collection again.
    if ((this.library == null) || (this.pages == null) || (this.pages.size() <= 0)) {
      return;
    }

    // Set logo
    ImageLoader.getInstance().load(this.library.branding.logo.url).into(new LogoCallback(this, 0));

    // Turns off the progress indicator that handleIntent turned on before loading.
    setProgressBarIndeterminateVisibility(false);

    // Use the first page
    LibraryPage page = (LibraryPage) this.pages.get(0);

    if (page.items != null) {

      // One slot per item of the first page. For example, a page with 3 stubs gives 3 placeholders
      // that hold only keys. With 0 items the array is empty, no collections are requested and the
      // adapter still gets the empty array.
      int collectionCount = page.items.size();

      collections = new LibraryCollection[collectionCount];

      if (collectionCount > 0) {
        // Each stub gets the library's key, and each placeholder copies the stub's key.
        // onEvent(LibraryCollection) finds the slot by that key.
        List pageItems = page.items;
        ((LibraryCollectionStub) pageItems.get(0)).libraryKey = this.library.key;

        LibraryCollection imageCollection = new LibraryCollection();
        imageCollection.key = ((LibraryCollectionStub) pageItems.get(0)).key;
        collections[0] = imageCollection;

        for (int i = 1; i < collectionCount; i++) {
          ((LibraryCollectionStub) pageItems.get(i)).libraryKey = this.library.key;
          collections[i] = new LibraryCollection();
          collections[i].key = ((LibraryCollectionStub) pageItems.get(i)).key;
        }
        // Each collection loads on its own, and onEvent(LibraryCollection) puts it in its slot.
        for (LibraryCollection collection : collections) {
          // One request per slot. Results may come back in any order, because each is matched by
          // key and not by position.
          collectionLoader.api.collection(this.library.key, collection.key, CollectionLoader.toBus());
        }
      }

      String logoUri = this.library.branding.logo.url;

      LibraryListAdapter rvAdapter = new LibraryListAdapter();
      rvAdapter.library = this.library;
      // The adapter reads the static array itself, not a copy, so later slot swaps reach the list.
      rvAdapter.data = collections;
      rvAdapter.inflater = LayoutInflater.from(this);
      recyclerView.setAdapter(rvAdapter);
    }
  }

  public final void handleIntent(Intent intent) {

    if (intent.hasExtra("source")) {
      Object obj = intent.getParcelableExtra("source");

      SourceNugget source = (SourceNugget) obj;
      setTitle(source.name);

      getSupportActionBar().setDisplayUseLogoEnabled(false);

      // Clearing these drops the previous source's data and rows before anything for the new
      // source is loaded.
      this.library = null;
      this.pages = null;
      collections = null;
      recyclerView.setAdapter(null);

      try {
        // Loading starts only when a token exists and its scope equals this exact string. Any
        // other scope leaves the cleared screen empty, with no progress shown. Any exception in
        // this block is printed, and the screen stays cleared.
        if (OmcApplication.instance.getAccessToken() != null) {
          OAuth2AccessToken token = OmcApplication.instance.accessToken;
          if ((token != null) &&
            (token.getScope() != null) &&
            (token.getScope().equals("openid profile roles patron offline_access"))) {

            setProgressBarIndeterminateVisibility(true);

            this.collectionLoader = CollectionLoader.create();
            this.collectionLoader.loadLibrary(source.nameId);
          }
        }
      } catch (Throwable localThrowable) {
        localThrowable.printStackTrace();
      }
    } else if (intent.getAction().equals("android.intent.action.SEARCH")) {
      // Passes on the library currently held, which is still null if it has not loaded yet. The
      // search screen then shows no logo.
      intent.putExtra("library", library);

      intent.setClass(this, Activity_Library_SearchResult.class);
      startActivity(intent);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so this comes before super.onCreate
    // and setContentView.
    requestWindowFeature(5);
    super.onCreate(savedInstanceState);
    applyTheme(false);

    setContentView(R.layout.activity_library);
    setupLeftDrawer();

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    bindContentHolder();

    ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);

    // Runs after recyclerView is assigned, because handleIntent sets its adapter to null.
    handleIntent(getIntent());
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The subscription lasts only from onResume to onPause, matching the unregister call in
    // onPause.
    EventBusProvider.getBus().register(this);
  }

  @Override
  public final void onPause() {
    super.onPause();
    EventBusProvider.getBus().unregister(this);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    // The new intent is handled directly and setIntent is not called, so getIntent still returns
    // the intent that created the activity.
    handleIntent(intent);
  }

  @Override
  public final void onStart() {
    super.onStart();

    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this, OmcService.class);
    bindService(serviceIntent, this.serviceConnection4, 1);
  }  

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_library, menu);

    // Associate searchable configuration with the SearchView
    SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
    // Links the search widget to this activity's searchable configuration. handleIntent's SEARCH
    // branch forwards such intents to the search result screen.
    SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
    searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName())
    );
    return true;
  }

  @EventSubscriber
  public void onEvent(List<LibraryPage> pages) {
    this.pages = pages;
    showLibrary();
  }

  @EventSubscriber
  public void onEvent(Library library) {
    this.library = library;
    showLibrary();
  }

  @EventSubscriber
  public void onEvent(LibraryCollection collection) {
    // Null after handleIntent reset for a new source, so a collection that arrives late is
    // dropped.
    if (collections == null) {
      return;
    }
    int count = collections.length;

    for (int i = 0; i < count; i++) {
      // For example, with slot keys a, b, c, a collection keyed b replaces slot 1 and refreshes
      // the whole list. A key with no matching slot is ignored.
      if (collections[i].key.equals(collection.key)) {
        collections[i] = collection;
        recyclerView.getAdapter().notifyDataSetChanged();
        return;
      }
    }
  }
}
