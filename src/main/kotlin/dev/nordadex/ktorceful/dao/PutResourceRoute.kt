package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import io.ktor.http.HttpMethod
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer

class PutResourceRoute(
    private val builtRoute: Ref.ObjectRef<Route?>,
    // serializer of the route type resolved by the caller
    private val routeSerializer: KSerializer<out HTTPMethod>,
    private val body: suspend RoutingContext.(frameworkMethod: HTTPMethod) -> Unit
) : (Route) -> Unit {

    // Registers the PUT handler on the resource and keeps the resulting route.
    override fun invoke(parent: Route) {
        // The shared reference stays null until this runs; callers read the built route through it
        // afterwards.
        builtRoute.element = parent.method(HttpMethod.Put) {
            // The resource is decoded with the route's own serializer and passed to body as HTTPMethod.
            handle(routeSerializer, body)
        }
    }
}
