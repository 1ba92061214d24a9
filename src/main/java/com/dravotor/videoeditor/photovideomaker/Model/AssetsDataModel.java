/*
 * Gson maps a JSON response's data, flag, code and message keys onto these fields; only data can
 * be read back.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

import com.google.gson.annotations.SerializedName;

public class AssetsDataModel {

    @SerializedName("data")
    private String data;
    @SerializedName("flag")
    private Boolean flag;
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;

    public String getData() {
        return data;
    }
}
