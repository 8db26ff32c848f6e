/*
 * Wraps one nullable File in a mutable, file-private holder.
 */
package com.business.common.utils

import java.io.File

private class OutputFileTaker(var file: File? = null)
