/*
 * Runs an example server that keeps books and notes in in-memory maps and exposes them through the
 * library's entity and method route builders, plus a plain status resource and an admin resource.
 * Application.module installs resources, JSON content negotiation and basic authentication before
 * it registers any routes, then hands each resource class to a route builder. The route classes
 * read and write the two top-level maps directly, so every request shares that state.
 */
package dev.nordadex.ktorceful.example

import dev.nordadex.ktorceful.auth.createRoutes
import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.Options
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.core.interfaces.Post
import dev.nordadex.ktorceful.dao.annotations.Action
import dev.nordadex.ktorceful.dao.createEntityRoute
import dev.nordadex.ktorceful.dao.createRoutes
import dev.nordadex.ktorceful.dao.interfaces.CreateEntity
import dev.nordadex.ktorceful.dao.interfaces.DeleteEntity
import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.setEntityRoutes
import io.ktor.http.HttpStatusCode
import io.ktor.resources.Resource
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.auth.Authentication
import io.ktor.server.auth.UserIdPrincipal
import io.ktor.server.auth.basic
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receive
import io.ktor.server.resources.Resources
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.routing
import kotlinx.serialization.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Received from request bodies and sent in responses as JSON; id is also the key under which the
 * book is stored.
 */
@Serializable
data class Book(val id: Int, val title: String)

/**
 * Shared by all requests; a concurrent map lets parallel handlers write to it.
 */
val books = ConcurrentHashMap<Int, Book>()

// Entity routes by an Int pk: POST /books, GET/PUT/DELETE /books/{pk}, POST /books/action/{name}.
@Resource("/books")
@Serializable
class Books : CreateEntity<Book>, GetEntity<Book, Int>, UpdateEntity<Book, Int>, DeleteEntity<Book, Int>,
    EntityAction<Book> {
    /**
     * Stores the received book under its own id, replacing any book already there, and echoes it
     * back with 201.
     */
    override suspend fun post(call: RoutingCall, klass: KClass<Book>) {
        val book = call.receive(klass)
        books[book.id] = book
        call.respond(HttpStatusCode.Created, book)
    }

    override suspend fun get(call: RoutingCall) = call.respond(books.values.toList())

    /**
     * Returns null when no book has that pk.
     */
    override suspend fun getInstance(pk: Int) = books[pk]

    /**
     * Stores the body under the path pk, not under the body's own id, so a body with id 5 sent to
     * /books/3 is kept at key 3.
     */
    override suspend fun put(call: RoutingCall, pk: Int, klass: KClass<Book>) {
        books[pk] = call.receive(klass)
        call.respond(HttpStatusCode.OK, books.getValue(pk))
    }

    /**
     * Responds 204 whether or not a book existed for the pk.
     */
    override suspend fun delete(call: RoutingCall, pk: Int, klass: KClass<Book>) {
        books.remove(pk)
        call.respond(HttpStatusCode.NoContent)
    }

    @Action("upper")
    suspend fun uppercase(call: RoutingCall, selected: List<Book>) {
        // The new title comes from the received copy rather than the stored book, and the result
        // is written under that copy's id.
        selected.forEach { books[it.id] = it.copy(title = it.title.uppercase()) }
        // Reads the stored values back, so the response shows the uppercased titles.
        call.respond(selected.map { books.getValue(it.id) })
    }
}

@Serializable
data class Note(val text: String)

val notes = ConcurrentHashMap<String, Note>()

// Basic GET and POST on /notes, entity routes by a String pk on /notes/{pk}.
@Resource("/notes")
@Serializable
class Notes : Get, Post, GetEntity<Note, String>, DeleteEntity<Note, String> {
    /**
     * Responds with the whole map, so the keys of the JSON object are the note keys.
     */
    override suspend fun get(call: RoutingCall) = call.respond(notes)

    override suspend fun post(call: RoutingCall) {
        val note = call.receive<Note>()
        // The key is the current map size plus one, as a string: the first note in an empty map
        // gets "1" and the next gets "2".
        notes["${notes.size + 1}"] = note
        // Responds with all notes rather than only the one just created.
        call.respond(HttpStatusCode.Created, notes)
    }

    override suspend fun getInstance(pk: String) = notes[pk]

    override suspend fun delete(call: RoutingCall, pk: String, klass: KClass<Note>) {
        notes.remove(pk)
        call.respond(HttpStatusCode.NoContent)
    }
}

@Resource("/status")
@Serializable
class Status : EntityRoute, Get, Post, Patch, Options {
    override suspend fun get(call: RoutingCall) = call.respondText("up")
    override suspend fun post(call: RoutingCall) = call.respondText("posted")
    override suspend fun patch(call: RoutingCall) = call.respondText("patched")
    /**
     * This text is fixed, so it must be kept in step with the interfaces that Status implements.
     */
    override suspend fun options(call: RoutingCall) = call.respondText("GET, POST, PATCH, OPTIONS")
}

@Resource("/admin")
@Serializable
class Admin : Get {
    override suspend fun get(call: RoutingCall) = call.respondText("hello, admin")
}

/**
 * Plugins are installed first because resource routes need Resources, and the handlers' receive
 * and respond calls need the JSON converter.
 */
fun Application.module() {
    install(Resources)
    install(ContentNegotiation) { json() }
    // The one user comes from the environment; with none set, every request to /admin is refused.
    val user = System.getenv("EXAMPLE_USER")
    val password = System.getenv("EXAMPLE_PASSWORD")
    install(Authentication) {
        basic {
            validate {
                // A principal is returned only when EXAMPLE_USER is set and both the name and the
                // password match; with EXAMPLE_PASSWORD unset, password is null and no sent
                // password equals it.
                if (user != null && it.name == user && it.password == password) UserIdPrincipal(it.name) else null
            }
        }
    }

    // The builder returns a Route block, which is applied here to the routing root.
    routing { setEntityRoutes<Books, Book, Int>()(this) }
    createEntityRoute<Notes, Note>()
    createRoutes<Status, Unit, Unit>()
    createRoutes<Admin>()
}

fun main() {
    // An unset PORT falls back to 8080; a non-numeric value makes toInt throw at startup.
    val port = System.getenv("PORT")?.toInt() ?: 8080
    // wait = true blocks main until the server stops.
    embeddedServer(CIO, port = port) { module() }.start(wait = true)
}
