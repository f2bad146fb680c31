/*
 * Passes a PUT on a pk resource to the parent's put, together with the String pk and the entity
 * class.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.RoutingContext

import kotlin.reflect.KClass

class PutPkHandler<Entity : Any>(private val entityClass: KClass<Entity>): suspend (RoutingContext, EntityResource.Pk<Any, String>) -> Unit {
  override suspend fun invoke(ctx: RoutingContext, pk: EntityResource.Pk<Any, String>) {
    // The generics are unchecked: only the UpdateEntity interface is checked at runtime.
    val parent = pk.parent as UpdateEntity<Entity, String>
    parent.put(ctx.call, pk.pk, entityClass)
  }
}
