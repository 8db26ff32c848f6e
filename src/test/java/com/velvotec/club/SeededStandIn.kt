package com.velvotec.club

import com.business.app.CyApplication
import com.common.prefs.PreferencesFactory
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvotec.club.standin.CyStandInServer
import com.velvotec.club.user.CyUserManager
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A second stand-in started from the default seed as changed by [edit] (its cy.standin.seed), for jobs
 * that the default seed keeps out of the start: a newer version to update to, a balance to withdraw.
 * [join] sends CyApi's calls to it (CyData reads the host at init); the lazily built clients keep
 * [StandIn.server]. [leave] stops it.
 */
class SeededStandIn(edit: JsonObject.() -> Unit) {
  private val seedFile: File = File.createTempFile("cy-standin-seed", ".json").apply { deleteOnExit() }
  val server: CyStandInServer

  init {
    val seed = JsonParser.parseString(File("stubs/com/velvotec/club/standin/cy-standin-seed.json").readText()).asJsonObject
    seedFile.writeText(seed.apply(edit).toString())
    System.setProperty(CyStandInServer.SEED_PROPERTY, seedFile.path)
    try {
      server = CyStandInServer.start(0)
    } finally {
      System.clearProperty(CyStandInServer.SEED_PROPERTY)
    }
  }

  /** [StandIn.join], then CyApi's host is this server. */
  fun join(): CyApplication {
    val app = StandIn.join()
    System.setProperty(CyStandInServer.HOST_PROPERTY, server.baseUrl())
    app.initSdk()
    System.setProperty(CyStandInServer.HOST_PROPERTY, StandIn.server.baseUrl())
    return app
  }

  fun leave() {
    StandIn.leave()
    server.stop()
    seedFile.delete()
  }

  /** Signs a new phone account up here, stores its token and loads it as the current user, as StandIn.signIn does. */
  fun signIn(phone: String = "13800138000"): String {
    post("app/login/sms/send", """{"phone":"$phone"}""")
    val login = JsonParser.parseString(post("app/login/phone", """{"phone":"$phone","code":"${server.lastSmsCode(phone)}"}""")).asJsonObject
    val token = login.getAsJsonObject("data").get("token").asString
    PreferencesFactory.getUserPref().aCToken = token
    runBlocking { CyUserManager.loadCurrentUser().toList() }
    return token
  }

  /** A JSON POST straight to this server, outside the app (to set up state). */
  fun post(path: String, json: String): String =
    http.newCall(Request.Builder().url("${server.baseUrl()}/$path").post(json.toRequestBody("application/json".toMediaType())).build())
      .execute().use { it.body!!.string() }

  private val http = OkHttpClient()
}
