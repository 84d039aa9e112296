/*
 * Records onboarding as complete by writing the flag to appDataStore.
 */
package com.sydevia.metahorizonnotifications._activities

internal suspend fun MainServer.completeOnboarding(){
    appDataStore.setOnboarded()
}
