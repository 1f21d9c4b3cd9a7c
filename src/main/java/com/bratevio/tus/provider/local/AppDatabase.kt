/*
 * Defines the Room database that stores Stop rows, with unsupported column types handed to
 * DataBaseConvertes. It gives out one shared instance per process through getInstance, so every
 * caller uses the same database connection.
 */
package com.bratevio.tus.provider.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.provider.local.dao.StopsDao

@Database(entities = [Stop::class], version = 1)
@TypeConverters(DataBaseConvertes::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun stopsDao(): StopsDao

    companion object {
        private var INSTANCE: AppDatabase? = null

        /**
         * Synchronized so that two threads calling at the same moment cannot both see null and
         * build two databases. The application context is passed to Room so the cached instance
         * never holds an Activity or other short-lived context.
         */
        @Synchronized
        fun getInstance(ctx: Context): AppDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    ctx.applicationContext,
                    AppDatabase::class.java, "app_database"
                )
                    .build()
            }
            return INSTANCE!!
        }
    }
}
