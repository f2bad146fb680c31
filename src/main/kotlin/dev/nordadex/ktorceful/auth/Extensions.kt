/*
 * Registers Ktor type-safe resource routes for a resource class T inside an authentication block.
 * createRoutes opens the application's routing, wraps it in authenticate with the given
 * configuration names, and then calls setBasicRoutes. That function checks by reflection which of
 * six method interfaces T implements, and adds one route per match.
 */
package dev.nordadex.ktorceful.auth

import dev.nordadex.ktorceful.core.interfaces.Delete
import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.HTTPMethod
import dev.nordadex.ktorceful.core.interfaces.Options
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.core.interfaces.Post
import dev.nordadex.ktorceful.core.interfaces.Put

import io.ktor.http.HttpMethod
import io.ktor.server.application.Application
import io.ktor.server.auth.authenticate
import io.ktor.server.resources.handle
import io.ktor.server.resources.resource
import io.ktor.server.routing.Route
import io.ktor.server.routing.method
import io.ktor.server.routing.routing

import kotlin.reflect.full.isSubclassOf

/**
 * The default, an array holding one null, makes authenticate use its default provider when no
 * names are given; authOptional becomes its optional flag.
 */
inline fun <reified T : HTTPMethod> Application.createRoutes(
    vararg configurations: String? = arrayOf(null),
    authOptional: Boolean = false
) {
    routing {
        // The spread operator passes the array's elements as the vararg.
        authenticate(*configurations, optional = authOptional) {
            setBasicRoutes<T>()
        }
    }
}

// Registers a resource route for every HTTP method interface that T implements.
@PublishedApi
internal inline fun <reified T : HTTPMethod> Route.setBasicRoutes() {

    // Each check is independent, so a class implementing Get and Post gets two routes, and one
    // implementing none gets no route. Reified T lets T::class be read at runtime.
    if (T::class.isSubclassOf(Get::class)) {
        resource<T> {
            method(HttpMethod.Get) {
                // handle<T> decodes the request into an instance of T. The cast cannot fail,
                // because this branch runs only when T implements Get.
                handle<T> {
                    (it as Get).get(call)
                }
            }
        }
    }

    if (T::class.isSubclassOf(Post::class)) {
        resource<T> {
            method(HttpMethod.Post) {
                handle<T> {
                    (it as Post).post(call)
                }
            }
        }
    }

    if (T::class.isSubclassOf(Delete::class)) {
        resource<T> {
            method(HttpMethod.Delete) {
                handle<T> {
                    (it as Delete).delete(call)
                }
            }
        }
    }

    if (T::class.isSubclassOf(Put::class)) {
        resource<T> {
            method(HttpMethod.Put) {
                handle<T> {
                    (it as Put).put(call)
                }
            }
        }
    }

    if (T::class.isSubclassOf(Patch::class)) {
        resource<T> {
            method(HttpMethod.Patch) {
                handle<T> {
                    (it as Patch).patch(call)
                }
            }
        }
    }

    if (T::class.isSubclassOf(Options::class)) {
        resource<T> {
            method(HttpMethod.Options) {
                handle<T> {
                    (it as Options).options(call)
                }
            }
        }
    }
}
