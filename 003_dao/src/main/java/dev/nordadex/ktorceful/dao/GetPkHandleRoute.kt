package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.resources.handle

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

class GetPkHandleRoute(val body: suspend RoutingContext.(pk: EntityResource.Pk<Any, String>) -> Unit): (Route) -> Unit {
  override fun invoke(route: Route) {
    val pk = EntityResource.Pk.serializer(serializer<Any>(), String.serializer())
    route.handle(pk, body)
  }
}
