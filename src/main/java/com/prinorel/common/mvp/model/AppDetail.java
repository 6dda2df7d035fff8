/*
 * Reply payload holding the domain; with no setter, only Gson parsing fills it.
 */
package com.prinorel.common.mvp.model;

public class AppDetail {
    private String domain;

    public String getDomain() {
        return domain;
    }
}
