/*
 * Static helper that asks AppModule for the in-app message config built from ConfigValues,
 * throwing if the module returns null.
 */
package app.di.module;

import com.lanvonex.in_app_messaging.data.InAppMessageConfig;

import config2.ConfigValues;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingConfigFactory {
    public static InAppMessageConfig provideMessagingConfig(AppModule instance, ConfigValues values) {
        return Preconditions.checkNotNullFromProvides(instance.provideInAppMessageConfig(values));
    }
}
