package com.sydevia.metahorizonnotifications.storage

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataStoreTest {
    private val store = AppDataStore(ApplicationProvider.getApplicationContext())

    @Test
    fun keepsTheOnboardedFlag() = runBlocking {
        store.dataStoreInstance.edit { it.clear() }
        assertEquals(false, store.isOnboarded().first())
        store.setOnboarded()
        assertEquals(true, AppDataStore(ApplicationProvider.getApplicationContext()).isOnboarded().first())
    }
}
