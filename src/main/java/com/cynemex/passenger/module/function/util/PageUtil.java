/*
 * Holds two shared int settings named for paging: a first page of 1 and a page count of 10.
 */
package com.cynemex.passenger.module.function.util;

public class PageUtil {

    public static int FIRST_PAGE = 1;
    public static int COUNT_PAGE = 10;
}
