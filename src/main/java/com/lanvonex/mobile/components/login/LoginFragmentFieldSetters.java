/*
 * Static setters that put the six @Inject dependencies into LoginFragment's package-visible
 * fields, one per call, storing nulls unchecked. setPresenter fills loginController, setCallbacks
 * fills the second presenter callbacks, and setMonitor fills connectionMonitor with a
 * StringProvider.
 */
package com.lanvonex.mobile.components.login;

import app.platform.StringProvider;
import com.lanvonex.core.component.channel.ChannelRepository;
import com.lanvonex.core.epg.EpgCache;
import com.lanvonex.tcf.TcfManager;

public final class LoginFragmentFieldSetters {
  public static void setChannelHolder(LoginFragment instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  public static void setEpgHolder(LoginFragment instance, EpgCache epgCache) {
    instance.epgCache = epgCache;
  }

  public static void setPresenter(LoginFragment instance, LoginPresenter loginController) {
    instance.loginController = loginController;
  }

  public static void setCallbacks(LoginFragment instance, LoginPresenter2 callbacks) {
    instance.callbacks = callbacks;
  }

  public static void setMonitor(LoginFragment instance, StringProvider connectionMonitor) {
    instance.connectionMonitor = connectionMonitor;
  }

  public static void setTcf(LoginFragment instance, TcfManager tcfManager) {
    instance.tcfManager = tcfManager;
  }
}
