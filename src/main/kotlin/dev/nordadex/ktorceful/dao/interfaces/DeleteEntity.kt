/*
 * Contract for routes that delete the entity with primary key PK; delete permission defaults to
 * granted.
 */
package dev.nordadex.ktorceful.dao.interfaces

import io.ktor.server.routing.RoutingCall
import kotlin.reflect.KClass

interface DeleteEntity<E : Any, PK : Any> : EntityRoute {

    suspend fun delete(call: RoutingCall, pk: PK, klass: KClass<E>)

    suspend fun hasDeletePermission(call: RoutingCall): Boolean = true
}
