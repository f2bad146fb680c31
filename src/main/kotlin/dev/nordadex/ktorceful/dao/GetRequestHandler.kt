package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import io.ktor.server.routing.RoutingContext

/**
 * Handles a GET request.
 *
 * @see [dev.nordadex.ktorceful.core.interfaces.Get].
 *
 * @param method The HTTP method that should be [dev.nordadex.ktorceful.core.interfaces.Get].
 */
suspend fun RoutingContext.handleGetRequest(method: HTTPMethod) {
    (method as Get).get(call)
}
