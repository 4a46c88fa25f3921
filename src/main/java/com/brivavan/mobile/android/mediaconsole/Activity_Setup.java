/*
 * Runs first-time setup as a two-page pager, with an intro page and a web page, that the user
 * cannot swipe; pages advance only through onPageFinished. A stored account or the
 * showAlternateView extra skips straight to finishSetup, which opens the home or main screen per
 * preference and closes. The back key steps back through web history, then to the intro page, or
 * cancels setup. A static handler lives from onCreate or onResume until onPause, which drops its
 * queued work.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivavan.mobile.android.mediaconsole.framework.NoTouchViewPager;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PagerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivationStore;
import unnamed.Prefs;
import unnamed.TabPagerAdapter;

public class Activity_Setup extends OmcActivity implements ViewPager.OnPageChangeListener, PagerListener {
	SetupIntroFragment introFragment;
	Fragment_Webview webFragment;
	
    private NoTouchViewPager pager;
	private TabPagerAdapter pagerAdapter;
	private List<Fragment> pages;
	private boolean showAlternateView = false;
	
	private static SetupHandler handler;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A static field, replaced on each creation; onPause clears it and onResume recreates it
        // if it is missing.
        handler = new SetupHandler(this);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        showAlternateView = getIntent().getBooleanExtra("showAlternateView", false);   
        
        setContentView(R.layout.activity_setup);
        
        pager = (NoTouchViewPager) findViewById(R.id.pager);
        
        introFragment = new SetupIntroFragment();
        webFragment = new Fragment_Webview();

        pages = new ArrayList<Fragment>();
        pages.add(introFragment);
        pages.add(webFragment);
        
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pages, null);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        pager.setEnabled(false);

        // Setup is skipped when an account is stored or the caller asked for the alternate view.
        if (Prefs.getAccount(this) != null || showAlternateView) { 
        	finishSetup();
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	
    	// Back is always reported as handled, even before the pager exists, so the default back
    	// action never runs here.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		handled = true;
    		
        	if (pager == null || pages == null) {
        		return handled;
        	}
        	
        	switch (pager.getCurrentItem()) {
        	case 0:
        		// On first page; close
                Prefs.setSetupCancelled(this, true);
        		this.finish();
        		break;
        	// With no web history left, a stored account cancels setup and closes; otherwise the
        	// user returns to the intro page.
        	case 1:
        		// On site credentials page
                if (webFragment.canGoBackInHistory()) {
                    webFragment.goBack();
                } else {
                	if (Prefs.getAccount(this) != null) {
                		Prefs.setSetupCancelled(this, true);
                		this.finish();
                	} else {
                		pager.setCurrentItem(0, false);
                	}
                }
        		break;
        	}
    	}
        
        return handled;
    }
    
    /**
     * Clears the cancelled flag, opens the home screen when it is the default or the main screen
     * otherwise, then closes this activity.
     */
    private void finishSetup() {
        Prefs.setSetupCancelled(this, false);
        
		if (Prefs.isHomeDefault(this)) {
			startActivity(new Intent(this, Activity_Home.class));
		} else {
			ActivationStore.openMainScreen(this, false);
		}
		
		this.finish();
    }
    
    @Override
    public final void onPageFinished(Bundle bundle) {
    	if (pager == null || pages == null) {
    		return;
    	}
    	
    	// Picks the next page from the bundle: RESTART_SETUP wins and goes to page 0, a url goes
    	// to page 1, and otherwise it is the current page plus one. Example: finishing page 1 with
    	// no bundle gives 2, which is past the last page, so setup finishes.
    	int nextPage = pager.getCurrentItem();
    	
    	if (nextPage < pages.size()) {
	    	if (bundle != null && bundle.containsKey(SetupKeys.RESTART_SETUP)) {
	    		nextPage = 0;
	    	} else if (bundle != null && bundle.containsKey("url")) {
	    		nextPage = 1;
	    	} else {
	    		nextPage++;
	    	}
	    	
	    	switch (nextPage) {
	    	case 1:
	        	// Bundle contains URL to load... if no Bundle then finish!
	        	if (bundle != null) {
	        		String url = bundle.getString("url");
	        		
	            	// Replace the pending site with this URL and load it
	        		webFragment.pendingUrl = url;
	            	webFragment.loadPendingUrl();
	        	} else {
	        		finishSetup();
	        	}
	        	break;
	    	}
    	}
	    	
    	if (nextPage < pages.size()) {
    		pager.setCurrentItem(nextPage, false);
    	} else {
    		finishSetup();
    	}
    }

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageSelected(int arg0) {
		
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	
    	if (handler == null) {
    		handler = new SetupHandler(this);
    	}
    }

    @Override
    public void onPause() {
    	// Passing null drops every pending callback and message before the handler is released.
    	if (handler != null) {
    		handler.removeCallbacksAndMessages(null);
    		handler = null;
    	}
    	
    	super.onPause();
    }
}
