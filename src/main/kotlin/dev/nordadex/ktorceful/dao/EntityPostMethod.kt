/*
 * Wraps a suspend handler for EntityRoute as a Route callback that installs it through the
 * resources plugin's typed handle.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext

class EntityPostMethod(
    private val body: suspend RoutingContext.(EntityRoute) -> Unit
): Function1<Route, Unit> {

    override fun invoke(method: Route) {
        method.handle<EntityRoute>(body)
    }
}
