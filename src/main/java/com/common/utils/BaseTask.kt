/*
 * Runs subclass work on a worker handler built by HandlerThreadHandler.createHandler under
 * workerName, with each message handed to onCmdCall. startWorker creates the handler lazily,
 * sendMessage starts it when it is missing, and stopWorker quits its looper and drops it so that
 * the next send builds a new one.
 */
package com.common.utils

import android.os.Handler
import android.os.Message

/**
 * 1.工具一定要单独开个线程，不可跟任务线程合用
 * 2.线程内执行的工作要放在onCmdCall()回调里
 * 3.使用cancelMessage(msgType)取消指定消息
 * 4.使用stopWorker()退出工具
 */
abstract class BaseTask {
    /**
     * Null until startWorker runs and again after stopWorker.
     */
    var mWorkerHandler: Handler? = null

    /**
     * 开始工作
     */
    open fun startWorker() {
        if (mWorkerHandler == null) {
            // Returning true marks each message as handled once onCmdCall returns.
            mWorkerHandler = HandlerThreadHandler.createHandler(workerName) { msg: Message ->
                onCmdCall(msg)
                true
            }
        }
    }

    /**
     * 取消消息
     *
     * @param msgType 消息ID
     */
    open fun cancelMessage(msgType: Int) {
        mWorkerHandler?.removeMessages(msgType)
    }

    /**
     * 停止任务
     */
    open fun cancelWork() {
        // A null token removes every pending callback and message but keeps the looper running.
        mWorkerHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * 发送消息
     *
     * @param msg 消息
     * @param delayMillis 延迟发送
     */
    open fun sendMessage(msg: Message, delayMillis: Long = 0) {
        if (mWorkerHandler == null) startWorker()
        if (mWorkerHandler?.looper?.thread?.isAlive == false) startWorker()
        mWorkerHandler?.sendMessageDelayed(msg, delayMillis)
    }

    open fun sendMessage(type: Int, delayMillis: Long = 0) {
        // Pending messages of the same type are dropped first, so repeated sends keep only the
        // latest. For example, sending type 1 twice with a 500 ms delay delivers it once.
        cancelMessage(type)
        val msg = Message.obtain()
        msg.what = type
        sendMessage(msg, delayMillis)
    }

    /**
     * 停止任务线程
     */
    open fun stopWorker() {
        if (mWorkerHandler != null) {
            try {
                // Any exception from quit is ignored so the handler is still cleared.
                mWorkerHandler?.looper?.quit()
            } catch (e: Exception) {
            }
            mWorkerHandler = null
        }
    }

    /**
     * 获取工作名称
     */
    abstract val workerName: String?

    /**
     * 回调
     *
     * @param msg 消息
     */
    open fun onCmdCall(msg: Message) {
    }
}
