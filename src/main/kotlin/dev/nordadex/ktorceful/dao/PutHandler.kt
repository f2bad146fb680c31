/*
 * Dispatches a routed request to the put of the given HTTPMethod.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Put
import io.ktor.server.routing.RoutingContext

class PutHandler : suspend (RoutingContext, HTTPMethod) -> Unit {

    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        // Throws ClassCastException when method does not implement Put.
        val handler = method as Put

        handler.put(context.call)
    }
}
