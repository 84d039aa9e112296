package com.sydevia.metahorizonnotifications._viewmodels

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * At most one coroutine runs here at once, so updates run one after another.
 */
val updateContext: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
