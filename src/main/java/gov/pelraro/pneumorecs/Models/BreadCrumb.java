/*
 * Models a breadcrumb section as a title plus the crumbs listed under it. Static helpers flatten a
 * list of sections into display rows and tell title rows apart from crumb rows.
 */
package gov.pelraro.pneumorecs.Models;

import java.util.ArrayList;
import java.util.List;

public class BreadCrumb {
    public String title;
    public List<String> crumbs;

    public BreadCrumb(String title, List<String> crumbs) {
        this.title = title;
        this.crumbs = crumbs;
    }

    public static boolean isTitle(String crumb, List<BreadCrumb> breadCrumbs) {
        for (BreadCrumb breadcrumb : breadCrumbs) {
            // Any row whose text equals a section title counts as a title. Every title must be
            // non-null.
            if (breadcrumb.title.equals(crumb))
                return true;
        }

        return false;
    }

    /**
     * Example: section A with [a1, a2] and section B with [] give [A, a1, a2, B].
     */
    public static List<String> getBreadCrumbs(List<BreadCrumb> breadCrumbs) {
        List<String> list = new ArrayList<String>();

        for (BreadCrumb breadCrumb : breadCrumbs) {
            list.add(breadCrumb.title);

            for (int i=0; i<breadCrumb.crumbs.size(); i++) {
                list.add(breadCrumb.crumbs.get(i));
            }
        }

        return list;
    }
}
