/*
 * Mutable input for rating a rent: a rent id, a device id, a numeric evaluation and an opinion
 * text. Each field has a getter and a setter.
 */
package pt.iservices.charging.models;

public class RatingRentInput {

    private int rentId;
    private String deviceId;
    private int evaluation;
    private String opinion;



    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public int getRentId() {
        return rentId;
    }

    public void setRentId(int rentId) {
        this.rentId = rentId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Sets all four fields at once. No range check is applied to evaluation, so any int passes
     * through.
     */
    public RatingRentInput(int rentId, String deviceId, int evaluation, String opinion) {
        this.rentId = rentId;
        this.deviceId = deviceId;
        this.evaluation = evaluation;
        this.opinion = opinion;
    }


}
