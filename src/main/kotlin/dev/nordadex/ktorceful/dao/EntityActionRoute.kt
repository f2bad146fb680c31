/*
 * Runs a named action on a batch of entities: the body is read as a list of the reified type, and
 * the action is looked up by name in the parent route's action map and called reflectively with
 * the route, call and list.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.resources.EntityResource
import io.ktor.http.HttpStatusCode
import io.ktor.server.plugins.CannotTransformContentToTypeException
import io.ktor.server.request.receiveNullable
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import kotlin.reflect.full.callSuspend
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.typeOf

public suspend inline fun <reified Entity : Any> entityActionRoute(context: RoutingContext, resource: EntityResource.Action<*>) {
    val route = resource.parent as EntityAction<Entity>
    val call = context.call
    val actionName = resource.name
    val entities = call.receiveNullable<List<Entity>>()
        ?: throw CannotTransformContentToTypeException(typeOf<List<Entity>>())
    // An empty list gets 400 Bad Request before the lookup, so an unknown name goes unreported
    // then.
    if (entities.isEmpty())
        return call.respond(HttpStatusCode.BadRequest)
    val action = route.getActions(call)[actionName]
        ?: throw NotImplementedError("unknown action: $actionName")
    // Lets a non-public action function be called through reflection.
    action.isAccessible = true
    action.callSuspend(route, call, entities)
}
