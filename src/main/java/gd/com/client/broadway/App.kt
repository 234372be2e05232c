/*
 * Starts Koin as the application is created, with one module of singletons: the member interactor,
 * a Moshi instance with Kotlin reflection adapters, and the ticketing Retrofit service, which
 * converts JSON through that same Moshi.
 */
package gd.com.client.broadway

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gd.com.client.broadway.model.data.server.TicketingApi
import gd.com.client.broadway.model.interactor.member.MemberInteractor
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin { modules(appModule(this@App)) }
    }
}

fun appModule(context: Context) = module {
    single { MemberInteractor(context) }
    single { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
    single {
        val mainThread = Handler(Looper.getMainLooper())
        // When the api.base.url system property is set, it replaces the build's base URL, as
        // SeatPlanScreen does for its local server. Callbacks are posted to the main thread, so
        // presenters can reach views from them.
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: BuildConfig.BASE_URL)
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .callbackExecutor { mainThread.post(it) }
            .build()
            .create(TicketingApi::class.java)
    }
}
