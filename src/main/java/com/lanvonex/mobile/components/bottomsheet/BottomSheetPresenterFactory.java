/*
 * Builds a MediaBottomSheetPresenter for Dagger from seven providers. The constructor stores them,
 * and create is a static shortcut to that constructor. get pulls one value from each provider and
 * hands them to newBottomSheetPresenter, which calls the presenter constructor. Providers are
 * matched to constructor slots by position only, so the order in the fields, in
 * newBottomSheetPresenter and in the presenter constructor must stay in step.
 */
package com.lanvonex.mobile.components.bottomsheet;

import app.config.AppPreferences;
import app.platform.StringProvider;

import com.lanvonex.core.component.language.GetEnabledAudioLanguageUseCase;
import com.lanvonex.core.component.language.GetLanguageNameUseCase;
import com.lanvonex.core.component.language.LanguageNameMapper;

import tracker.ZTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BottomSheetPresenterFactory implements Factory<MediaBottomSheetPresenter> {
    private final Provider<MediaBottomSheetView> arg0Provider;
    private final Provider<GetLanguageNameUseCase> arg1Provider;
    private final Provider<GetEnabledAudioLanguageUseCase> arg2Provider;
    private final Provider<LanguageNameMapper> arg3Provider;
    private final Provider<StringProvider> arg4Provider;
    private final Provider<ZTracker> arg5Provider;
    /**
     * Holds the AppPreferences provider, which supplies the seventh and last presenter argument.
     */
    private final Provider<AppPreferences> eventBusProvider;

    public BottomSheetPresenterFactory(Provider<MediaBottomSheetView> provider, Provider<GetLanguageNameUseCase> provider2, Provider<GetEnabledAudioLanguageUseCase> provider3, Provider<LanguageNameMapper> provider4, Provider<StringProvider> provider5, Provider<ZTracker> provider6, Provider<AppPreferences> provider7) {
        this.arg0Provider = provider;
        this.arg1Provider = provider2;
        this.arg2Provider = provider3;
        this.arg3Provider = provider4;
        this.arg4Provider = provider5;
        this.arg5Provider = provider6;
        this.eventBusProvider = provider7;
    }

    public static BottomSheetPresenterFactory create(Provider<MediaBottomSheetView> provider, Provider<GetLanguageNameUseCase> provider2, Provider<GetEnabledAudioLanguageUseCase> provider3, Provider<LanguageNameMapper> provider4, Provider<StringProvider> provider5, Provider<ZTracker> provider6, Provider<AppPreferences> provider7) {
        return new BottomSheetPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Static so the presenter can be built from ready values without any providers. The parameter
     * order mirrors the presenter constructor one to one.
     */
    public static MediaBottomSheetPresenter newBottomSheetPresenter(MediaBottomSheetView mediaBottomSheetView, GetLanguageNameUseCase getLanguageNameUseCase, GetEnabledAudioLanguageUseCase getEnabledAudioLanguageUseCase, LanguageNameMapper languageNameMapper, StringProvider stringProvider, ZTracker zTracker, AppPreferences appPreferences) {
        return new MediaBottomSheetPresenter(mediaBottomSheetView, getLanguageNameUseCase, getEnabledAudioLanguageUseCase, languageNameMapper, stringProvider, zTracker, appPreferences);
    }

    @Override
    public MediaBottomSheetPresenter get() {
        // Each call asks every provider again and builds a new presenter, so this factory caches
        // nothing. Whether the dependencies are shared between presenters depends on the
        // providers' own scopes.
        return newBottomSheetPresenter(this.arg0Provider.get(), this.arg1Provider.get(), this.arg2Provider.get(), this.arg3Provider.get(), this.arg4Provider.get(), this.arg5Provider.get(), this.eventBusProvider.get());
    }
}
