/*
 * An empty FileProvider subclass, so this provider can be registered under its own class name.
 */
package com.business.core.libs.compat.file

import androidx.core.content.FileProvider

class CLRootFileProvider : FileProvider(){

}
