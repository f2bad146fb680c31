/*
 * Builds a put handler that casts the primary key resource's parent to UpdateEntity and passes it
 * the call, key and reified entity class.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.RoutingContext

@PublishedApi
internal inline fun <reified Entity: Any, ERoute: Any, PK: Any> putHandler(): suspend RoutingContext.(EntityResource.Pk<ERoute, PK>) -> Unit {
    return {
        @Suppress("UNCHECKED_CAST")
        ((it.parent as UpdateEntity<Entity, PK>).put(call, it.pk, Entity::class))
    }
}
