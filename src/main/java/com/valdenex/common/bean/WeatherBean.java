/*
 * Holds the current city's weather as four nested parts, each read-only through getters and each
 * its own Parcelable, so the whole tree can be flattened in one call. Writing goes top down:
 * writeToParcel hands each part to writeParcelable, which calls that part's own writeToParcel.
 * Reading goes back through each class's CREATOR and Parcel constructor. Every class keeps one
 * rule: its fields are written and read in the same order with matching Parcel calls, because a
 * Parcel holds values by position, not by name.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * Weather of the current city, posted in WeatherEvent and passed to the weather screen as a
 * Parcelable. Each part may be null.
 */
public class WeatherBean implements BaseResponse, Parcelable {

    private CityInfoBean cityInfo;
    private ConditionBean condition;
    private AqiBean aqi;
    private LiveInfoBean liveInfo;

    /**
     * Leaves every part null; within this class only the Parcel constructor assigns the fields, as
     * none of them has a setter.
     */
    public WeatherBean() {
    }

    public CityInfoBean getCityInfo() {
        return cityInfo;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public AqiBean getAqi() {
        return aqi;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened object holds no file descriptors; the nested parts return
        // 0 for the same reason.
        return 0;
    }

    /**
     * Writes cityInfo, condition, aqi, liveInfo in this order; the Parcel constructor reads them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the part's class name before its fields, and a null part is
        // written as a null marker, so a missing condition or aqi comes back as null after the
        // round trip.
        dest.writeParcelable(this.cityInfo, flags);
        dest.writeParcelable(this.condition, flags);
        dest.writeParcelable(this.aqi, flags);
        dest.writeParcelable(this.liveInfo, flags);
    }

    /**
     * Unflattens in the order writeToParcel used; reordering either side would make each read take
     * the data of another part.
     */
    protected WeatherBean(Parcel in) {
        // Each read passes the nested class's own class loader so the class name stored by
        // writeParcelable can be resolved; readParcelable returns null where a null was written.
        this.cityInfo = in.readParcelable(CityInfoBean.class.getClassLoader());
        this.condition = in.readParcelable(ConditionBean.class.getClassLoader());
        this.aqi = in.readParcelable(AqiBean.class.getClassLoader());
        this.liveInfo = in.readParcelable(LiveInfoBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name through reflection when it rebuilds a
     * WeatherBean from a Parcel, so it must keep the name CREATOR.
     */
    public static final Creator<WeatherBean> CREATOR = new Creator<WeatherBean>() {
        @Override
        public WeatherBean createFromParcel(Parcel source) {
            return new WeatherBean(source);
        }

        @Override
        public WeatherBean[] newArray(int size) {
            // Only allocates the array; its entries stay null until filled.
            return new WeatherBean[size];
        }
    };

    /**
     * City of the weather.
     */
    public static class CityInfoBean implements Parcelable {

        private String name;

        public CityInfoBean() {
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name in this order; the Parcel constructor reads them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts a null name, and readString gives it back as null.
            dest.writeString(this.name);
        }

        protected CityInfoBean(Parcel in) {
            this.name = in.readString();
        }

        public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
            @Override
            public CityInfoBean createFromParcel(Parcel source) {
                return new CityInfoBean(source);
            }

            @Override
            public CityInfoBean[] newArray(int size) {
                return new CityInfoBean[size];
            }
        };
    }

    /**
     * Current conditions, all as text.
     */
    public static class ConditionBean implements Parcelable {

        /**
         * All six values are kept as text, so units and number formats are whatever the source
         * gave; nothing here parses them.
         */
        private String temp;
        private String condition;
        private String humidity;
        private String uvi;
        private String vis;
        private String windDir;

        public ConditionBean() {
        }

        public String getTemp() {
            return temp;
        }

        public String getCondition() {
            return condition;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getUvi() {
            return uvi;
        }

        public String getVis() {
            return vis;
        }

        public String getWindDir() {
            return windDir;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes temp, condition, humidity, uvi, vis, windDir in this order; the Parcel constructor
         * reads them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Adding a field means adding a writeString here and a readString at the same position
            // in the constructor. If the uvi write were dropped but its read kept, uvi would
            // receive the vis text, vis the windDir text, and windDir whatever follows.
            dest.writeString(this.temp);
            dest.writeString(this.condition);
            dest.writeString(this.humidity);
            dest.writeString(this.uvi);
            dest.writeString(this.vis);
            dest.writeString(this.windDir);
        }

        protected ConditionBean(Parcel in) {
            this.temp = in.readString();
            this.condition = in.readString();
            this.humidity = in.readString();
            this.uvi = in.readString();
            this.vis = in.readString();
            this.windDir = in.readString();
        }

        public static final Creator<ConditionBean> CREATOR = new Creator<ConditionBean>() {
            @Override
            public ConditionBean createFromParcel(Parcel source) {
                return new ConditionBean(source);
            }

            @Override
            public ConditionBean[] newArray(int size) {
                return new ConditionBean[size];
            }
        };
    }

    /**
     * Air quality; value is the quality text.
     */
    public static class AqiBean implements Parcelable {

        private String value;
        /**
         * Like value, pm25 is kept as text and never parsed here.
         */
        private String pm25;

        public AqiBean() {
        }

        public String getValue() {
            return value;
        }

        public String getPm25() {
            return pm25;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes value, pm25 in this order; the Parcel constructor reads them back in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.value);
            dest.writeString(this.pm25);
        }

        protected AqiBean(Parcel in) {
            this.value = in.readString();
            this.pm25 = in.readString();
        }

        public static final Creator<AqiBean> CREATOR = new Creator<AqiBean>() {
            @Override
            public AqiBean createFromParcel(Parcel source) {
                return new AqiBean(source);
            }

            @Override
            public AqiBean[] newArray(int size) {
                return new AqiBean[size];
            }
        };
    }

    /**
     * Living indexes.
     */
    public static class LiveInfoBean implements Parcelable {

        /**
         * May be null as well as empty; both survive a Parcel round trip unchanged.
         */
        private List<LiveIndexBean> liveIndex;

        public LiveInfoBean() {
        }

        public List<LiveIndexBean> getLiveIndex() {
            return liveIndex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes liveIndex in this order; the Parcel constructor reads them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each LiveIndexBean through its own
            // writeToParcel, with -1 for a null list; createTypedArrayList reads that size back,
            // builds each element with LiveIndexBean.CREATOR, and gives null for -1.
            dest.writeTypedList(this.liveIndex);
        }

        protected LiveInfoBean(Parcel in) {
            // Passing LiveIndexBean.CREATOR directly means no class name is stored per element,
            // unlike writeParcelable, so every element must be a LiveIndexBean.
            this.liveIndex = in.createTypedArrayList(LiveIndexBean.CREATOR);
        }

        public static final Creator<LiveInfoBean> CREATOR = new Creator<LiveInfoBean>() {
            @Override
            public LiveInfoBean createFromParcel(Parcel source) {
                return new LiveInfoBean(source);
            }

            @Override
            public LiveInfoBean[] newArray(int size) {
                return new LiveInfoBean[size];
            }
        };

        /**
         * One living index.
         */
        public static class LiveIndexBean implements Parcelable {

            private String icon;
            private String name;
            /**
             * level is the only number in the tree; it stays 0 when never set.
             */
            private int level;
            private String status;
            private String desc;

            public LiveIndexBean() {
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public int getLevel() {
                return level;
            }

            public String getStatus() {
                return status;
            }

            public String getDesc() {
                return desc;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes icon, name, level, status, desc in this order; the Parcel constructor reads
             * them back in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.icon);
                dest.writeString(this.name);
                // writeInt sits between the strings, so the constructor must call readInt at
                // exactly this third position; a readString here would misread the int and every
                // later field.
                dest.writeInt(this.level);
                dest.writeString(this.status);
                dest.writeString(this.desc);
            }

            protected LiveIndexBean(Parcel in) {
                this.icon = in.readString();
                this.name = in.readString();
                this.level = in.readInt();
                this.status = in.readString();
                this.desc = in.readString();
            }

            /**
             * LiveInfoBean passes this CREATOR to createTypedArrayList, so it is used both by
             * Android and by the list read above.
             */
            public static final Creator<LiveIndexBean> CREATOR = new Creator<LiveIndexBean>() {
                @Override
                public LiveIndexBean createFromParcel(Parcel source) {
                    return new LiveIndexBean(source);
                }

                @Override
                public LiveIndexBean[] newArray(int size) {
                    return new LiveIndexBean[size];
                }
            };
        }
    }
}
