/*
 * Drops events that are older than one already seen from the same publisher for the same event
 * type. A single instance holds the latest publish time per (type, publisher) key across all
 * calls. The Instance holder class creates it on the first getInstance call.
 */
package com.solrazo.chh.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventFilter {

    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private static class Instance {

        private static EventFilter instance = new EventFilter();
    }

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    /**
     * A null or empty list gives null, not an empty list. An event is kept when its time is at
     * least the stored time, and its time then becomes the stored one. For example, with times 5,
     * 3, 5 for one key, 3 is dropped and both 5s are kept.
     */
    public List<Event> filterOlderEvent(List<Event> events) {
        if (events == null || events.isEmpty()) {
            return null;
        }
        List<Event> filter = new ArrayList<>();
        for (Event e : events) {
            KeyModel key = new KeyModel(e.getEventType(),e.getPublisherAccount());
            long time = e.getPublishTime();
            if (timeFilter.containsKey(key) && time < timeFilter.get(key)) {
                continue;
            } else {
                timeFilter.put(key, time);
                filter.add(e);
            }
        }

        return filter;
    }

    /**
     * Map key made of event type and publisher account. A null id equals only another null id.
     */
    private static class KeyModel {

        private int eventType;

        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if (id == null) {
                return eventType;
            }
            // Equal keys always produce equal hashes, which HashMap lookup requires. A null id
            // hashes to the bare event type.
            return eventType + id.hashCode() * 32;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof KeyModel)) {
                return false;
            }
            KeyModel newModel = (KeyModel) obj;
            if (eventType == newModel.eventType) {
                //有可能为空
                if (id == null) {
                    return newModel.id == null;
                } else {
                    return id.equals(newModel.id);
                }
            }

            return false;
        }
    }
}
