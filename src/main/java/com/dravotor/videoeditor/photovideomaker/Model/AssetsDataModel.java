package com.dravotor.videoeditor.photovideomaker.Model;

import u7.b_2;

/**
 * Only data has an accessor; flag, code and message have none in this class.
 */
public class AssetsDataModel {

    @b_2("data")
    private String data;
    @b_2("flag")
    private Boolean flag;
    @b_2("code")
    private Integer code;
    @b_2("message")
    private String message;

    public String getData() {
        return data;
    }
}
