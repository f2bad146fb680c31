/*
 * Forwards an OPTIONS request to the decoded resource's own options with the current call; a
 * resource that does not implement Options throws ClassCastException.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Options
import io.ktor.server.routing.RoutingContext

/**
 * Gets the options of this resource
 */
class BasicOptionsHandler : suspend (RoutingContext, HTTPMethod) -> Unit {
    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        (method as Options).options(context.call)
    }
}
