/*
 * Holds the server's reported status, which Gson maps from the strings ok, updated and error.
 */
package pt.iservices.charging.models;

import com.google.gson.annotations.SerializedName;

public class ServerStatus {

    private Status status;


    /**
     * Replaces a missing status with UNKNOWN, so callers never receive null.
     */
    public ServerStatus.Status getStatus() {
        if (status == null) {
            status = Status.UNKNOWN;
        }
        return status;
    }

    public enum Status {
        @SerializedName("ok")
        OK,
        @SerializedName("updated")
        UPDATED,
        @SerializedName("error")
        ERROR,
        UNKNOWN
    }
}
