/*
 * Assigns the ExternalLinkTenantConfig to ToolbarBaseFragment's package-private settingsRepository
 * field.
 */
package app.navigation2;

import app.config.ExternalLinkTenantConfig;

public final class ToolbarBaseFragmentMembersInjector {

  public static void injectSettings(
      ToolbarBaseFragment instance, ExternalLinkTenantConfig settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
