/*
 * Holds the client, base path and serializer for one Dto type, and turns JSON replies into Either,
 * where Left carries a decoded value and Right carries a Failure.
 */
package tz.co.asoft

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.*

interface Dto

val EJson = Json

class KtorRestDao<T : Dto>(val client: HttpClient, val path: String, val serializer: KSerializer<T>) {
    fun HttpRequestBuilder.appendHeaders() = headers.append("Accept", "application/json")
}

class Failure(val error: String)

sealed class Either<out V> {
    class Left<V>(val value: V) : Either<V>()
    class Right(val value: Failure) : Either<Nothing>()
    companion object {
        fun <V> parse(serializer: KSerializer<V>, json: String): Either<V> {
            val reply = EJson.parseToJsonElement(json).jsonObject
            // The error key is checked first, so it wins even when a value key is also present.
            reply["error"]?.let { return Right(Failure(it.jsonPrimitive.content)) }
            // getValue throws when neither key exists.
            return Left(EJson.decodeFromJsonElement(serializer, reply.getValue("value")))
        }
    }
}
