/*
 * Robolectric tests for NeuronEvent. A page-view event keeps its event ids, sequence number,
 * category and extension map through a Parcel round trip and conversion to proto. The policy field
 * takes 1, 2 or 0 for the three CustomModel set-ups.
 */
package com.bilibili.lib.neuron.internal.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.CustomModel;
import com.bilibili.lib.neuron.model.PageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NeuronEventTest {

    @Test
    public void pageViewKeepsItsOriginThroughParcel() {
        PageViewEvent pv = new PageViewEvent(new PageViewModel(false, "peldezo.home.0.0.pv", "peldezo.splash.0.0.pv",
                0, 0L, Collections.singletonMap("from", "launcher"), 1, 5L, 5L));
        // The sequence number is set after construction and must survive the parcel to appear as 7
        // in the proto.
        pv.setSn(7);
        Parcel parcel = Parcel.obtain();
        pv.writeToParcel(parcel, 0);
        // Rewinds to the start before reading, or createFromParcel would read past the written
        // data.
        parcel.setDataPosition(0);
        // Read through the base CREATOR. The proto's page-view info then shows that the subtype's
        // data came back.
        NeuronEvent back = NeuronEvent.CREATOR.createFromParcel(parcel);

        InfoRawProto.AppEvent proto = back.toProto();
        assertEquals("peldezo.home.0.0.pv", proto.getEventId());
        assertEquals(1, proto.getEventCategoryValue());
        assertEquals(7, proto.getSn());
        assertEquals("peldezo.splash.0.0.pv", proto.getAppPageViewInfo().getEventIdFrom());
        assertEquals("launcher", back.mExtend.get("from"));
    }

    @Test
    public void policyIsRealtimeWhenForcedTimedForStatisticsLogElseBatch() {
        // A forced model gets 1. The unforced model with the extra "002980" argument gets 2, and a
        // plain unforced model gets 0.
        assertEquals(1, new NeuronEvent(new CustomModel(true, 5, "x.track", null, 1)).mPolicy);
        assertEquals(2, new NeuronEvent(new CustomModel(false, 5, "002980", "x.track", null, 1)).mPolicy);
        assertEquals(0, new NeuronEvent(new CustomModel(false, 5, "x.track", null, 1)).mPolicy);
    }
}
