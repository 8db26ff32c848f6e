/*
 * Holds one sticker theme (a root path, spoken text, an id, a count and a name, a list of audio
 * file paths and a list of per-sticker entries) and passes it between Android components through a
 * Parcel. Each of the two classes writes its fields in writeToParcel and reads them back, in the
 * same order, in its Parcel constructor, which its static CREATOR calls. The outer class writes
 * its sticker list with writeTypedList and reads it with createTypedArrayList and the nested
 * CREATOR, so the nested field order is part of the outer format as well. The no-argument
 * constructors and plain setters let instances be built without a Parcel.
 */
package com.business.activity.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerJson implements Parcelable {

    /**
     * Written last and read last, after both lists, so it sits at the end of the parcelled data.
     */
    private String randomMP3Path;
    private String rootPath;
    private String speakText;
    private String res_id;
    /**
     * Nothing in this class keeps this count in step with the size of sticker_path_array or
     * mp3_path_array; each value is stored and parcelled independently.
     */
    private int theme_count;
    private String theme_name;
    /**
     * May be null; writeStringList then records a null marker, and createStringArrayList gives
     * back null rather than an empty list.
     */
    private List<String> mp3_path_array;
    private List<StickerPathArrayBean> sticker_path_array;

    public String getRandomMP3Path() {
        return randomMP3Path;
    }

    public void setRandomMP3Path(String randomMP3Path) {
        this.randomMP3Path = randomMP3Path;
    }

    public String getSpeakText() {
        return speakText;
    }

    public void setSpeakText(String speakText) {
        this.speakText = speakText;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getRes_id() {
        return res_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public int getTheme_count() {
        return theme_count;
    }

    public void setTheme_count(int theme_count) {
        this.theme_count = theme_count;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public List<String> getMp3_path_array() {
        return mp3_path_array;
    }

    public void setMp3_path_array(List<String> mp3_path_array) {
        this.mp3_path_array = mp3_path_array;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<StickerPathArrayBean> getSticker_path_array() {
        return sticker_path_array;
    }

    public void setSticker_path_array(List<StickerPathArrayBean> sticker_path_array) {
        this.sticker_path_array = sticker_path_array;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written values is a file descriptor; the fields here are only
        // strings, ints and lists of them.
        return 0;
    }

    /**
     * Order: rootPath, speakText, res_id, theme_count, theme_name, mp3 list, sticker list, randomMP3Path. The
     * Parcel constructor reads in exactly this order. Adding, removing or moving a field on one
     * side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rootPath);
        dest.writeString(this.speakText);
        dest.writeString(this.res_id);
        dest.writeInt(this.theme_count);
        dest.writeString(this.theme_name);
        dest.writeStringList(this.mp3_path_array);
        // Each element is written through StickerPathArrayBean.writeToParcel, so that class's
        // field order is nested inside this one's.
        dest.writeTypedList(this.sticker_path_array);
        dest.writeString(this.randomMP3Path);
    }

    /**
     * Leaves every field null or 0 until the setters are called.
     */
    public StickerJson() {
    }

    /**
     * Used only through CREATOR; each read must match the type and position of the matching write,
     * because a Parcel carries no field names.
     */
    protected StickerJson(Parcel in) {
        this.rootPath = in.readString();
        this.speakText = in.readString();
        this.res_id = in.readString();
        this.theme_count = in.readInt();
        this.theme_name = in.readString();
        // A null list that was written comes back as null, so callers of getMp3_path_array must
        // allow for null after a round trip.
        this.mp3_path_array = in.createStringArrayList();
        // Builds each element with the nested CREATOR, mirroring writeTypedList above.
        this.sticker_path_array = in.createTypedArrayList(StickerPathArrayBean.CREATOR);
        this.randomMP3Path = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR when it rebuilds a StickerJson from a
     * Parcel, so it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<StickerJson> CREATOR = new Parcelable.Creator<StickerJson>() {
        @Override
        public StickerJson createFromParcel(Parcel source) {
            return new StickerJson(source);
        }

        @Override
        public StickerJson[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new StickerJson[size];
        }
    };

    /**
     * One sticker entry: name and path strings, size, timing, loop, anchor, count, orientation and
     * execute values, several of them paired with a description string. It is parcelled on its own
     * and as an element of the outer sticker list.
     */
    public static class StickerPathArrayBean implements Parcelable {

        private String sticker_name;
        private String absolute_path;
        private String dir_name;
        private String file_first_name;
        private String file_last_name;
        /**
         * Int fields default to 0 when an instance is built with the no-argument constructor and
         * never set.
         */
        private int width;
        private int height;
        private int period;
        private String period_description;
        private int loop_count;
        private String loop_count_description;
        private int anchorX;
        private int anchorY;
        private int sticker_count;
        private int orientation;
        private String orie_description;
        private int execute_type;
        private String execute_description;

        public String getSticker_name() {
            return sticker_name;
        }

        public void setSticker_name(String sticker_name) {
            this.sticker_name = sticker_name;
        }

        public String getAbsolute_path() {
            return absolute_path;
        }

        public void setAbsolute_path(String absolute_path) {
            this.absolute_path = absolute_path;
        }

        public String getDir_name() {
            return dir_name;
        }

        public void setDir_name(String dir_name) {
            this.dir_name = dir_name;
        }

        public String getFile_first_name() {
            return file_first_name;
        }

        public void setFile_first_name(String file_first_name) {
            this.file_first_name = file_first_name;
        }

        public String getFile_last_name() {
            return file_last_name;
        }

        public void setFile_last_name(String file_last_name) {
            this.file_last_name = file_last_name;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getPeriod_description() {
            return period_description;
        }

        public void setPeriod_description(String period_description) {
            this.period_description = period_description;
        }

        public int getLoop_count() {
            return loop_count;
        }

        public void setLoop_count(int loop_count) {
            this.loop_count = loop_count;
        }

        public String getLoop_count_description() {
            return loop_count_description;
        }

        public void setLoop_count_description(String loop_count_description) {
            this.loop_count_description = loop_count_description;
        }

        public int getAnchorX() {
            return anchorX;
        }

        public void setAnchorX(int anchorX) {
            this.anchorX = anchorX;
        }

        public int getAnchorY() {
            return anchorY;
        }

        public void setAnchorY(int anchorY) {
            this.anchorY = anchorY;
        }

        public int getSticker_count() {
            return sticker_count;
        }

        public void setSticker_count(int sticker_count) {
            this.sticker_count = sticker_count;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public String getOrie_description() {
            return orie_description;
        }

        public void setOrie_description(String orie_description) {
            this.orie_description = orie_description;
        }

        public int getExecute_type() {
            return execute_type;
        }

        public void setExecute_type(int execute_type) {
            this.execute_type = execute_type;
        }

        public String getExecute_description() {
            return execute_description;
        }

        public void setExecute_description(String execute_description) {
            this.execute_description = execute_description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sticker_name);
            dest.writeString(this.absolute_path);
            dest.writeString(this.dir_name);
            dest.writeString(this.file_first_name);
            dest.writeString(this.file_last_name);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeInt(this.period);
            dest.writeString(this.period_description);
            dest.writeInt(this.loop_count);
            dest.writeString(this.loop_count_description);
            dest.writeInt(this.anchorX);
            dest.writeInt(this.anchorY);
            dest.writeInt(this.sticker_count);
            dest.writeInt(this.orientation);
            dest.writeString(this.orie_description);
            dest.writeInt(this.execute_type);
            dest.writeString(this.execute_description);
        }

        public StickerPathArrayBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes, from sticker_name through
         * execute_description.
         */
        protected StickerPathArrayBean(Parcel in) {
            this.sticker_name = in.readString();
            this.absolute_path = in.readString();
            this.dir_name = in.readString();
            this.file_first_name = in.readString();
            this.file_last_name = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            this.period = in.readInt();
            this.period_description = in.readString();
            this.loop_count = in.readInt();
            this.loop_count_description = in.readString();
            this.anchorX = in.readInt();
            this.anchorY = in.readInt();
            this.sticker_count = in.readInt();
            this.orientation = in.readInt();
            this.orie_description = in.readString();
            this.execute_type = in.readInt();
            this.execute_description = in.readString();
        }

        /**
         * Also used by the outer class when it rebuilds its sticker list.
         */
        public static final Parcelable.Creator<StickerPathArrayBean> CREATOR = new Parcelable.Creator<StickerPathArrayBean>() {
            @Override
            public StickerPathArrayBean createFromParcel(Parcel source) {
                return new StickerPathArrayBean(source);
            }

            @Override
            public StickerPathArrayBean[] newArray(int size) {
                return new StickerPathArrayBean[size];
            }
        };
    }
}
