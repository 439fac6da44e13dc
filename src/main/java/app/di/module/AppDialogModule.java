/*
 * Holds the construction logic for dialog, bottom-sheet and billing objects that the factory
 * classes call into. Each method either builds a new object from its arguments or passes an
 * argument straight through, and the factories wrap every result in a null check.
 */
package app.di.module;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.config.ExternalLinkTenantConfig;
import app.recording.RecordingBottomSheet;
import variant.VariantProvider;
import com.lanvonex.android.iab.purchase.GooglePurchaseInteractor;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetLauncher;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetView;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetViewImpl;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetDialog;
import variants.VariantHolder;

public class AppDialogModule {

    AlertDialog.Builder provideAlertDialogBuilder(final Context context) {
        return new AlertDialog.Builder(context);
    }

    GooglePurchaseInteractor providePurchaseHelper(final Application application, VariantProvider billingRepository) {
        return GooglePurchaseInteractor.GooglePurchaseInteractorFactory.create(application, billingRepository);
    }

    /**
     * Returns the presenter unchanged, so the launcher binding is the same object as the
     * MediaBottomSheetPresenter passed in; this compiles because the presenter type is a
     * MediaBottomSheetLauncher.
     */
    MediaBottomSheetLauncher provideBottomSheet(MediaBottomSheetPresenter mediaBottomSheetPresenter) {
        return mediaBottomSheetPresenter;
    }

    MediaBottomSheetView provideBottomSheetFactory(FragmentManager fragmentManager) {
        // A new MediaBottomSheetDialog is created on each call and paired with the given
        // FragmentManager inside the view.
        return new MediaBottomSheetViewImpl(new MediaBottomSheetDialog(), fragmentManager);
    }

    RecordingBottomSheet.Builder provideFragmentBuilder() {
        return new RecordingBottomSheet.Builder();
    }

    VariantProvider provideBillingRepository(ExternalLinkTenantConfig externalLinkTenantConfig) {
        return new VariantHolder(externalLinkTenantConfig);
    }
}
