/*
 * Holds one course lesson: its own id and the course id, title, file location, creation time,
 * duration text and video type. title, file and createTime have setters, so a lesson can be built
 * or adjusted by hand after the no-argument constructor. The other fields are set only by the
 * Parcel constructor or from outside this class. CREATOR rebuilds lessons from a Parcel, which
 * also serves lists of them.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

/**
 * One course lesson (a video file), passed to the video screen in a Parcelable list.
 * duration is a number of seconds sent as text.
 */
public class CourseContentBean implements BaseResponse, Parcelable {

    private int id;
    private int courseId;
    private String title;
    private String file;
    private String createTime;
    /**
     * Kept as text, so any numeric use is up to callers. It may be null or non-numeric.
     */
    private String duration;
    private String videoType;

    /**
     * Leaves both ids at 0 and every string null. Only title, file and createTime can be filled
     * afterwards.
     */
    public CourseContentBean() {
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoType() {
        return videoType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Writes id, courseId, title, file, createTime, duration, videoType in this order; the Parcel
     * constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.courseId);
        dest.writeString(this.title);
        dest.writeString(this.file);
        dest.writeString(this.createTime);
        dest.writeString(this.duration);
        dest.writeString(this.videoType);
    }

    /**
     * Reads two ints and then five strings, matching writeToParcel. Changing one side alone
     * misaligns everything after the change.
     */
    protected CourseContentBean(Parcel in) {
        this.id = in.readInt();
        this.courseId = in.readInt();
        this.title = in.readString();
        this.file = in.readString();
        this.createTime = in.readString();
        this.duration = in.readString();
        this.videoType = in.readString();
    }

    public static final Creator<CourseContentBean> CREATOR = new Creator<CourseContentBean>() {
        @Override
        public CourseContentBean createFromParcel(Parcel source) {
            return new CourseContentBean(source);
        }

        @Override
        public CourseContentBean[] newArray(int size) {
            // Lets Parcel create typed CourseContentBean arrays when rebuilding arrays or lists of
            // lessons.
            return new CourseContentBean[size];
        }
    };
}
