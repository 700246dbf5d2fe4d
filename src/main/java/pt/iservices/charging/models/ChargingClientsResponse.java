/*
 * Carries one charging client's contact details and its rents, and lets Android pass it between
 * components as a Parcel. writeToParcel writes seven strings and then the rent list. The Parcel
 * constructor reads them back in that same order and rebuilds the nested rents through
 * RentResponse.CREATOR. Getters are the only way out, and no shown code sets the fields except
 * unparcelling.
 */
package pt.iservices.charging.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChargingClientsResponse implements Parcelable {

    private String id;
    private String name;
    private String description;
    private String logo;
    private String phone;
    private String email;
    private String siteURL;
    private List<RentResponse> rents;


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both, or every later read picks up the wrong value.
     */
    protected ChargingClientsResponse(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.logo = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.siteURL = in.readString();
        this.rents = in.createTypedArrayList(RentResponse.CREATOR);
    }

    /**
     * Required by Parcelable; Android calls it to rebuild single instances and arrays of this type
     * from a Parcel.
     */
    public static final Creator<ChargingClientsResponse> CREATOR = new Creator<ChargingClientsResponse>() {
        @Override
        public ChargingClientsResponse createFromParcel(final Parcel in) {
            return new ChargingClientsResponse(in);
        }

        @Override
        public ChargingClientsResponse[] newArray(final int size) {
            return new ChargingClientsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.logo);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.siteURL);
        dest.writeTypedList(this.rents);
    }

    public List<RentResponse> getRents() {
        return rents;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getSiteURL() {
        return siteURL;
    }
}
