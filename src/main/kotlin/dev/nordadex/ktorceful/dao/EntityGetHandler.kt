/*
 * Dispatches a GET on an entity primary key to the parent route's GetEntity implementation, with
 * both that parent and the routing context as receivers.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource
import io.ktor.server.routing.RoutingContext

suspend fun entityGetHandler(routingContext: RoutingContext, entityPk: EntityResource.Pk<*, Any>) {

    with (entityPk.parent as GetEntity<Any, Any>) {
        with(routingContext) {
            get(call, entityPk.pk, Any::class)
        }
    }
}
