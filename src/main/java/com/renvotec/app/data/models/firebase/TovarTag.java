/*
 * Cloud-side form of a product-to-tag link built from a CloudTovarTag. The tag's and the product's
 * local ids are each resolved to cloud id strings by SQL lookups. The list of cloud tag ids is
 * taken from the source, and the product's local id is kept alongside.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.database.orm.tables.CloudTagTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class TovarTag extends FirebaseObject {
    private String tovarId;
    private String tagId;
    /**
     * This starts empty for the no-argument constructor. The converting constructor replaces it
     * with the source's cloudTagIds list itself, and getTagIds and setTagIds hand out and store
     * that same list instance.
     */
    private List<String> tagIds = new ArrayList<>();
    private int tovarLocalId;

    public TovarTag() {

    }

    public TovarTag(CloudTovarTag cloudTovarTag) {
        this.cloudId = cloudTovarTag.cloudId;
        new CloudTag();
        this.tagId = DbUtils.getStringValue(CloudTagTable.getCloudIdSql(cloudTovarTag.tagId),
                CloudTagTable.getCloudIdColumn());
        new CloudTovar();
        this.tovarId = DbUtils.getStringValue(CloudTovarTable.getCloudIdSql(cloudTovarTag.tovarId),
                CloudTovarTable.getCloudIdColumn());
        this.tagIds = cloudTovarTag.cloudTagIds;
        this.localId = cloudTovarTag.id;
        // This repeats the local id that was looked up for tovarId, so both forms of the product
        // id travel together.
        this.tovarLocalId = cloudTovarTag.tovarId;
        this.setHadEmptyId(cloudTovarTag.isHadEmptyId());
    }

    public String getTagId() {
        return tagId;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public String getTovarId() {
        return tovarId;
    }

    public int getTovarLocalId() {
        return tovarLocalId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setTovarId(String tovarId) {
        this.tovarId = tovarId;
    }
    public void setTovarLocalId(int tovarLocalId) {
        this.tovarLocalId = tovarLocalId;
    }
}
