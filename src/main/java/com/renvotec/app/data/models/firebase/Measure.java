/*
 * Unit-of-measure model for cloud sync. The second constructor copies the name, the cloud id,
 * recordId as the local id, and the hadEmptyId flag from a CloudMeasure.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudMeasure;

public class Measure extends FirebaseObject {
    private String measureName;

    public Measure() {
        super();
    }

    public Measure(CloudMeasure cloudMeasure) {
        super();
        measureName = cloudMeasure.name;
        cloudId = cloudMeasure.cloudId;
        localId = cloudMeasure.recordId;
        setHadEmptyId(cloudMeasure.isHadEmptyId());
    }

    public String getMeasureName() {
        return measureName;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }
}
