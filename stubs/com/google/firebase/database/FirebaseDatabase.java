// Stand-in for the Firebase Realtime Database (a server), written from this app's callers: one
// in-process JSON tree per process, loaded at first use from the class-path resource
// "firebase-seed.json" (stubs/firebase-seed.json). Value listeners are called on the main thread
// with the current data when added and again after every change at or under their path.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FirebaseDatabase {
    static final String SEED = "firebase-seed.json";
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = ValueMapper.newNode();
    private final Map<String, Object> info = ValueMapper.newNode();
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private long lastPushTime;
    private int pushSequence;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    private FirebaseDatabase() {
        info.put("connected", Boolean.TRUE);
        InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream(SEED);
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonElement json = new JsonParser().parse(reader);
                Object tree = ValueMapper.fromJson(json);
                if (tree instanceof Map) {
                    root.putAll((Map<String, Object>) tree);
                }
            } catch (java.io.IOException e) {
                throw new DatabaseException("cannot read " + SEED + ": " + e);
            }
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** A deep copy of the value at path, or null. */
    synchronized Object copyAt(List<String> path) {
        Object node = path.isEmpty() || !path.get(0).equals(".info") ? root : info;
        for (int i = node == info ? 1 : 0; i < path.size() && node != null; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(path.get(i)) : null;
        }
        return ValueMapper.copy(node);
    }

    /** Writes an already converted value (null removes), drops emptied parents, tells listeners. */
    void write(List<String> path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) value);
                }
            } else {
                List<Map<String, Object>> parents = new ArrayList<>();
                Map<String, Object> node = root;
                for (int i = 0; i < path.size() - 1; i++) {
                    parents.add(node);
                    Object next = node.get(path.get(i));
                    if (!(next instanceof Map)) {
                        if (value == null) {
                            return;
                        }
                        next = ValueMapper.newNode();
                        node.put(path.get(i), next);
                    }
                    node = (Map<String, Object>) next;
                }
                String last = path.get(path.size() - 1);
                if (value == null) {
                    node.remove(last);
                    for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                        parents.get(i).remove(path.get(i));
                        node = parents.get(i);
                    }
                } else {
                    node.put(last, value);
                }
            }
        }
        for (Registration registration : registrationsFor(path)) {
            deliver(registration);
        }
    }

    private synchronized List<Registration> registrationsFor(List<String> path) {
        List<Registration> found = new ArrayList<>();
        for (Registration registration : registrations) {
            List<String> at = registration.query.path;
            int n = Math.min(at.size(), path.size());
            if (at.subList(0, n).equals(path.subList(0, n))) {
                found.add(registration);
            }
        }
        return found;
    }

    void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        if (!once) {
            synchronized (this) {
                registrations.add(registration);
            }
        }
        deliver(registration);
    }

    /** Drops the listener added with addValueEventListener on this query's path; its pending calls are skipped. */
    synchronized void removeListener(Query query, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(query.path));
    }

    /**
     * Calls the listener on the main thread with the data as it is then. A listener added while
     * another application instance ran (a previous test in the same JVM) is dropped instead.
     */
    private void deliver(final Registration registration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration.application != ActivityThread.currentApplication()) {
                    synchronized (FirebaseDatabase.this) {
                        registrations.remove(registration);
                    }
                    return;
                }
                synchronized (FirebaseDatabase.this) {
                    if (!registration.once && !registrations.contains(registration)) {
                        return;
                    }
                }
                registration.listener.onDataChange(registration.query.snapshot());
            }
        });
    }

    /** Keys as Firebase makes them: 8 characters of time, then 12 that keep one millisecond's keys in order. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushSequence = now == lastPushTime ? pushSequence + 1 : 0;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
        }
        int sequence = pushSequence;
        for (int i = 11; i >= 8; i--, sequence /= 64) {
            key[i] = PUSH_CHARS.charAt(sequence % 64);
        }
        for (int i = 12; i < 20; i++) {
            key[i] = PUSH_CHARS.charAt(random.nextInt(64));
        }
        return new String(key);
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        final Object application = ActivityThread.currentApplication();

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
