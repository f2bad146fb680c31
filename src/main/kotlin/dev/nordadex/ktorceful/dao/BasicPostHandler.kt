/*
 * Forwards a POST to the decoded resource's own post with the current call; a resource that does
 * not implement Post throws ClassCastException.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Post
import io.ktor.server.routing.RoutingContext

/**
 * Posts the entity
 */
class BasicPostHandler : suspend (RoutingContext, HTTPMethod) -> Unit {
    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        (method as Post).post(context.call)
    }
}
