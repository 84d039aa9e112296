/*
 * Exposes the installed apps as a read-only StateFlow and turns each app's notification permission
 * on or off through AppManager. The state starts with an empty list and fills only when loadApps
 * is called from a coroutine.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydevia.metahorizonnotifications.AppManager
import com.sydevia.metahorizonnotifications._models.UI.ApplicationItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ApplicationsListScreenViewModel(val appManager: AppManager): ViewModel() {
    private val _uiState = MutableStateFlow(AppListModel(listOf()))
    val uiState: StateFlow<AppListModel> = _uiState.asStateFlow()


    suspend fun loadApps (){
        _uiState.update { currentState ->
            currentState.copy(apps = appManager.getInstalledApps())
        }
    }

    fun changeAppNotificationPermission(item: ApplicationItem, isEnabled: Boolean){
        // The permission change runs on a background dispatcher, while the item's observable flag
        // below is set at once without waiting for that call.
        viewModelScope.launch(Dispatchers.Default) {
            appManager.changeAppPermissionForSendingNotifications(item.packageName, isEnabled)
        }

        item.isNotificationsEnabled.value = isEnabled
    }

}
