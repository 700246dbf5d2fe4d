package pt.iservices.charging;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name prefixed with the application package, kept as a constant so callers
         * share one spelling.
         */
        public static final String C2D_MESSAGE="pt.iservices.charging.permission.C2D_MESSAGE";
    }
}
