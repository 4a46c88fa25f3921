/*
 * Reacts to a compound button being toggled, with the behaviour picked by the type given at
 * construction. Type 0 switches masking of the fragment's password field. Every other type turns
 * the FeedNugget tagged on the button into a source, sets its display flag to the checked state,
 * saves it through the fragment's service and shows a toast. If saving throws, the flag and the
 * box are put back and an error toast is shown.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.FeedNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

/**
 * Type 0 expects an AdobeIdFragment (its show-password box); any other type expects a LibrarySearchFragment.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final int type;
	public final Fragment fragment;

	public CheckChangeListener(Fragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (type) {
			case 0:
				// Shows the password as plain text while checked
				((AdobeIdFragment) this.fragment).passwordView.setTransformationMethod(isChecked? null: new PasswordTransformationMethod());
				return;
			default: {
				SourceNugget nugget = StreamUtils.toSourceNugget((FeedNugget) compoundButton.getTag());
				LibrarySearchFragment librarySearchFragment = (LibrarySearchFragment) this.fragment;
				FragmentActivity activity = librarySearchFragment.getActivity();
				// A detached fragment has no activity to show a toast in, so the toggle is then
				// ignored entirely.
				if (activity != null) {
					// Set only once saveSource returns, so an exception thrown later, such as from
					// the toast, keeps the new state instead of reverting it.
					boolean saved = false;
					try {
						nugget.display = isChecked;
						librarySearchFragment.omcService.saveSource(nugget, true, true);
						saved = true;
						// The message string is formatted with the source name.
						Toast.makeText(activity, String.format(librarySearchFragment.getString(nugget.display? R.string.sourcefinder_add: R.string.sourcefinder_remove), nugget.name), Toast.LENGTH_SHORT).show();
						if (!nugget.display) {
							return;
						}
						FeedNugget feedNugget = librarySearchFragment.feed;
						String title = feedNugget.title;
						try {
							String url = feedNugget.url;
							url.substring(url.lastIndexOf("/") + 1);
						} catch (Throwable ignored) {
						}
					} catch (Exception e) {
						if (!saved) {
							nugget.display = !isChecked;
							// The listener is removed around setChecked so that reverting the box
							// does not fire onCheckedChanged again and save a second time.
							compoundButton.setOnCheckedChangeListener(null);
							compoundButton.setChecked(!isChecked);
							compoundButton.setOnCheckedChangeListener(this);
							Toast.makeText(activity, librarySearchFragment.getString(R.string.error_saveSource), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}
}
