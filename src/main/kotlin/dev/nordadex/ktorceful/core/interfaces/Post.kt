/*
 * Declares the handler that a resource implements to serve POST requests.
 */
package dev.nordadex.ktorceful.core.interfaces

import io.ktor.server.routing.RoutingCall

interface Post : HTTPMethod {

    suspend fun post(call: RoutingCall)
}
