/*
 * Keeps two bounded in-memory queues of NeuronEvent, each capped at MAX_MEMORY_CACHE_SIZE (120): a
 * timed list, which the refill in supplyInternal loads with the policy 2 query, and a main list
 * for other events. Both lists are filled from NeuronDBStorage and then changed by insert, update
 * and delete calls. Every match between events is made by comparing getSn() values, never by
 * object identity. The single instance is built when the class is first loaded, and its
 * constructor reads the debug flag from NeuronRuntimeHelper's config at that moment.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tv.danmaku.android.log.BLog;

class NeuronMemoryStorage {
    private static final String TAG = "neuron.memory";
    public static final int MAX_MEMORY_CACHE_SIZE = 120;

    /**
     * Created eagerly, so the config read in the constructor happens on the first touch of this
     * class, not on the first getInstance call.
     */
    private static NeuronMemoryStorage sInstance = new NeuronMemoryStorage();
    private final boolean mDebug;

    /**
     * Can hold events of different policies together, which is why query filters on mPolicy while
     * queryTimed returns entries unfiltered.
     */
    private LinkedList<NeuronEvent> mNeuronEvents;
    private LinkedList<NeuronEvent> mNeuronTimesEvents;

    private NeuronMemoryStorage() {
        mNeuronEvents = new LinkedList<>();
        mNeuronTimesEvents = new LinkedList<>();
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
    }

    public static NeuronMemoryStorage getInstance() {
        return sInstance;
    }

    /**
     * Replaces only the main list with an empty one; the timed list keeps its contents.
     */
    public void init() {
        mNeuronEvents = new LinkedList<>();
    }

    /**
     * Returns a new list, so later adds or removals on the cache do not change it, but the
     * NeuronEvent objects in it are the same ones the cache holds.
     */
    LinkedList<NeuronEvent> getList() {
        return new LinkedList<>(mNeuronEvents);
    }

    LinkedList<NeuronEvent> getTimedList() {
        return new LinkedList<>(mNeuronTimesEvents);
    }

    /**
     * Fills both memory lists from {@code storage} up to the cache limit.
     *
     * @param storage to load events from DB storage
     */
    void supply(NeuronDBStorage storage) {
        // Asks the DB only for the free slots, with no sn check against what is already held. For
        // example, holding 100 events requests at most 20.
        int eventCount = MAX_MEMORY_CACHE_SIZE - mNeuronEvents.size();
        if (eventCount > 0) {
            mNeuronEvents.addAll(storage.query(eventCount));
        }
        int timesCount = MAX_MEMORY_CACHE_SIZE - mNeuronTimesEvents.size();
        if (timesCount > 0) {
            mNeuronTimesEvents.addAll(storage.queryTimed(timesCount));
        }
    }

    /**
     * Fills both memory lists from {@code storage} up to the cache limit, skipping events
     * that are already held in memory.
     *
     * @param storage to load events from DB storage
     */
    void supplySync(NeuronDBStorage storage) {
        supplyInternal(storage, mNeuronEvents, 0);
        supplyInternal(storage, mNeuronTimesEvents, 2);
    }

    /**
     * Only a policy of 2 uses queryTimed, and any other value uses query. Every loaded event whose
     * sn already appears in the target list is dropped before the rest are appended. For example,
     * if the list holds sn 1..100 and the DB returns sn 95..114, then 95..100 are removed and 14
     * are added, leaving 114 entries instead of 120.
     */
    private void supplyInternal(NeuronDBStorage storage, List<NeuronEvent> into, int policy) {
        int expected = MAX_MEMORY_CACHE_SIZE - into.size();
        if (expected > 0) {
            ArrayList<NeuronEvent> result;
            if (policy == 2) {
                result = storage.queryTimed(expected);
            } else {
                result = storage.query(expected);
            }
            for (NeuronEvent in : into) {
                Iterator<NeuronEvent> iterator = result.iterator();
                while (iterator.hasNext()) {
                    NeuronEvent ec = iterator.next();
                    if (ec.getSn() == in.getSn()) {
                        iterator.remove();
                    }
                }
            }
            into.addAll(result);
        }
    }

    public boolean insert(NeuronEvent event) {
        // When the list is full the event is not cached and the caller gets false.
        if (mNeuronEvents.size() >= MAX_MEMORY_CACHE_SIZE) {
            return false;
        }
        mNeuronEvents.add(event);
        return true;
    }

    public boolean insertTimed(NeuronEvent event) {
        if (mNeuronTimesEvents.size() >= MAX_MEMORY_CACHE_SIZE) {
            return false;
        }
        mNeuronTimesEvents.add(event);
        return true;
    }

    public void insertWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        // A batch that alone reaches the cap replaces the whole list. With 150 events, the list is
        // cleared, all 150 are added, and everything from index 120 on is cut, keeping the batch's
        // first 120.
        if (events.size() >= MAX_MEMORY_CACHE_SIZE) {
            mNeuronEvents.clear();
            mNeuronEvents.addAll(events);
            mNeuronEvents.subList(MAX_MEMORY_CACHE_SIZE, events.size()).clear();
        } else if (events.size() + mNeuronEvents.size() <= MAX_MEMORY_CACHE_SIZE) {
            mNeuronEvents.addAll(events);
        } else {
            // On overflow, entries are first dropped from the tail, then each batch event is
            // pushed to the head, so the batch ends up in reverse order in front. For example,
            // holding 100 with a batch of 30 gives offset 10: 90 remain, then 30 are prepended for
            // a total of 120, with the batch's last event first.
            int offset = events.size() + mNeuronEvents.size() - MAX_MEMORY_CACHE_SIZE;
            for (int i = 0; i < offset; i++) {
                mNeuronEvents.removeLast();
            }
            for (int i = 0; i < events.size(); i++) {
                mNeuronEvents.addFirst(events.get(i));
            }
        }
        if (mDebug) {
            BLog.v(TAG, "After add events=" + events.size() + ", memories=" + mNeuronEvents.size());
        }
    }

    /**
     * Applies the same three cases as insertWithList, but to the timed list.
     */
    public void insertTimesWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        if (events.size() >= MAX_MEMORY_CACHE_SIZE) {
            mNeuronTimesEvents.clear();
            mNeuronTimesEvents.addAll(events);
            mNeuronTimesEvents.subList(MAX_MEMORY_CACHE_SIZE, events.size()).clear();
        } else if (events.size() + mNeuronTimesEvents.size() <= MAX_MEMORY_CACHE_SIZE) {
            mNeuronTimesEvents.addAll(events);
        } else {
            int offset = events.size() + mNeuronTimesEvents.size() - MAX_MEMORY_CACHE_SIZE;
            for (int i = 0; i < offset; i++) {
                mNeuronTimesEvents.removeLast();
            }
            for (int i = 0; i < events.size(); i++) {
                mNeuronTimesEvents.addFirst(events.get(i));
            }
        }
        if (mDebug) {
            BLog.v(TAG, "After add timed events=" + events.size() + ", timed memories=" + mNeuronTimesEvents.size());
        }
    }

    public ArrayList<NeuronEvent> query(int size, int policy) {
        // Clamps the request to the cache size. Because the size check comes after the add, a size
        // of zero or less still returns one matching event if any exists.
        if (size > MAX_MEMORY_CACHE_SIZE) {
            size = MAX_MEMORY_CACHE_SIZE;
        }
        ArrayList<NeuronEvent> event = new ArrayList<>();
        // Walks the main list in order, so results come from the head first, including any batch
        // that insertWithList put in front on overflow.
        for (NeuronEvent e : mNeuronEvents) {
            if (e.mPolicy != policy) {
                continue;
            }
            event.add(e);
            if (event.size() >= size) {
                break;
            }
        }
        if (mDebug) {
            BLog.vfmt(TAG, "Query policy=%s, expected=%d, got=%d.", PolicyKt.policyString(policy), size, event.size());
        }
        return event;
    }

    public ArrayList<NeuronEvent> queryTimed(int size) {
        if (size > MAX_MEMORY_CACHE_SIZE) {
            size = MAX_MEMORY_CACHE_SIZE;
        }
        ArrayList<NeuronEvent> event = new ArrayList<>();
        for (NeuronEvent e : mNeuronTimesEvents) {
            event.add(e);
            if (event.size() >= size) {
                break;
            }
        }
        if (mDebug) {
            BLog.vfmt(TAG, "Query policy=timed, expected=%d, got=%d.", size, event.size());
        }
        return event;
    }

    /**
     * Each incoming event replaces the first cached entry with the same sn. Events that are not
     * cached are ignored rather than added.
     */
    public void updateWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        for (NeuronEvent event : events) {
            for (int i = 0; i < mNeuronEvents.size(); i++) {
                if (event.getSn() == mNeuronEvents.get(i).getSn()) {
                    mNeuronEvents.set(i, event);
                    break;
                }
            }
        }
    }

    public void updateTimedWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        for (NeuronEvent event : events) {
            for (int i = 0; i < mNeuronTimesEvents.size(); i++) {
                if (event.getSn() == mNeuronTimesEvents.get(i).getSn()) {
                    mNeuronTimesEvents.set(i, event);
                    break;
                }
            }
        }
    }

    /**
     * Removes at most one entry, the first whose sn matches. It returns false for null or when no
     * entry matches.
     */
    public boolean delete(NeuronEvent event) {
        if (event == null) {
            return false;
        }
        Iterator<NeuronEvent> iterator = mNeuronEvents.iterator();
        while (iterator.hasNext()) {
            NeuronEvent node = iterator.next();
            if (node.getSn() == event.getSn()) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public boolean deleteTimed(NeuronEvent event) {
        if (event == null) {
            return false;
        }
        Iterator<NeuronEvent> iterator = mNeuronTimesEvents.iterator();
        while (iterator.hasNext()) {
            NeuronEvent node = iterator.next();
            if (node.getSn() == event.getSn()) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first event that is not found and returns false. For example, with [a, b, c]
     * where b is absent, a is removed, b fails, and c is left in place.
     */
    public boolean deleteWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return false;
        }
        boolean result = true;
        for (NeuronEvent event : events) {
            if (result) {
                result = delete(event);
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Follows the same stop-at-first-miss rule as deleteWithList, but on the timed list.
     */
    public boolean deleteTimedWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return false;
        }
        boolean result = true;
        for (NeuronEvent event : events) {
            if (result) {
                result = deleteTimed(event);
            } else {
                break;
            }
        }
        return result;
    }
}
