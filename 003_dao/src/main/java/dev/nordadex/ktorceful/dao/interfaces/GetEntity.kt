package dev.nordadex.ktorceful.dao.interfaces

import dev.nordadex.ktorceful.core.interfaces.Get
import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingCall
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.full.starProjectedType

interface GetEntity<E> : Get, EntityRoute<E> {

    suspend fun getInstance(pk: String): E?

    override suspend fun get(call: RoutingCall) {
        val instance = call.parameters["pk"]?.let { getInstance(it) }
        if (instance != null) {
            call.respond(instance as Any, typeInfo = TypeInfo(klass, klass.starProjectedType))
        } else {
            call.respond(HttpStatusCode.BadRequest)
        }
    }
}
