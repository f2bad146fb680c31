/*
 * Forwards a PATCH to the decoded resource's own patch with the current call; a resource that does
 * not implement Patch throws ClassCastException.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Patch
import io.ktor.server.routing.RoutingContext

class BasicPatchHandler : suspend (RoutingContext, HTTPMethod) -> Unit {
    override suspend fun invoke(context: RoutingContext, method: HTTPMethod) {
        val patch: Patch = method as Patch

        patch.patch(context.call)
    }
}
