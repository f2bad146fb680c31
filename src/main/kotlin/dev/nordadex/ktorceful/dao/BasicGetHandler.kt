/*
 * Forwards a GET to the decoded resource's own get with the current call; a resource that does not
 * implement Get throws ClassCastException.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import io.ktor.server.routing.RoutingContext

/**
 * Gets the entity
 */
class BasicGetHandler : suspend (RoutingContext, HTTPMethod) -> Unit {
    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        (method as Get).get(context.call)
    }
}
