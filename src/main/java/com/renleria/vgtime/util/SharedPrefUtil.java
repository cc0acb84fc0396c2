/*
 * Clears every entry in the app's default preferences and in the 'base64' preferences file; a null
 * context does nothing. apply changes memory at once and writes to disk in the background.
 */
package com.renleria.vgtime.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefUtil {
    
    public static void clearUserinf(Context context){
        if(context != null){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear().apply();
            SharedPreferences base_info = context.getSharedPreferences("base64", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor1 = base_info.edit();
            editor1.clear().apply();
        }
    }
    
}
