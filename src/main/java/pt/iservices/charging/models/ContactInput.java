/*
 * Bundle of a contact or complaint message plus sender and device details. It is filled by one
 * constructor call and has no getters or setters.
 */
package pt.iservices.charging.models;

public class ContactInput {

    private String name;
    private String email;
    private String phoneNumber;
    private String phoneIndicative;
    private String date;
    private String contactMotive;
    private String complaintType;
    private String message;
    private String deviceModel;
    private String deviceName;
    private String app;
    private String time;
    private String deviceTimeWhenSent;


    /**
     * Parameter order differs from field order: phoneIndicative comes before phoneNumber, and the
     * date, device and message values are interleaved. Callers must pass arguments by this
     * signature, not by the field layout.
     */
    public ContactInput(final String name, final String email, final String phoneIndicative, final String phoneNumber, final String app, final String complaintType, final String date, final String deviceTimeWhenSent, final String deviceName, final String contactMotive,
                        final String message,  final String time, final String deviceModel) {
        this.name = name;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.app = app;
        this.complaintType = complaintType;
        this.date = date;
        this.phoneIndicative = phoneIndicative;
        this.deviceTimeWhenSent = deviceTimeWhenSent;
        this.deviceName = deviceName;
        this.contactMotive = contactMotive;
        this.message = message;
        this.time = time;
        this.deviceModel = deviceModel;
    }
}
