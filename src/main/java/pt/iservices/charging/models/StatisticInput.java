package pt.iservices.charging.models;

/**
 * Statistic payload: the device, what was seen (a partner or a rent, by id) and the event.
 */
public class StatisticInput {

    private String deviceModel;
    private String deviceName;
    private String systemOS;
    private String contentType;
    private int contentId;
    private String eventType;

    public StatisticInput(final String deviceModel, final String deviceName, final String systemOS, final String contentType, final int contentId, final String eventType) {
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.systemOS = systemOS;
        this.contentType = contentType;
        this.contentId = contentId;
        this.eventType = eventType;
    }
}
