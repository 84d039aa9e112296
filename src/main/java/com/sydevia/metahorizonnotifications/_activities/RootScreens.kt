package com.sydevia.metahorizonnotifications._activities

import java.io.Serializable

/**
 * The keys of the activities' back stacks. Serializable, so rememberSaveable can keep them in a
 * Bundle.
 */
sealed interface RootScreens : Serializable {
    data object SPLASH : RootScreens
    data object ONBOARDING : RootScreens
    data object MAIN_LIST_SCREEN : RootScreens
    data object PERMISSIONS : RootScreens
    data object PERMISSIONS_LISTENER : RootScreens
    data object BLUETOOTH_NOT_SUPPORTED : RootScreens
    data object SEND_MESSAGE : RootScreens
    data object SUBSCRIPTION : RootScreens
}
