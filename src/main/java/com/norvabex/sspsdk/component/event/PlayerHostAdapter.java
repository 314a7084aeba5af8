/*
 * Wraps a VideoPlayerView so it can be handed to its VideoPlayer as an EmptyMarker.
 */
package com.norvabex.sspsdk.component.event;

import com.jallalor.jizhang.mymoney.EmptyMarker;

public final class PlayerHostAdapter implements EmptyMarker {
	public final VideoPlayerView outer;

	public PlayerHostAdapter(VideoPlayerView outer) {
		this.outer = outer;
	}
}
