/*
 * Registers a handler on a given route, decoding the request into an EntityResource.Pk whose
 * parent comes from the caller's serializer and whose key is a String.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.resources.handle

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

// parentSerializer is the serializer of the route type resolved by the caller
class PutPkHandleRoute(val body: suspend RoutingContext.(pk: EntityResource.Pk<Any, String>) -> Unit, val parentSerializer: KSerializer<Any>): (Route) -> Unit {
  override fun invoke(route: Route) {
    // The handler is attached to whichever route is passed in, so any HTTP method restriction
    // comes from that route, not from this class.
    val pk = EntityResource.Pk.serializer(parentSerializer, String.serializer())
    route.handle(pk, body)
  }
}
