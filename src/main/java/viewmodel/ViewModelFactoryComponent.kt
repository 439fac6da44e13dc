/*
 * Component that supplies a ViewModel factory. Its Builder takes a session manager and a Retrofit
 * instance through chained setters, and build then creates the component.
 */
package viewmodel

import androidx.lifecycle.ViewModelProvider
import retrofit2.Retrofit
import app.evsano.EvsaNoManager

interface ViewModelFactoryComponent {
    fun getViewModelFactory(): ViewModelProvider.Factory

    interface Builder {
        fun setSessionManager(sessionManager: EvsaNoManager): ViewModelFactoryComponent.Builder

        fun setRetrofit(retrofit: Retrofit): ViewModelFactoryComponent.Builder

        fun build(): ViewModelFactoryComponent
    }
}
