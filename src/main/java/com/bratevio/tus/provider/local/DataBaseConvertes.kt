/*
 * Converts Stop's non-primitive fields to and from values Room can store. String, double and
 * object lists become Gson JSON text, and dates become epoch-millisecond longs. Room chooses a
 * converter by its parameter and return types, so each writer needs a reader with the mirrored
 * signature.
 */
package com.bratevio.tus.provider.local

import androidx.room.TypeConverter
import com.bratevio.tus.model.domain.Agency
import com.bratevio.tus.model.domain.DepartureTime
import com.bratevio.tus.model.domain.Line
import com.bratevio.tus.model.domain.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

class DataBaseConvertes {

    // Convertidor para la lista de strings
    @TypeConverter
    fun jsonStringToList(json: String): List<String> {
        val gson = Gson()
        return gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
    }

    @TypeConverter
    fun listStringToJson(list: List<String>): String {
        val gson = Gson()
        return gson.toJson(list, object : TypeToken<List<String>>() {}.type)
    }

    // Convertidor para la lista de doubles
    @TypeConverter
    fun jsonDoubleToList(json: String): List<Double> {
        val gson = Gson()
        return gson.fromJson(json, object : TypeToken<List<Double>>() {}.type)
    }

    @TypeConverter
    fun listDoubleToJson(list: List<Double>): String {
        val gson = Gson()
        return gson.toJson(list, object : TypeToken<List<Double>>() {}.type)
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }


    @TypeConverter
    fun listAgencyToJson(list: List<Agency>?): String? {
        if (list == null) return null
        return if (list.isNotEmpty()) {
            Gson().toJson(list)
        } else {
            null
        }
    }

    @TypeConverter
    fun listAgencyFromJson(list: String?): List<Agency>? {
        if (list == null) return null
        val listType = object : TypeToken<ArrayList<Agency>>() {}.type
        return Gson().fromJson<ArrayList<Agency>>(list, listType)
    }

    @TypeConverter
    fun listRouteToJson(list: List<Route>?): String? {
        if (list == null) return null
        return if (list.isNotEmpty()) {
            Gson().toJson(list)
        } else {
            null
        }
    }

    @TypeConverter
    fun listRouteFromJson(list: String?): List<Route>? {
        if (list == null) return null
        val listType = object : TypeToken<ArrayList<Route>>() {}.type
        return Gson().fromJson<ArrayList<Route>>(list, listType)
    }

    @TypeConverter
    fun listDepartureTimeToJson(list: List<DepartureTime>?): String? {
        if (list == null) return null
        return if (list.isNotEmpty()) {
            Gson().toJson(list)
        } else {
            null
        }
    }

    @TypeConverter
    fun listDepartureTimeFromJson(list: String?): List<DepartureTime>? {
        if (list == null) return null
        val listType = object : TypeToken<ArrayList<DepartureTime>>() {}.type
        return Gson().fromJson<ArrayList<DepartureTime>>(list, listType)
    }

    @TypeConverter
    fun listLineToJson(list: List<Line>?): String? {
        if (list == null) return null
        return if (list.isNotEmpty()) {
            Gson().toJson(list)
        } else {
            null
        }
    }

    /**
     * Follows the Agency reader. Because of the null-for-empty rule in listLineToJson, a stop
     * saved with no lines reads back with null here.
     */
    @TypeConverter
    fun listLineFromJson(list: String?): List<Line>? {
        if (list == null) return null
        val listType = object : TypeToken<ArrayList<Line>>() {}.type
        return Gson().fromJson<ArrayList<Line>>(list, listType)
    }

}
