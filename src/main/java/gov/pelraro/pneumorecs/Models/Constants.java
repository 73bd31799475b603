/*
 * Holds app-wide values. The unit test flag is mutable and is read whenever option headers are
 * built.
 */
package gov.pelraro.pneumorecs.Models;

public class Constants {
    public static boolean kIsUnitTestBuild = false;
    public static final String kAppTitle = "PneumoRecs VaxAdvisor";
}
