/*
 * Declares the Retrofit endpoints that fetch transit data: geocoding, alerts, banners and points
 * of sale at URLs the caller supplies, route shapes, stops and lines at fixed relative paths with
 * query values written into the annotations, and trajectory, arrival and timetable queries under
 * an api prefix. Each method only builds a Call; nothing is sent until the caller executes or
 * enqueues it, and the body is turned into the declared model type by the converter the Retrofit
 * instance was built with.
 */
package com.bratevio.tus.provider.remote

import com.bratevio.tus.model.domain.Alert
import com.bratevio.tus.model.domain.Banner
import com.bratevio.tus.model.domain.Direction
import com.bratevio.tus.model.domain.EstimatedArrivalResponse
import com.bratevio.tus.model.domain.GeocodingResponse
import com.bratevio.tus.model.domain.Line
import com.bratevio.tus.model.domain.PointOfSales
import com.bratevio.tus.model.domain.Stop
import com.bratevio.tus.model.domain.TimetableResponse
import com.bratevio.tus.model.domain.TrajectoryResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface TUSSabadellService {
    companion object {
        /**
         * None of these paths starts with a slash, so Retrofit resolves them under the base URL's
         * path: a base ending in /v1/ plus "stops" gives .../v1/stops.
         */
        private const val VALENCIA_SHAPE_URL = "shape"
        private const val VALENCIA_STOP_URL = "stops"
        private const val VALENCIA_LINE_URL = "line"
        private const val ESTIMATED_ARRIVAL_TIME_URL = "api/estimated-arrival-time"
        private const val FEED_TIMETABLE_URL = "api/feed/{feedId}/timetable"
        private const val FEED_TRAJECTORY_URL = "api/feed/{feedId}/trajectory"

    }

    @POST
    fun getGeocoding(@Url geocodingUrl: String): Call<GeocodingResponse>

    /**
     * Same pattern as geocoding: the URL comes from the caller and the JSON array is read into a
     * list.
     */
    @GET
    fun getAlerts(@Url alertsUrl: String): Call<List<Alert>>

    @GET
    fun getBanners(@Url bannersUrl: String): Call<List<Banner>>

    @GET
    fun getPointsOfSale(@Url pointsOfSaleUrl: String): Call<List<PointOfSales>>

    /**
     * Each getDirection method hits the same shape path with its own fixed payload and crc pair,
     * so it takes no arguments, always requests the same data and returns a single Direction;
     * another line needs another method.
     */
    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMThkTWZERkhhV3RXMjVXOW5sVGpYeHB0UTFpR1ZteWxvOD0=" + "&crc=VTJGc2RHVmtYMTgzWjNKdDNYb3BvVmIyaXRCQlMwby8yY0Y0ZXFzbzB1Yz0=")
    fun getDirectionF1(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMStMcFVpVDBlUTFjT1I2RzJZQXRIaHp6SzdGbGVaeC92dz0=" + "&crc=VTJGc2RHVmtYMStvMXNKWlZZZyttK1BORzd5T0hldEpuN1lJK3F4Uk1OOD0=")
    fun getDirectionF15(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMTh0akR5ZFEycW0zSi9zSCswajZwWkQ2bWc2MktXVUszdz0=" + "&crc=VTJGc2RHVmtYMSszQzM0anEvRUd2Z1NycXpQRjArWjhMS3JGLzhWWU9nND0=")
    fun getDirectionF2(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMTlESDBueE9MVzgxNFJOUFBVYkYxbVZobnhaN29UUUtxbz0=" + "&crc=VTJGc2RHVmtYMTl2VlBhd2YyLzZVdnpHcFpJT0VBWTJobFdiUTRMS1hGcz0=")
    fun getDirectionF3(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMThYekQwS2FSNjk1N25HMFYyMlp0OHZndlpkOXJ0VzQzWT0=" + "&crc=VTJGc2RHVmtYMTh6UzZhdkxlY29mSENoL254R3k0MWZwNzlzU1BxNWN2MD0=")
    fun getDirectionF4(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMSt1dGl1aVlseXBEZmd5SndSeHlxK04yRGExUmV2c3BNWT0=" + "&crc=VTJGc2RHVmtYMS83cEhBUDBSbXIrMzNHM3pFSE5Wc05PVTZnK2d2d2FTOD0=")
    fun getDirectionF5(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMThqNzlPMFYrMHVuYThhMTRIWkNRR1JQdkJpWkJsQlR3OD0=" + "&crc=VTJGc2RHVmtYMSsraUxhKzlWa21Fc2VTOGljTzNvaCtwY0ovb0pKejIyRT0=")
    fun getDirectionF6(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMTlXeDk3bFJtaVV1YklqMVFvU290eVhuOTNvYVp1UVRVQT0=" + "&crc=VTJGc2RHVmtYMTlVSHFnL2s5RCtMam14U0djWExvQ1ZKMHYxcVdXWmpxQT0=")
    fun getDirectionL1(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMTludXpHVFgxZmVrUllKYVNwTTdNVWRXWnFTL2psMFZJRT0=" + "&crc=VTJGc2RHVmtYMS9XZmdVN2RMekF1Z3h5RnRDMWlMTzV2eG43VFQ3UmYzcz0=")
    fun getDirectionL10(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMS9Tb3NGNnRpcmo1VW5ncUZHdkNjaTdpSGxCNmhCcVNPQT0=" + "&crc=VTJGc2RHVmtYMS9mWm9PKzRZcGZtQ0RxZmE2MUxGdkpMejBNYnRDbkI0VT0=")
    fun getDirectionL11(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMThEdlNsdHRuWllpYnpEZ0M5eVFlNzFSdDJ6L0Q1cTNpWT0=" + "&crc=VTJGc2RHVmtYMSs0OWx6TFgwczRBakdST1E3QlpWeGpndHl3ZWRxVHZscz0=")
    fun getDirectionL12(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMThGWEVEaS9VQkFDdGJWdy9WaWQ1VHVjMFhjOUFpRHpqdz0=" + "&crc=VTJGc2RHVmtYMThmZm5YNEJEazk5Y21qN0h1eFA3ZG0rbjhDVFhuOXJsST0=")
    fun getDirectionL14(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMSs1RTkySmhYWDluT00xMDlPOVBSZGJNWERnZXRzTXJUZz0=" + "&crc=VTJGc2RHVmtYMThWalVMd05LbmUvS3pBbWNmczcyb3E0ZHk4THpQL1Z5WT0=")
    fun getDirectionL15(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMStMZ01SUS9EZllndUY1akVoZFZKVzk5TW5VR0xWSGtnST0=" + "&crc=VTJGc2RHVmtYMStvL3lMcGxYM1lURG1MRWFsdjF1d1VSZmtWS29nUDZ3OD0=")
    fun getDirectionL2(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMTg3TTJKMGc1QnlPaE9VQmFhUFRLYm5PN0JqOGhnZ3M4ND0=" + "&crc=VTJGc2RHVmtYMTg0eG03WGxEU1lLbk1nU3gwd2JLZE94NHVCeElleTZPZz0=")
    fun getDirectionL23(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMS9GVzVpSzNkejlEQSt2SDJsVGpkeTJUOGY2bnJXZ29oMD0=" + "&crc=VTJGc2RHVmtYMS8yT1FhKzdmZkZQb0xpSWtkZG85MVlnaXBERjd6bWZSND0=")
    fun getDirectionL3(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMTl6OU5tUlVTUWMwTlQvak1yU0pnSS9jU1JqWml5WHZoWT0=" + "&crc=VTJGc2RHVmtYMS9YeEN0YVgvNG9maW5Nc3VtVkdNMTNaWFNIUlBjN3hoUT0=")
    fun getDirectionL4(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMStOMVlrTGNLdU5HVS9iWXN1WU52TmRHNGVmVGZaRmhVYz0=" + "&crc=VTJGc2RHVmtYMS9KaVM5Q28zYmJsT0hnM3NESEQwc3BvcTFKWWNtN3A5ST0=")
    fun getDirectionL44(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMTlweUp4RkE2bDRuWlZGT0R1azViMlFyWTBhN3NPUU5aVT0=" + "&crc=VTJGc2RHVmtYMS9UUkVLQXEwbVluRC93ZTFzUFFESGxGKzc5Q29QZnZjUT0=")
    fun getDirectionL5(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMStEaXZTZXljNHVLQlZiUFM1Vk5JaERLa000ekV6ZEtwMD0=" + "&crc=VTJGc2RHVmtYMTkrS2Q4aUl2Q2E5TTJCVlFheFBxYnRKN01aM1IvR2NSND0=")
    fun getDirectionL55(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMS9uRW1QRGkvbmRNeXgrbnlxaVlIcEVjbEdWbFdXTjJpWT0=" + "&crc=VTJGc2RHVmtYMS9TdUNud2JGSGJXVHJiYzBXNTNjNXpGL1BPenRob3E1dz0=")
    fun getDirectionL7(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMS9odkpHZkFZaEE1ZURYZ1gxdW1VNURlUDEvSFhidTdqUT0=" + "&crc=VTJGc2RHVmtYMTk3SXBqVVUwZmhRbGNhSkJHVXdHMXkrcXVCQXdsSSthcz0=")
    fun getDirectionL8(): Call<Direction>

    @GET(VALENCIA_SHAPE_URL + "?payload=VTJGc2RHVmtYMThiRDdaY2lOSEZnTFU5aWMxendnVmtTT2x1eVJldzV1UT0=" + "&crc=VTJGc2RHVmtYMTlKNjBFWXRyTDlpQUd3TGN2dERXZTNZc1NQUFFZTWlxWT0=")
    fun getDirectionL80(): Call<Direction>

    /**
     * Stops and lines use the same fixed payload and crc scheme but return lists.
     */
    @GET(VALENCIA_STOP_URL + "?payload=VTJGc2RHVmtYMS8vVXdjRnJPNUgwbDlWcURRcUxkM1JwRnVwRkRiZ1JBQT0=" + "&crc=VTJGc2RHVmtYMSs2UkNySkxCS29ZcjF0VjBxVlZxWUk0cVpiRlNZSEhZcz0=")
    fun getStops() : Call<List<Stop>>

    @GET(VALENCIA_LINE_URL + "?payload=VTJGc2RHVmtYMS9PZ0RoU0FKT3pGeE5HUStjZk1vRXRhS21sb0ltckFmOD0=" + "&crc=VTJGc2RHVmtYMThzcCtaZDhqdVVscEcyYlREWTlOVktQMkZlT3dQdGh1ND0=")
    fun getLines() : Call<List<Line>>

    /**
     * Dynamic form of the shape request: Retrofit percent-encodes payload but sends crc verbatim,
     * so the caller must pass crc already URL-encoded; a "+" becomes %2B in payload yet goes out
     * raw in crc. Unlike the fixed methods it returns a list.
     */
    @GET(VALENCIA_SHAPE_URL)
    fun getDirections(@Query("payload", encoded = false) payload: String, @Query("crc", encoded = true) crc: String): Call<List<Direction>>

    /**
     * feedId fills the path segment and is encoded by Retrofit; routeId and directionId are
     * appended as query parameters.
     */
    @GET(FEED_TRAJECTORY_URL)
    fun getTrajectory(
        @retrofit2.http.Path("feedId") feedId: String,
        @retrofit2.http.Query("routeId") routeId: String,
        @retrofit2.http.Query("directionId") directionId: String
    ): Call<TrajectoryResponse>

    /**
     * Here feedId travels as a query parameter, not as a path segment as in getTrajectory and
     * getTimetable.
     */
    @GET(ESTIMATED_ARRIVAL_TIME_URL)
    fun getEstimatedArrival(
        @retrofit2.http.Query("feedId") feedId: String,
        @retrofit2.http.Query("stopId") stopId: String
    ): Call<EstimatedArrivalResponse>

    /**
     * date is sent exactly as given; nothing here checks its format.
     */
    @GET(FEED_TIMETABLE_URL)
    fun getTimetable(
        @retrofit2.http.Path("feedId") feedId: String,
        @retrofit2.http.Query("stopId") stopId: String,
        @retrofit2.http.Query("date") date: String
    ): Call<TimetableResponse>

}
