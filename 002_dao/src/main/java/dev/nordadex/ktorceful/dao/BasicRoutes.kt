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
 * Registers a resource route for every HTTP method interface that [HTTPMethod] is a subclass of.
 */
val basicRoutes: Route.() -> Unit = {
    if (HTTPMethod::class.isSubclassOf(Get::class)) get<HTTPMethod>(RoutingContext::handleGetRequest)

    if (HTTPMethod::class.isSubclassOf(Post::class)) post<HTTPMethod>(RoutingContext::handlePostRequest)

    if (HTTPMethod::class.isSubclassOf(Delete::class)) delete<HTTPMethod>(DeleteHandler())

    if (HTTPMethod::class.isSubclassOf(Put::class)) put<HTTPMethod>(PutHandler())

    if (HTTPMethod::class.isSubclassOf(Patch::class)) patch<HTTPMethod>(PatchHandler())

    if (HTTPMethod::class.isSubclassOf(Options::class)) options<HTTPMethod>(RoutingContext::handleOptionsRequest)
}
