/*
 * Holds a timer's saved end time, delay and auto-restart flag. The empty constructor starts at
 * endTime -1, which StandardTimer treats as finished.
 */
package com.galrovel.hairdash.game.main.entities.timers;

public class TimerSerializableData {
	long endTime = -1;
	long delay = 0;
	boolean autoRestart = false;

	public TimerSerializableData() {
	}

	public TimerSerializableData(long endTime, long delay, boolean autoRestart) {
		this.endTime = endTime;
		this.delay = delay;
		this.autoRestart = autoRestart;
	}

	@Override
	public String toString() {
		return "TimerSerializableData(endTime=" + endTime + ", delay=" + delay + ", autoRestart=" + autoRestart + ")";
	}
}
