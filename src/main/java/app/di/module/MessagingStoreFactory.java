/*
 * Static helper that obtains an ActionTypeProvider from AppModule for the given tenant link
 * config, throwing if the module returns null.
 */
package app.di.module;

import com.lanvonex.in_app_messaging.data.ActionTypeProvider;

import app.config.ExternalLinkTenantConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingStoreFactory {
    public static ActionTypeProvider provideMessagingStore(AppModule instance, ExternalLinkTenantConfig config) {
        return Preconditions.checkNotNullFromProvides(instance.provideActionTypeProvider(config));
    }
}
