/*
 * Performs one progress tick on the thread the view posts to. It reads the player position, or
 * advances a simulated one-second clock, and reports the result to the view's render view.
 */
package com.norvabex.sspsdk.component.event;

import com.jallalor.jizhang.mymoney.Logger2;
import com.jallalor.jizhang.mymoney.VideoPlayer;

public final class ProgressRunnable implements Runnable {
	public final ProgressTimerTask timerTask;

	public ProgressRunnable(ProgressTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public final void run() {
		VideoPlayerView view = this.timerTask.outer;

		try {
			int currentState = view.state;
			// Remaining time sent when videoDuration is Integer.MAX_VALUE; otherwise it is
			// videoDuration minus position, e.g. 15000 - 4000 = 11000.
			int remainingLimit = Integer.MAX_VALUE;
			if (currentState == 4) {
				int currentPosition = 0;
				if (view.mediaController != null) {
					VideoPlayer mediaPlayer = view.mediaController;
					try {
						if (mediaPlayer.mediaPlayer != null) {
							// Stays 0 when the player or its media player is missing or throws, so
							// the reported position falls back to 0.
							currentPosition = mediaPlayer.mediaPlayer.getCurrentPosition();
						}
					} catch (Exception e) {
						Logger2.log(VideoPlayerView.TAG, mediaPlayer.state + ", getCurrentPosition: ", e);
					}
				}
				view.position = currentPosition;
				view.renderView.onProgress(currentPosition, view.videoStart,
						view.videoDuration != Integer.MAX_VALUE ? view.videoDuration - currentPosition : remainingLimit);
			} else if (view.state == 9) {
				// Advance the position by one second per tick until the ad duration is reached.
				int elapsed = view.elapsedOffset += 1000;
				// With adDuration 5000, the ticks at elapsed 1000, 2000, 3000 and 4000 each add
				// 1000 to position; the fifth tick reaches 5000 and ends counting.
				if (view.adDuration > elapsed) {
					int newPosition = view.position + 1000;
					view.position = newPosition;
					view.renderView.onProgress(newPosition, view.videoStart,
							view.videoDuration != Integer.MAX_VALUE ? view.videoDuration - newPosition : remainingLimit);
				} else {
					// setState(11) cancels the progress timer and task before notifying the render
					// view.
					view.setState(11);
				}
			}
		} catch (Exception e) {
			int adState = view.adInfo.adState;
		}
	}
}
