/*
 * Supplies a CommandInvoker.Command from CastModule2.createRestartCommand, using a Context fetched
 * from its provider on every get. Each get calls the module again rather than reusing an earlier
 * command.
 */
package com.lanvonex.core.dagger.application;

public final class AppInitializerFactory implements dagger.internal.Factory<app.command.CommandInvoker.Command> {
	private final CastModule2 serviceModule;

	private final javax.inject.Provider<android.content.Context> contextProvider;

	public AppInitializerFactory(CastModule2 serviceModule, javax.inject.Provider<android.content.Context> contextProvider) {
		this.serviceModule = serviceModule;
		this.contextProvider = contextProvider;
	}

	public static AppInitializerFactory create(CastModule2 serviceModule,
	javax.inject.Provider<android.content.Context> contextProvider) {
		return new AppInitializerFactory(serviceModule, contextProvider);
	}

	public static app.command.CommandInvoker.Command newInstance(CastModule2 instance, android.content.Context context) {
		// A null from createRestartCommand is rejected with a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRestartCommand(context));
	}

	@Override
	public app.command.CommandInvoker.Command get() {
		return newInstance(serviceModule, contextProvider.get());
	}
}
