package com.alrozo;

/**
 * One country of the country list, read by Gson from the backend's JSON array.
 */
public class CountyCodeModel {
    private String contryname;
    private String contrycode;

    public String getContryname() {
        return contryname;
    }

    public String getContrycode() {
        return contrycode;
    }
}
