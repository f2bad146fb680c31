package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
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
import io.ktor.server.application.Application
import io.ktor.server.routing.Route
import io.ktor.server.routing.routing

import kotlin.reflect.full.isSubclassOf

/**
 * The type parameters are reified so ERoute's class can be checked at runtime, Entity's class
 * reaches the handlers and PK is typed into the resource. A route implementing no capability
 * interface registers nothing.
 */
public inline fun <reified ERoute : EntityRoute, reified Entity : Any, reified PK : Any> setEntityRoutesBlock(): Route.() -> Unit = {
    // Only the routes for the capabilities that ERoute implements are registered.
    if (ERoute::class.isSubclassOf(CreateEntity::class)) {
        post<ERoute> { resource -> createEntityHandler<Entity>(this, resource) }
    }

    if (ERoute::class.isSubclassOf(GetEntity::class)) {
        get<EntityResource.Pk<ERoute, PK>> { resource -> getHandler<Entity, ERoute, PK>()(this, resource) }
    }

    if (ERoute::class.isSubclassOf(UpdateEntity::class)) {
        put<EntityResource.Pk<ERoute, PK>> { resource -> putHandler<Entity, ERoute, PK>()(this, resource) }
    }

    if (ERoute::class.isSubclassOf(DeleteEntity::class)) {
        delete<EntityResource.Pk<ERoute, PK>> { resource -> deleteHandler<Entity, ERoute, PK>()(this, resource) }
    }

    if (ERoute::class.isSubclassOf(EntityAction::class)) {
        // This POST targets a nested Action resource, so it stays apart from the create POST on
        // ERoute itself.
        post<EntityResource.Action<ERoute>> { resource -> entityActionHandler<Entity>()(this, resource) }
    }
}

/**
 * Returns the route configuration for the Entity
 *
 * @param ERoute must be an object that extends the EntityRoute class
 */
inline fun <reified ERoute : EntityRoute, reified Entity : Any> setEntityRoutes(): Route.() -> Unit =
    setEntityRoutesBlock<ERoute, Entity, String>()

/**
 * Creates a new Route object with the defined Resource Route
 *
 * @param Route must be an object that extends the EntityRoute and HTTPMethod class
 */
inline fun <reified Route, reified Entity : Any> Application.createEntityRoute() where Route : EntityRoute, Route : HTTPMethod {
    routing { createEntityRoute<Route, Entity>() }
}
