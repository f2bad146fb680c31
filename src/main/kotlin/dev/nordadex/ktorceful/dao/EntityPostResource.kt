/*
 * Creates a POST child route on a resource route, installs the entity handler through
 * EntityPostMethod, then passes the child route to the supplied builder.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method

class EntityPostResource (
    private val builtRoute: (Route) -> Unit,
    private val body: suspend RoutingContext.(EntityRoute) -> Unit
): Function1<Route, Unit> {

    override fun invoke(resource: Route) {
        builtRoute(resource.method(HttpMethod.Post, EntityPostMethod(body)))
    }
}
