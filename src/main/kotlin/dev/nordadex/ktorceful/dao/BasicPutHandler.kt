/*
 * Forwards a PUT to the decoded resource's own put with the current call; a resource that does not
 * implement Put throws ClassCastException.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Put
import io.ktor.server.routing.RoutingContext

class BasicPutHandler : suspend (RoutingContext, HTTPMethod) -> Unit {
    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        val put: Put = method as Put

        put.put(context.call)
    }
}
