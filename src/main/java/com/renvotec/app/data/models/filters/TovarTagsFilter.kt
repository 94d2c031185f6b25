package com.renvotec.app.data.models.filters

class TovarTagsFilter {
    /**
     * Starts empty, and since the element type is Any, added tags are not type-checked.
     */
    val tags = ArrayList<Any>()
}
