/*
 * Builds MediaBottomSheetView objects for the graph from a FragmentManager supplied by its
 * provider. Each get fetches the FragmentManager and calls
 * AppDialogModule.provideBottomSheetFactory, which makes a new MediaBottomSheetViewImpl around a
 * new dialog, and the static method adds the null check.
 */
package app.di.module;

import androidx.fragment.app.FragmentManager;

import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottomSheetFactoryProvider implements Factory<MediaBottomSheetView> {
    private final AppDialogModule module;

    private final Provider<FragmentManager> fragmentManagerProvider;

    public BottomSheetFactoryProvider(AppDialogModule module,
                                      Provider<FragmentManager> fragmentManagerProvider) {
        this.module = module;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    @Override
    public MediaBottomSheetView get() {
        return provideBottomSheetFactory(module, fragmentManagerProvider.get());
    }

    public static BottomSheetFactoryProvider create(AppDialogModule module,
                                                    Provider<FragmentManager> fragmentManagerProvider) {
        return new BottomSheetFactoryProvider(module, fragmentManagerProvider);
    }

    public static MediaBottomSheetView provideBottomSheetFactory(AppDialogModule instance,
                                                                 FragmentManager fragmentManager) {
        // A view created here is tied to the FragmentManager passed for this call, and a later
        // call may pass a different manager.
        return Preconditions.checkNotNullFromProvides(instance.provideBottomSheetFactory(fragmentManager));
    }
}
