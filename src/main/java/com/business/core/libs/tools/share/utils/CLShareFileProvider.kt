/*
 * Subclasses FileProvider unchanged, giving the share code a provider class of its own.
 */
package com.business.core.libs.tools.share.utils

import androidx.core.content.FileProvider

class CLShareFileProvider : FileProvider()
