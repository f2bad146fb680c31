package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.auth.setBasicRoutes
import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Options
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.core.interfaces.Post
import dev.nordadex.ktorceful.dao.interfaces.DeleteEntity
import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource
import io.ktor.server.application.Application
import io.ktor.server.resources.delete
import io.ktor.server.resources.get
import io.ktor.server.resources.options
import io.ktor.server.resources.patch
import io.ktor.server.resources.post
import io.ktor.server.resources.put
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.routing.routing

import kotlin.reflect.full.isSubclassOf

/**
 * Inline is required so the reified type arguments can be passed on to setEntityRoutesBlock.
 */
inline fun <
    reified ERoute : EntityRoute,
    reified Entity : Any,
    reified PK : Any,
> setEntityRoutes(): (Route) -> Unit =
    setEntityRoutesBlock<ERoute, Entity, PK>()

inline fun <reified Route, reified Entity, reified PK> Application.createRoutes()
        where Route : EntityRoute, Route : HTTPMethod {
    // Each handler casts the resource to the interface of its HTTP method
    routing {
        // Only the methods that Route implements get a handler; the others answer 405.
        if (Route::class.isSubclassOf(Get::class))
            get<Route> { handleGetRequest(it) }
        if (Route::class.isSubclassOf(Post::class))
            post<Route> { handlePostRequest(it) }
        if (Route::class.isSubclassOf(Patch::class))
            patch<Route> { (it as Patch).patch(call) }
        if (Route::class.isSubclassOf(Options::class))
            options<Route> { handleOptionsRequest(it) }
    }
}

/**
 * Will create a generically generated set of routes for the given [EntityRoute] type, with support for the following:
 * GET, PUT, DELETE, POST (action).
 * @see [EntityAction]
 * @see [EntityRoute]
 **/
@PublishedApi
internal inline fun <reified Route, reified Entity : Any> Routing.createEntityRoute()
        where Route : EntityRoute, Route : HTTPMethod {
    setBasicRoutes<Route>()
    setEntityRoutes<Route, Entity>()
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
@PublishedApi
internal inline fun <reified ERoute : EntityRoute, reified Entity : Any> Route.setEntityRoutes() {
    if (ERoute::class.isSubclassOf(GetEntity::class)) get<EntityResource.Pk<ERoute, String>> {
        getHandler<Entity, ERoute, String>()(this, it)
    }
    if (ERoute::class.isSubclassOf(UpdateEntity::class)) put<EntityResource.Pk<ERoute, String>> {
        putHandler<Entity, ERoute, String>()(this, it)
    }
    if (ERoute::class.isSubclassOf(DeleteEntity::class)) delete<EntityResource.Pk<ERoute, String>> {
        deleteHandler<Entity, ERoute, String>()(this, it)
    }
    if (ERoute::class.isSubclassOf(EntityAction::class)) post<EntityResource.Action<ERoute>> {
        entityActionHandler<Entity>()(this, it)
    }
}
