/*
 * Fires timer events from a background thread. run sleeps for interval milliseconds, then starts a
 * new Caller thread that calls goodMorning on each registered listener. In once mode this happens
 * a single time. Otherwise it repeats until finish or stopTimer sets exit, which is checked after
 * each sleep. While the previous Caller is still working, the tick is skipped rather than queued,
 * and the first skip prints a one-time warning.
 */
package jp.gr.java_conf.ccs2.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Timer handles time-shot event.
 * this starts new thread specified instance.
 * this also handles 'interval'
 * 
 */
public class Timer implements Runnable {
	
	protected int interval;
	protected Vector listeners = new Vector();
	protected boolean once = false;
	/**
	 * A single Caller is shared across ticks, so its working flag tells run whether the last
	 * dispatch has ended.
	 */
	protected Caller caller = new Caller();
	protected Thread thread;
	/**
	 * volatile, so that a finish call from another thread is seen by the loop in run.
	 */
	protected volatile boolean exit = false;

	public Timer(TimerListener listener, int interval) {
		super();
		this.interval = interval;
		addTimerListener(listener);
	}

	public Timer(TimerListener listener, int interval, boolean once) {
		super();
		this.interval = interval;
		addTimerListener(listener);
		this.once = once;
	}
	
	public void addTimerListener(TimerListener l) {
		listeners.addElement(l);
	}
	
	public void removeTimerListener(TimerListener l) {
		listeners.removeElement(l);
	}
	
	public void removeAllTimerListener() {
		listeners.removeAllElements();
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	public int getInterval() {
		return this.interval;
	}
	
	public void startTimer() {
		this.exit = false;
		thread = new Thread(this);
		thread.start();
	}
	
	public void stopTimer() {
		finish();
	}
	
	public void finish() {
		this.exit = true;
	}

	private final void invoke() {
		new Thread(caller).start();
	}

	private final void sleep() {
		// An interrupt only ends the sleep early, and the tick still proceeds.
		try {Thread.sleep(interval);}
		catch(InterruptedException e) {
			System.out.println("interrupted...");
		}
	}

    private boolean late = false;
    
	public void run() {
		if (once) {
			sleep();
			invoke();
			return;
		}
		while(!exit) {
			sleep();
			if (!caller.isWorking()) {
				invoke();
			} else {
				if (!late) {
					System.out.println("CPU doesn't catch up with your work.");
					late = true;
				}
			}
		}
	}

	static public void main(String[] args) {
		Timer timer = new Timer(new TimerListener() {
			int total = 0;
			public void goodMorning() {
				total += 100;
				System.out.println("time!  : " + total);
			}
		}, 100);
		timer.startTimer();
	}

	class Caller implements Runnable {
		boolean working = false;

        /**
         * status = true
         * iff
         * calling listeners goodMorning() method.
         **/
		synchronized boolean isWorking(){
			return working;
		}

		synchronized void setWorking(boolean arg) {
			working = arg;
		}
		
		public void run() {

			// working is set before the listener loop and cleared in finally, so an exception
			// thrown by a listener does not block later ticks.
			setWorking(true);
			try {
				for (Enumeration e = listeners.elements();
				e.hasMoreElements(); ) {
					
					((TimerListener)(e.nextElement())).goodMorning();
				}
			} finally {
				setWorking(false);
			}
		}
	}
}
