package unnamed;

import android.content.Intent;

/**
 * A way to look up selected text in the EPUB reader: the built-in dictionary, Wikipedia, or an
 * installed dictionary or text-processing app. name is the short key that the application keeps
 * as the last choice; label is what the selection menu shows.
 */
public class DictionaryEntry {
	public Intent intent;
	public String label;
	public String packageName;
	public String className;
	public String name;
}
