/*
 * Tests the routing helpers that turn route classes into handlers. Methods implements every core
 * method interface, and each reply names its method, so the body shows which function answered.
 * Notes implements GetEntity and UpdateEntity; it builds a note from any key and answers updates
 * with the key. Each test starts a test application with Resources, and with JSON content
 * negotiation where entities are returned. It registers the routes through one helper and checks
 * the response bodies.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.Options
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.core.interfaces.Post
import dev.nordadex.ktorceful.core.interfaces.Put
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource
import io.ktor.client.request.get
import io.ktor.client.request.options
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.statement.bodyAsText
import io.ktor.resources.Resource
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.install
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.resources.Resources
import io.ktor.server.resources.resource
import io.ktor.server.response.respondText
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.routing
import io.ktor.server.testing.testApplication
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.test.Test
import kotlin.test.assertEquals

@Resource("/methods")
@Serializable
class Methods : EntityRoute, Get, Post, Put, Patch, Options {
    override suspend fun get(call: RoutingCall) = call.respondText("get")
    override suspend fun post(call: RoutingCall) = call.respondText("post")
    override suspend fun put(call: RoutingCall) = call.respondText("put")
    override suspend fun patch(call: RoutingCall) = call.respondText("patch")
    override suspend fun options(call: RoutingCall) = call.respondText("options")
}

@Serializable
data class Note(val text: String)

@Resource("/notes")
@Serializable
class Notes : GetEntity<Note, String>, UpdateEntity<Note, String> {
    override suspend fun get(call: RoutingCall) = call.respondText("all notes")
    override suspend fun getInstance(pk: String) = Note("note $pk")
    override suspend fun put(call: RoutingCall, pk: String, klass: KClass<Note>) = call.respondText("updated $pk")
}

class MethodRoutesTest {
    @Test
    fun `createRoutes answers GET, POST, PATCH and OPTIONS from the route's own functions`() = testApplication {
        application {
            install(Resources)
            // createRoutes registers only GET, POST, PATCH and OPTIONS, so PUT goes unchecked
            // although Methods implements it. Unit fills the entity and key type arguments, which
            // its body does not use.
            createRoutes<Methods, Unit, Unit>()
        }
        assertEquals("get", client.get("/methods").bodyAsText())
        assertEquals("post", client.post("/methods").bodyAsText())
        assertEquals("patch", client.patch("/methods").bodyAsText())
        assertEquals("options", client.options("/methods").bodyAsText())
    }

    @Test
    fun `createEntityRoute answers the basic GET and the GET by primary key`() = testApplication {
        application {
            install(Resources)
            install(ContentNegotiation) { json() }
            createEntityRoute<Notes, Note>()
        }
        assertEquals("all notes", client.get("/notes").bodyAsText())
        // getInstance builds the note from the path key "a", and the response is expected as that
        // note's JSON.
        assertEquals("""{"text":"note a"}""", client.get("/notes/a").bodyAsText())
    }

    @Test
    fun `RoutingSetup routes the basic GET and the entity routes of the route it is given`() = testApplication {
        application {
            install(Resources)
            install(ContentNegotiation) { json() }
            routing(RoutingSetup(Notes::class, serializer(), Note::class))
        }
        assertEquals("all notes", client.get("/notes").bodyAsText())
        assertEquals("""{"text":"note a"}""", client.get("/notes/a").bodyAsText())
        // Notes.put ignores the body, so a PUT without one still answers with the key.
        assertEquals("updated a", client.put("/notes/a").bodyAsText())
    }

    @Test
    fun `basicRoutes answers each method the route implements`() = testApplication {
        application {
            install(Resources)
            // Unlike the createRoutes test, this one also expects PUT to be answered.
            routing(basicRoutes<Methods>())
        }
        assertEquals("get", client.get("/methods").bodyAsText())
        assertEquals("put", client.put("/methods").bodyAsText())
        assertEquals("options", client.options("/methods").bodyAsText())
    }

    @Test
    fun `the resource route classes decode the route's own resource`() = testApplication {
        // Widens the Notes serializer to KSerializer<Any>, the form given to both Pk route classes
        // below.
        @Suppress("UNCHECKED_CAST")
        val notes = serializer<Notes>() as KSerializer<Any>
        application {
            install(Resources)
            install(ContentNegotiation) { json() }
            routing {
                // Each route class is handed an empty holder, a serializer and a handler, and is
                // mounted directly with resource.
                resource<Methods>(PutResourceRoute(Ref.ObjectRef(), serializer<Methods>(), PutHandler()))
                // GET and PUT share the same Pk path, and each registration answers only its own
                // method.
                resource<EntityResource.Pk<Notes, String>>(GetPkMethodRoute(AtomicReference(), GetPkHandler(Note::class), notes))
                resource<EntityResource.Pk<Notes, String>>(PutPkMethodRoute(AtomicReference(), PutPkHandler(Note::class), notes))
            }
        }
        assertEquals("put", client.put("/methods").bodyAsText())
        assertEquals("""{"text":"note a"}""", client.get("/notes/a").bodyAsText())
        assertEquals("updated a", client.put("/notes/a").bodyAsText())
    }
}
