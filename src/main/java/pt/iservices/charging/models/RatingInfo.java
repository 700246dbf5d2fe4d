/*
 * Parcelable holder for a rent's rating: the number of evaluations and the evaluation value, both
 * kept as strings. writeToParcel and the private Parcel constructor must keep the same two-field
 * order, with totalEvaluations first.
 */
package pt.iservices.charging.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingInfo implements Parcelable {
    private String totalEvaluations;
    private String evaluation;


    /**
     * Private, so instances come only from CREATOR when unparcelling. The setters are the only way
     * to change them afterwards.
     */
    private RatingInfo(final Parcel in) {
        this.totalEvaluations = in.readString();
        this.evaluation = in.readString();
    }

    public static final Creator<RatingInfo> CREATOR = new Creator<RatingInfo>() {
        @Override
        public RatingInfo createFromParcel(final Parcel in) {
            return new RatingInfo(in);
        }

        @Override
        public RatingInfo[] newArray(final int size) {
            return new RatingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTotalEvaluations() {
        return totalEvaluations;
    }

    public void setTotalEvaluations(final String totalEvaluations) {
        this.totalEvaluations = totalEvaluations;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(final String evaluation) {
        this.evaluation = evaluation;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.totalEvaluations);
        dest.writeString(this.evaluation);
    }
}
