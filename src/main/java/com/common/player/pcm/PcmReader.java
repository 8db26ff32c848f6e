/*
 * read stops any running playback, then starts a worker thread that streams the file through an
 * AudioTrack in buffers of the minimum size. Stopping uses a generation counter: stopRead bumps
 * mGeneration, and each worker compares it with the value it captured at start. An outdated worker
 * quits at its next check and reports onStop. A worker that reaches the end of the file reports
 * onComplete. Pausing makes the worker wait on mLock between buffers until resumeRead or stopRead
 * wakes it.
 */
package com.common.player.pcm;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.common.player.impl.IVoiceReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays raw PCM files (16 kHz, mono, 16-bit, as the speech synthesis writes them) with an
 * AudioTrack on a worker thread. Listener calls are posted to the main thread. One file at a
 * time: a new read stops the previous one.
 */
public class PcmReader implements IVoiceReader<File> {
	private static final int SAMPLE_RATE = 16000;
	private static final int CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Object mLock = new Object();
	private volatile boolean isStop = true;
	private volatile boolean isPause = false;
	private Thread mThread;
	/**
	 * Bumped by every stop, so a worker left over from an earlier read ends at once.
	 */
	private volatile int mGeneration;

	@Override
	public void read(File file, ReadListener listener) {
		read(file, listener, 0);
	}

	/**
	 * startPosition is the start offset in bytes of PCM data.
	 */
	@Override
	public void read(final File file, final ReadListener listener, final int startPosition) {
		stopRead();
		if (file == null || !file.exists()) {
			post(listener, "file not found");
			return;
		}
		isStop = false;
		isPause = false;
		// Captured after stopRead has bumped the counter, so this worker stays current only until
		// the next stop.
		final int generation = mGeneration;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				play(file, listener, startPosition, generation);
			}
		}, "PcmReader");
		mThread.start();
	}

	private void play(File file, final ReadListener listener, int startPosition, int generation) {
		int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
		AudioTrack track = null;
		InputStream in = null;
		try {
			track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL, ENCODING,
					bufferSize, AudioTrack.MODE_STREAM);
			in = new FileInputStream(file);
			if (startPosition > 0) {
				// Each sample is 2 bytes, so an even offset keeps playback aligned to samples. For
				// example, 32000 bytes is one second at 16000 samples per second.
				in.skip(startPosition);
			}
			track.play();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onStart();
					}
				}
			});
			byte[] buffer = new byte[bufferSize];
			int read;
			// Pause is checked only between buffers, so it takes effect after the current buffer
			// is written. The loop ends at end of file, when read returns -1, or when a stop
			// changes the generation.
			while (generation == mGeneration && (read = in.read(buffer)) > 0) {
				synchronized (mLock) {
					while (isPause && generation == mGeneration) {
						mLock.wait();
					}
				}
				if (generation != mGeneration) {
					break;
				}
				track.write(buffer, 0, read);
			}
			// Only a worker that was never stopped sets isStop. A stale worker that finishes late
			// therefore never marks a newer read as stopped, and its listener gets onStop instead
			// of onComplete.
			final boolean completed = generation == mGeneration;
			if (completed) {
				isStop = true;
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						if (completed) {
							listener.onComplete();
						} else {
							listener.onStop();
						}
					}
				}
			});
		} catch (Exception e) {
			if (generation == mGeneration) {
				isStop = true;
			}
			post(listener, String.valueOf(e.getMessage()));
		} finally {
			if (track != null) {
				try {
					track.stop();
				} catch (IllegalStateException ignored) {
					// not initialised: nothing to stop
				}
				track.release();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
					// closing a read-only stream
				}
			}
		}
	}

	private void post(final ReadListener listener, final String error) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFail(error);
				}
			}
		});
	}

	@Override
	public boolean resumeRead() {
		if (isStop || !isPause) {
			return false;
		}
		synchronized (mLock) {
			isPause = false;
			mLock.notifyAll();
		}
		return true;
	}

	@Override
	public boolean pauseRead() {
		if (isStop || isPause) {
			return false;
		}
		isPause = true;
		return true;
	}

	@Override
	public boolean stopRead() {
		if (isStop) {
			return false;
		}
		synchronized (mLock) {
			// The bump, the flag changes and notifyAll all happen under mLock. A worker waiting in
			// pause then wakes, sees the new generation and leaves the loop.
			mGeneration++;
			isStop = true;
			isPause = false;
			mLock.notifyAll();
		}
		return true;
	}

	@Override
	public boolean isStop() {
		return isStop;
	}

	@Override
	public boolean release() {
		return stopRead();
	}
}
