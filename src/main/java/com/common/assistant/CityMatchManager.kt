/*
 * Maps a city name to a city entry in a province/city tree loaded from a bundled asset, and
 * reports the match through a listener. The province list is read from the asset on the first
 * lookup and kept in memory. Later lookups reuse that list. matchCity walks every province's
 * children and compares names with "市" removed. The first equal name wins and is passed to the
 * listener. A null or unmatched name restarts the search with Beijing.
 */
package com.common.assistant

import android.text.TextUtils
import com.business.app.CyApplication
import com.common.bis.utils.FileUtils
import com.common.model.setting.BisCity
import com.common.model.setting.JsonCity
import com.common.question.model.CityInfo
import java.io.IOException

class CityMatchManager {
    /**
     * Provinces, each holding its child cities. This stays empty until the first lookup, and also
     * after a failed load.
     */
    private val mProvinceList: MutableList<BisCity?> = ArrayList()

    fun loadCityDrivingTest(city: String?, listener: CityMatchListener?) {
        // The load is tried only while the list is empty, so a failed or empty load is retried on
        // the next call.
        if (mProvinceList.isEmpty()) {
            fillDataFromAsset()
        }
        matchCity(city, listener)
    }

    private fun fillDataFromAsset() {
        try {
            val cityJson = FileUtils.loadCache(
                CyApplication.instance().getResources().getAssets().open("data/tree_city.txt"),
                JsonCity::class.java
            )
            // A null payload leaves the list empty, and matchCity then returns without calling the
            // listener.
            if (cityJson != null && cityJson.data != null) {
                fillProvince(cityJson.data)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun fillProvince(provinces: MutableList<out BisCity>?) {
        // Clearing first makes a reload replace the list rather than append to it.
        mProvinceList.clear()
        if (provinces == null || provinces.isEmpty()) {
            return
        }
        mProvinceList.addAll(provinces)
    }

    private fun matchCity(city: String?, listener: CityMatchListener? = null) {
        // With no data there is no match, no Beijing retry and no callback.
        if (mProvinceList.size <= 0) {
            return
        }
        if (city != null) {
            // Every "市" is removed, so "北京市" and "北京" compare equal; the tree's names are trimmed
            // the same way below.
            val currentCity = if (city.contains("市")) city.replace("市", "") else city
            for (i in mProvinceList.indices) {
                val jsonCity = mProvinceList[i]
                if (jsonCity != null && jsonCity.children != null && jsonCity.children.size > 0) {
                    for (j in jsonCity.children.indices) {
                        val bisCity = jsonCity.children[j]
                        val cityName =
                            if (bisCity.name.contains("市")) bisCity.name.replace(
                                "市",
                                ""
                            ) else bisCity.name
                        val provinceName =
                            if (jsonCity.name.contains("市")) jsonCity.name.replace(
                                "市",
                                ""
                            ) else jsonCity.name
                        if (bisCity != null) {
                            if (!TextUtils.isEmpty(currentCity) && currentCity == cityName) {
                                val cityInfo = CityInfo()
                                cityInfo.cityId = bisCity.id
                                cityInfo.cityName = cityName
                                cityInfo.cityCode = bisCity.citycode
                                cityInfo.question_city_id = bisCity.question_city_id
                                // When the searched name equals the province name, as for a city
                                // that is itself a province, the child's own id, name and fid fill
                                // the province fields.
                                cityInfo.province_id =
                                    if (currentCity == provinceName) bisCity.id else jsonCity.id
                                cityInfo.province_name =
                                    if (currentCity == provinceName) cityName else provinceName
                                cityInfo.question_province_id = jsonCity.old_id
                                cityInfo.provinceFid =
                                    if (currentCity == provinceName) bisCity.fid else jsonCity.fid
                                cityInfo.cityFid = bisCity.fid
                                // The listener receives only the matched child entry.
                                setCallback(cityInfo, bisCity, listener)

                                return
                            }
                        }
                    }
                }
            }
        }
        // 未匹配到城市时默认使用北京
        matchCity("北京", listener)
    }

    interface CityMatchListener {
        fun onSuccess(city: BisCity?)
    }

    /**
     * The holder creates one shared instance, which the companion getter returns.
     */
    private object CityMatchManagerHolder {
        val createInstance: CityMatchManager = CityMatchManager()
    }

    private fun setCallback(cityInfo: CityInfo, bisCity: BisCity?, listener: CityMatchListener? = null) {
        if (listener != null) {
            listener.onSuccess(bisCity)
        }
    }

    companion object {
        val instance: CityMatchManager?
            get() = CityMatchManagerHolder.createInstance
    }
}
