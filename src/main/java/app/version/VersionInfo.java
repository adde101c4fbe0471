package app.version;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VersionInfo {

    public static int year, month, day;

    public VersionInfo() {
        updateDate();
    }

    public String formatVersion() {
        updateDate();
        String version;

        // Day and month are zero-padded to two digits: day 5, month 3 gives "05.03." followed by
        // the year.
        if (day < 10) version = "0";
        else version = "";
        version += day + ".";
        if (month < 10) version += "0";
        version += month + ".";
        version += year;
        return version;
    }

    /**
     * Overwrites the static fields on every call, so every instance shares the most recently read
     * date.
     */
    public void updateDate() {
        Date d = new Date();
        SimpleDateFormat s = new SimpleDateFormat("yyyy MM dd HH MM");

        s.applyPattern("yyyy");
        year = Integer.valueOf(s.format(d));

        s.applyPattern("MM");
        month = Integer.valueOf(s.format(d));

        s.applyPattern("dd");
        day = Integer.valueOf(s.format(d));

        s.applyPattern("HH");
        int hour = Integer.valueOf(s.format(d));

        s.applyPattern("mm");
        int min = Integer.valueOf(s.format(d));
    }
}
