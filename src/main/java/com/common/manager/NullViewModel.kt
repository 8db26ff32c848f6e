/*
 * A ViewModel with no state, for use where one is required.
 */
package com.common.manager

import androidx.lifecycle.ViewModel

class NullViewModel : ViewModel() {
}
