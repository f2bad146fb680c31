/*
 * Passes a GET on a pk resource to the parent's get, together with the String pk and the entity
 * class.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.RoutingContext

import kotlin.reflect.KClass

class GetPkHandler<Entity : Any>(private val entityClass: KClass<Entity>): suspend (RoutingContext, EntityResource.Pk<Any, String>) -> Unit {
  override suspend fun invoke(ctx: RoutingContext, pk: EntityResource.Pk<Any, String>) {
    // The generics are unchecked: only the GetEntity interface is checked at runtime.
    val parent = pk.parent as GetEntity<Entity, String>
    parent.get(ctx.call, pk.pk, entityClass)
  }
}
