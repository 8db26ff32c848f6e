/*
 * Mutable settings read by CallableWrapper: the thread name, the callbacks and the executor that
 * delivers them.
 */
package com.common.utils.tools.pool

import java.util.concurrent.Executor

class Configs {
    var name: String = ""
    var delay = 0L
    var callback: Callback? = null

    var deliver: Executor? = null
    var asyncCallback: AsyncCallback<*>? = null
}
