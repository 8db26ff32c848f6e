/*
 * Callbacks for the two choices offered by InterceptSlideTaskDialog.
 */
package com.business.core.common.ui.dialog

interface InterceptSlideInterface {
    fun onContinue()
    fun onExit()
}
