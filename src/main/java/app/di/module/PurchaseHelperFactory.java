/*
 * Offers the GooglePurchaseInteractor binding only as a static call. The Application and a
 * VariantProvider go to AppDialogModule, which delegates to
 * GooglePurchaseInteractor.GooglePurchaseInteractorFactory.create.
 */
package app.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanvonex.android.iab.purchase.GooglePurchaseInteractor;
import variant.VariantProvider;

public final class PurchaseHelperFactory {

    public static GooglePurchaseInteractor providePurchaseHelper(AppDialogModule instance,
                                                                 Application application,
                                                                 VariantProvider billingRepository) {
        // The interactor from the module passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.providePurchaseHelper(application, billingRepository));
    }
}
