/*
 * Two content kinds, each mapped to its lowercase code string, partner or rent.
 */
package pt.iservices.charging.utils;

public enum ContentType {
    PARTNER(), RENT();

    public String getCode() {
        if (this == PARTNER) {
            return "partner";
        } else if (this == RENT) {
            return "rent";
        }
        return "unknown";
    }
}
