/*
 * Implements INeuronStorage by writing every event both to the NeuronMemoryStorage cache and to
 * NeuronDBStorage, while reads come only from the cache. Events with mPolicy 2 go to the cache's
 * timed list and all others go to the main list. The DB always receives the full batch. After a
 * delete, the cache is refilled from the DB, skipping events whose sn is already cached.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.ArrayList;
import java.util.List;

public class NeuronStorageManager implements INeuronStorage {

    private NeuronDBStorage mDBStorage;

    public NeuronStorageManager() {
        mDBStorage = new NeuronDBStorage();
        // Opens the DB and fills the cache at construction, so retrieve has events to return right
        // away.
        init();
    }

    @Override
    public void init() {
        mDBStorage.init();
        NeuronMemoryStorage.getInstance().supply(mDBStorage);
    }

    @Override
    public void save(List<NeuronEvent> events) {
        ArrayList<NeuronEvent> eventList = new ArrayList<>();
        ArrayList<NeuronEvent> timesList = new ArrayList<>();
        for (NeuronEvent ne : events) {
            if (ne.mPolicy != 2) {
                eventList.add(ne);
            } else {
                timesList.add(ne);
            }
        }
        NeuronMemoryStorage.getInstance().insertWithList(eventList);
        NeuronMemoryStorage.getInstance().insertTimesWithList(timesList);
        // The DB gets the whole batch even when the cache rejects or trims events, so the DB can
        // hold events the cache does not.
        mDBStorage.insertList(events);
    }

    @Override
    public List<NeuronEvent> retrieve(int policy, int count) {
        if (policy != 2) {
            return NeuronMemoryStorage.getInstance().query(count, policy);
        } else {
            return NeuronMemoryStorage.getInstance().queryTimed(count);
        }
    }

    @Override
    public void update(List<NeuronEvent> events, boolean delete) {
        ArrayList<NeuronEvent> eventList = new ArrayList<>();
        ArrayList<NeuronEvent> timesList = new ArrayList<>();
        for (NeuronEvent ne : events) {
            // The retry count is raised on the caller's own objects before routing, so the cache
            // and the DB both store the new count.
            if (!delete) {
                ne.setRetry(ne.getRetry() + 1);
            }
            if (ne.mPolicy != 2) {
                eventList.add(ne);
            } else {
                timesList.add(ne);
            }
        }
        // Removing rows from the DB before supplySync keeps the refill from loading the deleted
        // events back into the cache.
        if (delete) {
            NeuronMemoryStorage.getInstance().deleteWithList(eventList);
            NeuronMemoryStorage.getInstance().deleteTimedWithList(timesList);
            mDBStorage.deleteWithList(events);
            NeuronMemoryStorage.getInstance().supplySync(mDBStorage);
        } else {
            NeuronMemoryStorage.getInstance().updateWithList(eventList);
            NeuronMemoryStorage.getInstance().updateTimedWithList(timesList);
            mDBStorage.updateWithList(events);
        }
    }

    @Override
    public boolean saveSn(long sn) {
        return mDBStorage.saveSn(sn);
    }

    @Override
    public long retriveSn() {
        return mDBStorage.retriveSn();
    }

    NeuronDBStorage getDBStorage() {
        return mDBStorage;
    }
}
