package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import io.ktor.server.application.Application
import io.ktor.server.routing.Route
import io.ktor.server.routing.routing

/**
 * Returns the route configuration for the Entity
 *
 * @param ERoute must be an object that extends the EntityRoute class
 */
inline fun <reified ERoute : EntityRoute<*>, reified Entity> setEntityRoutes(): Route.() -> Unit =
    ExtensionsSetEntityRoutesClosure

/**
 * Creates a new Route object with the defined Resource Route
 *
 * @param Route must be an object that extends the EntityRoute and HTTPMethod class
 */
inline fun <reified Route, reified Entity> Application.createEntityRoute() where Route : EntityRoute<*>, Route : HTTPMethod {
    routing(ExtensionsCreateEntityRouteClosure)
}
