package com.obriren.ssp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

/**
 * JSON keys "0", "1", "2" and "4" map to fields; any "3" entry is ignored.
 */
public class PaperItem {
    @SerializedName("0")
    String key;
    @SerializedName("1")
    String fileUrl;
    @SerializedName("2")
    String solutionUrl;
    @SerializedName("4")
    String videoUrl;

    /** The items of a JSON array body, or null when the body is empty or not such an array. */
    static PaperItem[] fromJson(Gson gson, String json) {
        try {
            return gson.fromJson(json, PaperItem[].class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
