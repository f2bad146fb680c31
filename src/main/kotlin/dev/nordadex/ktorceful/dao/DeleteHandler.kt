/*
 * Dispatches a routed request to the delete of the given HTTPMethod.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Delete
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import io.ktor.server.routing.RoutingContext

class DeleteHandler : suspend (RoutingContext, HTTPMethod) -> Unit {

    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        // Throws ClassCastException when method does not implement Delete.
        val handler = method as Delete

        handler.delete(context.call)
    }
}
