package com.lanvonex.core.component.recording;

import com.lanvonex.core.service.retrofit.SessionRepository;

import vj.e_2;

/**
 * A dependency-injection factory. Despite the name, it builds a RecordingRepository from the
 * session repository provider.
 */
public final class RecordingPresenterFactory implements e_2<RecordingRepository> {
    private final ql.a_2<SessionRepository> sessionRepositoryProvider;

    public RecordingPresenterFactory(ql.a_2<SessionRepository> sessionRepositoryProvider) {
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    public static RecordingPresenterFactory create(ql.a_2<SessionRepository> sessionRepositoryProvider) {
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
