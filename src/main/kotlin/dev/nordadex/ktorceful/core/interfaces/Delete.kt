/*
 * Declares the handler that a resource implements to serve DELETE requests.
 */
package dev.nordadex.ktorceful.core.interfaces

import io.ktor.server.routing.RoutingCall

interface Delete : HTTPMethod {

    suspend fun delete(call: RoutingCall)
}
