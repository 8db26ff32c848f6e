package com.common.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.player.impl.IReadAble;
import com.common.model.IReadAbleGroup;
import com.common.player.impl.IVoiceReader;
import com.common.player.util.LOGGER;

import java.util.List;

public class VoiceReaderGroup extends VoiceReader {

	private static final String TAG = "VoiceReaderGroup";
	
	private int currentPosition;
	private IReadAble currentReadAble;

	private final Handler intervalHandler = new Handler(Looper.getMainLooper());
	
	protected VoiceReaderGroup(Context context) {
		super(context);
	}

	@Override
	public void read(IReadAble readAble, final IVoiceReader.ReadListener listener) {
		read(readAble, listener, 0);
	}
	
	@Override
	public void read(IReadAble readAble, final ReadListener listener, int startPosition) {
		if (readAble == null) {
			return;
		}
		// This cancels any pending delayed advance from earlier playback, so it cannot start a
		// stale group step.
		intervalHandler.removeCallbacksAndMessages(null);
		// Requesting the current item again overrides startPosition with the last saved position.
		if (currentReadAble != null && currentReadAble.getReadAbleId().equalsIgnoreCase(readAble.getReadAbleId())) {
			startPosition = currentPosition;
		}
		if (readAble instanceof IReadAbleGroup) {
			List<? extends IReadAble> readAbleGroup = ((IReadAbleGroup) readAble).getReadAbles();
			if (readAbleGroup == null) {
				return;
			}
			readGroup(readAbleGroup, listener, startPosition);
		} else {
			if (listener != null) {
				listener.onPlayPosition(startPosition);
			}
			readReallyItem(readAble, listener);
		}
	}

	/**
	 * onStart fires on every step, including skipped items. Running past the end, for example
	 * position 3 in a 3-item list, sends onStop then onComplete.
	 */
	private void readGroup(final List<? extends IReadAble> readAbleGroup,
			final IVoiceReader.ReadListener groupListener, final int position) {
		if (groupListener != null) {
			groupListener.onStart();
		}
		if (readAbleGroup == null || readAbleGroup.isEmpty() || position >= readAbleGroup.size()) {
			currentReadAble = null;
			if (groupListener != null) {
				groupListener.onStop();
				groupListener.onComplete();
			}
			return;
		}
		IReadAble readAble = readAbleGroup.get(position);
		LOGGER.i(TAG, "next_" + readAble.getCacheContent());
		if (readAble.canPlay()) {
			if (groupListener != null) {
				groupListener.onPlayPosition(position);
			}
			playSingleVoice(readAble, readAbleGroup, groupListener, position);
		} else {
			// Unplayable items are skipped recursively, one stack frame per skipped item.
			readGroup(readAbleGroup, groupListener, position + 1);
		}
	}

	private void playSingleVoice(final IReadAble readAble,
			final List<? extends IReadAble> readAbleGroup,
			final IVoiceReader.ReadListener groupListener, final int position) {
		if (groupListener != null) {
			groupListener.onPlaying(readAble);
		}
		currentPosition = position;
		readReallyItem(readAble, new IVoiceReader.ReadListenerAdapter() {

			@Override
			public void onComplete() {
				final int nextPosition = position + 1;
				if (readAble == null || readAble.getNextInterval() <= 0) {
					readGroup(readAbleGroup, groupListener, nextPosition);
				} else {
					intervalHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							readGroup(readAbleGroup, groupListener, nextPosition);
						}
					}, readAble.getNextInterval() * 1000);
				}
			}

			// On failure the group stops advancing and only reports the error.
			@Override
			public void onFail(String errorMsg) {
				if (groupListener != null) {
					groupListener.onFail(errorMsg);
				}
			}
		});
	}

	private void readReallyItem(IReadAble cardReadAble, final IVoiceReader.ReadListener listener) {
		// This calls VoiceReader.read directly. Calling this.read would re-enter the group logic
		// for a single item.
		super.read(cardReadAble, listener);
	}
	
	@Override
	public boolean pauseRead() {
		// Cancelling the pending advance keeps a paused or stopped group from moving on by itself.
		intervalHandler.removeCallbacksAndMessages(null);
		return super.pauseRead();
	}
	
	@Override
	public boolean stopRead() {
		intervalHandler.removeCallbacksAndMessages(null);
		return super.stopRead();
	}
	
	@Override
	public boolean release() {
		intervalHandler.removeCallbacksAndMessages(null);
		return super.release();
	}
}
