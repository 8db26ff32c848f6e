/*
 * Exposes one shared instance of each of five service interfaces, all built by CyData.create. The
 * private holder object is initialized on first access to any property, so all five are created
 * together then and reused afterwards.
 */
package com.velvotec.club.api.client

import com.business.api.ApiFile
import com.business.api.OldApi
import com.business.api.SleepListApi
import com.business.core.libs.net.CyData
import com.velvotec.club.api.CyApi
import com.velvotec.club.api.NvsCLApi

object CyClient {
  val cyApi: CyApi
    get() = ApiHolder.cyApi
  /**
   * The JVM name differs because the cyApi property already generates a getCyApi getter.
   */
  @JvmName("cyApiInstance") fun getCyApi(): CyApi = cyApi

  val apiFile: ApiFile
    get() = ApiHolder.apiFile

  val mjApi: OldApi
    get() = ApiHolder.mjApi

  val sleepApi: SleepListApi
    get() = ApiHolder.sleepApi

  val nvsApi: NvsCLApi
    get() = ApiHolder.nvsApi

  private object ApiHolder {
    val cyApi: CyApi = CyData.create(CyApi::class.java)
    val mjApi: OldApi = CyData.create(OldApi::class.java)
    val apiFile: ApiFile = CyData.create(ApiFile::class.java)
    val sleepApi: SleepListApi = CyData.create(SleepListApi::class.java)
    val nvsApi: NvsCLApi = CyData.create(NvsCLApi::class.java)
  }
}
