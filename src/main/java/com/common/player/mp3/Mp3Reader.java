/*
 * Plays a file synchronously on the calling thread. read releases any earlier player, then
 * prepares a new MediaPlayer, seeks, starts it and reports onStart. Later, MediaPlayer's
 * completion and error callbacks set isStop and report onComplete or onFail. The isStop flag
 * separates a paused player, which resumeRead can start again, from a stopped or finished one,
 * which it cannot. release drops the player altogether.
 */
package com.common.player.mp3;

import android.media.MediaPlayer;

import com.common.player.impl.IVoiceReader;

import java.io.File;

/**
 * Plays an audio file (mp3 or any format MediaPlayer reads) with MediaPlayer. One file at a
 * time: a new read stops the previous one.
 */
public class Mp3Reader implements IVoiceReader<File> {
	private MediaPlayer mPlayer;
	private boolean isStop = true;

	@Override
	public void read(File file, ReadListener listener) {
		read(file, listener, 0);
	}

	/**
	 * startPosition is the start offset in milliseconds.
	 */
	@Override
	public synchronized void read(File file, final ReadListener listener, int startPosition) {
		// Releasing first means a second read never leaves the earlier player running or holding
		// its resources.
		release();
		if (file == null || !file.exists()) {
			if (listener != null) {
				listener.onFail("file not found");
			}
			return;
		}
		final MediaPlayer player = new MediaPlayer();
		mPlayer = player;
		try {
			player.setDataSource(file.getAbsolutePath());
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					isStop = true;
					if (listener != null) {
						listener.onComplete();
					}
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					isStop = true;
					if (listener != null) {
						listener.onFail("play error " + what + "," + extra);
					}
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener.
					return true;
				}
			});
			// prepare blocks until the file is ready, and seekTo is only valid after it returns.
			player.prepare();
			if (startPosition > 0) {
				player.seekTo(startPosition);
			}
			player.start();
			isStop = false;
			if (listener != null) {
				listener.onStart();
			}
		} catch (Exception e) {
			// Any failure during setup frees the half-built player and clears mPlayer, so later
			// calls see no player.
			isStop = true;
			player.release();
			mPlayer = null;
			if (listener != null) {
				listener.onFail(String.valueOf(e.getMessage()));
			}
		}
	}

	@Override
	public synchronized boolean resumeRead() {
		if (mPlayer != null && !isStop && !mPlayer.isPlaying()) {
			mPlayer.start();
			return true;
		}
		return false;
	}

	@Override
	public synchronized boolean pauseRead() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			return true;
		}
		return false;
	}

	@Override
	public synchronized boolean stopRead() {
		if (mPlayer != null && !isStop) {
			mPlayer.stop();
			isStop = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean isStop() {
		return isStop;
	}

	@Override
	public synchronized boolean release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			isStop = true;
			return true;
		}
		return false;
	}
}
