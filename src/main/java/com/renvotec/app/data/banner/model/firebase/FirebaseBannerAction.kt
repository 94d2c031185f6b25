/*
 * Models banner actions as three sealed variants with a hand-written serializer. Decoding reads
 * the whole JSON object, matches its "type" string and returns a singleton, or decodes URL actions
 * with a local Json that skips unknown keys. Encoding dispatches on the runtime variant to that
 * variant's generated serializer.
 */
package com.renvotec.app.data.banner.model.firebase

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = FirebaseBannerAction.Serializer::class)
sealed interface FirebaseBannerAction {

    val type: String

    @Serializable
    data object Close : FirebaseBannerAction {
        override val type: String = "close_banner"
    }

    @Serializable
    data object ToSubscription : FirebaseBannerAction {
        override val type: String = "to_subscriptions"
    }

    @Serializable
    data class ToUrl(val url: String) : FirebaseBannerAction {
        override val type: String = "to_url"
    }


    // Picks the concrete action by the "type" field of the JSON object.
    object Serializer : KSerializer<FirebaseBannerAction> {

        /**
         * Extra keys in a URL action object, beyond url and type, are skipped instead of failing
         * decoding.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            classDiscriminator = "type"
        }

        override val descriptor: SerialDescriptor
            get() = PolymorphicSerializer(FirebaseBannerAction::class).descriptor

        override fun deserialize(decoder: Decoder): FirebaseBannerAction {
            // The cast throws ClassCastException under non-JSON formats, so this serializer only
            // works with kotlinx Json.
            val jsonDecoder = decoder as JsonDecoder
            val jsonElement = jsonDecoder.decodeJsonElement()
            // Null when the key is absent; jsonObject throws if the element is not a JSON object.
            val itemType = jsonElement.jsonObject["type"]?.jsonPrimitive?.content

            // Example: {"type":"to_url","url":"a"} yields ToUrl("a"); a missing or unlisted type
            // raises SerializationException.
            return when (itemType) {
                "close_banner" -> Close
                "to_subscriptions" -> ToSubscription
                "to_url" -> json.decodeFromJsonElement(ToUrl.serializer(), jsonElement)
                else -> throw SerializationException("Unknown itemType: $itemType")
            }
        }

        override fun serialize(
            encoder: Encoder,
            value: FirebaseBannerAction,
        ) {
            // Exhaustive over the sealed variants, so no else branch is needed.
            when (value) {
                is Close -> encoder.encodeSerializableValue(Close.serializer(), value)
                is ToSubscription -> encoder.encodeSerializableValue(ToSubscription.serializer(), value)
                is ToUrl -> encoder.encodeSerializableValue(ToUrl.serializer(), value)
            }
        }
    }
}
