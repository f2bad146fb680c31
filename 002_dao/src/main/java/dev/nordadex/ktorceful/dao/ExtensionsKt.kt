package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import io.ktor.server.application.Application
import io.ktor.server.resources.get
import io.ktor.server.resources.options
import io.ktor.server.resources.patch
import io.ktor.server.resources.post
import io.ktor.server.routing.Route
import io.ktor.server.routing.routing

/**
 * Inline is required so the reified type arguments can be passed on to setEntityRoutesBlock.
 */
inline fun <
    reified ERoute : EntityRoute,
    reified Entity,
    reified PK,
> setEntityRoutes(): (Route) -> Unit =
    setEntityRoutesBlock<ERoute, Entity, PK>()

inline fun <reified Route, reified Entity, reified PK> Application.createRoutes()
        where Route : EntityRoute, Route : HTTPMethod {
    // Each handler casts the resource to the interface of its HTTP method
    routing {
        // Every route gets all four handlers, so a resource missing one method interface fails its
        // cast with ClassCastException only when that method is requested.
        get<Route> { handleGetRequest(it) }
        post<Route> { handlePostRequest(it) }
        patch<Route> { (it as Patch).patch(call) }
        options<Route> { handleOptionsRequest(it) }
    }
}
