/*
 * Adapts a suspend handler for EntityResource.Action into a Route callback that installs it as the
 * typed resource handler on the route it is given.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.resources.EntityResource
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext

class EntityActionMethod (
    private val body: suspend RoutingContext.(EntityResource.Action<EntityRoute>) -> Unit
): Function1<Route, Unit> {

    override fun invoke(method: Route) {
        method.handle<EntityResource.Action<EntityRoute>>(body)
    }
}
