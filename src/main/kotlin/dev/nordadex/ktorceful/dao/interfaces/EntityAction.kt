/*
 * Lets an entity route expose extra operations by reflecting over its own functions marked with
 * Action, each taking the routing call and a list of entities. getActions rebuilds the
 * name-to-function map on every invocation, and throws while building it if any marked function
 * has the wrong value parameters.
 */
package dev.nordadex.ktorceful.dao.interfaces

import dev.nordadex.ktorceful.dao.annotations.Action
import io.ktor.server.routing.RoutingCall
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KSuspendFunction2
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberFunctions

interface EntityAction<E : Any> : EntityRoute {

    // Collects the @Action member functions by action name, checking their value parameters against PARAMS.
    suspend fun getActions(call: RoutingCall): Map<String, KFunction<Unit>> =
        mutableMapOf<String, KFunction<Unit>>().also { map ->
            this::class.memberFunctions.forEach { kFunction ->

                val annotation = kFunction.findAnnotation<Action>() ?: return@forEach
                // Only VALUE parameters are kept, so the receiver is ignored, and only classifiers
                // are compared, so List's element type is not checked.
                val parameters = kFunction
                    .parameters
                    .filter { it.kind == KParameter.Kind.VALUE }
                    .map { it.type.classifier }

                if (parameters.size != PARAMS.size)
                    // error throws IllegalStateException, so one bad action aborts the whole map
                    // rather than being skipped.
                    error("${this::class}.${kFunction.name} has wrong parameter size!")

                // Order matters: a function taking (List, RoutingCall) has the right size but
                // fails here.
                if (!PARAMS.withIndex().all { (index, param) -> param == parameters[index] })
                    error("${this::class}.${kFunction.name} has the wrong parameters!")

                // If two functions resolve to the same name, the one visited later replaces the
                // earlier entry.
                val name = annotation.name.ifBlank { kFunction.name }

                @Suppress("UNCHECKED_CAST")
                map[name] = kFunction as KSuspendFunction2<RoutingCall, List<E>, Unit>
            }
        }
}

// The classifiers that an @Action function's value parameters must have, in order.
private val PARAMS = listOf(RoutingCall::class, List::class)
