/*
 * Wraps the default SharedPreferences behind one shared instance. It covers a layout pair that
 * records the current screen and the one before it, a first-solution-view flag, default problem
 * sizes read from string preferences, and a ticket counter bounded by Constant limits. The
 * preferences handle and the context sit in static fields, so getInstance and any direct
 * constructor call share them. Writes use apply, so in-memory values change at once and saving to
 * disk happens later.
 */
package com.pelravel.operationalresearch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    /**
     * The two keys for the one-step layout history that setCurrentLayout maintains.
     */
    private final static String CURRRENT_LAYOUT ="current_layout";
    private final static String PREVIOUS_LAYOUT ="previous_layout";
    private final static String FIRST_VIEW_SOL ="firstviewsol";
    // Default Values
    private final static String DEFAULT_ROWS="default_rows";
    private final static String DEFAULT_COLS="default_cols";
    private final static String DEFAULT_TRANSPORTATION_ROWS="default_transportation_rows";
    private final static String DEFAULT_TRANSPORTATION_COLS="default_transportation_cols";
    private final static String DEFAULT_TRANSPORTATION_METHOD="default_transportation_method";

    private final static String DEFAULT_LP_VAR="default_lp_var";
    private final static String DEFAULT_LP_CONSTRAIN="default_lp_constrain";
    private final static String DEFAULT_SEQUENCING_JOB="default_sequencing_job";
    private final static String DEFAULT_SEQUENCING_MACHINE="default_sequencing_machine";
    private final static String DEFAULT_GAME_PA="default_game_pa";
    private final static String DEFAULT_GAME_PB="default_game_pb";

    /**
     * Stored ticket counts live under this key text. Renaming it would start counts again from the
     * default.
     */
    private final static String TICKETS="tsitcek";
    private final static String USE_KEYBOARD="use_keyboard";

    /**
     * These are static, so every PreferenceUtils object reads the preferences most recently
     * assigned by the constructor.
     */
    private static  Context context;
    private static PreferenceUtils sInstance;
    private static SharedPreferences mPreferences;


    public  PreferenceUtils(Context context){
        PreferenceUtils.context=context;
        mPreferences= PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context is used, reduced to its application context. Later calls
     * return the same object whatever context they pass.
     */
    public static final PreferenceUtils getInstance(Context context){
        if (sInstance==null){
            sInstance=new PreferenceUtils(context.getApplicationContext());
        }
        return sInstance;
    }
    //---------------------------------------layout--------------------------------------------------------------
    public int getCurrentLayout(){
        // Gives L_HOME when no layout has been stored yet.
        return  mPreferences.getInt(CURRRENT_LAYOUT,Constant.L_HOME);
    }
    public void setCurrentLayout(int layout){
        // The old current value is written as previous in the same edit, a one-step history:
        // setting 4 then 7 leaves previous 4 and current 7, and setting the same layout twice
        // makes both equal.
        SharedPreferences.Editor editor=mPreferences.edit();
        editor.putInt(PREVIOUS_LAYOUT,getCurrentLayout());
        editor.putInt(CURRRENT_LAYOUT,layout);
        editor.apply();
    }
    public int getPreviousLayout(){
        return mPreferences.getInt(PREVIOUS_LAYOUT,Constant.L_HOME);
    }
    // --------------------------------first time viewing a solution------------------------------------
    public void setIfFirstTimeSol(boolean value){
        SharedPreferences.Editor editor=mPreferences.edit();
        editor.putBoolean(FIRST_VIEW_SOL,value);
        editor.apply();
    }
    public boolean getIfFirstTimeSol(){
        // Reads true until setIfFirstTimeSol stores a value.
        return mPreferences.getBoolean(FIRST_VIEW_SOL,true);
    }
    // --------------------------------get default Rows value------------------------------------
    public int getDefaultRows(){
        // Size defaults are stored as strings, so they are parsed here. A missing key gives 3, and
        // non-numeric text throws NumberFormatException.
        return Integer.parseInt(mPreferences.getString(DEFAULT_ROWS,"3"));
    }

    public  int getDefaultCols(){
        return Integer.parseInt(mPreferences.getString(DEFAULT_COLS,"3"));
    }
    // ---------------------------------------default transportation problem Rows and cols-------------
    public int getDefaultTransportationRows(){
        return Integer.parseInt(mPreferences.getString(DEFAULT_TRANSPORTATION_ROWS,"3"));
    }

    public  int getDefaultTransportationCols(){
        return Integer.parseInt(mPreferences.getString(DEFAULT_TRANSPORTATION_COLS,"3"));
    }
    // default transportation method
    public  int getDefaultTransportationMethod(){
        // Same string-parsing rule as the sizes, but a missing key gives method 0.
        return Integer.parseInt(mPreferences.getString(DEFAULT_TRANSPORTATION_METHOD,"0"));
    }
    // default lp
    public int getDefaultLPVariables(){
        return Integer.parseInt(mPreferences.getString(DEFAULT_LP_VAR,"3"));
    }
    public int getDefaultLPConstrains(){
        return Integer.parseInt(mPreferences.getString(DEFAULT_LP_CONSTRAIN,"3"));
    }

    // default sequencing
    public int getDefaultSequencingJobs(){
        return Integer.parseInt(mPreferences.getString(DEFAULT_SEQUENCING_JOB,"3"));
    }
    public int getDefaultSequencingMachines(){
        return  Integer.parseInt(mPreferences.getString(DEFAULT_SEQUENCING_MACHINE,"3"));
    }
    // default game
    public int getDefaultGamePA(){
        return  Integer.parseInt(mPreferences.getString(DEFAULT_GAME_PA,"3"));
    }
    public int getDefaultGamePB(){
        return  Integer.parseInt(mPreferences.getString(DEFAULT_GAME_PB,"3"));
    }
    // -----------------------------------tickets no------------------------------------------
    public void increase3Tickets(){
        SharedPreferences.Editor editor=mPreferences.edit();
        // The cap is checked before adding, so the count can pass MAX_TICKETS by up to 2: 49
        // becomes 52, and 50 or more stays unchanged.
        editor.putInt(TICKETS,(getTicketsNo()<Constant.MAX_TICKETS ? getTicketsNo()+3: getTicketsNo()));
        editor.apply();
    }

    public void decrease1Tickets(){
        SharedPreferences.Editor editor=mPreferences.edit();
        // The count never goes below 0; at 0 the stored value stays 0.
        editor.putInt(TICKETS,(getTicketsNo()>0 ? getTicketsNo()-1: getTicketsNo()));
        editor.apply();
    }

    public int getTicketsNo(){
        // With no stored count the starting value is MAX_DEFAULT_TICKETS * 2 = 10.
        return mPreferences.getInt(TICKETS,Constant.MAX_DEFAULT_TICKETS*2);
    }


}
