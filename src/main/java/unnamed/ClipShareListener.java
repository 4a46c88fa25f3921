/*
 * Each time the primary clip changes, starts a plain-text send intent for the first clip item,
 * with the clip's label as subject. Any exception, including one from an empty or null clip, is
 * swallowed.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Fragment_Webview;

public final  class ClipShareListener implements ClipboardManager.OnPrimaryClipChangedListener {
  public final Fragment_Webview fragment;
  
  public ClipShareListener(Fragment_Webview fragment) {
    this.fragment = fragment;
  }
  
  // Shares newly copied clipboard content through a send intent
  @Override
  public final void onPrimaryClipChanged() {
	  try {
		  ClipData clipData = this.fragment.clipboardManager.getPrimaryClip();
		  ClipData.Item item = clipData.getItemAt(0);
		  Intent intent = new Intent();
		  intent.setAction("android.intent.action.SEND");
		  intent.putExtra("android.intent.extra.SUBJECT", clipData.getDescription().getLabel());
		  // A URI item is shared as its string form; text is used only when the item has no URI.
		  intent.putExtra("android.intent.extra.TEXT", (item.getUri() != null) ? item.getUri().toString() : item.getText());
		  intent.setType("text/plain");
		  this.fragment.startActivity(intent);
	  } catch (Throwable ignored) {
	  }
  }
}
