/*
 * Describes one rent: product name, type, place and coordinates, the person responsible, start
 * date, public description, rating and images. It travels between Android components as a Parcel:
 * nine strings, then a nested RatingInfo, then the typed list of rentImages. The Parcel
 * constructor reads them back in that order. ChargingClientsResponse nests a list of these, and
 * OnRentSelected hands one to a listener. Coordinates are kept as strings.
 */
package pt.iservices.charging.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RentResponse implements Parcelable {

    private String rentId;
    private String productName;
    private String type;
    private String location;
    private String latitude;
    private String longitude;
    private String responsible;
    private String initialDate;
    private String publicDescription;
    private RatingInfo ratingInfos;
    private List<rentImages> rentImages;
    /**
     * Not written to or read from the Parcel, so a copy rebuilt from a Parcel has it null until
     * setReadableType is called.
     */
    private String readableType;


    /**
     * Order here must mirror writeToParcel exactly. A mismatch shifts every later read: dropping
     * the location read would make latitude receive the location string.
     */
    protected RentResponse(final Parcel in) {
        this.rentId = in.readString();
        this.productName = in.readString();
        this.type = in.readString();
        this.location = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.responsible = in.readString();
        this.initialDate = in.readString();
        this.publicDescription = in.readString();
        // Uses RatingInfo's class loader so the nested Parcelable can be found. A null written by
        // writeParcelable comes back as null here.
        this.ratingInfos = in.readParcelable(RatingInfo.class.getClassLoader());
        // Qualified because the field name shadows the class name
        this.rentImages = in.createTypedArrayList(pt.iservices.charging.models.rentImages.CREATOR);

    }

    public static final Creator<RentResponse> CREATOR = new Creator<RentResponse>() {
        @Override
        public RentResponse createFromParcel(final Parcel in) {
            return new RentResponse(in);
        }

        @Override
        public RentResponse[] newArray(final int size) {
            return new RentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.rentId);
        dest.writeString(this.productName);
        dest.writeString(this.type);
        dest.writeString(this.location);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.responsible);
        dest.writeString(this.initialDate);
        dest.writeString(this.publicDescription);
        // Passes the caller's flags on, so the nested RatingInfo is written under the same write
        // rules.
        dest.writeParcelable(this.ratingInfos, flags);
        // Written as a typed list so createTypedArrayList with rentImages.CREATOR can rebuild it.
        // A null list is written as a marker and read back as null.
        dest.writeTypedList(this.rentImages);
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(final String rentId) {
        this.rentId = rentId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(final String responsible) {
        this.responsible = responsible;
    }

    public String getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(final String initialDate) {
        this.initialDate = initialDate;
    }

    public String getPublicDescription() {
        return publicDescription;
    }

    public void setPublicDescription(final String publicDescription) {
        this.publicDescription = publicDescription;
    }

    public RatingInfo getRatingInfos() {
        return ratingInfos;
    }

    public void setRatingInfos(final RatingInfo ratingInfos) {
        this.ratingInfos = ratingInfos;
    }

    public List<rentImages> getRentImages() {
        return rentImages;
    }

    public void setRentImages(final List<rentImages> rentImages) {
        this.rentImages = rentImages;
    }

    public String getReadableType() {
        return readableType;
    }

    public void setReadableType(final String readableType) {
        this.readableType = readableType;
    }
}
