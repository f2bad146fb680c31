package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Post
import io.ktor.server.routing.RoutingContext

/**
 * Handles a POST request.
 *
 * @see [Post].
 *
 * @param method The HTTP method that should be [Post].
 */
suspend fun RoutingContext.handlePostRequest(method: HTTPMethod) {
    (method as Post).post(call)
}
