package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.DeleteEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.RoutingContext

class ExtensionsCreateEntityRouteInvokeInlinedSetEntityRoutesClosure1x1x5 : suspend (RoutingContext, EntityResource.Pk<*>) -> Unit {
    override suspend fun invoke(request: RoutingContext, resource: EntityResource.Pk<*>) {
        resource
            .let { it.parent as DeleteEntity<*> }
            .delete(request.call)
    }
}
