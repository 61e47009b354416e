// Stand-in for Alicom's JSON tools: a type that reads and writes itself as JSON.
package com.alicom.tools.serialization;

import org.json.JSONObject;

public interface JSONer {
    void fromJson(JSONObject jsonObject);

    JSONObject toJson();
}
