/*
 * One String LiveData shared by the process, created on the first getInstance call and returned by
 * every later one.
 */
package com.prinorel.ViewModel;

import androidx.lifecycle.MutableLiveData;

public class WebLiveData extends MutableLiveData<String> {
    private static WebLiveData instance;

    public static WebLiveData getInstance() {
        if (instance == null)
            instance = new WebLiveData();
        return instance;
    }
}
