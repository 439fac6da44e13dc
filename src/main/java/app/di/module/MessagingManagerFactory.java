package app.di.module;

import android.content.Context;

import com.lanvonex.in_app_messaging.data.ActionTypeProvider;
import com.lanvonex.in_app_messaging.data.InAppMessageConfig;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager;

import tracking.BridgeTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tracker.ZTracker;

public final class MessagingManagerFactory {
    /**
     * Takes every collaborator already resolved and hands them to the module in the same order; a
     * null result is rejected by checkNotNullFromProvides.
     */
    public static InAppMessagingManager provideMessagingManager(AppModule instance, Context context, ActionTypeProvider provider, ZTracker tracker, InAppMessageConfig config, BridgeTracker bridgeTracker) {
        return Preconditions.checkNotNullFromProvides(instance.provideInAppMessageManager(context, provider, tracker, config, bridgeTracker));
    }
}
