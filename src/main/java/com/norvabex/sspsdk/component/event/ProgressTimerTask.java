/*
 * Runs on the Timer thread and posts a ProgressRunnable so each tick executes on the view's UI
 * thread.
 */
package com.norvabex.sspsdk.component.event;

import java.util.TimerTask;

public final class ProgressTimerTask extends TimerTask {
	public final VideoPlayerView outer;

	public ProgressTimerTask(VideoPlayerView outer) {
		super();
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.post(new ProgressRunnable(this));
	}
}
