/*
 * Decides whether a context belongs to an activity that is finishing. A ContextThemeWrapper is
 * first replaced by its base context, and the type checks run on that result rather than on the
 * argument.
 */
package com.zendavo.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;

public class ActivityUtils {

    /**
     * 当前activity是否即将被销毁
     */
    public static boolean isActivityFinishing(Context context){
        // Starts as true, so a null context, or a wrapper whose base context is null, reports
        // finishing.
        boolean isfinishing =true;
        try{
            if(context != null){
                Context theContext =null;
                if(context instanceof ContextThemeWrapper){
                    theContext = ((ContextThemeWrapper) context).getBaseContext();
                }else{
                    theContext = context;
                }

                if(theContext != null){
                    if(theContext instanceof Activity){
                        Logger.logVerbose("ywl","((Activity) context).isFinishing()="+((Activity) theContext).isFinishing());
                        isfinishing = ((Activity) theContext).isFinishing();
                    }else if(theContext instanceof FragmentActivity){
                        Logger.logVerbose("ywl","((FragmentActivity) context).isFinishing()="+((FragmentActivity) theContext).isFinishing());
                        isfinishing = ((FragmentActivity) theContext).isFinishing();
                    }else{
                        // Any other context type, such as the application context, is treated as
                        // not finishing.
                        isfinishing = false;
                        Logger.logVerbose("ywl","false="+"");
                    }

                }

            }
        }catch (Throwable e){
            e.printStackTrace();
           // Any Throwable raised while inspecting the context is also reported as not finishing.
           isfinishing = false;
        }

        return isfinishing;
    }
}
