/*
 * Wraps one numeric client id, set at construction, with no accessor.
 */
package pt.iservices.charging.models;

public class RentsClient {

    private int clientId;

    public RentsClient(int clientId) {
        this.clientId = clientId;
    }
}
