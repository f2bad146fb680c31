package dev.nordadex.ktorceful.dao

import io.ktor.server.routing.Routing

public object RoutingSetup : Function1<Routing, Unit> {
    override operator fun invoke(routing: Routing): Unit {
        // Basic routes are installed on the routing before entity routes.
        ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1.invoke(routing)
        EntityRouteSetup.invoke(routing)
    }
}
