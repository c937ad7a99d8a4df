/*
 * Shows a short toast on the activity unless it is finishing, and swallows any exception the toast
 * throws.
 */
package com.cyledex.earthmap.gpslocation.Model;

import android.app.Activity;
import android.widget.Toast;

public class Duration {

    public static void showToast(Activity context, String popup){
        try {
            if (!context.isFinishing()){
                Toast.makeText(context, popup, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }
}
