/*
 * Parcelable pair of an image's order and path, both strings. It is the element type of
 * RentResponse's image list.
 */
package pt.iservices.charging.models;

import android.os.Parcel;
import android.os.Parcelable;

public class rentImages implements Parcelable {


    private String imageOrder;
    private String imagePath;

    /**
     * Public, but its only source of data is a Parcel. Fields are filled in writeToParcel's order,
     * imageOrder then imagePath, and there is no other constructor.
     */
    public rentImages(final Parcel in) {
        this.imageOrder = in.readString();
        this.imagePath = in.readString();
    }

    /**
     * RentResponse reads its image list through this CREATOR.
     */
    public static final Creator<rentImages> CREATOR = new Creator<rentImages>() {
        @Override
        public rentImages createFromParcel(final Parcel in) {
            return new rentImages(in);
        }

        @Override
        public rentImages[] newArray(final int size) {
            return new rentImages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.imageOrder);
        dest.writeString(this.imagePath);
    }

    public String getImageOrder() {
        return imageOrder;
    }

    public void setImageOrder(final String imageOrder) {
        this.imageOrder = imageOrder;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(final String imagePath) {
        this.imagePath = imagePath;
    }
}
