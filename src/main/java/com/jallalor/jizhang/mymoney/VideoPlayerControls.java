/*
 * Contract for ad video playback: lifecycle calls (prepare, start, play, stop, release), seeking,
 * volume, and state queries. It also exposes size, the AdInfo being played and an
 * OrderActionListener source.
 */
package com.jallalor.jizhang.mymoney;

public interface VideoPlayerControls {

	void start();

	void stop();

	void play();

	void release();

	int getDuration();

	boolean isReady();

	boolean isError();

	boolean isPlaying();

	boolean isPrepared();

	boolean isCompleted();

	boolean isBuffering();

	boolean isLooping();

	void prepare();

	/**
	 * Positions are set as a long but read back as an int from getPosition().
	 */
	void seekTo(long position);

	int getPosition();

	boolean isVisible();

	AdInfo getRenderer();

	int getWidth();

	int getHeight();

	OrderActionListener getSource();

	boolean isFullScreen();

	boolean isMuted();

	void setVolume(float volumeLeft, float volumeRight);
}
