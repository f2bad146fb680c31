/*
 * Declares the handler that a resource implements to serve PUT requests.
 */
package dev.nordadex.ktorceful.core.interfaces

import io.ktor.server.routing.RoutingCall

interface Put : HTTPMethod {

    suspend fun put(call: RoutingCall)
}
