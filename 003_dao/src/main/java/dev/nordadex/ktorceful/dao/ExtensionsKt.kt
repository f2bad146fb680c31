package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.DeleteEntity
import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.resources.delete
import io.ktor.server.resources.get
import io.ktor.server.resources.post
import io.ktor.server.resources.put
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing

import kotlin.reflect.full.isSubclassOf

/**
 * Will create a generically generated set of routes for the given [EntityRoute] type, with support for the following:
 * GET, PUT, DELETE, POST (action).
 * @see [EntityAction]
 * @see [EntityRoute]
 **/
internal inline fun <reified Route : EntityRoute> Routing.createEntityRoute() {
    setBasicRoutes<Route>()
    setEntityRoutes<Route>()
}

/**
 * Sets routes for creating an [EntityRoute] - this will include all of the implemented interfaces from said class and
 * attach their respective HTTP handling functions.
 * @see [EntityAction]
 * @see [EntityResource.Action]
 * @see [GetEntity]
 * @see [EntityResource.Pk]
 * @see [UpdateEntity]
 * @see [DeleteEntity]
 **/
internal inline fun <reified Entity : EntityRoute> Route.setEntityRoutes() {
    if (Entity::class.isSubclassOf(GetEntity::class)) get<EntityResource.Pk<Entity>> {
        val entity = it.parent as GetEntity<Entity>
        entity.get(call)
    }
    if (Entity::class.isSubclassOf(UpdateEntity::class)) put<EntityResource.Pk<Entity>> {
        val entity = it.parent as UpdateEntity<Entity>
        entity.put(call)
    }
    if (Entity::class.isSubclassOf(DeleteEntity::class)) delete<EntityResource.Pk<Entity>> {
        val entity = it.parent as DeleteEntity<Entity>
        entity.delete(call)
    }
    if (Entity::class.isSubclassOf(EntityAction::class)) post<EntityResource.Action<Entity>> {
        val entity = it.parent as EntityAction<Entity>
        entity.post(call)
    }
}
