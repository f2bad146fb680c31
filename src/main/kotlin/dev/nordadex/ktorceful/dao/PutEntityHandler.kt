/*
 * Handles a put request by passing the call, primary key and entity class to the key's parent,
 * used as an UpdateEntity.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.RoutingContext

import kotlin.reflect.KClass

internal class PutEntityHandler<Entity : Any, PK : Any>(private val entityClass: KClass<Entity>) : suspend (RoutingContext, EntityResource.Pk<*, PK>) -> Unit {
    override suspend fun invoke(context: RoutingContext, key: EntityResource.Pk<*, PK>) {
        // The parent must implement UpdateEntity, or the cast throws; its Entity and PK type
        // arguments are erased and go unchecked here.
        @Suppress("UNCHECKED_CAST")
        (key.parent as UpdateEntity<Entity, PK>).put(context.call, key.pk, entityClass)
    }
}
