/*
 * Wires the single sign-on providers into an SsoUser: the builder requires a context and a config,
 * then build creates fresh instances of the four provider modules and the request code helper. The
 * component creates one result subject when it is constructed and hands it to the Google, One Tap
 * and Facebook providers and to the user, so activity results that the user pushes reach those
 * providers. inject then gives the user a provider map keyed by type, that subject and a predicate
 * over the request codes.
 */
package sso.providers;

import android.content.Context;

import androidx.core.util.Predicate;

import com.lanvonex.ssomanager.SsoConfig;
import com.lanvonex.ssomanager.SsoProviderType;
import com.lanvonex.ssomanager.SsoUser;

import java.util.EnumMap;
import java.util.Map;

import dagger.internal.Preconditions;
import io.reactivex.subjects.PublishSubject;
import sso.core.SsoProvider;
import sso.core.SsoResult;

/**
 * Entry point for the SSO component; it is obtained only through builder().
 */
public final class DaggerSsoComponent {
    private DaggerSsoComponent() {
    }

    public static SsoComponent.Builder builder() {
        return new SsoComponentBuilder();
    }

    private static final class SsoComponentBuilder implements SsoComponent.Builder {
        private Context context;
        private SsoConfig config;

        @Override
        public SsoComponentBuilder setContext(Context context) {
            // A null context is rejected here, when it is set, rather than later at build.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public SsoComponentBuilder setConfig(SsoConfig config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public SsoComponent build() {
            // build fails if setContext or setConfig was never called, because neither has a
            // default.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(config, SsoConfig.class);
            // Each build makes new module objects, so two components share no module instances.
            return new SsoComponentImpl(new GoogleSsoModule(), new GoogleOneTapSsoModule(),
                    new FacebookSsoModule(), new AmazonSsoModule(), new RequestCodeUtils(), context,
                    config);
        }
    }

    private static final class SsoComponentImpl implements SsoComponent {
        private final GoogleSsoModule googleSsoModule;
        private final GoogleOneTapSsoModule googleOneTapSsoModule;
        private final FacebookSsoModule facebookSsoModule;
        private final AmazonSsoModule amazonSsoModule;
        private final RequestCodeUtils requestCodeUtils;
        private final Context context;
        private final SsoConfig config;

        /**
         * One subject for the component: every provider waits on the activity results that the
         * SsoUser pushes into it.
         */
        private final PublishSubject<SsoResult> resultPublishSubject;

        private SsoComponentImpl(GoogleSsoModule googleSsoModuleParam,
                                 GoogleOneTapSsoModule googleOneTapSsoModuleParam,
                                 FacebookSsoModule facebookSsoModuleParam,
                                 AmazonSsoModule amazonSsoModuleParam,
                                 RequestCodeUtils requestCodeUtilsParam, Context contextParam,
                                 SsoConfig configParam) {
            this.googleSsoModule = googleSsoModuleParam;
            this.googleOneTapSsoModule = googleOneTapSsoModuleParam;
            this.facebookSsoModule = facebookSsoModuleParam;
            this.amazonSsoModule = amazonSsoModuleParam;
            this.requestCodeUtils = requestCodeUtilsParam;
            this.context = contextParam;
            this.config = configParam;
            // Created once here, so every provider built later and the user all share this one
            // subject instead of each getting its own.
            this.resultPublishSubject = requestCodeUtilsParam.createSubject();
        }

        /**
         * Each call builds a new provider from the module; providers() calls each of these
         * builders once per inject.
         */
        private SsoProvider googleSsoProvider() {
            return googleSsoModule.createProvider(config, googleSsoModule.getSignInOptions(config),
                    googleSsoModule.getEmailScope(), resultPublishSubject,
                    googleSsoModule.getResponseMapper());
        }

        private SsoProvider googleOneTapSsoProvider() {
            return googleOneTapSsoModule.createProvider(config,
                    googleOneTapSsoModule.getOneTapClient(config, context),
                    googleOneTapSsoModule.getSignInRequest(config),
                    googleOneTapSsoModule.getTokenResponseMapper(),
                    googleOneTapSsoModule.getCredentialsResponseMapper(), resultPublishSubject);
        }

        private SsoProvider facebookSsoProvider() {
            return facebookSsoModule.createProvider(config, facebookSsoModule.getScopes(),
                    resultPublishSubject, facebookSsoModule.getResponseMapper());
        }

        /**
         * Only the Amazon provider gets no result subject; it takes the context, the SDK wrappers
         * and the process lifecycle instead.
         */
        private SsoProvider amazonSsoProvider() {
            return amazonSsoModule.createProvider(context, config, amazonSsoModule.getSdkWrapper(),
                    amazonSsoModule.getRequestContextWrapper(), amazonSsoModule.getScopes(),
                    amazonSsoModule.getResponseMapper(), amazonSsoModule.getProcessLifecycle());
        }

        private Map<SsoProviderType, SsoProvider> providers() {
            // The EnumMap keys the providers by type in enum order, and each of the four types
            // gets exactly one entry.
            Map<SsoProviderType, SsoProvider> providers = new EnumMap<>(SsoProviderType.class);
            providers.put(SsoProviderType.Google, googleSsoProvider());
            providers.put(SsoProviderType.GoogleOneTap, googleOneTapSsoProvider());
            providers.put(SsoProviderType.Facebook, facebookSsoProvider());
            providers.put(SsoProviderType.Amazon, amazonSsoProvider());
            return providers;
        }

        /**
         * Only the Google and One Tap request codes and the Facebook callback offset feed the
         * predicate; Amazon adds no request code.
         */
        private Predicate<Integer> requestCodePredicate() {
            return requestCodeUtils.requestCodePredicate(requestCodeUtils.listOfRequestCodes(
                    googleSsoModule.getRequestCode(), googleOneTapSsoModule.getRequestCode(),
                    facebookSsoModule.getCallbackRequestCodeOffset(config)));
        }

        @Override
        public void inject(SsoUser user) {
            // Each inject builds new providers and a new predicate but passes the same subject, so
            // a user injected twice still gets one subject.
            user.setProviders(providers());
            user.setResultPublishSubject(resultPublishSubject);
            user.setRequestCodePredicate(requestCodePredicate());
        }
    }
}
