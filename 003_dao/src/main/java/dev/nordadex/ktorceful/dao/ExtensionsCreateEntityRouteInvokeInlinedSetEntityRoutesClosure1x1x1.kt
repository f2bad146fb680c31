package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.RoutingContext

class ExtensionsCreateEntityRouteInvokeInlinedSetEntityRoutesClosure1x1x1: suspend (RoutingContext, EntityResource.Pk<Any>) -> Unit {
  override suspend fun invoke(ctx: RoutingContext, pk: EntityResource.Pk<Any>) {
    val parent = pk.parent as GetEntity<*>
    parent.get(ctx.call)
  }
}
