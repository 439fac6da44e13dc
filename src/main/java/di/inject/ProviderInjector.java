/*
 * Stores a Dagger Lazy on the dialog, so the adapter is only created when that Lazy is first read.
 */
package di.inject;

import dagger.Lazy;

public final class ProviderInjector {
    public static void injectDependency(JalnenixOnboardingDialog instance,
                                        Lazy<JalnenixOnboardingAdapter> provider) {
        instance.jalnenixFullOnboardingAdapter = provider;
    }
}
