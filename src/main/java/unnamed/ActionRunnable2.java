/*
 * Runnable that calls execute on the holder's service when kind is 0, and otherwise only calls
 * getClass on that service.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable{
	
	public final int kind;
	public final TaskHolder target;

	public ActionRunnable2(TaskHolder service, int no, int v, Listener listener, int kind) {
		this.kind = kind;
		target = service;
	}

	public ActionRunnable2(TaskHolder holder, int toast_long) {
		// Always uses kind 1, so a runnable built this way never calls execute.
		this(holder, toast_long, 0, null, 1);
	}

	@Override
	public void run() {

		switch (kind){
			case 0:{
				target.service.execute();
				break;
			}
			case 1:{
				target.service.getClass();
				break;
			}
			default:
				target.service.getClass();
				break;
		}

	}

}
