/*
 * Tests createRoutes together with basic authentication. Secret answers GET only, so any other
 * method shows whether unimplemented methods are refused. authTest builds a test application with
 * Resources and a basic provider that accepts one fixed user and password pair. It then registers
 * Secret with the given authOptional flag and runs the test's requests against it.
 */
package dev.nordadex.ktorceful.auth

import dev.nordadex.ktorceful.core.interfaces.Get
import io.ktor.client.request.basicAuth
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.resources.Resource
import io.ktor.server.application.install
import io.ktor.server.auth.Authentication
import io.ktor.server.auth.UserIdPrincipal
import io.ktor.server.auth.basic
import io.ktor.server.resources.Resources
import io.ktor.server.response.respondText
import io.ktor.server.routing.RoutingCall
import io.ktor.server.testing.testApplication
import kotlinx.serialization.Serializable
import kotlin.test.Test
import kotlin.test.assertEquals

@Resource("/secret")
@Serializable
class Secret : Get {
    override suspend fun get(call: RoutingCall) = call.respondText("secret")
}

class AuthRoutesTest {
    private fun authTest(authOptional: Boolean, block: suspend io.ktor.server.testing.ApplicationTestBuilder.() -> Unit) =
        testApplication {
            application {
                install(Resources)
                install(Authentication) {
                    // Any other pair yields null, so the request fails authentication.
                    basic { validate { if (it.name == "user" && it.password == "pass") UserIdPrincipal(it.name) else null } }
                }
                createRoutes<Secret>(authOptional = authOptional)
            }
            block()
        }

    @Test
    fun `routes need credentials and answer only the methods the class implements`() = authTest(false) {
        // Without credentials the route is expected to refuse the request with 401.
        assertEquals(HttpStatusCode.Unauthorized, client.get("/secret").status)
        assertEquals("secret", client.get("/secret") { basicAuth("user", "pass") }.bodyAsText())
        // Secret does not implement Post, so even an authenticated POST is expected to answer 405.
        assertEquals(HttpStatusCode.MethodNotAllowed, client.post("/secret") { basicAuth("user", "pass") }.status)
    }

    @Test
    fun `authOptional lets a request without credentials through`() = authTest(true) {
        // With authOptional set, a request carrying no credentials still reaches Secret.get.
        assertEquals("secret", client.get("/secret").bodyAsText())
    }
}
