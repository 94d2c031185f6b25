/*
 * Mirrors a CloudTag as a cloud-side object by copying its name, color and type along with the
 * inherited cloud id, local id and empty-id flag. The no-argument constructor leaves every field
 * at its default, to be filled through the setters.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.beans.TagType;
import com.renvotec.app.data.models.CloudTag;

public class Tag extends FirebaseObject {
    private String name;
    private int color;
    private TagType tagType;

    public Tag() {
    }

    /**
     * This is a plain field-by-field copy with no database lookups, unlike the value and link
     * models beside it.
     */
    public Tag(CloudTag tag) {
        this.cloudId = tag.cloudId;
        this.name = tag.name;
        this.color = tag.color;
        this.tagType = tag.type;
        this.localId = tag.id;
        this.setHadEmptyId(tag.isHadEmptyId());
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public TagType getTagType() {
        return tagType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagType(TagType tagType) {
        this.tagType = tagType;
    }
}
