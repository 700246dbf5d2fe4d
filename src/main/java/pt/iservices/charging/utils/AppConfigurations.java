package pt.iservices.charging.utils;

/**
 * env is a constant, so getServiceURL takes the PROD branch unless the system property
 * charging.service.url names another back-office.
 */
public class AppConfigurations {

    private static final String env = "PROD";
    public static final String apiVersion = "v2";

    /**
     * Both URLs end with a slash, so relative paths append directly.
     */
    public static String getServiceURL() {
        final String url = System.getProperty("charging.service.url");
        if (url != null) {
            return url;
        }
        switch (env) {
            case "DEV":
                return "http://staging.example/";
            case "PROD":
                return "https://api.example/";
        }
        return "";
    }

}
