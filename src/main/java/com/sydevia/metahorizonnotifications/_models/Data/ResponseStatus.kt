/*
 * Serializable wrapper carrying a single boolean status flag for a response.
 */
package com.sydevia.metahorizonnotifications._models.Data

import kotlinx.serialization.Serializable

@Serializable
class ResponseStatus(val status : Boolean)
