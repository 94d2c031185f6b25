/*
 * Emits the repository's measure list. Mode 0 emits it as read, and any other mode first puts an
 * extra CloudMeasure at the front with recordId -99 and the value_not_set string as its name.
 */
package app.data.tasks;

import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class MeasureListQuery implements SingleOnSubscribe {

    public final int mode;
    public final MeasureRepository repository;

    public MeasureListQuery(MeasureRepository measureRepository, int i) {
        this.mode = i;
        this.repository = measureRepository;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                ArrayList measures = this.repository.getMeasures();
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(measures);
                    return;
                }
                return;
            default:
                ArrayList measures2 = this.repository.getMeasures();
                CloudMeasure cloudMeasure = new CloudMeasure();
                cloudMeasure.recordId = -99;
                cloudMeasure.name = ResUtils.getString(R.string.value_not_set);
                // Index 0 puts the extra entry first, so 3 measures become a list of 4 with it at
                // position 0. The list returned by getMeasures is the one modified.
                measures2.add(0, cloudMeasure);
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(measures2);
                    return;
                }
                return;
        }
    }
}
