/*
 * Callback that Timer invokes on a separate thread at each tick.
 */
package jp.gr.java_conf.ccs2.util;

public interface TimerListener {
	void goodMorning();
}
