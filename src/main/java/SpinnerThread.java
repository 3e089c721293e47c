/**
 * Moves the label's pie one tick every 50 ms while a page loads, starting over once it is full.
 */
public class SpinnerThread implements Runnable {
	private final AnimLabel label;
	private volatile Thread thread;

	public SpinnerThread(AnimLabel label) {
		this.label = label;
	}

	public void start() {
		thread = new Thread(this, "SpinnerThread");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Clearing the field ends the loop in run.
	 */
	public void stop() {
		thread = null;
	}

	public void run() {
		Thread myThread = Thread.currentThread();
		while (thread == myThread) {
			label.setCurrentTick((label.getCurrentTick() + 1) % (label.getTotalTicks() + 1));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
