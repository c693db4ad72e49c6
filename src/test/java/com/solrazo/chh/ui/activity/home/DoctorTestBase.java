package com.solrazo.chh.ui.activity.home;


import com.google.gson.JsonObject;
import com.solrazo.chh.JobTest;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the doctor-finding job tests. */
public abstract class DoctorTestBase extends JobTest {

    /** The doctors the seeded patient follows, on the server. */
    protected List<String> follows() {
        List<String> out = new ArrayList<>();
        for (JsonObject f : server.table("attentions")) if (f.get("pUserId").getAsString().equals("1")) out.add(f.get("dUserId").getAsString());
        return out;
    }
}
