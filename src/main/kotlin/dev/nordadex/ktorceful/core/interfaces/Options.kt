/*
 * Declares the handler that a resource implements to serve OPTIONS requests.
 */
package dev.nordadex.ktorceful.core.interfaces

import io.ktor.server.routing.RoutingCall

interface Options : HTTPMethod {

    suspend fun options(call: RoutingCall)
}
