/*
 * Registers a PUT under the given resource route, using a PutPkHandleRoute built from body and the
 * parent serializer. The created route is stored in builtRoute for the caller's check.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method

import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.KSerializer

class PutPkMethodRoute(
  val builtRoute: AtomicReference<Route?>,
  val body: suspend RoutingContext.(pk: EntityResource.Pk<Any, String>) -> Unit,
  // serializer of the route type resolved by the caller
  val parentSerializer: KSerializer<Any>
): (Route) -> Unit {
  override fun invoke(resource: Route) {
    // A new build block is made each time this route builder is invoked.
    val handler = PutPkHandleRoute(body, parentSerializer)
    builtRoute.set(
      resource.method(HttpMethod.Put, handler)
    )
  }
}
