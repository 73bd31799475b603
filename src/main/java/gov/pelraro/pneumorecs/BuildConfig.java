package gov.pelraro.pneumorecs;

public final class BuildConfig {
    public static final String APPLICATION_ID = "gov.pelraro.ncird.pneumorecs";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 36;
    public static final String VERSION_NAME = "4.2";
}
