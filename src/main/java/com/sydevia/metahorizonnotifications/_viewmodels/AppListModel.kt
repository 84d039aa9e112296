/*
 * Holds the list of installed applications shown as screen state.
 */
package com.sydevia.metahorizonnotifications._viewmodels

import com.sydevia.metahorizonnotifications._models.UI.ApplicationItem

data class AppListModel(
    var apps: List<ApplicationItem>
)
