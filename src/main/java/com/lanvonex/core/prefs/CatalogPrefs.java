/*
 * Wraps the private catalog.prefs preference file. clear() erases all of its keys, and apply()
 * writes that change in the background instead of blocking the caller.
 */
package com.lanvonex.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import json.GsonHelper;

public class CatalogPrefs {
  private final SharedPreferences preferences;

  private final com.google.gson.Gson gson;

  CatalogPrefs(Context context) {
    preferences = context.getSharedPreferences("catalog.prefs", Context.MODE_PRIVATE);
    gson = GsonHelper.createGson();
  }

  public void clear() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.apply();
  }
}
