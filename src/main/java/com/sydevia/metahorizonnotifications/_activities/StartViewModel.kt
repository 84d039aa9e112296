/*
 * Starts the notifications view model; a null view model is skipped.
 */
package com.sydevia.metahorizonnotifications._activities

import com.sydevia.metahorizonnotifications._viewmodels.NotificationsScreenViewModel

internal fun startViewModel(viewModel: NotificationsScreenViewModel?){
    viewModel?.start()
}
