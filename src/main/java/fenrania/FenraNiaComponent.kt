package fenrania

import com.lanvonex.core.dagger.application.ApplicationComponent
import com.lanvonex.core.settings.uuid.UuidView

/**
 * Dagger component that injects the uuid screen; the builder needs both the application component
 * and the presenter factory before build.
 */
interface FenraNiaComponent {
    fun inject(activity: UuidView)

    /**
     * Builder class to construct [FenraNiaComponent]
     */
    interface Builder {
        /**
         * Sets the application component
         *
         * @param component the application component
         * @return this builder
         */
        fun applicationComponent(component: ApplicationComponent): Builder

        /**
         * Sets the uuid module
         *
         * @param module the uuid module
         * @return this builder
         */
        fun uuidModule(module: UuidPresenterFactory): Builder

        /**
         * Build the [FenraNiaComponent]
         *
         * @return the component
         */
        fun build(): FenraNiaComponent
    }
}
