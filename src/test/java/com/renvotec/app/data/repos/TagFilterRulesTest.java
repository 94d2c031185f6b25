package com.renvotec.app.data.repos;

import static org.junit.Assert.assertEquals;

import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.filters.TovarFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.data.tasks.TovarListQuery;
import io.reactivex.internal.operators.single.SingleCreate;

/** Rule: the goods list filtered by a tag shows the items carrying it and no others. */
@RunWith(RobolectricTestRunner.class)
public class TagFilterRulesTest {

    @Test
    public void goodsListFilteredByATagShowsOnlyTheItemsCarryingIt() {
        // The rows are written as the sync writes those of another device (no outgoing transaction).
        CloudTag fresh = new CloudTag();
        fresh.setNotLocalObject();
        fresh.initInsert();
        fresh.name = "Fresh";
        fresh.save();
        int[] ids = new int[2];
        String[] names = {"Apple juice", "Salt"};
        for (int i = 0; i < 2; i++) {
            CloudTovar tovar = new CloudTovar();
            tovar.setNotLocalObject();
            tovar.prepareNew(-1);
            tovar.name = names[i];
            tovar.save();
            ids[i] = tovar.tovarId;
        }
        ArrayList<Integer> tags = new ArrayList<>();
        tags.add(fresh.id);
        CloudTovarTag tovarTag = new CloudTovarTag();
        tovarTag.setNotLocalObject();
        tovarTag.saveTags(ids[0], tags);

        // As the goods list sets the filter when tags are chosen in its search bar.
        TovarRepository repository = new TovarRepository(new CloudTovar(), null, null, null);
        TovarFilter filter = repository.tovar.filter;
        filter.filterType = TovarFilter.FilterType.ftTags;
        filter.setValueFilter("tags");
        filter.tagsFilter.getTags().add(fresh);
        TovarListParams params = TovarListParams.builder().setUseFilter(true).setGroupId(-1).setUseLimit(false).build();
        List<?> found = (List<?>) new SingleCreate<>(new TovarListQuery(repository, params, 1)).blockingGet();
        assertEquals(1, found.size());
        assertEquals(ids[0], ((Tovar) found.get(0)).tovarId);
    }
}
