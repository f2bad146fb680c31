/*
 * Declares the handler that a resource implements to serve PATCH requests.
 */
package dev.nordadex.ktorceful.core.interfaces

import io.ktor.server.routing.RoutingCall

interface Patch : HTTPMethod {

    suspend fun patch(call: RoutingCall)
}
