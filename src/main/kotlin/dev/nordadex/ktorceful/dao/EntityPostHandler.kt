/*
 * Dispatches a POST on an entity route to its CreateEntity implementation, running post with both
 * the route and the routing context as receivers.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.CreateEntity
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import io.ktor.server.routing.RoutingContext

suspend fun entityPostHandler(routingContext: RoutingContext, entityRoute: EntityRoute) {

    with (entityRoute as CreateEntity<Any>) {
        with(routingContext) {
            post(call, Any::class)
        }
    }
}
