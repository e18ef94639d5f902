/*
 * Fetches one record by GET at path/uid and decodes the reply, which may be null.
 */
package tz.co.asoft

import io.ktor.client.request.get
import kotlinx.serialization.builtins.nullable

suspend fun <T : Dto> KtorRestDao<T>.loadOne(uid: String): T? {
    val json: String = client.get("$path/$uid") {
        appendHeaders()
    }
    // Right replies throw their error text.
    return when (val either = Either.parse(serializer.nullable, json)) {
        is Either.Left -> either.value
        is Either.Right -> throw Exception(either.value.error)
    }
}
