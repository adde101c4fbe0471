/*
 * Reads today's day, month and year into static fields shared by all instances and formats them as
 * dd.MM.yyyy, refreshing them on each call; day 5 and month 3 give a string starting 05.03.
 */
package app.version;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VersionInfo {

    public static int year, month, day;

    public VersionInfo() {
        updateDate();
    }

    public String formatDate() {
        updateDate();
        String date;

        if (day < 10) date = "0";
        else date = "";
        date += day + ".";
        if (month < 10) date += "0";
        date += month + ".";
        date += year;
        return date;
    }

    public void updateDate() {
        Date d = new Date();
        // Each applyPattern replaces the starting pattern before formatting.
        SimpleDateFormat s = new SimpleDateFormat("yyyy MM dd HH MM");

        s.applyPattern("yyyy");
        year = Integer.valueOf(s.format(d));

        s.applyPattern("MM");
        month = Integer.valueOf(s.format(d));

        s.applyPattern("dd");
        day = Integer.valueOf(s.format(d));
    }
}
