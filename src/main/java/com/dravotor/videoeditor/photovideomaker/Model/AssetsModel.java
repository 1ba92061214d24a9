/*
 * Holds a parsed asset catalogue. Gson fills the three top-level lists from the JSON keys effect,
 * sticker and MusicCategory, turning each list element into an Effect, Sticker or MusicCategory,
 * and each MusicCategory nests its own list of Music tracks. These types hold no logic: each
 * getter returns the stored reference and each setter replaces it, so a list obtained from a
 * getter is the same object the model holds. A list whose key is absent from the JSON stays null
 * rather than empty.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AssetsModel {

    /**
     * Each element of the JSON effect array becomes one Effect; the list stays null when the key
     * is missing, so callers check before iterating.
     */
    @SerializedName("effect")
    private List<Effect> effect = null;
    @SerializedName("sticker")
    private List<Sticker> sticker = null;
    /**
     * This JSON key is capitalised, unlike the other two. The annotation string must match the
     * response exactly, or Gson leaves the category list null.
     */
    @SerializedName("MusicCategory")
    private List<MusicCategory> musicCategory = null;

    public List<Effect> getEffect() {
        return effect;
    }

    public void setEffect(List<Effect> effect) {
        this.effect = effect;
    }

    public List<Sticker> getSticker() {
        return sticker;
    }

    public void setSticker(List<Sticker> sticker) {
        this.sticker = sticker;
    }

    public List<MusicCategory> getMusicCategory() {
        return musicCategory;
    }

    public void setMusicCategory(List<MusicCategory> musicCategory) {
        this.musicCategory = musicCategory;
    }

    /**
     * One effect entry: a thumbnail, a name, an id, and asset references with sizes for square,
     * portrait and landscape frames. The boxed Integer fields stay null when their key is absent,
     * so unboxing them to int throws a NullPointerException.
     */
    public static class Effect {

        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("square_assets_size")
        private Integer squareAssetsSize;
        @SerializedName("square_assets")
        private String squareAssets;
        @SerializedName("portrait_assets_size")
        private Integer portraitAssetsSize;
        @SerializedName("portrait_assets")
        private String portraitAssets;
        @SerializedName("name")
        private String name;
        /**
         * The landscape pair is typed Object, so Gson stores whatever the JSON holds: null, a
         * String, a Double for any number, or a map or list for nested values. Callers must check
         * the runtime type before using it.
         */
        @SerializedName("landscape_assets_size")
        private Object landscapeAssetsSize;
        @SerializedName("landscape_assets")
        private Object landscapeAssets;
        @SerializedName("id")
        private Integer id;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public Integer getSquareAssetsSize() {
            return squareAssetsSize;
        }

        public void setSquareAssetsSize(Integer squareAssetsSize) {
            this.squareAssetsSize = squareAssetsSize;
        }

        public String getSquareAssets() {
            return squareAssets;
        }

        public void setSquareAssets(String squareAssets) {
            this.squareAssets = squareAssets;
        }

        public Integer getPortraitAssetsSize() {
            return portraitAssetsSize;
        }

        public void setPortraitAssetsSize(Integer portraitAssetsSize) {
            this.portraitAssetsSize = portraitAssetsSize;
        }

        public String getPortraitAssets() {
            return portraitAssets;
        }

        public void setPortraitAssets(String portraitAssets) {
            this.portraitAssets = portraitAssets;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw Object Gson produced; a numeric size arrives as a Double, so casting it
         * to Integer throws a ClassCastException.
         */
        public Object getLandscapeAssetsSize() {
            return landscapeAssetsSize;
        }

        public void setLandscapeAssetsSize(Object landscapeAssetsSize) {
            this.landscapeAssetsSize = landscapeAssetsSize;
        }

        public Object getLandscapeAssets() {
            return landscapeAssets;
        }

        public void setLandscapeAssets(Object landscapeAssets) {
            this.landscapeAssets = landscapeAssets;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

    }

    /**
     * One category from the MusicCategory array, owning the tracks listed under its music key. Its
     * thumbnail and lable fields are untyped Object, filled with whatever JSON value appears.
     */
    public static class MusicCategory {

        @SerializedName("id")
        private Integer id;
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("thumbnail")
        private Object thumbnail;
        /**
         * Null when the category JSON has no music key; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("music")
        private List<Music> music = null;
        /**
         * Gson fills this field only from a key spelled exactly as in the annotation string.
         */
        @SerializedName("lable")
        private Object lable;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Object getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Object thumbnail) {
            this.thumbnail = thumbnail;
        }

        public List<Music> getMusic() {
            return music;
        }

        public void setMusic(List<Music> music) {
            this.music = music;
        }

        public Object getLable() {
            return lable;
        }

        public void setLable(Object lable) {
            this.lable = lable;
        }

        /**
         * One track inside a category. categoryId is read from the JSON on its own, so nothing
         * here forces it to equal the enclosing category's id.
         */
        public static class Music {

            @SerializedName("id")
            private Integer id;
            @SerializedName("category_id")
            private Integer categoryId;
            @SerializedName("music_file")
            private String musicFile;
            @SerializedName("music_name")
            private String musicName;
            /**
             * Boxed, so a track without a size key yields null here.
             */
            @SerializedName("size")
            private Integer size;
            /**
             * Kept as the text form of the JSON value, not parsed into a number.
             */
            @SerializedName("duration")
            private String duration;
            private String type = "data";

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(Integer categoryId) {
                this.categoryId = categoryId;
            }

            public String getMusicFile() {
                return musicFile;
            }

            public void setMusicFile(String musicFile) {
                this.musicFile = musicFile;
            }

            public String getMusicName() {
                return musicName;
            }

            public void setMusicName(String musicName) {
                this.musicName = musicName;
            }

            public Integer getSize() {
                return size;
            }

            public void setSize(Integer size) {
                this.size = size;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

        }

    }

    /**
     * One sticker entry: an id, a name, a single asset reference with its size, and a thumbnail.
     * Unlike Effect, it has one asset rather than per-orientation variants.
     */
    public static class Sticker {

        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("asset")
        private String asset;
        @SerializedName("asset_size")
        private Integer assetSize;
        @SerializedName("thumbnail")
        private String thumbnail;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAsset() {
            return asset;
        }

        public void setAsset(String asset) {
            this.asset = asset;
        }

        public Integer getAssetSize() {
            return assetSize;
        }

        public void setAssetSize(Integer assetSize) {
            this.assetSize = assetSize;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

    }
}
