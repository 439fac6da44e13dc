/*
 * Supplies LoginManager2 from CastModule2.createLoginManager, which takes no inputs; each get
 * repeats that call.
 */
package com.lanvonex.core.dagger.application;

public final class LoginComponentFactory implements dagger.internal.Factory<com.lanvonex.core.component.login.LoginManager2> {
	private final CastModule2 serviceModule;

	public LoginComponentFactory(CastModule2 serviceModule) {
		this.serviceModule = serviceModule;
	}

	public static LoginComponentFactory create(CastModule2 serviceModule) {
		return new LoginComponentFactory(serviceModule);
	}

	public static com.lanvonex.core.component.login.LoginManager2 newInstance(CastModule2 instance) {
		// A null LoginManager2 is turned into a NullPointerException instead of being injected.
		return dagger.internal.Preconditions
		.checkNotNullFromProvides(instance.createLoginManager());
	}

	@Override
	public com.lanvonex.core.component.login.LoginManager2 get() {
		return newInstance(serviceModule);
	}
}
