/*
 * Wires the app's use cases for Dagger injection. Each use-case provider builds a repository
 * around its data sources, and it gets those sources by calling this module's own provider methods
 * directly rather than having them injected. The remote sources use Retrofit services that all
 * share one OkHttp client. That client logs traffic, then adds basic authentication and passes
 * each URL through serverUrl. Favorites go through a Room database that Dagger keeps as a
 * singleton and injects into the stops provider.
 */
package com.bratevio.tus.di

import android.content.Context

import androidx.room.Room

import com.bratevio.tus.data.repositories.AlertsRepository
import com.bratevio.tus.data.repositories.AnalyticsRepository
import com.bratevio.tus.data.repositories.BannersRepository
import com.bratevio.tus.data.repositories.HowToGetThereRepository
import com.bratevio.tus.data.repositories.PointsOfSaleRepository
import com.bratevio.tus.data.repositories.RoutesRepository
import com.bratevio.tus.data.repositories.StopRepository
import com.bratevio.tus.provider.local.AppDatabase
import com.bratevio.tus.provider.local.sources.StopsLocalDataSource
import com.bratevio.tus.provider.remote.TUSSabadellService
import com.bratevio.tus.provider.remote.serverUrl
import com.bratevio.tus.provider.remote.TUSSabadellTimeService
import com.bratevio.tus.provider.remote.sources.AlertsRemoteDataSource
import com.bratevio.tus.provider.remote.sources.BannerRemoteDataSource
import com.bratevio.tus.provider.remote.sources.PointsOfSaleRemoteDataSource
import com.bratevio.tus.provider.remote.sources.RoutesRemoteDataSource
import com.bratevio.tus.provider.remote.sources.StopsRemoteDataSource
import com.bratevio.tus.usercases.AlertsUseCase
import com.bratevio.tus.usercases.AnalyticsUseCase
import com.bratevio.tus.usercases.BannersUseCase
import com.bratevio.tus.usercases.DirectionsUseCase
import com.bratevio.tus.usercases.EstimatedArrivalUseCase
import com.bratevio.tus.usercases.HowToGetThereUseCase
import com.bratevio.tus.usercases.LinesUseCase
import com.bratevio.tus.usercases.PointsOfSaleUseCase
import com.bratevio.tus.usercases.StopsUseCase
import com.bratevio.tus.usercases.TimetableUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.Credentials
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provider methods are instance methods. The okHttpClient property below is therefore built once
 * per module instance, when the module is constructed, before any provider can run.
 */
@Module
class AppModule {
    /**
     * Each of the four route use-case providers builds its own RoutesRepository and
     * RoutesRemoteDataSource, and none of these is shared with the others.
     */
    @Provides
    fun getRoutesUserCaseProvider(
        @ApplicationContext appContext: Context
    ): LinesUseCase {
        // provideRetrofit() is called here as a plain Kotlin method, so its body runs again and
        // @Singleton does not apply. Each call builds a new Retrofit service over the same
        // okHttpClient.
        return LinesUseCase(
            RoutesRepository(
                context = appContext,
                remoteDataSource = routesRemoteDataSourceDataSourceProvider(
                    context = appContext,
                    remoteClient = provideRetrofit()
                )
            )
        )
    }

    @Provides
    fun getDirectionsUserCaseProvider(
        @ApplicationContext appContext: Context
    ): DirectionsUseCase {
        return DirectionsUseCase(
            RoutesRepository(
                context = appContext,
                remoteDataSource = routesRemoteDataSourceDataSourceProvider(
                    context = appContext,
                    remoteClient = provideRetrofit()
                )
            )
        )
    }

    @Provides
    fun getTimetableUserCaseProvider(
        @ApplicationContext appContext: Context
    ): TimetableUseCase {
        return TimetableUseCase(
            RoutesRepository(
                context = appContext,
                remoteDataSource = routesRemoteDataSourceDataSourceProvider(
                    context = appContext,
                    remoteClient = provideRetrofit()
                )
            )
        )
    }

    @Provides
    fun getEstimatedArrivalUserCaseProvider(
        @ApplicationContext appContext: Context
    ): EstimatedArrivalUseCase {
        return EstimatedArrivalUseCase(
            RoutesRepository(
                context = appContext,
                remoteDataSource = routesRemoteDataSourceDataSourceProvider(
                    context = appContext,
                    remoteClient = provideRetrofit()
                )
            )
        )
    }

    /**
     * This is the only use-case provider that needs the database. It receives the injected
     * singleton, so favorites are read and written through one Room instance, while both remote
     * services are built afresh by direct calls.
     */
    @Provides
    fun getStopUserCaseProvider(
        @ApplicationContext appContext: Context,
        appDatabase: AppDatabase
    ): StopsUseCase {
        return StopsUseCase(
            StopRepository(
                context = appContext,
                remoteDataSource = stopsRemoteDataSourceDataSourceProvider(
                    context = appContext,
                    remoteClient = provideRetrofit(),
                    remoteClient2 = provideRetrofitTime()
                ),
                localDataSource = favoritesLocalDataSourceDataSourceProvider(
                    context = appContext,
                    appDataBase = appDatabase
                )
            )
        )
    }

    /**
     * The repository here depends only on the context; no network or database client is wired in.
     */
    @Provides
    fun howToGetThereUserCaseProvider(@ApplicationContext appContext: Context): HowToGetThereUseCase {
        return HowToGetThereUseCase(
            HowToGetThereRepository(
                context = appContext,
            )
        )
    }

