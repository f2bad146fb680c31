package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import io.ktor.server.routing.Routing
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

// The classes and the route's serializer are those of the concrete types, resolved by the caller; the pk is a String.
public class RoutingSetup<Route, Entity : Any>(
    private val routeClass: KClass<Route>,
    private val routeSerializer: KSerializer<Route>,
    private val entityClass: KClass<Entity>,
) : Function1<Routing, Unit> where Route : EntityRoute, Route : HTTPMethod {
    override operator fun invoke(routing: Routing): Unit {
        // Basic routes are installed on the routing before entity routes.
        BasicRouteSetup(routeClass, routeSerializer).invoke(routing)
        EntityRouteSetup(routeClass, routeSerializer, entityClass, String.serializer()).invoke(routing)
    }
}
