/*
 * Holds the resources URL string, read only through its getter.
 */
package kr.sysalin.eggconvo.models;

public class URLs {
    String resources;

    public String getResources() {
        return resources;
    }
}
