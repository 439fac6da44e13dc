package com.lanvonex.core.component.login;

/**
 * Told when the user logs in and when the user's login is dropped.
 */
public interface LoginManager2 {

    void onLogin();

    void onLogout();
}
