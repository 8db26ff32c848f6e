/*
 * Plays voice items one at a time through a single shared reader obtained from VoiceFactory,
 * either directly or through a first-in-first-out queue. Each read first stops current playback,
 * then hands the item to that reader. addToReadQueues appends an item and starts the head only
 * when nothing is marked as reading, and pop drops the finished head and starts the next one.
 * Callers must call pop when an item ends, or the queue never advances. Instance methods
 * synchronize on the singleton, so queue changes and reads do not interleave.
 */
package com.common.player;

import android.content.Context;

import com.business.app.CyApplication;
import com.common.player.impl.IReadAble;
import com.common.player.impl.IVoiceReader;

import java.util.ArrayList;

public class CommonReader {

    /**
     * True while the head of readQueue has been started; set by addToReadQueues and pop, cleared
     * by pop when the queue empties and by clearAllQueues.
     */
    private static boolean isReading;
    private static CommonReader sCommonReader;

    /**
     * 添加音频元素的队列
     */
    private final ArrayList<Node> readQueue = new ArrayList<Node>();

    /**
     * 音频元素队列节点
     */
    private static class Node {
        IReadAble readAble;
        IVoiceReader.ReadListener readListener;

        public static Node createInstance(IReadAble readAble,
                                          IVoiceReader.ReadListener readListener) {
            Node node = new Node();
            node.readAble = readAble;
            node.readListener = readListener;
            return node;
        }
    }

    /**
     * VoiceFactory caches the reader it creates, so every caller of this class controls the same
     * player object.
     */
    private final IVoiceReader<IReadAble> mGroupVoiceReader;

    /**
     * Lazily created with the application context; the check-then-create is not synchronized.
     */
    public static CommonReader getInstance() {
        if (sCommonReader == null) {
            sCommonReader = new CommonReader(CyApplication.getAppContext());
        }
        return sCommonReader;
    }

    private CommonReader(Context context) {
        mGroupVoiceReader = VoiceFactory.getInstance().createVoiceReader(context);
    }

    public static int isReadSkill = 0;

    public synchronized void stopRead() {
        mGroupVoiceReader.stopRead();
    }

    public synchronized void read(IReadAble readAble, IVoiceReader.ReadListener readListener) {
        // 每次都调用stop，确保播放对象重置
        stopRead();
        mGroupVoiceReader.read(readAble, readListener);

    }

    /**
     * @param startPosition 播放相应的position
     */
    public synchronized void read(IReadAble readAble,
                                  IVoiceReader.ReadListener readListener, int startPosition) {
        // 每次都调用stop，确保播放对象重置
        stopRead();
        mGroupVoiceReader.read(readAble, readListener, startPosition);

    }

    public synchronized void resume() {
        mGroupVoiceReader.resumeRead();
    }

    public synchronized void pause() {
        mGroupVoiceReader.pauseRead();
    }

    /**
     * A null readAble is ignored. With an empty queue, adding A plays A at once; adding B while A
     * plays only appends B, which starts later from pop.
     */
    public synchronized void addToReadQueues(IReadAble readAble,
                                             IVoiceReader.ReadListener listener) {
        if (readAble != null) {
            readQueue.add(Node.createInstance(readAble, listener));
            if (!isReading) {
                isReading = true;
                getInstance().read(readQueue.get(0).readAble, readQueue.get(0).readListener);
            }
        }
    }

    /**
     * The head is assumed to be the item that just finished. With [A, B], pop removes A and plays
     * B; with [A], the queue empties and isReading stays false, so the next add plays immediately.
     */
    public synchronized void pop() {
        isReading = false;
        if (readQueue.size() > 0) {
            readQueue.remove(0);
            if (readQueue.size() > 0) {
                isReading = true;
                getInstance().read(readQueue.get(0).readAble,
                        readQueue.get(0).readListener);
            }
        }
    }

    /**
     * Only pending items and the flag are dropped; whatever is playing is not stopped here.
     */
    public synchronized void clearAllQueues() {
        readQueue.clear();
        isReading = false;
    }
}
