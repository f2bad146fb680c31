/*
 * Declares the handler that a resource implements to serve GET requests.
 */
package dev.nordadex.ktorceful.core.interfaces

import io.ktor.server.routing.RoutingCall

interface Get : HTTPMethod {

    suspend fun get(call: RoutingCall)
}
