// Stand-in for Firebase Realtime Database's Query, written from this app's callers:
// orderByChild, equalTo(String), the two ways of listening for values and removing a listener.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final String equalTo;

    Query(FirebaseDatabase db, List<String> path, String orderBy, boolean filtered, String equalTo) {
        this.db = db;
        this.path = Collections.unmodifiableList(path);
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, filtered, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(this, listener);
    }

    /**
     * Package-private here, while Firebase's Query.getRef() is public.
     */
    DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    /** The data at this path now; with orderByChild, the children in that child's order (ties by key). */
    DataSnapshot snapshot() {
        Object value = db.copyAt(path);
        if (orderBy != null && value instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                Object by = ValueMapper.childAt(child.getValue(), FirebaseDatabase.split(orderBy));
                if (!filtered || (by instanceof String && by.equals(equalTo))) {
                    children.add(child);
                }
            }
            Collections.sort(children, (a, b) -> ValueMapper.compareValues(
                    ValueMapper.childAt(a.getValue(), FirebaseDatabase.split(orderBy)),
                    ValueMapper.childAt(b.getValue(), FirebaseDatabase.split(orderBy))));
            Map<String, Object> ordered = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children) {
                ordered.put(child.getKey(), child.getValue());
            }
            value = ordered.isEmpty() ? null : ordered;
        }
        return new DataSnapshot(getRef(), value);
    }
}
