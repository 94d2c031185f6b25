package com.renvotec.app.data.models.filters

import com.renvotec.app.data.models.Tag

class TovarTagsFilter {
    /**
     * The tags a product must all carry; starts empty.
     */
    val tags = ArrayList<Tag>()
}
