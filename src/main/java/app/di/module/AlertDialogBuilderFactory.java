/*
 * Hands out AlertDialog.Builder objects made by AppDialogModule from the Context supplied by the
 * graph. The factory stores only the module and the Context provider; get pulls a Context and
 * delegates to the static method, which adds the null check.
 */
package app.di.module;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertDialogBuilderFactory implements Factory<AlertDialog.Builder> {
    private final AppDialogModule module;

    private final Provider<Context> contextProvider;

    public AlertDialogBuilderFactory(AppDialogModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AlertDialog.Builder get() {
        // AppDialogModule.provideAlertDialogBuilder returns a new builder per call, so every get
        // yields a separate, unconfigured builder bound to the Context returned for that call.
        return provideAlertDialogBuilder(module, contextProvider.get());
    }

    public static AlertDialogBuilderFactory create(AppDialogModule module,
                                                   Provider<Context> contextProvider) {
        return new AlertDialogBuilderFactory(module, contextProvider);
    }

    /**
     * Static form callable without a factory instance. The result passes through Preconditions.checkNotNullFromProvides.
     */
    public static AlertDialog.Builder provideAlertDialogBuilder(AppDialogModule instance,
                                                                Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAlertDialogBuilder(context));
    }
}
