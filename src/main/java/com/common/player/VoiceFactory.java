/*
 * Lazily created singleton that hands out one shared PCM reader, one shared MP3 reader, one
 * VoiceCache and one VoiceReaderGroup, returning the same instance on every call. File readers are
 * chosen by a type constant or by the file path's ending. readMp3File resolves a material path to
 * a file and plays it on the same MP3 reader that getVoiceReader returns.
 */
package com.common.player;

import android.content.Context;

import com.business.app.CyApplication;
import com.business.core.StorageUtils;
import com.common.bis.utils.StringUtils;
import com.common.player.cache.VoiceCache;
import com.common.player.impl.IReadAble;
import com.common.player.impl.IVoiceReader;
import com.common.player.mp3.Mp3Reader;
import com.common.player.pcm.PcmReader;

import java.io.File;

public class VoiceFactory {

	public final static int TYPE_PCM = 0;
	public final static int TYPE_MP3 = 1;

	private final PcmReader sPcmReader = new PcmReader();
	private final Mp3Reader sMp3Reader = new Mp3Reader();
	private VoiceCache sVoiceCache;

	private IVoiceReader<IReadAble> sVoice;
	private static VoiceFactory voiceFactory;

	private VoiceFactory() {
	};

	public static VoiceFactory getInstance() {
		if (voiceFactory == null) {
			voiceFactory = new VoiceFactory();
		}
		return voiceFactory;
	}

	/**
	 * Any value other than TYPE_PCM or TYPE_MP3 yields null.
	 */
	public IVoiceReader<File> getVoiceReader(int type) {
		switch (type) {
		case TYPE_PCM:
			return sPcmReader;
		case TYPE_MP3:
			return sMp3Reader;
		default:
			return null;
		}
	}

	/**
	 * Any non-empty path not ending in "pcm" goes to the MP3 reader, e.g. "x.pcm" gives the PCM
	 * reader while "x.wav" gives the MP3 reader; an empty path yields null.
	 */
	public IVoiceReader<File> getVoiceReader(String path) {
		if (StringUtils.isNotEmpty(path)) {
			if (path.endsWith("pcm")) {
				return sPcmReader;
			} else {
				return sMp3Reader;
			}
		}

		return null;
	}

	/**
	 * The context is used only on the first call; later calls return the existing cache and ignore
	 * it.
	 */
	public VoiceCache getPcmFileCache(Context context) {
		if (sVoiceCache == null) {
			sVoiceCache = new VoiceCache(context);
		}
		return sVoiceCache;
	}

	public IVoiceReader<IReadAble> createVoiceReader(Context context) {
		if (sVoice == null) {
			sVoice = new VoiceReaderGroup(context);
		}
		return sVoice;
	}

	/**
	 * If the resolved file does not exist the method returns without calling the listener.
	 */
	public void readMp3File(String path, IVoiceReader.ReadListenerAdapter listener) {
		File file = StorageUtils.getMaterialDir(CyApplication.instance(), path, 0);
		if (!file.exists()) {
			return;
		}
		readMp3File(file, listener);
	}

	public void readMp3File(File file, IVoiceReader.ReadListenerAdapter listener) {
		sMp3Reader.read(file, listener);
	}
}
