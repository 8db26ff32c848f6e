/*
 * Creates and holds a single SQLite database with an agreement table in which each agreement_key
 * appears at most once, mapped to an integer state. get lazily builds one shared helper from the
 * application context, so callers passing an Activity do not keep that Activity alive.
 */
package com.business.core.libs.privacy

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class CLPrivacyDatabase private constructor(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE 'agreement'(
            'id' INTEGER PRIMARY KEY AUTOINCREMENT,
            'agreement_key' TEXT NOT NULL UNIQUE,
            'agreement_state' INTEGER NOT NULL
            )
        """
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val DB_NAME = "clprivacy"
        private const val VERSION = 1
        private var dbInstance: CLPrivacyDatabase? = null
        fun get(context: Context): CLPrivacyDatabase {
            if (dbInstance == null) {
                dbInstance =
                    CLPrivacyDatabase(context.applicationContext)
            }
            return dbInstance!!
        }
    }
}
