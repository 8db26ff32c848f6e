/*
 * Event holding a mutable progress value that defaults to 100, plus an optional title.
 */
package com.business.core.event

class ProgressEvent(var progress: Int = 100, val title:String = "")
