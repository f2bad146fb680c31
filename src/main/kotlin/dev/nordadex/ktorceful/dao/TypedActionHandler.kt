/*
 * Turns a POST to an entity action into a call of the named action. The posted body is read as a
 * list of entities, and an empty list is refused with 400. The function registered under the
 * action's name on the parent route is then invoked with the call and that list.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.resources.EntityResource

import io.ktor.http.HttpStatusCode
import io.ktor.server.plugins.CannotTransformContentToTypeException
import io.ktor.server.request.receiveNullable
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import io.ktor.util.reflect.TypeInfo

import kotlin.NotImplementedError
import kotlin.reflect.full.callSuspend
import kotlin.reflect.jvm.isAccessible

/**
 * Handles a posted entity action: receives the entity list and invokes the matching action of the parent.
 *
 * [entityListType] describes `List<Entity>` as resolved by the caller.
 */
@Suppress("UNCHECKED_CAST")
class TypedActionHandler<Entity: Any>(
    private val entityListType: TypeInfo
) : suspend (RoutingContext, EntityResource.Action<*>) -> Unit {
    override suspend fun invoke(context: RoutingContext, action: EntityResource.Action<*>) {
        val parent = action.parent as EntityAction<Entity>
        val call = context.call

        // A body that decodes to null, such as a JSON null, throws here instead of reaching an
        // action.
        val entities = call.receiveNullable<List<Entity>>(entityListType)
            ?: throw CannotTransformContentToTypeException(entityListType.kotlinType!!)

        if (entities.isEmpty()) {
            call.respond(HttpStatusCode.BadRequest)

            return
        }

        // An action name with no registered function throws NotImplementedError rather than
        // answering.
        parent.getActions(call)[action.name]?.also {
            // This lets private action functions be called; each one must take the call first and
            // the entity list second.
            it.isAccessible = true

            it.callSuspend(parent, call, entities)
        } ?: throw NotImplementedError("unknown action: ${action.name}")
    }
}
