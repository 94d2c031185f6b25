// Stands in for firebase-firestore: filters, ordering and limit over the documents of one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeSet;

/**
 * Each builder call returns a new Query over copied filter or order lists, and execute applies
 * those filters, orders and the limit in memory to the direct children of this path in a sorted
 * path-to-fields map.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private static final Object MISSING = new Object();

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters; // {field, isGreaterThan, value}
    private final List<Object[]> orders;  // {field, direction}
    private final long limit;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        return filter(field, false, value);
    }

    /**
     * The SDK throws IllegalArgumentException for a null value in an inequality filter; this stub
     * accepts it, and such a filter then matches no document.
     */
    public Query whereGreaterThan(String field, Object value) {
        return filter(field, true, value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> list = new ArrayList<>(orders);
        list.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, list, limit);
    }

    /**
     * The SDK throws IllegalArgumentException for a limit not above zero; this stub keeps any
     * value, giving no documents for zero and ignoring a negative limit.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        return LocalStore.task(() -> new QuerySnapshot(execute(firestore.documents(source))));
    }

    public AggregateQuery count() {
        return new AggregateQuery(this);
    }

    /** The first event comes right after registration, later ones after each change of the result. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(this, listener);
    }

    private Query filter(String field, boolean greaterThan, Object value) {
        List<Object[]> list = new ArrayList<>(filters);
        list.add(new Object[]{field, greaterThan, CustomClassMapper.convertToPlainJavaTypes(value)});
        return new Query(firestore, path, list, orders, limit);
    }

    /** Runs the query over all stored documents (path to fields), in Firestore's result order. */
    List<DocumentSnapshot> execute(SortedMap<String, Map<String, Object>> docs) {
        String prefix = path + "/";
        List<Object[]> effectiveOrders = new ArrayList<>(orders);
        for (Object[] filter : filters) {
            // An inequality filter without explicit ordering orders by its field.
            if ((Boolean) filter[1] && effectiveOrders.isEmpty()) {
                effectiveOrders.add(new Object[]{filter[0], Direction.ASCENDING});
            }
        }
        List<DocumentSnapshot> hits = new ArrayList<>();
        documents:
        for (Map.Entry<String, Map<String, Object>> entry : docs.subMap(prefix, prefix + Character.MAX_VALUE).entrySet()) {
            if (entry.getKey().indexOf('/', prefix.length()) >= 0) {
                continue;
            }
            Map<String, Object> data = entry.getValue();
            for (Object[] filter : filters) {
                Object value = field(data, (String) filter[0]);
                if (value == MISSING || typeOrder(value) != typeOrder(filter[2])) {
                    continue documents;
                }
                int comparison = compareValues(value, filter[2]);
                if ((Boolean) filter[1] ? comparison <= 0 : comparison != 0) {
                    continue documents;
                }
            }
            for (Object[] order : effectiveOrders) {
                if (field(data, (String) order[0]) == MISSING) {
                    continue documents;
                }
            }
            hits.add(new DocumentSnapshot(firestore, entry.getKey(), data));
        }
        boolean lastDescending = !effectiveOrders.isEmpty() && effectiveOrders.get(effectiveOrders.size() - 1)[1] == Direction.DESCENDING;
        Comparator<DocumentSnapshot> byFields = (a, b) -> {
            for (Object[] order : effectiveOrders) {
                int comparison = compareValues(field(a.data(), (String) order[0]), field(b.data(), (String) order[0]));
                if (comparison != 0) {
                    return order[1] == Direction.DESCENDING ? -comparison : comparison;
                }
            }
            int byId = a.getId().compareTo(b.getId());
            return lastDescending ? -byId : byId;
        };
        Collections.sort(hits, byFields);
        if (limit >= 0 && hits.size() > limit) {
            hits = new ArrayList<>(hits.subList(0, (int) limit));
        }
        return hits;
    }

    /** Value of a dotted field path, or MISSING. */
    @SuppressWarnings("unchecked")
    private static Object field(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String segment : fieldPath.split("\\.")) {
            if (!(value instanceof Map) || !((Map<String, Object>) value).containsKey(segment)) {
                return MISSING;
            }
            value = ((Map<String, Object>) value).get(segment);
        }
        return value;
    }

    /** Firestore's order of value types: null, boolean, number, timestamp, string, array, map. */
    static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 8;
        // Blob, DocumentReference and GeoPoint values also get the map rank here and are then cast
        // to Map in compareValues, whereas Firestore ranks these three between strings and arrays.
        return 9;
    }

    static boolean valuesEqual(Object a, Object b) {
        return typeOrder(a) == typeOrder(b) && compareValues(a, b) == 0;
    }

    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                double da = ((Number) a).doubleValue();
                double db = ((Number) b).doubleValue();
                // NaN sorts before every other number and equals itself.
                if (Double.isNaN(da) || Double.isNaN(db)) {
                    return Boolean.compare(!Double.isNaN(da), !Double.isNaN(db));
                }
                return Double.compare(da == 0.0 ? 0.0 : da, db == 0.0 ? 0.0 : db);
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 8: {
                List<Object> la = (List<Object>) a;
                List<Object> lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int comparison = compareValues(la.get(i), lb.get(i));
                    if (comparison != 0) {
                        return comparison;
                    }
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                Map<String, Object> ma = (Map<String, Object>) a;
                Map<String, Object> mb = (Map<String, Object>) b;
                List<String> ka = new ArrayList<>(new TreeSet<>(ma.keySet()));
                List<String> kb = new ArrayList<>(new TreeSet<>(mb.keySet()));
                for (int i = 0; i < Math.min(ka.size(), kb.size()); i++) {
                    int comparison = ka.get(i).compareTo(kb.get(i));
                    if (comparison == 0) {
                        comparison = compareValues(ma.get(ka.get(i)), mb.get(kb.get(i)));
                    }
                    if (comparison != 0) {
                        return comparison;
                    }
                }
                return Integer.compare(ka.size(), kb.size());
            }
        }
    }
}
