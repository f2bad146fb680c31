package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.CreateEntity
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
import kotlin.reflect.full.isSubclassOf

/**
 * Registers the create, read, update, delete and action routes for EntityRoute, each only if
 * EntityRoute implements that operation's interface.
 */
public object EntityRouteSetup : Function1<Route, Unit> {
    override operator fun invoke(routing: Route) {
        // Each operation is only routed when the entity route implements its interface
        if (EntityRoute::class.isSubclassOf(CreateEntity::class)) {
            routing.post<EntityRoute> { createEntityHandler<Any>(this, it) }
        }
        if (EntityRoute::class.isSubclassOf(GetEntity::class)) {
            // Get, update and delete share the Pk resource and differ only by HTTP method.
            routing.get<EntityResource.Pk<EntityRoute, Any>>(::entityGetHandler)
        }
        if (EntityRoute::class.isSubclassOf(UpdateEntity::class)) {
            routing.put<EntityResource.Pk<EntityRoute, Any>>(PutEntityHandler(Any::class))
        }
        if (EntityRoute::class.isSubclassOf(DeleteEntity::class)) {
            routing.delete<EntityResource.Pk<EntityRoute, Any>>(DeleteEntityHandler(Any::class))
        }
        if (EntityRoute::class.isSubclassOf(EntityAction::class)) {
            // The entity type is passed as Any, so the body is received as List<Any>.
            routing.post<EntityResource.Action<EntityRoute>> {
                entityActionRoute<Any>(this, it)
            }
        }
    }
}
