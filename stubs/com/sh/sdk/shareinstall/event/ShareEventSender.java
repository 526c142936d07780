// Stand-in for the ShareInstall SDK's event sender. There is no event server here: each event is
// queued in a list and reported as accepted.
package com.sh.sdk.shareinstall.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareEventSender {
    private static final ShareEventSender INSTANCE = new ShareEventSender();
    private final List<List<String>> events = Collections.synchronizedList(new ArrayList<List<String>>());

    public static ShareEventSender getInstance() {
        return INSTANCE;
    }

    public boolean reportActivity(String channelCode, String channelId, String objectType, String objectValue,
                                  String eventInfo, String behavior, String sharePort) {
        return events.add(Arrays.asList(channelCode, channelId, objectType, objectValue, eventInfo, behavior, sharePort));
    }
}
