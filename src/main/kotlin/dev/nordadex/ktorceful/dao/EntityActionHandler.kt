/*
 * Builds a handler that runs a named action on a list of entities read from the request body, by
 * looking up a function that the resource's parent exposes under that name.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.http.HttpStatusCode
import io.ktor.server.plugins.CannotTransformContentToTypeException
import io.ktor.server.request.receiveNullable
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import io.ktor.util.reflect.typeInfo

import kotlin.NotImplementedError
import kotlin.reflect.full.callSuspend
import kotlin.reflect.jvm.isAccessible

@PublishedApi
internal inline fun <reified Entity: Any> entityActionHandler(): suspend RoutingContext.(EntityResource.Action<*>) -> Unit {
    return handler@{
        val entity = it.parent as EntityAction<Entity>

        val call = this.call
        val name = it.name

        // A null body raises CannotTransformContentToTypeException, so the action never runs.
        val entities = call.receiveNullable<List<Entity>>()
            ?: throw CannotTransformContentToTypeException(
                typeInfo<List<Entity>>().kotlinType!!
            )

        // An action needs at least one entity to work on
        if (entities.isEmpty()) {
            call.respond(HttpStatusCode.BadRequest)
            return@handler
        }

        // The action map is fetched for each request, and an unknown name throws
        // NotImplementedError. The found function is made accessible, then suspend-called with the
        // parent as receiver and the call and entities as arguments.
        val actions = entity.getActions(call)
        (actions[name]
            ?: throw NotImplementedError("unknown action: $name"))
            .apply { isAccessible = true }
            .callSuspend(entity, call, entities)
    }
}
