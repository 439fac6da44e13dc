/*
 * Plain factory methods that build the channel list presenter and three billing objects from
 * dependencies the caller passes in. The billing pieces fit together: createBillingRepository
 * turns the tenant config into a VariantProvider, createBillingNotifier builds the notifier, and
 * createBillingExecutor takes a VariantProvider and a notifier plus the Application. Each call
 * constructs a new object, and nothing is cached or shared between calls. The methods are
 * package-private, and the static proxy helpers in this package call them.
 */
package app.di.hub;

import android.app.Application;

import androidx.fragment.app.Fragment;

import variants.VariantHolder;

import factory.ChannelFieldProvider;

import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant;
import com.lanvonex.android.iab.lanvonex.mobile.executor.PurchaseExecutor;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.mobile.components.channel.list.ChannelListPresenter;
import com.lanvonex.mobile.components.channel.list.ChannelListPresenterImpl;

import app.config.ExternalLinkTenantConfig;

import connectivity.ConnectivityProvider;

import loaders.ChannelsLoader;
import loaders.RecordingsLoader;

import app.purchase.PurchaseNotifierAssistantImpl;

import app.media.PurchaseJsonBuilder;

import variant.VariantProvider;

public class ChannelAndBillingModule {
    public ChannelAndBillingModule(Fragment fragment) { }

    /**
     * Forwards all five dependencies to ChannelListPresenterImpl in the same order, so the
     * constructor's parameter order must stay channels, connectivity, EPG, recordings, then the
     * field provider.
     */
    ChannelListPresenter createChannelListPresenter(ChannelsLoader channelsLoader,
                                                    ConnectivityProvider connectivityProvider,
                                                    EpgRepository epgRepository,
                                                    RecordingsLoader recordingsLoader,
                                                    ChannelFieldProvider channelProgramProvider) {
        return new ChannelListPresenterImpl(channelsLoader,
                connectivityProvider, epgRepository, recordingsLoader, channelProgramProvider);
    }

    /**
     * Hands construction to PurchaseExecutor.Factory.create and passes the three arguments
     * unchanged and in the same order.
     */
    PurchaseExecutor createBillingExecutor(Application application, VariantProvider variantProvider,
                                           PurchaseNotifierAssistant purchaseNotifierAssistant) {
        return PurchaseExecutor.Factory.create(application, variantProvider, purchaseNotifierAssistant);
    }

    /**
     * Builds a new PurchaseNotifierAssistantImpl around the JSON builder and session repository
     * that are handed in.
     */
    PurchaseNotifierAssistant createBillingNotifier(PurchaseJsonBuilder purchaseJsonBuilder,
                                                    SessionRepository sessionRepository) {
        return new PurchaseNotifierAssistantImpl(purchaseJsonBuilder, sessionRepository);
    }

    /**
     * The result is a new VariantHolder built around the tenant config and typed as
     * VariantProvider.
     */
    VariantProvider createBillingRepository(ExternalLinkTenantConfig externalLinkTenantConfig) {
        return new VariantHolder(externalLinkTenantConfig);
    }

}
