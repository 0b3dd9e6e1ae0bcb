/*
 * An Application subclass whose onCreate only runs the framework's default startup.
 */
package com.pelravel.operationalresearch;

import android.app.Application;

public class OperationalResearch extends Application{
    @Override
    public void onCreate(){
        super.onCreate();
    }
}
