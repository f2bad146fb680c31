/*
 * Handles a POST to an entity action resource. It reads a JSON list from the body, rejects an
 * empty list with 400, and otherwise calls the action of that name on the parent route class
 * through reflection. The action table comes from the parent's getActions for this call.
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

class ActionHandler : suspend (RoutingContext, EntityResource.Action<*>) -> Unit {
    override suspend fun invoke(request: RoutingContext, resource: EntityResource.Action<*>) {
        val parent = resource.parent as EntityAction<*>
        val call = request.call
        val action = resource.name

        // A null body becomes the same exception Ktor raises for content it cannot read, so
        // nothing is sent from here.
        val body = call.receiveNullable<List<*>>() ?: throw CannotTransformContentToTypeException(typeOf<List<*>>())

        // An empty list answers 400 and no action runs.
        if (body.isEmpty()) {
            call.respond(HttpStatusCode.BadRequest)

        } else {
            val actions = parent.getActions(call)

            // An unknown name throws instead of sending a response.
            val method = actions[action]
                ?: throw NotImplementedError("unknown action: $action")

            // Calls the named action with the received entities
            method.apply { isAccessible = true }
                .callSuspend(parent, call, body)
        }
    }
}