    /**
     * The points-of-sale, alerts and banners providers need no context. Each wraps a data source
     * built on a fresh direct provideRetrofit() call.
     */
    @Provides
    fun getPointsOfSaleUserCaseProvider(): PointsOfSaleUseCase {
        return PointsOfSaleUseCase(
            PointsOfSaleRepository(
                pointsOfSaleRemoteDataSourceDataSourceProvider(
                    remoteClient = provideRetrofit(),
                )
            )
        )
    }

    @Provides
    fun getAlertsUserCaseProvider(): AlertsUseCase {
        return AlertsUseCase(
            AlertsRepository(
                alertsRemoteDataSourceDataSourceProvider(
                    remoteClient = provideRetrofit(),
                )
            )
        )
    }

    @Provides
    fun getBannersUserCaseProvider(): BannersUseCase {
        return BannersUseCase(
            BannersRepository(
                bannersRemoteDataSourceDataSourceProvider(
                    remoteClient = provideRetrofit(),
                )
            )
        )
    }

    /**
     * provideAnalytics is called directly here, so the analytics object comes straight from
     * FirebaseAnalytics.getInstance rather than through Dagger.
     */
    @Provides
    fun getAnalyticsUserCaseProvider(@ApplicationContext appContext: Context): AnalyticsUseCase {
        return AnalyticsUseCase(AnalyticsRepository(provideAnalytics(appContext)))
    }

    /**
     * This provider is also exposed to Dagger and is unscoped, so each injection of
     * StopsLocalDataSource gets a new one over the singleton database.
     */
    @Provides
    fun favoritesLocalDataSourceDataSourceProvider(
        @ApplicationContext context: Context,
        appDataBase: AppDatabase
    ): StopsLocalDataSource {
        return StopsLocalDataSource(context = context, appDataBase)
    }

    @Provides
    fun routesRemoteDataSourceDataSourceProvider(
        @ApplicationContext context: Context,
        remoteClient: TUSSabadellService
    ): RoutesRemoteDataSource {
        return RoutesRemoteDataSource(context = context, remoteClient)
    }

    @Provides
    fun stopsRemoteDataSourceDataSourceProvider(
        @ApplicationContext context: Context,
        remoteClient: TUSSabadellService,
        remoteClient2: TUSSabadellTimeService
    ): StopsRemoteDataSource {
        // remoteClient2 is passed on as remoteClientTimes, so keep the two services in this order.
        return StopsRemoteDataSource(
            context = context,
            remoteClient = remoteClient,
            remoteClientTimes = remoteClient2
        )
    }

    @Provides
    fun pointsOfSaleRemoteDataSourceDataSourceProvider(
        remoteClient: TUSSabadellService
    ): PointsOfSaleRemoteDataSource {
        return PointsOfSaleRemoteDataSource(
            remoteClient = remoteClient
        )
    }

    @Provides
    fun alertsRemoteDataSourceDataSourceProvider(
        remoteClient: TUSSabadellService,
    ): AlertsRemoteDataSource {
        return AlertsRemoteDataSource(remoteClient = remoteClient)
    }

    @Provides
    fun bannersRemoteDataSourceDataSourceProvider(
        remoteClient: TUSSabadellService,
    ): BannerRemoteDataSource {
        return BannerRemoteDataSource(remoteClient = remoteClient)
    }

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java, "app_database"
        ).build()
    }

    // Variable declaration
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .apply {
            // BODY logs the headers and full bodies of every request and response. This
            // interceptor is added before the authentication one, and OkHttp runs application
            // interceptors in the order they were added. The log therefore shows each request
            // before its Authorization header is set and before its URL is rewritten.
            val apiLogLevel = HttpLoggingInterceptor.Level.BODY
            addInterceptor(HttpLoggingInterceptor().setLevel(apiLogLevel))
        }.addInterceptor(object : Interceptor {
            // Adds HTTP basic authentication to every request
            override fun intercept(chain: Interceptor.Chain): Response {
                // Rebuilt on each request from the same user and password pair. Credentials.basic
                // returns the value in the form the Authorization header takes for basic
                // authentication.
                val credential = Credentials.basic("YOUR_API_USER", "YOUR_API_PASSWORD")

                // OkHttp requests are immutable, so the original is copied through newBuilder()
                // rather than changed.
                val originalRequest = chain.request()
                // header() replaces any Authorization value already present instead of adding a
                // second one; the URL is carried over, on the server the address setting names if set.
                val newRequest = originalRequest.newBuilder()
                    .url(serverUrl(originalRequest.url().toString()))
                    .header("Authorization", credential)
                    .build()
                // proceed passes the rewritten request on to the rest of the chain and returns its
                // response unchanged.
                return chain.proceed(newRequest)
            }
        }).build()

    /**
     * Builds the main API service. The coroutine call adapter lets interface methods return
     * Deferred values, and Gson with default settings maps the JSON bodies.
     */
    @Provides
    @Singleton
    fun provideRetrofit(): TUSSabadellService {
        return Retrofit.Builder().baseUrl("https://api.transit.example/")
            .client(okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build().create(TUSSabadellService::class.java)
    }

    /**
     * Same setup as provideRetrofit apart from the base URL and the interface. Times requests
     * therefore also pass through the logging and authentication interceptors and through
     * serverUrl.
     */
    @Provides
    @Singleton
    fun provideRetrofitTime(): TUSSabadellTimeService {
        return Retrofit.Builder().baseUrl("https://times.transit.example/")
            .client(okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build().create(TUSSabadellTimeService::class.java)
    }

    @Provides
    @Singleton
    fun provideAnalytics(@ApplicationContext context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)
}
