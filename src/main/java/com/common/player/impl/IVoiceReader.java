package com.common.player.impl;

/**
 * Plays T (a file or a readable item) and reports progress to a ReadListener. The boolean
 * methods return whether the call had an effect.
 */
public interface IVoiceReader<T> {

	void read(T t, ReadListener listener);

	void read(T t, ReadListener listener, int startPosition);

	boolean resumeRead();

	boolean pauseRead();

	boolean stopRead();

	boolean isStop();

	boolean release();

	/**
	 * Playback events. For groups, onPlayPosition and onPlaying report the item being played.
	 */
	interface ReadListener {

		void onStart();

		void onStop();

		void onComplete();

		void onFail(String errorMsg);

		void onPlaying(IReadAble readAble);

		void onPlayPosition(int position);
	}

	/**
	 * ReadListener that ignores every event; override the ones you need.
	 */
	class ReadListenerAdapter implements ReadListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onFail(String errorMsg) {
		}

		@Override
		public void onPlaying(IReadAble readAble) {
		}

		@Override
		public void onPlayPosition(int position) {
		}
	}
}
