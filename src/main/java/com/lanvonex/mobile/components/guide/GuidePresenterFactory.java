/*
 * Builds a GuidePresenter from its nineteen collaborators. It passes each argument straight to the
 * constructor, in the same position, and adds no logic of its own. The collaborators cover session
 * state, channel and recording loaders, EPG cache, deep links, locale, feature flags and a
 * RefreshTimer. This lets the presenter be created in one place when the dependency graph is
 * assembled. Any change to GuidePresenter's constructor parameters must be mirrored in this
 * signature in the same order. Otherwise the code fails to compile, or, where two neighbouring
 * parameters share a type, values could be passed in the wrong slots.
 */
package com.lanvonex.mobile.components.guide;

import android.content.res.Resources;

import app.config.ExternalLinkTenantConfig;
import deeplinking.DeepLinkInteractor;
import app.platform.LocaleProvider;

import com.lanvonex.android.coremodule.util.DensityConverter;
import com.lanvonex.core.component.recording.RecordingViewStateProvider;
import com.lanvonex.core.contentaggregation.ContentAggregator;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.service.retrofit.SessionRepository;

import loaders.ChannelsLoader;
import loaders.RecordingsLoader;

import json.GsonHelper;

import featureflags.FeatureFlagManager;

import dagger.internal.Factory;

import app.evsano.EvsaNoManager;

public final class GuidePresenterFactory {
    public static GuidePresenter create(EvsaNoManager sessionManager, Resources resources, SessionRepository sessionRepository, ChannelsLoader channelsLoader, DensityConverter densityConverter, ChannelCursorMapper mapper, UriProvider uriProvider, RecordingsLoader recordingsLoader, DeepLinkInteractor deepLinkHelper, ColorHelper colorHelper, RefreshTimer refreshTimer, RecordingViewStateProvider recordingViewStateProvider, LocaleProvider localeProvider, LocalRecordingRepository localRecordingRepository, EpgCache epgCache, ExternalLinkTenantConfig externalLinks, GsonHelper gsonHelper, ContentAggregator contentAggregator, FeatureFlagManager featureFlagManager) {
        // Every call builds a new GuidePresenter, and nothing is cached here. The order of the
        // arguments must match the constructor's parameter order exactly.
        return new GuidePresenter(sessionManager, resources, sessionRepository, channelsLoader, densityConverter, mapper, uriProvider, recordingsLoader, deepLinkHelper, colorHelper, refreshTimer, recordingViewStateProvider, localeProvider, localRecordingRepository, epgCache, externalLinks, gsonHelper, contentAggregator, featureFlagManager);
    }
}
