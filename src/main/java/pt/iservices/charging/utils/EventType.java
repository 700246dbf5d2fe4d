/*
 * User actions mapped to lowercase string codes that match their names.
 */
package pt.iservices.charging.utils;

public enum EventType {
    VISIT(), SHARE(), CALL(), EMAIL(), SITE(), RATE();

    public String getCode() {
        switch (this) {
            case VISIT:
                return "visit";
            case SHARE:
                return "share";
            case EMAIL:
                return "email";
            case SITE:
                return "site";
            case CALL:
                return "call";
            case RATE:
                return "rate";
        }
        // Reached only by a constant added without a matching case; all six constants have one
        // now.
        return "unknown";
    }
}
