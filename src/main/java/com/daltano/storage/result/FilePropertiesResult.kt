/*
 * Reports the state of a file-properties lookup: Updating carries partial properties, Completed
 * the final ones, and Error carries nothing.
 */
package com.daltano.storage.result

sealed class FilePropertiesResult constructor() {
    data  class Updating( val properties: FileProperties = FileProperties()) : FilePropertiesResult() {

        /**
         * Only properties is compared, but the type check keeps an Updating and a Completed with
         * identical properties unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Updating) return false

            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            return properties.hashCode()
        }
    }

    data  class Completed( val properties: FileProperties) : FilePropertiesResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Completed) return false

            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            return properties.hashCode()
        }
    }

    /**
     * One shared instance, so every Error compares equal and prints as Error.
     */
    data object Error : FilePropertiesResult()
}
