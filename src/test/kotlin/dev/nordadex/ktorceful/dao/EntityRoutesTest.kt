/*
 * Exercises the generated entity routes end to end against an in-memory store. Items implements
 * create, get, update, delete and actions over Item, keyed by its Int id. Every test runs through
 * entityTest, which clears the shared store, installs Resources and JSON content negotiation,
 * registers routes, and then sends requests with the test client. WrongOrder and WrongSize declare
 * actions with unusable parameter lists, so the tests can check that such actions fail with a
 * server error.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.annotations.Action
import dev.nordadex.ktorceful.dao.interfaces.CreateEntity
import dev.nordadex.ktorceful.dao.interfaces.DeleteEntity
import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.resources.Resource
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.install
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receive
import io.ktor.server.resources.Resources
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.routing
import io.ktor.server.testing.ApplicationTestBuilder
import io.ktor.server.testing.testApplication
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer
import kotlin.reflect.KClass
import kotlin.test.Test
import kotlin.test.assertEquals

@Serializable
data class Item(val id: Int, val name: String)

/**
 * This map is shared by every test in the file and outlives each test application, so entityTest
 * clears it before each run.
 */
val store = mutableMapOf<Int, Item>()

@Resource("/items")
@Serializable
class Items : CreateEntity<Item>, GetEntity<Item, Int>, UpdateEntity<Item, Int>, DeleteEntity<Item, Int>,
    EntityAction<Item> {
    /**
     * Stores the received item under its own id, so a later GET, PUT or DELETE uses that id as the
     * path key.
     */
    override suspend fun post(call: RoutingCall, klass: KClass<Item>) {
        val item = call.receive(klass)
        store[item.id] = item
        call.respond(HttpStatusCode.Created)
    }

    override suspend fun get(call: RoutingCall) = call.respond(store.values.toList())

    override suspend fun getInstance(pk: Int) = store[pk]

    /**
     * Stores the body under the path key, not under the id inside the body.
     */
    override suspend fun put(call: RoutingCall, pk: Int, klass: KClass<Item>) {
        store[pk] = call.receive(klass)
        call.respond(HttpStatusCode.OK)
    }

    override suspend fun delete(call: RoutingCall, pk: Int, klass: KClass<Item>) {
        store.remove(pk)
        call.respond(HttpStatusCode.NoContent)
    }

    /**
     * The rename test expects this function to be reachable under the name given here, even though
     * it is private.
     */
    @Action("rename")
    private suspend fun renameAll(call: RoutingCall, items: List<Item>) {
        items.forEach { store[it.id] = it }
        call.respondText("renamed ${items.size}")
    }

    /**
     * No name is given, so the test expects the action under its function name, count.
     */
    @Action
    suspend fun count(call: RoutingCall, items: List<Item>) = call.respondText("${items.size}")
}

/**
 * The list comes before the call, the reverse of the other actions, and the test expects a 500.
 */
@Resource("/wrong-order")
@Serializable
class WrongOrder : EntityAction<Item> {
    @Action
    suspend fun act(items: List<Item>, call: RoutingCall) = call.respondText("unreachable")
}

/**
 * Takes no entity list at all; the test expects a 500.
 */
@Resource("/wrong-size")
@Serializable
class WrongSize : EntityAction<Item> {
    @Action
    suspend fun act(call: RoutingCall) = call.respondText("unreachable")
}

class EntityRoutesTest {
    /**
     * By default this registers the entity routes of all three classes. A test may pass its own
     * Routing block instead, such as an EntityRouteSetup.
     */
    private fun entityTest(
        routes: Routing.() -> Unit = {
            setEntityRoutes<Items, Item, Int>()(this)
            setEntityRoutes<WrongOrder, Item, Int>()(this)
            setEntityRoutes<WrongSize, Item, Int>()(this)
        },
        block: suspend ApplicationTestBuilder.() -> Unit,
    ) = testApplication {
        store.clear()
        application {
            install(Resources)
            install(ContentNegotiation) { json() }
            routing(routes)
        }
        block()
    }

    /**
     * Sends the raw JSON text with a JSON content type, so the server decodes it through content
     * negotiation.
     */
    private suspend fun ApplicationTestBuilder.postJson(path: String, json: String): HttpResponse =
        client.post(path) { contentType(ContentType.Application.Json); setBody(json) }

    @Test
    fun `creates, reads, updates and deletes an entity by its primary key`() = entityTest {
        assertEquals(HttpStatusCode.Created, postJson("/items", """{"id":1,"name":"pen"}""").status)
        assertEquals("""{"id":1,"name":"pen"}""", client.get("/items/1").bodyAsText())

        val put = client.put("/items/1") { contentType(ContentType.Application.Json); setBody("""{"id":1,"name":"ink"}""") }
        assertEquals(HttpStatusCode.OK, put.status)
        assertEquals("ink", store.getValue(1).name)

        assertEquals(HttpStatusCode.NoContent, client.delete("/items/1").status)
        // The item was removed, so getInstance returns null and the route is expected to answer
        // 400.
        assertEquals(HttpStatusCode.BadRequest, client.get("/items/1").status)
    }

    @Test
    fun `EntityRouteSetup routes create, read, update, delete and actions of the route it is given`() =
        entityTest(EntityRouteSetup(Items::class, serializer(), Item::class, Int.serializer())) {
            assertEquals(HttpStatusCode.Created, postJson("/items", """{"id":1,"name":"pen"}""").status)
            assertEquals("""{"id":1,"name":"pen"}""", client.get("/items/1").bodyAsText())
            client.put("/items/1") { contentType(ContentType.Application.Json); setBody("""{"id":1,"name":"ink"}""") }
            assertEquals("ink", store.getValue(1).name)
            // Actions are posted to action/<name> below the route's path, and the body is a list
            // even for one item.
            assertEquals("renamed 1", postJson("/items/action/rename", """[{"id":1,"name":"cup"}]""").bodyAsText())
            assertEquals(HttpStatusCode.NoContent, client.delete("/items/1").status)
        }

    @Test
    fun `runs a named private action on the posted entities`() = entityTest {
        // Both items are stored, so the reply counts 2 and id 3 now holds mug.
        val response = postJson("/items/action/rename", """[{"id":2,"name":"cup"},{"id":3,"name":"mug"}]""")
        assertEquals("renamed 2", response.bodyAsText())
        assertEquals("mug", store.getValue(3).name)
    }

    @Test
    fun `an action with a blank name is found under its function name`() = entityTest {
        assertEquals("1", postJson("/items/action/count", """[{"id":2,"name":"cup"}]""").bodyAsText())
    }

    @Test
    fun `an empty list, a null body and an unknown name do not reach an action`() = entityTest {
        // An empty list and a JSON null both answer 400 before any action runs.
        assertEquals(HttpStatusCode.BadRequest, postJson("/items/action/count", "[]").status)
        assertEquals(HttpStatusCode.BadRequest, postJson("/items/action/count", "null").status)
        // An unknown action name is expected to answer 500.
        assertEquals(HttpStatusCode.InternalServerError, postJson("/items/action/nope", """[{"id":2,"name":"cup"}]""").status)
    }

    @Test
    fun `an action whose parameters are not a call and a list fails`() = entityTest {
        val body = """[{"id":2,"name":"cup"}]"""
        // Both parameter lists fail when invoked, so the request answers 500 rather than the
        // action's text.
        assertEquals(HttpStatusCode.InternalServerError, postJson("/wrong-order/action/act", body).status)
        assertEquals(HttpStatusCode.InternalServerError, postJson("/wrong-size/action/act", body).status)
    }
}
