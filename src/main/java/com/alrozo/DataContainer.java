/*
 * Serializable record; setResponseFromRequest shows page_title and page_constant as dialog title
 * and text.
 */
package com.alrozo;

import java.io.Serializable;

public class DataContainer implements Serializable {
    public int id = 0;
    public String page_title = null;
    public String page_constant = null;
    public String first_name = null;
}
