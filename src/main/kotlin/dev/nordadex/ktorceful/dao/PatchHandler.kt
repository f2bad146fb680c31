/*
 * Dispatches a routed request to the patch of the given HTTPMethod.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Patch
import io.ktor.server.routing.RoutingContext

class PatchHandler : suspend (RoutingContext, HTTPMethod) -> Unit {

    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        // Throws ClassCastException when method does not implement Patch.
        val handler = method as Patch

        handler.patch(context.call)
    }
}
