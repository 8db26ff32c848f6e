/*
 * An action object whose invoke does nothing.
 */
package com.velvotec.club.home.fragment.mine

import kotlin.jvm.functions.Function0

object ShowUnOpenDialogAction : Function0<Unit> {
    override fun invoke() {
    }
}
