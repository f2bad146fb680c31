/*
 * Builds a POST method route under a given resource route and stores it in builtRoute, so the
 * caller can check afterwards that registration happened.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.http.HttpMethod
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method

import java.util.concurrent.atomic.AtomicReference

class ActionMethodRoute(
    private val builtRoute: AtomicReference<Route?>,
    private val block: suspend RoutingContext.(EntityResource.Action<*>) -> Unit,
) : (Route) -> Unit {
    override fun invoke(resource: Route) {
        // Registers the POST handler and remembers the route it built
        builtRoute.set(
            resource.method(HttpMethod.Post) {
                // The reified handle decodes the request into an Action resource whose parent type
                // is left open.
                handle<EntityResource.Action<*>>(block)
            }
        )
    }
}
