/*
 * Registers a DELETE under the given resource route, which decodes the request as a Pk resource
 * with a String pk and runs block. The built route is recorded in builtRoute for the caller's
 * check.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.http.HttpMethod
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method

import java.util.concurrent.atomic.AtomicReference

class DeletePkMethodRoute(
    private val builtRoute: AtomicReference<Route?>,
    private val block: suspend RoutingContext.(EntityResource.Pk<*, String>) -> Unit,
) : (Route) -> Unit {
    override fun invoke(resource: Route) {
        // Registers the DELETE handler and remembers the route it built
        builtRoute.set(
            resource.method(HttpMethod.Delete) {
                // The reified handle leaves the parent type of the Pk resource open.
                handle<EntityResource.Pk<*, String>>(block)
            }
        )
    }
}
