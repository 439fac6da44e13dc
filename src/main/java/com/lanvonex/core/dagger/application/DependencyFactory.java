/*
 * Builds a CommandInvoker by fetching a CommandInvoker.Command from its provider and passing it to
 * ApplicationModule.provideSessionStore. Both steps run on every get(), so the Command is
 * requested afresh each time. A null invoker throws NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import app.command.CommandInvoker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyFactory implements Factory<CommandInvoker> {

    private final ApplicationModule module;

    /**
     * This provider is resolved lazily inside get() and never in the constructor, so the Command
     * binding need not be ready when this factory is created.
     */
    private final Provider<CommandInvoker.Command> dependencyParamsProvider;

    public DependencyFactory(ApplicationModule module,
                             Provider<CommandInvoker.Command> dependencyParamsProvider) {
        this.module = module;
        this.dependencyParamsProvider = dependencyParamsProvider;
    }

    public static DependencyFactory create(ApplicationModule module,
                                           Provider<CommandInvoker.Command> dependencyParamsProvider) {
        return new DependencyFactory(module, dependencyParamsProvider);
    }

    public static CommandInvoker provideDependency(ApplicationModule module,
                                                   CommandInvoker.Command params) {
        return Preconditions.checkNotNullFromProvides(module.provideSessionStore(params));
    }

    @Override
    public CommandInvoker get() {
        return provideDependency(module, dependencyParamsProvider.get());
    }

}
