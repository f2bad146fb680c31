package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import io.ktor.http.HttpMethod
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.KSerializer

class BasicPutRoute(
    private val builtRoute: AtomicReference<Route?>,
    // serializer of the route type resolved by the caller
    private val routeSerializer: KSerializer<out HTTPMethod>,
    private val body: suspend RoutingContext.(HTTPMethod) -> Unit
) : (Route) -> Unit {
    // Registers the PUT handler on the resource route and keeps the created route.
    override fun invoke(resourceRoute: Route) {
        builtRoute.set(resourceRoute.method(HttpMethod.Put) {
            handle(routeSerializer, body)
        })
    }
}
