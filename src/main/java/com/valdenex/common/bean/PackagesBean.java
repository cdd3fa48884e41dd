/*
 * Holds one VIP package and its list of service items so that both can cross component boundaries
 * as Parcelables. writeToParcel writes the package fields and then hands the list to
 * writeTypedList, which calls writeToParcel on each ItemsListBean. The protected constructors read
 * the same values back in the same order, using ItemsListBean.CREATOR for the list. Adding a field
 * means adding it at the same position in both writer and reader of the same class.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * VIP package with its service items, passed to each tab as a Parcelable.
 */
public class PackagesBean implements BaseResponse, Parcelable {

    private int id;
    private int snapshotId;
    private String name;
    private String icon;
    private double price;
    private List<ItemsListBean> itemsList;

    /**
     * Declaring the Parcel constructor removes the implicit default one; this keeps an empty
     * instance creatable, with ints and price at 0 and references null.
     */
    public PackagesBean() {
    }

    public int getId() {
        return id;
    }

    public int getSnapshotId() {
        return snapshotId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public double getPrice() {
        return price;
    }

    public List<ItemsListBean> getItemsList() {
        return itemsList;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, snapshotId, name, icon, price, itemsList in this order; the Parcel constructor
     * reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.snapshotId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeDouble(this.price);
        // Each element is written through its own writeToParcel; a null list is written as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.itemsList);
    }

    protected PackagesBean(Parcel in) {
        this.id = in.readInt();
        this.snapshotId = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.price = in.readDouble();
        // Must use ItemsListBean.CREATOR, matching the type writeTypedList wrote, or the items
        // cannot be rebuilt from the parcel.
        this.itemsList = in.createTypedArrayList(ItemsListBean.CREATOR);
    }

    /**
     * The platform looks up this public static CREATOR to rebuild packages and arrays of them from
     * a Parcel.
     */
    public static final Creator<PackagesBean> CREATOR = new Creator<PackagesBean>() {
        @Override
        public PackagesBean createFromParcel(Parcel source) {
            return new PackagesBean(source);
        }

        @Override
        public PackagesBean[] newArray(int size) {
            return new PackagesBean[size];
        }
    };

    /**
     * One service of a package. A non-null discount is shown instead of the count;
     * count -1 means unlimited.
     */
    public static class ItemsListBean implements Parcelable {

        private String name;
        private String icon;
        /**
         * Boxed Integer so that null can mean no discount, which a plain int could not express.
         */
        private Integer discount;
        private int count;
        private String countUnit;
        private String description;
        private String appliedScope;

        /**
         * Declaring the Parcel constructor removes the implicit default one; this keeps an empty
         * item creatable.
         */
        public ItemsListBean() {
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public Integer getDiscount() {
            return discount;
        }

        public int getCount() {
            return count;
        }

        public String getCountUnit() {
            return countUnit;
        }

        public String getDescription() {
            return description;
        }

        public String getAppliedScope() {
            return appliedScope;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in this order; the Parcel constructor reads them back in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.icon);
            // writeValue stores a type tag with the value, so a null discount is written and read
            // back as null, which writeInt could not do.
            dest.writeValue(this.discount);
            dest.writeInt(this.count);
            dest.writeString(this.countUnit);
            dest.writeString(this.description);
            dest.writeString(this.appliedScope);
        }

        protected ItemsListBean(Parcel in) {
            this.name = in.readString();
            this.icon = in.readString();
            // readValue returns the Integer or null that writeValue stored at this position; the
            // cast holds only because the writer put an Integer here.
            this.discount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.count = in.readInt();
            this.countUnit = in.readString();
            this.description = in.readString();
            this.appliedScope = in.readString();
        }

        /**
         * Used by createTypedArrayList in PackagesBean to rebuild each item.
         */
        public static final Creator<ItemsListBean> CREATOR = new Creator<ItemsListBean>() {
            @Override
            public ItemsListBean createFromParcel(Parcel source) {
                return new ItemsListBean(source);
            }

            @Override
            public ItemsListBean[] newArray(int size) {
                return new ItemsListBean[size];
            }
        };
    }
}
