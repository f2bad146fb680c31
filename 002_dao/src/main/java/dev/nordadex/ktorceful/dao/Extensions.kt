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
 * Both type parameters are reified so ERoute's class can be checked at runtime and PK typed into
 * the resource. A route implementing no capability interface registers nothing.
 */
public inline fun <reified ERoute : EntityRoute, reified PK : Any> setEntityRoutes(): Route.() -> Unit = {
    // Only the routes for the capabilities that ERoute implements are registered.
    if (ERoute::class.isSubclassOf(CreateEntity::class)) {
        post<ERoute> { resource -> createEntityHandler()(this, resource) }
    }

    if (ERoute::class.isSubclassOf(GetEntity::class)) {
        get<EntityResource.Pk<ERoute, PK>> { resource -> getEntityHandler()(this, resource) }
    }

    if (ERoute::class.isSubclassOf(UpdateEntity::class)) {
        put<EntityResource.Pk<ERoute, PK>> { resource -> updateEntityHandler()(this, resource) }
    }

    if (ERoute::class.isSubclassOf(DeleteEntity::class)) {
        delete<EntityResource.Pk<ERoute, PK>> { resource -> deleteEntityHandler()(this, resource) }
    }

    if (ERoute::class.isSubclassOf(EntityAction::class)) {
        // This POST targets a nested Action resource, so it stays apart from the create POST on
        // ERoute itself.
        post<EntityResource.Action<ERoute>> { resource -> entityActionHandler()(this, resource) }
    }
}
