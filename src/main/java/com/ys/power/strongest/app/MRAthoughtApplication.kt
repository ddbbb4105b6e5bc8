package com.ys.power.strongest.app

import android.app.Application
import com.androidx.support.utils.LuckManager
import com.ys.power.strongest.ad.AdSession
import com.ys.power.strongest.repository.MRFeedbackRepository
import com.ys.power.strongest.repository.datasource.RemoteDataSource
import com.ys.power.strongest.vm.FeedbackViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class MRAthoughtApplication : Application() {

    private val feedbackModule = module {
        single { RemoteDataSource() }
        single { MRFeedbackRepository(get()) }
        viewModel { FeedbackViewModel(get()) }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // A process holds one Koin; a new Application (as in tests) replaces the old one.
        stopKoin()
        startKoin {
            androidContext(this@MRAthoughtApplication)
            modules(feedbackModule)
        }
    }

    // Runs once the user has agreed to the privacy terms: from now on the ad SDK may be called.
    fun initAfterAgree() {
        AdSession.setEnabled(true)
        LuckManager.getInstance().initLuckSDK(this)
    }

    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance
    }
}
