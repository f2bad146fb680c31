package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Options
import io.ktor.server.routing.RoutingContext

/**
 * Handles an OPTIONS request.
 *
 * @see [Options].
 *
 * @param method The HTTP method that should be [Options].
 */
suspend fun RoutingContext.handleOptionsRequest(method: HTTPMethod) {
    (method as Options).options(call)
}
