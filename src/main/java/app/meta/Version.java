package app.meta;

/**
 * Affords access to the current version.
 */
public final class Version {

    /**
     * Holds the current version.
     */
    static final String version = "2.6.0";

    /**
     * Returns a compile-time constant, so every call yields the same string.
     */
    public static String getVersion() {
        return version;
    }

    // This is just a holder class.
    private Version() {}
}
