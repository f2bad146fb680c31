/*
 * Casts the route to a CreateEntity of the reified entity type, then passes the call and entity
 * class to post.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.CreateEntity
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import io.ktor.server.routing.RoutingContext

public suspend inline fun <reified Entity : Any> createEntityHandler(context: RoutingContext, route: EntityRoute) {
    val entity = route as CreateEntity<Entity>
    val call = context.call
    entity.post(call, Entity::class)
}
