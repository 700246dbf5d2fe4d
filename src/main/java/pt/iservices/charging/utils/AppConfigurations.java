package pt.iservices.charging.utils;

/**
 * env is a constant, so getServiceURL always takes the PROD branch.
 */
public class AppConfigurations {

    private static final String env = "PROD";
    public static final String apiVersion = "v2";

    /**
     * Both URLs end with a slash, so relative paths append directly.
     */
    public static String getServiceURL() {
        switch (env) {
            case "DEV":
                return "http://staging.example/";
            case "PROD":
                return "https://api.example/";
        }
        return "";
    }

}
