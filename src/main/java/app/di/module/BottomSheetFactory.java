/*
 * Supplies the MediaBottomSheetLauncher binding by routing a MediaBottomSheetPresenter through
 * AppDialogModule. Because the module returns its argument, the launcher handed out is the very
 * presenter the provider returned, so its lifetime and sharing follow the presenter's binding. get
 * asks the presenter provider on each call.
 */
package app.di.module;

import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetLauncher;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottomSheetFactory implements Factory<MediaBottomSheetLauncher> {
    private final AppDialogModule module;

    private final Provider<MediaBottomSheetPresenter> mediaBottomSheetPresenterProvider;

    public BottomSheetFactory(AppDialogModule module,
                              Provider<MediaBottomSheetPresenter> mediaBottomSheetPresenterProvider) {
        this.module = module;
        this.mediaBottomSheetPresenterProvider = mediaBottomSheetPresenterProvider;
    }

    @Override
    public MediaBottomSheetLauncher get() {
        // If the presenter provider yields null, checkNotNullFromProvides throws a
        // NullPointerException here rather than returning a null launcher.
        return provideBottomSheet(module, mediaBottomSheetPresenterProvider.get());
    }

    public static BottomSheetFactory create(AppDialogModule module,
                                            Provider<MediaBottomSheetPresenter> mediaBottomSheetPresenterProvider) {
        return new BottomSheetFactory(module, mediaBottomSheetPresenterProvider);
    }

    /**
     * The presenter passes through the module and then through Preconditions.checkNotNullFromProvides. No wrapping object
     * is created.
     */
    public static MediaBottomSheetLauncher provideBottomSheet(AppDialogModule instance,
                                                              MediaBottomSheetPresenter mediaBottomSheetPresenter) {
        return Preconditions.checkNotNullFromProvides(instance.provideBottomSheet(mediaBottomSheetPresenter));
    }
}
