/*
 * Registers one method route for each HTTP method interface the route class implements, each under
 * its own route.resource call with the same serializer. The checks run in a fixed order (Get,
 * Post, Delete, Put, Patch, Options) and are independent of each other, so a class implementing
 * Get and Post gets both a GET and a POST route. Each branch pairs a handler, which casts the
 * decoded resource to the interface, with a route builder. The builder records the method route it
 * built in a fresh AtomicReference, and the branch fails if nothing was recorded.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Delete
import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Options
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.core.interfaces.Post
import dev.nordadex.ktorceful.core.interfaces.Put

import io.ktor.server.resources.resource
import io.ktor.server.routing.Route

import java.util.concurrent.atomic.AtomicReference

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlinx.serialization.KSerializer

// routeClass and routeSerializer are those of the concrete route type, resolved by the caller
class BasicRouteSetup<T : HTTPMethod>(
  private val routeClass: KClass<T>,
  private val routeSerializer: KSerializer<T>,
): (Route) -> Unit {
  /**
   * A route class that implements none of the six interfaces registers nothing and does not throw.
   */
  override fun invoke(route: Route) {

    if(routeClass.isSubclassOf(Get::class)){
      val body = BasicGetHandler()
      // A new reference in each branch keeps one branch's recorded route from satisfying another
      // branch's check.
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = BasicGetRoute(builtRoute, routeSerializer, body)
      // The builder block runs during this call, so builtRoute is filled by the time the check
      // below reads it.
      route.resource(routeSerializer, resourceBody)
      // the resource body is expected to have registered the method route
      if (builtRoute.get() == null) {
        // Throwing here makes a builder that skipped registration fail at setup rather than when a
        // request arrives.
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    // Post follows the same steps as Get, with the POST handler and builder.
    if(routeClass.isSubclassOf(Post::class)){
      val body = BasicPostHandler()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = BasicPostRoute(builtRoute, routeSerializer, body)
      route.resource(routeSerializer, resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(routeClass.isSubclassOf(Delete::class)){
      val body = BasicDeleteHandler()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = BasicDeleteRoute(builtRoute, routeSerializer, body)
      route.resource(routeSerializer, resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(routeClass.isSubclassOf(Put::class)){
      val body = BasicPutHandler()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = BasicPutRoute(builtRoute, routeSerializer, body)
      route.resource(routeSerializer, resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(routeClass.isSubclassOf(Patch::class)){
      val body = BasicPatchHandler()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = BasicPatchRoute(builtRoute, routeSerializer, body)
      route.resource(routeSerializer, resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    // Options is checked last, so its route is added after any others on the same resource.
    if(routeClass.isSubclassOf(Options::class)){
      val body = BasicOptionsHandler()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = BasicOptionsRoute(builtRoute, routeSerializer, body)
      route.resource(routeSerializer, resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
  }

}
