package com.obriren.ssp;

import com.google.gson.annotations.SerializedName;

/**
 * JSON keys "0", "1", "2" and "4" map to fields; any "3" entry is ignored.
 */
public class PaperItem {
    @SerializedName("0")
    String key;
    @SerializedName("1")
    String label;
    @SerializedName("2")
    String link;
    @SerializedName("4")
    String description;
}
