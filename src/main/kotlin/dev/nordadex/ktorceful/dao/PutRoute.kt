package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.http.HttpMethod
import io.ktor.server.resources.handle
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method

import kotlin.jvm.internal.Ref

// Builds the PUT handler for a single entity addressed by its primary key.
internal inline fun <reified Parent : Any, reified PK : Any> putRoute(builtRoute: Ref.ObjectRef<Route?>, noinline body: suspend RoutingContext.(EntityResource.Pk<Parent, PK>) -> Unit): Route.() -> Unit = {
    builtRoute.element = method(HttpMethod.Put){
        // Reified Parent and PK let handle decode the request into this exact resource type;
        // builtRoute receives the PUT route.
        handle<EntityResource.Pk<Parent, PK>>(body)
    }
}
