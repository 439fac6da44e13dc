/*
 * Stores one SettingsInfo as JSON under the key settings in a private preference file and tells
 * registered listeners whenever that file changes. A single platform change listener is attached
 * when the first listener is added and detached once the last one is removed. Reading fills in
 * default bitrates, and saving null wipes the file.
 */
package com.lanvonex.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.SettingsInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import json.GsonHelper;

public class SettingsPrefs {
  /**
   * Copy-on-write, so listeners can be added or removed while a change callback is iterating over
   * them.
   */
  private final List<SettingsChangeListener> listeners = new CopyOnWriteArrayList<>();

  private final SharedPreferences preferences;

  private final GsonHelper settingsParser;

  /**
   * Non-null only while registered, which guards against registering twice. The platform keeps
   * only a weak reference to it, so this field is what keeps the callback alive.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener listener;

  public SettingsPrefs(Context context, GsonHelper settingsParser) {
    preferences = context.getApplicationContext().getSharedPreferences("settings.prefs", Context.MODE_PRIVATE);
    this.settingsParser = settingsParser;
  }

  private void registerListener() {
    if (listener != null) {
      return;
    }
    listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override
      public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every listener is called for any changed key, and the key itself is not passed on.
        for (SettingsChangeListener listener : listeners) {
          listener.onSettingsChanged2();
        }
      }
    };
    preferences.registerOnSharedPreferenceChangeListener(listener);
  }

  private void unregisterListener() {
    if (listener != null) {
      preferences.unregisterOnSharedPreferenceChangeListener(listener);
      listener = null;
    }
  }

  public void addListener(SettingsChangeListener listener) {
    // A listener added twice is called twice per change and must be removed twice before the
    // platform listener is detached.
    listeners.add(listener);
    registerListener();
  }

  public SettingsInfo getSettings() {
    // A missing key gives null, which Gson turns into a null result that is handled below.
    String json = preferences.getString("settings", null);
    SettingsInfo settings = settingsParser
        .getGson()
        .fromJson(json, SettingsInfo.class);
    if (settings == null) {
      settings = new SettingsInfo();
    }
    // A stored object without bitrates gets HIGH for wifi and LOW for mobile. These defaults are
    // only returned and are not written back.
    if (settings.getWifiBitrate() == null) {
      settings.setWifiBitrate(Bitrate.find(Bitrate.HIGH.serialized));
    }
    if (settings.getMobileBitrate() == null) {
      settings.setMobileBitrate(Bitrate.find(Bitrate.LOW.serialized));
    }

    return settings;
  }

  public void removeListener(SettingsChangeListener listener) {
    listeners.remove(listener);
    // Keep the preference listener while other listeners are still registered.
    if (listeners.isEmpty()) {
      unregisterListener();
    }
  }

  public void clearSettings() {
    saveSettings(null);
  }

  public void saveSettings(SettingsInfo info) {
    if (info == null) {
      preferences.edit().clear().apply();
    } else {
      String json = settingsParser
          .getGson()
          .toJson(info, SettingsInfo.class);

      preferences.edit()
          .putString("settings", json)
          .apply();
    }
  }

  public interface SettingsChangeListener {
    void onSettingsChanged2();
  }
}
