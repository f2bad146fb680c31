/*
 * Forwards a DELETE to the decoded resource's own delete with the current call; a resource that
 * does not implement Delete fails the cast with ClassCastException.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Delete
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import io.ktor.server.routing.RoutingContext

class BasicDeleteHandler : suspend (RoutingContext, HTTPMethod) -> Unit {
    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        val delete: Delete = method as Delete

        delete.delete(context.call)
    }
}
