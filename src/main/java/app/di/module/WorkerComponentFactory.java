/*
 * Provides RecordingBottomSheet.Builder objects from AppDialogModule.provideFragmentBuilder, which
 * creates a new, empty builder on each call. The factory needs no other inputs; get and the static
 * method share one path, with a null check on the result.
 */
package app.di.module;

import app.recording.RecordingBottomSheet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkerComponentFactory implements Factory<RecordingBottomSheet.Builder> {
    private final AppDialogModule module;

    public WorkerComponentFactory(AppDialogModule module) {
        this.module = module;
    }

    @Override
    public RecordingBottomSheet.Builder get() {
        return provideAppComponent(module);
    }

    public static WorkerComponentFactory create(AppDialogModule module) {
        return new WorkerComponentFactory(module);
    }

    /**
     * The builder passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static RecordingBottomSheet.Builder provideAppComponent(AppDialogModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFragmentBuilder());
    }
}
