/*
 * Default read handler that looks up an entity by primary key and responds with it, or with 400
 * when the lookup returns null.
 */
package dev.nordadex.ktorceful.dao.interfaces

import dev.nordadex.ktorceful.core.interfaces.Get
import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingCall
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KClass
import kotlin.reflect.full.starProjectedType

interface GetEntity<E : Any, PK : Any> : Get, EntityRoute {

    suspend fun getInstance(pk: PK): E?

    suspend fun get(call: RoutingCall, pk: PK, klass: KClass<E>) {
        val instance = getInstance(pk)

        if (instance != null)
            // The TypeInfo built from klass gives the serializer the concrete entity class rather
            // than the generic E.
            call.respond(instance, TypeInfo(klass, klass.starProjectedType))
        else
            call.respond(HttpStatusCode.BadRequest)
    }
}
