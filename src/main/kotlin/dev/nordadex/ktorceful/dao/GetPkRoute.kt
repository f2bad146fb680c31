/*
 * Registers a GET under the given route, which decodes requests as a Pk resource of ERoute with a
 * String pk and runs body. The created route is stored in builtRoute.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.http.HttpMethod
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method

import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

class GetPkRoute<ERoute: Any>(
    private val builtRoute: AtomicReference<Route?>,
    private val body: suspend RoutingContext.(EntityResource.Pk<ERoute, String>) -> Unit,
    // serializer of the route type resolved by the caller
    private val routeSerializer: KSerializer<ERoute>
) : (Route) -> Unit {
    override fun invoke(parent: Route) {
        builtRoute.set(parent.method(HttpMethod.Get) {
            // ERoute is not reified, so the Pk serializer is assembled from the caller's route
            // serializer and the String serializer for the pk.
            handle(EntityResource.Pk.serializer(routeSerializer, String.serializer()), body)
        })
    }
}
