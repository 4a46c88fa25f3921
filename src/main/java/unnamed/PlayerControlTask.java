package unnamed;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlTask implements Runnable {

	public final PlayerControlView view;
	public final int mode;

	/**
	 * code 0 makes run() update the progress. Any other code hides the view.
	 */
	public PlayerControlTask(PlayerControlView playerView, int code) {
		this.mode = code;

		this.view = playerView;
	}

	@Override
	public void run() {
		PlayerControlView view = this.view;
		switch(mode) {
		case 0:
			int i = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS;
			// The view's private progress update, reached by reflection.
			try {
				java.lang.reflect.Method updateProgress = PlayerControlView.class.getDeclaredMethod("updateProgress");
				updateProgress.setAccessible(true);
				updateProgress.invoke(view);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			break;
		default:
			view.hide();
		}
	}
}
