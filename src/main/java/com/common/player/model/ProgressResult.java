package com.common.player.model;

import java.util.List;

/**
 * Synthesis progress: the first entry carries the file url and the progress in percent (100 when
 * done).
 */
public class ProgressResult {
	private List<Progress> progress;

	public List<Progress> getProgress() {
		return progress;
	}

	public void setProgress(List<Progress> progress) {
		this.progress = progress;
	}

	public static class Progress {
		private String url;
		private int progress;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}
	}
}
