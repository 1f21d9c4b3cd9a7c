/*
 * Declares Room's access to the Stop table: reading all rows, inserting one or many, and deleting
 * one row matched by primary key.
 */
package com.bratevio.tus.provider.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.bratevio.tus.model.domain.Stop

@Dao
interface StopsDao {
    @Query("SELECT * FROM Stop")
    fun getFavoriteStops(): List<Stop>

    /**
     * Uses Room's default abort strategy, so a duplicate primary key throws.
     */
    @Insert
    fun insertStops(stops: List<Stop>)

    @Insert
    fun insert(favoriteStop: Stop)

    @Delete
    fun delete(favoriteStop: Stop)
}
