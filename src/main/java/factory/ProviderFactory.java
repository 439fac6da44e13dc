/*
 * Builds ChannelsDataSource objects from a ContentResolver and a ChannelCursorMapper, each read
 * from its own Provider. get() asks both providers again on every call and passes the results to
 * newInstance, so no data source is cached here. create() only wraps the two providers in a new
 * factory.
 */
package factory;

import android.content.ContentResolver;

import com.lanvonex.core.provider.ChannelCursorMapper;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * A {@link vj.Factory} that creates ChannelsDataSource objects.
 */
public final class ProviderFactory implements Factory<ChannelsDataSource> {

  private final Provider<ContentResolver> resolverProvider;

  /**
   * Despite its name, this supplies the ChannelCursorMapper, the second argument of
   * ChannelsDataSource.
   */
  private final Provider<ChannelCursorMapper> providerProvider;

  public ProviderFactory(
      Provider<ContentResolver> resolverProvider,
      Provider<ChannelCursorMapper> providerProvider) {
    this.resolverProvider = resolverProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ChannelsDataSource get() {
    return newInstance(resolverProvider.get(), providerProvider.get());
  }

  /**
   * Creates a new instance of {@link ProviderFactory}.
   */
  public static ProviderFactory create(
      Provider<ContentResolver> resolverProvider,
      Provider<ChannelCursorMapper> providerProvider) {
    return new ProviderFactory(resolverProvider, providerProvider);
  }

  public static ChannelsDataSource newInstance(ContentResolver resolver,
      ChannelCursorMapper channelCursorMapper) {
    return new ChannelsDataSource(resolver, channelCursorMapper);
  }
}
