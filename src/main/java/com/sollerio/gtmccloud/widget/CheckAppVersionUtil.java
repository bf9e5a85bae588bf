/*
 * Reads the installed version name, compares three-part version numbers, and reads the target
 * version string from Firebase Remote Config. Callers split the strings into numbers themselves,
 * because isGreaterVersion takes the parts as separate ints.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sollerio.gtmccloud.R;

public class CheckAppVersionUtil {

    FirebaseRemoteConfig remoteConfig;
    Context context;
    public CheckAppVersionUtil(Context context) {
        this.context=context;
    }

    /**
     * Returns null when the package manager cannot find this app's own package, so callers must
     * check for null before parsing.
     */
    public String getNowVersion(){
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns true only when the remote version is strictly newer. It compares major, then minor,
     * then patch, and decides at the first part that differs. For example, current 1.2.3 against
     * remote 1.3.0 stops at the minor part, where 2 < 3, and returns true. Against 1.2.3 or 1.2.0
     * it returns false.
     */
    public Boolean isGreaterVersion(int Nowfirst, int Nowsecond, int Nowthird, int OFirebasefirst, int Firebasesecond, int Firebasethird) {
        boolean answer=true;

        if (Nowfirst==OFirebasefirst)
        {
            if (Nowsecond==Firebasesecond)
            {
                if (Nowthird==Firebasethird)
                {
                    return  false;
                }
                else if (Nowthird>Firebasethird)
                {
                    return false;
                } else
                {
                    return true;
                }
            }else if (Nowsecond>Firebasesecond){
                return false;
            }else
            {
                return true;
            }

        }
        else if (Nowfirst>OFirebasefirst) {
            return false;
        }
        else
        {
            return answer;
        }

    }

    /**
     * The fetch runs asynchronously and its listener only logs. The value returned is whatever is
     * active at call time: the last activated fetch, or else the default from
     * remote_config_defaults. A value fetched by this call is seen only by a later call. The 30
     * second minimum interval lets fetches repeat that often.
     */
    public String getRemoteVersion(){
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(30L);
        remoteConfig.setConfigSettingsAsync(builder.build());
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d("tag", remoteConfig.getString("description"));
                            Log.d("tag", task.getResult().toString());
                        }
                    }
                });
        return remoteConfig.getString(ActivityTag.version_name);
    }

}
