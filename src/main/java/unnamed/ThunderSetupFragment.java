/*
 * Shows a login page in a WebView while the fragment is bound to OmcService, binding in onStart
 * and unbinding in onStop. onCreateView sets up the WebView: JavaScript on, zoom off, the app name
 * added to the user agent, and a Referer header. It loads a page at once only for a fresh view
 * when omcService is already set. loadPage picks the URL, or shows a retry dialog when offline,
 * passing the static handler that onResume creates and onPause clears.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.scribejava.core.oauth.OAuth20Service;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

public class ThunderSetupFragment extends Fragment
{
   public OmcService omcService;
   public OmcActivity activity = null;
   public View rootView;
   public WebView webView;
   public OAuth20Service oauthService;
   /**
    * Headers sent with every loadUrl call in loadPage. The Referer entry is added in onCreateView,
    * so a load before that would send none.
    */
   public final HashMap extraHeaders = new HashMap();
   /**
    * Taken from the intent's "url" extra in onCreateView. loadPage uses it once and then sets it
    * to null.
    */
   public String pendingUrl = null;
   /**
    * Static, so all instances share it. It is null between onPause and the next onResume, and that
    * null is what the retry dialog receives during that time.
    */
   public static MessageHandler pendingHandler;
   public final OmcServiceConnection serviceConnection = new OmcServiceConnection(12, this);
   public final PageWebViewClient webViewClient = new PageWebViewClient(1, this);
   
   
   @Override
   public final View onCreateView(LayoutInflater li, ViewGroup vg, Bundle savedInstanceState)
   {
      onCreate(savedInstanceState);
      activity = (OmcActivity)getActivity();
      rootView = li.inflate(R.layout.fragment_setup_thunder, vg, false);
      
      ProgressBar pb = rootView.findViewById(R.id.progressBar);
      
      pendingUrl = activity.getIntent().getStringExtra("url");
      
      SourceNugget sourceNugget = activity.getIntent().getParcelableExtra("source");
      
      // get instance of OAuth service
      oauthService = AccountOAuthApi.createService(activity);
      
      // A non-null bundle means onViewStateRestored will restore the WebView's saved history, so
      // loading a page here would replace it.
      boolean webViewRestored = savedInstanceState != null;
      
      View loadingLayout = rootView.findViewById(R.id.loadingLayout);
      TextView tv = rootView.findViewById(R.id.appMessage);
      
      webView = rootView.findViewById(R.id.webview);
      extraHeaders.put("Referer", "http://referer.example");
      webView.setWebViewClient(webViewClient);
      webView.setVerticalScrollBarEnabled(false);
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setBuiltInZoomControls(false);
      settings.setDisplayZoomControls(false);
      settings.setSupportZoom(false);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);

      String ua = settings.getUserAgentString();
      String appName = getString(R.string.useragent_app_name);
      // The check keeps the app token from being appended a second time if the string already
      // contains it, so "UA" becomes "UA Name/Version" exactly once.
      if (!ua.contains(appName))
         settings.setUserAgentString(ua + " " + appName + "/" + AppInfo.getAppVersionName(activity));
      
      if (!webViewRestored && omcService != null)
      {
         loadPage();
      }
      
      return rootView;
   }
   
   
   
   @Override
   public final void onDestroy()
   {
      if (webView != null)
      {
         ((RelativeLayout) rootView).removeAllViews();
         webView.removeAllViews();
         webView.destroy();
      }
      super.onDestroy();
   }
   
   
   
   @Override
   public final void onStart()
   {
      super.onStart();
      Intent intent = new Intent();
      intent.setClass(activity, OmcService.class);
      // BIND_AUTO_CREATE starts the service if it is not running. This bind is paired with the
      // unbind in onStop.
      activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
   }
   
   
   
   @Override
   public final void onStop()
   {
      StreamUtils.unbindService(activity, serviceConnection);
      super.onStop();
   }
   
   
   @Override
   public final void onSaveInstanceState(Bundle outState)
   {
      // Stores the WebView's history in the fragment's bundle, and restoreState in
      // onViewStateRestored reads it back.
      webView.saveState(outState);
   }
   
   
   @Override
   public final void onViewStateRestored(Bundle savedInstanceState)
   {
      super.onViewStateRestored(savedInstanceState);
      webView.restoreState(savedInstanceState);
   }
   
   
   
   
   public final void loadPage()
   {
      if (omcService.checkNetworkConnected())
      {
         String urlToLoad;
         // URL precedence: pendingUrl first, then a non-empty intent "url" extra, then a freshly
         // built authorization URL.
         if (pendingUrl != null)
         {
            urlToLoad = pendingUrl;
            pendingUrl = null;
         }
         else
         {
            urlToLoad = "";
            Intent intent = activity.getIntent();
            if (intent.hasExtra("url") && intent.getStringExtra("url").length() > 0)
               urlToLoad = intent.getStringExtra("url");
         }
         
         if (urlToLoad == null || urlToLoad.length() == 0)
         {
            try
            {
               String urlParameters = "tenant:YOUR_TENANT_ID";
               // URLEncoder turns "tenant:YOUR_TENANT_ID" into "tenant%3AYOUR_TENANT_ID".
               // prompt=login is the OpenID Connect parameter that asks the server to show its
               // login screen again.
               urlToLoad = oauthService.getAuthorizationUrl() + "&acr_values=" + URLEncoder.encode(urlParameters, "UTF-8") + "&prompt=login";
            }
            catch (UnsupportedEncodingException e)
            {
               e.printStackTrace();
               urlToLoad = null;
            }
         }
         
         webView.loadUrl(urlToLoad, extraHeaders);
      }
      else
      {
         // This local variable hides the activity field. getActivity returns null once the
         // fragment is detached, so the dialog is skipped in that case.
         FragmentActivity activity = getActivity();
         if (activity != null)
         {
            ((OmcActivity)activity).sessionState.showDialog(DialogUtils.showNoConnectionRetryDialog(activity, pendingHandler));
         }
         
      }
   }
   
   
   
   @Override
   public final void onPause()
   {
      if (pendingHandler != null)
      {
         // A null token removes every pending callback and message, so none of them run while the
         // fragment is paused.
         pendingHandler.removeCallbacksAndMessages(null);
         pendingHandler = null;
      }
      super.onPause();
   }
   
   
   
   @Override
   public final void onResume()
   {
      super.onResume();
      MessageHandler handler = new MessageHandler(5);
      // A weak reference lets the static handler point at the fragment without keeping a destroyed
      // fragment alive.
      handler.target = new WeakReference<>(this);
      pendingHandler = handler;
   }
   
   
}
