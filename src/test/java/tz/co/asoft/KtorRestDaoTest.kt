/*
 * Runs a KtorRestDao for Person against a mock engine whose reply is built from the request path.
 */
package tz.co.asoft

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.*
import io.ktor.content.TextContent
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.serializer
import org.junit.Assert.assertEquals
import org.junit.Test

enum class Person : Dto { Ann }

class KtorRestDaoTest {
    val people = KtorRestDao(HttpClient(MockEngine {
        val uid = it.url.encodedPath.removePrefix("/people/")
        // /people/load answers with the request body text as the value; any other path, such as
        // /people/Ann, answers {"value":"Ann"}.
        respond("""{"value":${if (uid == "load") (it.body as TextContent).text else "\"$uid\""}}""")
    }), "http://localhost/people", serializer<Person>())

    @Test fun loadOne() = runBlocking { assertEquals(Person.Ann, people.loadOne("Ann")) }
    @Test fun loadBatch() = runBlocking { assertEquals(listOf(Person.Ann), people.loadBatch(listOf(" ", "Ann"))) }
}
