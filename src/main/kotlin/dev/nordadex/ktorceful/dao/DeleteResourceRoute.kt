/*
 * Builds a DELETE child under the given parent route that passes body to handle, exposing the new
 * child to the caller through the shared builtRoute reference.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import io.ktor.http.HttpMethod
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method
import kotlin.jvm.internal.Ref

class DeleteResourceRoute(
    private val builtRoute: Ref.ObjectRef<Route?>,
    private val body: suspend RoutingContext.(frameworkMethod: HTTPMethod) -> Unit
) : (Route) -> Unit {

    // Registers the DELETE handler on the resource and keeps the resulting route.
    override fun invoke(parent: Route) {
        // Each invocation replaces the previously stored route.
        builtRoute.element = parent.method(HttpMethod.Delete) {
            handle(body)
        }
    }
}
