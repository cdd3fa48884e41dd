/*
 * Describes one short video: id, type, title, pin flag, labels, cover image with width and height,
 * url, time, and click, like and share counters with like and share status. Only likeCount and
 * likeStatus have setters, so just those two can be changed in place. writeToParcel and the Parcel
 * constructor walk the same fifteen fields in the same order.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * Short video item, passed to the video screen in a Parcelable list. labelList is read
 * directly as a field.
 */
public class HomeVideo implements BaseResponse, Parcelable {

    private int id;
    private String videoType;
    private String title;
    private boolean top;
    public List<String> labelList;
    private String img;
    /**
     * Width and height of img; both stay 0 when no value has been assigned.
     */
    private int imgWidth;
    private int imgHeight;
    private String url;
    private String createTime;
    private int clickCount;
    private int likeCount;
    private int likeStatus;
    private int shareCount;
    private int shareStatus;

    public HomeVideo() {
    }

    public int getId() {
        return id;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTop() {
        return top;
    }

    public String getImg() {
        return img;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Sets the count alone; likeStatus is changed separately through setLikeStatus.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in this order; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.videoType);
        dest.writeString(this.title);
        // The boolean goes out as one byte: true as 1, false as 0. The reader maps any nonzero
        // byte back to true.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        // A null list is written as a marker that makes createStringArrayList return null, so a
        // missing label list stays null after the round trip.
        dest.writeStringList(this.labelList);
        dest.writeString(this.img);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeString(this.url);
        dest.writeString(this.createTime);
        dest.writeInt(this.clickCount);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.likeStatus);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.shareStatus);
    }

    /**
     * Reads in writeToParcel's order. labelList comes back as a new ArrayList rather than the list
     * that was written.
     */
    protected HomeVideo(Parcel in) {
        this.id = in.readInt();
        this.videoType = in.readString();
        this.title = in.readString();
        this.top = in.readByte() != 0;
        this.labelList = in.createStringArrayList();
        this.img = in.readString();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        this.url = in.readString();
        this.createTime = in.readString();
        this.clickCount = in.readInt();
        this.likeCount = in.readInt();
        this.likeStatus = in.readInt();
        this.shareCount = in.readInt();
        this.shareStatus = in.readInt();
    }

    /**
     * Android rebuilds HomeVideo items through createFromParcel. newArray gives typed arrays for
     * Parcelable arrays and lists.
     */
    public static final Creator<HomeVideo> CREATOR = new Creator<HomeVideo>() {
        @Override
        public HomeVideo createFromParcel(Parcel source) {
            return new HomeVideo(source);
        }

        @Override
        public HomeVideo[] newArray(int size) {
            return new HomeVideo[size];
        }
    };
}
