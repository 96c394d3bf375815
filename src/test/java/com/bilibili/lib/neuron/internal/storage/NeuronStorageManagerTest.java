package com.bilibili.lib.neuron.internal.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.CustomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NeuronStorageManagerTest {

    private static NeuronEvent event(boolean force, long sn) {
        NeuronEvent e = new NeuronEvent(new CustomModel(force, 5, "t" + sn + ".track", null, 1));
        e.setSn(sn);
        return e;
    }

    @Test
    public void retrievesByPolicyAndDeletesWhatWasSent() {
        NeuronStorageManager storage = new NeuronStorageManager();
        storage.save(Arrays.asList(event(false, 1), event(true, 2), event(false, 3)));

        List<NeuronEvent> realtime = storage.retrieve(1, 10);
        assertEquals(1, realtime.size());
        assertEquals(2, realtime.get(0).getSn());
        assertEquals(2, storage.retrieve(0, 10).size());

        storage.update(realtime, true);
        assertTrue(storage.retrieve(1, 10).isEmpty());
        assertEquals(2, storage.getDBStorage().query(10).size());
    }

    @Test
    public void failedPostCountsARetry() {
        NeuronStorageManager storage = new NeuronStorageManager();
        storage.save(Arrays.asList(event(false, 11)));
        List<NeuronEvent> batch = storage.retrieve(0, 10);
        storage.update(batch, false);
        assertEquals(1, storage.getDBStorage().query(10).get(0).getRetry());
    }
}
