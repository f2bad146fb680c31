package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Delete
import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Options
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.core.interfaces.Post
import dev.nordadex.ktorceful.core.interfaces.Put
import io.ktor.server.resources.delete
import io.ktor.server.resources.get
import io.ktor.server.resources.options
import io.ktor.server.resources.patch
import io.ktor.server.resources.post
import io.ktor.server.resources.put
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import kotlin.reflect.full.isSubclassOf

/**
 * Registers a resource route for every HTTP method interface that [T] implements.
 */
inline fun <reified T : HTTPMethod> basicRoutes(): Route.() -> Unit = {
    if (T::class.isSubclassOf(Get::class)) get<T>(RoutingContext::handleGetRequest)

    if (T::class.isSubclassOf(Post::class)) post<T>(RoutingContext::handlePostRequest)

    if (T::class.isSubclassOf(Delete::class)) delete<T>(DeleteHandler())

    if (T::class.isSubclassOf(Put::class)) put<T>(PutHandler())

    if (T::class.isSubclassOf(Patch::class)) patch<T>(PatchHandler())

    if (T::class.isSubclassOf(Options::class)) options<T>(RoutingContext::handleOptionsRequest)
}
