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

import kotlin.reflect.full.isSubclassOf

object ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1: (Route) -> Unit {
  override fun invoke(route: Route) {

    if(HTTPMethod::class.isSubclassOf(Get::class)){
      val body = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x1()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x2(builtRoute, body)
      route.resource<Any>(resourceBody)
      // the resource body is expected to have registered the method route
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(HTTPMethod::class.isSubclassOf(Post::class)){
      val body = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x3()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x4(builtRoute, body)
      route.resource<Any>(resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(HTTPMethod::class.isSubclassOf(Delete::class)){
      val body = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x5()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x6(builtRoute, body)
      route.resource<Any>(resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(HTTPMethod::class.isSubclassOf(Put::class)){
      val body = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x7()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x8(builtRoute, body)
      route.resource<Any>(resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(HTTPMethod::class.isSubclassOf(Patch::class)){
      val body = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x9()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x10(builtRoute, body)
      route.resource<Any>(resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
    if(HTTPMethod::class.isSubclassOf(Options::class)){
      val body = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x11()
      val builtRoute = AtomicReference<Route?>()
      val resourceBody = ExtensionsCreateEntityRouteInvokeInlinedSetBasicRoutesClosure1x1x12(builtRoute, body)
      route.resource<Any>(resourceBody)
      if (builtRoute.get() == null) {
        throw UninitializedPropertyAccessException("lateinit property builtRoute has not been initialized")
      }
    }
  }

}
