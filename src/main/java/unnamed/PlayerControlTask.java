package unnamed;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlTask implements Runnable {

	public final PlayerControlView view;
	public final int mode;

	/**
	 * code 0 makes run() call i(). Any other code calls b().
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
			int i = PlayerControlView.x0;
			view.i();
			break;
		default:
			view.b();
		}
	}
}
