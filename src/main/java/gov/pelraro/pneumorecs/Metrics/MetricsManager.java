/*
 * Sends usage hits as HTTP GET requests, built from a fixed URL template plus a query string. One
 * shared instance builds the device, app and time parameters on the first call to
 * getQueryStringWithRequiredParameters. Every later call reuses that cached string, including its
 * timestamp. navigateSection appends the section values and passes the result to
 * sendRequestWithQueryString, which performs the request on an AsyncTask rather than on the
 * calling thread.
 */
package gov.pelraro.pneumorecs.Metrics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MetricsManager {
    /**
     * Created lazily by sharedInstance. It holds the cached query string for as long as the
     * process lives.
     */
    private static MetricsManager instance;
    String kMetrics_Mobile_App = "Mobile App";
    String kMetrics_Language = "eng";
    String kMetrics_App_Framework = "Standalone";
    String kMetrics_Channel = "OADC";
    String kMetricsSuite = "cdcsynd";
    String kMetricsSuiteDebug = "cdcsynddev";
    String kURL = "https://mtrics.pelraro.gov/rs/1.0.0/cdc.png?_=anticache";
    /**
     * Null until the first build. Once set, it is returned unchanged, so the dt value stays the
     * one captured at that first call.
     */
    private StringBuffer defaultQueryString;

    public static MetricsManager sharedInstance() {
        if (instance == null)
            instance = new MetricsManager();
        return instance;
    }

    /**
     * Returns required parameters for all requests, cached from the first call.
     */
    public String getQueryStringWithRequiredParameters(Context context) {
        if (defaultQueryString != null) {
            return defaultQueryString.toString();
        } try {
            // Every value is URL-encoded as UTF-8 and prefixed with "&". This lets callers append
            // further "&name=value" pairs and lets the whole string follow the anticache marker.
            defaultQueryString = new StringBuffer("");
            String model = android.os.Build.MODEL;
            String osVersion = android.os.Build.VERSION.RELEASE;
            // Get the version from package manager.
            String pkgVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;

            defaultQueryString.append("&ms=1");
            defaultQueryString.append("&p51=" + URLEncoder.encode(kMetrics_App_Framework, "UTF-8"));
            defaultQueryString.append("&p52=" + URLEncoder.encode("PneumoRecs", "UTF-8"));
            defaultQueryString.append("&p53=" + URLEncoder.encode(pkgVersion, "UTF-8"));
            defaultQueryString.append("&p54=" + URLEncoder.encode("Android", "UTF-8"));
            defaultQueryString.append("&p55=" + URLEncoder.encode(osVersion, "UTF-8"));
            defaultQueryString.append("&p56=" + URLEncoder.encode(model, "UTF-8"));
            defaultQueryString.append("&p57=" + URLEncoder.encode("1", "UTF-8"));

            // string fields:
            defaultQueryString.append("&l=" + URLEncoder.encode(kMetrics_Language, "UTF-8"));
            defaultQueryString.append("&ch=" + URLEncoder.encode(kMetrics_Channel, "UTF-8"));

            // dateTime string
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dtStr = format.format(new Date());
            defaultQueryString.append("&dt=" + URLEncoder.encode(dtStr, "UTF-8"));

            return defaultQueryString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     * This may be used to record the event where the user navigated to a new
     * screen or activity.
     */
    public void navigateSection(Context context, String section, String subSection) {
        try {
            // A null required string makes this constructor throw. The catch below then drops the
            // hit without sending it.
            StringBuilder qString = new StringBuilder(getQueryStringWithRequiredParameters(context));
            // Null or empty section values are left out entirely rather than sent blank.
            if (section != null && section.length() > 0) {
                qString.append("&p59=" + URLEncoder.encode(section, "UTF-8"));
            }
            if (subSection != null && subSection.length() > 0) {
                qString.append("&p58=" + URLEncoder.encode(subSection, "UTF-8"));
            }
            qString.append("&me=1");
            sendRequestWithQueryString(qString.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRequestWithQueryString(String queryString) {
        // A new task is created per request, because an AsyncTask instance can be executed only
        // once.
        SendRequestInBackground network = new SendRequestInBackground(queryString);
        network.execute();
    }

    public class SendRequestInBackground extends AsyncTask<String, Void, Boolean> {
        private String queryString;

        SendRequestInBackground(String queryString) {
            this.queryString = queryString;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false on both paths. The response code is only logged, and the caller ignores
            // the result.
            Boolean returnStatement = false;
            try {
                String kSuiteName = kMetricsSuite;

                // Example: with a clock of 123 ms and a queryString of "&ms=1&p51=...", "/rs/"
                // becomes the suite name. "?_=anticache" becomes "?_=s123&ms=1&p51=...", so the
                // time varies each URL and comes before the parameters.
                String urlString = kURL.replace("rs", kSuiteName).replace("anticache", "s" + new Date().getTime() + queryString);
                Log.d("xxx", urlString);
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // No request body: with output on, Android's HTTP stack sends a POST instead.
                conn.setDoOutput(false);
                conn.setUseCaches(false);
                // Nothing else here opens the connection, so this call is what actually sends the
                // request and waits for the reply.
                Log.d("xxx", "response = " + conn.getResponseCode());
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnStatement;
        }
    }
}
