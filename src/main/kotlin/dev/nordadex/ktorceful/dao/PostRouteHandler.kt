package dev.nordadex.ktorceful.dao

import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext

import kotlinx.serialization.serializer

// Registers the body for the route resource itself
private inline fun <reified ERoute: Any> postRouteHandler(
        noinline body: suspend RoutingContext.(ERoute) -> Unit
): Route.() -> Unit = {
    handle(serializer(), body)
}
