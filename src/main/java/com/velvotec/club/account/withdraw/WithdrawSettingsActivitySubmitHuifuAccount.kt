/*
 * Sends a Huifu account-opening request from the activity and reports the outcome by toast,
 * re-querying the account status once the submit succeeds.
 */
package com.velvotec.club.account.withdraw

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.wallet.request.HuifuAccountOpenRequest
import kotlinx.coroutines.launch

internal fun WithdrawSettingsActivity.submitHuifuAccount(request: HuifuAccountOpenRequest) {
    // Running in lifecycleScope ties the request to the activity's lifecycle, so it is cancelled
    // if the activity is destroyed.
    lifecycleScope.launch {
        asFlow { CyClient.getCyApi().openHuifuAccount(request) }.collectSimple(
            {},
            {
                hideLoadingDialog()
                Toast.makeText(this@submitHuifuAccount, "提交成功", Toast.LENGTH_SHORT).show()
                // Refreshes the account status after a successful submit.
                queryHuifuAccountStatus()
            },
            { message ->
                hideLoadingDialog()
                Toast.makeText(this@submitHuifuAccount, message, Toast.LENGTH_SHORT).show()
            }
        )
    }
}
