package com.dravotor.videoeditor.photovideomaker.Model;

import java.util.List;

import u7.b_2;

/**
 * All fields, and those of Datum, are private and have no accessors in this class.
 */
public class StickerModel {

    @b_2("data")
    private List<Datum> data = null;
    @b_2("flag")
    private Boolean flag;
    @b_2("code")
    private Integer code;
    @b_2("message")
    private String message;

    /**
     * Datum is an inner class, not a static one, so each instance needs an enclosing StickerModel.
     */
    public class Datum {

        @b_2("id")
        private Integer id;
        @b_2("masterapp_id")
        private Integer masterappId;
        @b_2("name")
        private String name;
        @b_2("status")
        private Integer status;
        @b_2("title")
        private String title;
        @b_2("assets")
        private String assets;
        @b_2("assets_size")
        private Integer assetsSize;
        @b_2("thumbnail")
        private String thumbnail;

    }

}
