/*
 * Robolectric tests of the goods list filter. Each test writes tags, custom columns and items
 * through the models, then sets the filter held by a new repository's tovar. It then runs
 * TovarListQuery on the calling thread and compares the sorted item names. Within a test, columns
 * are saved before item() looks up their value, and the filter is set on the same repository that
 * is passed to names().
 */
package com.renvotec.app.data.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.filters.TovarCustomColumnFilter;
import com.renvotec.app.data.models.filters.TovarFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.tasks.TovarListQuery;
import io.reactivex.internal.operators.single.SingleCreate;

/** Rules: the goods list's tag filter and date-range filter narrow the list as their SQL says. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFilterRulesTest {

    /**
     * The other three constructor arguments are null. The tests only use the filter reached
     * through repository.tovar, so each test builds one repository and both sets and queries that
     * same instance.
     */
    private static TovarRepository repository() {
        return new TovarRepository(new CloudTovar(), null, null, null);
    }

    /**
     * Runs the query to completion on the calling thread through blockingGet and returns the names
     * sorted, so the assertions do not depend on row order. Passing no columns gives the params an
     * empty column list.
     */
    private static List<String> names(TovarRepository repository, TovarCustomColumn... columns) {
        // The goods list passes the custom columns it loaded first (PrintListTask).
        TovarListParams params = TovarListParams.builder().setTovarCustomColumns(List.of(columns)).setUseFilter(true).setGroupId(-1).setUseLimit(false).build();
        List<String> names = new ArrayList<>();
        // Each row is cast to Tovar, so a result that is not a List of Tovar fails here with
        // ClassCastException.
        for (Object row : (List<?>) new SingleCreate<>(new TovarListQuery(repository, params, 1)).blockingGet()) {
            names.add(((Tovar) row).name);
        }
        java.util.Collections.sort(names);
        return names;
    }

    /**
     * Saves a tag marked not local and returns it. Its id, set by the save, is what saveTags and
     * the filter use later.
     */
    private static CloudTag tag(String name) {
        CloudTag tag = new CloudTag();
        tag.setNotLocalObject();
        tag.initInsert();
        tag.name = name;
        tag.save();
        return tag;
    }

    /**
     * Saves an item and returns its generated tovarId. When date is non-null, the loaded custom
     * value whose column id matches gets it as a decimal string, so 1000L becomes "1000". The list
     * test passes a list value's id through the same parameter. The column must already be saved,
     * or findFirst().get() throws NoSuchElementException.
     */
    private static int item(String name, int column, Long date) {
        CloudTovar tovar = new CloudTovar();
        tovar.setNotLocalObject();
        tovar.prepareNew(-1);
        tovar.name = name;
        tovar.loadCustomColumns();
        if (date != null) {
            tovar.customColumnValues.stream().filter(value -> value.tovarColumnId == column).findFirst().get().value =
                    String.valueOf(date);
        }
        // Asserted so that a failed save stops the test here rather than showing up later as a
        // wrong list.
        assertTrue(tovar.saveChanges(true));
        return tovar.tovarId;
    }

    @Test
    public void severalChosenTagsShowOnlyTheItemsCarryingEveryOne() {
        CloudTag fresh = tag("Fresh");
        CloudTag local = tag("Local");
        int both = item("Apple juice", -1, null);
        int one = item("Salt", -1, null);
        ArrayList<Integer> tags = new ArrayList<>();
        tags.add(fresh.id);
        CloudTovarTag tovarTag = new CloudTovarTag();
        tovarTag.setNotLocalObject();
        tovarTag.saveTags(one, tags);
        // Salt was saved with Fresh alone before Local is added, and the same list then gives
        // Apple juice both tags.
        tags.add(local.id);
        tovarTag.saveTags(both, tags);

        TovarRepository repository = repository();
        TovarFilter filter = repository.tovar.filter;
        filter.filterType = TovarFilter.FilterType.ftTags;
        filter.setValueFilter("tags");
        filter.tagsFilter.getTags().add(fresh);
        // With only Fresh chosen, both items match.
        assertEquals(List.of("Apple juice", "Salt"), names(repository));
        filter.tagsFilter.getTags().add(local);
        // Adding Local drops Salt, because an item must carry every chosen tag.
        assertEquals(List.of("Apple juice"), names(repository));
    }

    @Test
    public void aDateRangeOnADateFieldKeepsTheItemsDatedWithinIt() {
        CloudTovarCustomColumn column = new CloudTovarCustomColumn();
        column.setNotLocalObject();
        column.setDefaults();
        column.columnName = "Best before";
        column.columnType = CustomColumnType.ctDate;
        assertTrue(column.save());
        // Values of 1000, 2000 and 3000 ms since the epoch, plus Bread with no value, give the
        // range cases below.
        item("Milk", column.columnId, 1000L);
        item("Honey", column.columnId, 2000L);
        item("Salt", column.columnId, 3000L);
        item("Bread", column.columnId, null);

        // As TovarFragmentCallbacks.onDateRangeSelected sets the filter.
        TovarRepository repository = repository();
        TovarFilter filter = repository.tovar.filter;
        filter.filterType = TovarFilter.FilterType.ftCustomColumn;
        TovarCustomColumnFilter dates = filter.customColumnFilter;
        dates.column = "Best before";
        dates.isDateFiltered = true;
        dates.startDate = new Date(1000);
        dates.endDate = new Date(2000);
        filter.setValueFilter("date");
        // Both ends are kept; an item without a date is left out.
        assertEquals(List.of("Honey", "Milk"), names(repository, column));
        // With only the end bound of 2000 set, the expected list holds Milk alone.
        dates.startDate = null;
        assertEquals(List.of("Milk"), names(repository, column));
        dates.startDate = new Date(1000);
        // With only the start bound of 1000 set, the expected list holds Honey and Salt.
        dates.endDate = null;
        assertEquals(List.of("Honey", "Salt"), names(repository, column));
    }

    @Test
    public void chosenListFieldValuesKeepTheItemsHoldingAnyOfThem() {
        CloudTovarCustomColumn column = new CloudTovarCustomColumn();
        column.setNotLocalObject();
        column.setDefaults();
        column.columnName = "Colour";
        column.columnType = CustomColumnType.ctList;
        assertTrue(column.save());
        List<CloudTovarCustomListColumnValue> colours = new ArrayList<>();
        for (String name : new String[]{"Red", "Green", "Blue"}) {
            CloudTovarCustomListColumnValue colour = new CloudTovarCustomListColumnValue();
            colour.setNotLocalObject();
            colour.prepareInsert();
            colour.columnId = column.columnId;
            colour.name = name;
            assertTrue(colour.save());
            colours.add(colour);
            // Each colour gets one item named after it whose column value is that colour's id, so
            // Red apple holds Red's id.
            item(name + " apple", column.columnId, (long) colour.id);
        }

        // As the list-field search view hands over the chosen values.
        TovarRepository repository = repository();
        TovarFilter filter = repository.tovar.filter;
        filter.filterType = TovarFilter.FilterType.ftCustomColumn;
        // Red and Blue are chosen. Green apple holds neither and is expected to be left out, and
        // the sorted result puts Blue apple first.
        filter.customColumnFilter.columnValues.add(colours.get(0));
        filter.customColumnFilter.columnValues.add(colours.get(2));
        assertEquals(List.of("Blue apple", "Red apple"), names(repository, column));
    }
}
