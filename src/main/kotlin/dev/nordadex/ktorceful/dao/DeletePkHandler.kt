/*
 * Forwards a DELETE on an entity pk resource to the parent route's delete, passing the String pk
 * and the entity class given at construction.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.DeleteEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.RoutingContext

import kotlin.reflect.KClass

class DeletePkHandler<Entity : Any>(private val entityClass: KClass<Entity>) : suspend (RoutingContext, EntityResource.Pk<*, String>) -> Unit {
    override suspend fun invoke(request: RoutingContext, resource: EntityResource.Pk<*, String>) {
        // The generic arguments are unchecked, so only DeleteEntity itself is verified when the
        // cast runs.
        resource
            .let { it.parent as DeleteEntity<Entity, String> }
            .delete(request.call, resource.pk, entityClass)
    }
}
