/*
 * Declares an injector that fills in the dependencies of the favorites and channels update
 * workers. It is assembled through the nested builder from a WorkerModule plus an
 * ApplicationComponent, with build() returning the injector.
 */
package app.di.worker

import com.lanvonex.core.component.channel.ChannelsUpdateWorker
import com.lanvonex.core.component.channel.FavoritesUpdateWorker
import com.lanvonex.core.dagger.application.ApplicationComponent

interface WorkerComponentBuilderOwner {

    fun injectFavoritesUpdateWorker(favoritesUpdateWorker: FavoritesUpdateWorker)
    fun injectChannelsUpdateWorker(channelsUpdateWorker: ChannelsUpdateWorker)

    interface ComponentBuilder {
        fun contextModule(module: WorkerModule): ComponentBuilder
        fun applicationComponent(component: ApplicationComponent): ComponentBuilder
        fun build(): WorkerComponentBuilderOwner
    }
}
