package com.game.Engine;

/**
 * In-game video playback. This build plays no video, so there is never one to pause or resume,
 * and Midlet's own pause and resume always run.
 */
public class CMediaPlayer {
	public static boolean pause_video() {
		return false;
	}

	public static boolean resume_video() {
		return false;
	}
}
