package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.core.interfaces.Get
import dev.nordadex.ktorceful.core.interfaces.Options
import dev.nordadex.ktorceful.core.interfaces.Patch
import dev.nordadex.ktorceful.core.interfaces.Post
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import io.ktor.client.request.get
import io.ktor.client.request.options
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.resources.Resource
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.install
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.resources.Resources
import io.ktor.server.response.respondText
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.routing
import io.ktor.server.testing.testApplication
import kotlinx.serialization.Serializable
import kotlin.test.Test
import kotlin.test.assertEquals

@Resource("/methods")
@Serializable
class Methods : EntityRoute, Get, Post, Patch, Options {
    override suspend fun get(call: RoutingCall) = call.respondText("get")
    override suspend fun post(call: RoutingCall) = call.respondText("post")
    override suspend fun patch(call: RoutingCall) = call.respondText("patch")
    override suspend fun options(call: RoutingCall) = call.respondText("options")
}

@Serializable
data class Note(val text: String)

@Resource("/notes")
@Serializable
class Notes : GetEntity<Note, String> {
    override suspend fun get(call: RoutingCall) = call.respondText("all notes")
    override suspend fun getInstance(pk: String) = Note("note $pk")
}

class MethodRoutesTest {
    @Test
    fun `createRoutes answers GET, POST, PATCH and OPTIONS from the route's own functions`() = testApplication {
        application {
            install(Resources)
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
            routing(RoutingSetup)
        }
        assertEquals("all notes", client.get("/notes").bodyAsText())
        assertEquals("""{"text":"note a"}""", client.get("/notes/a").bodyAsText())
    }
}
