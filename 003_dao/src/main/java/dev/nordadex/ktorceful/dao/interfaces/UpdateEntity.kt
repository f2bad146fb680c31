package dev.nordadex.ktorceful.dao.interfaces

import dev.nordadex.ktorceful.core.interfaces.Put
import io.ktor.server.routing.RoutingCall

interface UpdateEntity<E> : Put, EntityRoute<E> {

    /**
     * Implement your permission system to reject some users to perform this PUT request.
     */
    suspend fun hasUpdatePermission(call: RoutingCall): Boolean = true
}
