/*
 * Pairs each of ten colors with an integer key and a display name, and turns a key back into its
 * constant by scanning the declared values.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobtrends;

public enum LinearTrendLineColor
{
    RED(0,"Red"),
    GREEN(1,"Green"),
    BLUE(2,"Blue"),
    YELLOW(3,"Yellow"),
    CYAN(4,"Cyan"),
    PLUM(5,"Plum"),
    MAGENTA(6, "Magenta"),
    PINK(7,"Pink"),
    ORANGE(8,"Orange"),
    GRAY(9,"Gray")
    ;

    private String color;
    private int key;

    private LinearTrendLineColor(int key, String color)
    {
        this.color = color;
        this.key = key;
    }

    public String getColor()
    {
        return color;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key matches, so
     * fromKey(5) gives PLUM. An unmatched key such as 10 or -1 returns null, so callers must
     * handle null.
     */
    public static LinearTrendLineColor fromKey(int key)
    {
        LinearTrendLineColor color = null;
        for (LinearTrendLineColor colors : LinearTrendLineColor.values())
        {
            if (colors.getKey() == key)
            {
                color = colors;
                break;
            }
        }

        return color;
    }

    public int getKey()
    {
        return this.key;
    }

}
