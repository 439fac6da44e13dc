/*
 * LoginController subclass that passes its string provider, three login pages, dialog provider and
 * tenant config to the base constructor unchanged. It adds retry, and canSubmit always returns
 * false.
 */
package com.lanvonex.mobile.components.login;

import app.config.ExternalLinkTenantConfig;
import app.platform.AlertDialogProvider;
import app.platform.StringProvider;
import com.lanvonex.core.component.login.LoginController;
import com.lanvonex.core.component.login.LoginProgressView;
import com.lanvonex.core.component.login.LoginView;
import com.lanvonex.core.component.login.LoginView2;

public class LoginPresenter extends LoginController {
  public LoginPresenter(StringProvider tenantConfig,
      LoginView2 page1,
      LoginProgressView page2,
      LoginView page3,
      AlertDialogProvider alertProvider,
      ExternalLinkTenantConfig variantHolder) {
    super(tenantConfig, page1, page2, page3, alertProvider, variantHolder);
  }

  @Override
  public boolean canSubmit() {
    return false;
  }

  /**
   * Resets the flow of the controller's login page; LoginFragment calls this each time its view is
   * created.
   */
  public void retry() {
    getLoginPage().resetFlow();
  }
}
