/*
 * Dagger factory that builds a RecordingRepository from the SessionRepository supplied by the
 * injected provider. Each call to get asks the provider again and creates a new repository, so any
 * sharing depends on how the provider is scoped. newInstance builds one directly from a given
 * session repository.
 */
package com.lanvonex.core.component.recording;

import com.lanvonex.core.service.retrofit.SessionRepository;

import dagger.internal.Factory;

public final class RecordingPresenterFactory implements Factory<RecordingRepository> {
    private final javax.inject.Provider<SessionRepository> sessionRepositoryProvider;

    public RecordingPresenterFactory(javax.inject.Provider<SessionRepository> sessionRepositoryProvider) {
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    public static RecordingPresenterFactory create(javax.inject.Provider<SessionRepository> sessionRepositoryProvider) {
        return new RecordingPresenterFactory(sessionRepositoryProvider);
    }

    public static RecordingRepository newInstance(SessionRepository sessionRepository) {
        return new RecordingRepository(sessionRepository);
    }

    @Override
    public RecordingRepository get() {
        return newInstance(sessionRepositoryProvider.get());
    }
}
