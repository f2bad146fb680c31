package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext

import kotlinx.serialization.serializer

// Registers the body for the primary key resource on the route
private inline fun <reified ERoute: Any, reified PK: Any> getRouteHandler(
        noinline body: suspend RoutingContext.(EntityResource.Pk<ERoute, PK>) -> Unit
): Route.() -> Unit = {
    serializer<ERoute>()
        .let { route ->
            serializer<PK>()
                .let { pk ->
                    EntityResource.Pk.serializer(
                        route, pk
                    )
                }
                .let { serializer ->
                    handle(serializer, body)
                }
        }
}
