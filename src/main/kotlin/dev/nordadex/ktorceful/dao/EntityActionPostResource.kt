/*
 * Builds a POST child route under a resource route, installs the action handler on it through
 * EntityActionMethod, then hands that child to a caller-supplied builder for further
 * configuration.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.resources.EntityResource
import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method

class EntityActionPostResource (
    private val builtRoute: (Route) -> Unit,
    private val body: suspend RoutingContext.(EntityResource.Action<EntityRoute>) -> Unit
): Function1<Route, Unit> {

    override fun invoke(resource: Route) {
        builtRoute(resource.method(HttpMethod.Post, EntityActionMethod(body)))
    }
}
