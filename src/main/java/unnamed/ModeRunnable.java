/*
 * Runnable acting on a Controller: mode 0 calls start, and any other mode calls stop with false.
 */
package unnamed;

public final class ModeRunnable implements Runnable
{
	public final int mode;

	public final Controller target;

	public ModeRunnable(Controller target, int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void run()
	{
		switch(mode)
		{
		case 0:
		{
			target.start();
			break;
		}
		default:
		{
			target.stop(false);
			break;
		}
		}
	}
}
