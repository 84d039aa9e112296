/*
 * Gathers the names used in a Preferences DataStore: one string key, two boolean keys, and two
 * bare names.
 */
package com.sydevia.metahorizonnotifications.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object PreferencesKey {
  val AUTHENTICATED_DEVICE: Preferences.Key<String> = stringPreferencesKey("AUTHENTICATED_DEVICE")
  val SOUND_OPTION: Preferences.Key<Boolean> = booleanPreferencesKey("SOUND_OPTION")
  val ONBOARDED: Preferences.Key<Boolean> = booleanPreferencesKey("ONBOARDED")
  /**
   * Unlike the keys above, these two are plain String values, not Preferences.Key objects.
   */
  val NOTIFICATIONS_LIST = "NOTIFICATIONS_LIST"
  val APP_INFO_PREFIX = "APP_INFO_"
}
