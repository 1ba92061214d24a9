/*
 * Gson maps a JSON response's data array and its flag, code and message keys onto these private
 * fields. Each array element becomes a Datum holding an id, masterapp id, name, status, title, an
 * assets reference with its size, and a thumbnail. A missing data key leaves the list null, and a
 * missing element key leaves that field null.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StickerModel {

    @SerializedName("data")
    private List<Datum> data = null;
    @SerializedName("flag")
    private Boolean flag;
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;

    public class Datum {

        @SerializedName("id")
        private Integer id;
        @SerializedName("masterapp_id")
        private Integer masterappId;
        @SerializedName("name")
        private String name;
        @SerializedName("status")
        private Integer status;
        @SerializedName("title")
        private String title;
        @SerializedName("assets")
        private String assets;
        @SerializedName("assets_size")
        private Integer assetsSize;
        @SerializedName("thumbnail")
        private String thumbnail;

    }

}
