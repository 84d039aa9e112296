/*
 * Persists app state in one Preferences DataStore named settings: the authenticated device, a
 * JSON-encoded notification list, one JSON entry per application, and sound and onboarding flags.
 * Every writer goes through an edit block, and DataStore runs those one at a time, so the
 * read-modify-write steps for notifications always work on the latest stored list. Every reader
 * maps the shared data flow, so each returned Flow emits again and decodes afresh whenever any key
 * in the file changes. Missing keys fall back to null, an empty list or false rather than failing.
 */
package com.sydevia.metahorizonnotifications.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications.session.defaultJson
import com.sydevia.metahorizonnotifications.storage.PreferencesKey.APP_INFO_PREFIX
import com.sydevia.metahorizonnotifications.storage.PreferencesKey.AUTHENTICATED_DEVICE
import com.sydevia.metahorizonnotifications.storage.PreferencesKey.NOTIFICATIONS_LIST
import com.sydevia.metahorizonnotifications.storage.PreferencesKey.ONBOARDED
import com.sydevia.metahorizonnotifications.storage.PreferencesKey.SOUND_OPTION
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The delegate gives every Context the same DataStore for this file, which matters because opening
 * two DataStores on one file is not allowed.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class AppDataStore(context: Context) : DevicesStorage {

  val dataStoreInstance = context.dataStore

  override suspend fun setAuthenticatedDevice(deviceAuth: AuthenticatedDevice) {
    dataStoreInstance.edit { preferences ->
      preferences[AUTHENTICATED_DEVICE] = Json.encodeToString(deviceAuth)
    }
  }

  override fun getAuthenticatedDevice(): Flow<AuthenticatedDevice?> {
    return dataStoreInstance.data.map { preferences ->
      preferences[AUTHENTICATED_DEVICE]?.let {
        defaultJson.decodeFromString<AuthenticatedDevice?>(it)
      }
    }
  }

  override suspend fun removeAuthenticatedDevice(file: File) {
    dataStoreInstance.edit { preferences ->
      preferences.remove(AUTHENTICATED_DEVICE)
    }
  }

  // New entries are appended at the end, and the stored list is never trimmed here; only reads cap
  // it.
  suspend fun setNotification(notification: NotificationData) {
    val preferenceKey = stringPreferencesKey(NOTIFICATIONS_LIST)
    dataStoreInstance.edit { preferences ->
      val notificationList = preferences[preferenceKey]?.let {
        defaultJson.decodeFromString<List<NotificationData>>(it)
      } ?: emptyList()

      val newList = notificationList + notification

      preferences[preferenceKey] = Json.encodeToString(newList)
    }
  }

  // With 150 stored entries, takeLast returns entries 51 to 150, still oldest first.
  fun getAllNotifications(): Flow<List<NotificationData>> {
    val preferenceKey = stringPreferencesKey(NOTIFICATIONS_LIST)
    return dataStoreInstance.data.map { preferences ->
      preferences[preferenceKey]?.let {
        defaultJson.decodeFromString<List<NotificationData>>(it)
      } ?: emptyList()
    }.map {
      // Only the newest 100 notifications are exposed
      it.takeLast(100)
    }
  }

  // Every entry whose uuid matches is dropped, duplicates included; with no match the same list is
  // written back, and with no stored list an empty array is written.
  suspend fun removeNotification(notificationId: String) {
    val preferenceKey = stringPreferencesKey(NOTIFICATIONS_LIST)
    dataStoreInstance.edit { preferences ->
      val notificationList = preferences[preferenceKey]?.let {
        defaultJson.decodeFromString<List<NotificationData>>(it)
      } ?: emptyList()

      val newList = notificationList.filter { it.uuid != notificationId }

      preferences[preferenceKey] = Json.encodeToString(newList)
    }
  }

  // Writes an empty JSON array instead of removing the key, and getAllNotifications decodes that
  // to an empty list.
  suspend fun removeAllNotifications() {
    val preferenceKey = stringPreferencesKey(NOTIFICATIONS_LIST)
    dataStoreInstance.edit { preferences ->
      preferences[preferenceKey] = Json.encodeToString(emptyList<NotificationData>())
    }
  }

  // One key per package name, so saving the same package again overwrites its earlier entry.
  suspend fun setAppInfo(appInfo: ApplicationData) {
    val preferenceKey = stringPreferencesKey("APP_INFO_${appInfo.packageName}")
    dataStoreInstance.edit { preferences ->
      preferences[preferenceKey] = Json.encodeToString(appInfo)
    }
  }

  // Scans every key in the file for the prefix; non-string values are skipped, and the result
  // follows map iteration order rather than insertion order.
  fun getAllApps(): Flow<List<ApplicationData>> {
    return dataStoreInstance.data.map { preferences ->
      preferences.asMap()
        .filterKeys { it.name.startsWith(APP_INFO_PREFIX) }
        .values
        .mapNotNull { value ->
          if (value is String) defaultJson.decodeFromString<ApplicationData>(value) else null
        }
    }
  }

  fun getAppInfo(packageName: String): Flow<ApplicationData?> {
    val preferenceKey = stringPreferencesKey("$APP_INFO_PREFIX$packageName")
    return dataStoreInstance.data.map { preferences ->
      preferences[preferenceKey]?.let {
        defaultJson.decodeFromString<ApplicationData>(it)
      }
    }
  }

  suspend fun removeAppInfo(packageName: String) {
    val preferenceKey = stringPreferencesKey("$APP_INFO_PREFIX$packageName")
    dataStoreInstance.edit { preferences ->
      preferences.remove(preferenceKey)
    }
  }

  suspend fun setSoundInfo(isEnabled: Boolean) {
    dataStoreInstance.edit { preferences ->
      preferences[SOUND_OPTION] = isEnabled
    }
  }

  // Reads false until setSoundInfo has been called.
  fun getSoundInfo(): Flow<Boolean> {
    return dataStoreInstance.data.map { preferences ->
      preferences[SOUND_OPTION] ?: false
    }
  }

  fun isOnboarded(): Flow<Boolean> {
    return dataStoreInstance.data.map { preferences ->
      preferences[ONBOARDED] ?: false
    }
  }

  // Only ever sets the flag to true; nothing in this class clears it.
  suspend fun setOnboarded() {
    dataStoreInstance.edit { preferences ->
      preferences[ONBOARDED] = true
    }
  }
}
