/*
 * Fetches many records in one POST to the load endpoint, sending the ids as a JSON string list.
 */
package tz.co.asoft

import io.ktor.client.request.post
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

suspend fun <T : Dto> KtorRestDao<T>.loadBatch(uids: Collection<String>): List<T> {
    val stringIds = uids.filter(String::isNotBlank)
    // Blank ids are dropped first; with none left, no request is sent.
    if (stringIds.isEmpty()) {
        return emptyList()
    }

    val json: String = client.post("$path/load") {
        appendHeaders()
        body = EJson.encodeToString(ListSerializer(String.serializer()), stringIds)
    }
    // A Left reply holds the decoded list; a Right reply is thrown as an exception.
    return when (val either = Either.parse(ListSerializer(serializer), json)) {
        is Either.Left -> either.value
        is Either.Right -> throw Exception(either.value.error)
    }
}
